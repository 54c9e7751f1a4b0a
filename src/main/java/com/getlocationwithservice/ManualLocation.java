/*
 * Adds getTime, which returns the ticks as decimal text.
 */
package com.getlocationwithservice;

public class ManualLocation extends com.solnotec.data.ManualLocation {

    public String getTime() {
        return "" + getTicks();
    }
}
