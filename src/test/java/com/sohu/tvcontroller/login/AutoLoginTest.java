/*
 * Checks what happens when the app starts again after a login. Each test logs in through
 * LoginTest's helpers, then relaunches from WelcomeActivity. One case has the server accept the
 * stored token; in the other, a login elsewhere has replaced that token. Results are read from the
 * server's record of autologin requests and from the app's stored login state and views.
 */
package com.sohu.tvcontroller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.personalcenter.utils.PersonalUtils;
import com.calmelia.tv.util.MD5Utils;
import com.calmelia.tv.util.constant.URLConstants;
import com.sohu.tvcontroller.AppHost;
import com.sohu.tvcontroller.HomeActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.TVControllerApplication;
import com.sohu.tvcontroller.WelcomeActivity;
import com.sohu.tvcontroller.util.ConfigUtils;

/** The next start logs in again with the stored token (UpdateFragment on the welcome screen). */
@RunWith(RobolectricTestRunner.class)
public class AutoLoginTest {

	@Test
	public void nextStartLogsInWithTheStoredToken() throws Exception {
		AppHost host = new AppHost();
		Context app = RuntimeEnvironment.getApplication();
		// Logging in stores the token that the next start must send.
		LoginTest.logIn(host, LoginTest.openLogin(host), "vip@example.com", 2000);
		String token = ConfigUtils.getConfString(app, "user_token");
		// Clears the user in memory, so only the stored token can bring the login back.
		TVControllerApplication.setSohuUser(null);

		host.launch(WelcomeActivity.class, null);
		// Waits up to 20 s for the welcome screen to hand over to HomeActivity.
		Activity home = host.runUntil(HomeActivity.class, 20000);
		assertNotNull(home);
		// The token parameter of the newest autologin request must equal the token saved at login.
		assertEquals(token, LoginTest.last("/user/autologin", "token"));
		assertEquals("vip@example.com", TVControllerApplication.getSohuUser().getPassport());
		assertTrue(PersonalUtils.getIsLogin(app));
		// The menu shows the passport's name before the @.
		assertEquals("vip", ((TextView) home.findViewById(R.id.personalView)).getText().toString());
	}

	@Test
	public void refusedTokenLogsOut() throws Exception {
		AppHost host = new AppHost();
		Context app = RuntimeEnvironment.getApplication();
		LoginTest.logIn(host, LoginTest.openLogin(host), "plain@example.com", 2000);
		// a login on another phone replaces the token this phone holds
		LoginTest.get(URLConstants.getLoginUrl("plain@example.com", MD5Utils.crypt("123456"), "other-phone"));

		host.launch(WelcomeActivity.class, null);
		host.runUntil(null, 3000);
		// A refused token wipes each kind of stored login state checked here: the login flag, the
		// token, the passport, the user in memory and the config flag.
		assertFalse(PersonalUtils.getIsLogin(app));
		assertEquals("", PersonalUtils.getLoginToken(app));
		assertEquals("", AppContext.getInstance().getPassport());
		assertNull(TVControllerApplication.getSohuUser());
		assertFalse(ConfigUtils.isLogin(app));
		// The refusal is shown with the network-error dialog text.
		assertTrue(host.visibleTexts().contains(app.getString(R.string.dialog_net_error)));
		// Cancelling the dialog lets the start continue to home, logged out.
		ShadowDialog.getLatestDialog().findViewById(R.id.cannelButton).performClick();
		Activity home = host.runUntil(HomeActivity.class, 20000);
		assertEquals(app.getString(R.string.login_not), ((TextView) home.findViewById(R.id.personalView)).getText().toString());
	}
}
