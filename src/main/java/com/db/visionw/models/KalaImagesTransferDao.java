/*
 * Maps one row of the KalaImagesTransfer table through ActiveAndroid: the string constants name
 * the table and its columns so queries can reuse them, and the annotated public fields hold the
 * Id, the KalaCode and the TransferDate text.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = KalaImagesTransferDao.KalaImagesTransfer_Table)
public class KalaImagesTransferDao extends Model {

    public static final String KalaImagesTransfer_Table = "KalaImagesTransfer";
    public static final String Id_Column = "Id";
    public static final String KalaCode_Column = "KalaCode";
    public static final String TransferDate_Column = "TransferDate";

    @Column(name = Id_Column, isTableId = true)
    public Long Id;
    @Column(name = KalaCode_Column)
    public Long KalaCode;
    @Column(name = TransferDate_Column)
    public String TransferDate;
}
