package com.sohu.tvcontroller.update;

/**
 * 更新检查。
 * 
 */
public class UpdateCheckThread  extends Thread{

	private UpdateCheckListener mCheckListener;
	
	private volatile UpdateChecker mUpdateChecker;
	private volatile boolean mIsCanceled = false;
	
	public UpdateCheckThread(UpdateCheckListener listener) {
		mCheckListener = listener ;
	}
	
	public void run(){
		
		mUpdateChecker = new UpdateChecker();
		
		// checkUpdate blocks this thread. The listener is skipped if cancel set the flag before it
		// returns.
		UpdateResponseMesssage msg = mUpdateChecker.checkUpdate();
		if(mCheckListener != null && !mIsCanceled){
			mCheckListener.onUpdateCheck(msg);
		}
	}
	
	public void cancel(){
		// The checker is only cancelled once run has created it. The flag is always set, so the
		// listener is skipped.
		mIsCanceled = true;
		if(mUpdateChecker != null){
			mUpdateChecker.cancel();
		}
	}
}
