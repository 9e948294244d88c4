package com.calmelia.tv.util.file;

import android.content.Context;
import android.graphics.Bitmap;

import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.util.cache.ImageFetcher;
import com.calmelia.tv.util.net.MyHttpClient;

import java.io.IOException;

import org.apache.http.client.methods.HttpGet;

/**
 * An ImageFetcher that downloads pictures over HTTP, decoded no larger than the image size set on
 * it. Subclasses gate downloads through check2g_3gNetwork.
 */
public class ImageDownLoader extends ImageFetcher {

    private static final String TAG = "ImageDownLoader";

    public ImageDownLoader(Context context, Bitmap loadingBitmap) {
        super(context, loadingBitmap);
    }

    /**
     * Whether a download may start now; true here.
     */
    protected boolean check2g_3gNetwork(Context context) {
        return true;
    }

    /**
     * The request for url, kept by the worker task so that cancelling it aborts the download.
     */
    @Override
    protected HttpGet getHttpGet(String url) {
        try {
            return new HttpGet(url);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * GETs url with httpGet (or a new request) and decodes the answer; null if downloads are not
     * allowed now, the request fails or the answer is not a picture.
     */
    @Override
    protected Bitmap downloadBitmap(Context context, String url, HttpGet httpGet) {
        if (!check2g_3gNetwork(context)) {
            return null;
        }
        try {
            HttpGet get = httpGet != null ? httpGet : new HttpGet(url);
            byte[] body = MyHttpClient.execute(get, MyHttpClient.DEFAULT_TIMEOUT);
            if (body == null || body.length == 0) {
                return null;
            }
            return ImgUtil.decodeSampledBitmapFromBytes(body, mImageWidth, mImageHeight);
        } catch (IOException e) {
            LogManager.d(TAG, "download failed " + url + ": " + e);
        } catch (IllegalArgumentException e) {
            LogManager.d(TAG, "bad URL " + url + ": " + e);
        }
        return null;
    }
}
