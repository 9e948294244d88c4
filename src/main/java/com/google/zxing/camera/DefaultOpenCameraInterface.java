package com.google.zxing.camera;

import android.hardware.Camera;

/**
 * Implementation of {@link OpenCameraInterface} that opens the default camera.
 */
final class DefaultOpenCameraInterface implements OpenCameraInterface {
  @Override
  public Camera open() {
    // With no id, Camera.open() opens the first back-facing camera, or returns null if the device
    // has none.
    return Camera.open();
  }
}
