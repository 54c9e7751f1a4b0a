/*
 * Holds one app-wide string constant, RESTART_INTENT, for other classes.
 */
package com.solnotec;

public class Globals {
	  public static final String RESTART_INTENT = "com.sample.neverendingservice";
}
