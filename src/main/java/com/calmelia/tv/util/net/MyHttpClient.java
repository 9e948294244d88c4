package com.calmelia.tv.util.net;

import android.content.Context;

import com.calmelia.tv.util.MD5Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpStatus;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.conn.ssl.SSLConnectionSocketFactory;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;
import org.apache.http.util.EntityUtils;

/**
 * The one HTTP client of the app (Apache HttpClient, which follows redirects of GET requests) and
 * the per-URL body cache under the app's cache folder.
 */
public class MyHttpClient {

    /** Connect and read timeout when the caller names none, in ms. */
    public static final int DEFAULT_TIMEOUT = 10000;

    private static final String CACHE_DIR = "http_cache";

    private static CloseableHttpClient sClient;

    /**
     * How a GET may use the body cache. mIsCache: serve and store bodies; mCacheTimeOut: how long
     * (ms) a stored body is served; mIsCompareCacheValue: compare the stored body's age with
     * mCacheTimeOut (without it a stored body never goes stale).
     */
    public static class CacheParams {
        public boolean mIsCache;
        public long mCacheTimeOut;
        public boolean mIsCompareCacheValue;
    }

    /**
     * The cache key of a URL: its MD5 in hex.
     */
    public static String uriToKey(String url) {
        return MD5Utils.crypt(url);
    }

    /**
     * Forgets the stored body of url, whatever the params say.
     */
    public static void removeCache(Context context, String url, CacheParams params) {
        if (context == null || url == null) {
            return;
        }
        File file = getCacheFile(context, url);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The stored body of url if the params allow serving it, otherwise null.
     */
    static String getCache(Context context, String url, CacheParams params) {
        if (context == null || params == null || !params.mIsCache) {
            return null;
        }
        File file = getCacheFile(context, url);
        if (!file.exists()) {
            return null;
        }
        if (params.mIsCompareCacheValue
                && System.currentTimeMillis() - file.lastModified() >= params.mCacheTimeOut) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                return new String(readAll(in), "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Stores body for url if the params ask for caching.
     */
    static void putCache(Context context, String url, CacheParams params, String body) {
        if (context == null || params == null || !params.mIsCache || body == null) {
            return;
        }
        File file = getCacheFile(context, url);
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        File tmp = new File(dir, file.getName() + "." + Thread.currentThread().getId() + ".tmp");
        try {
            OutputStream out = new FileOutputStream(tmp);
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            tmp.delete();
        }
    }

    private static File getCacheFile(Context context, String url) {
        return new File(new File(context.getCacheDir(), CACHE_DIR), uriToKey(url));
    }

    /**
     * Plain http always; https where HttpClient's TLS classes load (Android's own legacy
     * org.apache.http classes can hide them, e.g. under Robolectric, and then https URLs fail as
     * requests).
     */
    private static synchronized CloseableHttpClient getClient() {
        if (sClient == null) {
            RegistryBuilder<ConnectionSocketFactory> registry = RegistryBuilder
                    .<ConnectionSocketFactory> create()
                    .register("http", PlainConnectionSocketFactory.getSocketFactory());
            try {
                registry.register("https", SSLConnectionSocketFactory.getSocketFactory());
            } catch (LinkageError e) {
                // no TLS through HttpClient in this runtime
            }
            PoolingHttpClientConnectionManager manager = new PoolingHttpClientConnectionManager(
                    registry.build());
            manager.setMaxTotal(20);
            manager.setDefaultMaxPerRoute(10);
            sClient = HttpClients.custom().setConnectionManager(manager).build();
        }
        return sClient;
    }

    /**
     * Runs request with the timeout (ms; 0 or less means DEFAULT_TIMEOUT) and returns the body of
     * a 200 answer, or null for any other status.
     */
    public static byte[] execute(HttpRequestBase request, int timeout) throws IOException {
        int t = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
        request.setConfig(RequestConfig.custom().setConnectTimeout(t).setSocketTimeout(t)
                .setConnectionRequestTimeout(t).build());
        CloseableHttpResponse response = getClient().execute(request);
        try {
            HttpEntity entity = response.getEntity();
            if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                EntityUtils.consume(entity);
                return null;
            }
            return entity == null ? new byte[0] : EntityUtils.toByteArray(entity);
        } finally {
            response.close();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
