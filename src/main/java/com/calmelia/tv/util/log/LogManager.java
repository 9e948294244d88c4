/*
 * Static logging facade over android.util.Log that writes only when a show-log setting from
 * PropertiesHelper allows it and the message is non-null. Each method calls canShow on every
 * invocation and then logs at its own level, either under the fixed default tag or under a tag
 * supplied by the caller. Any Exception or Error thrown by the Log call itself is caught and its
 * stack trace printed.
 */
package com.calmelia.tv.util.log;

import android.text.TextUtils;
import android.util.Log;

import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;

public class LogManager {
    
    private static final String TAG = "com.calmelia.tv";
    
    public static final boolean DEBUG = false;
    
    /**
     * A missing or empty value enables logging. Otherwise only the exact lowercase string "true"
     * does, so "TRUE" and "false" both disable it.
     */
    public static boolean canShow() {
        String show = PropertiesHelper.getValueA("/assets/domaincontrol.properties", PropertiesHelper.SHOW_LOG);
        if(!TextUtils.isEmpty(show)) {
            return "true".equals(show);
        }else
            return true;
    }
    
    public static void v(String msg) {
        // canShow runs outside the try, so only failures from the Log call are caught here. A null
        // message is skipped rather than passed to Log.
        if(canShow() && msg!=null) {
            try {
                Log.v(TAG, msg);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    public static void d(String msg) {
        if(canShow() && msg!=null) {
            try {
                Log.d(TAG, msg);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    public static void i(String msg) {
        if(canShow() && msg!=null) {
            try {
                Log.i(TAG, msg);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    public static void w(String msg) {
        if(canShow() && msg!=null) {
            try {
                Log.w(TAG, msg);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    /**
     * Only msg is checked for null; tr is passed through as given.
     */
    public static void w(String msg, Throwable tr) {
        if(canShow() && msg!=null) {
            try {
                Log.w(TAG, msg, tr);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    public static void e(String msg) {
        if(canShow() && msg!=null) {
            try {
                Log.e(TAG, msg);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    /**
     * The TAG parameter shadows the class constant, so these overloads log under the caller's tag.
     */
    public static void v(String TAG,String msg) {
        if(canShow() && msg!=null) {
            try {
                Log.v(TAG, msg);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    public static void d(String TAG,String msg) {
        if(canShow() && msg!=null) {
            try {
                Log.d(TAG, msg);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    public static void i(String TAG,String msg) {
        if(canShow() && msg!=null) {
            try {
                Log.i(TAG, msg);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    public static void w(String TAG,String msg) {
        if(canShow() && msg!=null) {
            try {
                Log.w(TAG, msg);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    public static void w(String TAG,String msg, Throwable tr) {
        if(canShow() && msg!=null) {
            try {
                Log.w(TAG, msg, tr);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    public static void e(String TAG,String msg) {
        if(canShow() && msg!=null) {
            try {
                Log.e(TAG, msg);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    public static void e(String TAG,String msg,Throwable tr) {
        if(canShow() && msg!=null) {
            try {
                Log.e(TAG, msg,tr);
            } catch (Exception e) {
                LogManager.printStackTrace(e);
            } catch (Error e) {
                LogManager.printStackTrace(e);
            }
        }
    }
    
    /**
     * Separate overloads for Exception and Error let every catch block above call the same name.
     * Each one just prints the trace to standard error.
     */
    public static void printStackTrace(Exception e) {
        e.printStackTrace();
    }
    
    public static void printStackTrace(Error e) {
        e.printStackTrace();
    }
}
