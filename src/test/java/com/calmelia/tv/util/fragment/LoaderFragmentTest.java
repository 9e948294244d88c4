package com.calmelia.tv.util.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.Loader;

import com.calmelia.tv.util.model.ReqResultUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A content screen loads through LoaderFragment: each load reaches the callbacks of its kind
 * (1001 local, 1002 net, 1003 more, other ids), once, with the result codes a BaseFragment reads.
 */
@RunWith(RobolectricTestRunner.class)
public class LoaderFragmentTest {

	/** A screen in the shape of BaseFragment: every result is logged as kind:code:data. */
	public static class ScreenFragment extends LoaderFragment<Map<String, Object>> {
		final List<String> results = new ArrayList<String>();

		@Override
		public Loader<Map<String, Object>> onCreateNetLoader(Bundle args) {
			return new ResultLoader(getActivity(), 0, "hot words");
		}

		@Override
		public Loader<Map<String, Object>> onCreateMoreLoader(Bundle args) {
			return new ResultLoader(getActivity(), 3, null);
		}

		@Override
		public Loader<Map<String, Object>> onCreateIDLoader(int id, Bundle args) {
			return new ResultLoader(getActivity(), 0, "album " + id);
		}

		@Override
		public Loader<Cursor> onCreateLocalLoader(Bundle args) {
			return new BaseAsyncTaskLoader<Cursor>(getActivity()) {
				@Override
				public Cursor loadInBackground() {
					MatrixCursor c = new MatrixCursor(new String[] { "search_word" });
					c.addRow(new Object[] { "news" });
					return c;
				}
			};
		}

		@Override
		public void onNetLoadFinished(Loader<Map<String, Object>> loader, Map<String, Object> data) {
			log("net", data);
		}

		@Override
		public void onMoreLoadFinished(Loader<Map<String, Object>> loader, Map<String, Object> data) {
			log("more", data);
		}

		@Override
		public void onIDLoadFinished(Loader<Map<String, Object>> loader, Map<String, Object> data) {
			log("id" + loader.getId(), data);
		}

		@Override
		public void onLocalLoadFinished(Loader<Cursor> loader, Cursor data) {
			data.moveToFirst();
			results.add("local:" + loader.getId() + ":" + data.getString(0));
		}

		private void log(String kind, Map<String, Object> data) {
			results.add(kind + ":" + (ReqResultUtils.isSuccess(data) ? "ok" : ReqResultUtils.getResultType(data))
					+ ":" + ReqResultUtils.getResultData(data));
		}
	}

	static final AtomicInteger backgroundLoads = new AtomicInteger();

	static class ResultLoader extends BaseAsyncTaskLoader<Map<String, Object>> {
		private final int code;
		private final Object data;

		ResultLoader(Context context, int code, Object data) {
			super(context);
			this.code = code;
			this.data = data;
		}

		@Override
		public Map<String, Object> loadInBackground() {
			backgroundLoads.incrementAndGet();
			return ReqResultUtils.wrapResult(code, data);
		}
	}

	private static void waitFor(ScreenFragment f, int count) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (f.results.size() < count && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
	}

	@Test
	public void eachLoadReachesTheCallbacksOfItsKind() throws Exception {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ScreenFragment f = new ScreenFragment();
		activity.getSupportFragmentManager().beginTransaction().add(f, "screen").commit();
		activity.getSupportFragmentManager().executePendingTransactions();

		f.loadNet();
		waitFor(f, 1);
		f.loadMore();
		waitFor(f, 2);
		f.loadByID(7);
		waitFor(f, 3);
		f.loadLocal();
		waitFor(f, 4);
		f.loadNet();
		waitFor(f, 5);

		assertEquals("[net:ok:hot words, more:3:null, id7:ok:album 7, local:1001:news, net:ok:hot words]",
				f.results.toString());
		// one request per load: the helper starts each loader once
		assertEquals(4, backgroundLoads.get());
	}
}
