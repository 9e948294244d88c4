package com.calmelia.tv.util.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/**
 * A fragment that loads its data through a LoaderFragmentHelper over its own LoaderManager.
 * Loader ids: 1001 local (a Cursor), 1002 net, 1003 more; any other id is an ID loader. Subclasses
 * create the loaders in the onCreate*Loader methods and receive the results in the matching
 * on*LoadFinished methods.
 */
public abstract class LoaderFragment<D> extends Fragment implements
        LoaderFragmentHelper.SohuLoaderCallbacks<D> {

    private LoaderFragmentHelper<D> mLoaderHelper;

    /**
     * False until the first load: that one uses initLoader (taking over loaders kept from an
     * earlier instance), later ones restartLoader.
     */
    private boolean mHasStartLoaderManager = false;

    private final LoaderManager.LoaderCallbacks<Cursor> mLocalCallbacks = new LoaderManager.LoaderCallbacks<Cursor>() {

        @Override
        public Loader<Cursor> onCreateLoader(int id, Bundle args) {
            return onCreateLocalLoader(args);
        }

        @Override
        public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
            onLocalLoadFinished(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<Cursor> loader) {
        }
    };

    /**
     * Built on first use, when the fragment is attached and has its LoaderManager.
     */
    private LoaderFragmentHelper<D> getLoaderHelper() {
        if (mLoaderHelper == null) {
            mLoaderHelper = new LoaderFragmentHelper<D>(getLoaderManager(), this);
        }
        return mLoaderHelper;
    }

    public void loadLocal() {
        getLoaderHelper().loadLocal(mHasStartLoaderManager, mLocalCallbacks);
        mHasStartLoaderManager = true;
    }

    public void loadNet() {
        getLoaderHelper().loadNet(mHasStartLoaderManager);
        mHasStartLoaderManager = true;
    }

    public void loadMore() {
        getLoaderHelper().loadMore(mHasStartLoaderManager);
        mHasStartLoaderManager = true;
    }

    public void loadByID(int id) {
        getLoaderHelper().loadByID(mHasStartLoaderManager, id);
        mHasStartLoaderManager = true;
    }

    public void destroyByID(int id) {
        getLoaderHelper().destroyByID(id);
    }

    @Override
    public Loader<D> onCreateLoader(int id, Bundle args) {
        switch (id) {
        case LoaderFragmentHelper.ID_LOADER_NET:
            return onCreateNetLoader(args);
        case LoaderFragmentHelper.ID_LOADER_MORE:
            return onCreateMoreLoader(args);
        default:
            return onCreateIDLoader(id, args);
        }
    }

    @Override
    public void onLoadFinished(Loader<D> loader, D data) {
        switch (loader.getId()) {
        case LoaderFragmentHelper.ID_LOADER_NET:
            onNetLoadFinished(loader, data);
            break;
        case LoaderFragmentHelper.ID_LOADER_MORE:
            onMoreLoadFinished(loader, data);
            break;
        default:
            onIDLoadFinished(loader, data);
            break;
        }
    }

    @Override
    public void onLoaderReset(Loader<D> loader) {
    }

    @Override
    public void onLoadCancel(int idLoaderCancel) {
    }

    /**
     * 0 lets the load go ahead; anything else skips it.
     */
    @Override
    public int onWillLoad(int idLoaderWillLoad) {
        return 0;
    }

    public Loader<Cursor> onCreateLocalLoader(Bundle args) {
        return null;
    }

    public Loader<D> onCreateNetLoader(Bundle args) {
        return null;
    }

    public Loader<D> onCreateMoreLoader(Bundle args) {
        return null;
    }

    public Loader<D> onCreateIDLoader(int id, Bundle args) {
        return null;
    }

    public void onLocalLoadFinished(Loader<Cursor> loader, Cursor data) {
    }

    public void onNetLoadFinished(Loader<D> loader, D data) {
    }

    public void onMoreLoadFinished(Loader<D> loader, D data) {
    }

    public void onIDLoadFinished(Loader<D> loader, D data) {
    }

    /**
     * Called by subclasses once a successful result has been handled; a hook, empty here.
     */
    protected void onFinishLoadSuccess(Loader<D> loader) {
    }

    /**
     * A key the host activity hands on to this fragment; true when it is consumed. None is here.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }
}
