package com.sohu.tvcontroller.net;

import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;

/**
 * 发送http请求IHttpRequest
 * 
 */
public interface IHttpRequest {
	/**
	 * 获取HttpResponse http请求流
	 * 
	 * @param method
	 * @param url
	 * @param requestParams
	 *            http请求参数，如有没参数，置空
	 */
	public HttpResponse getResponseByHttpClient(BaseHttpRequest.HttpMethod method, String url,
			Map<String, String> requestParams) throws ClientProtocolException,
			IOException;
}
