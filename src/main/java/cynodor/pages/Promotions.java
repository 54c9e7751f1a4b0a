/*
 * Turns promotion records into order lines, using product and buyer data read through DB adapters
 * built from the given Context. Some promotion kinds produce new OrderProduct lines with
 * quantities split into master and slave units and a computed original price. Others rewrite
 * price, discount and tax on lines already held in the Master singleton's order lists. The builder
 * methods also mutate the Promotion's Details list: they drop details whose product unit count is
 * zero and serialize the rest as JSON into each line. getMaliatOrAvarez supplies the tax and
 * avarez amounts used when a discount changes a line's price.
 */
package cynodor.pages;

import android.content.Context;

import buyer.adapter.DB.BuyerDBAdapter;

import com.google.gson.Gson;

import cynodor.classes.PromotionKol;

import java.util.ArrayList;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.model.entity.OrderProduct;

import order.classes.Promotion;
import order.classes.PromotionDetail;

import product.adapter.DB.ProductDBAdapter;
import product.pages.ProductQuickAddDialog;

import vision.classes.Master;
import vision.classes.RegxClass;

/**
 * Has only static methods and no fields; every call opens its own adapters from the Context it
 * receives, so no state is kept between calls except what lives in Master.
 */
public class Promotions {
    /**
     * Returns either the maliat or the avarez amount for one price, depending on isAvarez. Both
     * amounts are non-zero only when the product's maliat flag and the buyer's maliat flag are
     * both 1; otherwise the method returns 0 whichever amount is asked for.
     */
    public static double getMaliatOrAvarez(Context c, String kalaCode, String kalaPrice, boolean isAvarez,String buyer_code) {
        ProductDBAdapter pdb = new ProductDBAdapter(c);
        SysDBAdaptor sdb = new SysDBAdaptor(c);
        String strKalaAvarez = pdb.getAvarezPerc(String.valueOf(kalaCode));
        // Empty percentage strings are read as "0", so a product with no stored rate contributes
        // nothing to either amount.
        String strKalaMaliat = pdb.getMaliatPerc(String.valueOf(kalaCode));
        strKalaMaliat = strKalaMaliat.equals("") ? "0" : strKalaMaliat;
        double kalaAvarez = RegxClass.parseDouble(strKalaAvarez.equals("") ? "0" : strKalaAvarez);
        double kalaMaliat = RegxClass.parseDouble(strKalaMaliat);
        // Stored values are whole percentages; dividing by 100 turns, for example, "6" into 0.06
        // and "3" into 0.03.
        double dblKalaAvarez = kalaAvarez / 100;
        double dblKalaMaliat = kalaMaliat / 100;
        BuyerDBAdapter bdb = new BuyerDBAdapter(c);
        // These are two flags, one per buyer and one per product, and they gate the calculation
        // below.
        int BuyerMaliat = bdb.getBuyermaliat(buyer_code);
        int kalaMaliatVal = pdb.getMaliat(String.valueOf(kalaCode));
        double mAvarez = 0;
        double totalAAValue = 0;
        double totalMFactorValue = 0;
        // If either flag is anything other than 1, mAvarez and totalMFactorValue keep their
        // initial 0 and the method returns 0.
        if (kalaMaliatVal == 1 && BuyerMaliat == 1) {
            //مالیات به صورت مالیات بر افموده محاسبه میشود
            totalAAValue = Math.round(RegxClass.parseDouble("" + kalaPrice) * (dblKalaAvarez + dblKalaMaliat));
            // The maliat part is not rounded; for price 1000 and 6 percent it is 60.0.
            totalMFactorValue = RegxClass.parseDouble("" + kalaPrice) * dblKalaMaliat;
            // Avarez is the rounded total minus the unrounded maliat, so any rounding lands in
            // avarez. For price 1005 the total is round(90.45) = 90 and maliat is 60.3, which
            // leaves an avarez of 29.7.
            mAvarez = totalAAValue - totalMFactorValue;
        }

        // Callers cast the result to int, which drops any fraction; 29.7 becomes 29.
        return isAvarez ? mAvarez : totalMFactorValue;
    }

    /**
     * Builds promotion lines for the CynoDor order list. For KindJ 1, 4 and 6 it branches on
     * SubKindJ: 0 and 3 use the first detail, 2 makes one line per detail, and 1 and 4 use the
     * first detail. KindJ 7 matches details against Master's CynoDor order list. Any other KindJ
     * or SubKindJ returns an empty list. promotion.Details is changed in place.
     */
    public static ArrayList<OrderProduct> getOrderItemKol(Context context, int KindJ, int SubKindJ, Promotion promotion, String buyer_code, long ordernum, String noeForush) {
        // Collects the built lines. It stays empty when no branch matches or when a unit count of
        // zero stops a branch early.
        ArrayList<OrderProduct> files = new ArrayList<>();
        OrderProduct orderProduct = new OrderProduct();
        ProductDBAdapter pdb = new ProductDBAdapter(context);
        switch (KindJ) {
            case 1:
            case 4:
            case 6:
                switch (SubKindJ) {
                    case 0:
                    case 3:
                        // SubKindJ 0 and 3 read Details.get(0) without checking the size, so they
                        // expect at least one detail. An empty list throws
                        // IndexOutOfBoundsException here.
                        String kalaName = pdb.getKalaName(promotion.Details.get(0).Code + "");
                        int mbna = pdb.getMbnaWithProductCodeNumber(promotion.Details.get(0).Code + "");
                        // mbna is the product's unit count, used as the divisor below. A zero
                        // value ends the case before any division or modulo, so there is no
                        // ArithmeticException. No line is added and Details is not filtered.
                        if (mbna == 0) break;
                        orderProduct = new OrderProduct();
                        orderProduct.Maliat = 0;
                        orderProduct.MTF = 0.0;
                        orderProduct.slavePrice = "" + String.valueOf(Long.valueOf(0 + "")) + "";
                        orderProduct.Type = String.valueOf(Long.valueOf(1 + ""));
                        orderProduct.promotionnNo = String.valueOf(promotion.CodeT);
                        orderProduct.Avarez = 0;
                        orderProduct.KindJ = KindJ;
                        orderProduct.IsMaliat = 0;//kalaiTakhfifi
                        // TJ is split into whole master units and leftover slave units. Integer
                        // division happens before the cast: TJ 25 with mbna 12 gives allT "25.0",
                        // masterT "2.0" and slaveT "1.0".
                        orderProduct.allT = "" + (double) (promotion.Details.get(0).TJ);
                        orderProduct.masterT = String.valueOf((double) (promotion.Details.get(0).TJ / mbna));
                        orderProduct.slaveT = String.valueOf((double) (promotion.Details.get(0).TJ % mbna));
                        orderProduct.kala = promotion.Details.get(0).Code + "";
                        orderProduct.kalaName = kalaName + "";
                        orderProduct.MGP = 0L;
                        orderProduct.JKind = SubKindJ;
                        orderProduct.BuyerCode = Long.valueOf(buyer_code) + "";
                        orderProduct.ModatOmde = 0;
                        orderProduct.ModatKhorde = 0;
                        orderProduct.OrderNum = ordernum;
                        orderProduct.TF = 0.0;
                        orderProduct.TF1 = 100.0;
                        // Looks up the price group of this product code for the sale type
                        // noeForush. The number is used both for pricing and, below, as
                        // slavePrice.
                        int mGP = pdb.getPriceGroup(noeForush + "", promotion.Details.get(0).Code);
                        // OriginalPrice is the "price" entry returned by calculatePrice for this
                        // price group, unit count and master/slave split, read as a long. A value
                        // that is not an integer string makes Long.parseLong throw
                        // NumberFormatException.
                        orderProduct.OriginalPrice = Long.parseLong(ProductQuickAddDialog.calculatePrice(mGP + "", mbna + "", 0 + "", orderProduct.slaveT + "", orderProduct.masterT + "").get("price"));
                        orderProduct.MTF1 = (double) orderProduct.OriginalPrice;
                        // KindF 0 keeps the full original price on the line; any other KindF gives
                        // a price of 1. For example, OriginalPrice 48000 gives "48000" or "1".
                        orderProduct.price = (promotion.Details.get(0).KindF == 0 ? orderProduct.OriginalPrice : 1) + "";
                        // This overwrites the "0" set earlier; slavePrice ends up holding the
                        // price group number as text.
                        orderProduct.slavePrice = String.valueOf(Long.valueOf(mGP + ""));

                        // Goes backward so that remove(k) shifts only entries that have already
                        // been checked. Any detail whose product has a zero unit count is dropped
                        // from the caller's Promotion.
                        for (int k = promotion.Details.size() - 1; k >= 0; k--)
                            if (pdb.getMbnaWithProductCodeNumber(promotion.Details.get(k).Code + "") == 0)
                                promotion.Details.remove(k);

                        Gson gson = new Gson();
                        // The JSON holds every remaining detail, not just the one this line was
                        // built from.
                        orderProduct.Details = gson.toJson(promotion.Details);
                        files.add(orderProduct);
                        break;
                    case 2:

                        // One line per detail with a non-zero unit count. Every line gets the same
                        // Details JSON, taken after filtering.
                        for (int x = 0; x < promotion.Details.size(); x++) {
                            kalaName = pdb.getKalaName(promotion.Details.get(x).Code + "");
                            mbna = pdb.getMbnaWithProductCodeNumber(promotion.Details.get(x).Code + "");
                            // The detail is skipped but stays in the list until a later detail
                            // that is kept triggers the filter below.
                            if (mbna == 0) continue;
                            orderProduct = new OrderProduct();
                            orderProduct.Maliat = 0;
                            orderProduct.JKind = SubKindJ;
                            orderProduct.MTF = 0.0;
                            orderProduct.slavePrice = "" + String.valueOf(Long.valueOf(0 + "")) + "";
                            orderProduct.Type = String.valueOf(Long.valueOf(1 + ""));
                            orderProduct.promotionnNo = String.valueOf(promotion.CodeT);
                            orderProduct.Avarez = 0;
                            orderProduct.KindJ = KindJ;
                            orderProduct.IsMaliat = 0;//kalaiTakhfifi
                            orderProduct.allT = "" + (double) promotion.Details.get(x).TJ;
                            orderProduct.masterT = String.valueOf((double) (promotion.Details.get(x).TJ / mbna));
                            orderProduct.slaveT = String.valueOf((double) (promotion.Details.get(x).TJ % mbna));
                            orderProduct.kala = promotion.Details.get(x).Code + "";

                            orderProduct.kalaName = kalaName + "";
                            orderProduct.MGP = 0L;
                            orderProduct.BuyerCode = Long.valueOf(buyer_code) + "";
                            orderProduct.ModatOmde = 0;
                            orderProduct.ModatKhorde = 0;
                            orderProduct.OrderNum = ordernum;
                            orderProduct.TF = 0.0;
                            orderProduct.TF1 = 100.0;
                            mGP = pdb.getPriceGroup(noeForush + "", promotion.Details.get(x).Code);
                            orderProduct.OriginalPrice = Long.parseLong(ProductQuickAddDialog.calculatePrice(mGP + "", mbna + "", 0 + "", orderProduct.slaveT + "", orderProduct.masterT + "").get("price"));
                            orderProduct.MTF1 = (double) orderProduct.OriginalPrice;
                            orderProduct.price = (promotion.Details.get(x).KindF == 0 ? orderProduct.OriginalPrice : 1) + "";
                            orderProduct.slavePrice = String.valueOf(Long.valueOf(mGP + ""));
                            for (int k = promotion.Details.size() - 1; k >= 0; k--)
                                if (pdb.getMbnaWithProductCodeNumber(promotion.Details.get(k).Code + "") == 0) {
                                    promotion.Details.remove(k);
                                    // A removal before x shifts the current item left, so x is
                                    // moved back with it and the loop's x++ lands on the next
                                    // unvisited detail. Example: with [A (mbna 0), B, C], x=1
                                    // builds B, removes A and sets x to 0; the next pass uses x=1,
                                    // which is C.
                                    if (k < x) x--;
                                }
                            gson = new Gson();
                            orderProduct.Details = gson.toJson(promotion.Details);
                            files.add(orderProduct);
                        }
                        break;
                    case 1:
                        // Unlike SubKindJ 0 and 3, this case checks the size first, so an empty
                        // Details list just returns no line.
                        if (promotion.Details.size() > 0) {
                            kalaName = pdb.getKalaName(promotion.Details.get(0).Code + "");
                            mbna = pdb.getMbnaWithProductCodeNumber(promotion.Details.get(0).Code + "");
                            // Leaving here skips the filtering below, so Details keeps any
                            // zero-unit entries.
                            if (mbna == 0) break;
                            orderProduct = new OrderProduct();
                            orderProduct.Maliat = 0;
                            orderProduct.MTF = 0.0;
                            orderProduct.MTF1 = 0.0;
                            orderProduct.JKind = SubKindJ;
                            orderProduct.slavePrice = "" + String.valueOf(Long.valueOf(0 + "")) + "";
                            orderProduct.Type = String.valueOf(Long.valueOf(1 + ""));
                            orderProduct.promotionnNo = String.valueOf(promotion.CodeT);
                            orderProduct.Avarez = 0;
                            orderProduct.KindJ = KindJ;
                            orderProduct.IsMaliat = 0;//kalaiTakhfifi
                            orderProduct.allT = "" + (double) promotion.Details.get(0).TJ;
                            orderProduct.masterT = String.valueOf((double) (promotion.Details.get(0).TJ / mbna));
                            orderProduct.slaveT = String.valueOf((double) (promotion.Details.get(0).TJ % mbna));
                            orderProduct.kala = promotion.Details.get(0).Code + "";
                            orderProduct.kalaName = kalaName + "";
                            orderProduct.MGP = 0L;
                            orderProduct.BuyerCode = Long.valueOf(buyer_code) + "";
                            orderProduct.ModatOmde = 0;
                            orderProduct.ModatKhorde = 0;
                            orderProduct.OrderNum = ordernum;
                            orderProduct.TF = 0.0;
                            orderProduct.TF1 = 100.0;
                            mGP = pdb.getPriceGroup(noeForush + "", promotion.Details.get(0).Code);
                            orderProduct.OriginalPrice = Long.parseLong(ProductQuickAddDialog.calculatePrice(mGP + "", mbna + "", 0 + "", orderProduct.slaveT + "", orderProduct.masterT + "").get("price"));
                            orderProduct.MTF1 = (double) orderProduct.OriginalPrice;
                            orderProduct.price = (promotion.Details.get(0).KindF == 0 ? orderProduct.OriginalPrice : 1) + "";
                            orderProduct.slavePrice = String.valueOf(Long.valueOf(mGP + ""));

                            for (int k = promotion.Details.size() - 1; k >= 0; k--)
                                if (pdb.getMbnaWithProductCodeNumber(promotion.Details.get(k).Code + "") == 0)
                                    promotion.Details.remove(k);

                            gson = new Gson();
                            orderProduct.Details = gson.toJson(promotion.Details);
                            files.add(orderProduct);
                        }

                        break;
                    case 4:
                        // Same line as SubKindJ 1. Afterwards detail 0's TJ is rewritten and the
                        // other details' TJ values are cleared, before the JSON is taken.
                        if (promotion.Details.size() > 0) {
                            kalaName = pdb.getKalaName(promotion.Details.get(0).Code + "");
                            mbna = pdb.getMbnaWithProductCodeNumber(promotion.Details.get(0).Code + "");
                            if (mbna == 0) break;
                            orderProduct = new OrderProduct();
                            orderProduct.Maliat = 0;
                            orderProduct.JKind = SubKindJ;
                            orderProduct.MTF = 0.0;
                            orderProduct.MTF1 = 0.0;
                            orderProduct.slavePrice = "" + String.valueOf(Long.valueOf(0 + "")) + "";
                            orderProduct.Type = String.valueOf(Long.valueOf(1 + ""));
                            orderProduct.promotionnNo = String.valueOf(promotion.CodeT);
                            orderProduct.Avarez = 0;
                            orderProduct.KindJ = KindJ;
                            orderProduct.IsMaliat = 0;//kalaiTakhfifi
                            orderProduct.allT = "" + (double) promotion.Details.get(0).TJ;
                            orderProduct.masterT = String.valueOf((double) (promotion.Details.get(0).TJ / mbna));
                            orderProduct.slaveT = String.valueOf((double) (promotion.Details.get(0).TJ % mbna));
                            orderProduct.kala = promotion.Details.get(0).Code + "";
                            orderProduct.kalaName = kalaName + "";
                            orderProduct.MGP = 0L;
                            orderProduct.BuyerCode = Long.valueOf(buyer_code) + "";
                            orderProduct.ModatOmde = 0;
                            orderProduct.ModatKhorde = 0;
                            orderProduct.OrderNum = ordernum;
                            orderProduct.TF = 0.0;
                            orderProduct.TF1 = 100.0;
                            mGP = pdb.getPriceGroup(noeForush + "", promotion.Details.get(0).Code);
                            orderProduct.OriginalPrice = Long.parseLong(ProductQuickAddDialog.calculatePrice(mGP + "", mbna + "", 0 + "", orderProduct.slaveT + "", orderProduct.masterT + "").get("price"));
                            orderProduct.MTF1 = (double) orderProduct.OriginalPrice;
                            orderProduct.price = ((promotion.Details.get(0).KindF == 0) ? orderProduct.OriginalPrice : 1) + "";
                            orderProduct.slavePrice = String.valueOf(Long.valueOf(mGP + ""));

                            for (int k = promotion.Details.size() - 1; k >= 0; k--) {
                                // mbna is reassigned in this loop. Because k = 0 is read last, and
                                // detail 0 survives (its count was checked non-zero above), mbna
                                // ends as detail 0's unit count again.
                                mbna = pdb.getMbnaWithProductCodeNumber(promotion.Details.get(k).Code + "");
                                if (mbna == 0)
                                    promotion.Details.remove(k);
                            }
                            // MKind 1 leaves TJ as it is. Any other MKind converts TJ to whole
                            // master units, for example 25 / 12 = 2. The line's own quantities
                            // were set from the original TJ earlier, so only the JSON sees the
                            // converted value.
                            if (promotion.Details.get(0).MKind == 1)
                                promotion.Details.get(0).TJ = promotion.Details.get(0).TJ;
                            else
                                promotion.Details.get(0).TJ = promotion.Details.get(0).TJ / mbna;

                            // Only detail 0 keeps a quantity in the serialized list; every later
                            // detail is serialized with TJ 0.
                            for (int j = 1; j < promotion.Details.size(); j++) {
                                promotion.Details.get(j).TJ = 0;
                            }

                            gson = new Gson();
                            orderProduct.Details = gson.toJson(promotion.Details);
                            files.add(orderProduct);
                        }
                        break;
                }
                break;
            case 7:
                // Walks every CynoDor order line against every detail. A detail whose code equals
                // the kala of several lines yields one new line per match.
                for (int m = 0; m < Master.getInstance().getGrOrderForCynoDorList().size(); m++) {
                    for (int k = 0; k < promotion.Details.size(); k++) {
                        if ((promotion.Details.get(k).Code + "").equals(Master.getInstance().getGrOrderForCynoDorList().get(m).kala)) {
                            String kalaName = pdb.getKalaName(promotion.Details.get(k).Code + "");
                            int mbna = pdb.getMbnaWithProductCodeNumber(promotion.Details.get(k).Code + "");
                            // A zero unit count ends both loops and the whole method, returning
                            // only the lines built so far, with Details unfiltered for this match.
                            if (mbna == 0) return files;
                            orderProduct = new OrderProduct();
                            orderProduct.Maliat = 0;
                            orderProduct.MTF = 0.0;
                            // MTF1 is set again from OriginalPrice further down. That makes the
                            // price below OriginalPrice - 0 - OriginalPrice.
                            orderProduct.MTF1 = 0.0;
                            orderProduct.JKind = SubKindJ;
                            orderProduct.slavePrice = "" + String.valueOf(Long.valueOf(0 + "")) + "";
                            orderProduct.Type = String.valueOf(Long.valueOf(1 + ""));
                            orderProduct.promotionnNo = String.valueOf(promotion.CodeT + "");
                            orderProduct.Avarez = 0;
                            orderProduct.KindJ = KindJ;
                            orderProduct.IsMaliat = 0;//kalaiTakhfifi
                            orderProduct.allT = "" + (double) promotion.Details.get(k).TJ;
                            orderProduct.masterT = ((double) (promotion.Details.get(k).TJ / mbna)) + "";
                            orderProduct.slaveT = ((double) (promotion.Details.get(k).TJ % mbna)) + "";
                            orderProduct.kala = promotion.Details.get(k).Code + "";
                            orderProduct.kalaName = kalaName;
                            orderProduct.MGP = 0L;
                            orderProduct.BuyerCode = Long.valueOf(buyer_code) + "";
                            orderProduct.ModatOmde = 0;
                            orderProduct.ModatKhorde = 0;
                            orderProduct.OrderNum = ordernum;
                            orderProduct.TF = 0.0;
                            orderProduct.TF1 = 100.0;
                            int mGP = pdb.getPriceGroup(noeForush + "", promotion.Details.get(k).Code);
                            orderProduct.OriginalPrice = Long.parseLong(ProductQuickAddDialog.calculatePrice(mGP + "", mbna + "", 0 + "", orderProduct.slaveT + "", orderProduct.masterT + "").get("price"));
                            orderProduct.MTF1 = (double) orderProduct.OriginalPrice;
                            // With MTF 0 and MTF1 equal to OriginalPrice the result is always
                            // zero. Because the arithmetic mixes a long and doubles, the text is
                            // "0.0"; for example, 5000 - 0.0 - 5000.0 gives "0.0".
                            orderProduct.price = String.valueOf(orderProduct.OriginalPrice - orderProduct.MTF - orderProduct.MTF1);
                            orderProduct.slavePrice = String.valueOf(Long.valueOf(mGP + ""));

                            // Filtering runs on every match while k is still walking Details, so
                            // later matches see the shortened list.
                            for (int i = promotion.Details.size() - 1; i >= 0; i--)
                                if (pdb.getMbnaWithProductCodeNumber(promotion.Details.get(i).Code + "") == 0)
                                    promotion.Details.remove(i);

                            Gson gson = new Gson();
                            orderProduct.Details = gson.toJson(promotion.Details);
                            files.add(orderProduct);

                        }
                    }
                }
                break;
        }
        return files;

    }

    /**
     * Follows the same KindJ and SubKindJ dispatch as getOrderItemKol. For kinds 1, 4 and 6 it
     * marks each line with is_riali and KindJ_Riali 5. SubKindJ 4 also handles promotion.Kol and
     * gives the quantity to a detail with enough stock. Case 7 reads and decrements Master's
     * GrOrderList.
     */
    public static ArrayList<OrderProduct> getOrderItem(Context context, int KindJ, int SubKindJ, Promotion promotion, String buyer_code, long ordernum, String noeForush) {
        ArrayList<OrderProduct> files = new ArrayList<>();
        OrderProduct orderProduct = new OrderProduct();
        ProductDBAdapter pdb = new ProductDBAdapter(context);
        switch (KindJ) {
            case 1:
            case 4:
            case 6:
                switch (SubKindJ) {
                    case 0:
                    case 3:
                        // As in the other method, SubKindJ 0 and 3 need at least one detail;
                        // get(0) on an empty list throws.
                        String kalaName = pdb.getKalaName(promotion.Details.get(0).Code + "");
                        int mbna = pdb.getMbnaWithProductCodeNumber(promotion.Details.get(0).Code + "");
                        if (mbna == 0) break;
                        orderProduct = new OrderProduct();
                        orderProduct.Maliat = 0;
                        orderProduct.MTF = 0.0;
                        orderProduct.slavePrice = "" + String.valueOf(Long.valueOf(0 + "")) + "";
                        orderProduct.Type = String.valueOf(Long.valueOf(1 + ""));
                        orderProduct.promotionnNo = String.valueOf(promotion.CodeT);
                        orderProduct.Avarez = 0;
                        orderProduct.KindJ = KindJ;
                        orderProduct.is_riali = true;
                        // Every line these kinds produce carries is_riali true and KindJ_Riali 5.
                        // Case 7 below sets neither.
                        orderProduct.KindJ_Riali = 5;
                        orderProduct.IsMaliat = 0;
                        orderProduct.allT = "" + (double) (promotion.Details.get(0).TJ);
                        // Same split as before: TJ 25 with mbna 12 gives masterT "2.0" and slaveT
                        // "1.0". The integer division happens before the double cast.
                        orderProduct.masterT = (double) (promotion.Details.get(0).TJ / mbna) + "";
                        orderProduct.slaveT = (double) (promotion.Details.get(0).TJ % mbna) + "";
                        orderProduct.kala = promotion.Details.get(0).Code + "";
                        orderProduct.kalaName = kalaName;
                        orderProduct.MGP = 0L;
                        orderProduct.JKind = SubKindJ;
                        orderProduct.BuyerCode = Long.valueOf(buyer_code) + "";
                        orderProduct.ModatOmde = 0;
                        orderProduct.ModatKhorde = 0;
                        orderProduct.OrderNum = ordernum;
                        orderProduct.TF = 0.0;
                        orderProduct.TF1 = 100.0;
                        int mGP = pdb.getPriceGroup(noeForush + "", promotion.Details.get(0).Code);
                        orderProduct.OriginalPrice = Long.parseLong(ProductQuickAddDialog.calculatePrice(mGP + "", mbna + "", 0 + "", orderProduct.slaveT + "", orderProduct.masterT + "").get("price"));
                        orderProduct.MTF1 = (double) orderProduct.OriginalPrice;
                        orderProduct.price = ((promotion.Details.get(0).KindF == 0) ? orderProduct.OriginalPrice : 1) + "";
                        // slavePrice ends up as the price group number, written with Long's
                        // formatting, for example "3".
                        orderProduct.slavePrice = (long) mGP + "";

                        for (int k = promotion.Details.size() - 1; k >= 0; k--)
                            if (pdb.getMbnaWithProductCodeNumber(promotion.Details.get(k).Code + "") == 0)
                                promotion.Details.remove(k);

                        Gson gson = new Gson();
                        orderProduct.Details = gson.toJson(promotion.Details);
                        files.add(orderProduct);
                        break;
                    case 2:

                        for (int x = 0; x < promotion.Details.size(); x++) {
                            kalaName = pdb.getKalaName(promotion.Details.get(x).Code + "");
                            mbna = pdb.getMbnaWithProductCodeNumber(promotion.Details.get(x).Code + "");
                            if (mbna == 0) continue;
                            orderProduct = new OrderProduct();
                            orderProduct.Maliat = 0;
                            orderProduct.JKind = SubKindJ;
                            orderProduct.MTF = 0.0;
                            orderProduct.slavePrice = "" + String.valueOf(Long.valueOf(0 + "")) + "";
                            orderProduct.Type = String.valueOf(Long.valueOf(1 + ""));
                            orderProduct.promotionnNo = String.valueOf(promotion.CodeT);
                            orderProduct.Avarez = 0;
                            orderProduct.KindJ = KindJ;
                            orderProduct.is_riali = true;
                            orderProduct.KindJ_Riali = 5;
                            orderProduct.IsMaliat = 0;//kalaiTakhfifi
                            orderProduct.allT = "" + (double) promotion.Details.get(x).TJ;
                            orderProduct.masterT = (double) (promotion.Details.get(x).TJ / mbna) + "";
                            orderProduct.slaveT = (double) (promotion.Details.get(x).TJ % mbna) + "";
                            orderProduct.kala = promotion.Details.get(x).Code + "";

                            orderProduct.kalaName = kalaName;
                            orderProduct.MGP = 0L;
                            orderProduct.BuyerCode = Long.valueOf(buyer_code) + "";
                            orderProduct.ModatOmde = 0;
                            orderProduct.ModatKhorde = 0;
                            orderProduct.OrderNum = ordernum;
                            orderProduct.TF = 0.0;
                            orderProduct.TF1 = 100.0;
                            mGP = pdb.getPriceGroup(noeForush + "", promotion.Details.get(x).Code);
                            orderProduct.OriginalPrice = Long.parseLong(ProductQuickAddDialog.calculatePrice(mGP + "", mbna + "", 0 + "", orderProduct.slaveT + "", orderProduct.masterT + "").get("price"));
                            orderProduct.MTF1 = (double) orderProduct.OriginalPrice;
                            orderProduct.price = ((promotion.Details.get(x).KindF == 0) ? orderProduct.OriginalPrice : 1) + "";
                            orderProduct.slavePrice = (long) mGP + "";
                            for (int k = promotion.Details.size() - 1; k >= 0; k--)
                                if (pdb.getMbnaWithProductCodeNumber(promotion.Details.get(k).Code + "") == 0) {
                                    promotion.Details.remove(k);
                                    // Keeps x on the same detail after an earlier entry is
                                    // removed, exactly as in the other builder.
                                    if (k < x) x--;
                                }
                            gson = new Gson();
                            orderProduct.Details = gson.toJson(promotion.Details);
                            files.add(orderProduct);
                        }
                        break;
                    case 1:
                        if (promotion.Details.size() > 0) {
                            kalaName = pdb.getKalaName(promotion.Details.get(0).Code + "");
                            mbna = pdb.getMbnaWithProductCodeNumber(promotion.Details.get(0).Code + "");
                            if (mbna == 0) break;
                            orderProduct = new OrderProduct();
                            orderProduct.Maliat = 0;
                            orderProduct.MTF = 0.0;
                            orderProduct.MTF1 = 0.0;
                            orderProduct.JKind = SubKindJ;
                            orderProduct.slavePrice = "" + String.valueOf(Long.valueOf(0 + "")) + "";
                            orderProduct.Type = String.valueOf(Long.valueOf(1 + ""));
                            orderProduct.promotionnNo = String.valueOf(promotion.CodeT);
                            orderProduct.Avarez = 0;
                            orderProduct.KindJ = KindJ;
                            orderProduct.is_riali = true;
                            orderProduct.KindJ_Riali = 5;
                            orderProduct.IsMaliat = 0;//kalaiTakhfifi
                            orderProduct.allT = "" + (double) promotion.Details.get(0).TJ;
                            orderProduct.masterT = (double) (promotion.Details.get(0).TJ / mbna) + "";
                            orderProduct.slaveT = (double) (promotion.Details.get(0).TJ % mbna) + "";
                            orderProduct.kala = promotion.Details.get(0).Code + "";
                            orderProduct.kalaName = kalaName;
                            orderProduct.MGP = 0L;
                            orderProduct.BuyerCode = Long.valueOf(buyer_code) + "";
                            orderProduct.ModatOmde = 0;
                            orderProduct.ModatKhorde = 0;
                            orderProduct.OrderNum = ordernum;
                            orderProduct.TF = 0.0;
                            orderProduct.TF1 = 100.0;
                            mGP = pdb.getPriceGroup(noeForush + "", promotion.Details.get(0).Code);
                            orderProduct.OriginalPrice = Long.parseLong(ProductQuickAddDialog.calculatePrice(mGP + "", mbna + "", 0 + "", orderProduct.slaveT + "", orderProduct.masterT + "").get("price"));
                            orderProduct.MTF1 = (double) orderProduct.OriginalPrice;
                            orderProduct.price = ((promotion.Details.get(0).KindF == 0) ? orderProduct.OriginalPrice : 1) + "";
                            orderProduct.slavePrice = (long) mGP + "";

                            for (int k = promotion.Details.size() - 1; k >= 0; k--)
                                if (pdb.getMbnaWithProductCodeNumber(promotion.Details.get(k).Code + "") == 0)
                                    promotion.Details.remove(k);

                            gson = new Gson();
                            orderProduct.Details = gson.toJson(promotion.Details);
                            files.add(orderProduct);
                        }

                        break;
                    case 4:
                        // Guarded by the size check; an empty Details list produces no line.
                        if (promotion.Details.size() > 0) {
                            kalaName = pdb.getKalaName(promotion.Details.get(0).Code + "");
                            mbna = pdb.getMbnaWithProductCodeNumber(promotion.Details.get(0).Code + "");
                            if (mbna == 0) break;
                            orderProduct = new OrderProduct();
                            orderProduct.Maliat = 0;
                            orderProduct.JKind = SubKindJ;
                            orderProduct.MTF = 0.0;
                            orderProduct.MTF1 = 0.0;
                            orderProduct.slavePrice = "" + String.valueOf(Long.valueOf(0 + "")) + "";
                            orderProduct.Type = String.valueOf(Long.valueOf(1 + ""));
                            orderProduct.promotionnNo = promotion.CodeT + "";
                            orderProduct.Avarez = 0;
                            orderProduct.KindJ = KindJ;
                            orderProduct.is_riali = true;
                            orderProduct.KindJ_Riali = 5;
                            orderProduct.IsMaliat = 0;//kalaiTakhfifi
                            // Kol is copied to the line. Kol 2 means TJ counts master units
                            // instead of single items.
                            orderProduct.Kol = promotion.Kol;
                            if (promotion.Kol == 2) {//Total
                                // With Kol 2, TJ is whole master units: TJ 3 with mbna 12 gives
                                // allT "36.0", masterT "3.0" and slaveT "0.0".
                                orderProduct.allT = "" + (double) (promotion.Details.get(0).TJ * mbna);
                                orderProduct.masterT = (double) promotion.Details.get(0).TJ  + "";
                                orderProduct.slaveT = "0.0";
                            } else {
                                orderProduct.allT = "" + (double) promotion.Details.get(0).TJ;
                                // Otherwise TJ counts single items and is split as usual, for
                                // example 25 with mbna 12 gives "2.0" and "1.0".
                                orderProduct.masterT = (double) (promotion.Details.get(0).TJ / mbna) + "";
                                orderProduct.slaveT = (double) (promotion.Details.get(0).TJ % mbna) + "";
                            }
                            orderProduct.kala = promotion.Details.get(0).Code + "";
                            orderProduct.kalaName = kalaName;
                            orderProduct.MGP = 0L;
                            orderProduct.BuyerCode = Long.valueOf(buyer_code) + "";
                            orderProduct.ModatOmde = 0;
                            orderProduct.ModatKhorde = 0;
                            orderProduct.OrderNum = ordernum;
                            orderProduct.TF = 0.0;
                            orderProduct.TF1 = 100.0;
                            mGP = pdb.getPriceGroup(noeForush + "", promotion.Details.get(0).Code);
                            // The price is computed from the master and slave strings set just
                            // above, so under Kol 2 it covers TJ full master units and no slave
                            // units.
                            orderProduct.OriginalPrice = Long.parseLong(ProductQuickAddDialog.calculatePrice(mGP + "", mbna + "", 0 + "", orderProduct.slaveT + "", orderProduct.masterT + "").get("price"));
                            orderProduct.MTF1 = (double) orderProduct.OriginalPrice;
                            orderProduct.price = ((promotion.Details.get(0).KindF == 0) ? orderProduct.OriginalPrice : 1) + "";
                            orderProduct.slavePrice = (long) mGP + "";

                            for (int k = promotion.Details.size() - 1; k >= 0; k--) {
                                if (pdb.getMbnaWithProductCodeNumber(promotion.Details.get(k).Code + "") == 0)
                                    promotion.Details.remove(k);
                            }
                            // Every branch here assigns TJ to itself, so detail 0 keeps its TJ
                            // unchanged. Unlike getOrderItemKol there is no division by mbna; the
                            // unit depends only on Kol.
                            if (promotion.Details.get(0).MKind == 1)
                                promotion.Details.get(0).TJ = promotion.Details.get(0).TJ;
                            else {
                                if (promotion.Kol == 2)//Total
                                    promotion.Details.get(0).TJ = promotion.Details.get(0).TJ;
                                else
                                    promotion.Details.get(0).TJ = promotion.Details.get(0).TJ;
                            }

                            // Clears the other details so that, before the stock search below,
                            // only detail 0 holds the count.
                            for (int j = 1; j < promotion.Details.size(); j++) {
                                promotion.Details.get(j).TJ = 0;
                            }

                            // give the whole promotion quantity to the first detail whose stock covers it
                            int PromotTotalCount = promotion.Details.get(0).TJ;
                            // With Kol 2 the count is in master units and each detail's stock is
                            // compared with getKalaMasterT, otherwise with getKalaAllT. The first
                            // detail whose stock is positive and at least the count takes the
                            // whole count, and detail 0 is zeroed. If none qualifies, detail 0
                            // keeps it. The line's kala, name and price were fixed from detail 0
                            // above and are not changed here, so the Details JSON can give the
                            // quantity to a different code than the line itself.
                            for (int j = 0; j < promotion.Details.size(); j++) {
                                long QtyDb = 0;
                                if (promotion.Kol == 2) {//Total
                                    QtyDb = pdb.getKalaMasterT(promotion.Details.get(j).Code + "");
                                    // Example with a count of 5: detail 0 has stock 3 and detail 1
                                    // has stock 8. Detail 0 fails because 5 > 3, detail 1 passes,
                                    // so detail 1 gets TJ 5 and detail 0 is set to 0.
                                    if (QtyDb > 0 && PromotTotalCount <= QtyDb) {
                                        // Detail 0 already holds this count; assigning it again
                                        // when j is 0 changes nothing.
                                        promotion.Details.get(j).TJ = PromotTotalCount;
                                        if (j != 0)
                                            promotion.Details.get(0).TJ = 0;
                                        break;
                                    }
                                } else {
                                    QtyDb = pdb.getKalaAllT(promotion.Details.get(j).Code + "");
                                    if (QtyDb > 0 && PromotTotalCount <= QtyDb) {
                                        promotion.Details.get(j).TJ = PromotTotalCount;
                                        if (j != 0)
                                            promotion.Details.get(0).TJ = 0;
                                        break;
                                    }
                                }
                            }

                            gson = new Gson();
                            orderProduct.Details = gson.toJson(promotion.Details);
                            files.add(orderProduct);
                        }
                        break;
                }
                break;
            case 7:
                // Reads Master's getGrOrderList and its KalaCode field, while getOrderItemKol
                // reads the CynoDor list. Lines from this case are not marked is_riali.
                for (int m = 0; m < Master.getInstance().getGrOrderList().size(); m++) {

                    for (int k = 0; k < promotion.Details.size(); k++) {
                        if ((promotion.Details.get(k).Code + "").equals(Master.getInstance().getGrOrderList().get(m).KalaCode)) {
                            // The matched GrOrderList line's SlaveT is reduced by the promotion
                            // quantity before the unit-count check. The reduction therefore stays
                            // even if the method returns just below. Example: SlaveT 10 and TJ 2
                            // leave 8.
                            Master.getInstance().getGrOrderList().get(m).SlaveT = Master.getInstance().getGrOrderList().get(m).SlaveT - promotion.Details.get(k).TJ;
                            String kalaName = pdb.getKalaName(promotion.Details.get(k).Code + "");
                            int mbna = pdb.getMbnaWithProductCodeNumber(promotion.Details.get(k).Code + "");
                            // Returns at once with the lines built so far; later matches get
                            // neither a line nor a SlaveT reduction.
                            if (mbna == 0) return files;
                            orderProduct = new OrderProduct();
                            orderProduct.Maliat = 0;
                            orderProduct.MTF = 0.0;
                            orderProduct.MTF1 = 0.0;
                            orderProduct.JKind = SubKindJ;
                            orderProduct.slavePrice = "" + String.valueOf(Long.valueOf(0 + "")) + "";
                            orderProduct.Type = String.valueOf(Long.valueOf(1 + ""));
                            orderProduct.promotionnNo = String.valueOf(promotion.CodeT + "");
                            orderProduct.Avarez = 0;
                            orderProduct.KindJ = KindJ;
                            orderProduct.IsMaliat = 0;//kalaiTakhfifi
                            orderProduct.allT = "" + (double) promotion.Details.get(k).TJ;
                            orderProduct.masterT = (double) (promotion.Details.get(k).TJ / mbna) + "";
                            orderProduct.slaveT = (double) (promotion.Details.get(k).TJ % mbna) + "";
                            orderProduct.kala = promotion.Details.get(k).Code + "";
                            orderProduct.kalaName = kalaName;
                            orderProduct.MGP = 0L;
                            orderProduct.BuyerCode = Long.valueOf(buyer_code) + "";
                            orderProduct.ModatOmde = 0;
                            orderProduct.ModatKhorde = 0;
                            orderProduct.OrderNum = ordernum;
                            orderProduct.TF = 0.0;
                            orderProduct.TF1 = 100.0;
                            int mGP = pdb.getPriceGroup(noeForush + "", promotion.Details.get(k).Code);
                            orderProduct.OriginalPrice = Long.parseLong(ProductQuickAddDialog.calculatePrice(mGP + "", mbna + "", 0 + "", orderProduct.slaveT + "", orderProduct.masterT + "").get("price"));
                            orderProduct.MTF1 = (double) orderProduct.OriginalPrice;
                            // As in the CynoDor variant, OriginalPrice minus 0.0 minus itself
                            // always gives "0.0".
                            orderProduct.price = orderProduct.OriginalPrice - orderProduct.MTF - orderProduct.MTF1 + "";
                            orderProduct.slavePrice = (long) mGP + "";

                            // Runs on each match, so Details can shrink while k is still iterating
                            // over it.
                            for (int i = promotion.Details.size() - 1; i >= 0; i--)
                                if (pdb.getMbnaWithProductCodeNumber(promotion.Details.get(i).Code + "") == 0)
                                    promotion.Details.remove(i);

                            Gson gson = new Gson();
                            orderProduct.Details = gson.toJson(promotion.Details);
                            files.add(orderProduct);

                        }
                    }

                }

                break;
        }
        return files;

    }

    /**
     * Copies promotion values onto the CynoDor order lines whose kala equals the promotion code,
     * changing those lines in place.
     */
    public static ArrayList<OrderProduct> convertPromotionToOrderKol(Context c2, String buyer_code, long ordernum, String noeForush, List<PromotionKol> promotionList) {
        // Only newly created lines are returned. Matching lines in Master's CynoDor list are
        // updated in place and are not part of the result.
        ArrayList<OrderProduct> orderKalaList = new ArrayList<>();
        for (PromotionKol prom : promotionList) {
            // found is reset for each promotion. It records whether any line in Master's CynoDor
            // list had this code.
            boolean found = false;
            for (int k = 0; k < Master.getInstance().getGrOrderForCynoDorList().size(); k++) {
                // Every line whose kala equals the code is updated, so duplicate lines for one
                // code all receive the same values.
                if (Master.getInstance().getGrOrderForCynoDorList().get(k).kala.equals(prom.Code)) {
                    // KindJ, Maliat and Avarez are stored as strings and parsed here. Non-numeric
                    // text throws NumberFormatException and stops the whole conversion.
                    Master.getInstance().getGrOrderForCynoDorList().get(k).KindJ = Integer.parseInt(prom.KindJ);
                    Master.getInstance().getGrOrderForCynoDorList().get(k).price = prom.Price;
                    Master.getInstance().getGrOrderForCynoDorList().get(k).Maliat = Integer.parseInt(prom.Maliat);
                    Master.getInstance().getGrOrderForCynoDorList().get(k).Avarez = Integer.parseInt(prom.Avarez);
                    // Existing lines get masterT and slaveT but not allT, TF or MTF. New lines
                    // below also copy AllT, TF and MTF.
                    Master.getInstance().getGrOrderForCynoDorList().get(k).masterT = prom.MasterT;
                    Master.getInstance().getGrOrderForCynoDorList().get(k).slaveT = prom.SlaveT;
                    found = true;
                } else if (!found && k == Master.getInstance().getGrOrderForCynoDorList().size() - 1) {
                    OrderProduct orderProduct = new OrderProduct();
                    orderProduct.kala = prom.Code;
                    orderProduct.kalaName = prom.Name;
                    orderProduct.slaveT = prom.SlaveT;
                    orderProduct.masterT = prom.MasterT;
                    orderProduct.allT = prom.AllT;
                    orderProduct.KindJ = Integer.parseInt(prom.KindJ);
                    orderProduct.price = prom.Price;
                    orderProduct.Avarez = Integer.parseInt(prom.Avarez);
                    orderProduct.Maliat = Integer.parseInt(prom.Maliat);
                    // TF and MTF are parsed as doubles; non-numeric text throws
                    // NumberFormatException.
                    orderProduct.TF = Double.parseDouble(prom.TF);
                    orderProduct.MTF = Double.parseDouble(prom.MTF);
                    orderKalaList.add(orderProduct);
                }

            }

        }
        return orderKalaList;
    }

    /**
     * Kinds 1, 4 and 6 produce new lines through getOrderItem, and they are the only source of the
     * returned list. Kinds 2, 3 and 5 only change the existing CynoDor order lines in Master.
     * Other kinds are ignored.
     */
    public static ArrayList<OrderProduct> convertPromotionToOrder(Context c2, String buyer_code, long ordernum, String noeForush, List<Promotion> promotionList) {
        // This list lives for the whole call, so codes are merged across all promotions of kinds
        // 2, 3 and 5, not just within one.
        ArrayList<PromotionDetail> details = new ArrayList<>();
        ArrayList<OrderProduct> orderKalaList = new ArrayList<>();
        for (Promotion prom : promotionList) {
            switch (prom.Kind) {
                case 1:
                case 4:
                case 6: {
                    // Each promotion's JKind is passed as the SubKindJ that getOrderItem switches
                    // on.
                    ArrayList<OrderProduct> orderproductList = getOrderItem(c2, prom.Kind, prom.JKind, prom, buyer_code, ordernum, noeForush);
                    if (orderproductList != null) {
                        orderKalaList.addAll(orderproductList);
                    }
                    break;
                }
                case 2:
                case 3:
                case 5:
                    // details with the same code are merged and their discounts summed
                    int prevCount = details.size();
                    for (int k = 0; k < prom.Details.size(); k++) {
                        boolean repeated = false;
                        int index = 0;
                        for (int m = 0; m < details.size(); m++) {
                            // Codes are compared with ==, and the first entry with the same code
                            // wins.
                            if (details.get(m).Code == prom.Details.get(k).Code) {
                                repeated = true;
                                index = m;
                                break;
                            }
                        }
                        if (!repeated) {
                            // The PromotionDetail object itself is stored, not a copy. The DT sums
                            // below therefore also change the objects in prom.Details, which the
                            // apply loop reads.
                            details.add(prom.Details.get(k));
                            // Adds the DT of later same-code details in this promotion to the
                            // first one. Example: codes [A with DT 5, A with DT 3] leave the first
                            // A with DT 8.
                            for (int m = k + 1; m < prom.Details.size(); m++) {
                                if (details.get(details.size() - 1).Code == prom.Details.get(m).Code) {

                                    details.get(details.size() - 1).DT = details.get(details.size() - 1).DT + prom.Details.get(m).DT;
                                }
                            }
                        } else {
                            // Only entries from earlier promotions take this detail's DT. A repeat
                            // inside the current promotion is skipped because its DT was already
                            // added forward. Example: a later promotion with A and DT 2 raises the
                            // stored A from 8 to 10.
                            if (index < prevCount && details.get(index).Code == prom.Details.get(k).Code) {
                                details.get(index).DT = details.get(index).DT + prom.Details.get(k).DT;
                            }
                        }
                    }
                    // apply the discount to the matching order lines
                    for (int m = 0; m < Master.getInstance().getGrOrderForCynoDorList().size(); m++) {
                        for (int k = 0; k < prom.Details.size(); k++) {
                            if (Master.getInstance().getGrOrderForCynoDorList().get(m).kala.equals(prom.Details.get(k).Code + "")) {
                                OrderProduct orderProduct = Master.getInstance().getGrOrderForCynoDorList().get(m);
                                // The promotion's Kind is written to JKind, not to KindJ.
                                orderProduct.JKind = prom.Kind;
                                orderProduct.KindJ_Riali = 6;
                                orderProduct.is_riali = true;
                                // Each applied promotion appends its CodeT after a comma, so a
                                // line touched by two promotions lists both.
                                orderProduct.promotionnNo = orderProduct.promotionnNo + "," + prom.CodeT;
                                orderProduct.MTF1 = 0.0;
                                orderProduct.MTF = prom.Details.get(k).Price;
                                // A positive DT is taken as the discount percent. Otherwise the
                                // percent is derived from the amount and the line's current price,
                                // before that price is reduced. Example: Price 2000 on a price of
                                // "20000" gives TF 10.0.
                                orderProduct.TF = prom.Details.get(k).DT > 0 ? (double) prom.Details.get(k).DT
                                        : prom.Details.get(k).Price / RegxClass.parseDouble(orderProduct.price) * 100;
                                // Subtracts the discount amount from the price. The double
                                // arithmetic makes the text look like "18000.0" for 20000 minus
                                // 2000.
                                orderProduct.price = "" + (RegxClass.parseLong(orderProduct.price) - orderProduct.MTF1 - orderProduct.MTF);
                                // Maliat and avarez are recomputed from the discounted price and
                                // truncated to int by the cast.
                                orderProduct.Maliat = (int) getMaliatOrAvarez(c2, "" + orderProduct.kala, "" + orderProduct.price, false, buyer_code);
                                orderProduct.Avarez = (int) getMaliatOrAvarez(c2, "" + orderProduct.kala, "" + orderProduct.price, true, buyer_code);
                                // A discount larger than the price is clamped to "0". At price 0
                                // getMaliatOrAvarez returns 0 for both amounts, so maliat and
                                // avarez become 0 as well.
                                if (RegxClass.parseLong(orderProduct.price) < 0) {
                                    orderProduct.price = "" + String.valueOf(Long.valueOf(0 + ""));
                                    orderProduct.Maliat = (int) getMaliatOrAvarez(c2, "" + orderProduct.kala, "" + orderProduct.price, false, buyer_code);
                                    orderProduct.Avarez = (int) getMaliatOrAvarez(c2, "" + orderProduct.kala, "" + orderProduct.price, true, buyer_code);
                                }
                            }
                        }
                        // Runs for every line in the CynoDor list on each promotion of these
                        // kinds, whether or not any detail matched it.
                        Master.getInstance().getGrOrderForCynoDorList().get(m).KindJ_Riali = 6;
                        Master.getInstance().getGrOrderForCynoDorList().get(m).is_riali = true;
                    }
                    break;
            }
        }

        // Holds only lines from kinds 1, 4 and 6; every change made by kinds 2, 3 and 5 is visible
        // only through Master's list.
        return orderKalaList;
    }
}
