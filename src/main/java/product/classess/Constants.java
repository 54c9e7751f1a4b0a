/*
 * Event keys for product-list refreshes; the login key is posted by ProductsStockModel after a
 * stock update.
 */
package product.classess;

public class Constants {
    public static String UPDATE_Products_list = "UPDATEPRODUCTSLIST";
    public static String UPDATE_Products_list_from_login="UPDATE_Products_list_from_login";
}
