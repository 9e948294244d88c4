/*
 * Each test launches HomeActivity, opens the settings page from the left menu, clicks settings
 * rows and checks stored config values, request counts from StubServer and the visible texts. Rows
 * that start another activity go through open, which takes the intent Robolectric recorded and
 * launches it, so the new screen can be driven. The update tests lower the version held in the
 * AppConstants singleton so that the server offers 1.2.0. They restore that version in a finally
 * block, because the singleton outlives the test.
 */
package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.calmelia.tv.logger.util.constant.AppConstants;
import com.sohu.tvcontroller.stub.StubServer;
import com.sohu.tvcontroller.util.XmppConnection;
import com.sohu.tvcontroller.util.ConfigUtils;

/**
 * Settings, reached from the home screen's menu: the switches, the update check, about, feedback,
 * the help guide; the agreement, reached from the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private AppHost host;
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		host = new AppHost();
		home = host.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
		host.runUntil(null, 300);
		// Every test begins on the settings page.
		openFromMenu(R.id.settingView);
	}

	/** As the app does on leaving: the chat session the ranking opened is closed. */
	@After
	public void closeChat() {
		XmppConnection.getInstance().closeConnection();
	}

	@Test
	public void switchesArePersistedAndUpdateCheckedByHand() throws Exception {
		// Each switch row flips a stored boolean; one click on each leaves both true.
		home.findViewById(R.id.switchRemoteShock).performClick();
		home.findViewById(R.id.switchDLNAconnectLayout).performClick();
		assertTrue(ConfigUtils.getConfigBoolean(app, "config_reomte_controller_shock"));
		assertTrue(ConfigUtils.getConfigBoolean(app, "config_lock_message"));
		// A new settings page starts from the stored values.
		openFromMenu(R.id.rankingView);
		openFromMenu(R.id.settingView);
		home.findViewById(R.id.switchRemoteShock).performClick();
		assertFalse(ConfigUtils.getConfigBoolean(app, "config_reomte_controller_shock"));

		// Counted before the click; a manual check must send exactly one more update request.
		int checks = StubServer.hits("/api/update").size();
		home.findViewById(R.id.personalCheckLayout).performClick();
		host.runUntil(null, 1500);
		assertEquals(checks + 1, StubServer.hits("/api/update").size());
		assertTrue(host.visibleTexts().contains(app.getString(R.string.fragment_set_version_check_new)));
	}

	@Test
	public void aVersionOfferedAfterStartDownloadsToItsNamedFile() throws Exception {
		AppConstants constants = AppConstants.getInstance();
		// The shipped version is kept so that finally can restore it in the shared AppConstants
		// instance.
		String shipped = constants.getSver();
		constants.setSver("1.1.9"); // the server offers 1.2.0 only after the start's check
		try {
			home.findViewById(R.id.personalCheckLayout).performClick();
			host.runUntil(null, 1500);
			assertTrue(host.visibleTexts().contains("1.2.0: faster search, cloud favourites"));
			// OK in the update dialog starts the download; the loop then waits up to 100 runs of
			// 100 ms for home to finish.
			ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
			for (int i = 0; i < 100 && !home.isFinishing(); i++) {
				host.runUntil(null, 100);
			}
			assertTrue(home.isFinishing()); // the APK is handed to the installer
			// The file is named from the offered version, update/tvcontroller-1.2.0.apk under the
			// cache directory, and must not be empty.
			assertTrue(new File(app.getCacheDir(), "update/tvcontroller-1.2.0.apk").length() > 0);
		} finally {
			constants.setSver(shipped);
		}
	}

	@Test
	public void forcedUpdateRefusedByHandClosesHome() throws Exception {
		AppConstants constants = AppConstants.getInstance();
		String shipped = constants.getSver();
		// Version 0.9 gets the same 1.2.0 offer as a forced update, so cancelling it closes home.
		constants.setSver("0.9");
		try {
			home.findViewById(R.id.personalCheckLayout).performClick();
			host.runUntil(null, 1500);
			assertTrue(host.visibleTexts().contains("1.2.0: faster search, cloud favourites"));
			ShadowDialog.getLatestDialog().findViewById(R.id.cannelButton).performClick();
			// No run is needed here: home is already finishing right after the cancel click.
			assertTrue(home.isFinishing());
		} finally {
			constants.setSver(shipped);
		}
	}

	@Test
	public void aboutShowsTheVersion() throws Exception {
		open(R.id.personalAboutLayout, AboutActivity.class);
		List<String> texts = host.visibleTexts();
		assertTrue(texts.contains(app.getString(R.string.fragment_set_about)));
		// version_name_label is formatted with 1.2.0, the version the about screen must show.
		assertTrue(texts.contains(app.getString(R.string.version_name_label, "1.2.0")));
	}

	@Test
	public void feedbackIsPostedAndEmptyTextRefused() throws Exception {
		FeedbackActivity feedback = open(R.id.personalFeedbackLayout, FeedbackActivity.class);
		int posts = StubServer.hits("/api/feedback").size();
		// Submitting an empty box shows data_no and sends no request, as the unchanged count
		// shows.
		feedback.findViewById(R.id.submitButton).performClick();
		host.runUntil(null, 300);
		assertTrue(host.visibleTexts().contains(app.getString(R.string.data_no)));
		assertEquals(posts, StubServer.hits("/api/feedback").size());

		((EditText) feedback.findViewById(R.id.inputEditText)).setText("The search misses Blue River");
		feedback.findViewById(R.id.submitButton).performClick();
		host.runUntil(null, 1500);
		List<Map<String, String>> hits = StubServer.hits("/api/feedback");
		assertEquals(posts + 1, hits.size());
		// hits.get(posts) is the request this submit added, since the list held posts entries
		// before it.
		assertEquals("POST", hits.get(posts).get("_method"));
		assertEquals("The search misses Blue River", hits.get(posts).get("content"));
		assertTrue(host.visibleTexts().contains(app.getString(R.string.activity_feedback_submit_ok)));
	}

	@Test
	public void helpGuideShowsThreePagesAndCloses() throws Exception {
		UserTeachActivity guide = open(R.id.personalHelpLayout, UserTeachActivity.class);
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		assertEquals(3, pager.getAdapter().getCount());
		// Index 2 is the third and last page, where the finish button shows its text.
		pager.setCurrentItem(2);
		host.runUntil(null, 300);
		TextView finish = (TextView) guide.findViewById(R.id.finishTextViewButton);
		assertEquals(app.getString(R.string.userteach_finish_first_not), finish.getText().toString());
		finish.performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void agreementFromLoginShowsTheShippedText() throws Exception {
		// The agreement link is on the login page, which the personal menu entry opens.
		openFromMenu(R.id.personalView);
		AgreementActivity agreement = open(R.id.agreementTextView, AgreementActivity.class);
		String text = ((TextView) agreement.findViewById(R.id.contentTextView)).getText().toString();
		// The text must begin with the agreement heading followed by CRLF, exactly as the shipped
		// text has it.
		assertTrue(text.startsWith("用户协议\r\n"));
		assertTrue(host.visibleTexts().contains(app.getString(R.string.activity_agreement_title)));
	}

	@Test
	public void helpImageAndEditionInfoScreens() throws Exception {
		// Neither is opened by any screen; started with the intents the code describes.
		Intent help = new Intent(app, UserTeachFloatActivity.class);
		// dg_drawableId names the image to show; tapping it sets RESULT_OK and finishes the
		// screen.
		help.putExtra("dg_drawableId", R.drawable.controller_help);
		UserTeachFloatActivity image = host.launch(UserTeachFloatActivity.class, help);
		image.findViewById(R.id.imageView).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(image).getResultCode());
		assertTrue(image.isFinishing());

		host.launch(EditionInfoActivity.class, new Intent(app, EditionInfoActivity.class));
		// edition_info is formatted with version 1.2.0 and 0.
		assertTrue(host.visibleTexts().contains(app.getString(R.string.edition_info, "1.2.0", 0)));
	}

	/**
	 * Opens the sliding menu, picks the item and runs 500 ms so the new content is in place.
	 */
	private void openFromMenu(int item) throws Exception {
		home.findViewById(R.id.actionbarLeftImageView).performClick();
		home.findViewById(item).performClick();
		host.runUntil(null, 500);
	}

	/** Clicks a view of the home screen and runs the activity that it starts. */
	private <T extends Activity> T open(int view, Class<T> cls) throws Exception {
		home.findViewById(view).performClick();
		// getNextStartedActivity removes the recorded intent; its class is checked before that
		// same intent is launched.
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(cls.getName(), next.getComponent().getClassName());
		return host.launch(cls, next);
	}
}
