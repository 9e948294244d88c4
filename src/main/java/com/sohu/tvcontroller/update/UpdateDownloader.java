package com.sohu.tvcontroller.update;

import android.content.Context;
import android.text.TextUtils;

import com.sohu.tvcontroller.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载: fetches the update file from its URL over HTTP into the update directory
 * (FileUtils.getApkUpdatePath) under the given name, telling the listener the size, the bytes
 * received so far and the saved path.
 */
public class UpdateDownloader {

    /** The server answered with a status other than 200. */
    public static final int ERROR_HTTP = 1;
    /** No directory for the file could be made. */
    public static final int ERROR_DIR = 2;
    /** Connecting, reading or writing failed. */
    public static final int ERROR_IO = 3;

    private static final int TIMEOUT = 15000;

    private Context mContext;
    private String mUpdateUrl;
    private String mFileName;
    private UpdateDownloadListener mDownloadListener;
    private volatile boolean mCancelFlag = false;

    public UpdateDownloader(Context context, String updateUrl, String fileName,
                            UpdateDownloadListener downloadListener) {
        this.mContext = context;
        this.mUpdateUrl = updateUrl;
        this.mFileName = fileName;
        this.mDownloadListener = downloadListener;
    }

    /**
     * 发送中断: the download stops at its next read, deletes the partial file and reports
     * nothing more.
     */
    public void cancel() {
        this.mCancelFlag = true;
    }

    /**
     * Blocks until the file is saved, the download fails or it is cancelled. Progress is reported
     * each time another hundredth of the size has arrived, and once at the end.
     */
    public void downFileFromUrl() {
        HttpURLConnection mHttpURLConnection = null;
        InputStream mInputStream = null;
        FileOutputStream mFileOutputStream = null;
        File mFile = null;
        try {
            mHttpURLConnection = (HttpURLConnection) new URL(mUpdateUrl).openConnection();
            mHttpURLConnection.setConnectTimeout(TIMEOUT);
            mHttpURLConnection.setReadTimeout(TIMEOUT);
            int code = mHttpURLConnection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                onFailed(ERROR_HTTP);
                return;
            }
            int mTotalSize = mHttpURLConnection.getContentLength();
            if (mCancelFlag) {
                return;
            }
            mDownloadListener.onDownloadStart(mTotalSize);
            String mDir = FileUtils.getApkUpdatePath(mContext, mTotalSize);
            if (TextUtils.isEmpty(mDir)) {
                onFailed(ERROR_DIR);
                return;
            }
            mFile = new File(mDir, mFileName);
            mInputStream = mHttpURLConnection.getInputStream();
            mFileOutputStream = new FileOutputStream(mFile);
            byte[] buffer = new byte[8192];
            int mDownSize = 0;
            int mReported = 0;
            int step = Math.max(1, mTotalSize / 100);
            int len;
            while (!mCancelFlag && (len = mInputStream.read(buffer)) != -1) {
                mFileOutputStream.write(buffer, 0, len);
                mDownSize += len;
                if (mDownSize - mReported >= step) {
                    mReported = mDownSize;
                    mDownloadListener.onDownloadSize(mDownSize);
                }
            }
            mFileOutputStream.close();
            mFileOutputStream = null;
            if (mCancelFlag) {
                mFile.delete();
                return;
            }
            if (mReported != mDownSize) {
                mDownloadListener.onDownloadSize(mDownSize);
            }
            mDownloadListener.onDownloadFinish(mFile.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
            if (mFile != null) {
                mFile.delete();
            }
            if (!mCancelFlag) {
                onFailed(ERROR_IO);
            }
        } finally {
            try {
                if (mFileOutputStream != null) {
                    mFileOutputStream.close();
                }
                if (mInputStream != null) {
                    mInputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (mHttpURLConnection != null) {
                mHttpURLConnection.disconnect();
            }
        }
    }

    private void onFailed(int code) {
        mDownloadListener.onDownloadFailed(code, mContext.getString(R.string.base_net_error));
    }
}
