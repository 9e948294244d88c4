package com.sohu.tvcontroller;

import com.calmelia.tv.util.constant.URLConstants;
import com.sohu.tvcontroller.stub.StubServer;

import java.io.IOException;
import java.net.BindException;

/**
 * Starts the stand-in server on the loopback port that the app's setting (system property
 * tvcontroller.api.base, which the build sets to a free port) names, or on a free port that the
 * setting is then pointed at.
 */
public final class TestServer {

	private TestServer() {
	}

	/**
	 * Starts the server once per class loader (Robolectric sandbox) and points the setting at it,
	 * so the app and StubServer.hits() see the same server: where another sandbox's server holds
	 * the port, this sandbox's server takes a free one.
	 */
	public static synchronized String start() throws IOException {
		if (StubServer.baseUrl() == null) {
			String base = System.getProperty(URLConstants.API_BASE_KEY);
			int port = base == null ? 0 : Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
			try {
				StubServer.start(port, StubServer.DEFAULT_DATA);
			} catch (BindException e) {
				StubServer.start(0, StubServer.DEFAULT_DATA);
			}
		}
		System.setProperty(URLConstants.API_BASE_KEY, StubServer.baseUrl());
		return StubServer.baseUrl();
	}
}
