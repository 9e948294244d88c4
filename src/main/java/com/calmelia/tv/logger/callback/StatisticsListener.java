/*
 * Callbacks a player uses to report playback events for statistics: start, reload on resolution
 * change, pause, release, seek start and end, and buffering progress. Each is called at the point
 * its own note describes.
 */
package com.calmelia.tv.logger.callback;

import android.media.MediaPlayer;

public interface StatisticsListener {
    /**
     * 用户点播/返回时,在第一次执行setDataSource前调用
     */
    public void onLogStart();

    /**
     * 用户切换分辨率播放的时候，在执行setDataSource前调用
     */
    void onLogLoad();

    /**
     * 播放出错或者退出播放界面时调用
     */
    public void onLogPause();

    /**
     * 退出播放界面时调用，或者本身设置了onPreparedListenr时调用
     */
    public void onRelease();

    /**
     * seek时调用，在调用mp.seekTo前调用
     */
    public void onStartSeek();

    /**
     * 在mp.onSeekComplete事件中调用
     */
    public void onEndSeek();

    /**
     * 在onBufferingUpdate()的时候调用
     * 
     * @param mp
     * @param percent
     */
    public void onBufferingUpdate(MediaPlayer mp, int percent);
}
