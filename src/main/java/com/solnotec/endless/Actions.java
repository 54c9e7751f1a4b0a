/*
 * Names the single intent action, START, that MainActivity sends to GPSTracker.
 */
package com.solnotec.endless;

public enum Actions {
    START
}
