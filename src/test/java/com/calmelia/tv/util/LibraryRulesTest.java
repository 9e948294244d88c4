package com.calmelia.tv.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.SystemClock;

import com.calmelia.tv.util.constant.UIConstants;
import com.calmelia.tv.util.file.FormatUtil;
import com.calmelia.tv.util.model.ReqResultUtils;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules of the shared helpers that the cloud sync, play history and loaders rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

	@Test
	public void channelIdsAndCateCodesTranslateBothWays() {
		int[][] pairs = { { 1, 100 }, { 2, 101 }, { 7, 106 }, { 8, 107 }, { 13, 122 }, { 16, 115 } };
		for (int[] p : pairs) {
			assertEquals(p[1], UIConstants.translateCateCodeId(p[0]));
			assertEquals(p[0], UIConstants.translateCateCodeId(p[1]));
		}
		// the other news channels upload as news and come back as channel 13
		assertEquals(13, UIConstants.translateCateCodeId(UIConstants.translateCateCodeId(1300)));
		// unknown values pass through
		assertEquals(169, UIConstants.translateCateCodeId(169));
		assertEquals(9003, UIConstants.translateCateCodeId(9003));
	}

	@Test
	public void missingNumbersFromTheServerCountAsZero() {
		assertEquals(0L, FormatUtil.StringToLong(null));
		assertEquals(0L, FormatUtil.StringToLong(""));
		assertEquals(0, FormatUtil.StringToInt("第3集"));
		assertEquals(12, FormatUtil.StringToInt(" 12 "));
		assertEquals(0L, TimerUtil.getCurrentDateTimeLong(""));
		assertTrue(TimerUtil.getCurrentDateTimeLong("2014-08-07 15:08:07") > 0L);
	}

	@Test
	public void resultMapsCarryTheirCodeAndANullMapCountsAsFailed() {
		Map<String, Object> ok = ReqResultUtils.wrapResult(0, "data");
		ok.put("REQ_result_url_key", "key");
		assertTrue(ReqResultUtils.isSuccess(ok));
		assertEquals("data", ok.get("REQ_result_data"));
		assertEquals(3, ReqResultUtils.getResultType(ReqResultUtils.wrapResult(3, null)));
		assertFalse(ReqResultUtils.isSuccess(null));
		assertEquals(2, ReqResultUtils.getResultType(null));
		assertNull(ReqResultUtils.getResultData(null));
	}

	@Test
	public void runtimeTimerSurvivesASecondStartAndRestartsFromZero() throws Exception {
		TimerUtil.Timer timer = TimerUtil.getTimerByTag("test.runtime");
		timer.start();
		SystemClock.sleep(40);
		timer.start();
		timer.pause();
		long held = timer.getDuration();
		assertTrue(held >= 40);
		SystemClock.sleep(20);
		assertEquals(held, timer.getDuration());
		timer.restart();
		assertTrue(timer.getDuration() < 40);
		timer.stop();
		assertEquals(0L, timer.getDuration());
	}

	@Test
	public void timestampVerifyIsTheHexMd5OfTimeAndKey() {
		assertEquals("26ce86e0f9d082bc916e67941d9cf688",
				TimeStampUtil.getVerify(RuntimeEnvironment.getApplication(), "1400000000000"));
	}
}
