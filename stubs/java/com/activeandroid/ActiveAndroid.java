// Replacement for ActiveAndroid's entry class, written for this project from its callers: opens
// the database file named by the Configuration (an absolute path here) and creates a table for
// each model class that lacks one.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    public static synchronized void initialize(Configuration configuration) {
        dispose();
        File file = new File(configuration.databaseName);
        if (file.getParentFile() != null)
            file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        db.beginTransaction();
        try {
            for (Class<?> type : configuration.modelClasses)
                db.execSQL(Cache.getTableInfo(type).createSql());
            db.setVersion(configuration.databaseVersion);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        database = db;
    }

    public static synchronized SQLiteDatabase getDatabase() {
        return database;
    }

    public static synchronized void dispose() {
        if (database != null)
            database.close();
        database = null;
    }

    /** Loaded models are not cached here, so there is nothing to drop. */
    public static void clearCache() {
    }

    public static void beginTransaction() {
        database.beginTransaction();
    }

    public static void setTransactionSuccessful() {
        database.setTransactionSuccessful();
    }

    public static void endTransaction() {
        database.endTransaction();
    }
}
