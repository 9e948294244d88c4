/*
 * Coordinates Android loaders for a fragment through one LoaderManager, passing loader creation
 * and results on to a SohuLoaderCallbacks delegate and dropping results from loaders it no longer
 * tracks. The network and load-more loaders share one slot, mCurrentLoaderId. Starting either one
 * cancels and destroys both first, so at most one of them reports results. Loaders started through
 * loadByID are tracked separately in mIDLoaderIdMap and can run alongside that slot. The local
 * loader is wired to callbacks supplied by the caller, so its results never pass through this
 * helper's filtering.
 */
package com.calmelia.tv.util.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;

import java.util.HashMap;

public class LoaderFragmentHelper<D> implements LoaderManager.LoaderCallbacks<D> {

    static final int ID_LOADER_LOCAL = 1001;

    public static final int ID_LOADER_NET = 1002;

    public static final int ID_LOADER_MORE = 1003;

    /**
     * Id of the network or load-more loader whose results are still awaited, where 0 means none.
     * It goes back to 0 once that loader finishes or resets.
     */
    int mCurrentLoaderId = 0;

    private final LoaderManager mLoaderManager;

    private final SohuLoaderCallbacks<D> mCallbacks;
    
    private static final String PREFIX_LOADERID_KEY = "loader_id_";
    
    /**
     * Works as a set of the ids started by loadByID. Each key is the prefix plus the id and its
     * value is the same id, so a lookup that returns the id means the id is tracked.
     */
    private final HashMap<String, Integer> mIDLoaderIdMap = new HashMap<String, Integer>();

    @Override
    public Loader<D> onCreateLoader(int id, Bundle args) {
        // Creation is delegated for every id, including the ids started by loadByID.
        return mCallbacks.onCreateLoader(id, args);
    }

    @Override
    public void onLoadFinished(Loader<D> loader, D cursor) {
        int loaderId = loader.getId();
        // Results are forwarded only for the current slot loader or a tracked loadByID loader;
        // anything else is dropped. The slot is cleared before forwarding so the delegate can call
        // loadNet or loadMore from inside the callback without hitting their already-current
        // guard.
        if (loaderId == mCurrentLoaderId) {
            mCurrentLoaderId = 0;
            mCallbacks.onLoadFinished(loader, cursor);
        }else if(getIDLoaderId(loaderId) == loaderId) {
            removeIDLoaderId(loaderId);
            mCallbacks.onLoadFinished(loader, cursor);
        }
    }

    @Override
    public void onLoaderReset(Loader<D> loader) {
        int loaderId = loader.getId();
        // Uses the same filtering as onLoadFinished, so a reset also frees the slot or the tracked
        // id.
        if (loaderId == mCurrentLoaderId) {
            mCurrentLoaderId = 0;
            mCallbacks.onLoaderReset(loader);
        }else if(getIDLoaderId(loaderId) == loaderId) {
            removeIDLoaderId(loaderId);
            mCallbacks.onLoaderReset(loader);
        }
    }

    LoaderFragmentHelper(LoaderManager loaderManager, SohuLoaderCallbacks<D> callbacks) {
        mLoaderManager = loaderManager;
        mCallbacks = callbacks;
    }

    /**
     * When hasStartLoaderManager is true, restartLoader discards any existing loader with this id.
     * Otherwise initLoader reuses an existing loader with this id.
     */
    void loadLocal(boolean hasStartLoaderManager, LoaderManager.LoaderCallbacks<Cursor> callbacks) {
        final LoaderManager lm = mLoaderManager;
        Loader<Cursor> loaderLocal = null;
        if (hasStartLoaderManager) {
            loaderLocal = lm.restartLoader(ID_LOADER_LOCAL, null, callbacks);
        } else
            loaderLocal = lm.initLoader(ID_LOADER_LOCAL, null, callbacks);

        // An AsyncTaskLoader gets forceLoad so that a new background load begins even when the
        // loader already holds data. Other loaders only get startLoading.
        if (loaderLocal != null) {
            if (loaderLocal instanceof AsyncTaskLoader) {
                AsyncTaskLoader<Cursor> asyncTaskLoader = (AsyncTaskLoader<Cursor>) loaderLocal;
                asyncTaskLoader.forceLoad();
            } else
                loaderLocal.startLoading();
        }
    }

    void loadNet(boolean hasStartLoaderManager) {
        // A second call while the network loader is current does nothing, so an in-flight request
        // is not restarted. destroyAll runs first to cancel whichever slot loader is active, for
        // example the load-more loader.
        if (mCurrentLoaderId != ID_LOADER_NET) {
            destroyAll();
            Loader<D> loaderNet = null;
            final LoaderManager lm = mLoaderManager;
            if (hasStartLoaderManager) {
                loaderNet = lm.restartLoader(ID_LOADER_NET, null, this);
            } else
                loaderNet = lm.initLoader(ID_LOADER_NET, null, this);
            if (loaderNet != null) {
                if (loaderNet instanceof AsyncTaskLoader) {
                    AsyncTaskLoader<D> asyncTaskLoader = (AsyncTaskLoader<D>) loaderNet;
                    asyncTaskLoader.forceLoad();
                } else
                    loaderNet.startLoading();
                // The slot is claimed only when the LoaderManager returned a loader.
                mCurrentLoaderId = ID_LOADER_NET;
            }
        }
    }

    void loadMore(boolean hasStartLoaderManager) {
        // Mirrors loadNet for the load-more id, so starting it cancels a running network load, and
        // loadNet likewise cancels a running load-more.
        if (mCurrentLoaderId != ID_LOADER_MORE) {
            destroyAll();
            Loader<D> loaderNet = null;
            final LoaderManager lm = mLoaderManager;
            if (hasStartLoaderManager) {
                loaderNet = lm.restartLoader(ID_LOADER_MORE, null, this);
            } else
                loaderNet = lm.initLoader(ID_LOADER_MORE, null, this);
            if (loaderNet != null) {
                if (loaderNet instanceof AsyncTaskLoader) {
                    AsyncTaskLoader<D> asyncTaskLoader = (AsyncTaskLoader<D>) loaderNet;
                    asyncTaskLoader.forceLoad();
                } else
                    loaderNet.startLoading();
                mCurrentLoaderId = ID_LOADER_MORE;
            }
        }
    }
    
    /**
     * Returns 0 when the id is untracked, which is why loadByID rejects 0: a tracked 0 could not
     * be told apart from an absent entry.
     */
    private int getIDLoaderId(int loderID) {
        int retLoderId = 0;
        if(this.mIDLoaderIdMap!=null) {
            Integer retId = this.mIDLoaderIdMap.get(PREFIX_LOADERID_KEY+loderID);
            if(retId!=null) {
                retLoderId = retId.intValue();
            }
        }
        return retLoderId;
    }
    
    private void putIDLoaderId(int loderID) {
        if(this.mIDLoaderIdMap!=null) {
            this.mIDLoaderIdMap.put(PREFIX_LOADERID_KEY+loderID, Integer.valueOf(loderID));
        }
    }
    
    private void removeIDLoaderId(int loderID) {
        if(this.mIDLoaderIdMap!=null) {
            this.mIDLoaderIdMap.remove(PREFIX_LOADERID_KEY+loderID);
        }
    }

    void loadByID(boolean hasStartLoaderManager, int loaderID) {
        if (loaderID == 0) throw new IllegalArgumentException("loaderID is 0");
        // The delegate can veto the load: any non-zero return skips it entirely, and only 0 lets
        // it go ahead.
        final int needCancelLoderID = this.mCallbacks.onWillLoad(loaderID);
        if(needCancelLoderID==0) {
            // Asking again for a tracked id first reports a cancel for the running loader and
            // destroys it, so only the new request's result reaches the delegate.
            if(getIDLoaderId(loaderID)==loaderID) {
                System.out.println("onLoadCancel loaderID="+loaderID);
                this.mCallbacks.onLoadCancel(loaderID);
                destroyByID(loaderID);
            }
            Loader<D> loaderNet = null;
            final LoaderManager lm = mLoaderManager;
            if (hasStartLoaderManager) {
                loaderNet = lm.restartLoader(loaderID, null, this);
            } else
                loaderNet = lm.initLoader(loaderID, null, this);
            if (loaderNet != null) {
                if (loaderNet instanceof AsyncTaskLoader) {
                    AsyncTaskLoader<D> asyncTaskLoader = (AsyncTaskLoader<D>) loaderNet;
                    asyncTaskLoader.forceLoad();
                } else
                    loaderNet.startLoading();
                // The id is tracked only after a loader was obtained, and onLoadFinished or
                // onLoaderReset removes it again.
                putIDLoaderId(loaderID);
            }
        }
    }
    
    /**
     * Unlike the re-load path in loadByID, this does not call onLoadCancel.
     */
    void destroyByID(int loaderID) {
        final LoaderManager lm = mLoaderManager;
        lm.destroyLoader(loaderID);
        removeIDLoaderId(loaderID);
    }

    private void destroyAll() {
        // The delegate is told about the active slot loader before it is destroyed. Both slot ids
        // are destroyed whichever one was active, and loadByID loaders and the local loader keep
        // running.
        if (mCurrentLoaderId != 0) {
            System.out.println("onLoadCancel mCurrentLoaderId="+mCurrentLoaderId);
            mCallbacks.onLoadCancel(mCurrentLoaderId);
        }
        final LoaderManager lm = mLoaderManager;
        lm.destroyLoader(ID_LOADER_NET);
        lm.destroyLoader(ID_LOADER_MORE);
    }

    /**
     * onWillLoad returns 0 to allow a loadByID request, and onLoadCancel receives the id of a
     * loader being abandoned.
     */
    interface SohuLoaderCallbacks<D> extends LoaderManager.LoaderCallbacks<D> {

        public void onLoadCancel(int idLoaderCancel);

        public int onWillLoad(int idLoaderWillLoad);
    }
}
