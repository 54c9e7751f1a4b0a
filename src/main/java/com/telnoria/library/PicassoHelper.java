/*
 * Builds one Picasso lazily on the application context and keeps it in a static field; because
 * getInstance is synchronized, concurrent first calls create only one.
 */
package com.telnoria.library;

import android.content.Context;

import com.squareup.picasso.Picasso;

/**
 * One Picasso for the whole app, built on the application context.
 */
public class PicassoHelper {
    private static PicassoHelper instance;
    private final Picasso picasso;

    private PicassoHelper(Context context) {
        picasso = new Picasso.Builder(context.getApplicationContext()).build();
    }

    /**
     * Only the first caller's context is used; later arguments are ignored.
     */
    public static synchronized PicassoHelper getInstance(Context context) {
        if (instance == null)
            instance = new PicassoHelper(context);
        return instance;
    }

    public Picasso getPicasso() {
        return picasso;
    }
}
