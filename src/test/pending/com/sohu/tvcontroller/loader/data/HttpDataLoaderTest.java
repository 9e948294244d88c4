package com.sohu.tvcontroller.loader.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import com.calmelia.tv.entity.OpenAPIResponse;
import com.calmelia.tv.entity.OttAPIResponse;
import com.calmelia.tv.util.constant.URLConstants;
import com.google.gson.reflect.TypeToken;
import com.sohu.tvcontroller.TestServer;
import com.sohu.tvcontroller.domain.UpdateVersionInfo;
import com.sohu.tvcontroller.entity.AlbumDetail;
import com.sohu.tvcontroller.util.URLContants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The screens' loader against the server named by the setting: the update answer as
 * UpdateFragment reads it, and an unknown album ending on the failure code (2).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until TVControllerApplication compiles
public class HttpDataLoaderTest {

	@Test
	public void updateAnswerAndUnknownAlbum() throws Exception {
		TestServer.start();
		Context context = RuntimeEnvironment.getApplication();
		Map<String, Object> update = new HttpDataLoader(context, URLConstants.getUpdateUrl(),
				new TypeToken<OttAPIResponse<UpdateVersionInfo>>() {}.getType()).loadInBackground();
		assertEquals(0, update.get("REQ_result_type"));
		assertEquals(UpdateVersionInfo.UPDATE_NOT_NEED, ((UpdateVersionInfo) update.get("REQ_result_data")).getUpgrade());

		Map<String, Object> unknown = new HttpDataLoader(context, URLContants.getAlbumDetailAPI(999L),
				new TypeToken<OpenAPIResponse<AlbumDetail>>() {}.getType()).loadInBackground();
		assertEquals(2, unknown.get("REQ_result_type"));
	}
}
