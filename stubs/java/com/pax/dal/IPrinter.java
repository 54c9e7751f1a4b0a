// Stand-in for the PAX terminal SDKs (NeptuneLite com.pax.dal, PAX GL page), called members only.
package com.pax.dal;

import android.graphics.Bitmap;

import com.pax.dal.entity.EFontTypeAscii;
import com.pax.dal.entity.EFontTypeExtCode;
import com.pax.dal.exceptions.PrinterDevException;

public interface IPrinter {

    void init() throws PrinterDevException;

    void fontSet(EFontTypeAscii asciiFontType, EFontTypeExtCode cFontType) throws PrinterDevException;

    void setInvert(boolean isInvert) throws PrinterDevException;

    void setGray(int level) throws PrinterDevException;

    void printBitmapWithMonoThreshold(Bitmap bitmap, int grayThreshold) throws PrinterDevException;

    int start() throws PrinterDevException;
}
