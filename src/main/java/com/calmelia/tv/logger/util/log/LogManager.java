/*
 * Wraps android.util.Log so that every call first asks canShow() and then writes only non-null
 * messages. The overloads without a tag use TAG. canShow reads SHOW_LOG from the assets properties
 * file through PropertiesHelper on every call, so the setting is looked up again for each message.
 * Any Exception or Error thrown while logging is caught and passed to printStackTrace, so a
 * logging call never passes a failure on to its caller.
 */
package com.calmelia.tv.logger.util.log;

import android.text.TextUtils;
import android.util.Log;

import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;

public class LogManager {
	public static final boolean DEBUG=false;
	private static final String TAG="com.calmelia.tv";

	/**
	 * 判断当前是否可以输出
	 * 
	 * @return
	 *        <ul>
	 *        <li>如果domaincontrol.properties文件中没有配置SHOW_LOG，那么默认可以输出
	 *        <li>如果配置了SHOW_LOG，那么只有其值为true时才可以输出
	 *        </ul>
	 */
	
	public static boolean canShow() {
		// Starts as true so that a missing or empty SHOW_LOG value leaves logging on.
		boolean canShow=true;
		final String canShowValue = PropertiesHelper.getValueA(
				"/assets/domaincontrol.properties",
				PropertiesHelper.SHOW_LOG);
		if (!TextUtils.isEmpty(canShowValue)) {
			// The match is exact and case-sensitive: "true" turns output on, while "TRUE", "false"
			// or "1" all turn it off.
			canShow = "true".equals(canShowValue);
		}
		return canShow;
	}

	
	public static void v(String msg) {
		if (canShow()) {
			// A null message is dropped silently, and no line is written even when logging is on.
			if (msg != null) {
				try {
					Log.v(TAG,msg);
				} catch (Exception e) {
					// Both catch arms print the stack trace and swallow the failure, so callers
					// never see an exception from logging.
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	public static void d(String msg) {
		if (canShow()) {
			if (msg != null) {
				try {
					Log.d(TAG,msg);
				} catch (Exception e) {
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	public static void i(String msg) {
		if (canShow()) {
			if (msg != null) {
				try {
					Log.i(TAG,msg);
				} catch (Exception e) {
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	public static void w(String msg) {
		if (canShow()) {
			if (msg != null) {
				try {
					Log.w(TAG,msg);
				} catch (Exception e) {
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	/**
	 * The throwable is passed through to Log.w, but when msg is null nothing is logged, and that
	 * includes the throwable.
	 */
	public static void w(String msg, Throwable tr) {
		if (canShow()) {
			if (msg != null) {
				try {
					Log.w(TAG,msg, tr);
				} catch (Exception e) {
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	public static void e(String msg) {
		if (canShow()) {
			if (msg != null) {
				try {
					Log.e(TAG,msg);
				} catch (Exception e) {
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	/**
	 * Uses the same gate as the overloads without a tag, and passes the caller's tag to Log
	 * unchanged.
	 */
	public static void v(String tag,String msg) {
		if (canShow()) {
			if (msg != null) {
				try {
					Log.v(tag,msg);
				} catch (Exception e) {
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	public static void d(String tag,String msg) {
		if (canShow()) {
			if (msg != null) {
				try {
					Log.d(tag,msg);
				} catch (Exception e) {
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	public static void i(String tag,String msg) {
		if (canShow()) {
			if (msg != null) {
				try {
					Log.i(tag,msg);
				} catch (Exception e) {
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	public static void w(String tag,String msg) {
		if (canShow()) {
			if (msg != null) {
				try {
					Log.w(tag,msg);
				} catch (Exception e) {
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	public static void w(String tag,String msg, Throwable tr) {
		if (canShow()) {
			if (msg != null) {
				try {
					Log.w(tag,msg, tr);
				} catch (Exception e) {
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	public static void e(String tag,String msg) {
		if (canShow()) {
			if (msg != null) {
				try {
					Log.e(tag,msg);
				} catch (Exception e) {
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	public static void e(String tag,String msg, Throwable tr) {
		if (canShow()) {
			if (msg != null) {
				try {
					Log.e(tag,msg, tr);
				} catch (Exception e) {
					printStackTrace(e);
				} catch (Error e) {
					printStackTrace(e);
				}
			}
		}
	}

	
	/**
	 * Both printStackTrace overloads print through Throwable.printStackTrace, and they handle
	 * every failure caught inside the logging methods.
	 */
	public static void printStackTrace(Exception e) {
		e.printStackTrace();
	}

	
	public static void printStackTrace(Error er) {
		er.printStackTrace();
	}

}
