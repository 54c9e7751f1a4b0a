/*
 * Maps BankD rows through ActiveAndroid's Model, which supplies save and delete; all columns are
 * public fields read and written directly.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A bank transfer or POS receipt (POS rows carry a TraceNo), tied to its factor through Babet.
 */
@Table(name = "BankD", id = "Radif")
public class BankDao extends Model {

    @Column(name = "Radif", isTableId = true)
    public Long Radif;
    @Column(name = "RadifRow")
    public Long RadifRow;
    @Column(name = "Price")
    public Long Price;
    /**
     * A primitive long, unlike Price, so it reads 0 rather than null when unset; the same holds
     * for BankCode and Numvkh.
     */
    @Column(name = "Num")
    public long Num;
    @Column(name = "NameH")
    public String NameH;
    @Column(name = "DateB")
    public String DateB;
    @Column(name = "Sharh")
    public String Sharh;
    @Column(name = "Babet")
    public String Babet;
    @Column(name = "BankCode")
    public long BankCode;
    @Column(name = "Numvkh")
    public long Numvkh;
    @Column(name = "TraceNo")
    public String TraceNo;
    @Column(name = "Type")
    public String Type;
    @Column(name = "BankCard")
    public String BankCard;
    /**
     * Starts at 0, so a receipt built in code is saved with Send = 0 unless it is set.
     */
    @Column(name = "Send")
    public Integer Send = 0;
}
