/*
 * Base for content providers under the "com.calmelia.common" authority. onCreate opens the
 * database through DbCreateHelper, and static helpers build table and raw-query URIs from one base
 * string. Subclasses supply the entity-to-ContentValues mapping. Methods that go through mContext
 * need it set first, either by the context constructor or by setmContext.
 */
package com.calmelia.tv.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.calmelia.tv.util.db.MyContentProvider;
import com.calmelia.tv.util.db.listener.OnOperateListener;

public abstract class BaseContentProvider extends MyContentProvider {
    public static final String Tag = "content provider";
    public static final String AUTHORITY = "com.calmelia.common";

    private static final String BASE_URI = "content://" + AUTHORITY + "/";

    protected Context mContext;

    public BaseContentProvider() {
    };

    public BaseContentProvider(Context context) {
        this.mContext = context;
    };

    public void setmContext(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public boolean onCreate() {
        // Uses the provider's getContext() rather than mContext, which stays null when the
        // no-argument constructor is used.
        setSQLiteOpenHelper(new DbCreateHelper(getContext()));
        return true;
    }

    public static Uri getTableUri(String tableName) {
        return Uri.parse(BASE_URI + tableName);
    };

    public static Uri getTableUriNoNotify(String tableName) {
        // The same table URI with the query parameter notify=false added.
        return Uri.parse(BASE_URI + tableName + "?notify=false");
    }

    public static Uri getRawQueryUri(String rawQuery) {
        // Uri.encode escapes the SQL text so spaces, "=" and "&" can't break the query string;
        // "select 1" becomes "select%201".
        return Uri.parse(BASE_URI + "?" + "raw_query" + "=" + Uri.encode(rawQuery));
    };

    /**
     * 清空接口
     */
    public void deleteAll(Uri uri, OnOperateListener onQueryListener) {
        // Deletes every row under the given URI; the listener is optional and gets onSuccess(row)
        // when rows were removed, or onNoData when none were.
        int row = mContext.getContentResolver().delete(uri, null, null);
        if (onQueryListener != null) {
            if (row > 0) {
                onQueryListener.onSuccess(row);
            } else {
                onQueryListener.onNoData();
            }
        }
    }

    public abstract ContentValues getContentValuesByEntity(Object obj);

    public static boolean isHasRecord(Cursor cursor) {
    	// Null or empty gives false. The finally block closes the cursor in every case, so the
    	// caller can't use it after this check.
    	try {
            if (cursor != null && cursor.getCount() > 0)
    			return true;
            return false;
		} finally {
			if(cursor != null && !cursor.isClosed())
				cursor.close();
		}
  
    }

}
