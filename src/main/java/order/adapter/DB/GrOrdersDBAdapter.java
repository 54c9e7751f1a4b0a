/*
 * Keeps promotion lines in the order list held by the Master singleton, and strips or resets
 * promotion data on order lines. addPromotionsOfOrder and updatepromotion change Master's list
 * directly. deletePromotionOrder edits only the list passed in, in place. When it resets a line,
 * it recomputes Maliat and Avarez through Promotions.getMaliatOrAvarez using the stored context.
 * from_edit changes which lines deletePromotionOrder removes, so it must be set before that call.
 */
package order.adapter.DB;

import android.content.Context;
import android.util.Log;

import com.db.visionw.models.OrdersDetailDao;

import java.util.ArrayList;

import vision.classes.Master;

public class GrOrdersDBAdapter {

    public static final String DATABASE_TABLE = "GrOrders";
    public Context context;
    public boolean from_edit = false;

    public GrOrdersDBAdapter(Context context) {
        this.context = context;
    }

    public void addPromotionsOfOrder(ArrayList<OrdersDetailDao> KalaPromotionOrder) {

        Master.getInstance().addToGrOrderList(KalaPromotionOrder);

    }

    public void updatepromotion(int indexsabad, OrdersDetailDao odd) {
        // The line is replaced only when indexsabad is within the list. It is removed and the new
        // line is inserted at the same index, so other lines keep their positions. An index past
        // the end leaves the list unchanged. The log prints the list size, not the index.
        if (Master.getInstance().getGrOrderList().size() - 1 >= indexsabad) {
            Master.getInstance().removeGrOrderList(indexsabad);
            Master.getInstance().getGrOrderList().add(indexsabad, odd);
        }
        Log.e("index", "index=" + Master.getInstance().getGrOrderList().size());

    }


    public void deletePromotionOrder(ArrayList<OrdersDetailDao> tmpGrOrderList) {

        // The loop walks backwards so that remove(i) never shifts a line that has not been visited
        // yet.
        for (int i = tmpGrOrderList.size() - 1; i >= 0; i--) {
            if (tmpGrOrderList.get(i).KindJ > 0) {
                switch (tmpGrOrderList.get(i).KindJ) {
                    case 2:
                    case 3:
                    case 5:
                        // When not editing, lines of KindJ 2, 3 or 5 are reset if promotionnNo is
                        // empty or starts with "0", and removed otherwise. The isEmpty test runs
                        // first, so substring(0, 1) is never called on an empty string.
                        if (!from_edit) {

                            if (tmpGrOrderList.get(i).promotionnNo.isEmpty() || tmpGrOrderList.get(i).promotionnNo.substring(0, 1).equals("0")) {

                                tmpGrOrderList.get(i).KindJ = 0;
                                tmpGrOrderList.get(i).JKind = 0;
                                tmpGrOrderList.get(i).TF = 0.0;
                                tmpGrOrderList.get(i).MTF = 0;
                                tmpGrOrderList.get(i).promotionnNo = "0";

                                // TF was set to 0 just above, so Price becomes OriginalPrice cast
                                // to long; for example, 15000.0 gives 15000.
                                tmpGrOrderList.get(i).Price = (long) (tmpGrOrderList.get(i).OriginalPrice - ((tmpGrOrderList.get(i).OriginalPrice * tmpGrOrderList.get(i).TF) / 100));


                                tmpGrOrderList.get(i).TF1 = 0.0;
                                tmpGrOrderList.get(i).MTF1 = 0L;

                                // The flag false asks for Maliat and true asks for Avarez. Both
                                // are computed from the restored price, with every argument passed
                                // as a string and MTF+MTF1 now equal to 0.
                                tmpGrOrderList.get(i).Maliat = (int) order.pages.Promotions.getMaliatOrAvarez(context, "" + tmpGrOrderList.get(i).KalaCode, "" + tmpGrOrderList.get(i).Price, false, "" + tmpGrOrderList.get(i).BuyerCode, "" + tmpGrOrderList.get(i).MasterT, "" + tmpGrOrderList.get(i).SlaveT, "" + tmpGrOrderList.get(i).AllT, "" + (tmpGrOrderList.get(i).MTF + tmpGrOrderList.get(i).MTF1));
                                tmpGrOrderList.get(i).Avarez = (int) order.pages.Promotions.getMaliatOrAvarez(context, "" + tmpGrOrderList.get(i).KalaCode, "" + tmpGrOrderList.get(i).Price, true, "" + tmpGrOrderList.get(i).BuyerCode, "" + tmpGrOrderList.get(i).MasterT, "" + tmpGrOrderList.get(i).SlaveT, "" + tmpGrOrderList.get(i).AllT, "" + (tmpGrOrderList.get(i).MTF + tmpGrOrderList.get(i).MTF1));
                            } else {
                                tmpGrOrderList.remove(i);
                            }
                        } else {
                            // In edit mode only KindJ 5 lines are removed, and KindJ 2 and 3 lines
                            // are left as they are.
                            if (tmpGrOrderList.get(i).KindJ == 5 && from_edit) {

                                tmpGrOrderList.remove(i);

                            }
                        }
                        break;
                    case 1:
                    case 4:
                    case 6:
                        // Lines of KindJ 1, 4 or 6 survive only if JKind is -1 or KindJ_Riali is
                        // 6. KindJ values above 0 that are not listed fall through the switch
                        // unchanged.
                        if (!(tmpGrOrderList.get(i).JKind == -1 || tmpGrOrderList.get(i).KindJ_Riali == 6)) {
                            tmpGrOrderList.remove(i);
                        }
                        break;
                }
            } else {
                // A line with KindJ 0 or below is changed only when JKind is neither 0 nor -1. Its
                // JKind is set to -1 and its promotion fields are cleared, then its price and
                // taxes are recomputed the same way as above.
                if (tmpGrOrderList.get(i).JKind!=0&&tmpGrOrderList.get(i).JKind!=-1){
                    tmpGrOrderList.get(i).JKind = -1;
                    tmpGrOrderList.get(i).promotionnNo = "0";
                    tmpGrOrderList.get(i).TF = 0.0;
                    tmpGrOrderList.get(i).MTF = 0;
                    tmpGrOrderList.get(i).KindJ = 0;
                    tmpGrOrderList.get(i).Price = (long) (tmpGrOrderList.get(i).OriginalPrice-((tmpGrOrderList.get(i).OriginalPrice*tmpGrOrderList.get(i).TF)/100));

                    tmpGrOrderList.get(i).TF1 = 0.0;
                    tmpGrOrderList.get(i).MTF1 = 0L;

                    tmpGrOrderList.get(i).Maliat = (int) order.pages.Promotions.getMaliatOrAvarez(context, "" + tmpGrOrderList.get(i).KalaCode, "" + tmpGrOrderList.get(i).Price, false, "" + tmpGrOrderList.get(i).BuyerCode, "" + tmpGrOrderList.get(i).MasterT, "" + tmpGrOrderList.get(i).SlaveT, "" + tmpGrOrderList.get(i).AllT, "" + (tmpGrOrderList.get(i).MTF + tmpGrOrderList.get(i).MTF1));
                    tmpGrOrderList.get(i).Avarez = (int) order.pages.Promotions.getMaliatOrAvarez(context, "" + tmpGrOrderList.get(i).KalaCode, "" + tmpGrOrderList.get(i).Price, true, "" + tmpGrOrderList.get(i).BuyerCode, "" + tmpGrOrderList.get(i).MasterT, "" + tmpGrOrderList.get(i).SlaveT, "" + tmpGrOrderList.get(i).AllT, "" + (tmpGrOrderList.get(i).MTF + tmpGrOrderList.get(i).MTF1));
                }
            }
        }
    }
}
