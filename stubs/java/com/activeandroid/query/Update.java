// Replacement for ActiveAndroid's query.Update (with its set/where step), written for this
// project from its callers.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs an UPDATE whose set arguments are bound before the where arguments, matching their order in
 * the SQL.
 */
public final class Update {
    private final Class<?> table;
    private String set;
    private final List<String> args = new ArrayList<>();
    private final From where;

    public Update(Class<?> table) {
        this.table = table;
        where = new From(table, null, false);
    }

    public Update set(String set, Object... args) {
        this.set = set;
        From.addArgs(this.args, args);
        return this;
    }

    public Update where(String clause, Object... args) {
        where.where(clause, args);
        return this;
    }

    public void execute() {
        List<String> all = new ArrayList<>(args);
        all.addAll(where.args);
        ActiveAndroid.getDatabase().execSQL("UPDATE \"" + Cache.getTableInfo(table).getTableName() + "\" SET " + set
                + where.whereSql(), all.toArray(new String[0]));
    }
}
