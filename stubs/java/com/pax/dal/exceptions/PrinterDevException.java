// Stand-in for the PAX terminal SDKs (NeptuneLite com.pax.dal, PAX GL page), called members only.
package com.pax.dal.exceptions;

public class PrinterDevException extends Exception {
}
