/*
 * Maps one row of the GrKala table, holding Code, Name and Kind with a price, tax and surcharge
 * amounts and percentages, a promotion number and several count fields. @Table gives no id name,
 * so the row id uses ActiveAndroid's default Id column, which Id_Column names. The other constants
 * repeat the @Column names for queries and must stay in step with them.
 */
package com.db.visionr.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "GrKala")
public class GrKalaDao extends Model {

    public static final String GrKala_Table = "GrKala";

    public static final String Id_Column = "Id";
    public static final String Code_Column = "Code";
    public static final String Name_Column = "Name";
    public static final String Kind_Column = "Kind";
    public static final String Price_Column = "Price";
    public static final String MTF_Column = "MTF";
    public static final String MGP_Column = "MGP";
    public static final String TF_Column = "TF";
    public static final String SlaveT_Column = "SlaveT";
    public static final String MasterT_Column = "MasterT";
    public static final String SlavePrice_Column = "SlavePrice";
    public static final String AllT_Column = "AllT";
    public static final String Number_Column = "Number";
    public static final String Maliat_Column = "Maliat";
    public static final String MaliatPerc_Column = "MaliatPerc";
    public static final String Avarez_Column = "Avarez";
    public static final String AvarezPerc_Column = "AvarezPerc";
    public static final String PromotionNo_Column = "PromotionNo";
    public static final String IsMaliat_Column = "IsMaliat";
    public static final String KindJ_Column = "KindJ";
    public static final String DispatchReturn_Column = "DispatchReturn";

    /**
     * Empty constructor ActiveAndroid uses to create an instance for each loaded row.
     */
    public GrKalaDao() {
        super();
    }

    @Column(name = "Code")
    public long Code;
    @Column(name = "Name")
    public String Name;
    @Column(name = "Kind")
    public String Kind;
    @Column(name = "Price")
    public long Price;
    @Column(name = "MTF")
    public long MTF;
    @Column(name = "MGP")
    public long MGP;
    /**
     * TF is the only double here; the other amounts are whole-number longs.
     */
    @Column(name = "TF")
    public double TF;
    @Column(name = "SlaveT")
    public long SlaveT;
    @Column(name = "MasterT")
    public long MasterT;
    @Column(name = "SlavePrice")
    public long SlavePrice;
    @Column(name = "AllT")
    public long AllT;
    @Column(name = "Number")
    public long Number;
    /**
     * Maliat holds an amount as a long while MaliatPerc holds the percentage as text; Avarez and
     * AvarezPerc follow the same split.
     */
    @Column(name = "Maliat")
    public long Maliat;
    @Column(name = "MaliatPerc")
    public String MaliatPerc;
    @Column(name = "Avarez")
    public long Avarez;
    @Column(name = "AvarezPerc")
    public String AvarezPerc;
    @Column(name = "PromotionNo")
    public long PromotionNo;
    /**
     * IsMaliat, KindJ and DispatchReturn start as false, 0 and false, the same values Java would
     * give these primitives without initializers.
     */
    @Column(name = "IsMaliat")
    public boolean IsMaliat=false;
    @Column(name = "KindJ")
    public int KindJ=0;
    @Column(name = "DispatchReturn")
    public boolean DispatchReturn=false;
}
