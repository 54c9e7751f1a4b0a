/*
 * Holds a group's code and name as strings; both stay null until their setters run.
 */
package net.teltator.model.entity;

/**
 * A product group (table GorohK).
 */
public class GorohK {
    private String codeG;
    private String nameG;

    public String getCodeG() {
        return codeG;
    }

    public void setCodeG(String codeG) {
        this.codeG = codeG;
    }

    public String getNameG() {
        return nameG;
    }

    public void setNameG(String nameG) {
        this.nameG = nameG;
    }
}
