package testsupport;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.apache.commons.net.SocketClient;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;

/**
 * A hosts entry for tests: the company's recovery FTP server, fixed in UpdateRecoveryActivity as ftp.recovery.example:21,
 * is the back-office stand-in. Use with
 * {@code @Config(shadows = RecoveryFtp.class, instrumentedPackages = "org.apache.commons.net")}.
 */
@Implements(SocketClient.class)
public class RecoveryFtp {
    @RealObject
    private SocketClient client;

    @Implementation
    protected void connect(String host, int port) throws IOException {
        if (host.equals("ftp.recovery.example") && port == 21) {
            String[] standIn = App.backOffice().address().split(":");
            host = standIn[0];
            port = Integer.parseInt(standIn[1]);
        }
        reflector(Connect.class, client).connect(host, port);
    }

    @ForType(SocketClient.class)
    interface Connect {
        @Direct
        void connect(String host, int port) throws IOException;
    }
}
