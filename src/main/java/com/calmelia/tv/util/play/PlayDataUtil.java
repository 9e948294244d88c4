/*
 * Sorts a PlayData into one of three play type codes (online, cached or local) by checking which
 * of its URL slots are filled. It also holds mutable static playback state: a pause timer, the
 * clicked video name, preload flags and percent, position and length counters, and a play
 * permission flag. These fields are public and static, so any code in the process reads and writes
 * the same values.
 */
package com.calmelia.tv.util.play;

import android.text.TextUtils;

import com.calmelia.tv.entity.PlayData;
import com.calmelia.tv.entity.UrlType;

import java.util.Timer;

public class PlayDataUtil {
	
	/**
	 * Codes returned by getPlayDataType; online (0) is the fallback when nothing marks the data as
	 * cached or local.
	 */
	public static final int PLAYDATA_TYPE_ONLINE=0;
	public static final int PLAYDATA_TYPE_CACED=1;
	public static final int PLAYDATA_TYPE_LOCAL=2;
	
	public static Timer monitorTimer = null;//暂停用的定时器
	public static String clickedVideo;//记录当前正在点击的要播放的视频的name
	public static boolean isFromPreloading = false;//记录点击的视频是不是缓存的
	public static int preloadingPercent;
	public static int currentMaxPlayPosition = 0;
	public static int currentFileTimeLength = 0;
	/**
	 * Monitor state codes, with END_MONITOR as 0.
	 */
	public static final int BEGIN_MONITOR = 1;
	public static final int CONTINUE_MONITOR = 2;
	public static final int END_MONITOR = 0;
	public static final int CACHE_STEP_NUMBER = 3;
	public static boolean canPlay;//记录是否开放播放权限
	
	/**
	 * Null input gives online. The downloaded check runs first, so data holding both a downloaded
	 * URL and a local file URL counts as cached (1). Local (2) needs a non-empty local file URL of
	 * either kind or isFromUpload true.
	 */
	public static int getPlayDataType(PlayData newPlayData){
		int backInt=PlayDataUtil.PLAYDATA_TYPE_ONLINE;
		if(newPlayData!=null){
			//缓存
			if(!TextUtils.isEmpty(newPlayData
					.getUrl(UrlType.URL_FLUENCY_MPEG4_SINGLE_DOWNLOADED))){
				backInt = PLAYDATA_TYPE_CACED;
			}else if(!TextUtils.isEmpty(newPlayData
					.getUrl(UrlType.URL_FLUENCY_SYSPLAYER_SUPPORT_LOCAL_FILE))
					||!TextUtils.isEmpty(newPlayData.
							getUrl(UrlType.URL_FLUENCY_SOHUPLAYER_SUPPORT_LOCAL_FILE))
					||newPlayData.isFromUpload()){
				//下载
				backInt = PLAYDATA_TYPE_LOCAL;
			}
		}
		return backInt;
	}
}
