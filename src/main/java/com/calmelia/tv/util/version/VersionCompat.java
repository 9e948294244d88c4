/*
 * Picks, once when the class loads, one implementation for each of four platform operations
 * (activity transition animations, AsyncTask execution, touch pointer count and view layer type)
 * by comparing Build.VERSION.SDK_INT against fixed API levels. Callers fetch an interface through
 * the static getters and call it without checking the API level themselves. The lower-level
 * variants either do nothing or return a fixed fallback, so call sites behave the same on every
 * platform. The static block runs before any getter can be reached, so the four fields are set
 * before their first read.
 */
package com.calmelia.tv.util.version;

import android.app.Activity;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.Executor;

public class VersionCompat {
    /**
     * These three numbers match View's LAYER_TYPE constants (none 0, software 1, hardware 2), so
     * they can be passed straight to ViewCompat.setLayerType.
     */
    public static final int LAYER_TYPE_HARDWARE = 2;
    public static final int LAYER_TYPE_NONE = 0;
    public static final int LAYER_TYPE_SOFTWARE = 1;
    /**
     * Each of these four fields is assigned exactly once, in the static block, and is read only by
     * its matching getter.
     */
    private static ActivityCompat ACTIVITY_COMPAT;
    private static AsyncTaskCompat ASYNCTASK_COMPAT;
    private static MotionEventCompat MOTION_EVENT_COMPAT;
    private static ViewCompat VIEW_COMPAT;

    public interface ActivityCompat {
        void overridePendingTransition(Activity activity, int enterAnim, int exitAnim);
    }

    /**
     * Selected when SDK_INT is 4 or lower. The requested animations are silently ignored.
     */
    private static class ActivityCompat_DONUT_DOWN implements ActivityCompat {
        private ActivityCompat_DONUT_DOWN() {
        }

        @Override
        public void overridePendingTransition(Activity act, int enterAnim, int exitAnim) {
        }
    }

    /**
     * Selected when SDK_INT is above 4. It forwards to Activity.overridePendingTransition.
     */
    private static class ActivityCompat_DONUT_UP implements ActivityCompat {
        private ActivityCompat_DONUT_UP() {
        }

        @Override
        public void overridePendingTransition(Activity act, int enterAnim, int exitAnim) {
            act.overridePendingTransition(enterAnim, exitAnim);
        }
    }

    public interface AsyncTaskCompat {
        AsyncTask executeOnExecutor(AsyncTask asyncTask, Executor executor, String... params);

        AsyncTask executeOnExecutor(AsyncTask asyncTask, String... params);
    }

    /**
     * Selected when SDK_INT is 10 or lower. Both overloads call plain execute, so any executor
     * passed in is ignored.
     */
    private static class AsyncTaskCompat_GINGERBREAD_DOWN implements AsyncTaskCompat {
        private AsyncTaskCompat_GINGERBREAD_DOWN() {
        }

        @Override
        public AsyncTask executeOnExecutor(AsyncTask asyncTask, String... params) {
            return asyncTask.execute(params);
        }

        @Override
        public AsyncTask executeOnExecutor(AsyncTask asyncTask, Executor executor, String... params) {
            return asyncTask.execute(params);
        }
    }

    /**
     * Selected when SDK_INT is above 10. The overload without an executor targets
     * AsyncTask.THREAD_POOL_EXECUTOR, so tasks started through it can run in parallel.
     */
    private static class AsyncTaskCompat_GINGERBREAD_UP implements AsyncTaskCompat {

        private AsyncTaskCompat_GINGERBREAD_UP() {
        }

        @Override
        public AsyncTask executeOnExecutor(AsyncTask task, String... param) {
            return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, param);
        }

        @Override
        public AsyncTask executeOnExecutor(AsyncTask task, Executor exec, String... param) {
            return task.executeOnExecutor(exec, param);
        }
    }

    /**
     * The integer pointer count is widened to float on return.
     */
    public interface MotionEventCompat {
        float getPointerCount(MotionEvent motionEvent);
    }

    private static class MotionEventCompat_DONUT_UP implements MotionEventCompat {
        private MotionEventCompat_DONUT_UP() {
        }

        @Override
        public float getPointerCount(MotionEvent motionEvent) {
            return motionEvent.getPointerCount();
        }
    }

    /**
     * Selected when SDK_INT is 4 or lower. It always reports one pointer, so any code that
     * branches on two or more pointers never runs.
     */
    private static class MotionEventCompat_DUNUT_DOWN implements MotionEventCompat {
        private MotionEventCompat_DUNUT_DOWN() {
        }

        @Override
        public float getPointerCount(MotionEvent motionEvent) {
            return 1.0f;
        }
    }

    public interface ViewCompat {
        void setLayerType(View view, int layerType, Paint paint);
    }

    /**
     * Selected when SDK_INT is 10 or lower. The call does nothing and the view keeps its current
     * layer.
     */
    private static class ViewCompat_GINGERBREAD_MR1_DOWN implements ViewCompat {
        private ViewCompat_GINGERBREAD_MR1_DOWN() {
        }

        @Override
        public void setLayerType(View view, int layerType, Paint paint) {
        }
    }

    private static class ViewCompat_GINGERBREAD_MR1_UP implements ViewCompat {

        private ViewCompat_GINGERBREAD_MR1_UP() {
        }

        @Override
        public void setLayerType(View v, int layerType, Paint paint) {
            v.setLayerType(layerType, paint);
        }
    }

    static {
        // The comparison is strict, so an SDK_INT of exactly 4 gets the no-op activity variant and
        // the single-pointer variant, while 5 and above get the forwarding ones.
        if (Build.VERSION.SDK_INT > 4) {
            ACTIVITY_COMPAT = new ActivityCompat_DONUT_UP();
        } else {
            ACTIVITY_COMPAT = new ActivityCompat_DONUT_DOWN();
        }
        // Likewise, exactly 10 falls to the no-op layer variant and the serial execute variant,
        // and 11 and above get the forwarding ones.
        if (Build.VERSION.SDK_INT > 10) {
            VIEW_COMPAT = new ViewCompat_GINGERBREAD_MR1_UP();
        } else {
            VIEW_COMPAT = new ViewCompat_GINGERBREAD_MR1_DOWN();
        }
        if (Build.VERSION.SDK_INT > 4) {
            MOTION_EVENT_COMPAT = new MotionEventCompat_DONUT_UP();
        } else {
            MOTION_EVENT_COMPAT = new MotionEventCompat_DUNUT_DOWN();
        }
        if (Build.VERSION.SDK_INT > 10) {
            ASYNCTASK_COMPAT = new AsyncTaskCompat_GINGERBREAD_UP();
        } else {
            ASYNCTASK_COMPAT = new AsyncTaskCompat_GINGERBREAD_DOWN();
        }
    }

    /**
     * Every call returns the same instance chosen at class load.
     */
    public static ActivityCompat getActivityCompat() {
        return ACTIVITY_COMPAT;
    }

    public static ViewCompat getViewCompat() {
        return VIEW_COMPAT;
    }

    public static MotionEventCompat getMotionEventCompat() {
        return MOTION_EVENT_COMPAT;
    }

    public static AsyncTaskCompat getAsyncTaskCompat() {
        return ASYNCTASK_COMPAT;
    }
}
