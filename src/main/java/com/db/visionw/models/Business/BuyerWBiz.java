/*
 * Keeps buyer records in a local ActiveAndroid table of BuyerWDao rows keyed by BuyerCode, and
 * converts them to and from BuyerW objects. An insert adds a full row only for a new code; a
 * repeated code just refreshes its coordinates. Lookups, search and full listing all pass rows
 * through converttobuyerw. A Send column tracks upload state: set_sent writes 12, getUnsentCount
 * counts rows holding any other value, and getsend reads it back. Most methods log and swallow
 * exceptions through AppendLog, but deletebuyer, set_sent, fetchallcolumn, getUnsentCount and the
 * query in getlocation let them propagate.
 */
package com.db.visionw.models.Business;

import android.content.Context;

import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.query.Update;
import com.db.visionw.models.BuyerWDao;
import com.telnoria.library.AppendLog;

import java.util.ArrayList;
import java.util.List;

import net.teltator.Utils.DateConverter;
import net.teltator.Utils.UnicodeConvertor;
import net.teltator.model.entity.BuyerW;

import vision.classes.DateClass;

public class BuyerWBiz {

    Context context;

    public BuyerWBiz(Context context) {
        this.context = context;
    }

    /**
     * Works as an upsert by BuyerCode. With no existing row, every field is copied, and DateF and
     * Time are stamped from DateConverter and DateClass at insert time. With an existing row, only
     * Lat and Long are overwritten, and every other stored field, Send included, is kept.
     */
    public void inserttobuyerw(BuyerW buyer) {
        try {
            BuyerWDao buyerWDao =
                    new Select().
                            from(BuyerWDao.class).
                            where("BuyerCode=?", buyer.getBuyerCode()).
                            executeSingle();
            if (buyerWDao == null) {
                buyerWDao = new BuyerWDao();
                buyerWDao.BuyerCode = buyer.getBuyerCode();
                buyerWDao.Atbar = buyer.getAtbar();
                buyerWDao.AddB = buyer.getAddB();
                buyerWDao.CityName = buyer.getCityName();
                buyerWDao.Tblo = buyer.getTblo();
                buyerWDao.NP = buyer.getNp();
                buyerWDao.Name = buyer.getName();
                buyerWDao.Vazk = buyer.getVazk();
                buyerWDao.TozeH = buyer.getTozeH();
                buyerWDao.Ghk = buyer.getGhk();
                buyerWDao.Mandeh = buyer.getMandeh();
                buyerWDao.Masir = buyer.getMasir();
                buyerWDao.Tozehp = buyer.getTozehp();
                buyerWDao.Tel = buyer.getTel();
                buyerWDao.ChkPrice = buyer.getReturnChkPrice(); //czk is a mistake , we put returnchkprice value here .
                buyerWDao.DateF = DateConverter.getCurrentShamsidate();
                buyerWDao.ChkNum = buyer.getChkNum();
                buyerWDao.ReturnChkNum = buyer.getReturnChkNum();
                buyerWDao.OutNum = buyer.getOutNum();
                buyerWDao.Outdate = buyer.getOutdate();
                buyerWDao.Long = buyer.getLong();
                buyerWDao.Lat = buyer.getLat();
                // CodeSF is stored as text, and converttobuyerw parses it back with
                // Integer.parseInt.
                buyerWDao.CodeSF=buyer.getcodesf()+"";
                buyerWDao.Send=buyer.getsend();
                buyerWDao.Changed=buyer.getChange();
                buyerWDao.Time= DateClass.getTime(true);
                buyerWDao.save();
            } else {
                buyerWDao.Lat = buyer.getLat();
                buyerWDao.Long = buyer.getLong();
                buyerWDao.save();
            }
        } catch (Exception ex) {
            ex.getMessage();
            AppendLog.appendLogForce(ex);
        }
    }

    /**
     * Never returns null: an unknown code or a failed query yields a freshly constructed BuyerW.
     */
    public BuyerW getBuyerwWithBuyerCode(String buyerCode) {
        BuyerW buyer = new BuyerW();
        try {
            BuyerWDao buyerWDao = new Select().
                    from(BuyerWDao.class).
                    where("BuyerCode=?", buyerCode).
                    executeSingle();
            if (buyerWDao != null) {
                buyer = converttobuyerw(buyerWDao);
            }
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return buyer;
    }

    /**
     * Each non-empty filter among Name, BuyerCode and Tblo adds a substring LIKE condition, and
     * the conditions are joined by " and ". For example, Name "Ali" and BuyerCode "7" with an
     * empty Tblo give "Name like ? and BuyerCode like ?", with arguments "%<converted Ali>%" and
     * "%7%". Name and Tblo pass through UnicodeConvertor.convertshapedStr first. A null filter
     * value throws inside the try, so the result is an empty list.
     */
    public ArrayList<BuyerW> search(BuyerW buyer) {
        ArrayList<BuyerW> buyers = new ArrayList<>();
        String whereToString = "";
        ArrayList<Object> whereArgs = new ArrayList<>();
        com.activeandroid.query.From from = new Select().from(BuyerWDao.class);
        List<BuyerWDao> result = null;
        try {
            if (!buyer.getName().equals("")) {
                whereToString = "Name like ?";
                whereArgs.add("%" + UnicodeConvertor.convertshapedStr(buyer.getName()) + "%");
            }
            if (!buyer.getBuyerCode().equals("")) {
                if (whereToString.length() > 0) {
                    whereToString += " and ";
                }
                whereToString += "BuyerCode like ?";
                whereArgs.add("%" + buyer.getBuyerCode() + "%");
            }
            if (!buyer.getTblo().equals("")) {
                if (whereToString.length() > 0) {
                    whereToString += " and ";
                }
                whereToString += "Tblo like ?";
                whereArgs.add("%" + UnicodeConvertor.convertshapedStr(buyer.getTblo()) + "%");
            }
            result = from.where(whereToString, whereArgs.toArray()).execute();
            for (BuyerWDao b : result) {
                BuyerW tempB = new BuyerW();
                tempB=converttobuyerw(b);
                buyers.add(tempB);
            }
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return buyers;
    }

    /**
     * Returns the stored Send value, or 11 when no row has this code or the query fails.
     */
    public int getsend(String buyerCode){
        int input=11;
        try {
            BuyerWDao buyerWDao =
                    new Select().
                            from(BuyerWDao.class).
                            where("BuyerCode=?", buyerCode).
                            executeSingle();
            if (buyerWDao != null)
            input= buyerWDao.Send;
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return input;
    }

    /**
     * Deletes every row carrying this code; with no match, nothing changes.
     */
    public void deletebuyer(String buyercode){
      new  Delete().from(BuyerWDao.class).where("BuyerCode = ?", buyercode).execute();
    }

    /**
     * Writes the value 12 that getUnsentCount excludes, so this buyer stops counting as unsent.
     */
    public void set_sent(String buyerCode){
        new Update(BuyerWDao.class).set("Send=12").where("BuyerCode = ?", buyerCode).execute();
    }

    /**
     * The result is {Long, Lat} in that order, or two empty strings when the code is unknown. The
     * Select runs outside the try, so a query failure propagates instead of being logged.
     */
    public String[] getlocation(String buyerCode){
        String[] output=new String[2];
        BuyerWDao buyer= new Select().from(BuyerWDao.class).where("BuyerCode = ?", buyerCode).executeSingle();
        try {
            if(buyer!=null) {
                output[0] = buyer.Long;
                output[1] = buyer.Lat;
            }
            else
            {
                output[0]="";
                output[1]="";
            }
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }
        return output;
    }

    /**
     * Maps every stored row with converttobuyerw; an empty table gives an empty list.
     */
    public ArrayList<BuyerW> fetchallcolumn() {
        ArrayList<BuyerW> list = new ArrayList<>();
        List<BuyerWDao> xCursor = new Select().from(BuyerWDao.class).execute();
        for (BuyerWDao dao : xCursor) {
            BuyerW t = new BuyerW();
            t = converttobuyerw(dao);
            list.add(t);
        }
        return list;
    }



    /**
     * Copies the stored columns into a new BuyerW one by one. If a step throws, the exception is
     * logged, and the object is returned holding only the fields set before that step.
     */
    public BuyerW converttobuyerw(BuyerWDao dao) {
        BuyerW xInfo = new BuyerW();
        try {
            xInfo.setAddB(dao.AddB);
            xInfo.setAtbar(dao.Atbar);
            xInfo.setBuyerCode(dao.BuyerCode);
            xInfo.setChkNum(dao.ChkNum);
            xInfo.setChkPrice(dao.ChkPrice);
            xInfo.setCityName(dao.CityName);
            xInfo.setGhk(dao.Ghk);
            xInfo.setMandeh(dao.Mandeh);
            xInfo.setMasir(dao.Masir);
            xInfo.setName(dao.Name);
            xInfo.setNp(dao.NP);
            xInfo.setOutdate(dao.Outdate);
            xInfo.setOutNum(dao.OutNum);
            xInfo.setReturnChkNum(dao.ReturnChkNum);
            xInfo.setReturnChkPrice(dao.ReturnChkPrice);
            xInfo.setTblo(dao.Tblo);
            xInfo.setTel(dao.Tel);
            xInfo.setTozeH(dao.TozeH);
            xInfo.setTozehp(dao.Tozehp);
            xInfo.setVazk(dao.Vazk);
            xInfo.setLong(dao.Long);
            xInfo.setLat(dao.Lat);
            // A CodeSF that is not a valid integer, such as "" or null, throws here, so Send and
            // Changed are left unset on the result.
            xInfo.setcodesf(Integer.parseInt(dao.CodeSF));
            xInfo.setsend(dao.Send);
            xInfo.setChange(dao.Changed);
        }catch (Exception ex){
            AppendLog.appendLogForce(ex);
        }

        return xInfo;
    }


    /**
     * Counts rows whose Send is anything but 12, the value set_sent writes. In SQL a NULL Send
     * fails the != test, so such rows are not counted.
     */
    public int getUnsentCount(){
        return new Select().from(BuyerWDao.class).where("Send != 12").count();
    }

}
