/*
 * Holds one mutable static flag, false at startup, shared process-wide.
 */
package order.classes;

public class AppConstants {
    public static boolean IS_TJ_SET_BEFORE = false;
}
