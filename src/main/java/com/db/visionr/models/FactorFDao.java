/*
 * Maps one row of the FactorF table, which carries buyer and visitor identity, a route, dates,
 * several price parts, tax and surcharge percentages, promotion and VAT flags, and the mtf and
 * tmtf values. Each *_Column constant repeats a column name for query strings; GHK_Column is the
 * one whose constant name differs from its value, naming column gn, which the gn field maps.
 * Fields without an initializer start at 0 or null by their Java type, while Send, Status and some
 * amounts get explicit starting values.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "FactorF")
public class FactorFDao extends Model {

    public static final String FactorF_Table = "FactorF";

    public static final String MSNO_Column = "MSNO";
    public static final String Masir_Column = "Masir";
    public static final String BuyerCode_Column = "BuyerCode";
    public static final String INX_Column = "INX";
    public static final String DateF_Column = "DateF";
    public static final String VizitorName_Column = "VizitorName";
    public static final String CodeV_Column = "CodeV";
    public static final String BuyerName_Column = "BuyerName";
    public static final String Number_Column = "Number";
    public static final String NP_Column = "NP";
    public static final String PriceM_Column = "PriceM";
    public static final String PriceD_Column = "PriceD";
    public static final String PriceB_Column = "PriceB";
    public static final String PriceJ_Column = "PriceJ";
    public static final String PriceP_Column = "PriceP";
    public static final String Price_Column = "Price";
    public static final String Tozeh_Column = "Tozeh";
    public static final String Send_Column = "Send";
    public static final String Status_Column = "Status";
    public static final String AvarezPerc_Column = "AvarezPerc";
    public static final String MaliatPerc_Column = "MaliatPerc";
    public static final String ApplicationType_Column = "ApplicationType";
    public static final String CycleType_Column = "CycleType";
    public static final String PriceFTF_Column = "PriceFTF";
    public static final String NoPromotion_Column = "NoPromotion";
    public static final String NoVAT_Column = "NoVAT";
    public static final String Sanf_Column = "Sanf";
    public static final String CashDis_Column = "CashDis";
    public static final String mtf1_Column = "mtf1";
    public static final String mtf2_Column = "mtf2";
    public static final String mtf3_Column = "mtf3";
    public static final String mtf4_Column = "mtf4";
    public static final String GHK_Column = "gn";
    public static final String Md_Column = "Md";
    public static final String tmtf1_Column = "tmtf1";
    public static final String tmtf2_Column = "tmtf2";
    public static final String tmtf3_Column = "tmtf3";
    public static final String tmtf4_Column = "tmtf4";


    /**
     * ActiveAndroid instantiates the class through this no-argument constructor; it does no setup
     * beyond the field initializers.
     */
    public FactorFDao() {
        super();
    }


    @Column(name = "BuyerCode")
    public String BuyerCode;

    @Column(name = "BuyerName")
    public String BuyerName;

    /**
     * CodeV, MSNO, Number and Md are primitive longs, so a new instance reads 0 in them rather
     * than null.
     */
    @Column(name = "CodeV")
    public long CodeV;

    @Column(name = "VizitorName")
    public String VizitorName;

    @Column(name = "MSNO")
    public long MSNO;

    @Column(name = "Masir")
    public String Masir;

    @Column(name = "DateF")
    public String DateF;

    @Column(name = "Number")
    public long Number;

    @Column(name = "Md")
    public long Md;

    @Column(name = "NP")
    public String NP;

    /**
     * PriceM, PriceB, PriceJ, PriceP and Price are primitive longs, so they hold whole numbers
     * with no fractional part.
     */
    @Column(name = "PriceM")
    public long PriceM;

    @Column(name = "PriceB")
    public long PriceB;

    @Column(name = "PriceJ")
    public long PriceJ;

    @Column(name = "PriceP")
    public long PriceP;


    @Column(name = "Price")
    public long Price;

    @Column(name = "Tozeh")
    public String Tozeh;

    /**
     * Send and Status both start at 11, not 0, so a new factor saved without setting them stores
     * 11 in both columns.
     */
    @Column(name = "Send")
    public long Send = 11;

    @Column(name = "PriceD")
    public long PriceD = 0;

    @Column(name = "Status")
    public long Status = 11;

    @Column(name = "PriceFTF")
    public long PriceFTF = 0;

    /**
     * AvarezPerc and MaliatPerc are stored as text, so any percentage arithmetic on them needs
     * parsing first.
     */
    @Column(name = "AvarezPerc")
    public String AvarezPerc;

    @Column(name = "MaliatPerc")
    public String MaliatPerc;

    @Column(name = "ApplicationType")
    public String ApplicationType;

    @Column(name = "CycleType")
    public String CycleType;

    /**
     * Bound to column gn, which is the value of GHK_Column.
     */
    @Column(name = "gn")
    public int gn;

    /**
     * The mtf1 to mtf4 and tmtf1 to tmtf4 fields are boxed Long, so each can be null when unset,
     * unlike the primitive long amounts, which read 0.
     */
    @Column(name = "mtf1")
    public Long mtf1;

    @Column(name = "mtf2")
    public Long mtf2;
    @Column(name = "mtf3")
    public Long mtf3;
    @Column(name = "mtf4")
    public Long mtf4;

    @Column(name = "tmtf1")
    public Long tmtf1;
    @Column(name = "tmtf2")
    public Long tmtf2;
    @Column(name = "tmtf3")
    public Long tmtf3;
    @Column(name = "tmtf4")
    public Long tmtf4;

    /**
     * NoPromotion and NoVAT have no initializer, so as primitive longs they hold 0 on a new
     * instance.
     */
    @Column(name = "NoPromotion")
    public long NoPromotion;
    @Column(name = "NoVAT")
    public long NoVAT;
    @Column(name = "Sanf")
    public long Sanf = 0;

    @Column(name = "CashDis")
    public long CashDis = 0;

    /**
     * Boxed Integer that starts at 0 instead of null.
     */
    @Column(name = "INX")
    public Integer INX=0;


}
