/*
 * Hands each disk folder name exactly one BitmapLruCache, created lazily under a lock and kept for
 * the process's life.
 */
package com.calmelia.tv.util.cache;

import android.content.Context;

import java.io.File;
import java.util.HashMap;

/**
 * Hands out the picture caches: one per cache folder, shared by every fetcher in the process.
 */
public class MyDiskLruCacheFactory {

    private static final HashMap<String, BitmapLruCache> CACHES = new HashMap<String, BitmapLruCache>();

    public static BitmapLruCache createBitmapLruCache(Context context,
            BitmapLruCache.BitmapCacheParams params) {
        synchronized (CACHES) {
            // Keyed by folder name only, so a later call with the same name but other sizes gets
            // the first cache, and its params are ignored.
            BitmapLruCache cache = CACHES.get(params.mDiskCacheDirName);
            if (cache == null) {
                File dir = new File(context.getCacheDir(), params.mDiskCacheDirName);
                cache = new BitmapLruCache(context.getResources(), dir, params);
                CACHES.put(params.mDiskCacheDirName, cache);
            }
            return cache;
        }
    }
}
