/*
 * ActiveAndroid model for a NewCheque row keyed by _id, holding NumberCheck, the buyer code and
 * name, Bank, Price, the DateR, DateIn, Time and CreateDate strings, Sharh, NOV, VisitorCode and a
 * Sent flag. The constants give each column name so hand-written queries match the annotated
 * fields.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = NewChequeDao.NewCheque_Table, id = NewChequeDao.Id_Column)
public class NewChequeDao extends Model {

    public static final String NewCheque_Table = "NewCheque";
    public static final String Id_Column = "_id";
    public static final String NumberCheck_Column = "NumberCheck";
    public static final String BuyerCode_Column = "BuyerCode";
    public static final String BuyerName_Column = "BuyerName";
    public static final String DateR_Column = "DateR";
    public static final String NOV_Column = "NOV";
    public static final String DateIn_Column = "DateIn";
    public static final String Bank_Column = "Bank";
    public static final String Price_Column = "Price";
    public static final String Sharh_Column = "Sharh";
    public static final String Time_Column = "Time";
    public static final String VisitorCode_Column = "VisitorCode";
    public static final String CreateDate_Column = "CreateDate";
    public static final String Sent_Column = "Sent";

    @Column(name = Id_Column, isTableId = true)
    public Integer _id;
    @Column(name = NumberCheck_Column)
    public String NumberCheck;
    @Column(name = BuyerCode_Column)
    public String BuyerCode;
    @Column(name = BuyerName_Column)
    public String BuyerName;
    @Column(name = DateR_Column)
    public String DateR;
    @Column(name = NOV_Column)
    public String NOV;
    @Column(name = DateIn_Column)
    public String DateIn;
    @Column(name = Bank_Column)
    public String Bank;
    /**
     * Price is a Long, so only whole amounts can be stored; there is no fractional part.
     */
    @Column(name = Price_Column)
    public Long Price;
    @Column(name = Sharh_Column)
    public String Sharh;
    @Column(name = Time_Column)
    public String Time;
    @Column(name = VisitorCode_Column)
    public Integer VisitorCode;
    @Column(name = CreateDate_Column)
    public String CreateDate;
    // 0 if it has been not send | 1 if it has been send
    @Column(name = Sent_Column)
    public Integer Sent;

}
