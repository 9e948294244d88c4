/*
 * Serves a single 40 by 30 PNG from a JDK HttpServer on a local ephemeral port, counting requests,
 * and loads it twice through the avatar loader into two ImageViews. The first load is polled until
 * the view holds the final bitmap and the memory cache has it under the URL's key. The second load
 * must then be served from that cache straight away, leaving the server hit only once.
 */
package com.calmelia.tv.util.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import com.calmelia.tv.util.cache.ImageFetcher;
import com.calmelia.tv.util.cache.Utils;
import com.sohu.tvcontroller.loader.image.AvatarImageLoader;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The avatar loader of the login and menu screens downloads a picture over HTTP into its view,
 * keeps it in the shared cache and serves the next view from there.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageDownLoaderTest {

	@Test
	public void avatarIsDownloadedOnceThenServedFromTheCache() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// The width of 40 is what the later assertions use to recognise this picture.
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
		final byte[] bytes = png.toByteArray();
		final AtomicInteger hits = new AtomicInteger();
		// Port 0 lets the system pick a free port, which is read back to build the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/img/a.png", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				// Counts each request, so the final assertion can show that the second view caused
				// no download.
				hits.incrementAndGet();
				ex.sendResponseHeaders(200, bytes.length);
				OutputStream out = ex.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		try {
			Application app = RuntimeEnvironment.getApplication();
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/a.png";
			ImageFetcher loader = AvatarImageLoader.getInstance(app, (Bitmap) null);

			ImageView first = new ImageView(app);
			loader.loadRoundImage(url, first);
			long end = System.currentTimeMillis() + 10000;
			// Waits up to 10 s for the drawable to be a BitmapDrawable other than the loader's
			// AsyncDrawable and for the memory cache to hold the bitmap; each round idles the main
			// looper so that results posted to it are delivered.
			while (!(first.getDrawable() instanceof BitmapDrawable
					&& !(first.getDrawable() instanceof ImageFetcher.AsyncDrawable)
					&& loader.getImageCache().getBitmapFromMemCache(Utils.getBitmapKey(url)) != null)
					&& System.currentTimeMillis() < end) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(20);
			}
			assertEquals(40, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());

			ImageView second = new ImageView(app);
			loader.loadRoundImage(url, second);
			// Checked right after the call without idling, so the bitmap must come from the memory
			// cache synchronously, and the hit count stays at 1.
			assertEquals(40, ((BitmapDrawable) second.getDrawable()).getBitmap().getWidth());
			assertEquals(1, hits.get());
			assertTrue(ImageFetcher.cancelPotentialWork(url, second));
		} finally {
			// Stopped with no delay inside finally, so the server is shut down even when an
			// assertion fails.
			server.stop(0);
		}
	}
}
