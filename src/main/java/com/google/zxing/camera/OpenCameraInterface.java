package com.google.zxing.camera;

import android.hardware.Camera;

/**
 * Opens the camera the scanner uses.
 */
interface OpenCameraInterface {

  /**
   * @return the opened camera, or null if there is none
   */
  Camera open();

}
