/*
 * One promotion detail row: Exist starts true, all other numbers zero, and DT is a float.
 */
package order.classes;

public class PromotionDetail {
    public long Code;
    public float DT ;
    public int OffLevel ;
    public int PKind;
    public int TJ;
    public int Kol;
    public int MKind;
    public int KindF;
    public boolean Exist = true;
    public double OrderExist ;


    public double Price;
}
