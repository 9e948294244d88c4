/*
 * Wraps android.util.Log behind a switch read from a bundled properties file, and appends lines to
 * hourly text files on external storage. Every logging method, logToLocal included, first calls
 * canShow and stores the answer in SHOW_LOG. So the properties file, not setSHOW_LOG, decides each
 * call: a value set through setSHOW_LOG holds only until the next logging call. Any Exception or
 * Error thrown by a Log call is caught and routed to printStackTrace, which checks the switch
 * again before printing.
 */
package com.sohu.tvremote.support;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日志管理类
 */
public class ReLogManager {
    /**
     * Tag used by the single-argument overloads; setTAG replaces it for all later calls on every
     * thread, since the field is static.
     */
    private static String TAG = "sohu_tv_remote";// 默认tag
    /**
     * Overwritten by the result of canShow at the start of each logging call, so it only reflects
     * the most recent check.
     */
    private static boolean SHOW_LOG = true;

    /**
     * Folder for the hourly files of logToLocal, fixed once when the class loads, under the
     * external storage root.
     */
    private static final String LOG_DIR = Environment.getExternalStorageDirectory() + File.separator + "SohuLog";

    /** 可否显示log */
    public static boolean canShow() {
        // Starts false, so a missing key or an empty value keeps logging off.
        boolean showLog = false;
        String key = PropertiesHelper.SHOW_LOG;
        String value =
                PropertiesHelper
                        .getValueA("/assets/domaincontrol.properties",
                                key);
        if (!TextUtils.isEmpty(value)) {
            // Only the exact lowercase string "true" enables logging; "TRUE", "yes" or "1" all
            // give false.
            showLog = "true".equals(value);
        }
        return showLog;
    }

    /**
     * 打印异常堆栈
     *
     * */
    public static void printStackTrace(Throwable t) {
        // Re-checks the switch here too, so exceptions caught inside the other methods are printed
        // only while logging is enabled.
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            if (null != t) {
                t.printStackTrace();
            }
        }
    }

    /**
     * 打印v级日志
     *
     * */
    public static void v(String msg) {
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            try {
                // msg goes to Log without a null check, unlike the two-argument overloads; any
                // Exception or Error thrown here lands in printStackTrace.
                Log.v(TAG, msg);
            } catch (Exception e) {
                printStackTrace(e);
            } catch (Error e) {
                printStackTrace(e);
            }
        }
    }

    /**
     * 打印i级日志
     *
     * */
    public static void i(String msg) {
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            try {
                Log.i(TAG, msg);
            } catch (Exception e) {
                printStackTrace(e);
            } catch (Error e) {
                printStackTrace(e);
            }
        }
    }

    /**
     * 打印d级日志
     *
     * */
    public static void d(String msg) {
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            try {
                Log.d(TAG, msg);
            } catch (Exception e) {
                printStackTrace(e);
            } catch (Error e) {
                printStackTrace(e);
            }
        }
    }

    /**
     * 打印w级日志
     *
     * */
    public static void w(String msg) {
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            try {
                Log.w(TAG, msg);
            } catch (Exception e) {
                printStackTrace(e);
            } catch (Error e) {
                printStackTrace(e);
            }
        }
    }

    /**
     * 打印e级日志
     *
     * */
    public static void e(String msg) {
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            try {
                Log.e(TAG, msg);
            } catch (Exception e) {
                printStackTrace(e);
            } catch (Error e) {
                printStackTrace(e);
            }
        }
    }

    /**
     * 打印v级日志
     *
     * */
    public static void v(String tag, String msg) {
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            // A null msg is skipped, so nothing is logged and Log is never called.
            if (null != msg) {
                try {
                    Log.v(tag, msg);
                } catch (Exception e) {
                    printStackTrace(e);
                } catch (Error e) {
                    printStackTrace(e);
                }
            }
        }
    }

    /**
     * 打印i级日志
     *
     * */
    public static void i(String tag, String msg) {
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            if (null != msg) {
                try {
                    Log.i(tag, msg);
                } catch (Exception e) {
                    printStackTrace(e);
                } catch (Error e) {
                    printStackTrace(e);
                }
            }
        }
    }

    /**
     * 打印i级log
     *
     * */
    public static void i(String tag, Object object) {
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            if (null != object) {
                try {
                    // Concatenating with "" turns the object into text through its toString; null
                    // objects are already skipped above.
                    Log.i(tag, object + "");
                } catch (Exception e) {
                    printStackTrace(e);
                } catch (Error e) {
                    printStackTrace(e);
                }
            }
        }
    }

    /**
     * 打印d级日志
     *
     * */
    public static void d(String tag, String msg) {
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            if (null != msg) {
                try {
                    Log.d(tag, msg);
                } catch (Exception e) {
                    printStackTrace(e);
                } catch (Error e) {
                    printStackTrace(e);
                }
            }

        }
    }

    /**
     * 打印w级日志
     *
     * */
    public static void w(String tag, String msg) {
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            if (null != msg) {
                try {
                    Log.w(tag, msg);
                } catch (Exception e) {
                    printStackTrace(e);
                } catch (Error e) {
                    printStackTrace(e);
                }
            }
        }
    }

    /**
     * 打印e级日志
     *
     * */
    public static void e(String tag, String msg) {
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            if (null != msg) {
                try {
                    Log.e(tag, msg);
                } catch (Exception e) {
                    printStackTrace(e);
                } catch (Error e) {
                    printStackTrace(e);
                }
            }

        }
    }

    /**
     * 打印e级日志
     *
     * */
    public static void e(String tag, String msg, Throwable e) {
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            if (null != msg) {
                try {
                    // The throwable is passed on unchanged; the catch variables are named e2 and
                    // e3 because Java does not allow them to reuse the parameter name e.
                    Log.e(tag, msg, e);
                } catch (Exception e2) {
                    printStackTrace(e2);
                } catch (Error e3) {
                    printStackTrace(e3);
                }
            }
        }
    }

    /* 本地log */
    public static synchronized void logToLocal(String log) {
        // This console print runs before the empty check and the switch check, so every call
        // echoes its text even when nothing reaches the file.
        System.out.println("logToLocal, log:" + log);
        if (TextUtils.isEmpty(log)) {
            return;
        }
        SHOW_LOG = canShow();
        if (SHOW_LOG) {
            // A null file means the folder or the hourly file could not be created; the line is
            // then dropped without any error.
            File logFile = getLogFile();
            if (null != logFile) {
                System.out.println("logToLocal, file:" + logFile.getAbsolutePath());
                BufferedWriter writer = null;
                try {
                    // The stream opens in append mode on each call, so earlier lines of the same
                    // hour are kept; the method is synchronized so two threads cannot interleave
                    // writes.
                    writer =
                            new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                                    logFile, true)));
                    // Each call writes one line ending in a newline; closing the writer in finally
                    // also flushes its buffer.
                    writer.write(log + "\n");
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != writer) {
                        try {
                            writer.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /* 获取日志文件，每小时一个文件 */
    private static File getLogFile() {
        File logFile = null;
        // The name rolls over each hour: calls at 14:05 and 14:59 share the file ending in
        // "-14.txt", while a call at 15:00 starts a new one.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH");
        String fileName = formatter.format(new Date());
        File dirFile = new File(LOG_DIR);
        // mkdirs also creates any missing parent folders; if the folder neither exists nor can be
        // made, null is returned.
        if ((dirFile.exists() || dirFile.mkdirs())) {
            File file = new File(LOG_DIR + File.separator + fileName + ".txt");
            if (file.exists()) {
                logFile = file;
            } else {
                // An IOException or a false result from createNewFile leaves logFile null.
                boolean createSuccess = false;
                try {
                    createSuccess = file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (createSuccess) {
                    logFile = file;
                }
            }
        }
        return logFile;
    }

    public static String getTAG() {
        return TAG;
    }

    public static void setTAG(String tAG) {
        TAG = tAG;
    }

    /**
     * Returns the value stored by the last logging call or setter, not a fresh read of the
     * properties file.
     */
    public static boolean isSHOW_LOG() {
        return SHOW_LOG;
    }

    public static void setSHOW_LOG(boolean sHOW_LOG) {
        SHOW_LOG = sHOW_LOG;
    }

}
