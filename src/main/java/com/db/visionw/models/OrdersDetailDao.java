/*
 * ActiveAndroid model for one order line, stored in the GrOrders table and keyed by _id. It holds
 * the item code and name, the MasterT, SlaveT and AllT quantities, several prices, discount and
 * tax fields, and an OrderNum, a column the Orders table also has. Fields without @Column
 * (BuyerCode, promotion_is_exist, is_viewed, KindJ_Riali, is_riali, is_formulation, Kol) exist
 * only in memory. Every stored field except KalaName, Id, Type and OrderNum starts with a value,
 * and clone gives a field-by-field copy.
 */
package com.db.visionw.models;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = OrdersDetailDao.Orders_Detail_Table, id = OrdersDetailDao.Id_Column)
public class OrdersDetailDao extends Model implements Cloneable {

    public static final String Orders_Detail_Table = "GrOrders";
    public static final String Id_Column = "_id";
    public static final String Type_Column = "Type";
    /**
     * The column is named "Kala" although the field is KalaCode, so raw queries must use "Kala".
     */
    public static final String KalaCode_Column = "Kala";
    public static final String KalaName_Column = "KalaName";
    public static final String MasterT_Column = "MasterT";
    public static final String SlaveT_Column = "SlaveT";
    public static final String AllT_Column = "AllT";
    public static final String OriginalPrice_Column = "OriginalPrice";
    public static final String Price_Column = "Price";
    public static final String SlavePrice_Column = "SlavePrice";
    public static final String MTF_Column = "MTF";
    public static final String CashDis_Column = "CashDis";
    public static final String MGP_Column = "MGP";
    public static final String Maliat_Column = "Maliat";
    public static final String Avarez_Column = "Avarez";
    public static final String TF1_Column = "TF1";
    public static final String MTF1_Column = "MTF1";
    public static final String TF_Column = "TF";
    public static final String Details_Column = "Details";
    public static final String OrderNum_Column = "OrderNum";
    public static final String IsMaliat_Column = "IsMaliat";
    public static final String promotionnNo_Column = "promotionnNo";
    public static final String Registered_Column = "Registered";
    public static final String ModatKhorde_Column = "ModatKhorde";
    public static final String ModatOmde_Column = "ModatOmde";
    public static final String KindJ_Column = "KindJ";
    public static final String KindJ_Riali_Column = "KindJ_Riali";
    public static final String JKind_Column = "JKind";
    public static final String is_riali_Column = "Is_Riali";
    public static final String RowStateType_Column = "RowStateType";
    public static final String IsMabna2_Column = "IsMabna2";

    @Column(name = KalaName_Column)
    public String KalaName;
    @Column(name = Id_Column, isTableId = true)
    public Long Id;
    @Column(name = Type_Column)
    public String Type;
    /**
     * Not annotated, so it is never persisted and reads "0" on any new or loaded object until code
     * sets it.
     */
    public String BuyerCode = "0";

    public boolean promotion_is_exist = true;
    public boolean is_viewed = false;
    /**
     * Plain int that is not stored; the stored counterpart is KindJ_RialiC, which maps to the
     * "KindJ_Riali" column, and both start at -1.
     */
    public int KindJ_Riali = -1;
    /**
     * Unstored flag; the persisted Boolean is IsRiali under the "Is_Riali" column.
     */
    public boolean is_riali = false;
    public boolean is_formulation = true;

    /**
     * Not annotated, so it is never written to the table.
     */
    public int Kol = 0;
    @Column(name = KalaCode_Column)
    public Long KalaCode = 0l;
    @Column(name = OrderNum_Column)
    public Long OrderNum;
    @Column(name = MasterT_Column)
    public Double MasterT = 0.0;
    @Column(name = SlaveT_Column)
    public Double SlaveT = 0.0;
    @Column(name = AllT_Column)
    public Double AllT = 0.0;
    @Column(name = SlavePrice_Column)
    public Long SlavePrice = 0l;
    @Column(name = Price_Column)
    public Long Price = 0l;
    @Column(name = OriginalPrice_Column)
    public Long OriginalPrice = 0l;
    @Column(name = MTF_Column)
    public Integer MTF = 0;
    @Column(name = CashDis_Column)
    public Integer CashDis = 0;
    @Column(name = MGP_Column)
    public Integer MGP = 0;
    @Column(name = Maliat_Column)
    public Integer Maliat = 0;
    @Column(name = Avarez_Column)
    public Integer Avarez = 0;
    @Column(name = TF1_Column)
    public Double TF1 = 0.0;
    /**
     * A primitive long while the neighbouring numeric fields are boxed, so MTF1 can never be null.
     */
    @Column(name = MTF1_Column)
    public long MTF1 = 0l;
    @Column(name = TF_Column)
    public Double TF = 0.0;
    @Column(name = Details_Column)
    public String Details = "";
    @Column(name = IsMaliat_Column)
    public Integer IsMaliat = 0;
    @Column(name = promotionnNo_Column)
    public String promotionnNo = "0";
    @Column(name = Registered_Column)
    public Integer Registered = 0;
    @Column(name = ModatKhorde_Column)
    public Integer ModatKhorde = 0;
    @Column(name = ModatOmde_Column)
    public Integer ModatOmde = 0;
    @Column(name = KindJ_Column)
    public Integer KindJ = 0;
    /**
     * JKind and KindJ_RialiC start at -1 rather than 0, so -1 is what an untouched object reports.
     */
    @Column(name = JKind_Column)
    public Integer JKind = -1;
    @Column(name = KindJ_Riali_Column)
    public Integer KindJ_RialiC = -1;
    @Column(name = is_riali_Column)
    public Boolean IsRiali = false;
    @Column(name = RowStateType_Column)
    public Integer RowStateType = 0;
    @Column(name = IsMabna2_Column)
    public Boolean IsMabna2 = false;


    /**
     * Object.clone copies every field, including those inherited from Model, without running a
     * constructor, and it does not throw because the class implements Cloneable. References are
     * shared, but the fields here are strings, boxed numbers and booleans, which are immutable.
     */
    @Override
    public Object clone()
            throws CloneNotSupportedException {
        return super.clone();
    }
}
