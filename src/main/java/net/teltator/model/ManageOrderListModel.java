/*
 * Holds one order row's code, name, price and sent status as display strings, fixed at
 * construction. It also carries a selected flag that the list can change.
 */
package net.teltator.model;

/**
 * One row of the order management list.
 */
public class ManageOrderListModel {
    private String code;
    private String name;
    private String price;
    private String sent;
    /**
     * Starts false; only setSelected changes it.
     */
    private boolean selected;

    public ManageOrderListModel(String code, String name, String price, String sent) {
        this.code = code;
        this.name = name;
        this.price = price;
        this.sent = sent;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getSent() {
        return sent;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
