package com.calmelia.tv.util.fragment;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * An AsyncTaskLoader that keeps its last result: starting delivers it again and loads only if the
 * content changed (LoaderFragmentHelper forces the first load, so a start does not load twice);
 * stopping cancels a running load; reset forgets it.
 */
public abstract class BaseAsyncTaskLoader<D> extends AsyncTaskLoader<D> {

    private D mData;

    public BaseAsyncTaskLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        if (isReset()) {
            return;
        }
        mData = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mData != null) {
            deliverResult(mData);
        }
        if (takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mData = null;
    }
}
