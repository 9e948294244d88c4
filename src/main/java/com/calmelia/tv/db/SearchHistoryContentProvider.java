/*
 * Stores search words and their times in one table through the platform ContentResolver, mapping
 * each row to a SearchHistory with search_word and search_time. A word is added either by plain
 * insert or by insert-or-update keyed on the word, and both then trim the table to the MAX_RECORD
 * rows with the latest search_time. Results go to an OnOperateListener; the add methods call it
 * without a null check, so they need a non-null listener, while deleteOneHistoryWord accepts null.
 */
package com.calmelia.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.calmelia.tv.db.entity.SearchHistory;
import com.calmelia.tv.util.db.WhereStringBuilder;
import com.calmelia.tv.util.db.listener.OnOperateListener;
import com.calmelia.tv.util.string.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryContentProvider extends BaseContentProvider {
    /**
     * Resolved per instance rather than once for the class; every operation here targets this
     * table.
     */
    private final Uri URI = getTableUri("sohu_video_searchhistory");
    /**
     * Row cap kept by checkTotalRecord.
     */
    private static final int MAX_RECORD = 10;
    
    /** 构造函数 */
    public SearchHistoryContentProvider() {
        super();
    }
    
    public SearchHistoryContentProvider(Context context) {
        super(context);
    }
    
    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
    
    /**
     * Delivers up to 10 rows, newest _id first, as a list. getSearchHistoryListByCursor closes the
     * cursor itself, so the close below only runs when no list was built.
     */
    public void getSearchHistoryTopList(OnOperateListener onQueryListener) {
        String selection = " order by " + "_id" + " desc " + "limit 0,10";
        Cursor c  = mContext.getContentResolver().query(URI, null, selection, null, null);
        if(onQueryListener!=null){
            if (c != null && c.getCount() > 0 && c.moveToFirst()) {
                List<SearchHistory> searchList = getSearchHistoryListByCursor(c);
                onQueryListener.onSuccess(searchList);
            } else{
                onQueryListener.onNoData();
            }
        }
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }
    
    /**
     * Returns null for a null cursor but an empty list for an empty one, so callers must handle
     * both. The cursor is closed in finally.
     */
    public ArrayList<SearchHistory> getSearchHistoryListByCursor(Cursor cursor){
        if (cursor != null) {
            ArrayList<SearchHistory>searchHistoryList = new ArrayList<SearchHistory>();
            try {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    SearchHistory searchHistory = new SearchHistory();
                    searchHistory.setSearchWord(cursor.getString(cursor.getColumnIndex("search_word")));
                    searchHistory.setSearchTime(cursor.getString(cursor.getColumnIndex("search_time")));
                    searchHistoryList.add(searchHistory);
                    cursor.moveToNext();
                }
            } finally {
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
            return searchHistoryList;
        } else {
            return null;
        }
    }
    
    /**
     * Inserts without checking for an existing word, so the same word can be stored more than
     * once. The listener may receive two onSuccess calls: one with the new _id and, if trimming
     * deletes rows, another with the deleted count.
     */
    public void addSearchHistory(SearchHistory searchHistory, OnOperateListener onQueryListener){
        ContentValues searchHistoryTablevalues = getContentValuesByEntity(searchHistory);
        
        Uri uri = mContext.getContentResolver().insert(URI, searchHistoryTablevalues);
        Cursor cursor = mContext.getContentResolver().query(uri, null, null, null, null);
        if(cursor!=null && cursor.moveToFirst()){
            onQueryListener.onSuccess(cursor.getInt(cursor.getColumnIndex("_id")));
        }else{
            onQueryListener.onNoData();
        }
        if (cursor!=null) cursor.close();
        checkTotalRecord(onQueryListener);
    }
    
    public void addOrUpdateSearchHistory(SearchHistory searchHistory, OnOperateListener onQueryListener){
        String where = new WhereStringBuilder()
                .append("search_word")
                .toString();
        // The word is the only argument for the single search_word term built above.
        String[] whereArgs = new String[] { searchHistory.getSearchWord() };
        ContentValues searchHistoryTablevalues = getContentValuesByEntity(searchHistory);
        Cursor cursor = mContext.getContentResolver().query(URI, null, where, whereArgs,
                null);
        // No row for this word: insert it and report the new _id. When a row exists, the update
        // further down rewrites its search_time and reports the count.
        if(cursor!=null && cursor.getCount() == 0){
            cursor.close();
            Uri uri = mContext.getContentResolver().insert(URI, searchHistoryTablevalues);
            cursor = mContext.getContentResolver().query(uri, null, null, null, null);
            if(cursor!=null && cursor.moveToFirst()){
                onQueryListener.onSuccess(cursor.getInt(cursor.getColumnIndex("_id")));
            }else{
                onQueryListener.onNoData();
            }
            if (cursor!=null) cursor.close();
        }else if(cursor!=null && cursor.getCount() > 0){
            cursor.close();
            int count = mContext.getContentResolver().update(URI, searchHistoryTablevalues, where, whereArgs);
            if(count > 0){
                onQueryListener.onSuccess(count);
            }else{
                onQueryListener.onNoData();
            }
        }else{
            onQueryListener.onError("Operate failed.");
        }
        checkTotalRecord(onQueryListener);
    }
    
    /**
     * Example: with 12 rows, the 10th latest search_time becomes the cutoff and rows with a
     * strictly earlier time are deleted; rows tied with the cutoff stay, so more than 10 can
     * remain. The comparison text is built from the stored value directly.
     */
    private void checkTotalRecord(OnOperateListener onQueryListener) {
        String order = "search_time"+ " desc";
        Cursor c = mContext.getContentResolver().query(URI, null, null, null, order);
        if(c != null && c.getCount() > MAX_RECORD){
            c.moveToPosition(MAX_RECORD-1); //选择10条排序开头的
            String minTime = c.getString(c.getColumnIndex("search_time"));
            if(!StringUtil.isEmptyStr(minTime)){
                StringBuilder where = new StringBuilder("search_time");
                where.append(" < ").append(minTime);
                int row = mContext.getContentResolver().delete(URI, where.toString(), null);//将余下的data删除掉
                // onSuccess is sent only when rows were deleted, with the number removed.
                if(row>0){onQueryListener.onSuccess(row);}
            }
        }
        if(c != null && !c.isClosed()){
            c.close();
        }
    }
    
    /**
     * Removes every row holding this word and returns the count to the caller as well as to the
     * optional listener.
     */
    public int deleteOneHistoryWord(SearchHistory searchHistory, OnOperateListener onQueryListener) {
        String where = new WhereStringBuilder()
                .getWhereClauseStringByColumns("search_word");
        String[] whereArgs = new WhereStringBuilder().getWhereArgsByColumns(searchHistory
                .getSearchWord());
        int count = mContext.getContentResolver().delete(URI, where, whereArgs);
        if(onQueryListener != null)
        {
            if (count > 0) {
                onQueryListener.onSuccess(count);
            } else {
                onQueryListener.onNoData();
            }
        }
        return count;
    }
    
	/**
	 * Casts to SearchHistory, so any other argument type throws ClassCastException; only the two
	 * data columns are written, and _id is assigned by the provider.
	 */
	@Override
	public ContentValues getContentValuesByEntity(Object obj) {
		SearchHistory searchHistory = (SearchHistory) obj;
		ContentValues values = new ContentValues();
		values.put("search_word", searchHistory.getSearchWord());
		values.put("search_time", searchHistory.getSearchTime());
		return values;
	}
    
}
