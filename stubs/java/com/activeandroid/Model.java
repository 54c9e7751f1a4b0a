// Replacement for ActiveAndroid's Model, written for this project from its callers.
// save() inserts when the row id is null or 0 and otherwise updates that row (inserting it with
// that id when no such row exists yet). The row id is the isTableId field when the model has one.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    Long rowId;

    public Long save() {
        TableInfo info = Cache.getTableInfo(getClass());
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        ContentValues values = info.toValues(this);
        Long id = info.getId(this);
        if (id != null && id != 0) {
            if (db.update("\"" + info.getTableName() + "\"", values, "\"" + info.getIdName() + "\"=?", new String[]{id.toString()}) > 0)
                return id;
            values.put(info.getIdName(), id);
        }
        long row = db.insert("\"" + info.getTableName() + "\"", info.getIdName(), values);
        if (row != -1)
            info.setId(this, row);
        return row;
    }

    /** Two models are equal when they are of one class and hold the same row. */
    @Override
    public boolean equals(Object o) {
        if (o == null || o.getClass() != getClass())
            return o == this;
        Long id = Cache.getTableInfo(getClass()).getId(this);
        return o == this || (id != null && id.equals(Cache.getTableInfo(getClass()).getId((Model) o)));
    }

    @Override
    public int hashCode() {
        Long id = Cache.getTableInfo(getClass()).getId(this);
        return id == null ? System.identityHashCode(this) : id.hashCode();
    }

    /** Builds a model from the cursor's current row (used by the query classes). */
    public static <T extends Model> T load(Class<T> type, Cursor c) {
        try {
            T m = type.getDeclaredConstructor().newInstance();
            Cache.getTableInfo(type).load(m, c);
            return m;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
