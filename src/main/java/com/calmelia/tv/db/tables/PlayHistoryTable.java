/*
 * Defines one SQLite table of played videos and the column-name constants used to read and write
 * it. createTable builds the full schema through createSQL. updateTable starts at the step after
 * the old version and falls through to later ones, appending columns with ALTER TABLE. Old
 * versions 4 to 7 instead end in step 8, which drops the table, losing its rows, and recreates it.
 * Several steps call createSQL again after altering, and because of IF NOT EXISTS that call does
 * nothing while the table exists.
 */
package com.calmelia.tv.db.tables;

import android.database.sqlite.SQLiteDatabase;

public class PlayHistoryTable implements BaseTable {
	public static final String TABLE_NAME = "sohu_video_history";
	
	public static final String VIDEO_ID = "videoId";
	public static final String SUBJECT_ID = "subjectId";
	public static final String VIDEO_TITLE = "videoTitle";
	public static final String PLAYED_TIME = "playedTime";
	public static final String CLIENT_TYPE = "clientType";
	public static final String DEFINITION = "definition";
	public static final String EPISODE = "episode";
	public static final String PIC_PATH = "picPath";
	public static final String CATEGORY_ID = "categoryId";
	public static final String LAST_WATCH_TIME = "lastWatchTime";
	public static final String PASSPORT="passport";
	public static final String LOACAL_URL="localUrl";
	public static final String TVISFEE="tvisfee";
	public static final String REAL_PLAYORDER="real_playorder";
	
	public static final String PLAYHISTORY_DIRECT = "direct";
	public static final String PLAYHISTORY_SCORE = "score";
	public static final String PLAYHISTORY_DES = "des";
	public static final String PLAYHISTORY_VCOUNT = "vcount";
	public static final String PLAYHISTORY_SOURCE = "source";
	public static final String PLAYHISTORY_MONTH="month";
	public static final String PLAYHISTORY_YEAR="year";
	public static final String PLAYHISTORY_ORDERTYPE="ordertype";
	public static final String PLAYHISTORY_ACTOR="actor";
	
	/**
	 * Appended by the step reached from old versions 8 to 10; the three play_order columns below
	 * are appended for old versions 8 through 13.
	 */
	public static final String PLAYHISTORY_PLAY_COMPLETE="play_complete";
	
	public static final String PLAYHISTORY_PLAY_ORDER_NEW="play_order_new";
	public static final String PLAYHISTORY_PLAY_TVID="play_order_tvid";
	public static final String PLAYHISTORY_PLAY_SITE="play_order_site";

	@Override
	public void createTable(SQLiteDatabase db) {
		createSQL(db);
	}
	
	/**
	 * The trailing columns here follow the ALTER sequence, so a table rebuilt by step 8 and a
	 * table upgraded from version 8 onward both end with play_complete, play_order_new,
	 * play_order_tvid and play_order_site in that order.
	 */
	private void createSQL(SQLiteDatabase db){
		String  sql="CREATE "
				+"TABLE IF NOT EXISTS "+TABLE_NAME
				+" (_id INTEGER PRIMARY KEY,"
				+ VIDEO_ID + " INTEGER,"
				+ SUBJECT_ID + " INTEGER,"
				+ VIDEO_TITLE + " NTEXT,"
				
				+ PLAYED_TIME + " INTEGER,"
				+ CLIENT_TYPE + " NTEXT,"
				+ DEFINITION + " NTEXT,"
				+ EPISODE + " TEXT,"
				+ PIC_PATH + " NTEXT,"
				
				+ CATEGORY_ID + " INTEGER,"
				+ LAST_WATCH_TIME + " INTEGER,"
				+ PASSPORT+ " TEXT,"
				+ LOACAL_URL+ " TEXT,"
				+ TVISFEE+ " INTEGER,"
				+ REAL_PLAYORDER+ " INTEGER,"
				+ PLAYHISTORY_DIRECT + " TEXT,"
				+ PLAYHISTORY_SCORE + " TEXT,"
				+ PLAYHISTORY_DES + " TEXT,"
				+ PLAYHISTORY_VCOUNT + " INTEGER,"
				+ PLAYHISTORY_SOURCE + " TEXT,"
				+ PLAYHISTORY_ACTOR + " TEXT,"
				+ PLAYHISTORY_MONTH + " INTEGER,"
				+ PLAYHISTORY_YEAR + " INTEGER,"
				+ PLAYHISTORY_ORDERTYPE + " INTEGER,"
				
				+ PLAYHISTORY_PLAY_COMPLETE + " INTEGER,"
				
				+ PLAYHISTORY_PLAY_ORDER_NEW + " TEXT,"
				+ PLAYHISTORY_PLAY_TVID + " TEXT,"
				+ PLAYHISTORY_PLAY_SITE + " INTEGER );";
	
		db.execSQL(sql);
	}

	@Override
	public void updateTable(SQLiteDatabase db,int oldVersion,int newVersion) {
		// each step falls through so all later upgrades are applied too, up to the full rebuild in step 8
		switch(oldVersion+1){
		// An old version of 0 enters here. Old versions 0 to 3 reach a break and leave the table
		// unchanged, as does any old version of 14 or above, which matches no case.
		case 1:
			break;
		case 2:
			break;
		case 3:
			// Declared under case 3 but visible to every later case, which only assign it before
			// use.
			String sql;
			break;
		case 4:
			break;
		case 5:
			// oldVersion 4 enters here and falls through cases 6 and 8 in that order.
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(PLAYHISTORY_DIRECT)
			.append(" TEXT")
			.toString();
			db.execSQL(sql);
			sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(PLAYHISTORY_SCORE)
					.append(" TEXT")
					.toString();
		    db.execSQL(sql);
		    sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(PLAYHISTORY_DES)
					.append(" TEXT")
					.toString();
		    db.execSQL(sql);
		    sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(PLAYHISTORY_VCOUNT)
					.append(" TEXT")
					.toString();
		    db.execSQL(sql);
		    sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(PLAYHISTORY_SOURCE)
					.append(" TEXT")
					.toString();
		    db.execSQL(sql);
		case 6:
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(PLAYHISTORY_MONTH)
			.append(" TEXT")
			.toString();
			db.execSQL(sql);
			sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(PLAYHISTORY_YEAR)
					.append(" TEXT")
					.toString();
			db.execSQL(sql);
			sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(PLAYHISTORY_ORDERTYPE)
					.append(" TEXT")
					.toString();
			db.execSQL(sql);
		case 7:
		case 8:
			// DROP TABLE discards every stored row; createSQL then makes the table with all
			// current columns, so the columns just added by steps 5 and 6 are replaced as well.
			sql=new StringBuilder().append("DROP TABLE ").append(TABLE_NAME).toString();
			db.execSQL(sql);
			createSQL(db);
			// This break stops the chain, so the ALTER steps from 9 on never run after a rebuild,
			// which already has those columns; running them would fail with a duplicate-column
			// error.
			break;
		case 9:
		case 10:
		case 11:
			// Old versions 8, 9 and 10 enter at cases 9, 10 and 11, add play_complete, and then
			// continue through the steps below.
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(PLAYHISTORY_PLAY_COMPLETE)
			.append(" INTEGER").toString();
			db.execSQL(sql);
		   createSQL(db);
		case 12:
		case 13:
		case 14:
			// Old versions 11 to 13 start here and add only the three play_order columns, each
			// followed by a createSQL call that has no effect on the existing table.
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(PLAYHISTORY_PLAY_ORDER_NEW)
			.append(" TEXT").toString();
			db.execSQL(sql);
		   createSQL(db);
		   
		   sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(PLAYHISTORY_PLAY_TVID)
					.append(" TEXT").toString();
			db.execSQL(sql);
			   createSQL(db);
			   
			   sql=new StringBuilder().append("ALTER TABLE ")
						.append(TABLE_NAME)
						.append(" ADD COLUMN ")
						.append(PLAYHISTORY_PLAY_SITE)
						.append(" INTEGER").toString();
			db.execSQL(sql);
				   createSQL(db);
		}
	}

}
