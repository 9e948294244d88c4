package com.calmelia.tv.widgets;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

/**
 * A bitmap drawable as the image cache holds it. Buffered marks a picture that may be stored in
 * the cache under its URL (a cut picture is not).
 */
public class RecyclingBitmap extends BitmapDrawable {

    private boolean mBuffered = false;

    public RecyclingBitmap(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }

    public void setBuffered(boolean buffered) {
        mBuffered = buffered;
    }

    public boolean isBuffered() {
        return mBuffered;
    }
}
