// Replacement for ActiveAndroid's TableInfo, written for this project from its callers:
// the table, id column and @Column fields of one model class, read by reflection.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class TableInfo {
    private final String tableName;
    private final String idName;
    private final Class<?> type;
    private Field idField;
    private final List<Field> fields = new ArrayList<>();
    private final Map<String, Field> byColumn = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

    TableInfo(Class<?> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table.name();
        idName = table.id();
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column col = f.getAnnotation(Column.class);
                if (col == null)
                    continue;
                f.setAccessible(true);
                if (col.isTableId() || col.name().equalsIgnoreCase(idName))
                    idField = f;
                else if (!byColumn.containsKey(col.name())) {
                    fields.add(f);
                    byColumn.put(col.name(), f);
                }
            }
        }
    }

    public String getTableName() {
        return tableName;
    }

    public String getIdName() {
        return idName;
    }

    String createSql() {
        StringBuilder sb = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(tableName).append("\" (\"")
                .append(idName).append("\" INTEGER PRIMARY KEY AUTOINCREMENT");
        // A column defaults to its field's initial value, as rows that raw SQL inserts get it too.
        Object fresh;
        try {
            java.lang.reflect.Constructor<?> c = type.getDeclaredConstructor();
            c.setAccessible(true);
            fresh = c.newInstance();
        } catch (ReflectiveOperationException e) {
            fresh = null;
        }
        for (Field f : fields) {
            sb.append(", \"").append(f.getAnnotation(Column.class).name()).append("\" ").append(sqlType(f.getType()));
            Object v = null;
            try {
                v = fresh == null ? null : f.get(fresh);
            } catch (IllegalAccessException ignored) {
            }
            if (v instanceof Number)
                sb.append(" DEFAULT ").append(v);
            else if (v instanceof Boolean)
                sb.append(" DEFAULT ").append((Boolean) v ? 1 : 0);
            else if (v instanceof String)
                sb.append(" DEFAULT '").append(((String) v).replace("'", "''")).append("'");
        }
        return sb.append(")").toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class)
            return "TEXT";
        if (t == double.class || t == Double.class || t == float.class || t == Float.class)
            return "REAL";
        return "INTEGER";
    }

    Long getId(Model m) {
        if (idField == null)
            return m.rowId;
        try {
            Object v = idField.get(m);
            return v == null ? null : ((Number) v).longValue();
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    void setId(Model m, long id) {
        if (idField == null) {
            m.rowId = id;
            return;
        }
        try {
            Class<?> t = idField.getType();
            if (t == int.class || t == Integer.class)
                idField.set(m, (int) id);
            else
                idField.set(m, id);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    ContentValues toValues(Model m) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields) {
                String name = f.getAnnotation(Column.class).name();
                Object o = f.get(m);
                // Types other than strings, numbers and booleans are written as their toString
                // text and skipped by load, unlike ActiveAndroid, which stores a Model reference
                // as its id and converts other types with type serializers.
                if (o == null)
                    v.putNull(name);
                else if (o instanceof Boolean)
                    v.put(name, (Boolean) o ? 1 : 0);
                else if (o instanceof Integer)
                    v.put(name, (Integer) o);
                else if (o instanceof Long)
                    v.put(name, (Long) o);
                else if (o instanceof Double)
                    v.put(name, (Double) o);
                else if (o instanceof Float)
                    v.put(name, (Float) o);
                else
                    v.put(name, o.toString());
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return v;
    }

    /** Fills the fields named by the cursor's columns; columns the select left out keep their defaults. */
    void load(Model m, Cursor c) {
        try {
            for (int i = 0; i < c.getColumnCount(); i++) {
                String name = c.getColumnName(i);
                if (name.equalsIgnoreCase(idName)) {
                    if (!c.isNull(i))
                        setId(m, c.getLong(i));
                    continue;
                }
                Field f = byColumn.get(name);
                if (f == null)
                    continue;
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive())
                        f.set(m, null);
                } else if (t == String.class)
                    f.set(m, c.getString(i));
                else if (t == long.class || t == Long.class)
                    f.set(m, c.getLong(i));
                else if (t == int.class || t == Integer.class)
                    f.set(m, c.getInt(i));
                else if (t == double.class || t == Double.class)
                    f.set(m, c.getDouble(i));
                else if (t == float.class || t == Float.class)
                    f.set(m, c.getFloat(i));
                else if (t == boolean.class || t == Boolean.class) {
                    String s = c.getString(i);
                    f.set(m, s.equalsIgnoreCase("true") || (!s.equalsIgnoreCase("false") && c.getLong(i) != 0));
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
