/*
 * Holds a SysDesc and Value string pair, with mapping keys for id, SysDesc and Value. No field
 * stores the id, and both getters return null until set.
 */
package net.teltator.model.entity;

public class Sys {
    public static final String mapp_Id = "id";
    public static final String mapp_SysDesc = "SysDesc";
    public static final String mapp_Value = "Value";
    private String SysDesc;
    private String Value;

    public String getSysDesc() {
        return SysDesc;
    }

    public void setSysDesc(String sysDesc) {
        this.SysDesc = sysDesc;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        this.Value = value;
    }
}
