/*
 * ActiveAndroid model for a label with an integer _id key and a Name, plus a selection flag that
 * is held only in memory.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "LabelImageDao", id = LabelImageDao.ID_Column)
public class LabelImageDao extends Model {

    public static final String LabelImage_Table = "LabelImage";
    public static final String ID_Column = "_id";
    public static final String Name_Column = "Name";
    public static final String Count_Constant = "Count";

    @Column(isTableId = true, name = ID_Column)
    public Integer _id;
    @Column(name = Name_Column)
    public String Name;

    public boolean checked;
}
