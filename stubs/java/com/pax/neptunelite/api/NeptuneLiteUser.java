// Stand-in for the PAX terminal SDKs (NeptuneLite com.pax.dal, PAX GL page), called members only: the DAL of a
// ready terminal whose printer prints the bitmaps given since init() when start() runs the job (kept in
// standin.Printout) and answers status 0 (success); its font, gray and invert settings change nothing here.
package com.pax.neptunelite.api;

import android.content.Context;
import android.graphics.Bitmap;

import com.pax.dal.IDAL;
import com.pax.dal.IPrinter;
import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;

import java.util.ArrayList;
import java.util.List;

import standin.Printout;

public class NeptuneLiteUser {
    private static NeptuneLiteUser instance;

    private final IPrinter printer = new IPrinter() {
        private final List<Bitmap> queue = new ArrayList<>();

        @Override
        public void init() {
            queue.clear();
        }

        @Override
        public void fontSet(EFontTypeAscii asciiFontType, EFontTypeExtCode cFontType) {
        }

        @Override
        public void setInvert(boolean isInvert) {
        }

        @Override
        public void setGray(int level) {
        }

        @Override
        public void printBitmapWithMonoThreshold(Bitmap bitmap, int grayThreshold) {
            queue.add(bitmap);
        }

        @Override
        public int start() {
            for (Bitmap bitmap : queue) Printout.keep(bitmap);
            queue.clear();
            return 0;
        }
    };

    private final IDAL dal = new IDAL() {
        @Override
        public IPrinter getPrinter() {
            return printer;
        }
    };

    public static synchronized NeptuneLiteUser getInstance() {
        if (instance == null) instance = new NeptuneLiteUser();
        return instance;
    }

    public IDAL getDal(Context context) throws Exception {
        return dal;
    }
}
