/*
 * ActiveAndroid model for a position master row with an integer id, a Name and a CodeV; the @Table
 * id attribute and the id field both use the column "id".
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = PositionMasterDao.PositionMaster_Table , id = "id")
public class PositionMasterDao extends Model {

    public static final String PositionMaster_Table = "TblPdaPositionMaster";
    public static final String id_Column = "id";
    public static final String Name_Column = "Name";
    public static final String CodeV_Column = "CodeV";

    @Column(name =id_Column, isTableId = true)
    public Integer id;
    @Column(name =Name_Column)
    public String Name;
    @Column(name =CodeV_Column)
    public String CodeV;
}
