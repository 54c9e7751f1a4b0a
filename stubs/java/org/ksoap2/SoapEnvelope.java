// Replacement for ksoap2's SoapEnvelope (ksoap2 is not served): written from the app's calls. It holds the
// request body (bodyOut), writes the SOAP 1.1 envelope and reads the answer into bodyIn.
package org.ksoap2;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

import java.io.IOException;

public class SoapEnvelope {
    public static final int VER11 = 110;
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    public Object bodyIn;
    public Object bodyOut;
    public boolean dotNet;

    /** Only SOAP 1.1 (VER11) is written and read. */
    public SoapEnvelope(int version) {
    }

    /** Reads Envelope/Body; the first body element becomes bodyIn (a SoapFault for soap:Fault). */
    public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.nextTag();
        parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
        while (parser.nextTag() == XmlPullParser.START_TAG && !"Body".equals(parser.getName()))
            read(parser);
        parser.require(XmlPullParser.START_TAG, ENV, "Body");
        bodyIn = null;
        if (parser.nextTag() != XmlPullParser.START_TAG)
            return;
        boolean fault = ENV.equals(parser.getNamespace()) && "Fault".equals(parser.getName());
        Object body = read(parser);
        if (fault) {
            SoapObject o = (SoapObject) body;
            SoapFault f = new SoapFault();
            for (int i = 0; i < o.getPropertyCount(); i++) {
                if ("faultcode".equals(o.getPropertyName(i)))
                    f.faultcode = o.getProperty(i).toString();
                else if ("faultstring".equals(o.getPropertyName(i)))
                    f.faultstring = o.getProperty(i).toString();
            }
            body = f;
        }
        bodyIn = body;
    }

    /** An element with child elements becomes a SoapObject, any other its text as a SoapPrimitive. */
    private static Object read(XmlPullParser p) throws IOException, XmlPullParserException {
        String ns = p.getNamespace(), name = p.getName();
        SoapObject o = null;
        StringBuilder text = new StringBuilder();
        for (int e = p.next(); e != XmlPullParser.END_TAG; e = p.next()) {
            if (e == XmlPullParser.START_TAG) {
                if (o == null)
                    o = new SoapObject(ns, name);
                String child = p.getName();
                o.addProperty(child, read(p));
            } else if (e == XmlPullParser.TEXT) {
                text.append(p.getText());
            } else if (e == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        return o != null ? o : new SoapPrimitive(text.toString());
    }

    /** Writes the envelope with bodyOut (a SoapObject) as the only body element. */
    public void write(XmlSerializer w) throws IOException {
        w.setPrefix("i", XSI);
        w.setPrefix("v", ENV);
        w.startTag(ENV, "Envelope");
        w.startTag(ENV, "Header").endTag(ENV, "Header");
        w.startTag(ENV, "Body");
        if (bodyOut != null)
            write(w, (SoapObject) bodyOut, ((SoapObject) bodyOut).getNamespace());
        w.endTag(ENV, "Body");
        w.endTag(ENV, "Envelope");
    }

    // dotNet services take document/literal parameters in the method's namespace; others take them unqualified.
    private void write(XmlSerializer w, SoapObject o, String ns) throws IOException {
        w.startTag(ns, o.getName());
        String childNs = dotNet ? o.getNamespace() : "";
        for (int i = 0; i < o.getPropertyCount(); i++) {
            Object v = o.getProperty(i);
            if (v instanceof SoapObject) {
                write(w, (SoapObject) v, childNs);
                continue;
            }
            w.startTag(childNs, o.getPropertyName(i));
            if (v == null)
                w.attribute(XSI, "nil", "true");
            else
                w.text(v.toString());
            w.endTag(childNs, o.getPropertyName(i));
        }
        w.endTag(ns, o.getName());
    }
}
