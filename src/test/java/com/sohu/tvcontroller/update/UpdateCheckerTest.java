/*
 * Checks that the update check reaches the test server, started before each test, and that its
 * answer follows the client's sver. Changing sver on the shared AppConstants instance switches the
 * answer from no update to a forced one; the shipped value is restored in finally.
 */
package com.sohu.tvcontroller.update;

import static org.junit.Assert.assertEquals;


import com.calmelia.tv.logger.util.constant.AppConstants;
import com.sohu.tvcontroller.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The update check reaches the server named by the setting, which answers from the client's sver.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckerTest {

	@Before
	public void startServer() throws Exception {
		TestServer.start();
	}

	@Test
	public void upgradeFollowsTheClientVersion() {
		AppConstants constants = AppConstants.getInstance();
		// Saved first, because the AppConstants instance outlives this test.
		String shipped = constants.getSver();
		try {
			UpdateResponseMesssage upToDate = new UpdateChecker().checkUpdate();
			assertEquals(UpdateResponseMesssage.UPDATE_NOT_NEED, upToDate.getUpGrade());
			assertEquals("tvcontroller-1.2.0.apk", upToDate.getFileName());

			// An older client version must get a forced update.
			constants.setSver("0.9");
			assertEquals(UpdateResponseMesssage.UPDATE_FORCE, new UpdateChecker().checkUpdate().getUpGrade());
		} finally {
			// Restores the value even when an assertion fails, so later tests see the shipped
			// version.
			constants.setSver(shipped);
		}
	}
}
