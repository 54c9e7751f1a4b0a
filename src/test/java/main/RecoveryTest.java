/*
 * Robolectric tests of the recovery screen and FtpUtils, with FTP calls served through the
 * RecoveryFtp shadow and commons-net instrumented. A wrong password is refused and the right one
 * uploads a backup zip that holds the two database zips and is recorded in the server's Upload
 * table. The FtpUtils tests download a file and disconnect, fail to connect to a local socket that
 * greets with 530, and report a download cancelled from its dialog. A truncated recovery archive
 * is reported as a failure and leaves the device database byte for byte as it was.
 */
package main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import com.db.VisionDatabase;

import main.pages.UpdateRecoveryActivity_;
import testsupport.App;
import testsupport.AppCase;
import testsupport.RecoveryFtp;
import vision.classes.FtpUtils;
import vision.pocketpconline.R;

/** Recovery zips the logs and databases, uploads them to the recovery FTP and restores the data from it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecoveryFtp.class, instrumentedPackages = "org.apache.commons.net")
public class RecoveryTest extends AppCase {

    private static boolean dialogSays(String text) {
        // String.valueOf turns a missing message into "null" rather than throwing, so polling
        // before the dialog is ready just returns false.
        return ShadowDialog.getLatestDialog() instanceof AlertDialog
                && text.equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()));
    }

    @Test
    public void recoveryUploadsTheBackupAndRestores() throws Exception {
        UpdateRecoveryActivity_ recovery = App.open(App.firstTimeLogin(App.USER, App.PASSWORD), R.id.ForceUpdate);
        App.type(recovery, R.id.recovery_password, "0000");
        App.click(recovery, R.id.recovery_btn);
        App.waitFor(() -> dialogSays(recovery.getString(R.string.invalid_password)), "the refusal");

        App.type(recovery, R.id.recovery_password, "4321");
        App.click(recovery, R.id.recovery_btn);
        App.waitFor(() -> dialogSays(recovery.getString(R.string.update_data_successfully)), "the recovery");
        // The backup's name starts with the entered password, so exactly one file must match.
        File[] backups = App.backOfficeFile("ftp/recovery/TabletRecovery").listFiles((d, n) -> n.startsWith("Backup-4321-"));
        assertEquals(1, backups.length);
        List<String> names = new ArrayList<>();
        try (ZipFile zip = new ZipFile(backups[0])) {
            for (ZipEntry e : java.util.Collections.list(zip.entries()))
                names.add(e.getName());
        }
        // The names are passed as the message, so a failure shows what the zip held.
        assertTrue(names.toString(), names.contains("VisionPocketPcOnline.zip") && names.contains("VisionR.zip"));
        // The upload is also recorded under the file's name.
        assertEquals(1, App.backOffice().rows("select * from Upload where Name = ?", backups[0].getName()).size());
    }

    @Test
    public void aDownloadHangsUpAndAServerThatRefusesTheConnectionIsNotLoggedInto() throws Exception {
        UpdateRecoveryActivity_ recovery = App.open(App.firstTimeLogin(App.USER, App.PASSWORD), R.id.ForceUpdate);
        FtpUtils ftp = new FtpUtils(recovery);
        String[] result = {null};
        ftp.ftpDownload("ftp.recovery.example", "FTP_USER", "FTP_PASSWORD", 21, "/TabletRecovery/VisionPass.txt",
                VisionDatabase.appBackupFilePath, "VisionPass.txt", r -> result[0] = r);
        App.waitFor(() -> result[0] != null, "the download");
        assertEquals("Success", result[0]);
        // A finished download leaves the client disconnected.
        assertFalse(ftp.mFTPClient.isConnected());
        // Port 0 picks a free port; a backlog of one allows the single connection.
        try (ServerSocket busy = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // A latch already at zero lets the socket reply with 530 at once.
            refuse(busy, new CountDownLatch(0));
            // Connecting returns false when the greeting is a refusal.
            assertFalse(new FtpUtils(recovery).ftpConnect(InetAddress.getLoopbackAddress().getHostAddress(), "u", "p", busy.getLocalPort()));
        }
    }

    @Test
    public void aDownloadCancelledFromItsDialogIsToldToTheCaller() throws Exception {
        UpdateRecoveryActivity_ recovery = App.open(App.firstTimeLogin(App.USER, App.PASSWORD), R.id.ForceUpdate);
        // The latch holds the server's greeting back, so the download is still waiting when its
        // dialog is cancelled.
        CountDownLatch cancelled = new CountDownLatch(1);
        try (ServerSocket slow = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            refuse(slow, cancelled);
            String[] result = {null};
            new FtpUtils(recovery).ftpDownload(InetAddress.getLoopbackAddress().getHostAddress(), "u", "p", slow.getLocalPort(),
                    "/VisionPass.txt", VisionDatabase.appBackupFilePath, "VisionPass.txt", r -> result[0] = r);
            ShadowDialog.getLatestDialog().cancel();
            // Released after the cancel, so the server thread replies and ends.
            cancelled.countDown();
            App.waitFor(() -> result[0] != null, "the callback");
            // The cancel is reported to the callback as "Cancelled".
            assertEquals("Cancelled", result[0]);
        }
    }

    /** Answers the server's one connection with a 530 greeting once {@code go} opens. */
    private static void refuse(ServerSocket server, CountDownLatch go) {
        new Thread(() -> {
            // Accepts only one connection, then closes it when done.
            try (Socket s = server.accept()) {
                go.await();
                s.getOutputStream().write("530 Access denied\r\n".getBytes());
                // Blocks until the client sends something or closes, so the socket stays open
                // while the client reads the greeting.
                s.getInputStream().read();
            } catch (IOException | InterruptedException e) {
                // the client went
            }
        }).start();
    }

    private static byte[] seeded(int size) {
        byte[] b = new byte[size];
        // A fixed seed gives the same bytes each run. Random bytes barely compress, so the zip of
        // 64 KB stays well over 32 KB and the cut lands inside the entry.
        new Random(1).nextBytes(b);
        return b;
    }

    @Test
    public void aBrokenRecoveryArchiveIsToldAndKeepsTheDatabase() throws Exception {
        UpdateRecoveryActivity_ recovery = App.open(App.firstTimeLogin(App.USER, App.PASSWORD), R.id.ForceUpdate);
        byte[] before = Files.readAllBytes(App.file("new-info/VisionR.db").toPath());
        File server = App.backOfficeFile("ftp/recovery/TabletRecovery");
        // The server's password file names the password that selects this archive.
        Files.writeString(new File(server, "VisionPass.txt").toPath(), "5555\n");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("VisionR.db"));
            out.write(seeded(64 * 1024));
        }
        // Only the first 32 KB of the zip is stored, leaving a broken archive.
        Files.write(new File(server, "VisionRLite-5555.zip").toPath(), Arrays.copyOf(zip.toByteArray(), 32 * 1024));

        App.type(recovery, R.id.recovery_password, "5555");
        App.click(recovery, R.id.recovery_btn);
        App.waitFor(() -> dialogSays(recovery.getString(R.string.update_data_failure)), "the failure");
        // The failed restore left the device database unchanged.
        assertArrayEquals(before, Files.readAllBytes(App.file("new-info/VisionR.db").toPath()));
    }
}
