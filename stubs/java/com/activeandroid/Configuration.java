// Replacement for ActiveAndroid's Configuration, written for this project from its callers.
package com.activeandroid;

import android.content.Context;

/**
 * Keeps the settings the builder was given; the Context is ignored, so, unlike ActiveAndroid, no
 * manifest metadata fills unset values.
 */
public final class Configuration {
    final String databaseName;
    final int databaseVersion;
    final Class<?>[] modelClasses;

    private Configuration(Builder b) {
        databaseName = b.databaseName;
        databaseVersion = b.databaseVersion;
        modelClasses = b.modelClasses;
    }

    public static class Builder {
        private String databaseName;
        private int databaseVersion = 1;
        private Class<?>[] modelClasses = new Class<?>[0];

        public Builder(Context context) {
        }

        public Builder setDatabaseName(String name) {
            databaseName = name;
            return this;
        }

        public Builder setDatabaseVersion(int version) {
            databaseVersion = version;
            return this;
        }

        /** No object cache is kept here, so the size is not used. */
        public Builder setCacheSize(int size) {
            return this;
        }

        public Builder setModelClasses(Class<?>... classes) {
            modelClasses = classes;
            return this;
        }

        public Configuration create() {
            return new Configuration(this);
        }
    }
}
