/*
 * Keeps process-wide display size and shared app state for the TV app. onCreate runs a fixed order
 * of steps: it initialises AppContext, measures the screen, initialises DeviceConstants, logs,
 * then calls UserUtil.initBDStat. Screen width and height are cached in instance fields; the
 * resolution getters measure again only while either one is still zero, and the setters can
 * overwrite them. The user, the collected video id list and the id map are static fields, so every
 * caller reads and writes the same shared objects.
 */
package com.calmelia.tv.application;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.entity.SearchVideo;
import com.calmelia.tv.util.UserUtil;
import com.calmelia.tv.util.app.MyApplication;
import com.calmelia.tv.logger.util.constant.AppContext;
import com.calmelia.tv.util.constant.DeviceConstants;
import com.calmelia.tv.logger.util.log.LogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SohuApplication extends MyApplication {

    public enum SysFontSizeType {
		XLarge, Larger, Normal, Small,
    }

    /**
     * Null until initMetrics or setDisplayMetrics has run; both of them also refresh the cached
     * width and height.
     */
    public DisplayMetrics mDisplayMetrics; // 显示度量标准

    /**
     * Zero means not measured yet, and the getters below re-measure while either size is still
     * zero.
     */
    public int mScreenWidth = 0;// 屏幕宽度
    public int mScreenHeight = 0;// 屏幕高度
    
    private List<SearchVideo> searchRecommendVideos;

	private static SohuUser sohuUser;
	
	private static ArrayList<Long> cloudCollectVidList = new ArrayList<Long>();
	
	private static HashMap<Long, Long> idMap = new HashMap<Long, Long>();
	
	private int mStatusBarHeight;
	public List<SearchVideo> getSearchRecommendVideos() {
		return searchRecommendVideos;
	}
	public void setSearchRecommendVideos(List<SearchVideo> video){
		this.searchRecommendVideos = video;
	}
	
	/**
	 * Starts at 1 and is only stored and returned here.
	 */
	private int nativeIp = 1;
	
	public String getResolution() {
		if(mScreenHeight == 0 || mScreenWidth == 0)
			initMetrics();
		// Height comes first, then width: a display reporting heightPixels 1080 and widthPixels
		// 1920 gives "1080*1920".
		return new StringBuilder().append(mScreenHeight).append("*")
				.append(mScreenWidth).toString();
	};

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.initInstance(getApplicationContext());
        initMetrics();
        DeviceConstants.initInstance(getApplicationContext());
        LogManager.d("test5", "SohuApplication.onCreate() 开始调用");
        UserUtil.initBDStat(getApplicationContext());
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
      
	/**
	 * Reads the default display through the WindowManager and overwrites both cached size fields
	 * with its pixel sizes.
	 */
	private void initMetrics() {
		mDisplayMetrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(mDisplayMetrics);

		mScreenHeight = mDisplayMetrics.heightPixels;
		mScreenWidth = mDisplayMetrics.widthPixels;

	}
	 
	public int[] getDisplayHeightAndWidth(){
		if(mScreenHeight == 0 || mScreenWidth == 0)
			initMetrics();
		// Returns height at index 0 and width at index 1, the same order as getResolution.
		return new int[]{mScreenHeight, mScreenWidth};
	}
	
	/**
	 * Takes width first, while the getters return height first.
	 */
	public void setWidthAndHeight(int w ,int h){
		this.mScreenWidth = w;
		this.mScreenHeight = h;
	}
	
	public void setDisplayMetrics(DisplayMetrics mDisplayMetrics) {
		this.mDisplayMetrics = mDisplayMetrics;
		// The size is taken from the given metrics, so passing null throws a NullPointerException
		// here.
		mScreenHeight = mDisplayMetrics.heightPixels;
		mScreenWidth = mDisplayMetrics.widthPixels;
	}

	public DisplayMetrics getDisplayMetrics() {
		return mDisplayMetrics;
	}

	public void setStatusBarHeight(int mStatusBarHeight) {
		this.mStatusBarHeight = mStatusBarHeight;
	}
 
	public int getStatusBarHeight() {
		return mStatusBarHeight;
	}
	
	public static SohuUser getSohuUser() {
		return sohuUser;
	}
	
	public static void setSohuUser(SohuUser sohuUser) {
		SohuApplication.sohuUser = sohuUser;
	}
     
	public void setNativeIp(int nativeIp) {
		this.nativeIp = nativeIp;
	}
	public int getNativeIp() {
		return this.nativeIp ;
	}
	/**
	 * Returns the shared static list itself, so changes made by one caller are seen by all
	 * callers.
	 */
	public static ArrayList<Long> getCloudCollectVidList() {
		return cloudCollectVidList;
	}
	public static void setCloudCollectVidList(
			ArrayList<Long> cloudCollectVidList) {
		SohuApplication.cloudCollectVidList = cloudCollectVidList;
	}
	public static HashMap<Long, Long> getIdMap() {
		return idMap;
	}
	public static void setIdMap(HashMap<Long, Long> idMap) {
		SohuApplication.idMap = idMap;
	}
	
    
}
