// Plain stand-in for the Mapbox Maps SDK entry point (com.mapbox.mapboxsdk.Mapbox), which no
// registry serves here: it keeps the access token it was given.
package com.mapbox.mapboxsdk;

import android.content.Context;

public class Mapbox {
    private static Mapbox instance;
    private final String accessToken;

    private Mapbox(String accessToken) {
        this.accessToken = accessToken;
    }

    public static synchronized Mapbox getInstance(Context context, String accessToken) {
        if (instance == null)
            instance = new Mapbox(accessToken);
        return instance;
    }
}
