package com.calmelia.tv.logger.util.logsystem;

import com.calmelia.tv.logger.util.log.LogManager;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Plain GET for log uploads.
 */
public class LoggerHttpUtils {
	private static final String TAG = "LoggerHttpUtils";
	private static final int DEFAULT_TIMEOUT = 10 * 1000;

	/**
	 * GETs url and returns the HTTP status code, or -1 when no answer came (bad URL, no
	 * connection, timeout). Characters that may not stand in a URL (log values are not encoded)
	 * are percent-encoded first.
	 *
	 * @param timeout connect and read timeout in ms; -1 for the default of 10 s
	 * @param followRedirects whether a 3xx answer is followed
	 */
	public static int doGet(String url, int timeout, boolean followRedirects) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(escape(url)).openConnection();
			int time = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
			connection.setConnectTimeout(time);
			connection.setReadTimeout(time);
			connection.setInstanceFollowRedirects(followRedirects);
			return connection.getResponseCode();
		} catch (Exception e) {
			LogManager.e(TAG, "doGet failed: " + e);
			return -1;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String escape(String url) {
		StringBuilder builder = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			int c = b & 0xff;
			if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
				builder.append('%').append(String.format("%02X", c));
			} else {
				builder.append((char) c);
			}
		}
		return builder.toString();
	}
}
