/*
 * Declares no members, so it holds no state and runs nothing.
 */
package com.solnotec;

public class RunGPSService {
}
