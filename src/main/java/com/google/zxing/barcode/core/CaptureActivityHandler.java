package com.google.zxing.barcode.core;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.camera.CameraManager;
import com.sohu.tvcontroller.R;

import java.util.Collection;

/**
 * Runs the scan on the UI thread: starts the preview and the decode thread, passes each preview
 * frame to decoding, asks for the next frame when one holds no code, and hands a decoded code to
 * the capture screen.
 */
public final class CaptureActivityHandler extends Handler {

  private enum State {
    PREVIEW,
    SUCCESS,
    DONE
  }

  private final ICaptureListener listener;
  private final DecodeThread decodeThread;
  private final CameraManager cameraManager;
  private State state;

  public CaptureActivityHandler(ICaptureListener listener, Collection<BarcodeFormat> decodeFormats,
      String characterSet, CameraManager cameraManager) {
    this.listener = listener;
    this.cameraManager = cameraManager;
    decodeThread = new DecodeThread(this, cameraManager, decodeFormats, characterSet);
    decodeThread.start();
    state = State.SUCCESS;

    // Start ourselves capturing previews and decoding.
    cameraManager.startPreview();
    restartPreviewAndDecode();
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.restart_preview) {
      restartPreviewAndDecode();
    } else if (message.what == R.id.decode_succeeded) {
      state = State.SUCCESS;
      listener.handleDecode((Result) message.obj, null);
    } else if (message.what == R.id.decode_failed) {
      // We're decoding as fast as possible, so when one decode fails, start another.
      state = State.PREVIEW;
      cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    }
  }

  /**
   * Stops the preview and the decode thread, waiting half a second at most for the thread, and
   * drops any result still queued.
   */
  public void quitSynchronously() {
    state = State.DONE;
    cameraManager.stopPreview();
    Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
    quit.sendToTarget();
    try {
      decodeThread.join(500L);
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
    }

    // Be absolutely sure we don't send any queued up messages
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
  }

  private void restartPreviewAndDecode() {
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
      listener.drawViewfinder();
    }
  }

}
