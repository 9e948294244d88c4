/*
 * Exercises the four local tables under Robolectric through their provider classes, in the way the
 * screens call them. Tests write rows, then read them back either through provider methods that
 * report through the OnOperateListener callbacks captured by Heard, or straight through the
 * content resolver with the table URI, and assert on counts, order and fields. The assertions
 * expect search history to be kept to ten rows and play history to twenty, with repeated entries
 * updating their existing row. Heard is also reused by DbSlipsTest.
 */
package com.calmelia.tv.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.db.entity.SearchHistory;
import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.entity.LoginInfo;
import com.calmelia.tv.util.db.listener.OnOperateListener;

/**
 * The four local tables, through the provider the manifest registers, driven by the DAO classes
 * the screens use.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalTablesTest {

    /**
     * Robolectric's application context; both the providers and the direct resolver queries go
     * through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Keeps the last thing each callback was told. */
    static class Heard implements OnOperateListener {
        /**
         * Whatever onSuccess last received: a row count, a list or a Cursor depending on the
         * operation, so callers cast it.
         */
        Object success;
        boolean noData;

        @Override
        public void onSuccess(Object obj) {
            success = obj;
        }

        @Override
        public void onNoData() {
            noData = true;
        }

        @Override
        public void onError(String err) {
            // Any error a provider reports fails the test at once, from inside the callback.
            throw new AssertionError(err);
        }
    }

    /**
     * Reduces the list to its search words in order, so a single string comparison checks both
     * content and order.
     */
    private static List<String> words(List<SearchHistory> list) {
        List<String> words = new ArrayList<String>();
        for (SearchHistory h : list) {
            words.add(h.getSearchWord());
        }
        return words;
    }

    private List<SearchHistory> searchScreenList(SearchHistoryContentProvider provider) {
        // as SearchFragment's loader asks
        Cursor c = context.getContentResolver().query(
                BaseContentProvider.getTableUri("sohu_video_searchhistory"), null, null, null,
                "search_time desc limit 0,10");
        // The sort argument carries a limit after the ordering, so the query returns at most the
        // ten newest by search_time; the provider only converts the cursor.
        return provider.getSearchHistoryListByCursor(c);
    }

    @Test
    public void searchHistoryIsRecordedListedNewestFirstKeptToTenAndCleared() {
        SearchHistoryContentProvider provider = new SearchHistoryContentProvider(context);
        // Twelve words with times 1001 to 1012; if the table keeps ten, word1 and word2, the two
        // oldest, are the ones expected to go.
        for (int i = 1; i <= 12; i++) {
            SearchHistory h = new SearchHistory();
            h.setSearchWord("word" + i);
            h.setSearchTime(Long.toString(1000 + i));
            provider.addOrUpdateSearchHistory(h, new Heard());
        }
        // Searching word5 again at time 2000 must update its row rather than add another, moving
        // it to the front.
        SearchHistory again = new SearchHistory();
        again.setSearchWord("word5");
        again.setSearchTime("2000");
        provider.addOrUpdateSearchHistory(again, new Heard());

        List<SearchHistory> list = searchScreenList(provider);
        assertEquals(10, list.size());
        // word5 leads for its new time, then word12 down to word6, then word4 and word3; word5
        // appears once and word1 and word2 are gone.
        assertEquals("[word5, word12, word11, word10, word9, word8, word7, word6, word4, word3]",
                words(list).toString());
        // A query without a limit shows that the table itself holds ten rows, not just the
        // screen's view of it.
        Cursor all = context.getContentResolver().query(
                BaseContentProvider.getTableUri("sohu_video_searchhistory"), null, null, null, null);
        assertEquals(10, all.getCount());
        all.close();

        Heard cleared = new Heard();
        // deleteAll reports the number of rows it removed, here all 10, and the screen's list is
        // empty afterwards.
        provider.deleteAll(BaseContentProvider.getTableUri("sohu_video_searchhistory"), cleared);
        assertEquals(10, cleared.success);
        assertTrue(searchScreenList(provider).isEmpty());
    }

    private static PlayHistory history(long vid, long lastWatchTime, long playedTime) {
        PlayHistory h = new PlayHistory();
        h.setVideoId(vid);
        h.setTitle("video " + vid);
        h.setLastWatchTime(lastWatchTime);
        h.setPlayedTime(playedTime);
        return h;
    }

    @SuppressWarnings("unchecked")
    @Test
    public void playHistoryIsAddedOrUpdatedByVideoListedByLastWatchTimeAndKeptToTwenty() {
        PlayHistoryContentProvider provider = new PlayHistoryContentProvider(context);
        // Twenty-one videos last watched at times 101 to 121, each played for 10.
        for (int vid = 1; vid <= 21; vid++) {
            provider.addOrUpdate(history(vid, 100 + vid, 10), new Heard());
        }
        Heard updated = new Heard();
        // Video 5 again with the later time 500 and played time 60; success 1 means one existing
        // row was updated rather than a new one added.
        provider.addOrUpdate(history(5, 500, 60), updated);
        assertEquals(1, updated.success);

        Heard listed = new Heard();
        provider.getHistoryList(listed);
        List<PlayHistory> list = (List<PlayHistory>) listed.success;
        assertEquals(20, list.size());
        // Newest watch time first: video 5 at 500, then video 21 at 121; the twentieth entry is
        // video 2 because video 1, at 101, was the oldest.
        assertEquals(5, list.get(0).getVideoId());
        assertEquals(60, list.get(0).getPlayedTime());
        assertEquals(21, list.get(1).getVideoId());
        assertEquals(2, list.get(19).getVideoId()); // the oldest, video 1, is gone
    }

    @SuppressWarnings("unchecked")
    @Test
    public void favouritesAreAddedCheckedListedAndRemoved() {
        CollectContentProvider provider = new CollectContentProvider(context);
        Collect collect = new Collect();
        collect.setSubjectId(300);
        collect.setVideoId(3001);
        collect.setSubjectTitle("album");
        collect.setCollectTime(1000);
        Heard added = new Heard();
        provider.addOrUpdate(collect, added);
        // Only the type of the add result is checked, not its value.
        assertTrue(added.success instanceof Integer);
        // isCollected looks up by video id: 3001 was added and 3002 never was.
        assertTrue(provider.isCollected(3001));
        assertFalse(provider.isCollected(3002));

        Heard listed = new Heard();
        provider.getCollectList(listed);
        List<Collect> list = (List<Collect>) listed.success;
        assertEquals(1, list.size());
        assertEquals("album", list.get(0).getSubjectTitle());

        Heard removed = new Heard();
        // Removal names both subject 300 and video 3001 and reports one deleted row.
        provider.deleteCollectByVideoId(300, 3001, removed);
        assertEquals(1, removed.success);
        assertFalse(provider.isCollected(3001));
    }

    @Test
    public void aLoggedInUserIsStoredAndReadBack() {
        SohuUserContentProvider provider = new SohuUserContentProvider(context);
        SohuUser user = new SohuUser();
        user.setId("42");
        user.setPassport("viewer@example.org");
        user.setPassword("secret");
        user.setNickName("viewer");
        user.setfeeStatus("1");
        user.setKeepPwd(true);
        // Stored twice with the same id and a new nickname; the second call must update the row,
        // leaving one user named viewer2.
        provider.addOrUpdate(user, new Heard());
        user.setNickName("viewer2");
        provider.addOrUpdate(user, new Heard());

        Heard read = new Heard();
        provider.queryLoginUser(read);
        List<SohuUser> users = provider.getSohuUserListByCursor((Cursor) read.success);
        assertEquals(1, users.size());
        assertEquals("viewer2", users.get(0).getNickName());
        assertEquals("1", users.get(0).getfeeStatus());
        assertTrue(users.get(0).isKeepPwd());
        // The login list is read from the stored users, and its login name is the user's passport.
        List<LoginInfo> logins = provider.getLoginInfoList();
        assertEquals(1, logins.size());
        assertEquals("viewer@example.org", logins.get(0).getLoginName());
    }
}
