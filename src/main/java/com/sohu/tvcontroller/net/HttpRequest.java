/*
 * Adds retries and result handling on top of BaseHttpRequest's client. request2Reponse repeats a
 * request up to COUNT times until it gets status 200. The public methods then copy that response
 * body to a file or a stream through transportStream, or read it as a UTF-8 string. The stream and
 * file variants report success as a boolean and print protocol and I/O errors instead of throwing
 * them.
 */
package com.sohu.tvcontroller.net;

import android.content.Context;

import com.calmelia.tv.util.net.NetUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.util.EntityUtils;

/**
 * 描述 http请求流
 * 
 */
public class HttpRequest extends BaseHttpRequest {

    protected static final String TAG = "HttpTask";
    // 对于网络不堵塞的情况请求流，默认循环5次
    private static final int COUNT = 5;

    /**
     * Returns false when no 200 response arrives within the retries or when an I/O error occurs.
     * transportStream closes the file stream it is given, and any bytes already written stay in
     * saveFile when the copy fails.
     */
    public boolean request2File(Context context, HttpMethod method,
            String url, Map<String, String> requestParams, File saveFile) {
        boolean state = false;
        try {
            HttpResponse response = request2Reponse(context, method, url, requestParams);
            if (response == null) {
                return false;
            }
            InputStream content = response.getEntity().getContent();
            FileOutputStream out = new FileOutputStream(saveFile);
            super.transportStream(method, content, out);
            state = true;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * transportStream closes the caller's out whether the copy succeeds or not.
     */
    public boolean request(Context context, HttpMethod method,
            String url, Map<String, String> requestParams, OutputStream out) {
        boolean state = false;
        try {
            HttpResponse response = request2Reponse(context, method, url,
                    requestParams);
            if (response == null) {
                return false;
            }
            InputStream input = response.getEntity().getContent();
            super
                    .transportStream(method, input, out);
            state = true;
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return state;
    }

    /**
     * Sends once, with no retry and no status check, so the body of any status is returned. A null
     * result means an exception occurred.
     */
    public String request(Context context, HttpMethod method, String url,
            Map<String, String> requestParams) {
        String html = null;
        try {
            HttpResponse response = super.getResponseByHttpClient(method, url, requestParams);
            html = EntityUtils.toString(response.getEntity(), "UTF-8");
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return html;
    }

    /**
     * Tries at most COUNT times and stops early on status 200, or when NetUtils.checkNetwork
     * reports false for context. Exceptions from the client propagate at once and are not retried.
     * Returns null when no attempt gave 200, for example five 500 responses while the network
     * check stays true.
     */
    protected HttpResponse request2Reponse(Context context, HttpMethod method, String url,
            Map<String, String> requestParams)
            throws ClientProtocolException, IOException {

        HttpResponse result = null;
        for (int i = 0; i < COUNT; i++) {
            HttpResponse response = super.getResponseByHttpClient(method, url, requestParams);
            if (response.getStatusLine().getStatusCode() == 200) {
                result = response;
                break;
            }
            if (!NetUtils.checkNetwork(context)) {
                break;
            }
        }
        return result;
    }
}
