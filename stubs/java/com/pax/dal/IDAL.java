// Stand-in for the PAX terminal SDKs (NeptuneLite com.pax.dal, PAX GL page), called members only.
package com.pax.dal;

public interface IDAL {

    IPrinter getPrinter();
}
