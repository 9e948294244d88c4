/*
 * Declares the two hooks each table class implements: creating its table and upgrading it between
 * database versions.
 */
package com.calmelia.tv.db.tables;

import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

public interface BaseTable  extends BaseColumns{
	void createTable(SQLiteDatabase db);
	void updateTable(SQLiteDatabase db,int oldVersion,int newVersion);
}
