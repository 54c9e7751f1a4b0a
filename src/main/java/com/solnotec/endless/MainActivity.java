/*
 * Two entry points take a caller's Context: one starts GPSTracker with an Actions value as the
 * intent action, and the other schedules through AlarmReceiver. SendSruct pairs a ManualLocation
 * with a response text that is set later.
 */
package com.solnotec.endless;

import android.content.Context;
import android.content.Intent;

import com.solnotec.AlarmReceiver;
import com.solnotec.GPSTracker;
import com.solnotec.data.ManualLocation;

public class MainActivity {

    public void actionOnService(Actions action, Context context) {
        // The constant's name becomes the action string, so START arrives as "START".
        context.startService(new Intent(context, GPSTracker.class).setAction(action.name()));
    }

    public void start(Context context) {
        AlarmReceiver.setAlarm(context);
    }

    public static class SendSruct {
        private final ManualLocation location;
        private String response;

        /**
         * The location is fixed at construction, and the response stays null until setResponse is
         * called.
         */
        public SendSruct(ManualLocation location) {
            this.location = location;
        }

        public ManualLocation getLocation() {
            return location;
        }

        public String getResponse() {
            return response;
        }

        public void setResponse(String response) {
            this.response = response;
        }
    }
}
