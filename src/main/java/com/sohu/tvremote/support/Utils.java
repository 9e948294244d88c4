/*
 * Static helpers: a wrapping failure counter, conversions between seconds or milliseconds and
 * colon-separated time strings, network checks that warn the user with a toast, the device's first
 * IPv4 address as text, a running-service lookup and URL encoding. The address path runs
 * getLocalIPAddress, which packs the address bytes into an int, then getIpAddressString, which
 * unpacks that int into dotted text. failActionNum is shared static state with no locking.
 */
package com.sohu.tvremote.support;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.List;

/**
 * 常用工具类
 */

public class Utils {

    /**
     * Limit that callers compare against the failure counter.
     */
    public final static int FAILACTIONNUMTHRES = 3;// 失败次数阈值
    // 失败次数计数，超过10000后重置
    private static int failActionNum = 0;

    /**
     * Returns the count before incrementing; once it passes 10000 it restarts, so at 10001 this
     * returns 1 and stores 2.
     */
    public static int incFailActionNum() {
        if (failActionNum > 10000) {
            failActionNum = 1;
        }
        return failActionNum++;
    }

    public static int getFailActionNum() {
        return failActionNum;
    }

    public static void setFailActionNum(int failActionNum) {
        Utils.failActionNum = failActionNum;
    }

    public static void initFailActionNum() {
        Utils.failActionNum = 0;
    }

    /**
     * 时间格式化
     *
     * @param currentProgress 秒数
     * @return hh:mm:ss
     */
    public static String format(long currentProgress) {

        String formatString = "";

        int hourSeconds = 60 * 60;
        int minuteSeconds = 60;

        // Splits seconds into parts: 3725 gives hour 1, minute 2, second 5, formatted "01:02:05".
        // Each part under 10 gets a leading zero, and hours of 100 or more print all their digits.
        long hour = currentProgress / hourSeconds;
        long minute = (currentProgress - hour * hourSeconds) / minuteSeconds;
        long second = currentProgress - hour * hourSeconds - minute
                * minuteSeconds;

        if (hour < 10) {
            formatString = formatString + "0" + hour + ":";
        } else {
            formatString = formatString + hour + ":";
        }

        if (minute < 10) {
            formatString = formatString + "0" + minute + ":";
        } else {
            formatString = formatString + minute + ":";
        }

        if (second < 10) {
            formatString = formatString + "0" + second;
        } else {
            formatString = formatString + second;
        }

        return formatString;
    }
    
    //获取时间s
    public static int getRealTime(String timeString) {
        // Input with no colon, or with a colon as its first character, returns 0. Otherwise the
        // first three parts are read as hh:mm:ss, so "01:02:05" gives 3725, and two parts are
        // read as mm:ss.
        if (timeString.indexOf(":") <= 0)
            return 0;
        String[] timearray = timeString.split(":");
        return timearray.length < 3
                ? Integer.parseInt(timearray[1])
                        + Integer.parseInt(timearray[0]) * 60
                : Integer.parseInt(timearray[2])
                + Integer.parseInt(timearray[1]) * 60
                + Integer.parseInt(timearray[0]) * 3600;
    }

    /*
     * 获取时间长度。例如：输入 2:23:12.000或 2:12.000返回对应的总毫秒数。
     */
    public static int timeInMS(String time) {
        int curTime = 0;
        // hh:mm:ss.ms
        // ss.ms
        int dotIndex = time.indexOf(".");
        int beishu = 1000;
        if (dotIndex != -1) {
            // The substring keeps the dot, so ".5" parses as 0.5 and adds 500 ms; the rest is then
            // split at the colons.
            curTime = curTime + (int) (beishu * Float.parseFloat(time.substring(
                    dotIndex, time.length())));
            time = time.substring(0, dotIndex);
        }
        String[] timearray = time.split(":");
        // Walks from the rightmost part with a multiplier of 1000, then 60000, then 3600000:
        // "2:12.5" gives 500 + 12000 + 120000 = 132500.
        for (int i = timearray.length - 1; i >= 0; i--) {
            curTime = curTime + beishu * Integer.parseInt(timearray[i]);
            beishu = beishu * 60;
        }
        return curTime;
    }

    public static boolean checkWifiState(Context mContext) {
        if (mContext == null) {
            ReLogManager.e("checkNetState :: Can't get context!");
        }
        WifiManager wifiManager = (WifiManager) mContext
                .getSystemService(Context.WIFI_SERVICE);
        // An enabled Wi-Fi radio counts as usable even when it has not joined a network; only
        // otherwise is the active connection checked.
        int wifiState = wifiManager.getWifiState();

        switch (wifiState) {
            // wifi已开启
            case WifiManager.WIFI_STATE_ENABLED:
                ReLogManager.d("checkNetState", "wifi连接");
                return true;
            default:
                break;
        }
        ConnectivityManager cManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = cManager.getActiveNetworkInfo();
        // No active network at all gives false, the same as a network that exists but is not
        // connected.
        if (info != null) {
            if (info.isConnected()) {
                ReLogManager.d("checkNetState", "可以连接");
                return true;
            } else {
                ReLogManager.d("checkNetState", "不可以连接");
                return false;
            }
        }
        ReLogManager.d("checkNetState", "不可以连接");
        return false;
    }

    public static boolean checkNetState(Context mContext) {
        // On false the user sees a toast before the caller gets the result.
        if (!checkWifiState(mContext)) {
            ToastHelper.toast(mContext, "网络异常，请检查wifi连接");
            return false;
        }

        return true;
    }

    public static String getIpAddressString() {
        String ipaddress = "0.0.0.0";
        int ipInt = getLocalIPAddress();
        try {
            // getByName on a dotted literal gives an address whose text starts with a slash, which
            // substring(1) removes.
            ipaddress = InetAddress
                    .getByName(
                            String.format("%d.%d.%d.%d", (ipInt & 0xff),
                                    (ipInt >> 8 & 0xff), (ipInt >> 16 & 0xff),
                                    (ipInt >> 24 & 0xff))).toString()
                    .substring(1).trim();
        } catch (UnknownHostException e) {
            e.printStackTrace();
        }
        // Both the all-zero address and the no-address result -1 map to an empty string.
        if ("0.0.0.0".equals(ipaddress) || ipInt == -1) {
            ipaddress = "";
        }
        return ipaddress;
    }

    /** * 获得本地IP地址 **/
    public static int getLocalIPAddress() {
        try {
            // Returns the first non-loopback IPv4 address in the order interfaces and their
            // addresses are enumerated; IPv6 and loopback entries are skipped.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
                    .hasMoreElements();) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements();) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        byte[] bytes = inetAddress.getAddress();
                        // byteArrayToInt reads the bytes big-endian; reversing them puts the first
                        // octet in the low byte, which is where getIpAddressString reads it.
                        return Integer.reverseBytes(byteArrayToInt(bytes, 0));
                    }
                }
            }
        } catch (SocketException ex) {
        } catch (NullPointerException ex) {
        }
        // Reached when no interface has such an address, or when enumeration threw.
        return -1;
    }

    public static int byteArrayToInt(byte[] b, int offset) {
        // A null array, or fewer than four bytes after offset, gives -1.
        if (b == null || b.length - offset < 4)
            return -1;

        int value = 0;
        for (int i = 0; i < 4; i++) {
            // Byte 0 is shifted 24 bits left and byte 3 not at all; the mask stops sign extension
            // of negative bytes such as 0xC0.
            int shift = (4 - 1 - i) * 8;
            value += (b[i + offset] & 0x000000FF) << shift;// 往高位游
        }
        return value;
    }

    // 判断Service是否运行.
    public static boolean isServiceRunning(Context mContext, String className) {
        boolean isRunning = false;
        ActivityManager activityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Asks for every running service and compares each fully qualified class name exactly with
        // className.
        List<ActivityManager.RunningServiceInfo> serviceList = activityManager
                .getRunningServices(Integer.MAX_VALUE);
        if (serviceList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className)) {
                isRunning = true;
                break;
            }
        }

        Log.e("RenderingService", "isServiceRunning == " + isRunning);

        return isRunning;
    }
    
    public static String getUTF8XMLString(String xml) { 
        StringBuffer sb = new StringBuffer(); 
        sb.append(xml); 
        String xmString = ""; 
        String xmlUTF8=""; 
        try { 
        // Turns the text into UTF-8 bytes, builds a string from them with the platform default
        // charset, then percent-encodes that as UTF-8. If encoding throws, an empty string is
        // returned; a null xml is appended as the text "null".
        xmString = new String(sb.toString().getBytes("UTF-8")); 
        xmlUTF8 = URLEncoder.encode(xmString, "UTF-8"); 
        } catch (UnsupportedEncodingException e) { 
        e.printStackTrace(); 
        } 
        return xmlUTF8; 
        } 
}
