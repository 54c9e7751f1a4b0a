// Stand-in for the company's FTP server: a real FTP server (Apache FtpServer) on an inner loopback port, rooted in
// the data folder's ftp/ (<FTPPath>/<tel>/VisionRLite.zip, <FTPPath>/pics/*.jpg, Invoices/), with the Sys
// FTPUser/FTPPass account and the recovery server's account; uploads land there. BackOffice hands it the connections
// of its port that stay silent.
package backoffice;

import org.apache.ftpserver.DataConnectionConfigurationFactory;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.ftplet.DefaultFtplet;
import org.apache.ftpserver.ftplet.FtpException;
import org.apache.ftpserver.ftplet.FtpRequest;
import org.apache.ftpserver.ftplet.FtpSession;
import org.apache.ftpserver.ftplet.FtpletResult;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.ClearTextPasswordEncryptor;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

class FtpStandIn {
    private final FtpServer server;
    private final int port;

    FtpStandIn(BackOffice b) throws Exception {
        try (ServerSocket probe = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = probe.getLocalPort();
        }
        FtpServerFactory sf = new FtpServerFactory();
        ListenerFactory lf = new ListenerFactory();
        lf.setServerAddress("127.0.0.1");
        lf.setPort(port);
        DataConnectionConfigurationFactory dc = new DataConnectionConfigurationFactory();
        dc.setPassiveAddress("127.0.0.1");
        dc.setPassiveExternalAddress("127.0.0.1");
        lf.setDataConnectionConfiguration(dc.createDataConnectionConfiguration());
        sf.addListener("default", lf.createListener());
        PropertiesUserManagerFactory uf = new PropertiesUserManagerFactory();
        File users = new File(b.dataDir, "ftpusers.properties");
        users.createNewFile();
        uf.setFile(users);
        uf.setPasswordEncryptor(new ClearTextPasswordEncryptor());
        UserManager um = uf.createUserManager();
        BaseUser u = new BaseUser();
        u.setName(b.sys("FTPUser"));
        u.setPassword(b.sys("FTPPass"));
        u.setHomeDirectory(b.ftpRoot.getAbsolutePath());
        u.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        um.save(u);
        // the company's recovery server (UpdateRecoveryActivity's fixed account): <home>/TabletRecovery holds
        // VisionPass.txt (the recovery passwords) and VisionRLite-<pass>.zip; the backups are uploaded there
        File recovery = new File(b.ftpRoot, "recovery/TabletRecovery");
        recovery.mkdirs();
        StringBuilder passes = new StringBuilder();
        for (Map<String, Object> r : b.rows("select Pass from Recovery"))
            passes.append(r.get("Pass")).append('\n');
        Files.writeString(new File(recovery, "VisionPass.txt").toPath(), passes);
        BaseUser r = new BaseUser();
        r.setName("FTP_USER");
        r.setPassword("FTP_PASSWORD");
        r.setHomeDirectory(recovery.getParent());
        r.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        um.save(r);
        sf.setUserManager(um);
        // a user's VisionRLite.zip is made anew from the data before it is listed or fetched
        sf.setFtplets(Collections.singletonMap("visionr", new DefaultFtplet() {
            @Override
            public FtpletResult beforeCommand(FtpSession session, FtpRequest request) throws FtpException, IOException {
                String arg = request.getArgument();
                if (arg != null && arg.endsWith("VisionRLite.zip") && List.of("RETR", "SIZE", "LIST", "MLST").contains(request.getCommand())) {
                    String[] parts = arg.replace('\\', '/').split("/");
                    String tel = parts.length > 1 ? parts[parts.length - 2]
                            : new File(session.getFileSystemView().getWorkingDirectory().getAbsolutePath()).getName();
                    try {
                        VisionRFile.build(b, tel);
                    } catch (Exception e) {
                        throw new FtpException(e);
                    }
                }
                String pass = arg == null ? "" : arg.replaceFirst("^.*VisionRLite-(.*)\\.zip$", "$1");
                if (!pass.equals(arg) && List.of("RETR", "SIZE", "LIST", "MLST").contains(request.getCommand()))
                    try {
                        File built = VisionRFile.build(b, b.text("select Tel from Recovery where Pass=?", pass));
                        if (built != null)
                            Files.copy(built.toPath(), new File(b.ftpRoot, "recovery/TabletRecovery/VisionRLite-" + pass + ".zip").toPath(),
                                    StandardCopyOption.REPLACE_EXISTING);
                    } catch (Exception e) {
                        throw new FtpException(e);
                    }
                return FtpletResult.DEFAULT;
            }

            @Override
            public FtpletResult onUploadEnd(FtpSession session, FtpRequest request) throws FtpException {
                try {
                    File f = new File(request.getArgument());
                    b.exec("insert into Upload(Name, Folder, Size, At) values(?,?,?,?)", f.getName(), f.getParent() != null ? f.getParent()
                            : session.getFileSystemView().getWorkingDirectory().getAbsolutePath(), session.getFileSystemView()
                            .getFile(request.getArgument()).getSize(), System.currentTimeMillis());
                } catch (Exception e) {
                    throw new FtpException(e);
                }
                return FtpletResult.DEFAULT;
            }
        }));
        new File(b.ftpRoot, "Invoices").mkdirs();
        pictures(b);
        server = sf.createServer();
        server.start();
    }

    /** One small JPEG per product (pics/<Code>.jpg) and the company logo, drawn from the data. */
    private static void pictures(BackOffice b) throws Exception {
        File pics = new File(new File(b.ftpRoot, b.sys("FTPPath")), "pics");
        pics.mkdirs();
        for (Map<String, Object> k : b.rows("select Code, ImageCode from Kala union all select 'Logo', 'Logo'")) {
            File f = new File(pics, k.get("Code") + ".jpg");
            if (f.exists())
                continue;
            BufferedImage img = new BufferedImage(160, 160, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            int h = String.valueOf(k.get("ImageCode")).hashCode();
            g.setColor(new Color(h & 0xffffff));
            g.fillRect(0, 0, 160, 160);
            g.setColor(Color.WHITE);
            g.fillOval(40, 40, 80, 80);
            g.dispose();
            ImageIO.write(img, "jpg", f);
        }
    }

    /** Pipes a client connection to the FTP server until either side closes. */
    void relay(Socket client, InputStream clientIn) throws IOException {
        try (Socket ftp = new Socket(InetAddress.getLoopbackAddress(), port)) {
            Thread up = new Thread(() -> pump(clientIn, ftp));
            up.setDaemon(true);
            up.start();
            pump(ftp.getInputStream(), client);
        }
    }

    private static void pump(InputStream in, Socket to) {
        try {
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[8192];
            for (int n = in.read(buf); n >= 0; n = in.read(buf)) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // one side closed
        }
    }

    void stop() {
        server.stop();
    }
}
