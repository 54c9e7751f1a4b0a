// Replacement for ActiveAndroid's query.Select, written for this project from its callers.
package com.activeandroid.query;

import android.text.TextUtils;

public final class Select {
    private final String columns;

    public Select(String... columns) {
        this.columns = columns.length == 0 ? null : TextUtils.join(", ", columns);
    }

    public From from(Class<?> table) {
        return new From(table, columns, false);
    }
}
