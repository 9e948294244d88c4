/*
 * Keeps a single shared instance. When the int overload creates it, that overload also sizes
 * images from the app_image_level config value (default 50) and sets the loading image, and both
 * steps happen only once.
 */
package com.sohu.tvcontroller.loader.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.sohu.tvcontroller.util.ConfigUtils;
import com.calmelia.tv.imgloader.SRPhotoItemImgLoader;
import com.calmelia.tv.logger.util.log.LogManager;

public class IconImageLoader extends SRPhotoItemImgLoader {
	private static IconImageLoader imgLoader = null;

	private IconImageLoader(Context context, Bitmap bmap) {
		super(context, bmap);
	}

	public static IconImageLoader getInstance(Context context, int bmap) {
		// 设置图片大小

		if (imgLoader == null) {
			// Size and loading image are set only here. Later int calls ignore bmap, and if the
			// Bitmap overload created the instance first, none of this runs.
			imgLoader = new IconImageLoader(context, null);
			int level = ConfigUtils.getConfInt(context,
					"app_image_level", 50);
			// The level scales 512 by 384 as a percent: the default 50 gives 256 by 192, and 100
			// gives 512 by 384.
			int width = (int) (2 * 256 / 100f * level);
			int height = (int) (2 * 192 / 100f * level);
			imgLoader.setImageParams(width, height);
			imgLoader.setLoadingImage(bmap);
			LogManager.d("IconImageLoader", "设置加载图片大小" + width + "*" + height
					+ " level:" + level);
		}
		return imgLoader;
	}

	public static IconImageLoader getInstance(Context context, Bitmap bmap) {

		if (imgLoader == null) {
			imgLoader = new IconImageLoader(context, bmap);
		}
		return imgLoader;
	}
}
