/*
 * A thin layer over AppSetting and the SysDBAdaptor settings table, built per use through Create;
 * the static date formatter needs no instance.
 */
package com.solnotec.data;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import hold.SysFields;
import main.adapter.DB.SysDBAdaptor;
import vision.classes.AppSetting;
import vision.classes.RegxClass;

public class Setting {
    private final Context context;
    private final AppSetting appSetting;

    private Setting(Context context) {
        this.context = context;
        appSetting = new AppSetting(context);
    }

    public static Setting Create(Context context) {
        return new Setting(context);
    }

    // Same form and zone as the date and time columns WDataBaseAdapter writes.
    public static String getDateTimeByTimeStamp(long ticks) {
        // A new formatter on each call, because SimpleDateFormat is not thread-safe; the pattern
        // stops at minutes, so seconds are dropped.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        // A fixed zone, so the same instant yields the same text whatever zone the device uses.
        format.setTimeZone(TimeZone.getTimeZone("Asia/Tehran"));
        return format.format(new Date(ticks));
    }

    public String getWebServiceIpAddress() {
        return appSetting.getWebserviceIp();
    }

    public String getGpsIpAddress() {
        return appSetting.getGprsIp();
    }

    public String getGpsPort() {
        return appSetting.getGprsPort();
    }

    public String getPhoneNumber() {
        return appSetting.getPhoneNumber();
    }

    // Minutes between fixes (Settings, GPS tab); at least one.
    public int getGpsPeriod() {
        // A stored value below 1, for example 0 or -3, becomes 1, so alarm and update intervals
        // are at least 60000 ms.
        return Math.max(1, RegxClass.parseInt(new SysDBAdaptor(context).fetchValue(SysFields.GPSPriodTime)));
    }
}
