// Replacement for ksoap2's HttpTransportSE (ksoap2 is not served): posts a SOAP 1.1 envelope over HTTP and
// reads the answer (or the fault of an HTTP 500) into the envelope.
package org.ksoap2.transport;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * The envelope is written to UTF-8 bytes first, so the POST can use fixed-length streaming.
 * Connection properties are set first and then the per-call headers, with later ones replacing
 * equal keys. Only bodies of a 200 or 500 answer are parsed; any other status throws IOException.
 */
public class HttpTransportSE {
    private final String url;
    private final int timeout;
    private final ServiceConnection connection = new ServiceConnection();

    public HttpTransportSE(String url, int timeout) {
        this.url = url;
        this.timeout = timeout;
    }

    public ServiceConnection getServiceConnection() {
        return connection;
    }

    public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
        call(soapAction, envelope, null);
    }

    public void call(String soapAction, SoapEnvelope envelope, List<HeaderProperty> headers) throws IOException, XmlPullParserException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        KXmlSerializer w = new KXmlSerializer();
        w.setOutput(out, "UTF-8");
        w.startDocument("UTF-8", null);
        envelope.write(w);
        w.endDocument();
        byte[] body = out.toByteArray();

        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(timeout);
        c.setReadTimeout(timeout);
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
        c.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
        for (Map.Entry<String, String> p : connection.properties.entrySet())
            c.setRequestProperty(p.getKey(), p.getValue());
        if (headers != null)
            for (HeaderProperty h : headers)
                if (h.getValue() != null)
                    c.setRequestProperty(h.getKey(), h.getValue());
        c.setFixedLengthStreamingMode(body.length);
        try {
            OutputStream os = c.getOutputStream();
            os.write(body);
            os.close();
            int status = c.getResponseCode();
            InputStream in = status == HttpURLConnection.HTTP_OK ? c.getInputStream() : c.getErrorStream();
            if (in == null || (status != HttpURLConnection.HTTP_OK && status != HttpURLConnection.HTTP_INTERNAL_ERROR))
                throw new IOException("HTTP request failed, HTTP status: " + status);
            try {
                KXmlParser p = new KXmlParser();
                p.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
                p.setInput(in, null);
                envelope.parse(p);
            } finally {
                in.close();
            }
        } finally {
            c.disconnect();
        }
    }
}
