/*
 * Loads images into ImageViews off the UI thread, consulting a memory cache, then the disk cache,
 * then a subclass's downloadBitmap. The load methods show a memory-cache hit at once; on a miss
 * they attach a BitmapWorkerTask to the view through an AsyncDrawable that shows mLoadingBitmap.
 * The task shapes the bitmap (plain, round or cut), and onPostExecute draws it only if the view
 * still points at that task. Cache writes all go through onAfterImageDownloaded onto one shared
 * background thread, and the shared mExitTasksEarly flag makes every running task skip its work.
 */
package com.calmelia.tv.util.cache;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.ImageView;

import com.calmelia.tv.util.file.ImgUtil;
import com.calmelia.tv.util.fragment.BitmapAsyncTask;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.widgets.RecyclingBitmap;
import com.calmelia.tv.widgets.RecyclingImageView;

import java.lang.ref.WeakReference;

import org.apache.http.client.methods.HttpGet;

public abstract class ImageFetcher
{
    private static final String TAG = "ImageWorker";
    /**
     * Duration in milliseconds of the cross-fade started in setImageBitmap.
     */
    private static final int FADE_IN_TIME = 200;

    /**
     * Read both by the load methods on the calling thread and by worker tasks in the background;
     * when null, the lookups are skipped and a miss always goes to download.
     */
    private BitmapLruCache mImageCache;

    protected int mImageWidth;
    protected int mImageHeight;
    protected Bitmap mLoadingBitmap;
    /**
     * When true, setImageBitmap cross-fades from the loading bitmap instead of swapping at once.
     */
    private boolean mFadeInBitmap = true;

    /**
     * Shared by every task of this fetcher: when true doInBackground skips the disk and network
     * steps and onPostExecute discards its result.
     */
    public boolean mExitTasksEarly = false;
    protected Context mContext;

    /**
     * One thread for the whole process; the static block starts it before sWorker is built,
     * because getLooper returns no looper for a thread that has not been started.
     */
    private final static HandlerThread sWorkerThread = new HandlerThread(
            "imagesave-disk");
    static
    {
        sWorkerThread.start();
    }
    /**
     * Cache writes from onAfterImageDownloaded are posted here, so they run one after another on
     * sWorkerThread.
     */
    private final static Handler sWorker = new Handler(sWorkerThread.getLooper());
    protected ImageFetcher(Context context)
    {
        // The application context is held so a long-lived fetcher does not keep an Activity
        // reachable.
        this.mContext = context.getApplicationContext();
        // 初始化 设置默认对象 以后使用更简单
        mImageCache = MyDiskLruCacheFactory.createBitmapLruCache(mContext, new BitmapLruCache.BitmapCacheParams());
    }

    public ImageFetcher(Context context, int imageWidth, int imageHeight)
    {
        this(context);
        setImageSize(imageWidth, imageHeight);
    }

    public ImageFetcher(Context context, int imageSize)
    {
        this(context);
        setImageSize(imageSize, imageSize);
    }

    public ImageFetcher(Context context, Bitmap bitmap)
    {
        this(context);
        setLoadingImage(bitmap);
    }

    public void setImageSize(int width, int height)
    {
        mImageWidth = width;
        mImageHeight = height;
    }

    /**
     * A repeat call for the same URL on the same view restarts nothing once that view's task has
     * begun doInBackground; before that its data is still null, so the task is cancelled and
     * replaced.
     */
    public void loadImage(String data, ImageView imageView)
    {

        onBeforeImageDownloaded();
        RecyclingBitmap recyclingBitmap = null;
        // For a null or empty URL the loading bitmap replaces the drawable, so any running task on
        // this view loses its AsyncDrawable and getAttachedImageView then returns null.
        if (data != null && !data.equals(""))
        {
            if (mImageCache != null)
                recyclingBitmap = mImageCache.getBitmapFromMemCache(Utils.getBitmapKey(data));
            // A recycled bitmap cannot be drawn, so it is treated as a cache miss.
            if (recyclingBitmap != null && !recyclingBitmap.getBitmap().isRecycled())
            {
                // Stops a task still loading into this view; its return value does not matter
                // because the cached image is shown either way.
                cancelPotentialWork(data, imageView);
                try {
                    // A RecyclingImageView receives the RecyclingBitmap wrapper itself, other
                    // views only the raw Bitmap.
                    if (imageView instanceof RecyclingImageView)
                        ((RecyclingImageView) imageView).setImageBitmap(recyclingBitmap);
                    else
                        imageView.setImageBitmap(recyclingBitmap.getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (cancelPotentialWork(data, imageView))
            {
                // The AsyncDrawable shows the loading bitmap and ties the view to this task, which
                // is how later calls and getAttachedImageView find it.
                final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
                final AsyncDrawable asyncDrawable = new AsyncDrawable(mContext.getResources(),
                        mLoadingBitmap, task);
                imageView.setImageDrawable(asyncDrawable);
                task.execute(data);
            }
        }
        else
        {
            imageView.setImageBitmap(mLoadingBitmap);
        }
    }
    /**
     * Same flow as loadImage, but the image is shown with rounded corners of half its width, and
     * the task is told to round.
     */
    public void loadRoundImage(String data, ImageView imageView)
    {

        onBeforeImageDownloaded();
        LogManager.d("roundimage",data);
        RecyclingBitmap recyclingBitmap = null;
        if (data != null && !data.equals(""))
        {
            if (mImageCache != null)
                recyclingBitmap = mImageCache.getBitmapFromMemCache(Utils.getBitmapKey(data));
            if (recyclingBitmap != null && !recyclingBitmap.getBitmap().isRecycled())
            {
                cancelPotentialWork(data, imageView);
                LogManager.d("roundimage","mRecyclingBitmap不为空");
                try {
                    // The memory cache holds the plain bitmap, so it is rounded here as in doInBackground.
                    Bitmap bitmap = ImgUtil.getRoundedCornerBitmap(recyclingBitmap.getBitmap(), recyclingBitmap.getBitmap().getWidth()/2);
                    if (imageView instanceof RecyclingImageView)
                        ((RecyclingImageView) imageView).setImageBitmap(bitmap);
                    else
                        imageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (cancelPotentialWork(data, imageView))
            {
                LogManager.d("roundimage","mRecyclingBitmap为空");
                final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
                final AsyncDrawable asyncDrawable = new AsyncDrawable(mContext.getResources(),
                        mLoadingBitmap, task);
                imageView.setImageDrawable(asyncDrawable);
                // The second parameter "1" makes shapeBitmap round the result.
                task.execute(data,"1");
            }
        }
        else
        {
            imageView.setImageBitmap(mLoadingBitmap);
        }
    }

    /**
     * Shows only the top of the image, cropped to the aspect ratio heigh/width of the target.
     */
    public void loadCutImage(String data, ImageView imageView,int width,int heigh)
    {

        onBeforeImageDownloaded();
        LogManager.d("roundimage",data);
        RecyclingBitmap recyclingBitmap = null;
        if (data != null && !data.equals(""))
        {
            if (mImageCache != null)
                recyclingBitmap = mImageCache.getBitmapFromMemCache(Utils.getBitmapKey(data));
            if (recyclingBitmap != null && !recyclingBitmap.getBitmap().isRecycled())
            {
                cancelPotentialWork(data, imageView);
                LogManager.d("roundimage","mRecyclingBitmap不为空");
                try {
                    if (imageView instanceof RecyclingImageView) {
                        // Integer arithmetic truncates: a 400 px wide bitmap with width 16 and
                        // heigh 9 gives 400*9/16 = 225 rows kept, clamped to the bitmap height if
                        // it is shorter.
                        int wHeight = recyclingBitmap.getBitmap().getWidth()*heigh/width;
                        if(wHeight>recyclingBitmap.getBitmap().getHeight())
                            wHeight = recyclingBitmap.getBitmap().getHeight();
                        Bitmap bitmap = Bitmap.createBitmap(recyclingBitmap.getBitmap(), 0, 0, recyclingBitmap.getBitmap().getWidth(), wHeight);
                        ((RecyclingImageView) imageView).setImageBitmap(bitmap);
                    }
                    else {
                        int wHeight = recyclingBitmap.getBitmap().getWidth()*heigh/width;
                        if(wHeight>recyclingBitmap.getBitmap().getHeight())
                            wHeight = recyclingBitmap.getBitmap().getHeight();
                        Bitmap bitmap = Bitmap.createBitmap(recyclingBitmap.getBitmap(), 0, 0, recyclingBitmap.getBitmap().getWidth(), wHeight);
                        imageView.setImageBitmap(bitmap);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else if (cancelPotentialWork(data, imageView))
            {
                LogManager.d("roundimage","mRecyclingBitmap为空");
                final BitmapWorkerTask task = new BitmapWorkerTask(imageView);
                final AsyncDrawable asyncDrawable = new AsyncDrawable(mContext.getResources(),
                        mLoadingBitmap, task);
                imageView.setImageDrawable(asyncDrawable);
                // "2" selects cutting, and the target size travels as strings that shapeBitmap
                // parses back.
                task.execute(data,"2",String.valueOf(width),String.valueOf(heigh));
            }
        }
        else
        {
            imageView.setImageBitmap(mLoadingBitmap);
        }
    }
    public void setLoadingImage(Bitmap bitmap)
    {
        mLoadingBitmap = bitmap;
    }

    public void setLoadingImage(int resId)
    {
        mLoadingBitmap = ImgUtil.decodeSampledBitmapFromResource(
                mContext.getResources(), resId, 1);
    }

    public void setImageCache(BitmapLruCache imageCache)
    {
        mImageCache = imageCache;
    }

    public BitmapLruCache getImageCache()
    {
        return mImageCache;
    }

    public void setImageFadeIn(boolean fadeIn)
    {
        mFadeInBitmap = fadeIn;
    }

    public void setExitTasksEarly(boolean exitTasksEarly)
    {
        mExitTasksEarly = exitTasksEarly;
    }

    /**
     * getHttpGet returns null here, so onCancelled only has a request to abort when a subclass
     * supplies one.
     */
    protected abstract Bitmap downloadBitmap(Context context, String url,
            HttpGet httpGet);
    protected HttpGet getHttpGet(String url)
    {
        return null;
    }

    /**
     * Cancels the view's task whatever it is loading; the logged data is null if the task had not
     * yet started doInBackground.
     */
    public static void cancelWork(ImageView imageView)
    {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null)
        {
            bitmapWorkerTask.cancel(true);
            final String bitmapData = bitmapWorkerTask.data;
            LogManager.d(TAG, "cancelWork - cancelled work for " + bitmapData);
        }
    }

    /**
     * Returns true when the caller should start a new task: no task on the view, or one for other
     * or still-unknown data, which is cancelled. Returns false only when the running task already
     * loads the same data.
     */
    public static boolean cancelPotentialWork(Object data, ImageView imageView)
    {
        final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);
        if (bitmapWorkerTask != null)
        {
            final String bitmapData = bitmapWorkerTask.data;
            if (bitmapData == null || !bitmapData.equals(data))
            {
                bitmapWorkerTask.cancel(true);
                LogManager.d(TAG, "cancelPotentialWork - cancelled work for "
                        + data);
            }
            else
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Null when the view is null, its drawable is not an AsyncDrawable, or the weakly held task
     * has been collected.
     */
    private static BitmapWorkerTask getBitmapWorkerTask(ImageView imageView)
    {
        if (imageView != null)
        {
            final Drawable drawable = imageView.getDrawable();
            if (drawable instanceof AsyncDrawable)
            {
                final AsyncDrawable asyncDrawable = (AsyncDrawable) drawable;
                return asyncDrawable.getBitmapWorkerTask();
            }
        }
        return null;
    }

    /**
     * Holds its task weakly, so a drawable left on a view does not keep a finished task reachable.
     */
    public static class AsyncDrawable extends BitmapDrawable
    {
        private final WeakReference<BitmapWorkerTask> bitmapWorkerTaskReference;

        public AsyncDrawable(Resources res, Bitmap bitmap,
                BitmapWorkerTask bitmapWorkerTask)
        {
            super(res, bitmap);
            bitmapWorkerTaskReference = new WeakReference<BitmapWorkerTask>(
                    bitmapWorkerTask);
        }

        public BitmapWorkerTask getBitmapWorkerTask()
        {
            return bitmapWorkerTaskReference.get();
        }
    }

    /**
     * An inner class, so each task reads the owning fetcher's cache, context and mExitTasksEarly
     * flag.
     */
    public class BitmapWorkerTask extends
            BitmapAsyncTask<String, Void, RecyclingBitmap>
    {

        /**
         * Set at the start of doInBackground and null until then; cancelPotentialWork compares it
         * with the requested URL.
         */
        protected String data;
        private final WeakReference<ImageView> imageViewReference;
        protected HttpGet httpGet;

        public BitmapWorkerTask(ImageView imageView)
        {
            imageViewReference = new WeakReference<ImageView>(imageView);
        }

        @Override
        protected void onCancelled()
        {
            super.onCancelled();
            // Aborting and clearing happen under the task's lock so they are not interleaved with
            // another thread's use of the same field.
            synchronized (this)
            {
                if (httpGet != null)
                {
                    // Aborting the request interrupts a download that would otherwise keep
                    // blocking the background thread.
                    httpGet.abort();
                    httpGet = null;
                }
            }
            processOnCancelled();
        }

        @Override
        protected RecyclingBitmap doInBackground(String... params)
        {
            // params[0] is the URL; the optional params[1] to params[3] select a shape as
            // described at shapeBitmap.
            data = params[0];

            final String key = Utils.getBitmapKey(data);
            Bitmap bitmap = null;
            RecyclingBitmap recyclingBitmap = null;
            try
            {
                // getAttachedImageView is null once the view was given another image or task, so a
                // stale task stops before reading the disk.
                if (mImageCache != null && !isCancelled()
                        && getAttachedImageView() != null && !mExitTasksEarly)
                {
                    bitmap = mImageCache.getBitmapFromDiskCache(key);
                    if (bitmap != null && !isCancelled())
                    {
                        // A disk hit is shaped the same way as a download, so round and cut
                        // requests get their form from the cached image.
                        bitmap = shapeBitmap(bitmap, params);
                        recyclingBitmap = new RecyclingBitmap(
                                mContext.getResources(), bitmap);
                    }
                }

                if (bitmap == null && !isCancelled()
                        && getAttachedImageView() != null && !mExitTasksEarly)
                {
                    // The request is stored in the field before downloading so onCancelled can
                    // abort it while downloadBitmap blocks.
                    httpGet = getHttpGet(data);
                    bitmap = downloadBitmap(mContext, data, httpGet);
                    // For a round load the full image is cached under its key; the view gets a rounded copy.
                    if(params.length>1&&params[1].equals("1") && bitmap != null && mImageCache != null)
                        onAfterImageDownloaded(data, new RecyclingBitmap(mContext.getResources(), bitmap));
                    bitmap = shapeBitmap(bitmap, params);
                    if (bitmap != null && mImageCache != null)
                    {
                        recyclingBitmap = new RecyclingBitmap(
                                mContext.getResources(), bitmap);
                        // Round and cut bitmaps are not buffered, so onPostExecute never writes them to the
                        // cache under the key of the full image.
                        if((params.length>1&&params[1].equals("1"))||(params.length>2&&params[1].equals("2"))){
                            recyclingBitmap.setBuffered(false);
                        }else{
                            recyclingBitmap.setBuffered(true);
                        }

                    }
                }
            }
            catch (OutOfMemoryError e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return recyclingBitmap;
        }

        /**
         * params[1] selects the shape: "1" rounds the corners, "2" cuts to params[2] x params[3].
         * Without it the bitmap is used as it is.
         */
        private Bitmap shapeBitmap(Bitmap bitmap, String... params)
        {
            if(params.length>1&&params[1].equals("1")){
                bitmap = ImgUtil.getRoundedCornerBitmap(bitmap, bitmap.getWidth()/2);
            }else if(params.length>2&&params[1].equals("2")){
                // Worked example: params[2] "16", params[3] "9" and a 400 px wide bitmap give
                // 9*400/16 = 225 rows from the top.
                int wHeight = Integer.parseInt(params[3])*bitmap.getWidth()/Integer.parseInt(params[2]);
                if(wHeight>bitmap.getHeight())
                    wHeight = bitmap.getHeight();
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), wHeight);
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(RecyclingBitmap bitmap)
        {
            // A result that arrives after cancellation or an early-exit request is neither drawn
            // nor cached.
            if (isCancelled() || mExitTasksEarly)
            {
                bitmap = null;
            }
            final ImageView imageView = getAttachedImageView();
            // The image is drawn only if the view still points at this task; a view reused for
            // another URL keeps that newer image.
            if (bitmap != null && bitmap.getBitmap() != null && !bitmap.getBitmap().isRecycled() && imageView != null)
            {
                try {
                    if (imageView instanceof RecyclingImageView)
                        ((RecyclingImageView) imageView).setImageBitmap(bitmap);
                    else
                        imageView.setImageBitmap(bitmap.getBitmap());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs on the UI thread, so the cache write is posted to the worker thread instead of
            // blocking it.
            if (bitmap != null && bitmap.isBuffered())
            {
                onAfterImageDownloaded(data, bitmap);
            }
        }

        /**
         * Returns the view only while its current drawable is the AsyncDrawable of this very task.
         */
        protected ImageView getAttachedImageView()
        {
            final ImageView imageView = imageViewReference.get();

            final BitmapWorkerTask bitmapWorkerTask = getBitmapWorkerTask(imageView);

            if (this == bitmapWorkerTask)
            {
                return imageView;
            }

            return null;
        }
    }

    /**
     * Hook called from onCancelled after any running request is aborted.
     */
    protected void processOnCancelled()
    {
    }

    protected void processOnPostExecute(Bitmap bitmap)
    {
    }

    /**
     * Hook called at the start of every load method, before the cache lookup.
     */
    protected void onBeforeImageDownloaded()
    {
    }

    /**
     * Stores the bitmap under the key derived from the URL. Writes run on sWorkerThread: inline
     * when already there, otherwise posted, so callers on other threads do not wait for the cache.
     */
    protected void onAfterImageDownloaded(String url, RecyclingBitmap bitmap)
    {
        final RecyclingBitmap recyclingBitmap = bitmap;
        final String key = Utils.getBitmapKey(url);

        Runnable r = new Runnable()
        {

            @Override
            public void run()
            {
                mImageCache.put(key, recyclingBitmap);
            }
        };

        if (sWorkerThread.getThreadId() == android.os.Process.myTid())
        {
            r.run();
        }
        else
        {
            sWorker.post(r);
        }
    }

    /**
     * With fading on, a TransitionDrawable cross-fades from a drawable of mLoadingBitmap to the
     * new image over FADE_IN_TIME milliseconds.
     */
    private void setImageBitmap(ImageView imageView, BitmapDrawable bitmap)
    {
        if (mFadeInBitmap)
        {
            final TransitionDrawable td = new TransitionDrawable(
                    new Drawable[] {
                            new BitmapDrawable(mContext.getResources(),
                                    mLoadingBitmap), bitmap });
            td.setCrossFadeEnabled(true);
            imageView.setImageDrawable(td);
            td.startTransition(FADE_IN_TIME);
        }
        else
        {
            imageView.setImageDrawable(bitmap);
        }
    }

}
