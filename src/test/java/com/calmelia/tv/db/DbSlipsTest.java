/*
 * Checks, under Robolectric, corner cases of the local favourites, history and user tables:
 * deleting by a list of subjects, updating one of several rows that share a subject, reading new
 * columns after opening an older database, and keeping two user fields apart. Each test writes
 * rows through a provider class, reads them back through the Heard listener from LocalTablesTest,
 * whose success field holds whatever the last callback delivered, and asserts on that result. The
 * upgrade test first builds a version 8 database by hand, so the providers that open it afterwards
 * have to work with that older schema.
 */
package com.calmelia.tv.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.calmelia.tv.db.LocalTablesTest.Heard;
import com.calmelia.tv.db.entity.Collect;
import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.db.tables.SearchHistoryTable;

/**
 * Slips mended in the local tables: each shows the right result now.
 */
@RunWith(RobolectricTestRunner.class)
public class DbSlipsTest {

    /**
     * Robolectric's application context, which every provider in these tests is built on.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    @Test
    public void deletingAListOfSubjectsRemovesExactlyThose() {
        // Three favourites with subject ids 1, 2 and 3 and video ids 10, 20 and 30; the add result
        // is not checked, so no listener is given.
        CollectContentProvider provider = new CollectContentProvider(context);
        for (long sid = 1; sid <= 3; sid++) {
            Collect c = new Collect();
            c.setSubjectId(sid);
            c.setVideoId(sid * 10);
            c.setCollectTime(sid);
            provider.addCollect(c, null);
        }
        Heard deleted = new Heard();
        // Subjects 1 and 3 go in one call; the listener's success is the deleted row count, 2, and
        // only subject 2 should remain.
        provider.deleteCollectBySubjectList(Arrays.asList(1L, 3L), deleted);
        assertEquals(2, deleted.success);
        Heard listed = new Heard();
        provider.getCollectList(listed);
        List<Collect> left = (List<Collect>) listed.success;
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).getSubjectId());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void updatingAFavouriteChangesOnlyThatVideosRow() {
        CollectContentProvider provider = new CollectContentProvider(context);
        // Two rows share subject 1 and differ only by video id 11 and 12, so an update keyed by
        // the subject alone would touch both of them.
        for (long vid = 11; vid <= 12; vid++) {
            Collect c = new Collect();
            c.setSubjectId(1);
            c.setVideoId(vid);
            c.setSubjectTitle("Episode " + vid);
            provider.addCollect(c, null);
        }
        Collect again = new Collect();
        again.setSubjectId(1);
        again.setVideoId(12);
        again.setSubjectTitle("Episode 12 again");
        // addOrUpdate with video 12's keys must rewrite only that row: the list still holds two
        // rows and video 11 keeps its old title.
        provider.addOrUpdate(again, null);
        Heard listed = new Heard();
        provider.getCollectList(listed);
        List<Collect> left = (List<Collect>) listed.success;
        assertEquals(2, left.size());
        // The assertions rely on the list order putting the updated video 12 row first and video
        // 11 second.
        assertEquals("Episode 12 again", left.get(0).getSubjectTitle());
        assertEquals(11, left.get(1).getVideoId());
        assertEquals("Episode 11", left.get(1).getSubjectTitle());
    }

    @SuppressWarnings("unchecked")
    @Test
    public void aVersion8DatabaseKeepsTheKeepPasswordFlagAfterUpgrade() {
        // Creates the app's database file under its usual name with the older column sets, which
        // have no keep-password column for users and no tv id column for favourites or history.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath("calmelia.db"), null);
        old.execSQL("CREATE TABLE sohu_video_collect (_id INTEGER PRIMARY KEY, subject_id INTEGER,"
                + " subject_title NTEXT, collect_actor NTEXT, category_id INTEGER, collect_time INTEGER,"
                + " collect_isvip TEXT, collect_pic NTEXT, collect_totallength TEXT, collect_episode TEXT,"
                + " collect_direct TEXT, collect_score TEXT, collect_des TEXT, collect_vcount TEXT,"
                + " collect_source TEXT, collect_video_id TEXT, collect_month TEXT, collect_year TEXT,"
                + " collect_ordertype TEXT)");
        old.execSQL("CREATE TABLE sohu_video_history (_id INTEGER PRIMARY KEY, videoId INTEGER,"
                + " subjectId INTEGER, videoTitle NTEXT, playedTime INTEGER, clientType NTEXT,"
                + " definition NTEXT, episode TEXT, picPath NTEXT, categoryId INTEGER,"
                + " lastWatchTime INTEGER, passport TEXT, localUrl TEXT, tvisfee INTEGER,"
                + " real_playorder INTEGER, direct TEXT, score TEXT, des TEXT, vcount INTEGER,"
                + " source TEXT, actor TEXT, month INTEGER, year INTEGER, ordertype INTEGER)");
        // The search history table is made by its own table class, so it gets the current schema
        // rather than a hand-written one.
        new SearchHistoryTable().createTable(old);
        old.execSQL("CREATE TABLE sohu_video_user (_id INTEGER PRIMARY KEY, id TEXT, password TEXT,"
                + " passport TEXT, nickName NTEXT, level TEXT, score TEXT, sex NTEXT, birthday TEXT,"
                + " mobile TEXT, mail TEXT, smallPhoto TEXT, state TEXT, name NTEXT, feeStatus TEXT,"
                + " expiredate TEXT, thirdAppName NTEXT, provider TEXT, siteid TEXT)");
        // Version 8 marks the file as an older database for the helper the providers open it with.
        old.setVersion(8);
        // Closed so that the providers open the file afresh rather than sharing this handle.
        old.close();

        SohuUserContentProvider provider = new SohuUserContentProvider(context);
        SohuUser user = new SohuUser();
        user.setId("7");
        user.setPassport("old@example.org");
        user.setKeepPwd(true);
        // The keep-password flag had no column in the version 8 table, so it can only read back
        // true if the opened table stores it.
        provider.addOrUpdate(user, new Heard());
        Heard read = new Heard();
        provider.queryLoginUser(read);
        // queryLoginUser delivers a Cursor, which the provider's own cursor reader turns into
        // users.
        assertTrue(provider.getSohuUserListByCursor((Cursor) read.success).get(0).isKeepPwd());

        CollectContentProvider favourites = new CollectContentProvider(context);
        Collect collect = new Collect();
        collect.setSubjectId(300);
        collect.setVideoId(3001);
        // The tv id of a favourite is likewise absent from the version 8 favourites table and must
        // come back unchanged.
        collect.setTv_id("tv3001");
        favourites.addCollect(collect, null);
        Heard listed = new Heard();
        favourites.getCollectList(listed);
        assertEquals("tv3001", ((List<Collect>) listed.success).get(0).getTv_id());

        PlayHistoryContentProvider histories = new PlayHistoryContentProvider(context);
        PlayHistory history = new PlayHistory();
        history.setVideoId(5);
        // The same holds for the tv id of a play history row.
        history.setTv_id("tv5");
        histories.addOrUpdate(history, new Heard());
        Heard historyRead = new Heard();
        histories.getHistoryList(historyRead);
        assertEquals("tv5", ((List<PlayHistory>) historyRead.success).get(0).getTv_id());
    }

    @Test
    public void aStoredUserKeepsItsStateApartFromItsFeeStatus() {
        SohuUserContentProvider provider = new SohuUserContentProvider(context);
        SohuUser user = new SohuUser();
        user.setId("8");
        // State "0" and fee status "1" are deliberately different, so if the two columns were
        // swapped either assertion would fail.
        user.setState("0");
        user.setfeeStatus("1");
        provider.addOrUpdate(user, new Heard());
        // This read returns the user directly instead of going through a listener.
        SohuUser current = provider.queryCurrentLoginUser();
        assertEquals("0", current.getState());
        assertEquals("1", current.getfeeStatus());
    }
}
