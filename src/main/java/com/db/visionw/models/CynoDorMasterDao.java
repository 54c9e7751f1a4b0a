/*
 * Maps CynoDor rows through ActiveAndroid's default id column. Every field is a boxed type, so any
 * column left unassigned stays null rather than 0 or false.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A sales-return invoice header; its lines are the GrOrdersBF rows whose OrderNum is its Number.
 */
@Table(name = "CynoDor")
public class CynoDorMasterDao extends Model {

    /**
     * Number is what detail lines store as their OrderNum, and it is a separate column from the id
     * that ActiveAndroid assigns.
     */
    @Column(name = "Number")
    public Long Number;
    @Column(name = "BuyerCode")
    public String BuyerCode;
    @Column(name = "BuyerName")
    public String BuyerName;
    @Column(name = "DateF")
    public String DateF;
    @Column(name = "Time")
    public String Time;
    @Column(name = "CodeV")
    public Long CodeV;
    @Column(name = "VizitorName")
    public String VizitorName;
    @Column(name = "SaleType")
    public String SaleType;
    @Column(name = "Vaz")
    public Integer Vaz;
    /**
     * Price, PriceP, PriceB and PriceM are stored as text, while SumPrice is a Long.
     */
    @Column(name = "Price")
    public String Price;
    @Column(name = "PriceP")
    public String PriceP;
    @Column(name = "PriceB")
    public String PriceB;
    @Column(name = "PriceM")
    public String PriceM;
    @Column(name = "SumPrice")
    public Long SumPrice;
    @Column(name = "Send")
    public Integer Send;
    @Column(name = "NoVAT")
    public Integer NoVAT;
    @Column(name = "Numvkh")
    public Long Numvkh;
    @Column(name = "ReturnReason")
    public String ReturnReason;
    @Column(name = "Print")
    public Integer Print;
    @Column(name = "IsWaste")
    public Integer IsWaste;
    /**
     * The only Boolean field here; NoVAT, Print and IsWaste are Integers instead.
     */
    @Column(name = "BedooneMabna")
    public Boolean BedooneMabna;
    @Column(name = "PrintedWithOrderNum")
    public Long PrintedWithOrderNum;
    @Column(name = "MSNO")
    public Long MSNO;
    /**
     * A column distinct from Number; detail lines point to Number, not to this field.
     */
    @Column(name = "OrderNum")
    public Long OrderNum;
}
