// Part of the stand-in for the company's back-office web service: first-time login, database download, app
// versions, server clock, update/licence logs, invoice upload and SMS.
package backoffice;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.Map;

class LoginSync {

    static void register(BackOffice b) {
        // user = the phone number (the FTP folder of the user's data), password = Users.Key (UserId when empty),
        // adminPassword = UserId of the phone-less admin row; no licence key is made, so lic stays empty
        b.web.put("LoginVisitor", p -> {
            JsonObject m = new Gson().fromJson(p.get("inputStringJson"), JsonObject.class);
            String user = str(m, "user");
            List<Map<String, Object>> found = b.rows("select UserId, Key from Users where Tel=? and Tel<>''", user);
            boolean ok = !found.isEmpty();
            if (ok) {
                Object key = found.get(0).get("Key");
                String password = key == null || key.toString().isEmpty() ? "" + found.get(0).get("UserId") : key.toString();
                String admin = b.text("select UserId from Users where Tel='' or Tel is null limit 1");
                ok = password.equals(str(m, "password")) && (admin.isEmpty() || admin.equals(str(m, "adminPassword")));
            }
            m.remove("password");
            m.remove("adminPassword");
            m.addProperty("lic", "");
            m.addProperty("message", ok ? "VALID" : "NOT-VALID");
            m.addProperty("downloadLink", ok ? b.sys("FTPPath") + "/" + user + "/VisionRLite.zip" : "");
            if (ok)
                VisionRFile.build(b, user);
            return m.toString();
        });
        b.web.put("DownloadFile", p -> {
            File base = new File(b.ftpRoot, b.sys("FTPPath")).getCanonicalFile();
            File f = new File(base, p.get("FName")).getCanonicalFile();
            if (f.getName().equals("VisionRLite.zip") && f.getParentFile().getParentFile().equals(base))
                VisionRFile.build(b, f.getParentFile().getName());
            if (!f.isFile() || !f.toPath().startsWith(base.toPath()))
                throw new FileNotFoundException("File not found: " + p.get("FName"));
            return Base64.getEncoder().encodeToString(Files.readAllBytes(f.toPath()));
        });
        // "tracker,pocketpc,vision" versions, in the order the app reads them
        b.web.put("CheckLastApkVersion", p -> {
            StringBuilder s = new StringBuilder();
            for (String name : (p.getOrDefault("apkName", "") + ",Vision").split(","))
                s.append(s.length() > 0 ? "," : "").append(b.text("select Version from ApkVersion where Name=?", name.trim()));
            return s.toString();
        });
        b.web.put("InsertLogApkUpdate", p -> {
            b.exec("insert into ApkLog(Tel, UserId, UserTypeId, Apk, Token, Error, DeviceId, At) values(?,?,?,?,?,?,?,?)",
                    p.get("tel"), p.get("userId"), p.get("userTypeId"), p.get("apk"), p.get("token"), p.get("error"),
                    p.get("deviceId"), System.currentTimeMillis());
            return "Request License".equals(p.get("error")) ? "" : "Success";
        });
        b.web.put("CheckDateTimeServer", p -> "{\"DateTime\":" + System.currentTimeMillis() + "}");
        // the invoice picture; the app texts the buyer http://<server>/Invoices/<FName>
        b.web.put("UploadFile", p -> {
            byte[] data = Base64.getMimeDecoder().decode(p.getOrDefault("fileContent", ""));
            File dir = new File(b.ftpRoot, "Invoices");
            dir.mkdirs();
            String name = new File(p.get("FName")).getName();
            Files.write(new File(dir, name).toPath(), data);
            b.exec("insert into Upload(Name, Folder, Size, At) values(?,?,?,?)", name, "Invoices", data.length, System.currentTimeMillis());
            return "Success";
        });
        b.web.put("SendSMS", p -> {
            JsonObject m = new Gson().fromJson(p.get("data"), JsonObject.class);
            if (!str(m, "username").equals(b.sys("SMSServerID")) || !str(m, "password").equals(b.sys("SMSServerPass")))
                return "error: SMS account not valid";
            b.exec("insert into Sms(FromNumber, ToNumbers, Message, At) values(?,?,?,?)", str(m, "fromnumber"),
                    str(m, "tonumbers"), str(m, "message"), System.currentTimeMillis());
            return "Success";
        });
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
