/*
 * Maps GrOrdersBF rows through ActiveAndroid, whose id column is named _id here. Each row carries
 * quantities as Double, prices as Long, and tax amounts as Integer with their percentages as text.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * A sales-return line; OrderNum is the Number of its CynoDor header.
 */
@Table(name = "GrOrdersBF", id = "_id")
public class CynoDorDetailDao extends Model {

    /**
     * The link to the header rests only on this value matching its Number; no annotation here
     * enforces it.
     */
    @Column(name = "OrderNum")
    public Long OrderNum;
    @Column(name = "Kala")
    public Long Kala;
    @Column(name = "GrKalaId")
    public Long GrKalaId;
    @Column(name = "KalaName")
    public String KalaName;
    @Column(name = "Type")
    public String Type;
    /**
     * MasterT, SlaveT and AllT are separate Double columns; nothing in this class computes AllT
     * from the other two.
     */
    @Column(name = "MasterT")
    public Double MasterT;
    @Column(name = "SlaveT")
    public Double SlaveT;
    @Column(name = "AllT")
    public Double AllT;
    @Column(name = "Price")
    public Long Price;
    @Column(name = "SlavePrice")
    public Long SlavePrice;
    @Column(name = "MTF")
    public Integer MTF;
    /**
     * MTF1 is a primitive long while MTF beside it is a nullable Integer, so MTF1 reads 0 when
     * unset.
     */
    @Column(name = "MTF1")
    public long MTF1;
    @Column(name = "TF")
    public Double TF;
    @Column(name = "TF1")
    public Double TF1;
    @Column(name = "MGP")
    public Integer MGP;
    @Column(name = "Maliat")
    public Integer Maliat;
    @Column(name = "Avarez")
    public Integer Avarez;
    @Column(name = "IsMaliat")
    public Integer IsMaliat;
    @Column(name = "KindJ")
    public Integer KindJ;
    /**
     * MaliatPerc and AvarezPerc are text, while Maliat and Avarez are Integers.
     */
    @Column(name = "MaliatPerc")
    public String MaliatPerc;
    @Column(name = "AvarezPerc")
    public String AvarezPerc;
    @Column(name = "ReturnLicenseNumber")
    public Long ReturnLicenseNumber;
}
