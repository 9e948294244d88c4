/*
 * Fetches one URL and turns the reply into a result map built by ReqResultUtils.wrapResult.
 * loadInBackground uses GET with the cache params or POST with the name/value params, then passes
 * a non-empty body to parse. parse deserializes the body with Gson into the given response type
 * and maps its status and data to a code. Code 0 carries the data. An empty URL or null data gives
 * 3. An empty body, a status other than 200 or 500, or any exception gives 2. Whenever parse
 * returns a map, the key from MyHttpClient.uriToKey is added to it under REQ_RESULT_URL_KEY.
 */
package com.sohu.tvcontroller.loader.data;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calmelia.tv.entity.OpenAPIResponse;
import com.calmelia.tv.entity.OttAPIResponse;
import com.calmelia.tv.util.fragment.BaseAsyncTaskLoader;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.model.ReqResultUtils;
import com.calmelia.tv.util.net.HttpUtils;
import com.calmelia.tv.util.net.MyHttpClient;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class HttpDataLoader extends BaseAsyncTaskLoader<Map<String, Object>> {
	/**
	 * Set only by the four-argument constructor and never read in this class; it is protected, so
	 * subclasses can reach it.
	 */
	protected Map<String, Object> arguments;
	private String mUrl = "";
	/**
	 * Only the constructor that takes a params list changes this. Any value other than HTTP_GET,
	 * not just HTTP_POST, makes loadInBackground POST.
	 */
	private int mHttpType = HTTP_GET;
	private final Context mContext;
	private final Type mResponseType;

	private MyHttpClient.CacheParams mCacheParams;
	private List<NameValuePair> mParams;
	public static final int HTTP_GET = 0;
	public static final int HTTP_POST = 1;

	public static final String REQ_RESULT_URL_KEY = "REQ_result_url_key";

	public HttpDataLoader(Context context, String url,
			Type responseType) {
		super(context);
		// Keeps the application context rather than the one passed in, so a loader that outlives
		// an Activity does not hold on to it.
		mContext = context.getApplicationContext();
		this.mUrl = url;
		this.mResponseType = responseType;
	}

	public HttpDataLoader(Context context, String url,
			Type responseType, int type,
			List<NameValuePair> params) {
		super(context);
		mContext = context.getApplicationContext();
		this.mUrl = url;
		this.mResponseType = responseType;
		this.mHttpType = type;
		this.mParams = params;
	}

	public HttpDataLoader(Context context, String url,
			Type responseType, MyHttpClient.CacheParams params) {
		super(context);
		mContext = context.getApplicationContext();
		this.mUrl = url;
		this.mResponseType = responseType;
		this.mCacheParams = params;
	}

	/**
	 * This constructor takes no URL, so mUrl keeps its empty default and loadInBackground in this
	 * class returns code 3 before any request.
	 */
	public HttpDataLoader(Context context,
			Type responseType, MyHttpClient.CacheParams params,
			Map<String, Object> arguments) {
		super(context);
		this.mContext = context.getApplicationContext();
		this.mResponseType = responseType;
		this.mCacheParams = params;
		this.arguments = arguments;
	}

	/** {@inheritDoc} */
	@Override
	public Map<String, Object> loadInBackground() {
		LogManager.d("test5", "后台加载数据:loadInBackground()" + mUrl);
		String result;
		Map<String, Object> resultMap = new HashMap<String, Object>();
		try {
			// An empty or null URL returns code 3 without any network call.
			if (TextUtils.isEmpty(mUrl)) {
				return ReqResultUtils.wrapResult(3, null);
			}

			if (mHttpType == HTTP_GET) {
				// Only GET passes the cache params, and with the params-list constructor they are
				// null; POST sends mParams and no cache params.
				result = HttpUtils.getHttpStr(mContext, mUrl, 10000,
						mCacheParams);
			} else {
				result = HttpUtils.postHttpStr(mContext, mUrl, mParams);
			}
			if (TextUtils.isEmpty(result)) {
				resultMap = ReqResultUtils.wrapResult(2, null);
			} else {
				resultMap = parse(result, mResponseType);
				// If parse returned null because the object matched neither response class, this
				// put throws and the catch turns it into code 2.
				resultMap.put(REQ_RESULT_URL_KEY, MyHttpClient.uriToKey(mUrl));
			}
		} catch (Exception e) {
			// Network and JSON failures both end here as code 2, the same code an empty body gets.
			resultMap = ReqResultUtils.wrapResult(2, null);
		}
		return resultMap;
	}

	protected Map<String, Object> parse(final String result,
			Type t) {

		Map<String, Object> resultMap = null;

		Gson gson = new Gson();
		// This first parse only decides which response class t produces; each branch below parses
		// the body again into a typed variable.
		final Object object = gson.fromJson(result, t);
		if (object instanceof OpenAPIResponse) {
			OpenAPIResponse response2 = null;
			response2 = gson.fromJson(result, t);

			// Status 200 and 500 both go on to read data. Any other status gives code 2.
			if (response2.getStatus() == 200 || response2.getStatus() == 500) {
				Object data = response2.getData();
				if (data == null) {
					// Every outcome other than code 0 calls removeCache with this URL and these
					// cache params. For example, status 500 with null data gives code 3 and a
					// removal, while status 404 gives code 2 and a removal.
					MyHttpClient.removeCache(mContext.getApplicationContext(),
							mUrl, mCacheParams);
					resultMap = ReqResultUtils.wrapResult(3, null);
				} else {
					resultMap = ReqResultUtils.wrapResult(0, data);
				}
			} else {
				MyHttpClient.removeCache(mContext.getApplicationContext(),
						mUrl, mCacheParams);
				resultMap = ReqResultUtils.wrapResult(2, null);
			}
		} else if (object instanceof OttAPIResponse) {

			// Same rules as the OpenAPIResponse branch. A type that is both classes is always
			// handled by the first branch.
			OttAPIResponse response = null;
			response = gson.fromJson(result, t);
			if (response.getStatus() == 200 || response.getStatus() == 500) {
				Object data = response.getData();
				if (data == null) {
					MyHttpClient.removeCache(mContext.getApplicationContext(),
							mUrl, mCacheParams);
					resultMap = ReqResultUtils.wrapResult(3, null);
				} else {
					resultMap = ReqResultUtils.wrapResult(0, data);
				}
			} else {
				MyHttpClient.removeCache(mContext.getApplicationContext(),
						mUrl, mCacheParams);
				resultMap = ReqResultUtils.wrapResult(2, null);
			}
		}
		// Null when the parsed object is neither response class, including when Gson returns null
		// for the body.
		return resultMap;
	}

	/**
	 * Accessors for subclasses, since mUrl and mCacheParams are private.
	 */
	protected MyHttpClient.CacheParams getCacheParams() {
		return mCacheParams;
	}

	protected String getUrl() {
		return mUrl;
	}

}
