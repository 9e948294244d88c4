/*
 * Opens calmelia.db at schema version 14 through SQLiteOpenHelper. On first creation each of the
 * four table classes creates its table. On a version increase each one is given the old and new
 * version numbers. Both steps call the table classes in the same fixed order.
 */
package com.calmelia.tv.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calmelia.tv.db.tables.CollectTable;
import com.calmelia.tv.db.tables.PlayHistoryTable;
import com.calmelia.tv.db.tables.SearchHistoryTable;
import com.calmelia.tv.db.tables.SohuUserTable;

/**
 * Opens calmelia.db and lets each table class create or migrate its own schema.
 */
public class DbCreateHelper  extends SQLiteOpenHelper{

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases; a device at
     * version 13 gets onUpgrade(db, 13, 14).
     */
    private static final int DATABASE_VERSION = 14;
    private static final String DATABASE_NAME = "calmelia.db";

    public DbCreateHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        updateTable(db,oldVersion,newVersion);
    }
    
    private void updateTable(SQLiteDatabase db, int oldVersion, int newVersion){
        // Each table class gets the full old-to-new range unchanged.
        new CollectTable().updateTable(db,oldVersion,newVersion);
        new PlayHistoryTable().updateTable(db,oldVersion,newVersion);
        new SohuUserTable().updateTable(db,oldVersion,newVersion);
        new SearchHistoryTable().updateTable(db,oldVersion,newVersion);
    }
    
    private void createTable(SQLiteDatabase db){
        new CollectTable().createTable(db);
        new PlayHistoryTable().createTable(db);
        new SohuUserTable().createTable(db);
        new SearchHistoryTable().createTable(db);
    }
}
