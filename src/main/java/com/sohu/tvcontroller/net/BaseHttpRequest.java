/*
 * Builds and sends GET or POST requests through one lazily created Apache HttpClient, and copies
 * response streams to an output. getResponseByHttpClient turns a method, URL and parameter map
 * into a request with createRequestByHttpClient, then executes it on the client from
 * getHttpClient. createRequestByHttpClient puts the parameters in the query string through
 * buildGetUrl for GET, or in a form body for POST. The charset, debug and timeout fields are
 * settings that subclasses may change, but the client reads charset and the timeouts only when it
 * is first built. Callers use transportStream separately, after they have a response.
 */
package com.sohu.tvcontroller.net;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

/**
 * 发送http请求，支持GET和POST请求
 * 
 */
public abstract class BaseHttpRequest implements IHttpRequest {
    /**
     * http请求方式：GET or POST
     * 
     */
    public static enum HttpMethod {
        GET, POST;
    }

    /**
     * As a subclass of IOException, it is caught by any handler for IOException.
     */
    public static class ServerConnectionException extends IOException {
        private static final long serialVersionUID = 8073757157545528796L;

        public ServerConnectionException() {
            super();
        }

        public ServerConnectionException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * When true, buildGetUrl prints the final GET URL to standard output.
     */
    protected boolean debug = false;
    /**
     * Used to encode GET query values and POST form bodies, and given to the client as its content
     * charset when getHttpClient first builds it.
     */
    protected String charset = "UTF-8";
    /**
     * Milliseconds allowed to open a connection; it is copied into the client parameters only when
     * the client is first built.
     */
    protected int connectTime = 10 * 1000;
    /**
     * Milliseconds to wait for a pooled connection from the connection manager. It is not the
     * socket read timeout, which getHttpClient fixes at 10 seconds.
     */
    protected int timeout = 3 * 1000;
    /* 处理传输流中的数据 */
    protected void transportStream(HttpMethod method
                                 , InputStream input, OutputStream out) throws IOException {
        // copied becomes true only when the loop reaches end of input. If read or write throws,
        // that exception propagates, and any flush or close errors are then only printed so they
        // do not replace it.
        boolean copied = false;
        IOException outError = null;
        try {
            // Copies in 1 KB chunks until read returns -1.
            byte[] buffer = new byte[1024];
            int len;
            while ((len = input.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            copied = true;
        } finally {
            // Flush and close errors of out are printed, and rethrown once the copy itself has
            // reached end of input, so unwritten buffered data is not reported as success.
            if (out != null) {
                try {
                    out.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    outError = e;
                }
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    if (outError == null) {
                        outError = e;
                    }
                }
            }
            // Errors from closing the input are only printed, because by then the bytes have
            // already been copied.
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (copied && outError != null) {
                throw outError;
            }

        }
    }

    protected String buildGetUrl(String url, Map<String, String> requestParams)
            throws UnsupportedEncodingException {
        String requestUrl = url;
        if ((requestParams != null) && !requestParams.isEmpty()) {
            StringBuilder requestParamsStr = new StringBuilder(url);
            for (String key : requestParams.keySet()) {
                // requestUrl only records whether a ? is present yet. After the first parameter it
                // contains one, and its final value is replaced from the builder below.
                if (requestUrl.contains("?")) {
                    requestParamsStr.append("&");
                    requestParamsStr
                            .append(key)
                            .append("=")
                            .append(URLEncoder.encode(
                                            requestParams.get(key), charset));
                } else {
                    requestParamsStr.append("?");
                    requestParamsStr
                            .append(key)
                            .append("=")
                            .append(URLEncoder.encode(
                                            requestParams.get(key), charset));
                    // later parameters are joined with "&"
                    requestUrl += requestParamsStr;
                }
            }
            // The builder, not requestUrl, holds the properly joined URL.
            requestUrl = requestParamsStr.toString();
        }
        if (debug) {
            System.out.println("request url:" + requestUrl);
        }
        return requestUrl;
    }

    @Override
    public HttpResponse getResponseByHttpClient(HttpMethod method
                                              , String url
                                              , Map<String, String> requestParams)
            throws ClientProtocolException, IOException {
        // Each call builds a new request but reuses the same client and its connection pool.
        HttpUriRequest request = createRequestByHttpClient(
                method, url, requestParams);
        HttpClient client = getHttpClient();
        return client.execute(request);
    }

    /**
     * Created on first use by getHttpClient. If a subclass assigns it first, that client is used
     * instead.
     */
    protected HttpClient mHttpClient;

    /**
     * Builds the client once with HTTP/1.1, Expect: 100-continue, redirects followed, 8 KB socket
     * buffers, a fixed user agent, and the http and https schemes on ports 80 and 443. The
     * thread-safe connection manager lets the single cached client serve several requests at once.
     */
    private  HttpClient getHttpClient() {
        if (mHttpClient == null) {
            HttpParams httpParameters = new BasicHttpParams();
            HttpProtocolParams.setVersion(httpParameters,
                    HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(httpParameters, charset);
            HttpProtocolParams.setUseExpectContinue(httpParameters, true);
            ConnManagerParams.setTimeout(httpParameters, timeout);
            HttpConnectionParams.setConnectionTimeout(httpParameters, connectTime);
            // The read timeout is fixed at 10 seconds, whatever the timeout field holds.
            HttpConnectionParams.setSoTimeout(httpParameters, 10 * 1000);
            HttpConnectionParams.setSocketBufferSize(httpParameters, 8192);
            HttpClientParams.setRedirecting(httpParameters, true);
            HttpProtocolParams
                    .setUserAgent(
                            httpParameters,
                            "Mozilla/5.0(Linux;U;Android 2.2.1;en-us;Nexus One Build.FRG83) AppleWebKit/553.1(KHTML,like Gecko) Version/4.0 Mobile Safari/533.1");
            SchemeRegistry schemeRegistry = new SchemeRegistry();
            schemeRegistry.register(new Scheme("http", PlainSocketFactory
                    .getSocketFactory(), 80));
            schemeRegistry.register(new Scheme("https", SSLSocketFactory
                    .getSocketFactory(), 443));
            ClientConnectionManager connectionManager = new ThreadSafeClientConnManager(
                    httpParameters, schemeRegistry);
            mHttpClient = new DefaultHttpClient(connectionManager,
                    httpParameters);
        }
        return mHttpClient;
    }

    /**
     * GET sends the parameters in the URL. POST keeps url as given and sends the parameters as a
     * form body, which is empty when requestParams is null. The form entity is encoded with the
     * charset field.
     */
    protected HttpUriRequest createRequestByHttpClient(HttpMethod method
                                                     , String url, Map<String, String> requestParams)
            throws UnsupportedEncodingException {
        HttpUriRequest request = null;
        // A null method makes the switch throw NullPointerException. Both enum values are handled,
        // so default is reached only for a value not listed there.
        switch (method) {
            case GET:
                String urlStr = buildGetUrl(url, requestParams);
                request = new HttpGet(urlStr);
                break;
            case POST:
                HttpPost requestPost = new HttpPost(url);
                List<NameValuePair> listParams = new ArrayList<NameValuePair>();
                if (requestParams != null) {
                    for (String name : requestParams.keySet()) {
                        listParams.add(new BasicNameValuePair(name, requestParams.get(name)));
                    }
                }
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(listParams, charset);
                requestPost.setEntity(entity);
                request = requestPost;
                break;
            default:
                break;
        }

        return request;
    }
}
