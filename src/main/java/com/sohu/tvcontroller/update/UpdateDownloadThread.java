/*
 * Runs an UpdateDownloader on its own thread, creating it inside run with the application context
 * and then calling downFileFromUrl. cancel may be called from any thread: it sets a volatile flag
 * that run checks after creating the downloader, and forwards to the downloader if one exists. A
 * cancel before run creates the downloader therefore skips the download entirely.
 */
package com.sohu.tvcontroller.update;

import android.content.Context;

/**
 * 文件下载线程
 *
 */
public class UpdateDownloadThread extends Thread {

    private volatile UpdateDownloader mDownloader;
    private volatile boolean mIsCanceled = false;
    private String mUpdateUrl = "";
    private String mFileName;
    private UpdateDownloadListener mDownloadListener;
    private Context mContext;

    public UpdateDownloadThread(Context context, String aUpdateUrl,
                                String fileName, UpdateDownloadListener aDownloadListener) {
        this.mUpdateUrl = aUpdateUrl;
        this.mDownloadListener = aDownloadListener;
        this.mFileName = fileName;
        this.mContext = context;
    }

    public void run() {
        // The application context, not the caller's context, is handed to the downloader that
        // outlives this call.
        mDownloader = new UpdateDownloader(mContext.getApplicationContext(), mUpdateUrl, mFileName,
            mDownloadListener);
        if (mIsCanceled) {
            return;
        }
        mDownloader.downFileFromUrl();
    }

    public void cancel() {
        mIsCanceled = true;
        if (mDownloader != null) {
            mDownloader.cancel();
        }
    }
}
