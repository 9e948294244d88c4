package com.sohu.tvcontroller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;


import com.calmelia.tv.entity.OpenAPIResponse;
import com.calmelia.tv.util.net.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.TestServer;
import com.sohu.tvcontroller.entity.AlbumDetailByVid;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * What the TV reports it plays is looked up by vid (ConnectService, CaptureFragment and
 * VideoDetailFragment GetDataInfoTask), read as they read it: a known vid names its album, an
 * unknown one gets the failure envelope the callers skip (status not 200, no data).
 */
@RunWith(RobolectricTestRunner.class)
public class URLContantsTest {

	@Test
	public void videoDetailByVidKnownAndUnknown() throws Exception {
		TestServer.start();
		OpenAPIResponse<AlbumDetailByVid> known = get(URLContants.getAlbumDetailByVidAPI(100302L));
		assertEquals(200, known.getStatus());
		assertEquals("Night Train", known.getData().getAlbum_title());
		assertEquals("1003", known.getData().getSid());

		OpenAPIResponse<AlbumDetailByVid> unknown = get(URLContants.getAlbumDetailByVidAPI(999L));
		assertEquals(404, unknown.getStatus());
		assertNull(unknown.getData());
	}

	private static OpenAPIResponse<AlbumDetailByVid> get(String url) {
		return new Gson().fromJson(HttpUtils.getHttpStr(RuntimeEnvironment.getApplication(), url),
				new TypeToken<OpenAPIResponse<AlbumDetailByVid>>() {}.getType());
	}
}
