// Replacement for ksoap2's SoapFault (ksoap2 is not served): a soap:Fault read from an answer.
package org.ksoap2;

import java.io.IOException;

public class SoapFault extends IOException {
    public String faultcode;
    public String faultstring;

    @Override
    public String getMessage() {
        return faultstring;
    }
}
