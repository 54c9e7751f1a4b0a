// Replacement for ActiveAndroid's query.Delete, written for this project from its callers.
package com.activeandroid.query;

public final class Delete {
    public From from(Class<?> table) {
        return new From(table, null, true);
    }
}
