/*
 * Caches Typefaces loaded from assets, keyed by asset path, for the life of the process, so each
 * font file is created once however many views use it.
 */
package com.telnoria.fonticon;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

class TypefaceManager {
    private static final HashMap<String, Typeface> sTypefaces = new HashMap<>();

    private TypefaceManager(){
        //can't instantiate
    }
    static Typeface load(final AssetManager assetManager, final String typefaceAssetPath) {
        // Holding the map lock across both the check and the create stops two threads from loading
        // the same path twice.
        synchronized (sTypefaces) {
            Typeface typeface;
            if (sTypefaces.containsKey(typefaceAssetPath)) {
                typeface = sTypefaces.get(typefaceAssetPath);
            } else {
                typeface = Typeface.createFromAsset(assetManager, typefaceAssetPath);
                sTypefaces.put(typefaceAssetPath, typeface);
            }
            return typeface;
        }
    }
}
