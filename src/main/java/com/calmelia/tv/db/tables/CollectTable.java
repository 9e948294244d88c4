/*
 * Defines one SQLite table of collected items, keyed by an integer _id, along with the column-name
 * constants other code uses to read and write it. createTable builds the full current schema
 * through createSQL. updateTable brings a table made at an earlier database version up to date by
 * appending columns with ALTER TABLE. Each upgrade step adds only columns that the create
 * statement already has, so updateTable must run only on older tables and createSQL only for new
 * ones, because SQLite rejects adding a column that already exists.
 */
package com.calmelia.tv.db.tables;

import android.database.sqlite.SQLiteDatabase;

import com.calmelia.tv.logger.util.log.LogManager;

public class CollectTable implements BaseTable {
	/**
	 * Used in every statement this class builds, so changing it renames the table that both paths
	 * create and alter.
	 */
	public static final String TABLE_NAME = "sohu_video_collect";
	
	/**
	 * The columns from SUBJECT_ID through COLLECT_PIC have no ALTER step in updateTable; only
	 * createSQL creates them.
	 */
	public static final String SUBJECT_ID = "subject_id";
	public static final String SUBJECT_TITLE = "subject_title";
	public static final String COLLECT_ACTOR = "collect_actor";
	public static final String CATEGORY_ID = "category_id";
	public static final String COLLECT_TIME = "collect_time";
	public static final String COLLECT_ISVIP = "collect_isvip";
	public static final String COLLECT_PIC = "collect_pic";
	
	/**
	 * These two columns are appended by upgrade step 4, which an old version of 3 enters.
	 */
	public static final String COLLECT_TOTALLENGTH = "collect_totallength";
	public static final String COLLECT_EPISODE = "collect_episode";
	
	/**
	 * COLLECT_DIRECT through COLLECT_VIDEO_ID are appended together by step 5.
	 */
	public static final String COLLECT_DIRECT = "collect_direct";
	public static final String COLLECT_SCORE = "collect_score";
	public static final String COLLECT_DES = "collect_des";
	public static final String COLLECT_VCOUNT = "collect_vcount";
	public static final String COLLECT_SOURCE = "collect_source";
	public static final String COLLECT_VIDEO_ID = "collect_video_id";
	
	/**
	 * Month, year and order type are appended by step 6, COLLECT_ORDER by step 10,
	 * COLLECT_FAVORITE_ID by step 12, COLLECT_URL by step 13, and the tvid, title and site columns
	 * by step 14.
	 */
	public static final String COLLECT_MONTH="collect_month";
	public static final String COLLECT_YEAR="collect_year";
	public static final String COLLECT_ORDERTYPE="collect_ordertype";
	
	public static final String COLLECT_ORDER = "collect_order";
	
	public static final String COLLECT_FAVORITE_ID = "collect_favorite_id";
	public static final String COLLECT_TVID = "collect_tvid";
	public static final String COLLECT_TITLE = "collect_title";
	public static final String COLLECT_SITE = "collect_site";
	
	public static final String COLLECT_URL = "collect_url";
	
	@Override
	public void createTable(SQLiteDatabase db) {
		createSQL(db);
	}
	
	/**
	 * IF NOT EXISTS makes this a no-op on an existing table, so it never adds missing columns to
	 * an older one. Column positions differ between fresh and upgraded tables: upgrades append
	 * collect_url before the tvid, title and site columns, while here it comes last, so reading by
	 * column index would give different results for the two.
	 */
	private void createSQL(SQLiteDatabase db){
		String  sql="CREATE "
				+"TABLE IF NOT EXISTS "+TABLE_NAME
				+" (_id INTEGER PRIMARY KEY,"
				+ SUBJECT_ID + " INTEGER,"
				+ SUBJECT_TITLE + " NTEXT,"
				+ COLLECT_ACTOR + " NTEXT,"
				+ CATEGORY_ID + " INTEGER, "
				
				+ COLLECT_TIME + " INTEGER,"
				+ COLLECT_ISVIP + " TEXT,"
				+ COLLECT_PIC + " NTEXT,"
				+ COLLECT_TOTALLENGTH + " TEXT,"
				+ COLLECT_EPISODE + " TEXT,"
				
				+ COLLECT_DIRECT + " TEXT,"
				+ COLLECT_SCORE + " TEXT,"
				+ COLLECT_DES + " TEXT,"
				+ COLLECT_VCOUNT + " INTEGER,"
				+ COLLECT_SOURCE + " TEXT,"
				
				+ COLLECT_VIDEO_ID + " INTEGER," 
				
				+ COLLECT_MONTH + " INTEGER," 
				+ COLLECT_YEAR + " INTEGER," 
				+ COLLECT_ORDERTYPE + " TEXT," 
				
				+ COLLECT_ORDER + " INTEGER,"
				
				+ COLLECT_FAVORITE_ID + " INTEGER,"
				+ COLLECT_TVID+ " TEXT,"
				+ COLLECT_TITLE+ " TEXT,"
				+ COLLECT_SITE+ " INTEGER,"
				
				+ COLLECT_URL + " TEXT);";
		
		// execSQL runs a single statement and throws SQLException if SQLite rejects it, so a
		// malformed column list surfaces here.
		db.execSQL(sql);
	}

	@Override
	public void updateTable(SQLiteDatabase db, int oldVersion, int newVersion) {
		LogManager.e("oldVersion:"+oldVersion+"  newVersion"+newVersion);
		// each step falls through so all later upgrades are applied too
		switch(oldVersion+1){
		// The switch key is oldVersion+1, so entry starts at the first step the old database
		// lacks. For example, oldVersion 4 enters case 5 and falls through 6, 10, 12, 13 and 14.
		// oldVersion 6, 7 or 8 enters case 10.
		case 2:
			// Old versions 1 and 2 land on these breaking cases, so no column is added for them;
			// an old version of 0, or of 14 and above, matches no case and also leaves the table
			// as it is.
			break;
		case 3:
			break;
		case 4:
			// The sql variable declared here stays in scope for every later case, and those cases
			// only reassign it. Java accepts this even when entry jumps past the declaration,
			// because each case assigns the variable before reading it.
			String sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(COLLECT_TOTALLENGTH)
			.append(" TEXT")
			.toString();
			db.execSQL(sql);
			sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(COLLECT_EPISODE)
					.append(" TEXT ")
					.toString();
		db.execSQL(sql);
		case 5:
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(COLLECT_DIRECT)
			.append(" TEXT")
			.toString();
			db.execSQL(sql);
			sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(COLLECT_SCORE)
					.append(" TEXT")
					.toString();
		    db.execSQL(sql);
		    sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(COLLECT_DES)
					.append(" TEXT")
					.toString();
		    db.execSQL(sql);
		    sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(COLLECT_VCOUNT)
					.append(" TEXT")
					.toString();
		    db.execSQL(sql);
		    sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(COLLECT_SOURCE)
					.append(" TEXT")
					.toString();
		    db.execSQL(sql);
		    sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(COLLECT_VIDEO_ID)
					.append(" TEXT")
					.toString();
		    db.execSQL(sql);
		case 6:
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(COLLECT_MONTH)
			.append(" TEXT")
			.toString();
			db.execSQL(sql);
			sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(COLLECT_YEAR)
					.append(" TEXT")
					.toString();
			db.execSQL(sql);
			sql=new StringBuilder().append("ALTER TABLE ")
					.append(TABLE_NAME)
					.append(" ADD COLUMN ")
					.append(COLLECT_ORDERTYPE)
					.append(" TEXT")
					.toString();
			db.execSQL(sql);
		// Entered directly from oldVersion 6 to 9, or by falling through from case 6.
		case 7:
		case 8:
		case 9:
		case 10:
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(COLLECT_ORDER)
			.append(" INTEGER")
			.toString();
		   db.execSQL(sql);
		// Old versions 10 and 11 both start here, adding the favorite id and then the columns of
		// steps 13 and 14.
		case 11:
		case 12:
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(COLLECT_FAVORITE_ID)
			.append(" INTEGER")
			.toString();
		   db.execSQL(sql);
		case 13:
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(COLLECT_URL)
			.append(" TEXT")
			.toString();
		   db.execSQL(sql);
		// Reached from oldVersion 13, and by falling through from every older version.
		case 14:
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(COLLECT_TVID)
			.append(" TEXT")
			.toString();
		   db.execSQL(sql);
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(COLLECT_TITLE)
			.append(" TEXT")
			.toString();
		   db.execSQL(sql);
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(COLLECT_SITE)
			.append(" INTEGER")
			.toString();
		   db.execSQL(sql);
		   // Ends the chain after the last step; newVersion is only logged, so every upgrade runs
		   // through step 14 whatever target is passed.
		   break;
		}
	}
}
