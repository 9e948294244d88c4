/*
 * Custom view drawn over the camera preview. It darkens everything outside a square centred in the
 * camera manager's framing rect, stretches a frame bitmap around that square, prints a label below
 * it, and animates a laser bitmap moving down the square. The geometry is computed on the first
 * draw that has a framing rect and is then kept in fields. While no result bitmap is set, each
 * onDraw schedules the next redraw of the framing area after a short delay, so the animation
 * loops; drawViewfinder clears the result and restarts a full redraw. setCameraManager must be
 * called before anything is drawn.
 */
package com.google.zxing.barcode.core;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.camera.CameraManager;
import com.sohu.tvcontroller.R;
import com.calmelia.tv.util.file.ImgUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle
 * and partial transparency outside it, as well as the laser scanner animation.
 */
public final class ViewfinderView extends View {

    /**
     * Alpha values stepped through one per animated frame via scannerAlpha, which wraps back to
     * index 0 after the eighth entry.
     */
    private static final int[] SCANNER_ALPHA = {0, 64, 128, 192, 255, 192, 128, 64};
    /**
     * Delay in milliseconds before the framing area is redrawn; this sets the pace of the laser
     * animation.
     */
    private static final long ANIMATION_DELAY = 5L;
    /**
     * Alpha applied to the paint when the result bitmap is drawn over the frame.
     */
    private static final int CURRENT_POINT_OPACITY = 0xA0;
    /**
     * Cap on stored possible result points; once it is exceeded, addPossibleResultPoint trims the
     * list down to half this value.
     */
    private static final int MAX_RESULT_POINTS = 20;
    /**
     * Margin in pixels added around the framing rect when the partial redraw is scheduled.
     */
    private static final int POINT_SIZE = 6;

    private CameraManager cameraManager;
    private final Paint paint;
    private final Paint paintFragment;
    private final Paint paintText;
    /**
     * When set, a result is being shown: the mask uses resultColor and this bitmap replaces the
     * laser. drawViewfinder clears and recycles it.
     */
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private final int laserColor;
    private final int fragmentColor1;
    private final int fragmentColor2;
    private final float textSize;
    final String label;
    private final Bitmap laserBitmap;
    private final Bitmap fragmentBitmap;
    private final float textLength;
    /**
     * Index into SCANNER_ALPHA, kept between 0 and 7 by the modulo in onDraw.
     */
    private int scannerAlpha;
    private List<ResultPoint> possibleResultPoints;

    public boolean isRun() {
        return isRun;
    }

    public void setRun(boolean isRun) {
        this.isRun = isRun;
    }

    boolean isRun = true;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Resources resources = getResources();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintFragment = new Paint(Paint.DITHER_FLAG);
        paintText = new Paint(Paint.ANTI_ALIAS_FLAG);
        paintText.setColor(Color.WHITE);
        textSize = resources.getDimension(R.dimen.fragment_capture_label_textsize);
        paintText.setTextSize(textSize);
        paintText.setTypeface(Typeface
                .create(Typeface.MONOSPACE, Typeface.NORMAL));
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        fragmentColor1 = resources.getColor(R.color.viewfinder_fragment_1);
        fragmentColor2 = resources.getColor(R.color.viewfinder_fragment_2);
        label = resources.getString(R.string.fragment_capture_summary);

        laserBitmap = ImgUtil.decodeSampledBitmapFromResource(resources, R.drawable.fragment_capture_laserline, 2);
        fragmentBitmap = ImgUtil.decodeSampledBitmapFromResource(resources, R.drawable.fragment_capture_frame, 2);

        // Estimates the label width by treating each character as textSize wide, e.g. 12
        // characters at 30 px give 360 px; onDraw uses the estimate to centre the label
        // horizontally.
        textLength = label.length() * textSize;

        scannerAlpha = 0;
        // Guarded by synchronizing on the list itself in addPossibleResultPoint.
        possibleResultPoints = new ArrayList<ResultPoint>(5);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Top-left corner of the scanning square, computed once in onDraw.
     */
    int point1X, point1Y;

    /**
     * False until the first onDraw that has a framing rect. After that, the square geometry, laser
     * step and sizes stay fixed even if the framing rect changes.
     */
    boolean isFirst;

    private int laserSpeed = 5;
    private int laserHeight = 5;
    private int framentWw = 13;

    /**
     * loopTop holds the laser's current vertical centre in pixels.
     */
    int loopTop, loopBottom;

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }
        Rect frame = cameraManager.getFramingRect();
        // Without a framing rect there is nothing to place the square against, so nothing is
        // drawn.
        if (frame == null) {
            return;
        }

		/*
         * 获取屏幕的宽和高
		 */
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int fragment1Height = Math.abs(frame.bottom - frame.top);
        int fragment1Width = Math.abs(frame.right - frame.left);

        // The square side is 80% of the frame height, e.g. a 500 px tall frame gives a 400 px
        // square.
        int fragmentside = (int) (fragment1Height * 0.8f);

        if (!isFirst) {

            loopTop = frame.top;
            isFirst = true;
            loopBottom = frame.bottom;
            // The per-frame laser step scales with canvas width, e.g. 1080 px gives 10 px. Integer
            // division gives 0 below 100 px, in which case the laser does not move.
            laserSpeed = width / 100;
            // Half-thickness of the laser: 1% of the square side, but at least 5 px. A 400 px
            // square gives 4, which is raised to 5.
            laserHeight = fragmentside / 100;
            if (laserHeight < 5) {
                laserHeight = 5;
            }
			/*
			 * 区域框的起始点
			 */
            point1X = frame.left + (fragment1Width - fragmentside) / 2;
            point1Y = frame.top + (fragment1Height - fragmentside) / 2;

            // Outset of the frame bitmap beyond the square on each side, e.g. a laserSpeed of 10
            // gives 15 px.
            framentWw = laserSpeed * 2 - 5;
        }

        // Draw the exterior (i.e. outside the framing rect) darkened
        /*
		 * 如果有条形码的缩略图，则高亮显示
		 */
        paint.setColor(resultBitmap != null ? resultColor : maskColor);

        // The four rectangles tile the whole canvas except the square: a full-width band above it,
        // strips to its left and right, and a full-width band below it.
        canvas.drawRect(0, 0, width, point1Y,
                paint);


        canvas.drawRect(0, point1Y, point1X, point1Y + fragmentside,
                paint);

        canvas.drawRect(point1X + fragmentside, point1Y, width, point1Y
                        + fragmentside, paint);

        canvas.drawRect(0, point1Y + fragmentside, width, height,
                paint);

        /**
         * 文字
         */
        canvas.drawText(
                label,
                (width - textLength) / 2,
                frame.bottom + textSize * 2, paintText);

        /**
         * 外框
         */
        canvas.drawBitmap(fragmentBitmap, null, new RectF(point1X - framentWw,
                point1Y - framentWw, point1X + fragmentside + framentWw, point1Y
                + fragmentside + framentWw), paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(CURRENT_POINT_OPACITY);
            // The result bitmap is stretched into the whole framing rect, not just the square, at
            // the paint alpha set just above.
            canvas.drawBitmap(resultBitmap, null, frame, paint);
        } else {
            // Draw the laser line moving down through the frame to show
            // decoding is active
            paint.setColor(laserColor);
            // The alpha index advances on every animated frame and wraps modulo the array length,
            // so 7 goes to 0.
            paint.setAlpha(SCANNER_ALPHA[scannerAlpha]);
            scannerAlpha = (scannerAlpha + 1) % SCANNER_ALPHA.length;
            // Move down by laserSpeed, restarting at the top of the frame
            loopTop += laserSpeed;
            // Sends the laser back to the square's top once it reaches the bottom edge, e.g. top
            // 200, side 400, step 10: the laser moves from 590 to 600 and resets to 200. The
            // second check pulls in the starting frame.top value when it lies above the square.
            if (loopTop >= point1Y + fragmentside || loopTop < point1Y) {
                loopTop = point1Y;
            }
            // The laser spans the square's width inset by 3 px on each side, is 2 × laserHeight
            // tall, and is centred on loopTop.
            RectF mRect = new RectF(point1X + 3, loopTop - laserHeight,
                    point1X + fragmentside - 3, loopTop + laserHeight);
            canvas.drawBitmap(laserBitmap, null, mRect, null);


            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(ANIMATION_DELAY, frame.left - POINT_SIZE,
                    frame.top - POINT_SIZE, frame.right + POINT_SIZE,
                    frame.bottom + POINT_SIZE);
        }

    }

    /**
     * Outlines the square with four lines whose stroke is twice fragmentStorkWidthL. It turns on
     * anti-aliasing in the paint passed in, which changes that paint for later draws as well.
     */
    private void drawSquare(Canvas canvas, Paint paintFragment,
                            int fragmentStorkWidthL, int point1X, int point1Y, int fragmentside) {
        Paint pp = paintFragment;
        pp.setAntiAlias(true);


        pp.setStrokeWidth(fragmentStorkWidthL * 2);


        canvas.drawLine(point1X - (fragmentStorkWidthL),
                point1Y + (fragmentStorkWidthL), point1X + (fragmentside)
                        + fragmentStorkWidthL, point1Y + (fragmentStorkWidthL), pp);
        canvas.drawLine(point1X - fragmentStorkWidthL, point1Y
                        - (fragmentStorkWidthL) + (fragmentside), point1X
                        + (fragmentside) + (fragmentStorkWidthL), point1Y
                        - (fragmentStorkWidthL) + (fragmentside), pp);
        canvas.drawLine(point1X - (fragmentStorkWidthL), point1Y, point1X
                - (fragmentStorkWidthL), point1Y + fragmentside, pp);
        canvas.drawLine(point1X + (fragmentside), point1Y
                + (fragmentStorkWidthL), point1X + (fragmentside), point1Y
                - (fragmentStorkWidthL) + (fragmentside), pp);
    }

    /**
     * Draws only corner brackets: at each corner, one horizontal and one vertical line about
     * cornerLength long, with strokes twice fragmentStorkWidthL, offset by that half-width from
     * the square's edges.
     */
    private void drawSquareCorner(Canvas canvas, Paint pp,
                                  int fragmentStorkWidthL, int point1X, int point1Y, int fragmentside,
                                  int cornerLength) {
        pp.setAntiAlias(true);
        pp.setStrokeWidth(fragmentStorkWidthL * 2);
        // 左上
        canvas.drawLine(point1X - (fragmentStorkWidthL), point1Y
                        + (fragmentStorkWidthL), point1X + (cornerLength)
                        + fragmentStorkWidthL, point1Y + (fragmentStorkWidthL), pp);
        // 右上
        canvas.drawLine(point1X + fragmentStorkWidthL + (fragmentside)
                - cornerLength, point1Y + fragmentStorkWidthL, point1X
                + (fragmentside) + fragmentStorkWidthL, point1Y
                + fragmentStorkWidthL, pp);

        // 左下
        canvas.drawLine(point1X - fragmentStorkWidthL, point1Y
                        - (fragmentStorkWidthL) + (fragmentside),
                point1X + (cornerLength) + (fragmentStorkWidthL), point1Y
                        - (fragmentStorkWidthL) + (fragmentside), pp);

        // 右下
        canvas.drawLine(point1X + (fragmentside) - (cornerLength)
                        - fragmentStorkWidthL,
                point1Y - (fragmentStorkWidthL) + (fragmentside), point1X
                        + (fragmentside) + (fragmentStorkWidthL), point1Y
                        - (fragmentStorkWidthL) + (fragmentside), pp);

        canvas.drawLine(point1X - (fragmentStorkWidthL), point1Y, point1X
                        - (fragmentStorkWidthL), point1Y + cornerLength,
                pp);// 左上角右下
        canvas.drawLine(point1X - (fragmentStorkWidthL), point1Y
                        + (fragmentside) - cornerLength, point1X
                        - (fragmentStorkWidthL), point1Y
                        + (fragmentside), pp);// 左下角上

        canvas.drawLine(point1X + (fragmentside), point1Y
                + fragmentStorkWidthL, point1X + (fragmentside), point1Y
                - fragmentStorkWidthL + cornerLength, pp);// 右上角下
        canvas.drawLine(point1X + (fragmentside), point1Y
                        + fragmentStorkWidthL + (fragmentside) - cornerLength,
                point1X + (fragmentside), point1Y - fragmentStorkWidthL
                        + (fragmentside), pp);// 右下角上

    }

    public void refreshUI() {

    }

    /**
     * Clears the field before recycling, so a draw never picks up a recycled bitmap. It then
     * invalidates the whole view, which brings back the mask colour and the laser animation.
     */
    public void drawViewfinder() {
        Bitmap resultBitmap = this.resultBitmap;
        this.resultBitmap = null;
        if (resultBitmap != null) {
            resultBitmap.recycle();
        }
        invalidate();
    }

    /**
     * Add a possible result point at the given position.
     *
     * @param point The point to add.
     */
    public void addPossibleResultPoint(ResultPoint point) {
        List<ResultPoint> points = possibleResultPoints;
        // Synchronizing on the list keeps it consistent when points are added from more than one
        // thread.
        synchronized (points) {
            points.add(point);
            int size = points.size();
            // Past the cap, the oldest entries are dropped until half the cap remains: with 21
            // points, subList(0, 11) is cleared, leaving the newest 10.
            if (size > MAX_RESULT_POINTS) {
                // trim it
                points.subList(0, size - MAX_RESULT_POINTS / 2).clear();
            }
        }
    }

}
