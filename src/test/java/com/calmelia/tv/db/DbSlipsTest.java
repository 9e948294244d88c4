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
import com.calmelia.tv.db.entity.SohuUser;
import com.calmelia.tv.db.tables.CollectTable;
import com.calmelia.tv.db.tables.PlayHistoryTable;
import com.calmelia.tv.db.tables.SearchHistoryTable;

/**
 * Slips mended in the local tables: each shows the right result now.
 */
@RunWith(RobolectricTestRunner.class)
public class DbSlipsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @SuppressWarnings("unchecked")
    @Test
    public void deletingAListOfSubjectsRemovesExactlyThose() {
        CollectContentProvider provider = new CollectContentProvider(context);
        for (long sid = 1; sid <= 3; sid++) {
            Collect c = new Collect();
            c.setSubjectId(sid);
            c.setVideoId(sid * 10);
            c.setCollectTime(sid);
            provider.addCollect(c, null);
        }
        Heard deleted = new Heard();
        provider.deleteCollectBySubjectList(Arrays.asList(1L, 3L), deleted);
        assertEquals(2, deleted.success);
        Heard listed = new Heard();
        provider.getCollectList(listed);
        List<Collect> left = (List<Collect>) listed.success;
        assertEquals(1, left.size());
        assertEquals(2, left.get(0).getSubjectId());
    }

    @Test
    public void aVersion8DatabaseKeepsTheKeepPasswordFlagAfterUpgrade() {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                context.getDatabasePath("calmelia.db"), null);
        new CollectTable().createTable(old);
        new PlayHistoryTable().createTable(old);
        new SearchHistoryTable().createTable(old);
        old.execSQL("CREATE TABLE sohu_video_user (_id INTEGER PRIMARY KEY, id TEXT, password TEXT,"
                + " passport TEXT, nickName NTEXT, level TEXT, score TEXT, sex NTEXT, birthday TEXT,"
                + " mobile TEXT, mail TEXT, smallPhoto TEXT, state TEXT, name NTEXT, feeStatus TEXT,"
                + " expiredate TEXT, thirdAppName NTEXT, provider TEXT, siteid TEXT)");
        old.setVersion(8);
        old.close();

        SohuUserContentProvider provider = new SohuUserContentProvider(context);
        SohuUser user = new SohuUser();
        user.setId("7");
        user.setPassport("old@example.org");
        user.setKeepPwd(true);
        provider.addOrUpdate(user, new Heard());
        Heard read = new Heard();
        provider.queryLoginUser(read);
        assertTrue(provider.getSohuUserListByCursor((Cursor) read.success).get(0).isKeepPwd());
    }

    @Test
    public void aStoredUserKeepsItsStateApartFromItsFeeStatus() {
        SohuUserContentProvider provider = new SohuUserContentProvider(context);
        SohuUser user = new SohuUser();
        user.setId("8");
        user.setState("0");
        user.setfeeStatus("1");
        provider.addOrUpdate(user, new Heard());
        SohuUser current = provider.queryCurrentLoginUser();
        assertEquals("0", current.getState());
        assertEquals("1", current.getfeeStatus());
    }
}
