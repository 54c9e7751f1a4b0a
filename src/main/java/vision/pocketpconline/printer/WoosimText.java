/*
 * Builds fixed-width receipt text for a 36-column printer from the local order, payment and buyer
 * tables, and passes it with a logo file to a PrintClass. PrintMethod2inch is the entry point. It
 * writes the slogan and balance rows, then a receipts table for some user roles. It then appends
 * the back-order section from textBackOrder and the sale section from textOrder or textOrderType2,
 * chosen by the PdaPrintType setting. Each labelled row pads a label and an amount toward 36
 * columns, and the MapToAscii printer setting decides which of the two comes first. In each
 * section the summary rows come before the item rows, and the buyer details, company contact rows
 * and company name are appended last.
 */
package vision.pocketpconline.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import buyer.adapter.DB.BuyerDBAdapter;

import com.db.visionw.models.OrdersDetailDao;
import com.telnoria.library.AppendLog;

import hold.SysFields;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import main.adapter.DB.SysDBAdaptor;

import net.teltator.Utils.VisionUtil;
import net.teltator.Utils.convert;
import net.teltator.model.entity.OrderProduct;

import order.adapter.DB.FactorReqeustDBAdapter;

import pay.adapter.DB.Sabt_Daryafti_DB_Adapter;

import product.adapter.DB.ProductDBAdapter;

import vision.classes.AppSetting;
import vision.classes.RegxClass;
import vision.pocketpconline.R;

/**
 * Holds only static methods and no fields, so there is no shared state between calls; each method
 * creates its own database adapters and reads the printer setting itself.
 */
public class WoosimText {


    /**
     * Returns a run of num spaces; a zero or negative num skips the loop and gives an empty
     * string.
     */
    public static  String getEmptyChar(int num) {
        String sign = "";
        for (int i = 0; i < num; i++) {
            sign += " ";
        }
        return sign;
    }

    /**
     * Assembles the whole receipt and sends it in a single PrintData call, with the map key "img"
     * holding the logo file and "data" holding the text. FactorCode and BuyerCode must be numeric
     * text, since several calls parse them with Long.parseLong. Any exception inside the try block
     * is logged with AppendLog and shown as a long Toast, and in that case nothing is sent to the
     * printer.
     */
    public static void PrintMethod2inch(Context context, List<OrdersDetailDao> odr, String FactorCode, String BuyerCode, String BuyerName, PrintClass printClass, File logo) {
        String slogan = "";
        SysDBAdaptor sdb = new SysDBAdaptor();
        HashMap<String, Object> fields = new HashMap<String, Object>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bundled drawable is decoded only as a gate: if decoding gives null the method
        // returns before any query runs or anything is printed.
        Bitmap Logo1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo1, options);

        if (Logo1 == null) {
            return;
        }
        // The logo that reaches the printer is the File argument, not the drawable decoded above.
        fields.put("img", logo);
        sdb.fetchValue(SysFields.PdaPrinterSize);

        // When true, each row is written label first and amount last; when false the order is
        // mirrored and the colon sits on the other side of the label.
        boolean mapToASCII = AppSetting.getPrinter(context).MapToAscii;


        List<Sabt_Daryafti_DB_Adapter.daryaftilistEnity> ReadeLst;

        try {
            SysDBAdaptor ds = new SysDBAdaptor(context);
            AppSetting.getHotSale(context);
            // The slogan is read from the system settings table and decides the layout of the
            // first rows below.
            slogan = ds.fetchValue(SysFields.Slogan);
            String vtr = "\n\n\n";
            Sabt_Daryafti_DB_Adapter Rader = new Sabt_Daryafti_DB_Adapter(context);
            // Receipts recorded against this factor. Their prices are summed into SumtotalRid,
            // which lowers the factor balance and also fills the receipts table further down; an
            // empty list leaves the sum at zero.
            ReadeLst = Rader.daryaftilist(FactorCode);
            long SumtotalRid = 0;
            if (ReadeLst.size() > 0) {
                for (Sabt_Daryafti_DB_Adapter.daryaftilistEnity d : ReadeLst) {
                    SumtotalRid = SumtotalRid + RegxClass.parseLong(d.price);
                }
            }


            FactorReqeustDBAdapter ORdpb = new FactorReqeustDBAdapter(context);
            // The previous-price total is taken as an absolute value, so its stored sign does not
            // matter when it is subtracted below.
            long BaqiB = Math.abs(ORdpb.sumPrevPriceB(FactorCode, BuyerCode));
            long mali = ORdpb.sumMaliatAndAvarez(Long.parseLong(FactorCode));

            // Tax and extra charges plus the sale total for this factor and buyer form the
            // starting figure for the factor balance.
            long final_bf = mali + ORdpb.sumPriceWB(RegxClass.parseLong(FactorCode), RegxClass.parseLong(BuyerCode));
            long mtpr = Math.abs(ORdpb.sumPriceDiscountPromotion(Long.parseLong(FactorCode)));
            long finalTaKhif = ORdpb.sumPriceBDiscount(FactorCode, BuyerCode);
            ORdpb.sumPriceDiscountPromotionHajmi(Long.parseLong(FactorCode));
            ORdpb.sumPriceDiscountPromotionNaghdi(Long.parseLong(FactorCode));
            // Factor balance is the starting figure less the previous-price amount, its discount,
            // the receipts and the promotion discount. Example: mali 10,000 and sumPriceWB 200,000
            // give final_bf 210,000; with BaqiB 30,000, finalTaKhif 5,000, SumtotalRid 50,000 and
            // mtpr 15,000, final_bq is 110,000.
            long final_bq = final_bf - BaqiB - finalTaKhif - SumtotalRid - mtpr;

            // With the three newlines set at the start, six blank lines lead the text before the
            // slogan.
            vtr = vtr + "\n\n\n";
            // Long slogans are cut into rows of 35 characters. Each row is padded and then cut to
            // 35 characters, and the rows are appended last chunk first. An 80-character slogan
            // gives chunks starting at 70, then 35, then 0.
            if (slogan.length() > 36) {
                List<String> ss = new ArrayList<String>();
                // When the slogan length is an exact multiple of 35, the first chunk starts at the
                // end of the string and comes out as a row of 35 spaces.
                for (int i = slogan.length() / 35; i >= 0; i--) {
                    ss.add((slogan.substring(35 * i) + new String(new char[36]).replace("\0", " ")).substring(0, 35) + "\n");
                }
                String sl = "";
                for (String row : ss) {
                    sl = sl + row;
                }
                vtr = vtr + sl;
            }
            // Pads after the slogan so it sits near the middle of the line. A 10-character slogan
            // gets 13 spaces, and an empty slogan gets 18 spaces.
            if (slogan.length() <= 36) {
                vtr = vtr + slogan.trim();
                // Integer division drops the half: a 35-character slogan gets 18 - 17 = 1 space,
                // and a 36-character slogan gets none.
                vtr = vtr + getEmptyChar(18 - (((slogan.trim()).length()) / 2));
            }

            // The buyer's stored balance is held as text and parsed to a long, so it can be added
            // to the factor balance for the overall total row.
            long mande = RegxClass.parseLong(new BuyerDBAdapter(context).findBuyerWithBuyerCode(BuyerCode).getMandeh());

            vtr = vtr + "\n" + "====================================" + "\n";


            String Mln = " " +
                    (mapToASCII ? "مانده کل    :" : ":    مانده کل");
            // Overall balance is the factor balance plus the buyer's stored balance, formatted by
            // stToRial, with one trailing space as a margin.
            String Mlr = convert.stToRial("" + (final_bq + mande)) + " ";

            // Spaces needed to stretch label plus amount to 36 columns. Example: a 10-character
            // amount and a 14-character label leave 12 spaces. If the two together exceed 36, the
            // loop adds nothing and the row runs past the width.
            int lucalSp = 36 - Mlr.length() - Mln.length();
            String luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            // With MapToAscii off the amount is written first and the label last, the mirror of
            // the else branch; the padding between them is the same either way.
            if (!mapToASCII) {
                vtr = vtr + Mlr + luc + Mln;
            } else {
                vtr = vtr + Mln + luc + Mlr;
            }


            String Kmn = " " + (mapToASCII ? "مانده قبلی  :" : ":  مانده قبلی");
            // The buyer's stored balance gets its own row, laid out exactly like the overall row.
            String Kmr = convert.stToRial("" + (mande)) + " ";

            lucalSp = 36 - Kmr.length() - Kmn.length();
            luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                vtr = vtr + "\n" + Kmr + luc + Kmn;
            } else {
                vtr = vtr + "\n" + Kmn + luc + Kmr;
            }

            String Fmn = " " + (mapToASCII ? "مانده فاکتور :" : ":مانده فاکتور");
            // The factor balance alone gets the third row, so the three rows read overall, stored
            // and factor balance, and the first equals the sum of the other two.
            String Fmr = convert.stToRial("" + (final_bq)) + " ";

            lucalSp = 36 - Fmr.length() - Fmn.length();
            luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                vtr = vtr + "\n" + Fmr + luc + Fmn;
            } else {
                vtr = vtr + "\n" + Fmn + luc + Fmr;
            }
            // Closes the balance block with a separator; the receipts block below checks for this
            // ending.
            vtr = vtr + "\n" + "====================================" + "\n";


            // The receipts table is written only when VisionUtil reports a hot visitor or a
            // distributor and at least one receipt exists; otherwise the text goes straight on to
            // the back-order section.
            if ((VisionUtil.isHotVisitor(context) || VisionUtil.isCouldDistributer(context))) {
                if (ReadeLst.size() > 0) {
                    String total = String.valueOf(ReadeLst.size());
                    // The receipt count gets one leading space; both MapToAscii branches give the
                    // same text.
                    String tre = " " + total;
                    if (!mapToASCII) {
                        tre = " " + total;
                    }
                    String tmr = convert.stToRial("" + (SumtotalRid)) + " ";
                    int lucalSpf = 36 - tmr.length() - tre.length() - 3;
                    String lucf = "";
                    for (int i = 0; i < lucalSpf; i++) {
                        lucf = lucf.concat(" ");
                    }

                    // Adds a separator only when the text does not already end with one, so two
                    // separators never stand together. The balance block above already ends this
                    // way.
                    if (!vtr.endsWith("\n" + "====================================" + "\n")) {
                        vtr = vtr + "\n" + "====================================" + "\n";
                    }
                    // Totals row: the receipt sum sits in a 26-column field and the count is
                    // right-aligned in a 10-column field, or the mirror of that with MapToAscii.
                    // Example: a 9-character sum gets 17 spaces after it, and a count of " 3" gets
                    // 8 spaces before it. A sum over 26 characters makes substring throw in either
                    // layout, as does a count over 10 in this layout; the catch block reports it.
                    if (!mapToASCII) {
                        vtr = vtr + tmr + "                                                                                   "
                                .substring(0, 26 - tmr.length()) +
                                "                                                      "
                                        .substring(0, 10 - tre.length())
                                + tre + "\n";
                    } else {
                        vtr = vtr + (tre + "                                                                             ")
                                .substring(0, 10) + "                                                                                              "
                                .substring(0, 26 - tmr.length()) + tmr + "\n";
                    }
                    // Column heading for the totals row. It is appended after the row it labels,
                    // in keeping with the section order used throughout. The non-ASCII variant
                    // drops the outer spaces and widens the gap by one.
                    String tn = " تعداد   " + getEmptyChar(21) + "مجموع ";
                    vtr = vtr + (!mapToASCII ? "تعداد   " + getEmptyChar(22) + "مجموع" : tn);
                    vtr = vtr + "\n" + "====================================" + "\n";
                    if (ReadeLst.size() > 0) {
                        for (Sabt_Daryafti_DB_Adapter.daryaftilistEnity d : ReadeLst) {
                            // Receipt type is cut or padded to 7 columns and the number to 10.
                            // With MapToAscii off both are right-aligned instead, and there a type
                            // longer than 7 or a number longer than 10 makes substring throw.
                            String Tp = (d.Type + "                                                                  ").substring(0, 7);
                            String Ns = (d.num + "                                         ").substring(0, 10);
                            if (!mapToASCII) {
                                Tp = ("                                                                       ").substring(0, 7 - d.Type.length()) + d.Type;
                                Ns = ("                                                                        ").substring(0, 10 - d.num.length()) + d.num;
                            }
                            // With MapToAscii off the receipt amount is left-aligned in 18
                            // columns. With it on the amount is right-aligned in 10 columns, where
                            // an amount longer than 10 characters makes substring throw.
                            String bl = convert.stToRial("" + d.price);
                            if (!mapToASCII) {
                                bl = (bl + "                                                             ").substring(0, 18);
                            } else {
                                bl = ("                                                                         ").substring(0, 10 - bl.length()) + bl;
                            }

                            if (!mapToASCII) {
                                // Non-ASCII rows run amount, number, type; ASCII rows run type,
                                // number, amount, with single spaces at the ends.
                                vtr = vtr + bl + " " + Ns + Tp + "\n";
                            } else {
                                vtr = vtr + " " + Tp + Ns + " " + bl + " " + "\n";
                            }
                        }
                    }
                    tn = " نوع    شماره" + getEmptyChar(18) + "مبلغ ";
                    // Heading for the type, number and amount columns, written after the rows it
                    // describes.
                    vtr = vtr + (!mapToASCII ? "نوع    شماره" + getEmptyChar(20) + "مبلغ" : tn);
                    vtr = vtr + "\n" + "====================================" + "\n";
                    String spt = "";
                    for (int j = 0; j < 25; j++) {
                        spt = spt.concat(" ");
                    }
                    // Title row for the receipts block: 25 spaces on the side away from the title,
                    // then a blank line and a separator.
                    vtr = !mapToASCII ? vtr + spt + " دریافتی ها" + "\n\n====================================\n" :
                            vtr + " دریافتی ها" + spt + "\n\n" +
                                    "====================================" + "\n";
                }
            }



            vtr = vtr + textBackOrder(context, FactorCode, BuyerCode);
            // A PdaPrintType of "1" selects the layout that also shows the MasterT:SlaveT split on
            // each item line; any other value selects textOrder. The back-order text added just
            // above is empty when the factor has no back-order items.
            vtr = vtr + (new SysDBAdaptor(context).fetchValue(SysFields.PdaPrintType).equals("1") ?
                    textOrderType2(context, odr, FactorCode, BuyerCode, BuyerName) : textOrder(context, odr, FactorCode, BuyerCode, BuyerName));
            fields.put("data", vtr);
            // The text reaches the printer only after every section is built, so a failure in any
            // of them leaves nothing printed.
            printClass.PrintData(context, fields);
        } catch (Exception ex) {
            AppendLog.appendLogForce(ex);
            // The exception text itself is shown to the user, in addition to the forced log entry.
            Toast.makeText(context, ex.toString(), Toast.LENGTH_LONG).show();

        }
    }
    /**
     * Sums the AllT field over every row, from last to first; an empty list gives 0. The double
     * result is later shown with String.valueOf, so a total of 12 appears as "12.0".
     */
    private static double getCounts(List<OrdersDetailDao> order) {
        int i = order.size();
        double calkUp = 0;
        while (i > 0) {
            calkUp+=order.get(i - 1).AllT;
            i--;
        }
        return calkUp;
    }
    /**
     * Builds the sale section. It writes the summary rows and one block per detail row, then the
     * buyer name, buyer code, factor date, company phone, address and a centred company name. The
     * summary and item blocks are skipped entirely when VisionUtil reports a distributor, but the
     * buyer and company rows are always written. Each price line ends with the MasterT:SlaveT
     * split in brackets.
     */
    public static String textOrderType2(Context context, List<OrdersDetailDao> odr, String FactorCode, String BuyerCode, String BuyerName) {

        boolean mapToASCII = AppSetting.getPrinter(context).MapToAscii;
        String data = "";
        SysDBAdaptor sdb = new SysDBAdaptor(context);
        sdb.fetchValue(SysFields.PdaPrinter3InchType);
        sdb.fetchValue(SysFields.PdaPrinterSize);
        FactorReqeustDBAdapter ORdpb = new FactorReqeustDBAdapter(context);

        // The name is framed with "::" markers. When the framed form reaches 29 characters, the
        // plain stored name is used instead.
        String CompanyName = ":: " + sdb.fetchValue(SysFields.CompanyName) + " ::";
        String CompanyAddress = sdb.fetchValue(SysFields.CompanyAddress);
        String CompanyTel = sdb.fetchValue(SysFields.CompanyTel);
        if (!CompanyAddress.isEmpty()) {
            // Address and phone get a prefix from string resources and are cut to 35 characters.
            // Empty values stay empty, so their rows are skipped at the end.
            CompanyAddress = context.getString(R.string.address) + CompanyAddress;
            if (CompanyAddress.length() > 35) {
                CompanyAddress = CompanyAddress.substring(0, 35);
            }
        }
        if (!CompanyTel.isEmpty()) {
            CompanyTel = context.getString(R.string.tel) + CompanyTel;
            if (CompanyTel.length() > 35) {
                CompanyTel = CompanyTel.substring(0, 35);
            }
        }

        if (CompanyName.length() >= 29) {
            CompanyName = sdb.fetchValue(SysFields.CompanyName);
        }

        if (!VisionUtil.isCouldDistributer(context)) {
            // Item rows and all sums are read from the factor tables by FactorCode, which must
            // parse as a long for the Long.parseLong calls that follow.
            List<OrdersDetailDao> getdtr = ORdpb.getDetail(RegxClass.parseLong(FactorCode));
            long PriceDicount = ORdpb.sumPriceDiscount(Long.parseLong(FactorCode)) +
                    ORdpb.sumFurmulaDiscount(Long.parseLong(FactorCode));
            // Total of AllT across the detail rows, shown on the items row; Tcount below is only
            // the number of rows.
            double AlkUp = getCounts(getdtr);
            ORdpb.sumPriceWB(RegxClass.parseLong(FactorCode), RegxClass.parseLong(BuyerCode));
            long mali = ORdpb.sumMaliatAndAvarez(Long.parseLong(FactorCode));
            long PriceTotal = ORdpb.sumPriceOriginal(RegxClass.parseLong(FactorCode));

            String Tcount = String.valueOf(getdtr.size());
            String tauk = String.valueOf(AlkUp);
            // Payable amount is the original price total plus tax, less the price and formula
            // discounts. Example: PriceTotal 500,000, mali 45,000 and PriceDicount 20,000 give
            // 525,000.
            String clalF = convert.stToRial(String.valueOf((PriceTotal + mali) - (PriceDicount)));
            String clalOrYb = convert.stToRial(String.valueOf(PriceTotal));
            String clalTak = convert.stToRial(String.valueOf(PriceDicount));
            String clalmali = convert.stToRial(String.valueOf(mali));

            data = data + "" + "";

            String sm = "";
            String N = " " + (mapToASCII ? "قابل پرداخت :" : ": قابل پرداخت");
            String Cr = sm + clalF + " ";

            // Summary rows are padded toward 36 columns as in PrintMethod2inch. They run payable,
            // total discount, tax, factor amount, items and count.
            int lucalSp = 36 - Cr.length() - N.length();
            String luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                data = data + Cr + luc + N;
            } else {
                data = data + N + luc + Cr;
            }


            sm = "";
            N = " " + (mapToASCII ? "مجموع تخفیف :" : ": مجموع تخفیف");
            Cr = sm + clalTak + " ";

            lucalSp = 36 - Cr.length() - N.length();
            luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                data = data + "\n" + Cr + luc + N;
            } else {
                data = data + "\n" + N + luc + Cr;
            }

            sm = "";
            N = " " + (mapToASCII ? "مالیات :" : ": مالیات");
            Cr = sm + clalmali + " ";

            lucalSp = 36 - Cr.length() - N.length();
            luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                data = data + "\n" + Cr + luc + N;
            } else {
                data = data + "\n" + N + luc + Cr;
            }

            sm = "";
            N = " " + (mapToASCII ? "مبلغ فاکتور :" : ": مبلغ فاکتور");
            Cr = sm + clalOrYb + " ";
            lucalSp = 36 - Cr.length() - N.length();
            luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                data = data + "\n" + Cr + luc + N;
            } else {
                data = data + "\n" + N + luc + Cr;
            }

            sm = "";
            N = "اقلام";
            // tauk comes from a double, so the items row always shows a decimal part, such as
            // "7.5" or "12.0".
            Cr = sm + tauk + " ";

            // the label is printed with a leading space
            lucalSp = 36 - Cr.length() - (N.length() + 1);
            luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                data = data + "\n" + Cr + luc + " " + N;
            } else {
                data = data + "\n" + " " + N + luc + Cr;
            }

            sm = "";
            N = "تعداد";
            Cr = sm + Tcount + " ";

            lucalSp = 36 - Cr.length() - (N.length() + 1);
            luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                data = data + "\n" + Cr + luc + " " + N;
            } else {
                data = data + "\n" + " " + N + luc + Cr;
            }

            // Separator between the summary rows and the item blocks.
            data = data + "" + "\n" + "====================================" + "\n";


            // Detail rows are walked from last to first. A row of 34 dashes framed by one space on
            // each side, 36 columns in all, separates the blocks, so no separator precedes the
            // first block written.
            for (int i3 = getdtr.size(); i3 > 0; i3--) {

                if (!(i3 == getdtr.size())) {
                    String serch = "";
                    for (int j = 0; j < 34; j++) {
                        serch = serch.concat("-");
                    }
                    data = data + "\n" + " " + serch + " " + "\n";
                } else if (!(i3 == getdtr.size())) {
                    data = data + "\n";
                }



                String co = "";
                String tk = "";

                // The discount row appears only when TF or TF1 is non-zero. Their sum and the MTF
                // sum are cast to int, so any fraction is dropped before printing.
                if (getdtr.get(i3 - 1).TF != 0 || getdtr.get(i3 - 1).TF1 != 0) {


                    co = (int) (getdtr.get(i3 - 1).TF + getdtr.get(i3 - 1).TF1) + "";
                    tk = (int) (getdtr.get(i3 - 1).MTF + getdtr.get(i3 - 1).MTF1) + "";

                    String knbr = " " + (mapToASCII ? "درصد تخفیف :" :
                            ": درصد تخفیف") + String.valueOf(co);

                    String masloghkhales =
                            (mapToASCII ? "مبلغ خالص :" :
                                    ": مبلغ خالص") +
                                    convert.stToRial(String.valueOf(getdtr.get(i3 - 1).Price)) +
                                    " ";
                    String dscount =
                            (mapToASCII ? "ریال تخفیف :" :
                                    ": ریال تخفیف") +
                                    String.valueOf(convert.stToRial(tk + ""));

                    String rm = convert.stToRial(String.valueOf
                            (getdtr.get(i3 - 1).Price
                            )) + " ";


                    // The discount row pairs the percent label with the line's net Price, padded
                    // toward 36 columns.
                    lucalSp = 36 - rm.length() - knbr.length();
                    luc = "";
                    for (int i = 0; i < lucalSp; i++) {
                        luc = luc.concat(" ");
                    }

                    if (!mapToASCII) {
                        data = data + rm + luc + knbr + "\n";
                    } else {
                        data = data + knbr + luc + rm + "\n";
                    }
                }
                String nm = getdtr.get(i3 - 1).KalaName;
                // Original price text is padded with spaces and cut to exactly 12 characters, so
                // longer amounts are truncated; the leading space added below makes it 13.
                String pr = convert.stToRial(String.valueOf(getdtr.get(i3 - 1).OriginalPrice)) +
                        "                                                                       ";
                pr = pr.substring(0, 12);

                String Taed = "" + convert.stToRialFloat(String.valueOf(getdtr.get(i3 - 1).AllT));
                // Quantity split written as MasterT:SlaveT, each formatted by stToRialFloat; it is
                // shown in brackets at the end of the price line.
                String perdaxt = convert.stToRialFloat(String.valueOf(getdtr.get(i3 - 1).MasterT)) + ":" +
                        convert.stToRialFloat(String.valueOf(getdtr.get(i3 - 1).SlaveT));
                BuyerDBAdapter b = new BuyerDBAdapter(context);

                // Unit price is looked up per line: the buyer's group comes from getGhk, then the
                // product's price for that group is read, cast to long and made non-negative. New
                // adapters are created on every pass of the loop.
                int groh = b.getGhk(getdtr.get(i3 - 1).BuyerCode);
                ProductDBAdapter p = new ProductDBAdapter(context);
                long mblGrh = (long) p.getPriceGroup(groh + "", getdtr.get(i3 - 1).KalaCode);
                mblGrh = Math.abs(mblGrh);
                // Quantity, " * ", the group unit price and a trailing space.
                String brT = Taed + " * " + convert.stToRial(mblGrh + "") + " ";

                perdaxt = perdaxt + " ";
                pr = " " + pr;
                lucalSp = 36 - pr.length() - brT.length() - perdaxt.length();
                luc = "";
                for (int i = 0; i < lucalSp; i++) {
                    luc = luc.concat(" ");
                }


                data = data + pr + luc + brT + " [" + perdaxt + "]" + "\n";
                // Names are cut to 28 characters and then padded to 32, so the padding substring
                // always has at least 4 characters to take. The three spaces from lucalSp and the
                // leading space bring the name row to 36.
                if (nm.length() > 28) {
                    nm = nm.substring(0, 28);
                }
                // Swaps "(" and ")" through a "{|}" placeholder so the two replacements do not
                // undo each other; "(a)" becomes ")a(". A "{|}" already in the name also ends up
                // as a single "(".
                nm = nm.replace(")", "{|}");
                nm = nm.replace("(", ")");
                nm = nm.replace("{|}", "(");
                nm = nm + "                                                                    ".substring(0, (32 - nm.length()));
                lucalSp = 35 - nm.length();
                luc = "";
                for (int i = 0; i < lucalSp; i++) {
                    luc = luc.concat(" ");
                }

                // The name row has no trailing newline; the next block's separator or the closing
                // separator supplies it.
                data = data + " " + luc + nm;
            }
        }

        // From here on the rows are written whether or not the summary and item blocks were
        // skipped.
        data = data + "\n" + "====================================" + "\n";
        // Buyer name row is left-aligned with MapToAscii and right-aligned otherwise; a name that
        // fills 36 columns or more gets no padding.
        String BFullName = " نام مشتری :  " + BuyerName;
        if (!mapToASCII) {
            BFullName = BuyerName + " : نام مشتری";
        }
        int lucalSp = 36 - BFullName.length();
        String luc = "";
        for (int i = 0; i < lucalSp; i++) {
            luc = luc.concat(" ");
        }


        if (!mapToASCII) {
            data = data + luc + BFullName + "\n";
        } else {
            data = data + BFullName + luc + "\n";
        }


        // Buyer code row, laid out like the name row.
        String Bcod = " کد مشتری  :  " + BuyerCode;
        if (!mapToASCII) {
            Bcod = BuyerCode + " :  کد مشتری";
        }
        lucalSp = 36 - Bcod.length();
        luc = "";
        for (int i = 0; i < lucalSp; i++) {
            luc = luc.concat(" ");
        }


        if (!mapToASCII) {
            data = data + luc + Bcod + "\n";
        } else {
            data = data + Bcod + luc + "\n";
        }


        // Factor date from the request table, joined with the sale-factor title on one row.
        String FacDateY = ORdpb.getFDate(RegxClass.parseLong(FactorCode));
        String dat = " فاکتور فروش  " + FacDateY;
        if (!mapToASCII) {
            dat = FacDateY + " فاکتور فروش";
        }
        lucalSp = 36 - dat.length();
        luc = "";
        for (int i = 0; i < lucalSp; i++) {
            luc = luc.concat(" ");
        }


        if (!mapToASCII) {
            data = data + luc + dat + "\n";
        } else {
            data = data + dat + luc + "\n";
        }

        if (!CompanyTel.isEmpty()) {
            String spoce = "";
            // Phone and address rows are padded to 35 columns, one fewer than the other rows.
            lucalSp = 35 - CompanyTel.length();
            for (int i = 0; i < lucalSp; i++) {
                spoce = spoce + " ";
            }
            data = data + "\n" + CompanyTel + spoce;
        }

        if (!CompanyAddress.isEmpty()) {
            String spoce = "";
            lucalSp = 35 - CompanyAddress.length();
            for (int i = 0; i < lucalSp; i++) {
                spoce = spoce + " ";
            }
            data = data + "\n" + CompanyAddress + spoce;
        }

        // Centres the company name with (36 - length) / 2 spaces on each side, then cuts it to 35.
        // Example: a 20-character name gets 8 spaces each side, 36 in all, cut to 35. The padded
        // length is never below 35, because Java division rounds toward zero, so the cut never
        // throws.
        lucalSp = (36 - (CompanyName.length())) / 2;
        String padding = "";
        for (int i = 0; i < lucalSp; i++) {
            padding = padding + " ";
        }

        // The returned text ends with the company name and no newline.
        data = data + "\n" + (padding + CompanyName + padding).substring(0, 35);

        return data;
    }


    /**
     * print factor default
     */

    public static String textOrder(Context context, List<OrdersDetailDao> odr, String FactorCode, String BuyerCode, String BuyerName) {

        // Builds the same section as textOrderType2, step for step, except that each price line
        // stops after the quantity and unit price, with no MasterT:SlaveT part.
        boolean mapToASCII = AppSetting.getPrinter(context).MapToAscii;
        String data = "";
        SysDBAdaptor sdb = new SysDBAdaptor(context);
        sdb.fetchValue(SysFields.PdaPrinter3InchType);
        sdb.fetchValue(SysFields.PdaPrinterSize);
        FactorReqeustDBAdapter ORdpb = new FactorReqeustDBAdapter(context);

        String CompanyName = ":: " + sdb.fetchValue(SysFields.CompanyName) + " ::";
        String CompanyAddress = sdb.fetchValue(SysFields.CompanyAddress);
        String CompanyTel = sdb.fetchValue(SysFields.CompanyTel);
        if (!CompanyAddress.isEmpty()) {
            CompanyAddress = context.getString(R.string.address) + CompanyAddress;
            if (CompanyAddress.length() > 35) {
                CompanyAddress = CompanyAddress.substring(0, 35);
            }
        }
        if (!CompanyTel.isEmpty()) {
            CompanyTel = context.getString(R.string.tel) + CompanyTel;
            if (CompanyTel.length() > 35) {
                CompanyTel = CompanyTel.substring(0, 35);
            }
        }

        // Same rule as the other layout: from 29 framed characters the plain stored name is used.
        if (CompanyName.length() >= 29) {
            CompanyName = sdb.fetchValue(SysFields.CompanyName);
        }

        // A distributor gets no summary or item blocks here either; only the buyer, date and
        // company rows follow.
        if (!VisionUtil.isCouldDistributer(context)) {
            List<OrdersDetailDao> getdtr = ORdpb.getDetail(RegxClass.parseLong(FactorCode));
            long PriceDicount = ORdpb.sumPriceDiscount(Long.parseLong(FactorCode)) +
                    ORdpb.sumFurmulaDiscount(Long.parseLong(FactorCode));
            // AllT total for the items row; its double type gives a decimal part in the printed
            // value.
            double AlkUp = getCounts(getdtr);
            ORdpb.sumPriceWB(RegxClass.parseLong(FactorCode), RegxClass.parseLong(BuyerCode));
            long mali = ORdpb.sumMaliatAndAvarez(Long.parseLong(FactorCode));
            long PriceTotal = ORdpb.sumPriceOriginal(RegxClass.parseLong(FactorCode));

            String Tcount = String.valueOf(getdtr.size());
            String tauk = String.valueOf(AlkUp);
            // Payable amount uses the same formula as textOrderType2: original total plus tax,
            // less the price and formula discounts.
            String clalF = convert.stToRial(String.valueOf((PriceTotal + mali) - (PriceDicount)));
            String clalOrYb = convert.stToRial(String.valueOf(PriceTotal));
            String clalTak = convert.stToRial(String.valueOf(PriceDicount));
            String clalmali = convert.stToRial(String.valueOf(mali));

            data = data + "" + "";

            String sm = "";
            String N = " " + (mapToASCII ? "قابل پرداخت :" : ": قابل پرداخت");
            String Cr = sm + clalF + " ";

            int lucalSp = 36 - Cr.length() - N.length();
            String luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                data = data + Cr + luc + N;
            } else {
                data = data + N + luc + Cr;
            }


            sm = "";
            N = " " + (mapToASCII ? "مجموع تخفیف :" : ": مجموع تخفیف");
            Cr = sm + clalTak + " ";

            lucalSp = 36 - Cr.length() - N.length();
            luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                data = data + "\n" + Cr + luc + N;
            } else {
                data = data + "\n" + N + luc + Cr;
            }

            sm = "";
            N = " " + (mapToASCII ? "مالیات :" : ": مالیات");
            Cr = sm + clalmali + " ";

            lucalSp = 36 - Cr.length() - N.length();
            luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                data = data + "\n" + Cr + luc + N;
            } else {
                data = data + "\n" + N + luc + Cr;
            }

            sm = "";
            N = " " + (mapToASCII ? "مبلغ فاکتور :" : ": مبلغ فاکتور");
            Cr = sm + clalOrYb + " ";
            lucalSp = 36 - Cr.length() - N.length();
            luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                data = data + "\n" + Cr + luc + N;
            } else {
                data = data + "\n" + N + luc + Cr;
            }

            sm = "";
            N = "اقلام";
            Cr = sm + tauk + " ";

            // the label is printed with a leading space
            lucalSp = 36 - Cr.length() - (N.length() + 1);
            luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                data = data + "\n" + Cr + luc + " " + N;
            } else {
                data = data + "\n" + " " + N + luc + Cr;
            }

            sm = "";
            N = "تعداد";
            Cr = sm + Tcount + " ";

            lucalSp = 36 - Cr.length() - (N.length() + 1);
            luc = "";
            for (int i = 0; i < lucalSp; i++) {
                luc = luc.concat(" ");
            }
            if (!mapToASCII) {
                data = data + "\n" + Cr + luc + " " + N;
            } else {
                data = data + "\n" + " " + N + luc + Cr;
            }

            data = data + "" + "\n" + "====================================" + "\n";


            // Blocks run from the last detail row to the first, with the same 34-dash separators
            // between them.
            for (int i3 = getdtr.size(); i3 > 0; i3--) {

                if (!(i3 == getdtr.size())) {
                    String serch = "";
                    for (int j = 0; j < 34; j++) {
                        serch = serch.concat("-");
                    }
                    data = data + "\n" + " " + serch + " " + "\n";
                } else if (!(i3 == getdtr.size())) {
                    data = data + "\n";
                }




                String co = "";
                String tk = "";

                // The discount row uses the same TF or TF1 test and the same int truncation as the
                // other layout.
                if (getdtr.get(i3 - 1).TF != 0 || getdtr.get(i3 - 1).TF1 != 0) {


                    co = (int) (getdtr.get(i3 - 1).TF + getdtr.get(i3 - 1).TF1) + "";
                    tk = (int) (getdtr.get(i3 - 1).MTF + getdtr.get(i3 - 1).MTF1) + "";

                    String knbr = " " + (mapToASCII ? "درصد تخفیف :" :
                            ": درصد تخفیف") + String.valueOf(co);

                    String masloghkhales =
                            (mapToASCII ? "مبلغ خالص :" :
                                    ": مبلغ خالص") +
                                    convert.stToRial(String.valueOf(getdtr.get(i3 - 1).Price)) +
                                    " ";
                    String dscount =
                            (mapToASCII ? "ریال تخفیف :" :
                                    ": ریال تخفیف") +
                                    String.valueOf(convert.stToRial(tk + ""));

                    String rm = convert.stToRial(String.valueOf
                            (getdtr.get(i3 - 1).Price
                            )) + " ";


                    lucalSp = 36 - rm.length() - knbr.length();
                    luc = "";
                    for (int i = 0; i < lucalSp; i++) {
                        luc = luc.concat(" ");
                    }

                    if (!mapToASCII) {
                        data = data + rm + luc + knbr + "\n";
                    } else {
                        data = data + knbr + luc + rm + "\n";
                    }
                }
                String nm = getdtr.get(i3 - 1).KalaName;
                String pr = convert.stToRial(String.valueOf(getdtr.get(i3 - 1).OriginalPrice)) +
                        "                                                                       ";
                pr = pr.substring(0, 12);

                String Taed = "" + convert.stToRialFloat(String.valueOf(getdtr.get(i3 - 1).AllT));
                BuyerDBAdapter b = new BuyerDBAdapter(context);

                int groh = b.getGhk(getdtr.get(i3 - 1).BuyerCode);
                ProductDBAdapter p = new ProductDBAdapter(context);
                // The group price lookup is repeated per line, as in the other layout, and is made
                // non-negative.
                long mblGrh = (long) p.getPriceGroup(groh + "", getdtr.get(i3 - 1).KalaCode);
                mblGrh = Math.abs(mblGrh);
                String brT = Taed + " * " + convert.stToRial(mblGrh + "") + " ";

                pr = " " + pr;
                // Without a bracketed part, pr, the spaces and brT come to exactly 36 columns
                // whenever they fit.
                lucalSp = 36 - pr.length() - brT.length();
                luc = "";
                for (int i = 0; i < lucalSp; i++) {
                    luc = luc.concat(" ");
                }


                data = data + pr + luc + brT + "" + "\n";
                if (nm.length() > 28) {
                    nm = nm.substring(0, 28);
                }
                nm = nm.replace(")", "{|}");
                nm = nm.replace("(", ")");
                nm = nm.replace("{|}", "(");
                // Padding to 32 after the 28-character cut again leaves exactly 3 spaces for
                // lucalSp, so the name row is 36 columns.
                nm = nm + "                                                                    ".substring(0, (32 - nm.length()));
                lucalSp = 35 - nm.length();
                luc = "";
                for (int i = 0; i < lucalSp; i++) {
                    luc = luc.concat(" ");
                }

                data = data + " " + luc + nm;
            }
        }

        // The buyer rows are always written, even when the item blocks were skipped.
        data = data + "\n" + "====================================" + "\n";
        String BFullName = " نام مشتری :  " + BuyerName;
        if (!mapToASCII) {
            BFullName = BuyerName + " : نام مشتری";
        }
        int lucalSp = 36 - BFullName.length();
        String luc = "";
        for (int i = 0; i < lucalSp; i++) {
            luc = luc.concat(" ");
        }


        if (!mapToASCII) {
            data = data + luc + BFullName + "\n";
        } else {
            data = data + BFullName + luc + "\n";
        }


        String Bcod = " کد مشتری  :  " + BuyerCode;
        if (!mapToASCII) {
            Bcod = BuyerCode + " :  کد مشتری";
        }
        lucalSp = 36 - Bcod.length();
        luc = "";
        for (int i = 0; i < lucalSp; i++) {
            luc = luc.concat(" ");
        }


        if (!mapToASCII) {
            data = data + luc + Bcod + "\n";
        } else {
            data = data + Bcod + luc + "\n";
        }


        // Factor date row; with MapToAscii off the date comes before the title.
        String FacDateY = ORdpb.getFDate(RegxClass.parseLong(FactorCode));
        String dat = " فاکتور فروش  " + FacDateY;
        if (!mapToASCII) {
            dat = FacDateY + " فاکتور فروش";
        }
        lucalSp = 36 - dat.length();
        luc = "";
        for (int i = 0; i < lucalSp; i++) {
            luc = luc.concat(" ");
        }


        if (!mapToASCII) {
            data = data + luc + dat + "\n";
        } else {
            data = data + dat + luc + "\n";
        }

        if (!CompanyTel.isEmpty()) {
            String spoce = "";
            lucalSp = 35 - CompanyTel.length();
            for (int i = 0; i < lucalSp; i++) {
                spoce = spoce + " ";
            }
            data = data + "\n" + CompanyTel + spoce;
        }

        if (!CompanyAddress.isEmpty()) {
            String spoce = "";
            lucalSp = 35 - CompanyAddress.length();
            for (int i = 0; i < lucalSp; i++) {
                spoce = spoce + " ";
            }
            data = data + "\n" + CompanyAddress + spoce;
        }

        // Same centring as textOrderType2: the padded name is at least 35 characters, so
        // substring(0, 35) never throws.
        lucalSp = (36 - (CompanyName.length())) / 2;
        String padding = "";
        for (int i = 0; i < lucalSp; i++) {
            padding = padding + " ";
        }

        data = data + "\n" + (padding + CompanyName + padding).substring(0, 35);

        return data;
    }

    /**
     * Builds the back-order section for this factor and buyer: payable, discount, amount, items
     * and count rows, one block per returned product, then a title row. The section is built in
     * full and then replaced by an empty string when SelectAllBackOrder returns no rows, so
     * PrintMethod2inch adds nothing in that case.
     */
    public static String textBackOrder(Context context, String FactorCode, String BuyerCode) {
        boolean mapToASCII = AppSetting.getPrinter(context).MapToAscii;
        SysDBAdaptor sdb = new SysDBAdaptor(context);
        sdb.fetchValue(SysFields.PdaPrinter3InchType);
        SysDBAdaptor ds = new SysDBAdaptor();
        ds.fetchValue(SysFields.PdaPrinterSize);

        FactorReqeustDBAdapter ORdpb = new FactorReqeustDBAdapter(context);
        List<OrderProduct> lsq = ORdpb.SelectAllBackOrder(FactorCode, BuyerCode);
        // Sums each row's allT parsed as a long, so unlike the sale sections this items total has
        // no decimal part.
        long AlkUp = getCountsb(lsq);
        long BfaSoli = ORdpb.sumPrevPriceB(FactorCode, BuyerCode);
        long TkSoli = ORdpb.sumPriceBDiscount(FactorCode, BuyerCode);

        // Payable is the previous-price total minus its discount. No absolute value is taken here,
        // so the sign stored in the table carries through to the printed amount.
        String clalF = convert.stToRial(String.valueOf(BfaSoli - TkSoli));
        String clalOrYb = (convert.stToRial(String.valueOf(BfaSoli)));
        String clalTak = (convert.stToRial(String.valueOf(TkSoli)));


        // Count of back-order rows, shown on the last summary row.
        String tcount = String.valueOf(lsq.size());
        String tauk = String.valueOf(AlkUp);
        String data = "";

        String sm = "";
        String N = " " + (mapToASCII ? "قابل پرداخت :" : ": قابل پرداخت");
        String Cr = sm + clalF + " ";

        // Padding toward 36 columns works as in the sale sections; there is no tax row in this
        // section.
        int lucalSp = 36 - Cr.length() - N.length();
        String luc = "";
        for (int i = 0; i < lucalSp; i++) {
            luc = luc.concat(" ");
        }
        if (!mapToASCII) {
            data = data + Cr + luc + N;
        } else {
            data = data + N + luc + Cr;
        }


        sm = "";
        N = " " + (mapToASCII ? "مجموع تخفیف :" : ": مجموع تخفیف");
        Cr = sm + clalTak + " ";

        lucalSp = 36 - Cr.length() - N.length();
        luc = "";
        for (int i = 0; i < lucalSp; i++) {
            luc = luc.concat(" ");
        }
        if (!mapToASCII) {
            data = data + "\n" + Cr + luc + N;
        } else {
            data = data + "\n" + N + luc + Cr;
        }

        sm = "";
        N = " " + (mapToASCII ? "مبلغ فاکتور :" : ": مبلغ فاکتور");
        Cr = sm + clalOrYb + " ";
        lucalSp = 36 - Cr.length() - N.length();
        luc = "";
        for (int i = 0; i < lucalSp; i++) {
            luc = luc.concat(" ");
        }
        if (!mapToASCII) {
            data = data + "\n" + Cr + luc + N;
        } else {
            data = data + "\n" + N + luc + Cr;
        }

        sm = "";
        N = "اقلام";
        Cr = sm + tauk + " ";

        // the label is printed with a leading space
        lucalSp = 36 - Cr.length() - (N.length() + 1);
        luc = "";
        for (int i = 0; i < lucalSp; i++) {
            luc = luc.concat(" ");
        }
        if (!mapToASCII) {
            data = data + "\n" + Cr + luc + " " + N;
        } else {
            data = data + "\n" + " " + N + luc + Cr;
        }

        sm = "";
        N = "تعداد";
        Cr = sm + tcount + " ";

        lucalSp = 36 - Cr.length() - (N.length() + 1);
        luc = "";
        for (int i = 0; i < lucalSp; i++) {
            luc = luc.concat(" ");
        }
        if (!mapToASCII) {
            data = data + "\n" + Cr + luc + " " + N;
        } else {
            data = data + "\n" + " " + N + luc + Cr;
        }

        data = data + "" + "\n" + "====================================" + "\n";


        // Back-order rows are walked from last to first, with the same 34-dash separators between
        // blocks.
        for (int i3 = lsq.size(); i3 > 0; i3--) {
            if (!(i3 == lsq.size())) {
                String serch = "";
                for (int j = 0; j < 34; j++) {
                    serch = serch.concat("-");
                }
                data = data + "\n" + " " + serch + " " + "\n";
            } else if (!(i3 == lsq.size())) {
                data = data + "\n";
            }

            {

                String nm = lsq.get(i3 - 1).kalaName;
                // Line total is allT times the slave price, both parsed with Long.parseLong, so
                // non-integer text throws NumberFormatException into PrintMethod2inch's catch
                // block. The formatted result is padded and cut to 12 characters.
                String pr = convert.stToRial
                                (String.valueOf(Long.parseLong(lsq.get(i3 - 1).getAllT()) *
                                        Long.parseLong(lsq.get(i3 - 1).getSlavePrice()))
                                ) +
                        "                                                            ";

                pr = pr.substring(0, 12);

                // Quantity with two leading spaces, plus two trailing spaces when MapToAscii is
                // on.
                String Taed = "  " + convert.stToRial(lsq.get(i3 - 1).allT + "") + (mapToASCII ? "  " : "");
                // Unit price is derived from the line. The slave price is multiplied by allT,
                // truncated to long, negated, divided by allT and made positive, then passed to
                // convert.reverseNL with the MapToAscii flag. Example: slave price 1,500 and allT
                // 4 give 6,000, then -6,000 / 4 = -1,500, shown as 1,500. An allT of zero makes
                // the long division throw ArithmeticException.
                String brT = (" " + Taed) + " * " + convert.reverseNL(convert.stToRial(String.valueOf(Math.abs((long) ((RegxClass.parseLong(lsq.get(i3 - 1).getSlavePrice())
                )* RegxClass.parseDouble(lsq.get(i3 - 1).getAllT())) * -1 /
                         RegxClass.parseLong(lsq.get(i3 - 1).allT + "")))), mapToASCII);


                pr = pr + " ";
                // pr already ends with a space; the padding fits pr, the spaces and brT into 36
                // columns when they are short enough.
                lucalSp = 36 - pr.length() - brT.length();
                luc = "";
                for (int i = 0; i < lucalSp; i++) {
                    luc = luc.concat(" ");
                }

                data = data + pr + luc + brT + "" + "\n";
                if (nm.length() > 28) {
                    nm = nm.substring(0, 28);
                }
                nm = nm.replace(")", "{|}");
                nm = nm.replace("(", ")");
                nm = nm.replace("{|}", "(");
                // After the 28-character cut the name is padded to 32, so lucalSp below is always
                // 3 and the row is 36 columns.
                nm = nm + "                                                          ".substring(0, (32 - nm.length()));
                lucalSp = 35 - nm.length();
                luc = "";
                for (int i = 0; i < lucalSp; i++) {
                    luc = luc.concat(" ");
                }
                // No trailing newline; the next separator or the closing separator starts a new
                // line.
                data = data + " " + luc + nm;
            }
        }
        data = data + "\n" + "====================================" + "\n";
        // Title row for the section: 23 spaces on the side away from the title, then a blank line
        // and a separator.
        String Tones = "";
        for (int j = 0; j < 23; j++) {
            Tones = Tones.concat(" ");
        }
        data = !mapToASCII ? data + Tones + "فاکتور برگشتی" +
                "\n\n====================================\n" :
                data + "فاکتور برگشتی" + Tones + "\n\n" +
                        "====================================" + "\n";

        // An empty string makes the caller's concatenation add nothing when there are no
        // back-order rows, although the queries and sums above still run.
        if (lsq.isEmpty()) {
            data = "";
        }

        return data;
    }

    /**
     * Sums allT over the back-order rows, from last to first, each parsed by RegxClass.parseLong;
     * an empty list gives 0.
     */
    private static long getCountsb(List<OrderProduct> odr) {
        int i = odr.size();
        long calkUp = 0;
        while (i > 0) {
            calkUp = calkUp + RegxClass.parseLong(odr.get(i - 1).allT);
            i--;
        }
        return calkUp;
    }

}
