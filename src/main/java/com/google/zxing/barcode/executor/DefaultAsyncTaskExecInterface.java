package com.google.zxing.barcode.executor;

import android.os.AsyncTask;

/**
 * Runs the task on {@link AsyncTask#THREAD_POOL_EXECUTOR}: a long-waiting task (the inactivity
 * timer) then does not hold up the app's other AsyncTasks, which share the serial executor.
 */
public final class DefaultAsyncTaskExecInterface implements AsyncTaskExecInterface {

  @Override
  public <T> void execute(AsyncTask<T,?,?> task, T... args) {
    task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, args);
  }

}
