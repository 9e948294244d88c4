/*
 * Runs the QR scanner inside HomeActivity with a camera that reads its preview frames from an
 * image file. openFromMenu opens the scanner the way a user would and fires the preview surface
 * callbacks. show writes a 240×240 PNG and points ImageFileCamera's system property at it.
 * feedFrame pushes one frame built from that image and lets the app run. Tests repeat feedFrame,
 * up to a limit, until the expected screen or view state appears. They then check the app's
 * intents and visible texts, and the test server's record of requests read through server.
 */
package com.sohu.tvcontroller.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.entity.UserCenterLoginResponseRoot;
import com.calmelia.tv.personalcenter.cloud.UserCenterResponse;
import com.calmelia.tv.util.MD5Utils;
import com.calmelia.tv.util.constant.URLConstants;
import com.calmelia.tv.util.net.HttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.barcode.core.ViewfinderView;
import com.google.zxing.camera.ImageFileCamera;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sohu.tvcontroller.AppHost;
import com.sohu.tvcontroller.ChatActivity;
import com.sohu.tvcontroller.HomeActivity;
import com.sohu.tvcontroller.R;
import com.sohu.tvcontroller.TestServer;
import com.sohu.tvcontroller.util.ConfigUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * The QR scanning screen as the app hosts it: HomeActivity's fragment 14, opened from the left
 * menu or by the TV login link; the camera sees generated QR images.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureFragmentTest {

	/**
	 * Holds the PNGs that show writes; JUnit deletes the folder after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * Set by openFromMenu, or directly by a test, before feedFrame uses it; each test starts with
	 * a fresh host.
	 */
	private AppHost host;

	@After
	public void clearImage() {
		// The image path is a JVM-wide system property, so without this the next test's camera
		// would start on this test's image.
		System.clearProperty(ImageFileCamera.IMAGE_PROPERTY);
	}

	@Test
	public void scannedVideoCodeOpensItsChatScreen() throws Exception {
		CaptureFragment fragment = openFromMenu();
		show("http://tv.example/play?vid=100102&cid=2");
		// Decoding can take several frames, so frames are fed until ChatActivity is current; the
		// limit of 100 frames of about 50 ms each makes a failed decode end at the assertion
		// instead of looping forever.
		for (int i = 0; i < 100 && !(host.current.get() instanceof ChatActivity); i++) {
			feedFrame(fragment);
		}
		assertEquals(ChatActivity.class, host.current.get().getClass());
		// The server's hit record for the detail request must carry the vid taken from the scanned
		// link.
		assertTrue(server("/debug/hits?path=/api/video/detail").contains("\"vid\":\"100102\""));
		// The query values reach the intent with their types: vid=100102 arrives as the long
		// 100102 and cid=2 as the int 2.
		assertEquals(100102L, host.current.getIntent().getLongExtra("VID", 0));
		assertEquals(2, host.current.getIntent().getIntExtra("CID", 0));
		assertTrue(host.visibleTexts().contains("Blue River 02"));
	}

	/** The screen destroyed (turned, or closed by the system) while the scanned video is looked up: the lookup ends with it. */
	@Test
	public void aLookupStillRunningWhenTheScreenIsDestroyedEndsWithIt() throws Exception {
		CaptureFragment fragment = openFromMenu();
		show("http://tv.example/play?vid=100102&cid=2");
		// background work started from here on waits until the screen is gone
		List<Runnable> waiting = new ArrayList<>();
		// From here on each AsyncTask is only added to the list, so the lookup started by the
		// decode cannot finish before the screen is destroyed.
		ShadowPausedAsyncTask.overrideExecutor(waiting::add);
		// Frames are fed until the viewfinder is no longer visible, which is the state the test
		// takes as a decoded code.
		for (int i = 0; i < 100 && fragment.getViewfinderView().getVisibility() == View.VISIBLE; i++) {
			feedFrame(fragment);
		}
		// The whole lifecycle ends before any queued task runs, so each result arrives for a
		// screen that no longer exists.
		host.current.pause().stop().destroy();
		for (Runnable work : waiting) {
			work.run();
		}
		// Delivers whatever the tasks posted to the main thread; without it a late startActivity
		// would not be seen yet.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void tvLoginLinkAuthorisesTheTvForTheLoggedInUser() throws Exception {
		host = new AppHost();
		// Stores a logged-in user first, so the login link leads to the confirmation dialog and
		// not to the login-permission prompt.
		logIn("vip@example.com", "123456");
		// the link opened from outside the app, as the system resolves it
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tv.example/v2/qrcode/login?gid=tv-box-7"));
		intent.addCategory(Intent.CATEGORY_BROWSABLE);
		// Resolving through the package manager proves the manifest's filter sends this browsable
		// link to HomeActivity.
		ResolveInfo found = app.getPackageManager().resolveActivity(intent, 0);
		assertEquals(HomeActivity.class.getName(), found.activityInfo.name);
		// Makes the intent explicit so the host launches the class that was resolved, still
		// carrying the link as its data.
		intent.setClassName(app, found.activityInfo.name);
		host.launch(HomeActivity.class, intent);
		host.runUntil(null, 300);
		assertTrue(host.visibleTexts().contains(app.getString(R.string.fragment_captrue_dialog_content)));
		// Confirming the dialog is what sends the authorisation request.
		ShadowDialog.getLatestDialog().findViewById(R.id.okButton).performClick();
		host.runUntil(null, 5000);
		// The server's state maps the gid from the link to the logged-in passport.
		assertTrue(server("/debug/state").contains("\"tv-box-7\":\"vip@example.com\""));
		assertEquals(app.getString(R.string.fragment_capture_authorize_ok), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void imageWithoutCodeKeepsScanningAndATvLoginCodeAsksToLogInFirst() throws Exception {
		CaptureFragment fragment = openFromMenu();
		// null gives an empty BitMatrix, so every pixel is white and there is nothing to decode.
		show(null);
		for (int i = 0; i < 10; i++) {
			feedFrame(fragment);
		}
		// After ten blank frames only the scan label is shown: no dialog, prompt or error
		// appeared.
		assertEquals(Arrays.asList(app.getString(R.string.scale_login_label)), host.visibleTexts());
		show("http://tv.example/v2/qrcode/login?gid=tv-box-8");
		// Stops as soon as a second visible text appears next to the scan label.
		for (int i = 0; i < 100 && host.visibleTexts().size() == 1; i++) {
			feedFrame(fragment);
		}
		assertTrue(host.visibleTexts().contains(app.getString(R.string.login_permission)));
		// With nobody logged in, no request for this gid may reach the server.
		assertFalse(server("/debug/hits?path=/v2/qrcode/login").contains("tv-box-8"));
	}

	@Test
	public void viewfinderDrawsTheDimmedSurroundingsTheFrameAndTheLaser() throws Exception {
		CaptureFragment fragment = openFromMenu();
		ViewfinderView viewfinder = fragment.getViewfinderView();
		// The bitmap matches the view's size, so view coordinates can be used directly as pixel
		// coordinates.
		Bitmap bitmap = Bitmap.createBitmap(viewfinder.getWidth(), viewfinder.getHeight(), Bitmap.Config.ARGB_8888);
		viewfinder.draw(new Canvas(bitmap));
		// The frame's top-left corner is private to the view and is read by reflection.
		int left = ReflectionHelpers.getField(viewfinder, "point1X");
		int top = ReflectionHelpers.getField(viewfinder, "point1Y");
		// The test expects the square frame's side to be 0.8 of the framing rectangle's height;
		// for example, a height of 500 gives a side of 400.
		int side = (int) (fragment.getCameraManager().getFramingRect().height() * 0.8f);
		// Pixel (1,1) lies outside the frame, so it must carry the mask colour.
		assertEquals(app.getResources().getColor(R.color.viewfinder_mask), bitmap.getPixel(1, 1));
		int corner = bitmap.getPixel(left + 1, top + 1);
		// Just inside the corner there must be a visible, mostly green mark: green more than twice
		// red.
		assertTrue(Color.alpha(corner) > 0 && Color.green(corner) > 2 * Color.red(corner));
		// The middle of the left edge, one pixel in, is left fully transparent: the corner marks
		// end before it and the inside is not dimmed.
		assertEquals(0, bitmap.getPixel(left + 1, top + side / 2));
		// The frame's top edge at mid-width carries the laser's colour as the test expects it on
		// the first draw.
		assertEquals(0xffff3030, bitmap.getPixel(left + side / 2, top));
	}

	/** Starts the home screen as the welcome screen does and picks the scanner in the left menu. */
	private CaptureFragment openFromMenu() throws Exception {
		host = new AppHost();
		// Launched with an explicit intent and no extras, as the welcome screen starts it.
		HomeActivity home = host.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
		host.runUntil(null, 500);
		// Opens the left menu; the scanner item is clicked only after that.
		home.findViewById(R.id.actionbarLeftImageView).performClick();
		home.findViewById(R.id.scaleView).performClick();
		host.runUntil(null, 300);
		// The scanner replaces whatever fragment is in the container, so the fragment found there
		// is the one just opened.
		CaptureFragment fragment = (CaptureFragment) home.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
		// the platform creates the preview surface: Robolectric's holder only keeps the callbacks
		SurfaceView preview = (SurfaceView) fragment.getView().findViewById(R.id.preview_view);
		// Each registered callback receives the holder, in the order the fake holder keeps them,
		// as if the platform had just created the surface.
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(preview.getHolder());
		}
		return fragment;
	}

	/** Logs in at the stand-in server and keeps the user as LoginFragment does. */
	private void logIn(String passport, String password) throws Exception {
		// Sends the MD5 of the password to the login URL, then parses the nested reply with a
		// TypeToken, because the generic type is erased at runtime. The user is taken from data,
		// then data again, then user.
		SohuUser user = new Gson().<UserCenterResponse<UserCenterLoginResponseRoot>>fromJson(
				HttpUtils.getHttpStr(app, URLConstants.getLoginUrl(passport, MD5Utils.crypt(password), "phone")),
				new TypeToken<UserCenterResponse<UserCenterLoginResponseRoot>>() {
				}.getType()).getData().getData().getUser().getSohuUser();
		// The stored user keeps the hashed password, as it is sent at login.
		user.setPassword(MD5Utils.crypt(password));
		ConfigUtils.setUserData(app, user, user.getPassport());
	}

	/** What the stand-in server answers at path: its record of requests and state. */
	private String server(String path) throws Exception {
		// The base URL that TestServer.start returns has the path appended, so the path must start
		// with a slash and carry its own query.
		return HttpUtils.getHttpStr(app, TestServer.start() + path);
	}

	/** Sends the camera's next preview frame and lets the app run briefly. */
	private void feedFrame(CaptureFragment fragment) throws Exception {
		// The Camera object is private to the camera manager and is read by reflection.
		Camera camera = ReflectionHelpers.getField(fragment.getCameraManager(), "camera");
		// Robolectric hands the frame to the preview callback that the app registered.
		shadowOf(camera).invokePreviewCallback(ImageFileCamera.previewFrame(camera));
		host.runUntil(null, 50);
	}

	/** Writes the image the camera sees: a QR code holding text, or a blank page. */
	private void show(String text) throws Exception {
		// QRCodeWriter scales the code, quiet zone included, to fill 240×240, the same size as the
		// image below.
		BitMatrix matrix = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_BYTE_GRAY);
		for (int y = 0; y < 240; y++) {
			for (int x = 0; x < 240; x++) {
				// Modules that are set become black and all others white; in a grayscale image
				// this gives the full contrast the decoder needs.
				image.setRGB(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
			}
		}
		// A new file for each call, so an image shown earlier is never overwritten while the
		// camera may still be reading it.
		File file = folder.newFile();
		ImageIO.write(image, "png", file);
		System.setProperty(ImageFileCamera.IMAGE_PROPERTY, file.getPath());
	}
}
