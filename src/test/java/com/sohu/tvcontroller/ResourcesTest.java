package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The library R classes' string ids, mended to the main R's values, resolve to the same strings.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void libraryStringIdsResolveToTheMainStrings() {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals(context.getString(R.string.re_not_support_play),
				context.getString(com.sohu.tvremote.R.string.re_not_support_play));
		assertEquals(context.getString(R.string.ok), context.getString(com.calmelia.logger.R.string.ok));
	}
}
