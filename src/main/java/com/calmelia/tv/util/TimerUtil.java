package com.calmelia.tv.util;

import android.os.SystemClock;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;

/**
 * Named pausable stopwatches shared by the process, and time helpers.
 */
public class TimerUtil {

    private static final HashMap<String, Timer> TIMERS = new HashMap<String, Timer>();

    /**
     * The timer for tag, created (stopped, at zero) on first use.
     */
    public static Timer getTimerByTag(String tag) {
        synchronized (TIMERS) {
            Timer timer = TIMERS.get(tag);
            if (timer == null) {
                timer = new Timer();
                TIMERS.put(tag, timer);
            }
            return timer;
        }
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /**
     * Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" time; null, "" or another format gives 0.
     */
    public static long getCurrentDateTimeLong(String dateTime) {
        if (dateTime == null || dateTime.trim().length() == 0) {
            return 0L;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTime.trim())
                    .getTime();
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * Seconds as "mm:ss", or "hh:mm:ss" from one hour on; 75 gives "01:15".
     */
    public static String secondToString(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * A stopwatch that adds up the time it runs. start resumes (and does nothing while running),
     * pause holds the total, restart sets it to zero and runs, stop returns the total and resets.
     * It runs on SystemClock.elapsedRealtime, which a change of the phone's clock does not move.
     */
    public static class Timer {

        private long mAccumulated = 0L;

        private long mStartedAt = 0L;

        private boolean mRunning = false;

        public synchronized void start() {
            if (!mRunning) {
                mStartedAt = SystemClock.elapsedRealtime();
                mRunning = true;
            }
        }

        public synchronized void pause() {
            if (mRunning) {
                mAccumulated += SystemClock.elapsedRealtime() - mStartedAt;
                mRunning = false;
            }
        }

        public synchronized void restart() {
            mAccumulated = 0L;
            mStartedAt = SystemClock.elapsedRealtime();
            mRunning = true;
        }

        public synchronized long stop() {
            long duration = getDuration();
            mAccumulated = 0L;
            mRunning = false;
            return duration;
        }

        public synchronized long getDuration() {
            return mRunning ? mAccumulated + SystemClock.elapsedRealtime() - mStartedAt : mAccumulated;
        }
    }
}
