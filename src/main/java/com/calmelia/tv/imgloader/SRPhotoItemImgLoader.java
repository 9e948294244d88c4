/*
 * Provides image loaders built on ImageDownLoader: one shared loader created lazily on the first
 * call that passes a context, a fallback bitmap and a resource id, plus lookups by key in a static
 * map. The subclass hands the base class's network check to NetUtils and exposes image sizing
 * through setImageParams.
 */
package com.calmelia.tv.imgloader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import com.calmelia.tv.util.file.ImageDownLoader;
import com.calmelia.tv.util.file.ImgUtil;
import com.calmelia.tv.util.net.NetUtils;

import java.util.HashMap;
import java.util.Map;

public class SRPhotoItemImgLoader extends ImageDownLoader {

	/**
	 * Set on the first call to the three-argument getInstance and returned unchanged by every
	 * later call.
	 */
	private static SRPhotoItemImgLoader imgLoader = null;

	private static Map<String, SRPhotoItemImgLoader> instances = new HashMap<String, SRPhotoItemImgLoader>();

	public SRPhotoItemImgLoader(Context context, Bitmap fallbackImg) {
		super(context, fallbackImg);
	}
	
	public static SRPhotoItemImgLoader getInstance(String key) {
		return instances.get(key);
	}

	// only looks up an existing loader; nothing is ever registered here
	public static SRPhotoItemImgLoader initInstance(String key, Context context, Bitmap fallbackImg) {
		SRPhotoItemImgLoader loader = instances.get(key);
		return loader;
	}
	
	/**
	 * The first call's context and fallback fix the shared loader, so later arguments, including a
	 * different defResId, are ignored. A null fallbackImg is decoded from defResId through the
	 * context's resources, with 1 passed as the last argument.
	 */
	public static SRPhotoItemImgLoader getInstance(Context context,
			Bitmap fallbackImg, int defResId) {
		if (imgLoader == null) {
			if (fallbackImg == null) {
				Resources res = context.getResources();
				fallbackImg = ImgUtil.decodeSampledBitmapFromResource(res,
						defResId, 1);
			}
			imgLoader = new SRPhotoItemImgLoader(context, fallbackImg);
		}
		return imgLoader;
	}

	/**
	 * Delegates to NetUtils.checkNetwork using the same context.
	 */
	@Override
	protected boolean check2g_3gNetwork(Context mContext) {
		return NetUtils.checkNetwork(mContext);
	}
	
	/**
	 * Passes the size straight to the inherited setImageSize.
	 */
	public void setImageParams(int width, int height) {
		setImageSize(width, height);
	}
}
