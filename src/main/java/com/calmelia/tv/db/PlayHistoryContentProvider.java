/*
 * Reads and writes play-history rows in one table through the platform ContentResolver, converting
 * each row to and from a PlayHistory entity column by column. Query methods report results to an
 * OnOperateListener through onSuccess, onNoData or onError instead of returning them, and close
 * each cursor they open. Writes match rows by subjectId or videoId, with the selection text and
 * its argument array built by WhereStringBuilder. addOrUpdate inserts or overwrites one record
 * and, after an overwrite, trims the table to the newest rows by lastWatchTime;
 * updateRecordFromCloud sends a whole list through that same path. Every method reads mContext,
 * inherited from BaseContentProvider.
 */
package com.calmelia.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.calmelia.tv.db.entity.PlayHistory;
import com.calmelia.tv.util.db.WhereStringBuilder;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.logger.util.log.LogManager;
import com.calmelia.tv.personalcenter.utils.PersonalUtils;
import com.calmelia.tv.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class PlayHistoryContentProvider extends BaseContentProvider { 
    private static final String TAG = "PlayHistoryAccess";
    /**
     * Resolved once from the table name; every query, update and delete in this class targets this
     * table URI.
     */
    private static final Uri URI = getTableUri("sohu_video_history");
    /**
     * Public key built from TAG, so its value is "PlayHistoryAccessUpdate".
     */
    public static final String UPDATE = TAG + "Update";
    
    public PlayHistoryContentProvider() {
        super();
    }
    
    public PlayHistoryContentProvider(Context context) {
        super(context);
    }
    
    /**
     * Hands the raw cursor, already on its first row, to the listener, which must finish reading
     * it before the listener returns, because the cursor is closed right after. A null or empty
     * cursor produces onNoData. The cursor is closed even when no listener is given.
     */
    public void getCursorFromHistoryTable(OnOperateListener onQueryListener) {
        Cursor c  = mContext.getContentResolver().query(URI, null, null, null, null);
        if(onQueryListener != null) {
            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                onQueryListener.onSuccess(c);
            } else {
                onQueryListener.onNoData();
            } 
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * Newest first by lastWatchTime. getHistoryListByCursor already closes the cursor, so the
     * isClosed check below only avoids a second close. A null cursor yields an empty list and
     * therefore onNoData.
     */
    public void getHistoryList(OnOperateListener onQueryListener) {
        String order = "lastWatchTime" + " desc";
        Cursor c = mContext.getContentResolver().query(URI, null, null, null, order);
        ArrayList<PlayHistory> historyList = getHistoryListByCursor(c);
        if(onQueryListener != null) {
            if (historyList.size() > 0) {
                onQueryListener.onSuccess(historyList);
            } else {
                onQueryListener.onNoData();
            } 
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }        
    }
    
    /**
     * Same flow as getHistoryList, but ordered oldest first by lastWatchTime.
     */
    public void getHistoryListAsc(OnOperateListener onQueryListener) {
        String order = "lastWatchTime" + " asc";
        Cursor c = mContext.getContentResolver().query(URI, null, null, null, order);
        ArrayList<PlayHistory> historyList = getHistoryListByCursor(c);
        if(onQueryListener != null) {
            if (historyList.size() > 0) {
                onQueryListener.onSuccess(historyList);
            } else {
                onQueryListener.onNoData();
            } 
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    /**
     * A positive subjectId selects by subject, otherwise videoId is used; for example, subjectId 0
     * and videoId 42 match rows whose videoId is "42". Only the first matching row is reported. A
     * null cursor produces onError, while an empty one produces onNoData.
     */
    public void getPlayHistory(long subjectId, long videoId, OnOperateListener onQueryListener) {
        Cursor c = null;
        String where = null;
        String[] whereArgs = null;
        if (subjectId > 0) {
            where = new WhereStringBuilder().getWhereClauseStringByColumns(
                    "subjectId");
            whereArgs = new WhereStringBuilder().getWhereArgsByColumns(subjectId + "");
        } else {
            where = new WhereStringBuilder().getWhereClauseStringByColumns(
                    "videoId");
            whereArgs = new WhereStringBuilder().getWhereArgsByColumns(videoId + "");
        }
        c = mContext.getContentResolver().query(URI, null, where, whereArgs, null);
        if(onQueryListener != null){
            if (c != null) {
                if (c.getCount() > 0 && c.moveToFirst()) {
                    PlayHistory history = getPlayHistoryByCursor(c);
                    if(history != null){
                        onQueryListener.onSuccess(history);
                    }
                } else {
                    onQueryListener.onNoData();
                }
            } else {
                onQueryListener.onError("Cursor is null");
            }
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }
    
    /**
     * @return 随便拿第一个 结果
     */
    public int getHistoryPlayStartTime(String vid) {
        // Matches on videoId only, whatever the subjectId of the stored row.
        String where = new WhereStringBuilder().getWhereClauseStringByColumns("videoId");
        String[] whereArgs = new WhereStringBuilder().getWhereArgsByColumns(vid);
        Cursor c  = mContext.getContentResolver().query(URI, null, where, whereArgs, null);
        // Stays 0 when the cursor is null or no row matches, so callers cannot tell "no history"
        // apart from a stored position of 0.
        int time = 0;
        if (c != null  && c.moveToFirst()) {
            time = c.getInt(c.getColumnIndex("playedTime"));
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
        return time;
    }
    
    /**
     * Moves with moveToNext, so a fresh cursor at position -1 yields its first row, but a cursor
     * already on a row yields the following one. The cursor is closed in every case, including
     * when null is returned, so the caller must not use it afterwards.
     */
    public PlayHistory getThePlayHistory(Cursor cursor) {
        try {
            if (cursor != null && cursor.moveToNext()) {
                PlayHistory playHistory = getPlayHistoryByCursor(cursor);
                return playHistory;
            } else {
                return null;
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }
    
    /**
     * Reads the row at the cursor's current position without moving it, so the caller positions
     * the cursor first. The column names here must match the ones written in
     * getContentValuesByEntity for a record to survive a round trip.
     */
    private PlayHistory getPlayHistoryByCursor(Cursor cursor){
        PlayHistory history = new PlayHistory();
        history.setCid(cursor.getLong(cursor.getColumnIndex("categoryId")));
        history.setClientType(cursor.getString(cursor.getColumnIndex("clientType")));
        history.setDefinition(cursor.getString(cursor.getColumnIndex("definition")));
        history.setEpisode(cursor.getString(cursor.getColumnIndex("episode")));
        history.setLastWatchTime(cursor.getLong(cursor.getColumnIndex("lastWatchTime")));
        history.setPicPath(cursor.getString(cursor.getColumnIndex("picPath")));
        history.setPlayedTime(cursor.getLong(cursor.getColumnIndex("playedTime")));
        history.setVideoId(cursor.getLong(cursor.getColumnIndex("videoId")));
        history.setSubjectId(cursor.getLong(cursor.getColumnIndex("subjectId")));
        history.setTitle(cursor.getString(cursor.getColumnIndex("videoTitle")));
        history.setPassport(cursor.getString(cursor.getColumnIndex("passport")));
        history.setTvIsFee(cursor.getInt(cursor.getColumnIndex("tvisfee")));
        history.setLocalUrl(cursor.getString(cursor.getColumnIndex("localUrl")));
        history.setRealPlayOrder(cursor.getInt(cursor.getColumnIndex("real_playorder")));
        history.setDirect(cursor.getString(cursor.getColumnIndex("direct")));
        history.setScore(cursor.getString(cursor.getColumnIndex("score")));
        history.setDes(cursor.getString(cursor.getColumnIndex("des")));
        history.setVcount(cursor.getInt(cursor.getColumnIndex("vcount")));
        history.setSource(cursor.getString(cursor.getColumnIndex("source")));
        history.setActor(cursor.getString(cursor.getColumnIndex("source")));
        history.setMonth(cursor.getString(cursor.getColumnIndex("month")));
        history.setYear(cursor.getString(cursor.getColumnIndex("year")));
        history.setOrderType(cursor.getInt(cursor.getColumnIndex("ordertype")));
        history.setIsComplete(cursor.getInt(cursor.getColumnIndex("play_complete")));
        history.setOrderNew(cursor.getString(cursor.getColumnIndex("play_order_new")));
        history.setTv_id(cursor.getString(cursor.getColumnIndex("play_order_tvid")));
        history.setSite(cursor.getInt(cursor.getColumnIndex("play_order_site")));
        return history;
    }
    
    /**
     * Always returns a non-null list: empty when the cursor is null or has no rows, because
     * moveToFirst on an empty cursor leaves isAfterLast true and the loop never runs. The cursor
     * is closed in finally, even if reading a row throws.
     */
    public ArrayList<PlayHistory> getHistoryListByCursor(Cursor cursor) {
        ArrayList<PlayHistory> historyList = new ArrayList<PlayHistory>();
        try {
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    LogManager.d(TAG, "historyList.add");
                    historyList.add(getPlayHistoryByCursor(cursor));
                    cursor.moveToNext();
                }
            }
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return historyList;
    }
  
    /**
     * Each record goes through addOrUpdate with a null listener, so per-record results are not
     * reported. The given listener is called only when the list is null or empty, and then only
     * with onError.
     */
    public void updateRecordFromCloud(ArrayList<PlayHistory> records, OnOperateListener onOperateListener) {
        if (records == null || records.size() == 0) {
            if (onOperateListener != null) {
                onOperateListener.onError("list of playhistory is null or size equals zero!");
            }
        } else {
            for (PlayHistory p : records) {
                addOrUpdate(p, null);
            }
        }
    }
    
    /**
     * Array slots follow the list's iteration order, so vs[i] holds the values for records.get(i).
     */
    private ContentValues []getContentValues(ArrayList<PlayHistory> records) {
        int size = records.size();
        ContentValues []vs = new ContentValues[size]; 
        int index = 0;
        for (PlayHistory p : records) {
            vs[index] = getContentValuesByEntity(p);
            index++;
        }
        return vs;
    }

    /**
     * Overwrites every column of each row sharing the entity's videoId; onSuccess receives the
     * number of rows changed. A null history does nothing, and the listener is not called at all
     * in that case.
     */
    public void update(PlayHistory history, OnOperateListener onQueryListener) {
        if (history != null) {
            ContentValues cv = getContentValuesByEntity(history);
            String where = new WhereStringBuilder()
                    .getWhereClauseStringByColumns("videoId");
            String[] whereArgs = new WhereStringBuilder().getWhereArgsByColumns(Long
                    .toString(history.getVideoId()));
            int row = mContext.getContentResolver().update(URI, cv, where, whereArgs);
            if(onQueryListener != null){
                if(row >0){
                    onQueryListener.onSuccess(row);
                }else{
                    onQueryListener.onNoData();
                }
            }
        }
    }

    /**
     * The values are built from the entity before the null check below, so the entity's getters
     * run first.
     */
    public void addOrUpdate(PlayHistory history, OnOperateListener onOperateListener) {
        ContentValues playHistoryTablevalues = getContentValuesByEntity(history);
        if (history != null) {
            String where = null;
            String[] whereArgs = null;
            // The match key is subjectId when it is positive and cid is not 1, otherwise videoId.
            // Example: subjectId 7 with cid 2 matches on subjectId "7", so one row per subject is
            // kept and overwritten; subjectId 7 with cid 1 matches on its videoId instead.
            if (history.getSubjectId() > 0 && history.getCid() != 1) {
                where = new WhereStringBuilder()
                        .getWhereClauseStringByColumns("subjectId");
                whereArgs = new WhereStringBuilder().getWhereArgsByColumns(Long
                        .toString(history.getSubjectId()));
            } else {
                where = new WhereStringBuilder()
                        .getWhereClauseStringByColumns("videoId");
                whereArgs = new WhereStringBuilder().getWhereArgsByColumns(Long
                        .toString(history.getVideoId()));
            }
            Cursor cursor = mContext.getContentResolver().query(URI, null, where, whereArgs, null);
            // No existing row: insert, then query the returned row URI to report the new _id to
            // the listener. No trimming runs on this path.
            if(cursor==null || cursor.getCount()==0){
                Uri uri = mContext.getContentResolver().insert(URI, playHistoryTablevalues);
                Cursor insertedCursor = mContext.getContentResolver().query(uri, null, null, null, null);
                if(onOperateListener != null && (insertedCursor != null) && insertedCursor.moveToFirst()){
                    onOperateListener.onSuccess(insertedCursor.getInt(insertedCursor.getColumnIndex("_id")));
                }
                if (insertedCursor != null) insertedCursor.close();
                if (cursor!=null) cursor.close(); 
            }
            else if( (cursor!=null) && cursor.getCount() > 0){
                cursor.close();
                int count = mContext.getContentResolver().update(URI, playHistoryTablevalues, where, whereArgs);
                if(onOperateListener != null){
                    onOperateListener.onSuccess(count);
                }
                checkTotalRecord();
            }
        }
    }
    
    /**
     * Deletes every row whose videoId equals playId; onSuccess gets the number of deleted rows and
     * onNoData is sent when none matched.
     */
    public void deleteByPlayId(long playId, OnOperateListener onQueryListener) {
        String where = new WhereStringBuilder()
                .getWhereClauseStringByColumns("videoId");
        String[] whereArgs = new WhereStringBuilder().getWhereArgsByColumns(Long.toString(playId));
        int row = mContext.getContentResolver().delete(URI, where, whereArgs);
        if(onQueryListener != null)
        {
            if (row > 0) {
                onQueryListener.onSuccess(row);
            } else {
                onQueryListener.onNoData();
            }
        }
    }
    
    /**
     * A null or empty list returns without calling the listener.
     */
    public void deleteByPlayIds(List<Long> playIdList, OnOperateListener onQueryListener) {
        if (playIdList == null || playIdList.size() == 0) {
            return;
        }
        WhereStringBuilder where = new WhereStringBuilder();
        String[] whereArgs = new String[playIdList.size()];
        // Appends one videoId term per id, joined with or() except after the last, and stores each
        // id's argument at the same index. Example: ids [3, 5] give two videoId terms joined by or
        // and arguments {"3", "5"}.
        for (int i = 0; i < playIdList.size(); i ++) {
            where.append("videoId");
            if(i != playIdList.size() - 1){
                where.or();
            }
            whereArgs[i] = playIdList.get(i).toString();
        }
        int row = mContext.getContentResolver().delete(URI, where.toString(), whereArgs);
        if(onQueryListener != null){
            if (row > 0) {
                onQueryListener.onSuccess(row);
            } else {
                onQueryListener.onNoData();
            }
        }
    }
    
    /**
     * A null subjectId returns at once without calling the listener.
     */
    public void deleteBySubjectId(Long subjectId, OnOperateListener onQueryListener) {
        if (subjectId == null) {
            return;
        }
        String where = new WhereStringBuilder()
                .getWhereClauseStringByColumns("subjectId");
        String[] whereArgs = new WhereStringBuilder().getWhereArgsByColumns(Long
                .toString(subjectId));
        int row = mContext.getContentResolver().delete(URI, where, whereArgs);
        if(onQueryListener != null){
            if (row > 0) {
                onQueryListener.onSuccess(row);
            } else {
                onQueryListener.onNoData();
            }
        }
    }
    
    /**
     * A null selection removes every row; onNoData is sent when the table was already empty.
     */
    public void deleteAll(OnOperateListener onQueryListener) {
        int row = mContext.getContentResolver().delete(URI, null, null);
        if(onQueryListener != null){
            if (row > 0) {
                onQueryListener.onSuccess(row);
            } else {
                onQueryListener.onNoData();
            }
        }
    }
    
    /**
     * Keeps the rows with the MAX_LOCAL_PLAYHISTORY_RECORD (20) largest lastWatchTime values. The
     * 20th newest row supplies the cutoff, and rows strictly older or with a NULL lastWatchTime are
     * deleted. Rows tied with the cutoff survive, so more than 20 can remain. Example: with 25 rows
     * and a 20th newest time of 1000, every row below 1000 is removed.
     */
    private void checkTotalRecord() {
        String order = "lastWatchTime" + " desc";
        Cursor c = mContext.getContentResolver().query(URI, null, null, null, order);
        if (c != null && c.getCount() > PersonalUtils.MAX_LOCAL_PLAYHISTORY_RECORD) { 
            if (c.moveToPosition(PersonalUtils.MAX_LOCAL_PLAYHISTORY_RECORD - 1)) {
                String cutoffTime = c.getString(c.getColumnIndex("lastWatchTime"));
                // The cutoff is put straight into the selection text rather than passed as a bound
                // argument; an empty cutoff skips the delete.
                if(!StringUtil.isEmptyStr(cutoffTime)){
                    String where = "lastWatchTime" + " < " + cutoffTime + " or " + "lastWatchTime" + " is NULL ";
                    mContext.getContentResolver().delete(URI, where, null);
                }
            }
        }
        if(c != null && !c.isClosed()){
            c.close();
        }
    }
    
	/**
	 * Casts to PlayHistory, so any other argument type throws ClassCastException and null throws
	 * on the first getter. _id is not set here; on insert the provider assigns it, and on update
	 * the existing one is kept.
	 */
	@Override
	public ContentValues getContentValuesByEntity(Object obj) {
		PlayHistory history = (PlayHistory) obj;
		ContentValues values = new ContentValues();
		values.put("categoryId", history.getCid());
		values.put("definition", history.getDefinition());
		values.put("episode", history.getEpisode());
		values.put("lastWatchTime", history.getLastWatchTime());
		values.put("picPath", history.getPicPath());
		values.put("videoId", history.getVideoId());
		values.put("playedTime", history.getPlayedTime());
		values.put("subjectId", history.getSubjectId());
		values.put("videoTitle", history.getTitle());
		values.put("clientType", history.getClientType());
		values.put("passport", history.getPassport());
		values.put("tvisfee", history.getTvIsFee());
		values.put("localUrl", history.getLocalUrl());
		values.put("real_playorder", history.getRealPlayOrder());
		values.put("direct", history.getDirect());
		values.put("des", history.getDes());
		values.put("score", history.getScore());
		values.put("source", history.getSource());
		values.put("vcount", history.getVcount());
		values.put("month", history.getMonth());
		values.put("year", history.getYear());
		values.put("play_complete", history.getIsComplete());
		values.put("play_order_new", history.getOrderNew());
		values.put("play_order_tvid", history.getTv_id());
		values.put("play_order_site", history.getSite());
		return values;
	}
}
