/*
 * Provides one shared chat-avatar image downloader built on ImageDownLoader. getInstance creates
 * the loader on its first call, using the caller's bitmap as the placeholder, or the decoded
 * personal_default_photo resource when that bitmap is null. Every later call returns that same
 * loader and ignores its arguments. The network check goes to NetUtils, and setImageParams passes
 * the cache image size to the base class.
 */
package com.sohu.tvcontroller.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.sohu.tvcontroller.R;
import com.calmelia.tv.util.file.ImageDownLoader;
import com.calmelia.tv.util.file.ImgUtil;
import com.calmelia.tv.util.net.NetUtils;

/**
 * 处理聊天头像下载
 * 
 */
public class ChatHeadImgLoader extends ImageDownLoader {

    public ChatHeadImgLoader(Context context, Bitmap defaultBitmap) {
        super(context, defaultBitmap);
    }

    private static ChatHeadImgLoader imgLoader = null;

    public static ChatHeadImgLoader getInstance(Context context, Bitmap bitmap) {
        // Only the first call's context and bitmap take effect, because the check skips creation
        // once imgLoader is set.
        if (imgLoader == null) {
            Bitmap defaultBitmap = bitmap;
            if (defaultBitmap == null) {
                defaultBitmap = ImgUtil
                        .decodeSampledBitmapFromResource(context.getResources(),
                                R.drawable.personal_default_photo, 1);
            }
            imgLoader = new ChatHeadImgLoader(context, defaultBitmap);
        }
        return imgLoader;
    }

	@Override
	protected boolean check2g_3gNetwork(Context context) {
		// Replaces the inherited network check with the result of NetUtils.checkNetwork for the
		// given context.
		return NetUtils.checkNetwork(context);
	}
    
	/**
	 * 设置缓存图片的大小
	 * @param width
	 * @param height
	 */
	public void setImageParams(int width, int height) {
		setImageSize(width, height);
	}
}
