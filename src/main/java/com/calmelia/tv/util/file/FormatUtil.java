package com.calmelia.tv.util.file;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Lenient conversions of server strings. Callers pass null and "" for missing values, which give 0
 * rather than an exception.
 */
public class FormatUtil {

    /**
     * The decimal value of str (surrounding spaces allowed); null, "" or text that is not a number
     * gives 0.
     */
    public static int StringToInt(String str) {
        if (str == null || str.trim().length() == 0) {
            return 0;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * As StringToInt, for long values.
     */
    public static long StringToLong(String str) {
        if (str == null || str.trim().length() == 0) {
            return 0L;
        }
        try {
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }

    /**
     * The date part "yyyy-MM-dd" of an update time. A time in digits only is read as epoch
     * milliseconds (seconds if it has at most 10 digits); text such as "2014-08-07 15:08:07" keeps
     * its first 10 characters. null or "" gives "".
     */
    public static String toFormatTime(String time) {
        if (time == null || time.trim().length() == 0) {
            return "";
        }
        String t = time.trim();
        if (t.matches("\\d+")) {
            long value = StringToLong(t);
            if (t.length() <= 10) {
                value *= 1000L;
            }
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(value));
        }
        return t.length() > 10 ? t.substring(0, 10) : t;
    }
}
