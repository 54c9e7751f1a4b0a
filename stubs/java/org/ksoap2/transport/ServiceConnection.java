// Replacement for ksoap2's ServiceConnection (ksoap2 is not served): request properties HttpTransportSE adds to its call.
package org.ksoap2.transport;

import java.util.LinkedHashMap;
import java.util.Map;

public class ServiceConnection {
    final Map<String, String> properties = new LinkedHashMap<>();

    public void setRequestProperty(String key, String value) {
        properties.put(key, value);
    }
}
