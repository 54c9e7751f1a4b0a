/*
 * Copies invoices with CycleType 'D' from FactorF into Orders, and their item rows from GrKala
 * into GrOrders, marking the copies with ApplicationType 'F' and type 'F'. Earlier copies are
 * deleted first, inside the same transaction. The row counts are logged, and
 * MyApplication.resetDatabase is called at the end whether the copy succeeds or fails.
 */
package main.adapter.DB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.db.VisionDatabase;
import com.telnoria.library.AppendLog;

import java.io.File;

import vision.application.MyApplication;

public class UpdateDataAdapter {

    public UpdateDataAdapter(Context mycontext) {

    }

    public void CopyFactorfToOrders() {
        try {
            SQLiteDatabase db = vision.application.MyApplication.getActiveAndroid();
            File SdCardPath = Environment.getExternalStorageDirectory();
            File vsisionR = new File(SdCardPath.getAbsolutePath() + "/pda-online/VisionR.db");
            File bVsisionR = new File(com.db.VisionDatabase.backupVisionDbFilePath);
            File nVsisionR = new File(VisionDatabase.newVisionDbFilePath);
            String[] paths = new String[1];
            paths[0] = vsisionR.getAbsolutePath();
            if (bVsisionR.exists())
                paths[0] = bVsisionR.getAbsolutePath();
            if (nVsisionR.exists())
                paths[0] = nVsisionR.getAbsolutePath();


            // Opens the outer transaction, so the nested one in DeleteOlderCopied commits only
            // when this one does. If the nested one ends without being marked successful, the
            // whole transaction rolls back.
            db.beginTransactionNonExclusive();
            try {
                try {
                    // Runs inside the copy transaction, so the earlier copies are kept if the
                    // copy fails.
                    DeleteOlderCopied();
                    // Maps columns on the way in: PriceP fills both PriceP and SumPrice, Tozeh
                    // fills both Tozeh and Comment, Sanf goes to Rooz and gn to GHK, and NP is the
                    // tblnp code matched by name, or 0. PriceFTF is the sum of factorftf pricesum
                    // for one amk label minus the sum for the other, each defaulting to 0. For
                    // example, 100 and 30 give 70, and no rows give 0.
                    String query = "insert into Orders (OrderNum,BuyerCode,BuyerName,Price,PriceP,SumPrice,PriceM,PriceD,NP,Visitor,  Sent,DateF,VizitorName,NoVAT,Status,Md,Masir,ApplicationType,Tozeh,Comment,MSNO,PriceJ,NoPromotion,  PriceFTF,SaleType, Rooz, PriceB, CashDis,GHK,inx,mtf1,mtf2,mtf3,mtf4,tmtf1,tmtf2,tmtf3,tmtf4)  select distinct Number as OrderNum,BuyerCode,BuyerName,Price,PriceP,PriceP,PriceM,PriceD,ifnull(tblnp.coden,0) as NP,CodeV as Visitor,  Send as Sent,DateF,VizitorName,NoVAT,Status,Md,Masir,'F' as ApplicationType,Tozeh,Tozeh,MSNO,PriceJ,NoPromotion, (ifnull((select sum(pricesum) as price from factorftf where amk='اضافه' and number = FactorF.number),0)-ifnull((select sum(pricesum) as price from factorftf where amk='كسر' and number = FactorF.number),0)) as factorftf,'C' as SaleType, Sanf, PriceB, CashDis,gn,inx ,mtf1,mtf2,mtf3,mtf4,tmtf1,tmtf2,tmtf3,tmtf4  from FactorF left join tblnp on tblnp.namen=factorf.np where FactorF.CycleType = 'D'";

                    db.execSQL(query);

                    // Copies only items whose Number belongs to a 'D' invoice. The text 'True' in
                    // IsMaliat becomes 1 and anything else 0. The modat columns are null when no
                    // kala row has the code.
                    String grOrdersInsert = "insert into GrOrders (OrderNum,KindJ,Kala,KalaName,MasterT,SlaveT,AllT,SlavePrice,Price,TF,MTF,MGP,Maliat,Avarez,IsMaliat,promotionnNo, type, modatomde, modatkhorde ) select GrKala.Number as OrderNum,GrKala.KindJ as KindJ,GrKala.Code as Kala,GrKala.Name as KalaName,GrKala.MasterT,GrKala.SlaveT,GrKala.AllT,GrKala.SlavePrice,GrKala.Price,GrKala.TF,GrKala.MTF,GrKala.MGP,GrKala.Maliat,GrKala.Avarez,CASE WHEN GrKala.IsMaliat = 'True' THEN 1 ELSE 0 END as IsMaliat,GrKala.promotionNo as promotionnNo,'F' as type,kala.modatomde as modatomde,kala.modatkhorde as modatkhorde from GrKala left join kala on kala.code=grkala.code where exists(select 1 from FactorF where FactorF.CycleType = 'D' and FactorF.Number = GrKala.Number) ";

                    db.execSQL(grOrdersInsert);



                    // changes() gives the row count of the most recent INSERT, UPDATE or DELETE on
                    // this connection, whatever table FROM names. FROM only repeats that value
                    // once per row, so nothing is logged when the table is empty.
                    Cursor crs = db.rawQuery("SELECT changes() as chngs FROM Orders", null);
                    if (crs.moveToFirst()) {
                        AppendLog.appendLogForce(""+crs.getString(0));
                    }
                    crs.close();

                    crs = db.rawQuery("SELECT changes() as chngs FROM GrOrders", null);
                    if (crs.moveToFirst()) {
                        AppendLog.appendLogForce(""+crs.getString(0));
                    }
                    crs.close();

                    // The commit point; any exception before this line leaves the transaction to
                    // roll back when it ends.
                    db.setTransactionSuccessful();
                } catch (Exception ex) {
                    // A failed copy is left uncommitted and logged
                    AppendLog.appendLogForce(ex);
                } finally {
                    db.endTransaction();
                }
            } finally {
                // Runs after endTransaction, on both the success and failure paths.
                MyApplication.resetDatabase();
            }
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
    }

    /**
     * Order matters: deleting the 'F' orders first orphans their items, so the second statement
     * removes them, along with any other GrOrders row that has no order. Called on its own, it
     * commits its own transaction.
     */
    public void DeleteOlderCopied() {
        AppendLog.appendLogForce("DeleteOlderCopied");
        SQLiteDatabase db = MyApplication.getActiveAndroid();
        db.beginTransactionNonExclusive();
        try {
            db.execSQL("delete from Orders where ApplicationType = 'F'");
            db.execSQL("delete from GrOrders where not exists (select OrderNum from Orders where Orders.OrderNum=" + "GrOrders.OrderNum)");
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            // The error is swallowed, so a caller continues. When this runs nested inside the
            // copy, the unmarked inner transaction makes the outer one roll back.
            AppendLog.appendLogForce(ex);
        } finally {
            db.endTransaction();
        }
    }

}
