package com.sohu.tvcontroller;

import com.calmelia.tv.util.constant.URLConstants;
import com.sohu.tvcontroller.stub.StubServer;

import java.io.IOException;

/**
 * Starts the stand-in server on a free loopback port and points the app's setting
 * (system property tvcontroller.api.base) at it.
 */
public final class TestServer {

	private TestServer() {
	}

	/**
	 * Starts the server once per class loader and returns its base address.
	 */
	public static synchronized String start() throws IOException {
		if (StubServer.baseUrl() == null) {
			System.setProperty(URLConstants.API_BASE_KEY, StubServer.start(0, StubServer.DEFAULT_DATA));
		}
		return StubServer.baseUrl();
	}
}
