// Replacement for ActiveAndroid's query.From, written for this project from its callers.
// Repeated where() calls are ANDed; or() joins with OR; begin()/end() put a group in parentheses.
// Arguments are bound as text, booleans as 1/0.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Cache;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds one SELECT or DELETE statement from chained calls, collecting the where arguments in call
 * order, and runs it on the database ActiveAndroid opened.
 */
public final class From {
    private final Class<?> table;
    private final String columns;
    private final boolean delete;
    private final StringBuilder joins = new StringBuilder();
    private final StringBuilder where = new StringBuilder();
    private boolean needOperator;
    final List<String> args = new ArrayList<>();
    private String groupBy, orderBy, limit, offset;

    From(Class<?> table, String columns, boolean delete) {
        this.table = table;
        this.columns = columns;
        this.delete = delete;
    }

    static void addArgs(List<String> to, Object[] args) {
        for (Object a : args)
            to.add(a instanceof Boolean ? ((Boolean) a ? "1" : "0") : a == null ? null : a.toString());
    }

    private From clause(String operator, String clause, Object[] args) {
        if (clause == null || clause.trim().isEmpty())
            return this;
        if (needOperator)
            where.append(operator);
        where.append("(").append(clause).append(")");
        needOperator = true;
        addArgs(this.args, args);
        return this;
    }

    public From where(String clause, Object... args) {
        return clause(" AND ", clause, args);
    }

    public From or(String clause, Object... args) {
        return clause(" OR ", clause, args);
    }

    public From begin() {
        if (needOperator)
            where.append(" AND ");
        where.append("(");
        needOperator = false;
        return this;
    }

    public From end() {
        where.append(")");
        needOperator = true;
        return this;
    }

    public From join(Class<?> other) {
        joins.append(" JOIN \"").append(Cache.getTableInfo(other).getTableName()).append("\"");
        return this;
    }

    public From on(String on) {
        joins.append(" ON ").append(on);
        return this;
    }

    public From groupBy(String groupBy) {
        this.groupBy = groupBy;
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    public From limit(int limit) {
        return limit(String.valueOf(limit));
    }

    public From limit(String limit) {
        this.limit = limit;
        return this;
    }

    public From offset(int offset) {
        this.offset = String.valueOf(offset);
        return this;
    }

    String whereSql() {
        return where.length() == 0 ? "" : " WHERE " + where;
    }

    private String tableName() {
        return "\"" + Cache.getTableInfo(table).getTableName() + "\"";
    }

    public String toSql() {
        if (delete)
            return "DELETE FROM " + tableName() + whereSql();
        StringBuilder sb = new StringBuilder("SELECT ").append(columns != null ? columns : tableName() + ".*")
                .append(" FROM ").append(tableName()).append(joins).append(whereSql());
        if (groupBy != null)
            sb.append(" GROUP BY ").append(groupBy);
        if (orderBy != null)
            sb.append(" ORDER BY ").append(orderBy);
        if (limit != null || offset != null)
            sb.append(" LIMIT ").append(limit != null ? limit : "-1");
        if (offset != null)
            sb.append(" OFFSET ").append(offset);
        return sb.toString();
    }

    public String[] getArguments() {
        return args.toArray(new String[0]);
    }

    /** Runs the select and returns its rows as models, or runs the delete and returns null. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        if (delete) {
            db.execSQL(toSql(), getArguments());
            return null;
        }
        List<T> rows = new ArrayList<>();
        Cursor c = db.rawQuery(toSql(), getArguments());
        try {
            // Each row becomes a new instance, unlike ActiveAndroid, which returns the object its
            // cache already holds for that id.
            while (c.moveToNext())
                rows.add(Model.load((Class<T>) table, c));
        } finally {
            c.close();
        }
        return rows;
    }

    public <T extends Model> T executeSingle() {
        if (limit == null && !delete)
            limit = "1";
        List<T> rows = execute();
        return rows == null || rows.isEmpty() ? null : rows.get(0);
    }

    /** Counts the rows the where clause matches, whether this started as a select or a delete. */
    public int count() {
        Cursor c = ActiveAndroid.getDatabase().rawQuery("SELECT COUNT(*) FROM " + tableName() + joins + whereSql(), getArguments());
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }
}
