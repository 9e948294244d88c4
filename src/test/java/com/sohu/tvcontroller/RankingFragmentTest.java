package com.sohu.tvcontroller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;
import java.util.Map;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sohu.tvcontroller.stub.StubServer;
import com.sohu.tvcontroller.util.XmppConnection;

/**
 * The ranking, the home screen's default content: channels from the server, the first one
 * selected, its ranked list asked for page by page, the top video as the header item.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingFragmentTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/** As the app does on leaving: the chat session the ranking opened is closed. */
	@After
	public void closeChat() {
		XmppConnection.getInstance().closeConnection();
	}

	@Test
	public void firstChannelRankedWithItsTopAsHeaderThenAnotherChannel() throws Exception {
		AppHost host = new AppHost();
		HomeActivity home = host.launch(HomeActivity.class, new Intent(app, HomeActivity.class));
		host.runUntil(null, 1500);
		GridView channels = (GridView) home.findViewById(R.id.channelGradView);
		assertEquals(5, channels.getAdapter().getCount());
		Map<String, String> asked = last(StubServer.hits("/api/rank/list"));
		assertEquals("101", asked.get("cate_code"));
		assertEquals("1", asked.get("page"));
		assertEquals("20", asked.get("page_size"));
		// Blue River plays most: it heads the list; the list keeps an even count, so of the three
		// others Paper Moon, the last, is left out.
		List<String> texts = host.visibleTexts();
		assertTrue(texts.contains("TV series"));
		assertEquals("Blue River 05", texts.get(texts.indexOf("TV series") + 1));
		assertTrue(texts.indexOf("Night Train 03") < texts.indexOf("Blue River 2 03"));
		assertFalse(texts.contains("Paper Moon 02"));

		// The title opens the channel grid; a channel ranks its own videos.
		home.findViewById(R.id.actionbarTitleTextView).performClick();
		host.runUntil(null, 300);
		assertEquals(View.VISIBLE, home.findViewById(R.id.channelLayout).getVisibility());
		channels.getChildAt(1).performClick();
		host.runUntil(null, 1500);
		assertEquals("100", last(StubServer.hits("/api/rank/list")).get("cate_code"));
		texts = host.visibleTexts();
		assertTrue(texts.contains("Movies"));
		assertEquals("Iron Harbor", texts.get(texts.indexOf("Movies") + 1));
		assertTrue(texts.contains("Robot Cat The Movie"));
	}

	private static Map<String, String> last(List<Map<String, String>> hits) {
		return hits.get(hits.size() - 1);
	}
}
