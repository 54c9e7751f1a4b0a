/*
 * A FilterType that also carries its checkbox values; the list is null until setValues is called.
 */
package com.db;

import java.util.List;

public class FilterTypeCheckBox extends FilterType {
    private List<FilterValueColor> values;

    public List<FilterValueColor> getValues() {
        return values;
    }

    public void setValues(List<FilterValueColor> values) {
        this.values = values;
    }
}
