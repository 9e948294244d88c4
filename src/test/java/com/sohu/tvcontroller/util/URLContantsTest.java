package com.sohu.tvcontroller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.TestServer;
import com.sohu.tvcontroller.entity.AlbumDetailByVid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * What the TV reports it plays is looked up by vid (ConnectService, CaptureFragment and
 * VideoDetailFragment GetDataInfoTask): a known vid names its album, an unknown one gets the
 * failure envelope the callers skip (status not 200, no data).
 */
@RunWith(RobolectricTestRunner.class)
public class URLContantsTest {

	/** Shape of OpenAPIResponse, which the shared library layer adds. */
	static class Envelope<T> {
		int status;
		T data;
	}

	@Test
	public void videoDetailByVidKnownAndUnknown() throws Exception {
		TestServer.start();
		Envelope<AlbumDetailByVid> known = get(URLContants.getAlbumDetailByVidAPI(100302L));
		assertEquals(200, known.status);
		assertEquals("Night Train", known.data.getAlbum_title());
		assertEquals("1003", known.data.getSid());
		assertEquals(100302, known.data.getTv_id());

		Envelope<AlbumDetailByVid> unknown = get(URLContants.getAlbumDetailByVidAPI(999L));
		assertEquals(404, unknown.status);
		assertNull(unknown.data);
	}

	private static Envelope<AlbumDetailByVid> get(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new Gson().fromJson(new String(in.readAllBytes(), StandardCharsets.UTF_8),
					new TypeToken<Envelope<AlbumDetailByVid>>() {}.getType());
		}
	}
}
