/*
 * Fetches the update descriptor from the address given by URLConstants.getUpdateUrl and reads the
 * whole reply body as text. checkUpdate does the network part and passes the text to
 * parseUpdateResponseMesssage, which reads four fields from the "data" object and derives a file
 * name through FileUtils.convertUrlToFilename. A volatile cancel flag, set by cancel from another
 * thread, is checked before connecting and between lines read. An empty address, a cancellation or
 * any failure gives null rather than an exception.
 */
package com.sohu.tvcontroller.update;

import android.text.TextUtils;

import com.calmelia.tv.util.constant.URLConstants;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 版本检测类
 *
 */
public class UpdateChecker {

    public static final String mUpdateTestUrl = "http://update.example:8080/version/checkver.json?sysver=4.0.4&api_key=YOUR_API_KEY&poid=14&plat=23&sver=2.0&partner=9999";
    private static final String DATA = "data";
    private static final String LATEST_VER = "latestver";
    private static final String UPDATE_URL = "updateurl";
    private static final String UPGRADE = "upgrade";
    private static final String UPDATE_TIP = "updatetip";
    /**
     * Volatile so that a cancel() from another thread is seen by the read loop. The flag is
     * cleared only when a cancel is noticed after reading; a cancel noticed at the first check
     * leaves it set, so each later checkUpdate on this instance returns null.
     */
    private volatile boolean mCancelFlag = false;

    /**
     * 发送中断
     */
    public void cancel(){
        this.mCancelFlag = true;
    }

    /**
     * 检查版本更新
     */
    public UpdateResponseMesssage checkUpdate() {

        UpdateResponseMesssage mUpdateResponseMesssage = null;
        String mReceiveInfo = "";
        String mUpdateUrl = URLConstants.getUpdateUrl();
        // Returns null without opening a connection when no address is configured or cancel was
        // already requested.
        if(TextUtils.isEmpty(mUpdateUrl) || mCancelFlag) {
            return mUpdateResponseMesssage;
        }
        DataInputStream mDataInputStream = null;
        HttpURLConnection mHttpURLConnection = null;
        try {
            URL url = new URL(mUpdateUrl);
            mHttpURLConnection = (HttpURLConnection)url
                .openConnection();
            InputStreamReader mLnputStreamReader = new InputStreamReader(
                mHttpURLConnection.getInputStream());
            BufferedReader mBufferedReader = new BufferedReader(
                mLnputStreamReader);
            String liString;
            // Line breaks are dropped, which the JSON parser does not need. The flag is checked
            // before each readLine, so a cancel stops at the next line boundary, while a readLine
            // already blocked keeps waiting.
            while((!mCancelFlag) && ((liString = mBufferedReader.readLine()) != null)) {
                mReceiveInfo += liString;
            }
            // Discards the partial body and resets the flag so the same checker can be used again.
            if(mCancelFlag) {
                mCancelFlag = false;
                return null;
            }
            mUpdateResponseMesssage = parseUpdateResponseMesssage(mReceiveInfo);

        } catch(IOException e) {
            e.printStackTrace();

        } catch(Exception e) {
            e.printStackTrace();

        } finally {
            // Runs on every path, including the early null return on cancel, so the connection is
            // always disconnected.
            try {
                if(mHttpURLConnection != null) {
                    mHttpURLConnection.disconnect();
                }
                if(mDataInputStream != null) {
                    mDataInputStream.close();
                }
            } catch(Exception e) {
                e.printStackTrace();
            }
        }

        return mUpdateResponseMesssage;
    }

    /**
     * 解析服务器返回的JSON报文，读取其中data对象的
     * "latestver"、"updateurl"、"upgrade"、"updatetip"
     */
    public UpdateResponseMesssage parseUpdateResponseMesssage(String src)
    {
        UpdateResponseMesssage mUpdateResponseMesssage = null;
        // An empty string is not caught here; it reaches the JSONObject constructor, throws
        // JSONException and also yields null.
        if(src == null) {
            return mUpdateResponseMesssage;
        }
        mUpdateResponseMesssage = new UpdateResponseMesssage();
        try {
            JSONObject mJsonObject = new JSONObject(src);
            // Reading "data" as a string and parsing it again works whether it holds a nested
            // object or a string containing JSON.
            String mDataMessage = mJsonObject.getString(DATA);
            JSONObject mDataJsonObject = new JSONObject(mDataMessage);
            String mLatesTVer = mDataJsonObject.getString(LATEST_VER);
            String mUpdateUrl = mDataJsonObject.getString(UPDATE_URL);
            // getInt accepts a number or a numeric string; anything else throws JSONException.
            int mUpGrade = mDataJsonObject.getInt(UPGRADE);
            String mUpdateTip = mDataJsonObject.getString(UPDATE_TIP);
            String fileName = FileUtils.convertUrlToFilename(mUpdateUrl);
            mUpdateResponseMesssage.setLatesTVer(mLatesTVer);
            mUpdateResponseMesssage.setUpdateUrl(mUpdateUrl);
            mUpdateResponseMesssage.setUpGrade(mUpGrade);
            mUpdateResponseMesssage.setUpdateTip(mUpdateTip);
            mUpdateResponseMesssage.setFileName(fileName);
        } catch(JSONException e) {
            e.printStackTrace();
            return null;
        }

        return mUpdateResponseMesssage;
    }

}
