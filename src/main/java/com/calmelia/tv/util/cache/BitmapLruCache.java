package com.calmelia.tv.util.cache;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.LruCache;

import com.calmelia.tv.widgets.RecyclingBitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * A two-level picture cache: a memory LRU sized in bytes, and PNG files in a folder whose oldest
 * files go once the folder passes its size limit.
 */
public class BitmapLruCache {

    /**
     * Sizes and place of a cache. The defaults: an eighth of the VM's memory, and 20 MB of files
     * in the app's cache folder "images".
     */
    public static class BitmapCacheParams {
        public int mMemCacheSize = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        public long mDiskCacheSize = 20L * 1024 * 1024;
        public String mDiskCacheDirName = "images";
    }

    private final Resources mResources;

    private final LruCache<String, RecyclingBitmap> mMemCache;

    private final File mDiskDir;

    private final long mDiskCacheSize;

    BitmapLruCache(Resources resources, File diskDir, BitmapCacheParams params) {
        mResources = resources;
        mDiskDir = diskDir;
        mDiskCacheSize = params.mDiskCacheSize;
        mMemCache = new LruCache<String, RecyclingBitmap>(Math.max(1, params.mMemCacheSize)) {
            @Override
            protected int sizeOf(String key, RecyclingBitmap value) {
                Bitmap bitmap = value.getBitmap();
                return bitmap == null ? 1 : Math.max(1, bitmap.getByteCount());
            }
        };
    }

    public RecyclingBitmap getBitmapFromMemCache(String key) {
        return key == null ? null : mMemCache.get(key);
    }

    /**
     * The stored picture for key, also put back in memory; null if there is none or it cannot be
     * decoded.
     */
    public Bitmap getBitmapFromDiskCache(String key) {
        if (key == null) {
            return null;
        }
        File file = new File(mDiskDir, key);
        if (!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        if (bitmap != null) {
            file.setLastModified(System.currentTimeMillis());
            mMemCache.put(key, new RecyclingBitmap(mResources, bitmap));
        }
        return bitmap;
    }

    /**
     * Keeps bitmap in memory and writes it to the folder.
     */
    public void put(String key, RecyclingBitmap bitmap) {
        if (key == null || bitmap == null || bitmap.getBitmap() == null) {
            return;
        }
        mMemCache.put(key, bitmap);
        if (!mDiskDir.exists() && !mDiskDir.mkdirs()) {
            return;
        }
        File file = new File(mDiskDir, key);
        File tmp = new File(mDiskDir, key + ".tmp");
        try {
            OutputStream out = new FileOutputStream(tmp);
            try {
                bitmap.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            if (!tmp.renameTo(file)) {
                tmp.delete();
            }
        } catch (IOException e) {
            tmp.delete();
        }
        trimDiskCache();
    }

    private void trimDiskCache() {
        File[] files = mDiskDir.listFiles();
        if (files == null) {
            return;
        }
        long total = 0;
        for (File f : files) {
            total += f.length();
        }
        if (total <= mDiskCacheSize) {
            return;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        for (File f : files) {
            if (total <= mDiskCacheSize) {
                break;
            }
            total -= f.length();
            f.delete();
        }
    }
}
