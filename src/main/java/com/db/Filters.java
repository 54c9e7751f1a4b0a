package com.db;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter list that DeserializerFilters reads from JSON.
 */
public class Filters {
    private List<FilterType> filters = new ArrayList<>();

    public void setFilters(List<FilterType> filters) {
        this.filters = filters;
    }
}
