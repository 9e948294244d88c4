/*
 * Runs the barcode scan loop end to end on real pixels. Setup opens the camera driver and builds a
 * CaptureActivityHandler for QR codes, whose listener appends each decoded Result to the shared
 * decoded list. The test renders a PNG, points ImageFileCamera at it through a system property,
 * and then pushes preview frames through Robolectric's camera shadow. It idles the main looper
 * between frames until the listener has a result, and teardown quits the handler, closes the
 * driver and clears the property.
 */
package com.google.zxing.barcode.core;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.camera.ImageFileCamera;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The scan loop on real pixels: the camera (Robolectric's, fed by the image-file stand-in) sends
 * preview frames, the decode thread reads them with zxing, and the capture listener gets the text.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityHandlerTest {

	private static final String CODE = "http://tv.example/play?vid=1001&cid=2";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Filled only by Listener.handleDecode; the frame loop polls it to know when to stop.
	 */
	private final List<Result> decoded = new ArrayList<Result>();
	private CameraManager cameraManager;
	private CaptureActivityHandler handler;
	private Camera camera;

	@Before
	public void startScanning() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		cameraManager = new CameraManager(app);
		cameraManager.openDriver(new SurfaceView(app).getHolder());
		handler = new CaptureActivityHandler(new Listener(), EnumSet.of(BarcodeFormat.QR_CODE),
				"UTF-8", cameraManager);
		// The Camera is private to CameraManager, so it is read by reflection; shadowOf needs this
		// exact instance to fire its preview callback.
		camera = ReflectionHelpers.getField(cameraManager, "camera");
	}

	@After
	public void stop() {
		handler.quitSynchronously();
		cameraManager.closeDriver();
		// System properties live for the whole JVM, so leaving this set would point a later test
		// at this test's deleted temp image.
		System.clearProperty(ImageFileCamera.IMAGE_PROPERTY);
	}

	@Test
	public void frameWithoutCodeKeepsScanningAndTheCodeShownNextReachesTheListener() throws Exception {
		showImage(null);
		// The blank frame is sent exactly once; after that the code is shown, so any later result
		// must come from the QR image.
		shadowOf(camera).invokePreviewCallback(ImageFileCamera.previewFrame(camera));
		showImage(CODE);
		// this frame is taken only once decoding of the blank one failed and asked for another
		sendFramesUntilDecoded();
		// Exactly one result: the loop stops as soon as decoded is non-empty, so no second frame
		// gets decoded.
		assertEquals(1, decoded.size());
		assertEquals(CODE, decoded.get(0).getText());
	}

	private void sendFramesUntilDecoded() throws Exception {
		// At most 100 rounds of 20 ms, about 2 s; the sleep gives the decode thread time, and the
		// idle runs whatever it posted to the main looper.
		for (int i = 0; i < 100 && decoded.isEmpty(); i++) {
			shadowOf(camera).invokePreviewCallback(ImageFileCamera.previewFrame(camera));
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Writes the image the camera sees: a QR code holding text, or a blank page. */
	private void showImage(String text) throws Exception {
		BufferedImage image = new BufferedImage(240, 240, BufferedImage.TYPE_BYTE_GRAY);
		// new BitMatrix(240) has no bits set, so every pixel below comes out white; QRCodeWriter
		// fills the same 240x240 grid.
		BitMatrix matrix = text == null ? new BitMatrix(240) : new QRCodeWriter().encode(text,
				BarcodeFormat.QR_CODE, 240, 240);
		for (int y = 0; y < 240; y++) {
			for (int x = 0; x < 240; x++) {
				image.setRGB(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
			}
		}
		// Each call gets a fresh file, so showing the code moves the property to a new path rather
		// than overwriting the blank image.
		File file = folder.newFile();
		ImageIO.write(image, "png", file);
		System.setProperty(ImageFileCamera.IMAGE_PROPERTY, file.getPath());
	}

	private class Listener implements ICaptureListener {
		public ViewfinderView getViewfinderView() {
			return null;
		}

		public Handler getHandler() {
			return handler;
		}

		public CameraManager getCameraManager() {
			return cameraManager;
		}

		public void setResult(int resultCode, Intent returnData) {
		}

		public void handleDecode(Result rawResult, Bitmap barcode) {
			decoded.add(rawResult);
		}

		public void drawViewfinder() {
		}
	}
}
