/*
 * Holds one installed application's label, package name, version name, version code and icon.
 * prettyPrint writes the text fields, tab-separated, to the verbose log.
 */
package net.teltator.Utils;

import android.graphics.drawable.Drawable;
import android.util.Log;

/**
 * One installed application, as VisionUtil lists them.
 */
public class PackageInfos {
    public String appname = "";
    public String pname = "";
    public String versionName = "";
    public int versionCode = 0;
    public Drawable icon;

    public void prettyPrint() {
        Log.v("PackageInfos", appname + "\t" + pname + "\t" + versionName + "\t" + versionCode);
    }
}
