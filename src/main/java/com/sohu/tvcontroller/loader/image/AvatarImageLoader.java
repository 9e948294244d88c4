/*
 * Keeps a single shared instance that is created by whichever getInstance overload runs first; the
 * context is used only at that moment.
 */
package com.sohu.tvcontroller.loader.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.calmelia.tv.imgloader.SRPhotoItemImgLoader;

public class AvatarImageLoader extends SRPhotoItemImgLoader {
	private static AvatarImageLoader imgLoader = null;

	private AvatarImageLoader(Context context, Bitmap bmap) {
		super(context, bmap);
	}

	public static AvatarImageLoader getInstance(Context context, int bmap) {
		if (imgLoader == null) {
			imgLoader = new AvatarImageLoader(context, null);
		}
		// This runs on every call, so each int call replaces the loading image, even on an
		// instance first built from a Bitmap.
		imgLoader.setLoadingImage(bmap);
		return imgLoader;
	}

	public static AvatarImageLoader getInstance(Context context, Bitmap bmap) {

		if (imgLoader == null) {
			// After creation, both arguments of this overload are ignored.
			imgLoader = new AvatarImageLoader(context, bmap);
		}
		return imgLoader;
	}
}
