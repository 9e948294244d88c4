package com.calmelia.tv.util.fragment;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * An AsyncTaskLoader that keeps its last result. LoaderFragmentHelper forces each load, so a start
 * only delivers the kept result (and loads again only if the content changed). A load that ends
 * while the loader is stopped is kept and delivered at the next start. Reset cancels and forgets.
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
    protected void onReset() {
        super.onReset();
        cancelLoad();
        mData = null;
    }
}
