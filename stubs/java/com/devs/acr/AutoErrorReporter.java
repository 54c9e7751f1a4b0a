// Plain stand-in for AutoCrashReporter (com.devs:acr), which no registry serves: it keeps the
// report address and subject it was given and installs no crash handler.
package com.devs.acr;

import android.content.Context;

public class AutoErrorReporter {
    private static AutoErrorReporter instance;
    private String[] emailAddresses;
    private String emailSubject;
    private boolean started;

    private AutoErrorReporter() {
    }

    public static synchronized AutoErrorReporter get(Context context) {
        if (instance == null)
            instance = new AutoErrorReporter();
        return instance;
    }

    public AutoErrorReporter setEmailAddresses(String... emailAddresses) {
        this.emailAddresses = emailAddresses;
        return this;
    }

    public AutoErrorReporter setEmailSubject(String emailSubject) {
        this.emailSubject = emailSubject;
        return this;
    }

    public void start() {
        started = true;
    }
}
