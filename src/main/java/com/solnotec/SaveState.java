/*
 * Reasons a location record is stored as invalid; GPSTracker.save uses NoGps, NoSat and Repeated.
 */
package com.solnotec;

public enum SaveState {
    NoGps, NoSat, NotValid, NoConnect, NoService, Repeated, FromAnotherApp
}
