/*
 * Maps CheckD rows through ActiveAndroid, with amounts as Long and most descriptive values as
 * text; every field is a column read and written directly.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A cheque received against a factor; Sharh holds the factor number.
 */
@Table(name = "CheckD", id = "Radif")
public class CheckDao extends Model {

    @Column(name = "Radif", isTableId = true)
    public Long Radif;
    @Column(name = "RadifRow")
    public Long RadifRow;
    @Column(name = "numberchek")
    public String numberchek;
    @Column(name = "dater")
    public String dater;
    @Column(name = "datein")
    public String datein;
    @Column(name = "Sharh")
    public String Sharh;
    @Column(name = "Price")
    public Long Price;
    @Column(name = "CodeShobe")
    public String CodeShobe;
    @Column(name = "Nov")
    public String Nov;
    @Column(name = "Bank")
    public String Bank;
    @Column(name = "Serial")
    public String Serial;
    /**
     * Numvkh and Moen are primitive longs, so they read 0 rather than null when unset, while Price
     * and RadifRow are nullable Longs.
     */
    @Column(name = "Numvkh")
    public long Numvkh;
    @Column(name = "Tafzily")
    public String Tafzily;
    @Column(name = "TafzilyName")
    public String TafzilyName;
    @Column(name = "Moen")
    public long Moen;
    @Column(name = "MoenName")
    public String MoenName;
    /**
     * Starts at 0, so a cheque built in code is saved with Send = 0 unless it is set.
     */
    @Column(name = "Send")
    public Integer Send = 0;
}
