/*
 * An ImageView whose setImageBitmap overload takes a RecyclingBitmap and sets it straight as the
 * drawable, rather than wrapping a plain Bitmap in a new BitmapDrawable.
 */
package com.calmelia.tv.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows cached RecyclingBitmaps as they are.
 */
public class RecyclingImageView extends ImageView {

    public RecyclingImageView(Context context) {
        super(context);
    }

    public RecyclingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageBitmap(RecyclingBitmap bitmap) {
        setImageDrawable(bitmap);
    }
}
