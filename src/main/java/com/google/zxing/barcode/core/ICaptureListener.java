/*
 * Contract for a capture screen: exposes its viewfinder overlay, handler and camera manager, and
 * accepts decode results and activity results.
 */
package com.google.zxing.barcode.core;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;

import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;

public interface ICaptureListener {

    ViewfinderView getViewfinderView();

    Handler getHandler();

    CameraManager getCameraManager();

    void setResult(int resultCode, Intent returnData);

    void handleDecode(Result rawResult, Bitmap barcode);

    void drawViewfinder();
}
