/*
 * Text alignment for print items, each with a numeric code 0, 1 or 2 that getValue returns.
 */
package ir.co.evtevia.public_sdk.printer;

public enum PrintItemAlign {
    LEFT(0), CENTER(1), RIGHT(2);

    private int value;

    PrintItemAlign(int i) {
        value = i;
    }

    public int getValue() {
        return value;
    }

    public String getString() {
        return name();
    }
}
