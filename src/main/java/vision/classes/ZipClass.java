/*
 * Writes a zip through ZipOutputStream. zipFile adds one path under its own name. zipDir adds each
 * child of a directory under the child's name, so the directory itself gets no entry. add recurses
 * into folders and builds entry names with '/'. An IOException ends the zip early and is logged,
 * while try-with-resources still closes the output.
 */
package vision.classes;

import com.telnoria.library.AppendLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips a file or a whole directory (entries relative to that directory) into a zip file. Failures
 * are logged.
 */
public class ZipClass {

    public static void zipFile(String filePath, String zipPath) {
        File file = new File(filePath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            add(out, file, file.getName());
        } catch (IOException e) {
            AppendLog.appendLogForce(e);
        }
    }

    public static void zipDir(String dirPath, String zipPath) {
        File dir = new File(dirPath);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipPath))) {
            File[] files = dir.listFiles();
            if (files != null)
                for (File f : files)
                    if (!f.getAbsolutePath().equals(new File(zipPath).getAbsolutePath()))
                        add(out, f, f.getName());
        } catch (IOException e) {
            AppendLog.appendLogForce(e);
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        // A folder adds no entry of its own, so an empty folder leaves nothing in the zip.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null)
                for (File f : files)
                    add(out, f, name + "/" + f.getName());
            return;
        }
        // Names join with '/' on every platform: file c.txt in child folder b becomes "b/c.txt".
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        }
        out.closeEntry();
    }
}
