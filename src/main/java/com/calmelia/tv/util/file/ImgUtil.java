package com.calmelia.tv.util.file;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Bitmap decoding and shaping.
 */
public class ImgUtil {

    /**
     * Decodes a drawable resource at 1/sampleSize of its size in each direction (values below 1
     * count as 1).
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int sampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize < 1 ? 1 : sampleSize;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Decodes bytes no larger than needed for reqWidth x reqHeight: the largest power-of-two
     * sample size that keeps both sides at least that big. A size of 0 or less decodes at full
     * size.
     */
    public static Bitmap decodeSampledBitmapFromBytes(byte[] data, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int height = options.outHeight;
            int width = options.outWidth;
            while (height / (options.inSampleSize * 2) >= reqHeight
                    && width / (options.inSampleSize * 2) >= reqWidth) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /**
     * A copy of bitmap with corners rounded to radius pixels (half the width gives a circle for a
     * square picture); null gives null.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int radius) {
        if (bitmap == null) {
            return null;
        }
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
