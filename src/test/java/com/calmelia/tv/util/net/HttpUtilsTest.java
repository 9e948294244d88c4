package com.calmelia.tv.util.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * HttpUtils against a small server on the loopback address: GET, the per-URL body cache that the
 * list screens use (and that loaders clear with removeCache), and the form POST.
 */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	private HttpServer server;
	private String base;
	private final AtomicInteger hits = new AtomicInteger();

	@Before
	public void startServer() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/count", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				reply(ex, 200, "{\"status\":200,\"data\":\"第" + hits.incrementAndGet() + "次\"}");
			}
		});
		server.createContext("/missing", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				reply(ex, 404, "no");
			}
		});
		server.createContext("/echo", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				InputStream in = ex.getRequestBody();
				String form = new String(in.readAllBytes(), "UTF-8");
				reply(ex, 200, ex.getRequestMethod() + " " + URLDecoder.decode(form, "UTF-8"));
			}
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	private static void reply(HttpExchange ex, int code, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		ex.sendResponseHeaders(code, bytes.length);
		OutputStream out = ex.getResponseBody();
		out.write(bytes);
		out.close();
	}

	@Test
	public void getReturnsTheBodyOf200AndNullOtherwise() {
		Application app = RuntimeEnvironment.getApplication();
		assertEquals("{\"status\":200,\"data\":\"第1次\"}", HttpUtils.getHttpStr(app, base + "/count"));
		assertNull(HttpUtils.getHttpStr(app, base + "/missing"));
		assertNull(HttpUtils.getHttpStr(app, "http://127.0.0.1:1/closed"));
		assertNull(HttpUtils.getHttpStr(app, ""));
	}

	@Test
	public void cachedBodyIsServedUntilItIsRemovedOrStale() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		MyHttpClient.CacheParams cache = new MyHttpClient.CacheParams();
		cache.mIsCache = true;
		cache.mCacheTimeOut = 60000L;
		cache.mIsCompareCacheValue = true;
		String url = base + "/count";
		String first = HttpUtils.getHttpStr(app, url, 10000, cache);
		assertEquals(first, HttpUtils.getHttpStr(app, url, cache));
		assertEquals(1, hits.get());

		MyHttpClient.removeCache(app, url, cache);
		assertEquals("{\"status\":200,\"data\":\"第2次\"}", HttpUtils.getHttpStr(app, url, cache));

		cache.mCacheTimeOut = 1L;
		Thread.sleep(5);
		assertEquals("{\"status\":200,\"data\":\"第3次\"}", HttpUtils.getHttpStr(app, url, cache));

		MyHttpClient.CacheParams noCache = new MyHttpClient.CacheParams();
		assertEquals("{\"status\":200,\"data\":\"第4次\"}", HttpUtils.getHttpStr(app, url, noCache));
		assertEquals(4, hits.get());
	}

	@Test
	public void postSendsAUtf8Form() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("content", "很好 & ok"));
		assertEquals("POST content=很好 & ok",
				HttpUtils.postHttpStr(RuntimeEnvironment.getApplication(), base + "/echo", params));
	}
}
