package com.google.zxing.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.List;

/**
 * Wraps the camera: opens and releases it, runs the preview, hands single preview frames to a
 * handler for decoding, and works out the framing rectangle the viewfinder shows.
 */
public final class CameraManager {

  private static final int MIN_FRAME_WIDTH = 240;
  private static final int MIN_FRAME_HEIGHT = 240;
  private static final int MAX_FRAME_WIDTH = 1200;
  private static final int MAX_FRAME_HEIGHT = 675;

  private final Context context;
  private final PreviewCallback previewCallback;
  private Camera camera;
  private Point cameraResolution;
  private Rect framingRect;
  private boolean previewing;

  public CameraManager(Context context) {
    this.context = context;
    previewCallback = new PreviewCallback();
  }

  /**
   * Opens the camera driver and shows its preview on the given surface.
   *
   * @param holder the surface the preview is drawn on
   * @throws IOException if the camera has no driver or cannot be opened
   */
  public synchronized void openDriver(SurfaceHolder holder) throws IOException {
    Camera theCamera = camera;
    if (theCamera == null) {
      theCamera = new DefaultOpenCameraInterface().open();
      if (theCamera == null) {
        throw new IOException("No camera");
      }
      camera = theCamera;
    }
    theCamera.setPreviewDisplay(holder);
    Camera.Size size = theCamera.getParameters().getPreviewSize();
    cameraResolution = new Point(size.width, size.height);
  }

  public synchronized boolean isOpen() {
    return camera != null;
  }

  /**
   * Releases the camera driver, if it is open.
   */
  public synchronized void closeDriver() {
    if (camera != null) {
      stopPreview();
      camera.release();
      camera = null;
      framingRect = null;
    }
  }

  public synchronized void startPreview() {
    Camera theCamera = camera;
    if (theCamera != null && !previewing) {
      theCamera.startPreview();
      previewing = true;
    }
  }

  public synchronized void stopPreview() {
    if (camera != null && previewing) {
      camera.stopPreview();
      previewCallback.setHandler(null, 0);
      previewing = false;
    }
  }

  /**
   * Turns the torch on or off, where the camera has one.
   */
  public synchronized void setTorch(boolean newSetting) {
    if (camera != null) {
      Camera.Parameters parameters = camera.getParameters();
      String mode = newSetting ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
      List<String> supported = parameters.getSupportedFlashModes();
      if (supported != null && supported.contains(mode)) {
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
      }
    }
  }

  /**
   * Asks for the next preview frame; it goes to the handler as message {@code message}, with the
   * frame bytes in obj and the frame width and height in arg1 and arg2.
   */
  public synchronized void requestPreviewFrame(Handler handler, int message) {
    Camera theCamera = camera;
    if (theCamera != null && previewing) {
      previewCallback.setHandler(handler, message);
      theCamera.setOneShotPreviewCallback(previewCallback);
    }
  }

  /**
   * The rectangle on screen where the viewfinder asks the user to hold the code: 5/8 of the
   * screen each way within set limits, centred.
   *
   * @return the framing rectangle in screen coordinates, or null before the camera is open
   */
  public synchronized Rect getFramingRect() {
    if (framingRect == null) {
      if (camera == null) {
        return null;
      }
      DisplayMetrics metrics = context.getResources().getDisplayMetrics();
      int width = findDesiredDimensionInRange(metrics.widthPixels, MIN_FRAME_WIDTH, MAX_FRAME_WIDTH);
      int height = findDesiredDimensionInRange(metrics.heightPixels, MIN_FRAME_HEIGHT, MAX_FRAME_HEIGHT);
      int leftOffset = (metrics.widthPixels - width) / 2;
      int topOffset = (metrics.heightPixels - height) / 2;
      framingRect = new Rect(leftOffset, topOffset, leftOffset + width, topOffset + height);
    }
    return framingRect;
  }

  private static int findDesiredDimensionInRange(int resolution, int hardMin, int hardMax) {
    int dim = 5 * resolution / 8;
    if (dim < hardMin) {
      return hardMin;
    }
    if (dim > hardMax) {
      return hardMax;
    }
    return dim;
  }

  /**
   * Wraps a preview frame (YUV, luminance plane first) for decoding; the whole frame is searched.
   */
  public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
    return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
  }

  /**
   * Passes one preview frame to the handler that asked for it.
   */
  private final class PreviewCallback implements Camera.PreviewCallback {

    private Handler previewHandler;
    private int previewMessage;

    synchronized void setHandler(Handler previewHandler, int previewMessage) {
      this.previewHandler = previewHandler;
      this.previewMessage = previewMessage;
    }

    @Override
    public synchronized void onPreviewFrame(byte[] data, Camera camera) {
      Handler thePreviewHandler = previewHandler;
      Point resolution = cameraResolution;
      if (thePreviewHandler != null && resolution != null) {
        thePreviewHandler.obtainMessage(previewMessage, resolution.x, resolution.y, data)
            .sendToTarget();
        previewHandler = null;
      }
    }
  }

}
