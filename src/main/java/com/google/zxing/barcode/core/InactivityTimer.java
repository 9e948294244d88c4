package com.google.zxing.barcode.core;

import android.app.Activity;
import android.os.AsyncTask;

import com.google.zxing.barcode.executor.AsyncTaskExecInterface;
import com.google.zxing.barcode.executor.AsyncTaskExecManager;

/**
 * Finishes the activity after a period of inactivity. Each {@link #onActivity()} starts the wait
 * anew; pausing stops it and resuming starts it again.
 */
public final class InactivityTimer {

  /** Five minutes without a scan. */
  private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

  private final Activity activity;
  private final AsyncTaskExecInterface taskExec;
  private InactivityAsyncTask inactivityTask;

  public InactivityTimer(Activity activity) {
    this.activity = activity;
    taskExec = new AsyncTaskExecManager().build();
    onActivity();
  }

  public synchronized void onActivity() {
    cancel();
    inactivityTask = new InactivityAsyncTask();
    taskExec.execute(inactivityTask);
  }

  public synchronized void onPause() {
    cancel();
  }

  public synchronized void onResume() {
    onActivity();
  }

  private synchronized void cancel() {
    AsyncTask<?,?,?> task = inactivityTask;
    if (task != null) {
      task.cancel(true);
      inactivityTask = null;
    }
  }

  public void shutdown() {
    cancel();
  }

  private final class InactivityAsyncTask extends AsyncTask<Object,Object,Object> {
    @Override
    protected Object doInBackground(Object... objects) {
      try {
        Thread.sleep(INACTIVITY_DELAY_MS);
        activity.finish();
      } catch (InterruptedException e) {
        // cancelled: there was activity, or the screen went away
      }
      return null;
    }
  }

}
