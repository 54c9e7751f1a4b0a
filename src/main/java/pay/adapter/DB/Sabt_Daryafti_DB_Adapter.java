/*
 * Gathers the receipts recorded against one invoice code from four sources: cash rows (NHF),
 * cheques (CheckD) and bank rows (BankD). Bank rows are split by whether TraceNo is empty
 * (transfer) or filled (POS). get_Datyafti_List returns them as tagged Sabt_Daryafti objects, and
 * getData totals them. daryaftilist and daryaftilist2 produce flat label/price/number rows with
 * raw SQL instead. For the code "-1", getData reads the shared static list
 * OrderNewActivity_Base.listReceive instead of the database.
 */
package pay.adapter.DB;

import android.content.Context;
import android.database.Cursor;

import com.activeandroid.query.Select;
import com.db.visionw.models.BankDao;
import com.db.visionw.models.CheckDao;
import com.db.visionw.models.NHFDao;

import java.util.ArrayList;
import java.util.List;

import net.teltator.model.Sabt_Daryafti;

import order.pages.OrderNewActivity_Base;

import vision.application.MyApplication;
import vision.classes.RegxClass;

public class Sabt_Daryafti_DB_Adapter {
    private String tag = "FactorFTF_DB_Adapter";

    public Sabt_Daryafti_DB_Adapter(Context context) {

    }

    /**
     * Results are appended in a fixed order: cash, then cheques, then transfers, then POS. The
     * Type strings set here ("nhf", "chek", "bankd", "P") are exactly the values getData switches
     * on. A new tag would be left out of its sum.
     */
    public List<Sabt_Daryafti> get_Datyafti_List(String FCode) {
        List<Sabt_Daryafti> list = new ArrayList<>();

        //nhf
        List<NHFDao> list1 = new Select().from(NHFDao.class).where("NumberF=?", FCode).execute();
        for (NHFDao d : list1) {
            Sabt_Daryafti s = new Sabt_Daryafti();
            s.NHF = d;
            s.Type = "nhf";
            list.add(s);
        }


        //check
        List<CheckDao> list2 = new Select().from(CheckDao.class).where("sharh=?", FCode).execute();
        for (CheckDao d : list2) {
            Sabt_Daryafti s = new Sabt_Daryafti();
            s.CheckD = d;
            s.Type = "chek";
            list.add(s);
        }

        //حواله
        List<BankDao> list3 = new Select().from(BankDao.class).where("babet=?", FCode).where("( TraceNo is null or TraceNo = '' )").execute();
        for (BankDao d : list3) {
            Sabt_Daryafti s = new Sabt_Daryafti();
            s.BankD = d;
            s.Type = "bankd";
            list.add(s);
        }

        //پوز
        List<BankDao> list4 = new Select().from(BankDao.class).where("babet=?", FCode).where("( TraceNo is not null and TraceNo != '' )").execute();
        for (BankDao d : list4) {
            Sabt_Daryafti s = new Sabt_Daryafti();
            s.BankD = d;
            s.Type = "P";
            list.add(s);
        }

        return list;
    }
        public List<daryaftilistEnity> daryaftilist(String factorNumber){
            List<daryaftilistEnity> list=new ArrayList<daryaftilistEnity>();
            // Each branch emits a literal label, a price and a number. For cash, price is
            // pricen+priceh-priced (for example, 5000+2000-1000 gives 6000) and num is "-". UNION
            // removes identical rows, so two cheques with the same price and number collapse into
            // one entry.
            String sql=" select 'چک' as Type ,price,(numberchek) as num from CheckD " +
                    " where sharh= ? "+
                    " UNION " +
                    "  select 'نقدی' as Type ,(pricen+priceh-priced) as price,('-') as num "+
                    " from NHF " +
                    " where NumberF= ? "+
                    " UNION " +
                    "  select 'حواله' as Type ,price,num from BankD where ( babet= ? and (TraceNo is null or TraceNo = '' ) ) "+
                    " UNION " +
                    "  select 'پوز' as Type ,price,num from BankD where ( babet= ? and (TraceNo is not null and TraceNo != '' ) )";
            // The query has four placeholders, one per branch, and all of them are bound to the
            // same invoice number.
            Cursor cursor= MyApplication.getActiveAndroid().rawQuery(sql,
                    new String[]{factorNumber, factorNumber, factorNumber, factorNumber});
            if(cursor.moveToFirst()){
                do {
                    daryaftilistEnity e=new daryaftilistEnity();
                    e.Type=cursor.getString(0);
                    e.price=cursor.getString(1);
                    e.num=cursor.getString(2);
                    list.add(e) ;
                }while (cursor.moveToNext());
            }
            cursor.close();
            return list;
        }



    /**
     * Runs the same four selections as separate queries, so duplicate rows are kept. Each kind's
     * price goes into its own field (priceC, priceN, priceH, priceP), and the shared price field
     * is left null. All four cursors are opened before any is read, and each is closed after its
     * loop.
     */
    public List<daryaftilistEnity> daryaftilist2(String factorNumber){
        List<daryaftilistEnity> list=new ArrayList<daryaftilistEnity>();
        String sql1=" select 'چک' as Type ,price,(numberchek) as num from CheckD "+
                " where sharh= ? ";
        String sql2="  select 'نقدی' as Type ,(pricen+priceh-priced) as price,('-') as num "+
                " from NHF " +
                " where NumberF= ? ";
        String sql3= "  select 'حواله' as Type ,price,num "+
                "from BankD where ( babet= ?"
                +" and (TraceNo is null or TraceNo = '' ) )";
        String sql4= "  select 'پوز' as Type ,price,num "+
                "from BankD where ( babet= ?"
                +" and (TraceNo is not null and TraceNo != '' ) )";
        // One argument array serves all four queries because each has exactly one placeholder.
        String[] args = new String[]{factorNumber};
        Cursor cursor= MyApplication.getActiveAndroid().rawQuery(sql1,args);
        Cursor cursor1= MyApplication.getActiveAndroid().rawQuery(sql2,args);
        Cursor cursor2= MyApplication.getActiveAndroid().rawQuery(sql3,args);
        Cursor cursor3= MyApplication.getActiveAndroid().rawQuery(sql4,args);
        if(cursor.moveToFirst()){
            do {
                daryaftilistEnity e=new daryaftilistEnity();
                e.Type=cursor.getString(0);
                e.priceC=cursor.getString(1);
                e.num=cursor.getString(2);
                list.add(e) ;
            }while (cursor.moveToNext());
        }
        cursor.close();
        if(cursor1.moveToFirst()){
            do {
                daryaftilistEnity e=new daryaftilistEnity();
                e.Type=cursor1.getString(0);
                e.priceN=cursor1.getString(1);
                e.num=cursor1.getString(2);
                list.add(e) ;
            }while (cursor1.moveToNext());
        }
        cursor1.close();
        if(cursor2.moveToFirst()){
            do {
                daryaftilistEnity e=new daryaftilistEnity();
                e.Type=cursor2.getString(0);
                e.priceH=cursor2.getString(1);
                e.num=cursor2.getString(2);
                list.add(e) ;
            }while (cursor2.moveToNext());
        }
        cursor2.close();
        if(cursor3.moveToFirst()){
            do {
                daryaftilistEnity e=new daryaftilistEnity();
                e.Type=cursor3.getString(0);
                e.priceP=cursor3.getString(1);
                e.num=cursor3.getString(2);
                list.add(e) ;
            }while (cursor3.moveToNext());
        }
        cursor3.close();
        return list;
    }

    /**
     * Static lookup of cheque rows whose sharh equals the given code, the same filter
     * get_Datyafti_List uses for its cheque entries.
     */
    public static List<CheckDao> getCheckD(String FactorVisitor_Code) {

        List<CheckDao> list = new Select()
                .from(CheckDao.class)
                .where("sharh=?", FactorVisitor_Code)
                .execute();

        return list;
    }

    /**
     * Inner (non-static) holder pairing the receipt list with its summed amount. It can only be
     * created through an adapter instance.
     */
    public class ReturnGetData{
        public ReturnGetData(List<Sabt_Daryafti> data , int sum){
            this.data = data;
            this.sum = sum;
        }
        public List<Sabt_Daryafti> data;
        public int sum;
    }

    /**
     * "-1" selects the in-memory shared list instead of the database. The list is copied into a
     * new ArrayList, so the caller's result is separate from listReceive.
     */
    public ReturnGetData getData(String idf){
        List<Sabt_Daryafti> list = new ArrayList<>();
        if (!idf.equals("-1"))
            list.addAll(get_Datyafti_List(idf));
        else
            list.addAll(OrderNewActivity_Base.listReceive);

        int price = 0;
        for(Sabt_Daryafti s : list){
            if (s.Type.equals("nhf"))
                price += RegxClass.parseInt(s.NHF.PriceN) + s.NHF.PriceH.intValue() - RegxClass.parseInt(s.NHF.Priced);
            else if (s.Type.equals("chek"))
                price +=  s.CheckD.Price;
            else if (s.Type.equals("bankd"))
                price +=  s.BankD.Price;
            else if (s.Type.equals("P"))
                price +=  s.BankD.Price;
        }

        return new ReturnGetData(list, price);
    }
    /**
     * Row holder for daryaftilist and daryaftilist2. Only one of the price fields is filled per
     * row, depending on which method built it.
     */
    public class daryaftilistEnity{
        public String Type;
        public String num;
        public String price;
        public String priceC;
        public String priceN;
        public String priceH;
        public String priceP;
    }
}
