/*
 * Defines one SQLite table of user account fields and the column-name constants used to read and
 * write it. createTable builds the whole schema through createSQL. updateTable appends the
 * is_keep_pwd column only when the old version is 8; any other old version leaves the table as it
 * is.
 */
package com.calmelia.tv.db.tables;

import android.database.sqlite.SQLiteDatabase;

public class SohuUserTable implements BaseTable {
	public static final String TABLE_NAME = "sohu_video_user";
	
	/**
	 * Stored as TEXT and separate from the integer _id primary key that createSQL also declares.
	 */
	public static final String USER_ID = "id";
	public static final String USER_PASSWORD = "password";
	public static final String USER_PASSPORT = "passport";
	public static final String USER_NICKNAME = "nickName";
	public static final String USER_LEVEL = "level";
	public static final String USER_SCORE = "score";
	public static final String USER_SEX = "sex";
	public static final String USER_BIRTHDAY = "birthday";
	public static final String USER_MOBILE = "mobile";
	public static final String USER_MAIL = "mail";
	public static final String USER_SMALLPHOTO = "smallPhoto";
	public static final String USER_STATE = "state";
	public static final String USER_NAME = "name";
	public static final String USER_FEESTATUS = "feeStatus";
	public static final String USER_VIP_EXPIRE_DATE = "expiredate";
	public static final String USER_THIRD_LOGIN_APP_NAME = "thirdAppName";
	public static final String USER_IS_KEEP_PWD = "is_keep_pwd";
	
	public static final String USER_PROVIDER = "provider";
	public static final String USER_SITE_ID = "siteid";

	@Override
	public void createTable(SQLiteDatabase db) {
		createSQL(db);
	}
	
	/**
	 * is_keep_pwd is placed last, which is where ADD COLUMN appends it in upgraded tables, so it
	 * sits at the end in both fresh and upgraded tables.
	 */
	private void createSQL(SQLiteDatabase db){
		String  sql="CREATE "
					+"TABLE IF NOT EXISTS "+TABLE_NAME
					+" (_id INTEGER PRIMARY KEY,"
					+ USER_ID + " TEXT,"
					+ USER_PASSWORD + " TEXT,"
					+ USER_PASSPORT + " TEXT,"
					+ USER_NICKNAME + " NTEXT,"
					
					+ USER_LEVEL + " TEXT,"
					+ USER_SCORE + " TEXT,"
					+ USER_SEX + " NTEXT,"
					+ USER_BIRTHDAY + " TEXT,"
					+ USER_MOBILE + " TEXT,"
					
					+ USER_MAIL + " TEXT,"
					+ USER_SMALLPHOTO + " TEXT,"
					+ USER_STATE + " TEXT,"
					+ USER_NAME + " NTEXT,"
					+ USER_FEESTATUS + " TEXT,"
					
					+ USER_VIP_EXPIRE_DATE + " TEXT,"
					+ USER_THIRD_LOGIN_APP_NAME + " NTEXT,"
					+ USER_PROVIDER + " TEXT,"
					+ USER_SITE_ID + " TEXT,"
					+ USER_IS_KEEP_PWD + " INTEGER)";
		db.execSQL(sql);
	}

	@Override
	public void updateTable(SQLiteDatabase db,int oldVersion,int newVersion) {
		String sql;
		switch(oldVersion+1){
		case 9:
			// ADD COLUMN fails if is_keep_pwd is already present, so this step must not run on a
			// table built by the current createSQL.
			sql=new StringBuilder().append("ALTER TABLE ")
			.append(TABLE_NAME)
			.append(" ADD COLUMN ")
			.append(USER_IS_KEEP_PWD)
			.append(" INTEGER")
			.toString();
			db.execSQL(sql);
		}
		
	}

}
