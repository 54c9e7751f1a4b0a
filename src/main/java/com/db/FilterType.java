/*
 * Holds one filter's id, name, data type and type; the fields are only ever filled through
 * setters, and no getters are declared.
 */
package com.db;

public class FilterType {
    private long id;
    private String name;
    private String dataType;
    private String type;

    public void setId(long id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public void setType(String type) {
        this.type = type;
    }
}
