/*
 * Pairs an int code with a name string, both read and written through plain getters and setters.
 */
package net.teltator.model;

public class ReturnReason {
    private int codeR;

    private String nameR;

    public int getCodeR() {
        return codeR;
    }

    public void setCodeR(int codeR) {
        this.codeR = codeR;
    }

    public String getNameR() {
        return nameR;
    }

    public void setNameR(String nameR) {
        this.nameR = nameR;
    }

}
