/*
 * Fetches a URL on the loader's background thread and turns the body into a status-coded result
 * map through ReqResultUtils.wrapResult. loadInBackground picks GET, with optional cache
 * parameters, or POST, with form parameters, then passes non-empty text to parse, which subclasses
 * override for other formats. The default parse reads the body with Gson into the response type.
 * For the two known response wrappers it checks status and data, and drops the cached copy of the
 * URL when either check fails. Each map returned by parse also gets the URL's cache key under
 * REQ_RESULT_URL_KEY.
 */
package com.calmelia.tv.loader;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.calmelia.tv.entity.OpenAPIResponse;
import com.calmelia.tv.entity.OttAPIResponse;
import com.calmelia.tv.util.fragment.BaseAsyncTaskLoader;
import com.calmelia.tv.util.model.ReqResultUtils;
import com.calmelia.tv.util.net.HttpUtils;
import com.calmelia.tv.util.net.MyHttpClient;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class CalmeLiaAsyncTaskLoader extends BaseAsyncTaskLoader<Map<String, Object>> {

    /**
     * Key under which loadInBackground stores MyHttpClient.uriToKey of the requested URL in each
     * map returned by parse.
     */
    public static final String REQ_RESULT_URL_KEY = "REQ_result_url_key";
    private String mUrl = "";
    /**
     * Any value other than HTTP_GET takes the POST branch in loadInBackground.
     */
    private int mHttpType = HTTP_GET;
    private final Type mResponseType;
    private final Context mContext;
    /**
     * Set only by the cache constructor and null otherwise; passed as is to the GET fetch and to
     * cache removal.
     */
    private MyHttpClient.CacheParams mCacheParams;
    private List<NameValuePair> mParams;

    public static final int HTTP_GET = 0;
    public static final int HTTP_POST = 1;

    public CalmeLiaAsyncTaskLoader(Context context, String url, Type responseType) {
        super(context);
        // Only the application context is kept, so the loader does not hold the caller's context.
        this.mContext = context.getApplicationContext();
        this.mUrl = url;
        this.mResponseType = responseType;
    }

    public CalmeLiaAsyncTaskLoader(Context context, String url, Type responseType, int httpType,
            List<NameValuePair> params) {
        super(context);
        this.mContext = context.getApplicationContext();
        this.mUrl = url;
        this.mResponseType = responseType;
        this.mHttpType = httpType;
        this.mParams = params;
    }

    public CalmeLiaAsyncTaskLoader(Context context, String url, Type responseType,
            MyHttpClient.CacheParams cacheParams) {
        super(context);
        this.mContext = context.getApplicationContext();
        this.mUrl = url;
        this.mResponseType = responseType;
        this.mCacheParams = cacheParams;
    }

    @Override
    public Map<String, Object> loadInBackground() {
        Map<String, Object> result = null;
        if (TextUtils.isEmpty(mUrl)) {
            result = ReqResultUtils.wrapResult(3, null);
            return result;
        }

        String str = "";
        if (this.mHttpType == HTTP_GET) {
            str = HttpUtils.getHttpStr(mContext, mUrl, mCacheParams);
        } else {
            str = HttpUtils.postHttpStr(mContext, mUrl, mParams);
        }

        // An empty body ends with code 2 before parse runs, so parse overrides never see empty
        // text from this path.
        if (TextUtils.isEmpty(str)) {
            result = ReqResultUtils.wrapResult(2, null);
            return result;
        }

        result = parse(str, mResponseType);
        result.put(REQ_RESULT_URL_KEY, MyHttpClient.uriToKey(mUrl));
        return result;
    }

    protected Map<String, Object> parse(String str, Type responseType) {
        Map<String, Object> result = null;
        Gson gson = new Gson();
        Object obj;
        try {
            obj = gson.fromJson(str, responseType);
        } catch (JsonParseException e) {
            result = ReqResultUtils.wrapResult(2, null);
            return result;
        }
        // The body is read a second time into a typed variable. Both branches accept only status
        // 200 or 500, so a 404 drops the cached copy and gives code 2, while a 500 goes on to the
        // data check.
        if (obj instanceof OpenAPIResponse) {
            OpenAPIResponse openAPIResponse = gson.fromJson(str, responseType);
            if (openAPIResponse.getStatus() != 200
                    && openAPIResponse.getStatus() != 500) {
                MyHttpClient.removeCache(mContext.getApplicationContext(), mUrl, mCacheParams);
                result = ReqResultUtils.wrapResult(2, null);
                return result;
            }
            Object data = openAPIResponse.getData();
            // Missing data also drops the cache entry but gives code 3, which keeps an empty
            // answer apart from a rejected one.
            if (data == null) {
                MyHttpClient.removeCache(mContext.getApplicationContext(), mUrl, mCacheParams);
                result = ReqResultUtils.wrapResult(3, null);
                return result;
            }
            result = ReqResultUtils.wrapResult(0, data);
        } else if (obj instanceof OttAPIResponse) {
            OttAPIResponse ottAPIResponse = gson.fromJson(str, responseType);
            if (ottAPIResponse.getStatus() != 200
                    && ottAPIResponse.getStatus() != 500) {
                MyHttpClient.removeCache(mContext.getApplicationContext(), mUrl, mCacheParams);
                result = ReqResultUtils.wrapResult(2, null);
                return result;
            }
            Object data = ottAPIResponse.getData();
            if (data == null) {
                MyHttpClient.removeCache(mContext.getApplicationContext(), mUrl, mCacheParams);
                result = ReqResultUtils.wrapResult(3, null);
                return result;
            }
            result = ReqResultUtils.wrapResult(0, data);
        }
        return result;
    }

    /**
     * Exposes the URL and cache parameters to subclasses; the cache parameters are null unless the
     * cache constructor was used.
     */
    protected String getUrl() {
        return mUrl;
    }

    protected MyHttpClient.CacheParams getCacheParams() {
        return mCacheParams;
    }
}
