/*
 * Callback contract for a download: start with total size, progress size, finished file location,
 * or failure with code and message.
 */
package com.sohu.tvcontroller.update;

/**
 * 文件下载进度监听器
 *
 */
public interface UpdateDownloadListener
{

    public abstract void onDownloadSize(int mDownSize);

    public abstract void onDownloadStart(int mTotalDownSize);

    public abstract void onDownloadFinish(String mFileUrl);

    public abstract void onDownloadFailed(int mErrorCode, String mErrorMessage);

}
