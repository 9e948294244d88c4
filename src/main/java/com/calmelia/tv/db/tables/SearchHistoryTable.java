/*
 * Creates one SQLite table of search words and their times, and on an upgrade from version 7
 * replaces an older table with it.
 */
package com.calmelia.tv.db.tables;

import android.database.sqlite.SQLiteDatabase;

public class SearchHistoryTable implements BaseTable {
	public static final String TABLE_NAME = "sohu_video_searchhistory";
	
	public static final String SEARCH_WORD = "search_word";
	public static final String SEARCH_TIME = "search_time";
		
	@Override
	public void createTable(SQLiteDatabase db) {
		createSQL(db);
	}
	
	private void createSQL(SQLiteDatabase db){
		String  sql="CREATE "
				+"TABLE IF NOT EXISTS "+TABLE_NAME
				+" (_id INTEGER PRIMARY KEY,"
				+ SEARCH_WORD + " NTEXT,"
				+ SEARCH_TIME + " TEXT)";
		db.execSQL(sql);
	}
	

	@Override
	public void updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		switch(oldVersion+1){
		case 8:
			// Only an old version of 7 reaches this step. DROP TABLE without IF EXISTS fails if
			// t_searchhistory is absent, and createSQL then builds the current table.
			StringBuilder sql=new StringBuilder().append("DROP TABLE ").append("t_searchhistory");
			db.execSQL(sql.toString());
			createSQL(db);
		}
		
	}

}
