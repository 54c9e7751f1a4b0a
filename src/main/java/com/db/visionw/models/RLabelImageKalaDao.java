/*
 * ActiveAndroid model linking a LabelId to a KalaId: each row holds one pair, and nothing here
 * stops the same pair being saved twice.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = RLabelImageKalaDao.RLabelImageKala_Table)
public class RLabelImageKalaDao extends Model {

    public static final String RLabelImageKala_Table = "RLabelImageKala";
    public static final String LabelId_Column= "LabelId";
    public static final String KalaId_Column= "KalaId";

    @Column(name = LabelId_Column)
    public Long LabelId;
    @Column(name = KalaId_Column)
    public Long KalaId;

}
