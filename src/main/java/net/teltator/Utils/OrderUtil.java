package net.teltator.Utils;

/**
 * State handed to the order screen by the screens that open it.
 */
public class OrderUtil {
    public static String buyerCode = "";
    public static String payType = "";
    public static int ordersCount = 0;
    public static boolean spinnerItemChanged = false;

    public static void resetValues() {
        buyerCode = "";
        payType = "";
        ordersCount = 0;
    }
}
