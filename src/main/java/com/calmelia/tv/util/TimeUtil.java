/*
 * Date-string helpers built around the "yyyy-MM-dd HH:mm:ss" pattern. They format a date in
 * Chinese, label a past time relative to a given day, and give the whole days, hours or minutes by
 * which one time is later than another or than now. Every difference method truncates toward zero
 * and returns -1 when the first time is not later or a string fails to parse.
 */
package com.calmelia.tv.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {
    private static final String TAG = TimeUtil.class.getSimpleName();
    /**
     * Millisecond constants used as divisors; for example one day is 24 × 3,600,000 = 86,400,000.
     */
    public static final long ONE_DAY_MILLISECONDS = 24 * 60 * 60 * 1000;
    public static final long ONE_HOUR_MILLISECONDS = 60 * 60 * 1000;
    public static final long ONE_MIN_MILLISECONDS = 60 * 1000;

    // 将"2014-08-07 15:18:07"转换为"2014年08月07日"
    public static String formatDate(String dateStr) {
        // There is no validation: input without two '-' separators in its first space-separated
        // token throws ArrayIndexOutOfBoundsException.
        String[] rets = dateStr.split(" ")[0].split("-");
        return (rets[0]+"年"+rets[1]+"月"+rets[2]+"日");
    }
    /**
     * 将过期日期转化为中文释义 格式： 今天 时间 昨天 时间 前天 时间 «日期 小时:分钟→ 如：2013-07-19 18:24
     * @param dateStr
     * @param today
     * @return
     */
    public static String getExpiredDays(String dateStr,long today) {
        String ret = "";
        int days = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // 今天的时间
        try {
            // Formatting then parsing with a date-only pattern moves today to local midnight; if
            // parsing fails, today keeps its original value.
            Date todayDate = new SimpleDateFormat("yyyy-MM-dd").
                    parse(new SimpleDateFormat("yyyy-MM-dd").format(new Date(today)));
            today = todayDate.getTime();
        } catch (ParseException e1) {
        }
        try {
            // 实际时间
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(dateStr);
            long times = today - date.getTime();
            if (times > 0) {
                days = (int) (times / (ONE_DAY_MILLISECONDS));
            }
            // A second full parse supplies the hour and minute; if dateStr has no time part this
            // throws, and the method returns "".
            Date disDat = sdf.parse(dateStr);
            if (days == 0) {
                String s = "";
                // Pads the hour and minute to two digits, so 9:05 becomes "09:05".
                if (disDat.getHours() < 10) {
                    s += "0";
                }
                s += disDat.getHours();
                s += ":";
                if (disDat.getMinutes() < 10) {
                    s += "0";
                }
                s += disDat.getMinutes();
                ret = "今天" + " " + s;
            } else if (days == 1) {
                String s = "";
                if (disDat.getHours() < 10) {
                    s += "0";
                }
                s += disDat.getHours();
                s += ":";
                if (disDat.getMinutes() < 10) {
                    s += "0";
                }
                s += disDat.getMinutes();
                ret = "昨天" + " " + s;
            } else if (days == 2) {
                String s = "";
                if (disDat.getHours() < 10) {
                    s += "0";
                }
                s += disDat.getHours();
                s += ":";
                if (disDat.getMinutes() < 10) {
                    s += "0";
                }
                s += disDat.getMinutes();
                ret = "前天" + " " + s;
            } else {
                // Three or more days back shows the full date and time instead of a label.
                ret = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(disDat);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 计算两个时间间隔的天数，若开始时间不晚于结束时间，返回-1
     * 
     * @param beginTime
     * @param endTime
     * @return
     */
    public static int getExpiredDays(String beginTime, String endTime) {
        int ret = -1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // The result is begin minus end; for example begin 36 hours after end gives
            // 129,600,000 / 86,400,000 = 1.
            Date date = sdf.parse(beginTime);
            Date dateNow = sdf.parse(endTime);
            long times = date.getTime() - dateNow.getTime();
            if (times > 0) {
                ret = (int) (times / ONE_DAY_MILLISECONDS);
            } else {
                ret = -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getExpiredHour(String beginTime) {
        int ret = -1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Measured against the current time; a time 90 minutes ahead gives 1 hour.
            Date date = sdf.parse(beginTime);
            Date dateNow = new Date();
            long times = date.getTime() - dateNow.getTime();
            if (times > 0) {
                ret = (int) (times / ONE_HOUR_MILLISECONDS);
            } else {
                ret = -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getExpiredHour(String beginTime, String endTime) {
        int ret = -1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // Same as the one-argument version, but measured against endTime instead of now.
            Date date = sdf.parse(beginTime);
            Date dateNow = sdf.parse(endTime);
            long times = date.getTime() - dateNow.getTime();
            if (times > 0) {
                ret = (int) (times / ONE_HOUR_MILLISECONDS);
            } else {
                ret = -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getExpiredMin(String beginTime) {
        int ret = -1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // A time 119,999 ms ahead gives 1 minute, because division truncates.
            Date date = sdf.parse(beginTime);
            Date dateNow = new Date();
            long times = date.getTime() - dateNow.getTime();
            if (times > 0) {
                ret = (int) (times / ONE_MIN_MILLISECONDS);
            } else {
                ret = -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getExpiredMin(String beginTime, String endTime) {
        int ret = -1;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // begin minus end in whole minutes; begin at or before end gives -1.
            Date date = sdf.parse(beginTime);
            Date dateNow = sdf.parse(endTime);
            long times = date.getTime() - dateNow.getTime();
            if (times > 0) {
                ret = (int) (times / ONE_MIN_MILLISECONDS);
            } else {
                ret = -1;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
