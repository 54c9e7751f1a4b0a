/*
 * Reads the whole response into memory in 4096-byte chunks and decodes it as UTF-8. The connection
 * is disconnected in finally, even when reading throws.
 */
package direction.classes;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpConnection {

    /**
     * Body of a GET on the address, as UTF-8 text.
     */
    public String readUrl(String mapsApiDirectionsUrl) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(mapsApiDirectionsUrl).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops as soon as read returns zero or less; at end of stream it returns -1.
            for (int n; (n = in.read(buffer)) > 0; )
                out.write(buffer, 0, n);
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
