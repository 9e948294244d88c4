package com.google.zxing.barcode.core;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.camera.CameraManager;

import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The thread that decodes preview frames, off the UI thread; its {@link DecodeHandler} reports
 * each frame's outcome to the result handler.
 */
final class DecodeThread extends Thread {

  private final Handler resultHandler;
  private final CameraManager cameraManager;
  private final Map<DecodeHintType,Object> hints;
  private final CountDownLatch handlerInitLatch;
  private Handler handler;

  DecodeThread(Handler resultHandler, CameraManager cameraManager,
      Collection<BarcodeFormat> decodeFormats, String characterSet) {
    this.resultHandler = resultHandler;
    this.cameraManager = cameraManager;
    handlerInitLatch = new CountDownLatch(1);
    hints = new EnumMap<DecodeHintType,Object>(DecodeHintType.class);
    if (decodeFormats != null && !decodeFormats.isEmpty()) {
      hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
    }
    if (characterSet != null) {
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }
  }

  /**
   * @return the handler that takes R.id.decode and R.id.quit, once the thread runs
   */
  Handler getHandler() {
    try {
      handlerInitLatch.await();
    } catch (InterruptedException ie) {
      Thread.currentThread().interrupt();
    }
    return handler;
  }

  @Override
  public void run() {
    Looper.prepare();
    handler = new DecodeHandler(resultHandler, cameraManager, hints);
    handlerInitLatch.countDown();
    Looper.loop();
  }

}
