// Replacement for ksoap2's SoapPrimitive (ksoap2 is not served): the text of a leaf element of an answer.
package org.ksoap2.serialization;

public class SoapPrimitive {
    private final Object value;

    public SoapPrimitive(Object value) {
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? null : value.toString();
    }
}
