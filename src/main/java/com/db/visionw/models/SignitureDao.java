/*
 * ActiveAndroid model storing a Sign string against an OrderNum; OrderNum is a primitive int, so
 * an unset value reads 0, and the table uses the default id column.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = SignitureDao.Signiture_Table)
public class SignitureDao extends Model {

    public static final String Signiture_Table = "Signiture";
    public static final String OrderNum_Column = "OrderNum";
    public static final String signiture_Column = "Sign";

    @Column(name = OrderNum_Column)
    public int OrderNum;
    @Column(name = signiture_Column)
    public String Sign;

}
