// Stand-in for the Obtatec CloudPOS SDK (AIDL services of the Obtatec terminal), called members only.
package com.obtatec.cloudpos.aidl.printer;

public class PrintItemObj {
    private final String text;

    public PrintItemObj(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
