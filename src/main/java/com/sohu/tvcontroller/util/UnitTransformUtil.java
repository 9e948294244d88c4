package com.sohu.tvcontroller.util;

import android.content.Context;

/**
 * 单位转换工具
 */
public class UnitTransformUtil {

	/**
	 * 将dip转换为px, rounded to the nearest pixel. For density 2.0, 5 dip gives 10 px.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
}
