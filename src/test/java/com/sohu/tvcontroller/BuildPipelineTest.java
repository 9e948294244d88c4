/*
 * Checks that R.string.app_name resolves through the packaged resources, and that
 * TimeUtil.getExpiredDays labels a timestamp relative to a fixed now.
 */
package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calmelia.tv.util.TimeUtil;

/**
 * The resource pipeline: aapt's packaged resources answer the given R ids; and one rule of the
 * first commit's own code.
 */
@RunWith(RobolectricTestRunner.class)
public class BuildPipelineTest {

	@Test
	public void stringResourceIsReadThroughTheGivenRId() {
		assertEquals("TV Controller", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}

	@Test
	public void expiredDaysNameTodayYesterdayAndTheDayBefore() throws Exception {
		long now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2014-08-07 20:00:00").getTime();
		// Same day gives 今天 (today) plus hours and minutes, with the seconds dropped; the previous
		// day gives 昨天 (yesterday).
		assertEquals("今天 15:08", TimeUtil.getExpiredDays("2014-08-07 15:08:07", now));
		assertEquals("昨天 09:30", TimeUtil.getExpiredDays("2014-08-06 09:30:00", now));
		// A value with no time of day gets an empty label.
		assertEquals("", TimeUtil.getExpiredDays("2014-08-06", now));
	}
}
