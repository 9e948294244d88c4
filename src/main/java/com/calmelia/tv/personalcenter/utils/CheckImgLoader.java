/*
 * Provides one shared image loader sized for the login captcha picture. getInstance builds the
 * instance on its first call, sets the captcha width and height and turns off fade-in. loadImage
 * puts a placeholder drawable into the ImageView and starts a background task that downloads the
 * bitmap over HTTP. The placeholder is an AsyncDrawable that holds the task, which ties each view
 * to its current download.
 */
package com.calmelia.tv.personalcenter.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.sohu.tvcontroller.R;
import com.calmelia.tv.util.cache.ImageFetcher;
import com.calmelia.tv.util.file.ImageDownLoader;
import com.calmelia.tv.util.file.ImgUtil;
import com.calmelia.tv.util.net.NetUtils;
import com.calmelia.tv.widgets.RecyclingBitmap;

public class CheckImgLoader extends ImageDownLoader {
    /**
     * Shared instance, created by the first getInstance call and returned by every later one.
     */
    private static CheckImgLoader imgLoader = null;

    private CheckImgLoader(Context context, Bitmap bitmap) {
        super(context, bitmap);
    }

    public static CheckImgLoader getInstance(final Context context,
                                             Bitmap bitmap) {
        // Only the first call's context and bitmap are used; later calls return the existing
        // instance and ignore both arguments.
        if (null == imgLoader) {
            // With no bitmap given, the loading12 drawable is decoded and becomes the placeholder
            // bitmap.
            if (bitmap == null) {
                bitmap = ImgUtil.decodeSampledBitmapFromResource(
                        context.getResources(), R.drawable.loading12, 1);
            }
            imgLoader = new CheckImgLoader(context, bitmap);
            imgLoader.setImageSize(context.getResources()
                    .getDimensionPixelSize(
                            R.dimen.fragment_login_captcha_width),
                    context.getResources().getDimensionPixelSize(
                            R.dimen.fragment_login_captcha_height));
            imgLoader.setImageFadeIn(false);
        }
        return imgLoader;
    }

    @Override
    protected boolean check2g_3gNetwork(Context context) {
        // Answers the base class's network check with NetUtils.checkNetwork.
        return NetUtils.checkNetwork(context);
    }


    @Override
    public void loadImage(String url, ImageView imageView) {
        onBeforeImageDownloaded();
        // A null or empty URL only shows the loading bitmap and starts no task.
        if (url == null || url.equals("")) {
            imageView.setImageBitmap(mLoadingBitmap);
        } else {
            // A task starts only when cancelPotentialWork returns true; otherwise the view keeps
            // the drawable it already has.
            if (cancelPotentialWork(url, imageView)) {
                final ImageFetcher.BitmapWorkerTask task = new ImageFetcher.BitmapWorkerTask(
                        imageView) {
                    @Override
                    protected RecyclingBitmap doInBackground(String... params) {
                        data = params[0];
                        Bitmap bitmap = null;
                        RecyclingBitmap mRecyclingBitmap = null;

                        if (bitmap == null) {
                            try {
                                // The download runs only if the task is not cancelled, its
                                // ImageView is still attached and mExitTasksEarly is off;
                                // otherwise the task returns null.
                                if (!isCancelled()
                                        && getAttachedImageView() != null
                                        && !mExitTasksEarly) {
                                    httpGet = getHttpGet(data);
                                    bitmap = downloadBitmap(mContext,
                                            data, httpGet);
                                    mRecyclingBitmap = new RecyclingBitmap(
                                            mContext.getResources(), bitmap);
                                }
                            } catch (final Exception e) {
                                e.printStackTrace();
                            }
                        }
                        return mRecyclingBitmap;
                    }
                };
                // The drawable is set on the view before execute, so the view already points at
                // this task while the download runs.
                final ImageFetcher.AsyncDrawable asyncDrawable = new ImageFetcher.AsyncDrawable(
                        mContext.getResources(), mLoadingBitmap, task);
                imageView.setImageDrawable(asyncDrawable);
                task.execute(url);
            }
        }
    }

}
