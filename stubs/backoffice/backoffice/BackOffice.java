// Stand-in for the company's back-office web service (WebService1.asmx, namespace http://tempuri.org/), its GPS
// service (GprsServices.asmx, http://TeltaTor.org/) and its FTP server, on loopback. One port serves all three:
// a connection whose client speaks first is HTTP (SOAP 1.1, invoice downloads), a silent one is handed to the FTP
// server, so the address typed at the first login (host:port) reaches everything. Its data is a SQLite database
// seeded from seed.sql beside this file; the SOAP methods are in LoginSync, Buyers, Products, Orders, Pay, Reports
// and Gps. Alone: java -cp <test class path> backoffice.BackOffice [port|0] [dataFolder].
package backoffice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilderFactory;

public class BackOffice {

    /** One SOAP method: its parameters by name in, the text of its XxxResult out. */
    public interface Method {
        String call(Map<String, String> p) throws Exception;
    }

    final Map<String, Method> web = new HashMap<>();
    final Map<String, Method> gps = new HashMap<>();
    final File dataDir;
    final File ftpRoot;
    final Connection db;
    private final ServerSocket front;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backoffice");
        t.setDaemon(true);
        return t;
    });
    private FtpStandIn ftp;

    public static void main(String[] args) throws Exception {
        BackOffice b = start(args.length > 0 ? Integer.parseInt(args[0]) : 0,
                new File(args.length > 1 ? args[1] : "target/backoffice"));
        System.out.println("BackOffice listening on " + b.address());
        System.out.flush();
        Thread.currentThread().join();
    }

    /** Starts on 127.0.0.1:port (0 for a free port) with its data in dataDir, seeded on first use. */
    public static BackOffice start(int port, File dataDir) throws Exception {
        return new BackOffice(port, dataDir);
    }

    private BackOffice(int port, File dataDir) throws Exception {
        this.dataDir = dataDir;
        ftpRoot = new File(dataDir, "ftp");
        ftpRoot.mkdirs();
        File file = new File(dataDir, "backoffice.db");
        boolean fresh = !file.exists();
        db = DriverManager.getConnection("jdbc:sqlite:" + file.getAbsolutePath());
        if (fresh)
            seed();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        String host = "127.0.0.1", at = host + ":" + port();
        String[][] sys = {{"WebServiceIP", host}, {"WebServicePort", "" + port()}, {"GPSIpAddress", host},
                {"GPSPort", "" + port()}, {"FTPServer", at}, {"FTPServerDwlInvoice", at}, {"FtpPort", "" + port()},
                {"SMSUrl", "http://" + at + "/WebService1.asmx"}};
        for (String[] s : sys)
            exec("update Sys set Value=? where SysDesc=?", s[1], s[0]);
        LoginSync.register(this);
        Buyers.register(this);
        Products.register(this);
        Orders.register(this);
        Pay.register(this);
        Reports.register(this);
        Gps.register(this);
        ftp = new FtpStandIn(this);
        for (Map<String, Object> u : rows("select Tel from Users where Tel<>''"))
            VisionRFile.build(this, (String) u.get("Tel"));
        pool.execute(this::acceptLoop);
    }

    public int port() {
        return front.getLocalPort();
    }

    /** host:port, as typed in the app's first-time login. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public synchronized void stop() throws IOException {
        front.close();
        ftp.stop();
        pool.shutdownNow();
        try {
            db.close();
        } catch (SQLException e) {
            throw new IOException(e);
        }
    }

    /** What the server holds, for tests: every row of a query as column → value. */
    public synchronized List<Map<String, Object>> rows(String sql, Object... args) throws SQLException {
        List<Map<String, Object>> list = new ArrayList<>();
        try (PreparedStatement s = prepare(sql, args); ResultSet r = s.executeQuery()) {
            ResultSetMetaData m = r.getMetaData();
            while (r.next()) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (int i = 1; i <= m.getColumnCount(); i++)
                    row.put(m.getColumnLabel(i), r.getObject(i));
                list.add(row);
            }
        }
        return list;
    }

    /** The rows as JSON objects: BOOLEAN columns as true/false, numbers as numbers, the rest as text. */
    synchronized JsonArray json(String sql, Object... args) throws SQLException {
        JsonArray a = new JsonArray();
        try (PreparedStatement s = prepare(sql, args); ResultSet r = s.executeQuery()) {
            ResultSetMetaData m = r.getMetaData();
            while (r.next()) {
                JsonObject o = new JsonObject();
                for (int i = 1; i <= m.getColumnCount(); i++) {
                    Object v = r.getObject(i);
                    String k = m.getColumnLabel(i);
                    if (v == null)
                        o.add(k, null);
                    else if ("BOOLEAN".equalsIgnoreCase(m.getColumnTypeName(i)))
                        o.addProperty(k, r.getInt(i) != 0);
                    else if (v instanceof Number)
                        o.addProperty(k, (Number) v);
                    else
                        o.addProperty(k, v.toString());
                }
                a.add(o);
            }
        }
        return a;
    }

    /** First column of the first row, or null. */
    synchronized Object value(String sql, Object... args) throws SQLException {
        try (PreparedStatement s = prepare(sql, args); ResultSet r = s.executeQuery()) {
            return r.next() ? r.getObject(1) : null;
        }
    }

    String text(String sql, Object... args) throws SQLException {
        Object v = value(sql, args);
        return v == null ? "" : v.toString();
    }

    long number(String sql, Object... args) throws SQLException {
        Object v = value(sql, args);
        return v instanceof Number ? ((Number) v).longValue() : v == null ? 0 : parseLong(v.toString());
    }

    /** Runs an insert/update/delete; an insert answers its new rowid. */
    synchronized long exec(String sql, Object... args) throws SQLException {
        try (PreparedStatement s = prepare(sql, args)) {
            int n = s.executeUpdate();
            if (sql.trim().toLowerCase(Locale.ROOT).startsWith("insert"))
                try (Statement q = db.createStatement(); ResultSet r = q.executeQuery("select last_insert_rowid()")) {
                    return r.getLong(1);
                }
            return n;
        }
    }

    private PreparedStatement prepare(String sql, Object... args) throws SQLException {
        PreparedStatement s = db.prepareStatement(sql);
        for (int i = 0; i < args.length; i++)
            s.setObject(i + 1, args[i]);
        return s;
    }

    String sys(String key) throws SQLException {
        return text("select Value from Sys where SysDesc=?", key);
    }

    /** The visitor code behind a personnel id (the app's personnel tree), or the id itself. */
    long visitorOf(String id) throws SQLException {
        Object v = value("select VisitorCode from Personnel where PersonnelId=?", parseLong(id));
        return v == null ? parseLong(id) : parseLong(v.toString());
    }

    static long parseLong(String s) {
        try {
            return s == null ? 0 : (long) Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String toJson(Object o) {
        return new Gson().toJson(o);
    }

    /** Solar Hijri date yyyy/MM/dd, the form the app writes and sends its dates in. */
    static String shamsi(long millis) {
        LocalDate d = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
        int gy = d.getYear(), gm = d.getMonthValue(), gd = d.getDayOfMonth();
        int[] before = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};
        int jy = gy > 1600 ? 979 : 0;
        gy -= gy > 1600 ? 1600 : 621;
        int gy2 = gm > 2 ? gy + 1 : gy;
        long days = 365L * gy + (gy2 + 3) / 4 - (gy2 + 99) / 100 + (gy2 + 399) / 400 - 80 + gd + before[gm - 1];
        jy += 33 * (days / 12053);
        days %= 12053;
        jy += 4 * (days / 1461);
        days %= 1461;
        if (days > 365) {
            jy += (days - 1) / 365;
            days = (days - 1) % 365;
        }
        long jm = days < 186 ? 1 + days / 31 : 7 + (days - 186) / 30;
        long jd = 1 + (days < 186 ? days % 31 : (days - 186) % 30);
        return String.format(Locale.US, "%d/%02d/%02d", jy, jm, jd);
    }

    static String today() {
        return shamsi(System.currentTimeMillis());
    }

    private void seed() throws IOException, SQLException {
        String sql;
        try (InputStream in = BackOffice.class.getResourceAsStream("seed.sql")) {
            sql = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        db.setAutoCommit(false);
        try (Statement s = db.createStatement()) {
            for (String stmt : sql.split(";\\s*\\n"))
                if (!stmt.replaceAll("(?m)^--.*$", "").isBlank())
                    s.execute(stmt);
        }
        db.commit();
        db.setAutoCommit(true);
    }

    // ---- network: one port, HTTP or FTP by who speaks first ----

    private void acceptLoop() {
        while (!front.isClosed()) {
            try {
                Socket s = front.accept();
                pool.execute(() -> serve(s));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket s) {
        try (Socket sock = s) {
            InputStream in = new BufferedInputStream(sock.getInputStream());
            in.mark(1);
            sock.setSoTimeout(400);
            try {
                if (in.read() < 0)
                    return;
            } catch (SocketTimeoutException silent) {
                sock.setSoTimeout(0);
                ftp.relay(sock, in);
                return;
            }
            in.reset();
            sock.setSoTimeout(120000);
            http(in, sock.getOutputStream());
        } catch (Exception e) {
            // the client went away
        }
    }

    private void http(InputStream in, OutputStream out) throws IOException {
        String[] line = readLine(in).split(" ");
        Map<String, String> headers = new HashMap<>();
        for (String h = readLine(in); !h.isEmpty(); h = readLine(in)) {
            int c = h.indexOf(':');
            if (c > 0)
                headers.put(h.substring(0, c).trim().toLowerCase(Locale.ROOT), h.substring(c + 1).trim());
        }
        // Reads the request body only by its Content-Length header, so a chunked request gets an
        // empty body here and fails as SOAP, unlike an HTTP/1.1 server, which must accept chunked
        // request bodies.
        byte[] body = in.readNBytes((int) parseLong(headers.getOrDefault("content-length", "0")));
        String path = line.length > 1 ? line[1] : "/";
        String lower = path.toLowerCase(Locale.ROOT);
        if (line[0].equals("POST") && (lower.equals("/webservice1.asmx") || lower.equals("/gprsservices.asmx"))) {
            String[] answer = soap(lower.equals("/gprsservices.asmx") ? gps : web, body);
            respond(out, answer[0], "text/xml; charset=utf-8", answer[1].getBytes(StandardCharsets.UTF_8));
        } else if (line[0].equals("GET") && lower.startsWith("/invoices/")) {
            File f = new File(new File(ftpRoot, "Invoices"), new File(path.substring(10)).getName());
            if (f.isFile())
                respond(out, "200 OK", "image/jpeg", Files.readAllBytes(f.toPath()));
            else
                respond(out, "404 Not Found", "text/plain", new byte[0]);
        } else if (line[0].equals("POST") && lower.equals("/backoffice/rows")) {
            JsonObject q = new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            Object[] args = new Gson().fromJson(q.get("args"), Object[].class);
            String json;
            try {
                json = toJson(rows(q.get("sql").getAsString(), args == null ? new Object[0] : args));
            } catch (SQLException e) {
                respond(out, "500 Internal Server Error", "text/plain", e.getMessage().getBytes(StandardCharsets.UTF_8));
                return;
            }
            respond(out, "200 OK", "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        } else {
            respond(out, "404 Not Found", "text/plain", new byte[0]);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c = in.read(); c >= 0 && c != '\n'; c = in.read())
            if (c != '\r')
                b.write(c);
        return b.toString(StandardCharsets.ISO_8859_1);
    }

    private static void respond(OutputStream out, String status, String type, byte[] body) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    // ---- SOAP 1.1 ----

    /** Answers {HTTP status, envelope}: the method's result, or a soap:Fault (HTTP 500). */
    private String[] soap(Map<String, Method> service, byte[] request) {
        String ns = "http://tempuri.org/", name = "";
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document d = f.newDocumentBuilder().parse(new ByteArrayInputStream(request));
            Element call = first(first(d.getDocumentElement(), "Body"), null);
            name = call.getLocalName();
            ns = call.getNamespaceURI() == null ? "" : call.getNamespaceURI();
            Map<String, String> p = new LinkedHashMap<>();
            for (Element e = first(call, null); e != null; e = next(e))
                p.put(e.getLocalName(), "true".equals(e.getAttributeNS("http://www.w3.org/2001/XMLSchema-instance", "nil"))
                        ? null : e.getTextContent());
            Method m = service.get(name);
            if (m == null)
                throw new IllegalArgumentException("Server did not recognize the method " + name);
            log(service == gps ? "gps" : "web", name, p);
            String result;
            synchronized (this) {
                result = m.call(p);
            }
            return new String[]{"200 OK", envelope("<" + name + "Response xmlns=\"" + escape(ns) + "\"><" + name + "Result>"
                    + escape(result == null ? "" : result) + "</" + name + "Result></" + name + "Response>")};
        } catch (Exception e) {
            return new String[]{"500 Internal Server Error", envelope("<soap:Fault><faultcode>soap:Server</faultcode><faultstring>"
                    + escape(String.valueOf(e.getMessage())) + "</faultstring><detail /></soap:Fault>")};
        }
    }

    private void log(String service, String method, Map<String, String> p) throws SQLException {
        Map<String, String> shortened = new LinkedHashMap<>();
        p.forEach((k, v) -> shortened.put(k, v != null && v.length() > 2000 ? v.substring(0, 2000) + "…" : v));
        exec("insert into CallLog(At, Service, Method, Params) values(?,?,?,?)", System.currentTimeMillis(), service, method,
                toJson(shortened));
    }

    private static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
                + " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">"
                + "<soap:Body>" + body + "</soap:Body></soap:Envelope>";
    }

    private static Element first(Node parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
            if (n instanceof Element && (localName == null || localName.equals(n.getLocalName())))
                return (Element) n;
        if (localName != null)
            throw new IllegalArgumentException("no " + localName + " in the request");
        return null;
    }

    private static Element next(Element e) {
        for (Node n = e.getNextSibling(); n != null; n = n.getNextSibling())
            if (n instanceof Element)
                return (Element) n;
        return null;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
