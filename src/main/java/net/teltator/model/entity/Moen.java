/*
 * Holds a unit's code and name as strings; both stay null until their setters run.
 */
package net.teltator.model.entity;

/**
 * A product unit (table Moen).
 */
public class Moen {
    private String codeT;
    private String nameT;

    public String getCodeT() {
        return codeT;
    }

    public void setCodeT(String codeT) {
        this.codeT = codeT;
    }

    public String getNameT() {
        return nameT;
    }

    public void setNameT(String nameT) {
        this.nameT = nameT;
    }
}
