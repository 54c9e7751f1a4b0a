/*
 * Maps the Sys table to an ActiveAndroid Model whose rows hold a description and a text Value
 * under an integer ID.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The id column is named ID in uppercase while the Java field is the lowercase id; id_Column holds
 * the uppercase name.
 */
@Table(id = "ID",name =  SysDao.Sys_Table)
public class SysDao extends Model {
    @Column(isTableId = true, name = "ID")
    public Integer id;
    @Column(name = "SysDesc")
    public String SysDesc;
    @Column(name = "Value")
    public String Value;



    public static final String id_Column="ID";
    public static final String SysDesc_Column="SysDesc";
    public static final String Value_Column="Value";

    public static final String Sys_Table="Sys";

}
