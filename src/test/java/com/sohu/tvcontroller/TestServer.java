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
	 * Starts the server once per class loader and returns its base address; where another
	 * Robolectric sandbox's server already holds the port, that one serves.
	 */
	public static synchronized String start() throws IOException {
		String base = System.getProperty(URLConstants.API_BASE_KEY);
		if (StubServer.baseUrl() == null) {
			int port = base == null ? 0 : Integer.parseInt(base.substring(base.lastIndexOf(':') + 1));
			try {
				System.setProperty(URLConstants.API_BASE_KEY, StubServer.start(port, StubServer.DEFAULT_DATA));
			} catch (BindException e) {
				return base;
			}
		}
		return StubServer.baseUrl();
	}
}
