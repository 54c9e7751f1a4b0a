package com.db;

/**
 * One value of a checkbox filter. No code reads a value's fields, so none are declared.
 */
public class FilterValueColor {
}
