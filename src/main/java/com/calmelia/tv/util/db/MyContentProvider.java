/*
 * Gives content-URI access to the tables of one SQLite database. The subclass must call
 * setSQLiteOpenHelper before any query, insert, update or delete. Row URIs work through
 * whereWithId and argsWithId, which put "_id=?" first and the id first among the arguments, so the
 * placeholders stay in order. insert, update and delete notify the URI only when a row was
 * written, and query registers its cursor on the URI; isNotify can turn both off.
 */
package com.calmelia.tv.util.db;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

/**
 * A provider over one SQLite database that serves every table in it. The table is the first path
 * segment of the URI (content://authority/table); a numeric second segment selects the row with
 * that _id. The query parameter notify=false suppresses change notification, and raw_query runs
 * its SQL through rawQuery.
 */
public abstract class MyContentProvider extends ContentProvider {

    private static final String PARAM_NOTIFY = "notify";
    private static final String PARAM_RAW_QUERY = "raw_query";

    /**
     * This field is dereferenced without a null check, so using the provider before it is set
     * throws a NullPointerException.
     */
    private SQLiteOpenHelper mOpenHelper;

    public void setSQLiteOpenHelper(SQLiteOpenHelper openHelper) {
        this.mOpenHelper = openHelper;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        SQLiteDatabase db = mOpenHelper.getReadableDatabase();
        Cursor cursor;
        // A raw query ignores the table, the row id, the projection and the sort order; only
        // selectionArgs are bound.
        String rawQuery = uri.getQueryParameter(PARAM_RAW_QUERY);
        if (rawQuery != null) {
            cursor = db.rawQuery(rawQuery, selectionArgs);
        } else {
            String rowId = getRowId(uri);
            cursor = db.query(getTable(uri), projection, whereWithId(rowId, selection),
                    argsWithId(rowId, selectionArgs), null, null, sortOrder);
        }
        // The cursor is registered on the request URI, so a notifyChange on that URI marks it
        // changed.
        if (cursor != null && isNotify(uri)) {
            cursor.setNotificationUri(getContext().getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        long rowId = db.insert(getTable(uri), null, values);
        // SQLiteDatabase.insert returns -1 on failure; no notification is sent and the caller gets
        // null.
        if (rowId < 0) {
            return null;
        }
        notifyChange(uri);
        return ContentUris.withAppendedId(uri, rowId);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String rowId = getRowId(uri);
        int count = db.update(getTable(uri), values, whereWithId(rowId, selection),
                argsWithId(rowId, selectionArgs));
        // Nothing is notified when no row matched.
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String rowId = getRowId(uri);
        // "1" in place of no where clause, as SQLiteDatabase.delete advises to get a row count.
        String where = whereWithId(rowId, selection);
        int count = db.delete(getTable(uri), where == null ? "1" : where,
                argsWithId(rowId, selectionArgs));
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public String getType(Uri uri) {
        String table = getTable(uri);
        // A numeric second segment gives an item type, and anything else gives a directory type,
        // for example "vnd.android.cursor.dir/video".
        if (getRowId(uri) != null) {
            return "vnd.android.cursor.item/" + table;
        }
        return "vnd.android.cursor.dir/" + table;
    }

    private static String getTable(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // A URI without a path has no table, so every operation throws for it.
        if (segments.isEmpty()) {
            throw new IllegalArgumentException("No table in " + uri);
        }
        return segments.get(0);
    }

    /**
     * The second path segment when it is a number, otherwise null.
     */
    private static String getRowId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.size() > 1 && TextUtils.isDigitsOnly(segments.get(1))) {
            return segments.get(1);
        }
        return null;
    }

    private static String whereWithId(String rowId, String selection) {
        if (rowId == null) {
            return selection;
        }
        if (TextUtils.isEmpty(selection)) {
            return "_id=?";
        }
        // The selection is wrapped in brackets so that an OR inside it cannot escape the id
        // filter: "_id=? AND (a=? OR b=?)".
        return "_id=? AND (" + selection + ")";
    }

    private static String[] argsWithId(String rowId, String[] selectionArgs) {
        if (rowId == null) {
            return selectionArgs;
        }
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        // The id takes slot 0 to match the leading "_id=?". For example, rowId "7" with args {"x"}
        // gives {"7", "x"}.
        String[] args = new String[extra + 1];
        args[0] = rowId;
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, extra);
        }
        return args;
    }

    private static boolean isNotify(Uri uri) {
        // Only the exact value "false" turns notification off; if the parameter is missing or has
        // any other value, changes are notified.
        return !"false".equals(uri.getQueryParameter(PARAM_NOTIFY));
    }

    private void notifyChange(Uri uri) {
        if (isNotify(uri)) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
