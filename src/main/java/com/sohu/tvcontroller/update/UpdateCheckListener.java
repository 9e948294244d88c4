/*
 * Callback that receives an update-check result and returns a boolean.
 */
package com.sohu.tvcontroller.update;

public interface UpdateCheckListener {
		/**
		 * 
		 * @param msg 更新检查的结果
		 */
		public boolean onUpdateCheck(UpdateResponseMesssage msg);
	}
