package com.calmelia.tv.logger.util.logsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.calmelia.tv.logger.util.activity.BaseActivity;
import com.calmelia.tv.logger.util.apphelper.PropertiesHelper;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.logger.util.logsystem.bean.UserActionLogItem;
import com.calmelia.tv.logger.util.logsystem.bean.UserBehaviorStatisticsItem;
import com.sohu.tvcontroller.TestServer;
import com.sohu.tvcontroller.stub.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Log items reach the log server named by the setting; with the server down they are stored and
 * resent by the 120 s send loop once it answers; in test mode every item type can be shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class) // until TVControllerApplication compiles
public class LogServiceTest {

	@Test
	public void startLogIsSentOrStoredAndResent() throws Exception {
		TestServer.start();
		Application app = RuntimeEnvironment.getApplication();
		AppContext.initInstance(app);
		AppContext.getInstance().sendAppStartLog(Robolectric.buildActivity(Activity.class).setup().get());
		ServiceController<LogService> service = Robolectric
				.buildService(LogService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		await(() -> hit("/log/action", "1002"));

		StubServer.stop();
		UserActionLogItem background = new UserActionLogItem();
		background.setActionId(2001);
		Logger.log(background);
		service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);
		File dir = new File(app.getFilesDir(), "logger");
		await(() -> dir.list() != null && dir.list().length == 1);

		TestServer.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(121));
		await(() -> hit("/log/action", "2001") && dir.list().length == 0);
	}

	@Test
	public void testModeShowsBehaviourItems() {
		PropertiesHelper.getProperties(PropertiesHelper.PROPERTIES_DOMAIN_CONTROL_PATH).setProperty("testaddress", "true");
		try {
			AppContext.initInstance(RuntimeEnvironment.getApplication());
			BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
			UserBehaviorStatisticsItem item = new UserBehaviorStatisticsItem();
			activity.sendBroadcast(new Intent(LogService.BROADCAST_LOG_RECEIVED).putExtra(LogService.PARAM_LOG_ITEM, item));
			shadowOf(Looper.getMainLooper()).idle();
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("用户行为统计:3", shadowOf(dialog).getTitle().toString());
		} finally {
			PropertiesHelper.getProperties(PropertiesHelper.PROPERTIES_DOMAIN_CONTROL_PATH).setProperty("testaddress", "false");
		}
	}

	private static boolean hit(String path, String actionId) {
		for (Map<String, String> hit : StubServer.hits(path)) {
			if (actionId.equals(hit.get("url"))) {
				return true;
			}
		}
		return false;
	}

	private static void await(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(50);
		}
	}
}
