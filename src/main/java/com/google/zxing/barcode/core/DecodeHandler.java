/*
 * Runs on the decode thread's looper. Each R.id.decode message carries one preview frame's bytes,
 * width and height. These are wrapped as luminance data, binarized and passed to a
 * MultiFormatReader whose hints are set once here. Every decode message gets one reply to the
 * result handler, and that reply drives the next frame request. After R.id.quit the looper stops
 * and any later message is ignored.
 */
package com.google.zxing.barcode.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.google.zxing.common.HybridBinarizer;
import com.sohu.tvcontroller.R;

import java.util.Map;

/**
 * Decodes one preview frame per R.id.decode message and answers the result handler with
 * R.id.decode_succeeded (the Result in obj) or R.id.decode_failed; R.id.quit ends the thread.
 */
final class DecodeHandler extends Handler {

  private final Handler resultHandler;
  private final CameraManager cameraManager;
  private final MultiFormatReader multiFormatReader;
  private boolean running = true;

  DecodeHandler(Handler resultHandler, CameraManager cameraManager, Map<DecodeHintType,Object> hints) {
    this.resultHandler = resultHandler;
    this.cameraManager = cameraManager;
    multiFormatReader = new MultiFormatReader();
    multiFormatReader.setHints(hints);
  }

  @Override
  public void handleMessage(Message message) {
    if (!running) {
      return;
    }
    if (message.what == R.id.decode) {
      decode((byte[]) message.obj, message.arg1, message.arg2);
    } else if (message.what == R.id.quit) {
      running = false;
      Looper.myLooper().quit();
    }
  }

  private void decode(byte[] data, int width, int height) {
    Result rawResult = null;
    LuminanceSource source = cameraManager.buildLuminanceSource(data, width, height);
    // A null source still ends in a decode_failed reply, so the scan loop keeps asking for frames.
    if (source != null) {
      BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
      try {
        rawResult = multiFormatReader.decodeWithState(bitmap);
      } catch (ReaderException re) {
        // no code in this frame
      } finally {
        // reset runs even after a ReaderException, clearing per-frame reader state before the next
        // frame.
        multiFormatReader.reset();
      }
    }
    if (rawResult != null) {
      Message.obtain(resultHandler, R.id.decode_succeeded, rawResult).sendToTarget();
    } else {
      Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
    }
  }

}
