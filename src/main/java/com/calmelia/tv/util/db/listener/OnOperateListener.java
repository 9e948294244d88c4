package com.calmelia.tv.util.db.listener;

/**
 * Result of a database operation. onSuccess receives an Integer row id or row count, a List or a
 * Cursor, depending on the operation.
 */
public interface OnOperateListener {

    void onSuccess(Object obj);

    void onNoData();

    void onError(String err);
}
