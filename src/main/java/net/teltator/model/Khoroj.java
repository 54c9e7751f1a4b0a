/*
 * Holds two strings, NOKH and tozih, with getters and setters and the keys they are stored under.
 */
package net.teltator.model;

public class Khoroj {
    public static final String mapp_NOKH = "NOKH";
    /**
     * The constant is named mapp_tozeh, but its key string is "Tozih".
     */
    public static final String mapp_tozeh = "Tozih";

    private String NOKH;

    private String tozih;


    public String getNOKH() {
        return NOKH;
    }

    public void setNOKH(String NOKH) {
        this.NOKH = NOKH;
    }

    public String getTozih() {
        return tozih;
    }

    public void setTozih(String tozih) {
        this.tozih = tozih;
    }
}
