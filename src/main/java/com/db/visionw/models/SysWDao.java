/*
 * Each row of SysW holds an integer id, a SysDesc text and a Value text; Value is a String, so any
 * number kept there must be parsed before use.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = SysWDao.Sys_W_Table , id = "id")
public class SysWDao extends Model{

    public static final String Sys_W_Table = "SysW";
    public static final String id_Column = "id";
    public static final String SysDesc_Column = "SysDesc";
    public static final String Value_Column = "Value";

    @Column(name =id_Column, isTableId = true)
    public Integer id;

    @Column(name =SysDesc_Column)
    public String SysDesc;

    @Column(name =Value_Column)
    public String Value;

}
