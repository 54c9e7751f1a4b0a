// Part of the stand-in for the company's back-office web service: runs it in a JVM of its own on the test class
// path (Robolectric's sandbox class loader can't hold sqlite-jdbc's native library), and reads what it stored.
package backoffice;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

public class BackOfficeProcess {
    private final Process process;
    private final String address;

    private BackOfficeProcess(Process process, String address) {
        this.process = process;
        this.address = address;
    }

    /** Starts it on a free loopback port with its data in dataDir (seeded when the folder has none yet). */
    public static BackOfficeProcess start(File dataDir) throws IOException {
        String java = new File(new File(System.getProperty("java.home"), "bin"), "java").getPath();
        Process p = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), BackOffice.class.getName(), "0",
                dataDir.getAbsolutePath()).redirectErrorStream(true).start();
        BufferedReader r = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8));
        StringBuilder out = new StringBuilder();
        for (String line = r.readLine(); line != null; line = r.readLine()) {
            if (line.startsWith("BackOffice listening on ")) {
                Thread drain = new Thread(() -> {
                    try {
                        while (r.readLine() != null) ;
                    } catch (IOException e) {
                        // stopped
                    }
                });
                drain.setDaemon(true);
                drain.start();
                Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
                return new BackOfficeProcess(p, line.substring("BackOffice listening on ".length()).trim());
            }
            out.append(line).append('\n');
        }
        throw new IOException("the back office did not start:\n" + out);
    }

    /** host:port, as typed in the app's first-time login. */
    public String address() {
        return address;
    }

    public void stop() throws InterruptedException {
        process.destroy();
        process.waitFor();
    }

    /** Every row of a query on its database, as column → value (numbers come back as Double). */
    public List<Map<String, Object>> rows(String sql, Object... args) throws IOException {
        JsonObject q = new JsonObject();
        q.addProperty("sql", sql);
        q.add("args", new Gson().toJsonTree(args));
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + address + "/backoffice/rows").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        try (OutputStream o = c.getOutputStream()) {
            o.write(q.toString().getBytes(StandardCharsets.UTF_8));
        }
        boolean ok = c.getResponseCode() == 200;
        try (InputStream in = ok ? c.getInputStream() : c.getErrorStream()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!ok)
                throw new IOException(body);
            return new Gson().fromJson(body, new TypeToken<List<Map<String, Object>>>() {
            }.getType());
        } finally {
            c.disconnect();
        }
    }
}
