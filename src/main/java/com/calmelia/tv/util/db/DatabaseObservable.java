package com.calmelia.tv.util.db;

import java.util.Observable;

/**
 * Tells observers that a table has changed. The argument is a tag such as
 * "PlayHistoryAccessUpdate".
 */
public class DatabaseObservable extends Observable {

    private static final DatabaseObservable INSTANCE = new DatabaseObservable();

    private DatabaseObservable() {
    }

    public static DatabaseObservable getInstance() {
        return INSTANCE;
    }

    public void DatabaseObservableNotify(String tag) {
        setChanged();
        notifyObservers(tag);
    }
}
