package com.calmelia.tv.util.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calmelia.tv.logger.util.log.LogManager;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

/**
 * HTTP calls of the app. Each returns the body of a 200 answer and null for another status, a
 * failure or a malformed URL, which the callers' gson turns into a null result.
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";

    public static String getHttpStr(Context context, String url) {
        return getHttpStr(context, url, MyHttpClient.DEFAULT_TIMEOUT, null);
    }

    public static String getHttpStr(Context context, String url, MyHttpClient.CacheParams params) {
        return getHttpStr(context, url, MyHttpClient.DEFAULT_TIMEOUT, params);
    }

    /**
     * GET, the body read as UTF-8, served from and stored in the body
     * cache as params say.
     */
    public static String getHttpStr(Context context, String url, int timeout,
            MyHttpClient.CacheParams params) {
        String cached = MyHttpClient.getCache(context, url, params);
        if (cached != null) {
            return cached;
        }
        try {
            byte[] body = MyHttpClient.execute(new HttpGet(url), timeout);
            if (body == null) {
                return null;
            }
            String str = new String(body, "UTF-8");
            MyHttpClient.putCache(context, url, params, str);
            return str;
        } catch (IOException e) {
            LogManager.d(TAG, "GET failed " + url + ": " + e);
        } catch (IllegalArgumentException e) {
            LogManager.d(TAG, "bad URL " + url + ": " + e);
        }
        return null;
    }

    /**
     * POST of params as a UTF-8 form.
     */
    public static String postHttpStr(Context context, String url, List<NameValuePair> params) {
        try {
            HttpPost post = new HttpPost(url);
            if (params != null) {
                post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
            }
            byte[] body = MyHttpClient.execute(post, MyHttpClient.DEFAULT_TIMEOUT);
            return body == null ? null : new String(body, "UTF-8");
        } catch (IOException e) {
            LogManager.d(TAG, "POST failed " + url + ": " + e);
        } catch (IllegalArgumentException e) {
            LogManager.d(TAG, "bad URL " + url + ": " + e);
        }
        return null;
    }

    /**
     * The picture at url, or null if it cannot be fetched or decoded.
     */
    public static Bitmap getHttpBitmap(Context context, String url) {
        try {
            byte[] body = MyHttpClient.execute(new HttpGet(url), MyHttpClient.DEFAULT_TIMEOUT);
            return body == null ? null : BitmapFactory.decodeByteArray(body, 0, body.length);
        } catch (IOException e) {
            LogManager.d(TAG, "GET failed " + url + ": " + e);
        } catch (IllegalArgumentException e) {
            LogManager.d(TAG, "bad URL " + url + ": " + e);
        }
        return null;
    }
}
