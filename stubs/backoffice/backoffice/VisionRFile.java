// Part of the stand-in for the company's back-office web service: makes a user's VisionRLite.zip, a zipped
// VisionR.db with the tables and columns of the app's com.db.visionr models, filled from the server's data for that
// user (their routes' buyers and those buyers' accounts and factors, stock as the user sees it, everything shared),
// with the Persian date it was built on as Sys UpdateTime.
// It lies in the FTP folder <FTPPath>/<tel>/, where DownloadFile and the FTP download read it.
package backoffice;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

class VisionRFile {
    // In order: a filter may read the tables copied before it.
    private static final String[][] TABLES = {
            {"Users", "UserId=:uid or Tel=''"},
            {"Masir", "CodeV=:uid or :type>=3"},
            {"Buyer", "Masir in (select CodeM from main.Masir)"},
            {"FactorF", "BuyerCode in (select BuyerCode from main.Buyer)"},
            {"GrKala", "Number in (select Number from main.FactorF)"},
            {"FactorFTF", "Number in (select Number from main.FactorF)"},
            {"BuyerAccount", "BuyerCode in (select BuyerCode from main.Buyer)"},
            {"BuyerAccountInfo", "BuyerCode in (select BuyerCode from main.Buyer)"},
            {"BuyerCheck", "BuyerCode in (select BuyerCode from main.Buyer)"},
            {"BuyerOutStanding", "BuyerCode in (select BuyerCode from main.Buyer)"},
            {"BuyerGrkala", "BuyerCode in (select BuyerCode from main.Buyer)"},
            {"Sys", null}, {"Kala", null}, {"KalaBF", null}, {"GorohK", null}, {"GorohKhierarchy", null}, {"Moen", null},
            {"tblPriceKind", null}, {"City", null}, {"Sanf", null}, {"TblSF", null}, {"TblNP", null},
            {"TblReturnReason", null}, {"PdaNotOrdedReason", null}, {"PdaSupervisorVizitResult", null},
            {"Personnel", null}, {"Vizitor", null}, {"VizitorList", null}, {"UnauthorizedSoftware", null},
            {"CodeAuto", null}, {"BuyerDefinition", null}, {"Khoroj", null}, {"ReturnLicense", null}, {"Setting", null}};

    /** (Re)makes <FTPPath>/<tel>/VisionRLite.zip; null when no user has that phone number. */
    static File build(BackOffice b, String tel) throws Exception {
        synchronized (b) {
            return make(b, tel);
        }
    }

    private static File make(BackOffice b, String tel) throws Exception {
        var users = b.rows("select UserId, Type from Users where Tel=? and Tel<>''", tel);
        if (users.isEmpty())
            return null;
        Map<String, Object> user = users.get(0);
        long uid = ((Number) user.get("UserId")).longValue();
        long type = BackOffice.parseLong((String) user.get("Type"));
        File dir = new File(new File(b.ftpRoot, b.sys("FTPPath")), tel);
        dir.mkdirs();
        File dbFile = new File(dir, "VisionR.db");
        dbFile.delete();
        try (Connection c = DriverManager.getConnection("jdbc:sqlite:" + dbFile.getAbsolutePath());
             Statement s = c.createStatement()) {
            s.execute("attach database '" + new File(b.dataDir, "backoffice.db").getAbsolutePath().replace("'", "''") + "' as s");
            for (String[] t : TABLES) {
                String create = (String) b.value("select sql from sqlite_master where type='table' and name=?", t[0]);
                s.execute(create);
                s.execute("insert into main.\"" + t[0] + "\" select * from s.\"" + t[0] + "\""
                        + (t[1] == null ? "" : " where " + t[1].replace(":uid", "" + uid).replace(":type", "" + type)));
            }
            try (PreparedStatement u = c.prepareStatement("update main.Kala set AllT=?, MasterT=?, SlaveT=? where Code=?")) {
                for (long[] k : Products.stock(b, uid)) {
                    u.setLong(1, k[1]);
                    u.setLong(2, k[2]);
                    u.setLong(3, k[3]);
                    u.setString(4, "" + k[0]);
                    u.executeUpdate();
                }
            }
            try (PreparedStatement u = c.prepareStatement("update main.Sys set Value=? where SysDesc='UpdateTime'")) {
                u.setString(1, BackOffice.today());
                u.executeUpdate();
            }
            s.execute("detach database s");
        }
        File zip = new File(dir, "VisionRLite.zip");
        File part = new File(dir, "VisionRLite.zip.part");
        try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(part))) {
            z.putNextEntry(new ZipEntry("VisionR.db"));
            Files.copy(dbFile.toPath(), z);
            z.closeEntry();
        }
        dbFile.delete();
        Files.move(part.toPath(), zip.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        return zip;
    }
}
