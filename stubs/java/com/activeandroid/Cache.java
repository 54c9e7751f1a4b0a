// Replacement for ActiveAndroid's Cache, written for this project from its callers: keeps one
// TableInfo per model class.
package com.activeandroid;

import java.util.HashMap;
import java.util.Map;

public final class Cache {
    private static final Map<Class<?>, TableInfo> infos = new HashMap<>();

    public static synchronized TableInfo getTableInfo(Class<?> type) {
        TableInfo info = infos.get(type);
        if (info == null) {
            info = new TableInfo(type);
            infos.put(type, info);
        }
        return info;
    }
}
