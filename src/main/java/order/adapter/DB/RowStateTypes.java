/*
 * Integer codes for a row's change state: none, insert, update or delete.
 */
package order.adapter.DB;

public class RowStateTypes {
    public static final int None = 0;
    public static final int Insert = 1;
    public static final int Update = 2;
    public static final int Delete = 4;

}
