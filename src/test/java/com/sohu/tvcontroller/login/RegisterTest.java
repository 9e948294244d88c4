/*
 * Registers from the login screen's registration form and checks each answer the user centre
 * gives. captcha reads the code that the server last drew for this phone's GID from the server's
 * debug state. register fills the form, submits it and returns the latest toast text. The host and
 * home fields are set at the start of each test and used by register, so register must not run
 * before them. The last part passes status codes straight to the fragment's result callback,
 * because the form never sends such requests.
 */
package com.sohu.tvcontroller.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.calmelia.tv.entity.UserCenterLoginResponseRoot;
import com.calmelia.tv.util.cache.ImageFetcher;
import com.calmelia.tv.util.constant.DeviceConstants;
import com.calmelia.tv.util.model.ReqResultUtils;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.sohu.tvcontroller.AppHost;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.fragment.LoginFragment;
import com.sohu.tvcontroller.util.ConfigUtils;

/** Registration from the login screen: the captcha and each answer of the user centre. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

	private AppHost host;
	private Activity home;

	/** The code the server drew into the captcha last sent for this phone. */
	private static String captcha() throws Exception {
		// The server keys captchas by device GID, so this phone's GID selects its code.
		return JsonParser.parseString(LoginTest.get(LoginTest.base() + "/debug/state")).getAsJsonObject()
				.getAsJsonObject("captchas").get(DeviceConstants.getInstance().getGID()).getAsString();
	}

	/**
	 * Fills name, password, the same password again and the code, then submits. If no new toast
	 * appears, the text returned is an earlier one.
	 */
	private String register(String name, String code) throws Exception {
		((TextView) home.findViewById(R.id.usernameView1)).setText(name);
		((TextView) home.findViewById(R.id.passwordView1)).setText("abcdef");
		((TextView) home.findViewById(R.id.repasswordView1)).setText("abcdef");
		((TextView) home.findViewById(R.id.captchaView)).setText(code);
		home.findViewById(R.id.registView1).performClick();
		host.runUntil(null, 2500);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void captchaLoadsAndReloadsOnTap() throws Exception {
		host = new AppHost();
		home = LoginTest.openLogin(host);
		int before = LoginTest.hits("/user/authcode").size();
		home.findViewById(R.id.registView).performClick();
		host.runUntil(null, 1000);
		ImageView captcha = (ImageView) home.findViewById(R.id.captchaImageView);
		assertEquals(before + 1, LoginTest.hits("/user/authcode").size());
		// Once the image has loaded, the placeholder AsyncDrawable has been replaced.
		assertFalse(captcha.getDrawable() instanceof ImageFetcher.AsyncDrawable);
		String first = captcha();
		captcha.performClick();
		host.runUntil(null, 1000);
		assertEquals(before + 2, LoginTest.hits("/user/authcode").size());
		assertEquals(4, first.length());
	}

	@Test
	public void eachAnswerOfTheServerIsShown() throws Exception {
		host = new AppHost();
		home = LoginTest.openLogin(host);
		home.findViewById(R.id.registView).performClick();
		host.runUntil(null, 1000);
		// A code that is always wrong keeps four digits: "9999" becomes "0000" and "0420" becomes
		// "0421".
		String wrong = String.format("%04d", (Integer.parseInt(captcha()) + 1) % 10000);
		assertEquals(home.getString(R.string.regist_failed_checkcode), register("tvfan01", wrong));
		// The hyphen makes the name invalid even with the right captcha.
		assertEquals(home.getString(R.string.regist_failed_wrong_user_name), register("tv-fan01", captcha()));
		assertEquals(View.VISIBLE, home.findViewById(R.id.registLinearLayout).getVisibility());
		register("tvfan01", captcha());
		// The stored passport is the chosen name with a mail domain appended.
		assertEquals("tvfan01@sohu.com", ConfigUtils.getConfString(home, "user_passport"));
		assertEquals(View.VISIBLE, home.findViewById(R.id.loginedLinearLayout).getVisibility());
		LoginTest.logOut(host, home);
		home.findViewById(R.id.registView).performClick();
		host.runUntil(null, 1000);
		// Registering the same name again, now taken, gets the existing-user message.
		assertEquals(home.getString(R.string.regist_failed_user_name_existing), register("tvfan01", captcha()));

		// 1 (parameter missing) and 100 (captcha expired), which the screen never lets through
		LoginFragment login = (LoginFragment) ((FragmentActivity) home).getSupportFragmentManager()
				.findFragmentById(R.id.fragment_container);
		// Parallel arrays: a missing parameter shows the wrong-name text and an expired captcha
		// shows its own text.
		int[] statuses = {1, 100};
		int[] texts = {R.string.regist_failed_wrong_user_name, R.string.regist_outtimed_checkcode};
		for (int i = 0; i < statuses.length; i++) {
			UserCenterLoginResponseRoot answer = new Gson().fromJson("{\"status\":" + statuses[i] + "}",
					UserCenterLoginResponseRoot.class);
			// Calls the fragment's result callback directly with the parsed answer wrapped as a
			// result, with no network request.
			login.onMoreLoadFinishedSuccess(null, ReqResultUtils.wrapResult(0, answer));
			assertEquals(home.getString(texts[i]), ShadowToast.getTextOfLatestToast());
			assertTrue(home.findViewById(R.id.registLinearLayout).getVisibility() == View.VISIBLE);
		}
	}
}
