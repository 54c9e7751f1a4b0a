// Replacement for ActiveAndroid's @Column, written for this project from its callers.
// isTableId marks the field that holds the row id itself (the column named by @Table.id).
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    String name();

    boolean isTableId() default false;
}
