/*
 * Holds an int code and a name, keyed by the CodeSF and NameSF mapping strings, plus a color
 * string that has a setter only.
 */
package net.teltator.model.entity;

public class Sanf {
    private int codeSf;
    private String nameSf;
    public static final String mapp_code = "CodeSF";
    public static final String mapp_name = "NameSF";
    private String color;

    public void setColor(String color) {
        this.color = color;
    }

    public int getCodeSf() {
        return codeSf;
    }

    public void setCodeSf(int codeSf) {
        this.codeSf = codeSf;
    }

    public String getNameSf() {
        return nameSf;
    }

    public void setNameSf(String nameSf) {
        this.nameSf = nameSf;
    }

    @Override
    public String toString() {
        return this.nameSf;
    }
}
