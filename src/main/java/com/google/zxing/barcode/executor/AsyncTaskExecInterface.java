package com.google.zxing.barcode.executor;

import android.os.AsyncTask;

/**
 * Executes an {@link AsyncTask} with the given arguments.
 */
public interface AsyncTaskExecInterface {

  <T> void execute(AsyncTask<T,?,?> task, T... args);

}
