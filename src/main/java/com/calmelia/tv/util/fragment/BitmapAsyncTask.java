package com.calmelia.tv.util.fragment;

import android.os.AsyncTask;

/**
 * The task type of the image workers (ImageFetcher.BitmapWorkerTask): an AsyncTask.
 */
public abstract class BitmapAsyncTask<Params, Progress, Result> extends
        AsyncTask<Params, Progress, Result> {
}
