/*
 * Converts a list of selected promotions into order changes and works out the tax and toll amounts
 * that go with them. convertPromotionToOrder walks the promotions in order. Kinds 1, 4, 6 and 7 go
 * to getOrderItem, which builds new OrdersDetailDao rows for the promoted products and returns
 * them. Kinds 2, 3 and 5 instead rewrite the discount fields of matching rows already in the
 * Master singleton's grOrderList, then recompute Maliat and Avarez through getMaliatOrAvarez and
 * calcTotalPayableByTollKind. Kind 7 also reduces quantities in that shared list, and the methods
 * remove entries from the passed promotions' Details lists, so grOrderList must be filled before
 * conversion.
 */
package order.pages;

import android.content.Context;

import buyer.adapter.DB.BuyerDBAdapter;

import com.db.visionw.models.OrdersDetailDao;
import com.google.gson.Gson;
import com.telnoria.library.AppendLog;

import hold.SysFields;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import main.adapter.DB.SysDBAdaptor;

import order.classes.Promotion;
import order.classes.PromotionDetail;

import product.adapter.DB.ProductDBAdapter;
import product.pages.ProductQuickAddDialog;

import vision.classes.Master;
import vision.classes.RegxClass;

/**
 * Has no fields and every method is static; the methods that read storage take a Context and open
 * their own adapters, so shared state lives only in the databases, the Master singleton and the
 * Promotion objects passed in.
 */
public class Promotions {
    /**
     * Kind 0 returns price plus price×Mprc; any other Kind also adds MaliatF. For example, price
     * 1000, Mprc 0.09 and MaliatF 30 give 1090 for Kind 0 and 1120 otherwise.
     */
    public static double calcTaxToll(int Kind, String Price, double Mprc, double MaliatF) {
        if (Kind == 0)
            return (RegxClass.parseDouble(Price) * Mprc) + RegxClass.parseDouble(Price);
        else
            return ((RegxClass.parseDouble(Price) * Mprc)) + MaliatF
                    + RegxClass.parseDouble(Price);
    }
    /**
     * The incoming totalPrice is read only in the non-zero Kind branch, and both branches
     * overwrite it before returning. With Kind 0, isAvarezFactor true returns price×maliatPercent
     * and false returns price×avarezPercent, each rounded. For example, price 1000 with 0.09 and 0.03 gives 90
     * or 30.
     */
    public static double calcTotalPayableByTollKind(int Kind, String price, double maliatPercent, double avarezPercent,
                                                     double totalPrice, String Avarez, String TjMaster, String Tj,
                                                     String stringSlaveTotalPrice, boolean isAvarezFactor
    ) {
        // Both rounded products are computed before the choice is made, so the Kind 0 result is
        // always a whole number; Avarez, TjMaster, Tj and stringSlaveTotalPrice are not read in
        // this branch.
        if (Kind == 0) {
            double priceP = RegxClass.parseDouble(price);

            double tavarez1 = priceP * avarezPercent;
            tavarez1 = Math.round(tavarez1);

            totalPrice = priceP * maliatPercent;
            totalPrice = Math.round(totalPrice);

            if (!isAvarezFactor) {
                totalPrice = tavarez1;
            }
        } else {
            double priceP = RegxClass.parseDouble(price);
            // payable is built from the incoming totalPrice, so it has to be computed before the
            // next line overwrites that value. For example, TjMaster 2, stringSlaveTotalPrice 12,
            // Tj 3 and totalPrice 0.03 give (2×12+3)×0.03 = 0.81, which is not rounded.
            double payable = ((((RegxClass.parseDouble(TjMaster) * RegxClass.parseDouble(stringSlaveTotalPrice)) + RegxClass.parseDouble(Tj))) * totalPrice);

            // The rounded value is computed even when isAvarezFactor will replace it with payable
            // just below.
            totalPrice = priceP * avarezPercent;
            totalPrice = Math.round(totalPrice);

            // With a non-zero Kind, isAvarezFactor true returns payable and false returns
            // price×avarezPercent, rounded.
            if (isAvarezFactor) {
                totalPrice = payable;
            }

        }
        return totalPrice;
    }
    public static double getMaliatOrAvarez(Context ctx, String code, String stringTotalPrice, boolean isAvarezFactor, String KashedeCode,
                                           String Tj, String masterTj, String slaveTj, String Avarez) {

        ProductDBAdapter productDBAdapter = new ProductDBAdapter(ctx);
        SysDBAdaptor sysDBAdapter = new SysDBAdaptor(ctx);
        // Stays 0 when reading or parsing TollKind throws, so any failure there falls back to the
        // Kind 0 rules after the exception is logged.
        int Kind = 0;

        try {
            Kind = RegxClass.parseInt(sysDBAdapter.fetchValue(SysFields.TollKind));
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
        }


        String avarezFieldValue = productDBAdapter.getAvarezPerc(String.valueOf(code));
        String maliatFieldValue = productDBAdapter.getMaliatPerc(String.valueOf(code));
        // An empty percentage from the product table counts as 0, so a missing rate gives a zero
        // result instead of a parse on an empty string.
        if (maliatFieldValue.equals(""))
            maliatFieldValue = "0";
        if (avarezFieldValue.equals(""))
            avarezFieldValue = "0";

        // Stored rates are whole percentages; the division by 100 below turns 9 into 0.09.
        double tmpAvarezPercent = RegxClass.parseDouble(avarezFieldValue);
        double tmpMaliatPercent = RegxClass.parseDouble(maliatFieldValue);
        //Get percentages
        double avarezPercent = tmpAvarezPercent / 100;
        double maliatPercent = tmpMaliatPercent / 100;

        // This is (slaveTj − masterTj) / Tj in double arithmetic, so a Tj that parses to zero
        // yields Infinity or NaN rather than an exception. With the values convertPromotionToOrder
        // passes (Tj = MasterT, masterTj = SlaveT, slaveTj = AllT), AllT 27, SlaveT 3 and MasterT
        // 2 give 12.
        String stringSlaveTotalPrice = "" + (RegxClass.parseDouble(slaveTj) - RegxClass.parseDouble(masterTj)) / RegxClass.parseDouble(Tj);


        BuyerDBAdapter buyerDBAdapter = new BuyerDBAdapter(ctx);
        // Both flags are read before the gate below, so the database lookups run even when the
        // result ends up 0.
        int buyerMaliatStatus = buyerDBAdapter.getBuyermaliat(KashedeCode);

        int productMaliatStatus = productDBAdapter.getMaliat(String.valueOf(code));


        // Tax applies only when the buyer's flag and the product's flag are both 1. Any other
        // pair, such as buyer 1 with product 0, returns 0 without calling the calculator.
        if (!(productMaliatStatus == 1 && buyerMaliatStatus == 1)) {
            return 0;
        }
        // The percentages are passed crosswise: avarezPercent fills both the maliatPercent and
        // totalPrice slots, and maliatPercent fills the avarezPercent slot. Tj goes to TjMaster
        // and masterTj goes to Tj. For Kind 0, true therefore gives price × the product's avarez
        // rate and false gives price × its maliat rate. For other Kinds, true gives
        // (Tj×(slaveTj−masterTj)/Tj + masterTj) × avarez rate, which is slaveTj × rate for a
        // non-zero Tj. For example, 27 × 0.03 = 0.81.
        return calcTotalPayableByTollKind(Kind, "" + stringTotalPrice, avarezPercent, maliatPercent, avarezPercent, Avarez,
                Tj, masterTj,
                stringSlaveTotalPrice, isAvarezFactor);

    }

    /**
     * Builds the new order rows for one promotion, choosing the branch by KindList and then by
     * lastJKind. The result may be empty but is never null. Every branch removes details whose
     * product has an mbna of 0 from tmpPromotion.Details, which changes the caller's object. Each
     * row stores the remaining list as Gson JSON in Details.
     */
    public static ArrayList<OrdersDetailDao> getOrderItem(Context ctx, int KindList, int lastJKind, Promotion tmpPromotion, String kashedeCode,
                                                          long ordersFactor, String selectedGroupNumber) {
        ArrayList<OrdersDetailDao> Items = new ArrayList<>();
        OrdersDetailDao tmp1 = new OrdersDetailDao();

        ProductDBAdapter productDB = new ProductDBAdapter(ctx);

        switch (KindList) {

            case 1:
            case 4:
            case 6:
                switch (lastJKind) {
                    case 0:
                    case 3:
                        // Builds one row per detail. The first detail whose mbna is zero or
                        // negative ends the whole method, and the rows already built are returned.
                        for (int j = 0; j < tmpPromotion.Details.size(); j++) {
                            String kalaTitle = productDB.getKalaName("" + tmpPromotion.Details.get(j).Code);
                            int mbna = productDB.getMbnaWithProductCodeNumber("" + tmpPromotion.Details.get(j).Code);
                            if (mbna <= 0) return Items;
                            tmp1 = new OrdersDetailDao();
                            tmp1.Maliat = 0;
                            tmp1.MTF = 0;

                            tmp1.Registered = 0;
                            tmp1.SlavePrice = 0L;
                            tmp1.Type = String.valueOf(1);
                            tmp1.promotionnNo = "" + tmpPromotion.CodeT;
                            tmp1.Avarez = 0;
                            tmp1.KindJ = KindList;
                            tmp1.KindJ_Riali = 5;
                            tmp1.KindJ_RialiC = 5;
                            tmp1.is_riali = true;
                            tmp1.IsRiali = true;
                            tmp1.IsMaliat = 0;
                            tmp1.CashDis = 0;
                            // TJ / mbna is integer division, so 27 units with an mbna of 12 give
                            // MasterT 2 and SlaveT 3 (the remainder), while AllT keeps the full
                            // 27.
                            tmp1.AllT = (double) tmpPromotion.Details.get(j).TJ;
                            tmp1.MasterT = (double) (tmpPromotion.Details.get(j).TJ / mbna);
                            tmp1.SlaveT = (double) (tmpPromotion.Details.get(j).TJ % mbna);
                            tmp1.KalaCode = tmpPromotion.Details.get(j).Code;
                            tmp1.KalaName = kalaTitle;

                            tmp1.MGP = 0;
                            tmp1.JKind = lastJKind;
                            tmp1.BuyerCode = kashedeCode;
                            tmp1.ModatOmde = 0;
                            tmp1.ModatKhorde = 0;
                            tmp1.OrderNum = ordersFactor;
                            tmp1.TF = 0.0;
                            tmp1.TF1 = 100.0;
                            int tmpPrice = productDB.getPriceGroup("" + selectedGroupNumber, tmpPromotion.Details.get(j).Code);
                            // The price for the chosen group and product is fed to calculatePrice
                            // with the master and slave split. Long.parseLong throws
                            // NumberFormatException if the returned "price" is null or not a plain
                            // integer.
                            Map<String, String> stringStringMap = ProductQuickAddDialog.calculatePrice("" + tmpPrice, "" + mbna, "0", tmp1.SlaveT + "", tmp1.MasterT + "");
                            tmp1.OriginalPrice = Long.parseLong(stringStringMap.get("price"));
                            tmp1.MTF1 = tmp1.OriginalPrice;
                            // A detail with KindF 0 is charged its computed price; any other KindF
                            // charges 1.
                            tmp1.Price = ((tmpPromotion.Details.get(j).KindF == 0) ? ((long) tmp1.OriginalPrice) : 1L);
                            tmp1.SlavePrice = (long) tmpPrice;
                            // Entries before j were already checked to have a positive mbna, so
                            // only later entries can be removed here. That means j still points at
                            // the right detail on the next pass.
                            for (int k = tmpPromotion.Details.size() - 1; k >= 0; k--) {
                                if (productDB.getMbnaWithProductCodeNumber("" + tmpPromotion.Details.get(k).Code) == 0) {
                                    tmpPromotion.Details.remove(k);
                                }
                            }
                            Gson gson = new Gson();
                            // Every row gets the JSON of the whole filtered list, not just its own
                            // detail.
                            String json = gson.toJson(tmpPromotion.Details);
                            tmp1.Details = json;
                            Items.add(tmp1);
                        }

                        break;
                    case 1:
                        // Only the first detail produces a row; an empty Details list produces
                        // none.
                        if (tmpPromotion.Details.size() > 0) {
                            String kalaTitle = productDB.getKalaName("" + tmpPromotion.Details.get(0).Code);
                            int mbna = productDB.getMbnaWithProductCodeNumber("" + tmpPromotion.Details.get(0).Code);
                            // A zero mbna for the first detail returns an empty list before any
                            // removal, so the promotion's Details is left untouched.
                            if (mbna == 0) return Items;
                            tmp1 = new OrdersDetailDao();
                            tmp1.Maliat = 0;
                            tmp1.MTF = 0;
                            tmp1.MTF1 = 0L;
                            tmp1.JKind = lastJKind;
                            tmp1.is_riali = true;
                            tmp1.IsRiali = true;
                            tmp1.KindJ_Riali = 5;
                            tmp1.KindJ_RialiC = 5;
                            tmp1.Registered = 0;
                            tmp1.SlavePrice = 0L;
                            tmp1.Type = String.valueOf(1);
                            tmp1.promotionnNo = "" + tmpPromotion.CodeT;
                            tmp1.Avarez = 0;
                            tmp1.KindJ = KindList;
                            tmp1.IsMaliat = 0;
                            tmp1.CashDis = 0;
                            tmp1.AllT = (double) tmpPromotion.Details.get(0).TJ;
                            tmp1.MasterT = (double) (tmpPromotion.Details.get(0).TJ / mbna);
                            tmp1.SlaveT = (double) (tmpPromotion.Details.get(0).TJ % mbna);
                            tmp1.KalaCode = tmpPromotion.Details.get(0).Code;
                            tmp1.KalaName = kalaTitle;

                            tmp1.MGP = 0;
                            tmp1.BuyerCode = kashedeCode;
                            tmp1.ModatOmde = 0;
                            tmp1.ModatKhorde = 0;
                            tmp1.OrderNum = ordersFactor;
                            tmp1.TF = 0.0;
                            tmp1.TF1 = 100.0;
                            int tmpPrice = productDB.getPriceGroup("" + selectedGroupNumber, tmpPromotion.Details.get(0).Code);
                            Map<String, String> stringStringMap = ProductQuickAddDialog.calculatePrice("" + tmpPrice, "" + mbna, "0", tmp1.SlaveT + "", tmp1.MasterT + "");
                            tmp1.OriginalPrice = Long.parseLong(stringStringMap.get("price"));
                            tmp1.MTF1 = tmp1.OriginalPrice;
                            tmp1.Price = ((tmpPromotion.Details.get(0).KindF == 0) ? ((long) tmp1.OriginalPrice) : 1L);
                            tmp1.SlavePrice = (long) tmpPrice;
                            for (int k = tmpPromotion.Details.size() - 1; k >= 0; k--) {
                                if (productDB.getMbnaWithProductCodeNumber("" + tmpPromotion.Details.get(k).Code) == 0) {
                                    tmpPromotion.Details.remove(k);
                                }
                            }
                            Gson gson = new Gson();
                            String json = gson.toJson(tmpPromotion.Details);
                            tmp1.Details = json;
                            Items.add(tmp1);
                        }

                        break;
                    case 2:
                        // Unlike lastJKind 0 and 3, a detail with a zero mbna is skipped here and
                        // later details still produce rows.
                        for (int j = 0; j < tmpPromotion.Details.size(); j++) {
                            String kalaTitle = productDB.getKalaName("" + tmpPromotion.Details.get(j).Code);
                            int mbna = productDB.getMbnaWithProductCodeNumber("" + tmpPromotion.Details.get(j).Code);
                            if (mbna == 0) continue;
                            tmp1 = new OrdersDetailDao();
                            tmp1.Maliat = 0;
                            tmp1.JKind = lastJKind;
                            tmp1.MTF = 0;

                            tmp1.Registered = 0;
                            tmp1.SlavePrice = 0L;
                            tmp1.Type = String.valueOf(1);
                            tmp1.promotionnNo = "" + tmpPromotion.CodeT;
                            tmp1.Avarez = 0;
                            tmp1.KindJ = KindList;
                            tmp1.is_riali = true;
                            tmp1.KindJ_Riali = 5;
                            tmp1.IsRiali = true;
                            tmp1.KindJ_RialiC = 5;
                            tmp1.IsMaliat = 0;
                            tmp1.CashDis = 0;
                            tmp1.AllT = (double) tmpPromotion.Details.get(j).TJ;
                            tmp1.MasterT = (double) (tmpPromotion.Details.get(j).TJ / mbna);
                            tmp1.SlaveT = (double) (tmpPromotion.Details.get(j).TJ % mbna);
                            tmp1.KalaCode = tmpPromotion.Details.get(j).Code;
                            tmp1.KalaName = kalaTitle;

                            tmp1.MGP = 0;
                            tmp1.BuyerCode = kashedeCode;
                            tmp1.ModatOmde = 0;
                            tmp1.ModatKhorde = 0;
                            tmp1.OrderNum = ordersFactor;
                            tmp1.TF = 0.0;
                            tmp1.TF1 = 100.0;
                            int tmpPrice = productDB.getPriceGroup("" + selectedGroupNumber, tmpPromotion.Details.get(j).Code);
                            Map<String, String> stringStringMap = ProductQuickAddDialog.calculatePrice("" + tmpPrice, "" + mbna, "0", tmp1.SlaveT + "", tmp1.MasterT + "");
                            tmp1.OriginalPrice = Long.parseLong(stringStringMap.get("price"));
                            tmp1.MTF1 = tmp1.OriginalPrice;
                            tmp1.Price = ((tmpPromotion.Details.get(j).KindF == 0) ? ((long) tmp1.OriginalPrice) : 1L);
                            tmp1.SlavePrice = (long) tmpPrice;
                            for (int k = tmpPromotion.Details.size() - 1; k >= 0; k--) {
                                if (productDB.getMbnaWithProductCodeNumber("" + tmpPromotion.Details.get(k).Code) == 0) {
                                    tmpPromotion.Details.remove(k);
                                    // Keeps j on the same detail when an earlier entry is removed.
                                    // With [A(mbna 0), B, C], A is skipped, and B's pass removes A
                                    // and moves j back to 0. The next pass then reaches C at index
                                    // 1 instead of jumping past it.
                                    if (k < j) j--;
                                }
                            }
                            Gson gson = new Gson();
                            String json = gson.toJson(tmpPromotion.Details);
                            tmp1.Details = json;
                            Items.add(tmp1);
                        }

                        break;
                    case 4:
                        if (tmpPromotion.Details.size() > 0) {
                            String kalaTitle = productDB.getKalaName("" + tmpPromotion.Details.get(0).Code);
                            int mbna = productDB.getMbnaWithProductCodeNumber("" + tmpPromotion.Details.get(0).Code);
                            if (mbna == 0) return Items;
                            tmp1 = new OrdersDetailDao();
                            tmp1.Maliat = 0;
                            tmp1.JKind = lastJKind;
                            tmp1.MTF = 0;
                            tmp1.MTF1 = 0L;
                            tmp1.Registered = 0;
                            tmp1.is_riali = true;
                            tmp1.KindJ_Riali = 5;
                            tmp1.IsRiali = true;
                            tmp1.KindJ_RialiC = 5;
                            tmp1.SlavePrice = 0L;
                            tmp1.Type = String.valueOf(1);
                            tmp1.promotionnNo = "" + tmpPromotion.CodeT;
                            tmp1.Avarez = 0;
                            tmp1.KindJ = KindList;
                            tmp1.IsMaliat = 0;
                            tmp1.CashDis = 0;
                            tmp1.Kol = tmpPromotion.Kol;
                            // Kol 2 treats TJ as a count of master units. For example, TJ 2 with
                            // an mbna of 12 gives AllT 24, MasterT 2 and SlaveT 0. Otherwise TJ is
                            // a count of single units, as in the other branches.
                            if (tmpPromotion.Kol == 2) {
                                tmp1.AllT = (double) (tmpPromotion.Details.get(0).TJ * mbna);
                                tmp1.MasterT = (double) (tmpPromotion.Details.get(0).TJ);
                                tmp1.SlaveT = 0.0;
                            } else {
                                tmp1.AllT = (double) tmpPromotion.Details.get(0).TJ;
                                tmp1.MasterT = (double) (tmpPromotion.Details.get(0).TJ / mbna);
                                tmp1.SlaveT = (double) (tmpPromotion.Details.get(0).TJ % mbna);
                            }
                            tmp1.KalaCode = tmpPromotion.Details.get(0).Code;
                            tmp1.KalaName = kalaTitle;

                            tmp1.MGP = 0;
                            tmp1.BuyerCode = kashedeCode;
                            tmp1.ModatOmde = 0;
                            tmp1.ModatKhorde = 0;
                            tmp1.OrderNum = ordersFactor;
                            tmp1.TF = 0.0;
                            tmp1.TF1 = 100.0;
                            int tmpPrice = productDB.getPriceGroup("" + selectedGroupNumber, tmpPromotion.Details.get(0).Code);
                            Map<String, String> stringStringMap = ProductQuickAddDialog.calculatePrice("" + tmpPrice, "" + mbna, "0", tmp1.SlaveT + "", tmp1.MasterT + "");
                            tmp1.OriginalPrice = Long.parseLong(stringStringMap.get("price"));
                            tmp1.MTF1 = tmp1.OriginalPrice;
                            tmp1.Price = ((tmpPromotion.Details.get(0).KindF == 0) ? ((long) tmp1.OriginalPrice) : 1L);
                            tmp1.SlavePrice = (long) tmpPrice;

                            for (int k = tmpPromotion.Details.size() - 1; k >= 0; k--) {
                                if (productDB.getMbnaWithProductCodeNumber("" + tmpPromotion.Details.get(k).Code) == 0) {
                                    tmpPromotion.Details.remove(k);
                                }
                            }

                            if (tmpPromotion.Details.get(0).MKind != 1) {
                                if (tmpPromotion.Kol == 2)
                                    tmpPromotion.Details.get(0).TJ = (tmpPromotion.Details.get(0).TJ);
                                else
                                    tmpPromotion.Details.get(0).TJ = (tmpPromotion.Details.get(0).TJ);
                            }
                            // After this, only entry 0 carries a quantity, so the loop below can
                            // move it as a single amount.
                            for (int k = 1; k < tmpPromotion.Details.size(); k++) {
                                tmpPromotion.Details.get(k).TJ = 0;
                            }
                            // Move the whole quantity to the first item whose stock can cover it
                            int MKol = tmpPromotion.Details.get(0).TJ;
                            // The quantity goes to the first detail whose stock is positive and at
                            // least MKol. Kol 2 counts master units and compares against
                            // getKalaMasterT, other values against getKalaAllT. If no detail
                            // qualifies, entry 0 keeps the quantity. The row was already built
                            // from entry 0, so only the Details JSON shows a move to another
                            // product.
                            for (int k = 0; k < tmpPromotion.Details.size(); k++) {
                                long MT = 0;
                                if (tmpPromotion.Kol == 2) {
                                    MT = productDB.getKalaMasterT("" + tmpPromotion.Details.get(k).Code);

                                    if (MT > 0 && MKol <= MT) {
                                        tmpPromotion.Details.get(k).TJ = MKol;
                                        if (k != 0) {
                                            tmpPromotion.Details.get(0).TJ = 0;
                                        }
                                        break;
                                    }
                                } else {
                                    MT = productDB.getKalaAllT("" + tmpPromotion.Details.get(k).Code);
                                    if (MT > 0 && MKol <= MT) {
                                        tmpPromotion.Details.get(k).TJ = MKol;
                                        if (k != 0) {
                                            tmpPromotion.Details.get(0).TJ = 0;
                                        }
                                        break;
                                    }
                                }
                            }
                            Gson gson = new Gson();
                            String json = gson.toJson(tmpPromotion.Details);
                            tmp1.Details = json;
                            Items.add(tmp1);
                        }

                        break;
                    default:
                        break;
                }
                break;
            case 7:
                // For each existing order row and each detail of the same product, the detail's TJ
                // is taken off that row and placed on a separate new row.
                for (int max = 0; max < Master.getInstance().getGrOrderList().size(); max++) {
                    for (int h = 0; h < tmpPromotion.Details.size(); h++) {
                        String kalaTitle = productDB.getKalaName("" + tmpPromotion.Details.get(h).Code);
                        int mbna = productDB.getMbnaWithProductCodeNumber("" + tmpPromotion.Details.get(h).Code);
                        if (mbna == 0) continue;
                        // Codes are compared as strings, so the detail code and the row's KalaCode
                        // only need to print the same.
                        if (!("" + tmpPromotion.Details.get(h).Code).equals("" + Master.getInstance().getGrOrderList().get(max).KalaCode))
                            continue;
                        double minus;
                        // For example, AllT 30, TJ 6 and mbna 12 leave AllT 24, MasterT 2 and
                        // SlaveT 0. If TJ exceeds AllT, the values turn negative: −5 gives MasterT
                        // −1 (floor) and SlaveT −5, because Java's % keeps the sign of the
                        // dividend.
                        minus = Master.getInstance().getGrOrderList().get(max).AllT
                                - tmpPromotion.Details.get(h).TJ;
                        Master.getInstance().getGrOrderList().get(max).AllT = minus;
                        Master.getInstance().getGrOrderList().get(max).MasterT = (
                                Math.floor((minus / mbna))
                        );
                        Master.getInstance().getGrOrderList().get(max).SlaveT = ((((double) Master.getInstance().getGrOrderList().get(max).AllT % mbna)));


                        tmp1 = new OrdersDetailDao();
                        tmp1.Maliat = 0;
                        tmp1.MTF = 0;
                        tmp1.MTF1 = 0L;
                        tmp1.JKind = lastJKind;
                        tmp1.Registered = 0;
                        tmp1.SlavePrice = 0L;
                        tmp1.Type = String.valueOf(1);
                        tmp1.promotionnNo = "" + tmpPromotion.CodeT;
                        tmp1.Avarez = 0;
                        tmp1.KindJ = KindList;
                        tmp1.IsMaliat = 0;
                        tmp1.CashDis = 0;
                        tmp1.AllT = (double) tmpPromotion.Details.get(h).TJ;
                        // The division is done in double and then floored, which matches the
                        // integer split of the other branches for non-negative TJ.
                        tmp1.MasterT = (Math.floor((((double) tmpPromotion.Details.get(h).TJ / mbna))));
                        tmp1.SlaveT = ((double) tmpPromotion.Details.get(h).TJ % mbna);
                        tmp1.KalaCode = tmpPromotion.Details.get(h).Code;
                        tmp1.KalaName = kalaTitle;

                        tmp1.MGP = 0;
                        tmp1.BuyerCode = kashedeCode;
                        tmp1.ModatOmde = 0;
                        tmp1.ModatKhorde = 0;
                        tmp1.OrderNum = ordersFactor;
                        tmp1.TF = 0.0;
                        tmp1.TF1 = 100.0;
                        int tmpPrice = productDB.getPriceGroup("" + selectedGroupNumber, tmpPromotion.Details.get(h).Code);
                        Map<String, String> stringStringMap = ProductQuickAddDialog.calculatePrice("" + tmpPrice, "" + mbna, "0", tmp1.SlaveT + "", tmp1.MasterT + "");
                        tmp1.OriginalPrice = Long.parseLong(stringStringMap.get("price"));
                        tmp1.MTF1 = tmp1.OriginalPrice;
                        // MTF is 0 and MTF1 was just set to OriginalPrice, so this always gives 0;
                        // rows from kind 7 carry no charge, whatever KindF is.
                        tmp1.Price = ((long) tmp1.OriginalPrice - tmp1.MTF - tmp1.MTF1);
                        tmp1.SlavePrice = (long) tmpPrice;
                        // This runs inside the h loop, so Details can shrink while h is still
                        // walking it.
                        for (int k = tmpPromotion.Details.size() - 1; k >= 0; k--) {
                            if (productDB.getMbnaWithProductCodeNumber("" + tmpPromotion.Details.get(k).Code) == 0) {
                                tmpPromotion.Details.remove(k);
                            }
                        }
                        Gson gson = new Gson();
                        String json = gson.toJson(tmpPromotion.Details);
                        tmp1.Details = json;
                        Items.add(tmp1);
                    }

                }

                break;
            default:
                break;

        }

        return Items;
    }

    /**
     * Processes the promotions in list order and returns only the rows built for kinds 1, 4, 6 and
     * 7. Discount kinds 2, 3 and 5 change rows of grOrderList in place and add nothing to the
     * result, so each promotion sees the quantities and prices left by the earlier ones.
     */
    public static ArrayList<OrdersDetailDao> convertPromotionToOrder(Context ctx, String kashedeCode, long orderFactor, String selectedGroupNumberTxt, List<Promotion> selectedPromotion) {

        // promotionDetails is declared outside the loop, so a later discount promotion on the same
        // product adds to the merged detail of an earlier one. Each promotion is applied only to
        // the products among its own details.
        ArrayList<PromotionDetail> promotionDetails = new ArrayList<>();

        ArrayList<OrdersDetailDao> Items = new ArrayList<>();

        for (Promotion tmpPromotion : selectedPromotion) {


            switch (tmpPromotion.Kind) {
                case 1:
                case 4:
                case 6:
                case 7:

                    ArrayList<OrdersDetailDao> orderItem = getOrderItem(ctx, tmpPromotion.Kind, tmpPromotion.JKind, tmpPromotion, kashedeCode, orderFactor, selectedGroupNumberTxt);

                    if (orderItem != null)
                        Items.addAll(orderItem);

                    break;
                case 2:
                case 3:
                case 5:

                    // Merge details of the same product, summing discounts of zero-quantity rows
                    for (int j = 0; j < tmpPromotion.Details.size(); j++) {
                        boolean isExists = false;
                        int index = 0;
                        for (int k = 0; k < promotionDetails.size(); k++) {
                            if (promotionDetails.get(k).Code == tmpPromotion.Details.get(j).Code) {
                                index = k;
                                isExists = true;
                                break;
                            }

                        }

                        if (!isExists) {
                            // The stored object is the promotion's own PromotionDetail, not a
                            // copy, so every += below changes DT and Price on the first matching
                            // entry inside that promotion's Details.
                            promotionDetails.add(tmpPromotion.Details.get(j));
                            for (int k = j + 1; k < tmpPromotion.Details.size(); k++) {
                                // Only later entries with the same code and a zero TJ add their DT
                                // and Price; entries with a quantity keep their own values.
                                if (promotionDetails.get(promotionDetails.size() - 1).Code == tmpPromotion.Details.get(k).Code) {
                                    if (tmpPromotion.Details.get(k).TJ == 0) {
                                        promotionDetails.get(promotionDetails.size() - 1).DT += tmpPromotion.Details.get(k).DT;
                                        promotionDetails.get(promotionDetails.size() - 1).Price += tmpPromotion.Details.get(k).Price;
                                    }
                                }
                            }
                        } else {
                            if (promotionDetails.get(index).Code == tmpPromotion.Details.get(j).Code) {
                                if (tmpPromotion.Details.get(j).TJ == 0) {
                                    promotionDetails.get(index).DT += tmpPromotion.Details.get(j).DT;
                                    promotionDetails.get(index).Price += tmpPromotion.Details.get(j).Price;
                                }
                            }
                        }
                    }
                    // Applies each merged detail of this promotion's products to every order row with
                    // the same product code.
                    Set<Long> promotionCodes = new HashSet<>();
                    for (PromotionDetail detail : tmpPromotion.Details)
                        promotionCodes.add(detail.Code);
                    // promotionDetails has at most one entry per code, so each order row matches
                    // at most one merged entry for a given promotion.
                    for (int i = 0; i < Master.getInstance().getGrOrderList().size(); i++) {
                        for (int h = 0; h < promotionDetails.size(); h++) {
                            PromotionDetail currentDetail = promotionDetails.get(h);
                            if (promotionCodes.contains(currentDetail.Code) && Master.getInstance().getGrOrderList().get(i).KalaCode.equals(currentDetail.Code)) {
                                Master.getInstance().getGrOrderList().get(i).JKind = tmpPromotion.JKind;
                                Master.getInstance().getGrOrderList().get(i).KindJ_Riali = 6;
                                Master.getInstance().getGrOrderList().get(i).KindJ_RialiC = 6;
                                Master.getInstance().getGrOrderList().get(i).KindJ = (tmpPromotion.Kind);
                                Master.getInstance().getGrOrderList().get(i).is_riali = true;
                                Master.getInstance().getGrOrderList().get(i).IsRiali = (true);
                                // The promotion code is appended after a comma, so a row hit by
                                // several promotions collects all their codes in order.
                                Master.getInstance().getGrOrderList().get(i).promotionnNo = Master.getInstance().getGrOrderList().get(i).promotionnNo + "," + tmpPromotion.CodeT;
                                Master.getInstance().getGrOrderList().get(i).MTF1 = 0L;
                                Master.getInstance().getGrOrderList().get(i).MTF = ((int) currentDetail.Price);
                                // TF reads the row's Price before the next step overwrites it. DT
                                // is used when positive; otherwise the discount is expressed as a
                                // percentage, for example 500 off a price of 5000 gives 10. A
                                // current price of 0 makes this a double division by zero, giving
                                // Infinity or NaN.
                                Master.getInstance().getGrOrderList().get(i).TF = ((currentDetail.DT > 0) ? currentDetail.DT : ((currentDetail.Price / (double) Master.getInstance().getGrOrderList().get(i).Price.longValue()) * 100d));


                                // The new price is taken from OriginalPrice, not the current
                                // Price, so a later promotion on the same row sets the discount
                                // again from its merged detail. For example, 5000 − 0 − 500 =
                                // 4500.
                                Master.getInstance().getGrOrderList().get(i).Price = Master.getInstance().getGrOrderList().get(i).OriginalPrice - Master.getInstance().getGrOrderList().get(i).MTF1 - Master.getInstance().getGrOrderList().get(i).MTF;
                                // Maliat uses false and Avarez uses true. MasterT, SlaveT and AllT
                                // fill the Tj, masterTj and slaveTj parameters, and the int cast
                                // drops any fractional part of the result.
                                Master.getInstance().getGrOrderList().get(i).Maliat = ((int) getMaliatOrAvarez(ctx, "" + Master.getInstance().getGrOrderList().get(i).KalaCode, "" + Master.getInstance().getGrOrderList().get(i).Price, false, kashedeCode, "" + Master.getInstance().getGrOrderList().get(i).MasterT, "" + Master.getInstance().getGrOrderList().get(i).SlaveT, "" + Master.getInstance().getGrOrderList().get(i).AllT, ((Master.getInstance().getGrOrderList().get(i).MTF + Master.getInstance().getGrOrderList().get(i).MTF1) + "")));
                                Master.getInstance().getGrOrderList().get(i).Avarez = ((int) getMaliatOrAvarez(ctx, "" + Master.getInstance().getGrOrderList().get(i).KalaCode, "" + Master.getInstance().getGrOrderList().get(i).Price, true, kashedeCode, "" + Master.getInstance().getGrOrderList().get(i).MasterT, "" + Master.getInstance().getGrOrderList().get(i).SlaveT, "" + Master.getInstance().getGrOrderList().get(i).AllT, ((Master.getInstance().getGrOrderList().get(i).MTF + Master.getInstance().getGrOrderList().get(i).MTF1) + "")));
                                // A discount larger than OriginalPrice is clamped to 0, and both
                                // taxes are computed again. With price 0, Kind 0 gives 0 for both,
                                // while for other Kinds Avarez still comes from the quantity-based
                                // payable.
                                if (Master.getInstance().getGrOrderList().get(i).Price < 0) {
                                    Master.getInstance().getGrOrderList().get(i).Price = 0L;
                                    Master.getInstance().getGrOrderList().get(i).Maliat = ((int) getMaliatOrAvarez(ctx, "" + Master.getInstance().getGrOrderList().get(i).KalaCode, "" + Master.getInstance().getGrOrderList().get(i).Price, false, kashedeCode, "" + Master.getInstance().getGrOrderList().get(i).MasterT, "" + Master.getInstance().getGrOrderList().get(i).SlaveT, "" + Master.getInstance().getGrOrderList().get(i).AllT, ((Master.getInstance().getGrOrderList().get(i).MTF + Master.getInstance().getGrOrderList().get(i).MTF1) + "")));
                                    Master.getInstance().getGrOrderList().get(i).Avarez = ((int) getMaliatOrAvarez(ctx, "" + Master.getInstance().getGrOrderList().get(i).KalaCode, "" + Master.getInstance().getGrOrderList().get(i).Price, true, kashedeCode, "" + Master.getInstance().getGrOrderList().get(i).MasterT, "" + Master.getInstance().getGrOrderList().get(i).SlaveT, "" + Master.getInstance().getGrOrderList().get(i).AllT, ((Master.getInstance().getGrOrderList().get(i).MTF + Master.getInstance().getGrOrderList().get(i).MTF1) + "")));
                                }
                            }
                        }
                        // Runs for every row in grOrderList after the inner loop, whether or not
                        // any entry matched, so each discount-kind promotion flags all rows with 6
                        // and true.
                        Master.getInstance().getGrOrderList().get(i).KindJ_Riali = 6;
                        Master.getInstance().getGrOrderList().get(i).is_riali = (true);
                        Master.getInstance().getGrOrderList().get(i).KindJ_RialiC = 6;
                        Master.getInstance().getGrOrderList().get(i).IsRiali = (true);
                    }
                    break;
                default:
                    break;

            }

        }

        // Only rows created by getOrderItem are returned; the discount changes exist only in
        // Master's grOrderList.
        return Items;
    }

}
