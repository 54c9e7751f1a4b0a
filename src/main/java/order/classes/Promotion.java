/*
 * Promotion header with int settings; the Details list stays null until assigned.
 */
package order.classes;

import java.util.ArrayList;

public class Promotion {
    public long CodeT;
    public int PKind;
    public int JKind;
    public int Kol;
    public int Price;
    public ArrayList<PromotionDetail> Details ;
    public int Kind;

}
