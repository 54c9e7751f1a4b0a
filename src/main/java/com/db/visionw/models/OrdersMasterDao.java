/*
 * ActiveAndroid model for an order header in the Orders table, holding the buyer, the visitor,
 * dates, Masir, the payment kind, many price totals, the mtf and tmtf figures, status and send
 * flags, and coordinates. @Table gives no id attribute, so the table keeps ActiveAndroid's default
 * id column and OrderNum is an ordinary column; OrdersDetailDao rows carry an OrderNum column too.
 * Every numeric field except OrderNum starts with a value: 0, or -1 for GHK and NahvePardakht.
 * Selected lives only in memory.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = OrdersMasterDao.Orders_Master_Table)
public class OrdersMasterDao extends Model {

    public static final String Orders_Master_Table = "Orders";
    public static final String OrderNum_Column = "OrderNum";
    public static final String Time_Column = "Time";
    public static final String MSNO_Column = "MSNO";
    public static final String DateF_Column = "DateF";
    public static final String Rooz_Column = "Rooz";
    public static final String BuyerCode_Column = "BuyerCode";
    public static final String BuyerName_Column = "BuyerName";
    public static final String PriceJ_Column = "PriceJ";
    public static final String PriceB_Column = "PriceB";
    public static final String CashDis_Column = "CashDis";
    public static final String PriceFTF_Column = "PriceFTF";
    public static final String PriceD_Column = "PriceD";
    public static final String PriceP_Column = "PriceP";
    public static final String Price_Column = "Price";
    public static final String SumPrice_Column = "SumPrice";
    public static final String Tozeh_Column = "Tozeh";
    public static final String Comment_Column = "Comment";
    /**
     * Several columns are named differently from their fields: NahvePardakht is stored as "NP",
     * MandeHesab as "Md", Maliat as "PriceM", VisitorName as "VizitorName" and Lng as "Long", so
     * raw SQL must use the column names.
     */
    public static final String NahvePardakht_Column = "NP";
    public static final String Visitor_Column = "Visitor";
    public static final String Sent_Column = "Sent";
    public static final String IsPrinted_Column = "IsPrinted";
    public static final String Status_Column = "Status";
    public static final String MandeHesab_Column = "Md";
    public static final String Masir_Column = "Masir";
    public static final String Maliat_Column = "PriceM";
    public static final String NoVAT_Column = "NoVAT";
    public static final String SuperVisorStatus_Column = "SuperVisorStatus";
    public static final String Changed_Column = "Changed";
    public static final String ServerId_Column = "ServerId";
    public static final String GHK_Column = "GHK";
    public static final String NoPromotion_Column = "NoPromotion";
    public static final String TotalPrice_Column = "TotalPrice";
    public static final String INX_Column = "inx";
    public static final String VisitorName_Column = "VizitorName";
    public static final String SaleType_Column = "SaleType";
    public static final String ApplicationType_Column = "ApplicationType";
    public static final String Edited_Column = "Edited";
    public static final String mtf1_Column = "mtf1";
    public static final String mtf2_Column = "mtf2";
    public static final String mtf3_Column = "mtf3";
    public static final String mtf4_Column = "mtf4";
    public static final String tmtf1_Column = "tmtf1";
    public static final String tmtf2_Column = "tmtf2";
    public static final String tmtf3_Column = "tmtf3";
    public static final String tmtf4_Column = "tmtf4";
    public static final String Lat_Column = "Lat";
    public static final String Lng_Column = "Long";


    /**
     * Not annotated, so it is never stored; each new or loaded object starts unselected.
     */
    public boolean Selected = false;
    /**
     * Primitive int starting at -1, so it can't be null and reads -1 until a value is set.
     */
    @Column(name = GHK_Column)
    public int GHK = -1;
    @Column(name = Edited_Column)
    public int Edited = 0;
    @Column(name = ServerId_Column)
    public Long ServerId = 0l;
    /**
     * Unlike the totals, it has no initializer, so a new order's OrderNum is null.
     */
    @Column(name = OrderNum_Column)
    public Long OrderNum;
    @Column(name = Time_Column)
    public String Time;
    @Column(name = Price_Column)
    public Long Price = 0l;
    @Column(name = SumPrice_Column)
    public Long SumPrice = 0l;
    @Column(name = PriceD_Column)
    public Long PriceD = 0l;
    @Column(name = PriceP_Column)
    public Long PriceP = 0l;
    @Column(name = PriceJ_Column)
    public Long PriceJ = 0l;
    @Column(name = PriceB_Column)
    public Long PriceB = 0l;
    @Column(name = CashDis_Column)
    public Long CashDis = 0l;
    @Column(name = PriceFTF_Column)
    public Long PriceFTF = 0l;
    @Column(name = Tozeh_Column)
    public String Tozeh;
    @Column(name = Comment_Column)
    public String Comment;
    /**
     * Starts at -1, like GHK, rather than 0, so an untouched order can be told apart from one
     * whose kind is 0.
     */
    @Column(name = NahvePardakht_Column)
    public Integer NahvePardakht = -1;
    @Column(name = BuyerName_Column)
    public String BuyerName;
    @Column(name = Visitor_Column)
    public Integer Visitor = 0;
    @Column(name = Sent_Column)
    public Integer Sent = 0;
    @Column(name = IsPrinted_Column)
    public Boolean IsPrinted = false;
    @Column(name = MSNO_Column)
    public Long MSNO = 0l;
    @Column(name = Status_Column)
    public Integer Status = 0;
    @Column(name = MandeHesab_Column)
    public Long MandeHesab = 0l;
    @Column(name = Maliat_Column)
    public Long Maliat = 0l;
    @Column(name = NoVAT_Column)
    public Long NoVAT = 0l;
    /**
     * Masir is text starting at "0", while most other codes here are numbers.
     */
    @Column(name = Masir_Column)
    public String Masir = "0";
    @Column(name = Rooz_Column)
    public Integer Rooz = 0;
    @Column(name = BuyerCode_Column)
    public String BuyerCode;
    @Column(name = DateF_Column)
    public String DateF;
    @Column(name = SuperVisorStatus_Column)
    public Integer SuperVisorStatus = 0;
    @Column(name = Changed_Column)
    public Integer Changed = 0;
    @Column(name = NoPromotion_Column)
    public String NoPromotion;
    @Column(name = TotalPrice_Column)
    public Long TotalPrice = 0l;
    @Column(name = INX_Column)
    public Integer inx = 0;
    @Column(name = VisitorName_Column)
    public String VisitorName;
    @Column(name = SaleType_Column)
    public String SaleType;
    @Column(name = ApplicationType_Column)
    public String ApplicationType;
    /**
     * The eight mtf and tmtf fields are Long and start at 0, so summing them on a new object never
     * meets null.
     */
    @Column(name = mtf1_Column)
    public Long mtf1 = 0l;
    @Column(name = mtf2_Column)
    public Long mtf2 = 0l;
    @Column(name = mtf3_Column)
    public Long mtf3 = 0l;
    @Column(name = mtf4_Column)
    public Long mtf4 = 0l;
    @Column(name = tmtf1_Column)
    public Long tmtf1 = 0l;
    @Column(name = tmtf2_Column)
    public Long tmtf2 = 0l;
    @Column(name = tmtf3_Column)
    public Long tmtf3 = 0l;
    @Column(name = tmtf4_Column)
    public Long tmtf4 = 0l;
    /**
     * Coordinates are kept as strings, so they must be parsed before any numeric use.
     */
    @Column(name = Lat_Column)
    public String Lat;
    @Column(name = Lng_Column)
    public String Lng;

    /**
     * Concatenating with "" turns the Long into decimal text, e.g. OrderNum 1024 gives "1024"; a
     * null OrderNum gives "null" rather than throwing.
     */
    @Override
    public String toString() {
        return OrderNum + "";
    }
}
