/*
 * Serves a generated 300000-byte array from a JDK HttpServer on a free loopback port and runs
 * UpdateDownloadThread against it. A listener records the announced size, each progress size and
 * the saved path, and throws on failure. After the thread ends, the totals and the saved file's
 * name and bytes are compared with what was served.
 */
package com.sohu.tvcontroller.update;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

/**
 * The update download: the APK is fetched from the update URL into a file in the update
 * directory, with the size, the progress and the saved path reported.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloadThreadTest {

	@Test
	public void downloadSavesTheApkAndReportsProgress() throws Exception {
		final byte[] apk = new byte[300000];
		for (int i = 0; i < apk.length; i++) {
			// Multiplying by 31 gives bytes that vary along the array, so a shifted or cut copy
			// fails the byte comparison.
			apk[i] = (byte) (i * 31);
		}
		// Port 0 makes the system pick a free port, which the URL then reads back.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/update/tvcontroller-2.1.apk", exchange -> {
			// Sending the length lets the download report the total in onDownloadStart.
			exchange.sendResponseHeaders(200, apk.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(apk);
			}
		});
		server.start();
		final List<Integer> sizes = new ArrayList<Integer>();
		// One-element arrays, because the anonymous listener can only capture effectively final
		// variables.
		final int[] total = {-1};
		final String[] path = {null};
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/update/tvcontroller-2.1.apk";
			UpdateDownloadThread thread = new UpdateDownloadThread(RuntimeEnvironment.getApplication(), url,
					FileUtils.convertUrlToFilename(url), new UpdateDownloadListener() {
						public void onDownloadStart(int size) {
							total[0] = size;
						}

						public void onDownloadSize(int size) {
							sizes.add(size);
						}

						public void onDownloadFinish(String file) {
							path[0] = file;
						}

						public void onDownloadFailed(int code, String info) {
							throw new AssertionError("failed: " + code + " " + info);
						}
					});
			thread.start();
			// Waits at most 20 s; a download still running after that leaves the checks below to
			// fail.
			thread.join(20000);
		} finally {
			// Stops the server even when the wait throws.
			server.stop(0);
		}
		assertEquals(apk.length, total[0]);
		// More than one progress report shows the file arrived in several chunks; the last report
		// must equal the full size.
		assertTrue(sizes.size() > 1);
		assertEquals(apk.length, (int) sizes.get(sizes.size() - 1));
		assertNotNull(path[0]);
		File file = new File(path[0]);
		// The file is named after the URL's last path segment.
		assertEquals("tvcontroller-2.1.apk", file.getName());
		assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
	}
}
