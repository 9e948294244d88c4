/*
 * Classifies a play item as online, pre-download cached or local, and keeps shared static
 * play-state fields. getPlayDataType checks URL types in a fixed priority order and returns one of
 * the three type constants. The public static fields are mutable state that any caller can read or
 * change; nothing in this class updates them.
 */
package com.calmelia.tv.logger.util.logsystem;

import android.text.TextUtils;

import com.calmelia.tv.entity.PlayData;
import com.calmelia.tv.entity.UrlType;

import java.util.Timer;

/**
 * 播放数据觉察
 * 
 */
public class PlayDataUtil {

	/**
	 * 在线流
	 */
	public static final int PLAYDATA_TYPE_ONLINE = 0;
	/**
	 * 队列缓存流 - 预下载
	 */
	public static final int PLAYDATA_TYPE_CACED = 1;
	/**
	 * 本地流
	 */
	public static final int PLAYDATA_TYPE_LOCAL = 2;
	
	/**
	 * 当前播放的点
	 */
	public static int currentMaxPlayPosition = 0;
	/**
	 * 视频自然长度时间
	 */
	public static int currentFileTimeLength = 0;
	/**
	 * 是否是来自队列的预加载流
	 */
	public static boolean isFromPreloading = false;
	
	public static final int CACHE_STEP_NUMBER = 3;
	public static final int BEGIN_MONITOR = 1;
	public static final int CONTINUE_MONITOR = 2;
	public static final int END_MONITOR = 0;
	
	public static Timer monitorTimer;
	/**
	 * 播放器是否播放，如果播放状态下要播放下一个，需消耗
	 */
	public static boolean canPlay = false;

	
	/**
	 * 当前点击的视频名称
	 */
	public static String clickedVideo;
	
	public static int preloadingPercent = 0;
	
	/**
	 * 根据播放数据，判断此播放属于那种数据来源类型
	 * 
	 * @param newPlayData
	 * @return PLAYDATA_TYPE_ONLINE/PLAYDATA_TYPE_CACED/PLAYDATA_TYPE_LOCAL
	 */
	public static int getPlayDataType(PlayData newPlayData) {
		// Online is the default, so a null play item, or one with none of the checked URLs and not
		// uploaded, is reported as online.
		int playDataType = PLAYDATA_TYPE_ONLINE;
		if(null!=newPlayData){
			String downloadedUrl = newPlayData.getUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED);
			// A downloaded single-file URL takes priority: an item that has both this and a
			// local-file URL is reported as cached, not local.
			if(!TextUtils.isEmpty(downloadedUrl)){
				playDataType = PLAYDATA_TYPE_CACED;
			}else{
				String sysPlayerLocalUrl = newPlayData.getUrl(UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE);
				String sohuPlayerLocalUrl = newPlayData.getUrl(UrlType.URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE);
				// A non-empty local-file URL for either player, or an item marked as uploaded,
				// makes the item local.
				if(!TextUtils.isEmpty(sysPlayerLocalUrl)||!TextUtils.isEmpty(sohuPlayerLocalUrl)||newPlayData.isFromUpload()){
					playDataType = PLAYDATA_TYPE_LOCAL;
				}
			}
		}
		return playDataType;
	}
	
}
