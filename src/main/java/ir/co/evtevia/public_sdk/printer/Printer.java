/*
 * Wraps two devices' point-of-sale printer services behind one API, choosing the backend in every
 * method by comparing HoonamSdk.device with "K9" or "T1". Any other value leaves the fields null
 * and makes each method skip the device work, with status returning 0 and clearBuffer false.
 * Callers build a receipt by queuing items with addText, addBitmap, addQrCode and addLine, then
 * call printData to print them, and the outcome reaches a PrinterListener. On K9, queued items go
 * to the new print manager, while gray level, paper feed, state and direct bitmap printing use the
 * older one. On T1, text is first rendered to a bitmap through a PrintTemplate and queued as an
 * image.
 */
package ir.co.evtevia.public_sdk.printer;

import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.RemoteException;

import com.centerm.smartpos.aidl.newprinter.AidlNewPrinter;
import com.centerm.smartpos.aidl.newprinter.AidlPrinterResultListener;
import com.centerm.smartpos.aidl.newprinter.param.BitmapPrintItemParam;
import com.centerm.smartpos.aidl.newprinter.param.MultipleTextPrintItemParam;
import com.centerm.smartpos.aidl.newprinter.param.TextPrintItemParam;
import com.centerm.smartpos.aidl.printer.AidlPrinter;
import com.centerm.smartpos.aidl.printer.AidlPrinterStateChangeListener;
import com.obtatec.cloudpos.aidl.printer.AidlPrinterListener;
import com.obtatec.cloudpos.aidl.printer.Align;
import com.obtatec.cloudpos.aidl.printer.PrintItemObj;
import com.obtatec.cloudpos.aidl.printer.PrintTemplate;
import com.obtatec.cloudpos.aidl.printer.TextUnit;

import ir.co.evtevia.public_sdk.BitmapUtils;
import ir.co.evtevia.public_sdk.core.HoonamSdk;
import ir.co.evtevia.public_sdk.core.QRCodeUtil;

import java.util.ArrayList;

public class Printer {


    /**
     * Older K9 print manager, set only on K9; it handles gray level, paper feed, state and
     * immediate bitmap printing.
     */
    private AidlPrinter centermPrinter;
    /**
     * K9 manager that holds queued text, bitmap and multi-column items until printData; set only
     * on K9.
     */
    private AidlNewPrinter centermNewPrinter;
    /**
     * T1 print manager whose queue receives images and text rows; set only on T1 and null on other
     * devices.
     */
    private com.obtatec.cloudpos.aidl.printer.AidlPrinter obtatecPrinter;

    /**
     * Fetches the managers once from HoonamSdk's service for the current device, so the device
     * string and that service must be ready before construction; on any other device all three
     * fields stay null.
     */
    public Printer() {
        if (HoonamSdk.device.equals("K9")) {
            centermPrinter = HoonamSdk.centermService.getPrintManager();
            centermNewPrinter = HoonamSdk.centermService.getNewPrintManager();
        } else if (HoonamSdk.device.equals("T1")) {
            obtatecPrinter = HoonamSdk.obtatecService.getPrintManager();
        }
    }

    /**
     * Set quality
     *
     * @param quality The print gray level
     */
    public void setQuality(int quality) throws RemoteException {
        // K9 sets the same gray level on both managers, because queued items print through the new
        // manager and direct bitmaps through the old one.
        if (HoonamSdk.device.equals("K9")) {
            centermNewPrinter.setPrinterGray(quality);
            centermPrinter.setPrinterGray(quality);
            // initPrinter runs on the old manager only after its gray level has been set.
            centermPrinter.initPrinter();
        } else if (HoonamSdk.device.equals("T1")) {
            obtatecPrinter.setPrinterGray(quality);
        }
    }

    /**
     * @param line It is used to feed the paper
     */
    public void spitPaper(int line) throws RemoteException {
        // K9 and T1 expose paper feed under different method names, and line is passed through
        // unchanged to either.
        if (HoonamSdk.device.equals("K9")) {
            centermPrinter.spitPaper(line);
        } else if (HoonamSdk.device.equals("T1")) {
            obtatecPrinter.goPaper(line);
        }

    }

    /**
     * @return status of printer as reported by the device, 0 on unknown devices
     */
    public int status() throws RemoteException {
        // Returns the raw device state code; K9 and T1 codes come from different services and are
        // not mapped to a common set.
        if (HoonamSdk.device.equals("K9"))
            return centermPrinter.getPrinterState();
        else if (HoonamSdk.device.equals("T1"))
            return obtatecPrinter.getPrinterState();
        // Reached only when device is neither K9 nor T1.
        return 0;

    }

    /**
     * It is used to print Qr Code
     *
     * @param content     The content that you want Insert in Qr Code
     * @param size        The height and width of Qr Code
     * @param logo        Addition image into center of Qr Code
     * @param printerAlig The location of Qr Code
     */
    public void addQrCode(String content, int size, Bitmap logo, PrintItemAlign printerAlig) throws RemoteException {
        // The QR bitmap is built square, size by size, with the optional logo, before the device
        // check, so it is created even on unsupported devices.
        Bitmap bitmap = QRCodeUtil.createQRImage(content, size, size, logo);
        if (HoonamSdk.device.equals("K9")) {
            BitmapPrintItemParam bitmapPrintItemParam = new BitmapPrintItemParam();
            // K9 takes the image as a byte array with explicit dimensions, while T1 takes the
            // Bitmap itself.
            bitmapPrintItemParam.setBitmap(BitmapUtils.BitmapToByteArray(bitmap));
            bitmapPrintItemParam.setHeight(size);
            bitmapPrintItemParam.setWidth(size);
            // Alignment is mapped by name: getString() must match a constant of the library's
            // alignment type, or valueOf throws IllegalArgumentException as enum lookup does.
            bitmapPrintItemParam.setItemAlign(com.centerm.smartpos.aidl.newprinter.param.PrintItemAlign.valueOf(printerAlig.getString()));
            centermNewPrinter.addBitmapPrintItem(bitmapPrintItemParam);
        } else if (HoonamSdk.device.equals("T1")) {
            // T1 uses the numeric getValue() of the same alignment instead of its name.
            obtatecPrinter.addRuiImage(bitmap, printerAlig.getValue());
        }
    }

    /**
     * It is used to Directly print lines of the printer
     *
     * @param bitmap        Resource that has been upload to Printer directly
     * @param printItemAlig The printing location
     */
    public void printBitmap(Bitmap bitmap, PrintItemAlign printItemAlig, final PrinterListener printerListener) throws RemoteException {
        if (HoonamSdk.device.equals("K9")) {

            int mode = 1;
            // K9 prints the bitmap at once through the older manager instead of the queue, so
            // items added earlier stay queued until printData.
            centermPrinter.printBmpFast(bitmap, mode, new AidlPrinterStateChangeListener.Stub() {
                // The old listener's three callbacks are folded into the two PrinterListener
                // methods; they arrive through a Binder stub, so printerListener may be called on
                // a Binder thread.
                @Override
                public void onPrintFinish() throws RemoteException {
                    printerListener.onPrintFinish();
                }

                @Override
                public void onPrintError(int error) throws RemoteException {
                    // The device error code is forwarded with the fixed message onPrintError.
                    printerListener.onPrintError(error, "onPrintError");
                }

                @Override
                public void onPrintOutOfPaper() throws RemoteException {
                    // Out of paper is reported as error code 100 with the message
                    // onPrintOutOfPaper, so callers can tell it apart by the message.
                    printerListener.onPrintError(100, "onPrintOutOfPaper");
                }
            });
        } else if (HoonamSdk.device.equals("T1")) {
            // T1 has no immediate path here, so the image is queued and printData is called
            // straight away.
            obtatecPrinter.addRuiImage(bitmap, printItemAlig.getValue());
            printData(printerListener);
        }
    }

    /**
     * It is used to print image
     *
     * @param bitmap        The image to print
     * @param width         The width of image
     * @param height        The height of image
     * @param printItemAlig The printing location
     */
    public void addBitmap(Bitmap bitmap, int width, int height, PrintItemAlign printItemAlig) throws RemoteException {
        // Only the K9 branch uses width and height; T1 queues the Bitmap as given.
        if (HoonamSdk.device.equals("K9")) {
            BitmapPrintItemParam bitmapPrintItemParam = new BitmapPrintItemParam();
            bitmapPrintItemParam.setBitmap(BitmapUtils.BitmapToByteArray(bitmap));
            bitmapPrintItemParam.setWidth(width);
            bitmapPrintItemParam.setHeight(height);
            bitmapPrintItemParam.setItemAlign(com.centerm.smartpos.aidl.newprinter.param.PrintItemAlign.valueOf(printItemAlig.getString()));
            centermNewPrinter.addBitmapPrintItem(bitmapPrintItemParam);
        } else if (HoonamSdk.device.equals("T1")) {
            obtatecPrinter.addRuiImage(bitmap, printItemAlig.getValue());
        }
    }


    /**
     * @param printerListener It is Used to run PrinterListener
     */
    public void printData(final PrinterListener printerListener) throws RemoteException {
        if (HoonamSdk.device.equals("K9")) {
            // An empty Bundle sends no print options.
            Bundle configs = new Bundle();
            // Prints what was queued on the new manager, and the callback passes the device's
            // error code and message through unchanged.
            centermNewPrinter.print(configs, new AidlPrinterResultListener.Stub() {
                @Override
                public void onPrintFinish() throws RemoteException {
                    printerListener.onPrintFinish();
                }

                @Override
                public void onPrintError(int error, String msg) throws RemoteException {
                    printerListener.onPrintError(error, msg);
                }
            });
        } else if (HoonamSdk.device.equals("T1")) {
            // Submits the T1 queue; its error callback carries only a code, so the listener gets
            // the fixed message Error.
            obtatecPrinter.printRuiQueue(new AidlPrinterListener.Stub() {
                @Override
                public void onError(int i) throws RemoteException {
                    printerListener.onPrintError(i, "Error");
                }

                @Override
                public void onPrintFinish() throws RemoteException {
                    printerListener.onPrintFinish();
                }
            });
        }
    }

    /**
     * AddLine from top to bottom
     *
     * @param count Number of lines
     */
    public void addLine(int count) throws RemoteException {
        // Builds a string of count carriage returns and queues it as one text item; for example,
        // count 3 gives three \r characters, and count 0 or below queues an empty string.
        if (HoonamSdk.device.equals("K9")) {
            StringBuffer stringBuffer = new StringBuffer();
            TextPrintItemParam textPrintItemParam = new TextPrintItemParam();
            for (int i = 0; i < count; i++)
                stringBuffer.append("\r");
            textPrintItemParam.setContent(stringBuffer.toString());
            centermNewPrinter.addTextPrintItem(textPrintItemParam);
        } else if (HoonamSdk.device.equals("T1")) {
            // T1 wraps the same string in a single PrintItemObj inside a one-item list.
            ArrayList<PrintItemObj> list = new ArrayList<>();
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < count; i++)
                stringBuffer.append("\r");
            list.add(new PrintItemObj(stringBuffer.toString()));
            obtatecPrinter.addRuiText(list);
        }
    }

    /**
     * clearBuffer --> Clears printer cache
     *
     * @return Returns True if successful and false if unsuccessful
     */
    public boolean clearBuffer() throws RemoteException {
        // Returns the device's own result for clearing its queue.
        if (HoonamSdk.device.equals("K9"))
            return centermNewPrinter.clearBufferArea();
        else if (HoonamSdk.device.equals("T1"))
            return obtatecPrinter.resetQueue();
        // Unsupported devices report false.
        return false;
    }

    /**
     * @param printTextItem it includes textSize,lineSpace,need PrintItemAlign,UnderLine font
     * @param typeface      the path of file , address font
     */
    public void addText(PrintTextItem printTextItem, String typeface) throws RemoteException {
        // Both K9 and T1 use the item's own alignment.
        if (HoonamSdk.device.equals("K9")) {
            // Copies every field of the item onto the K9 parameter; typeface is a font file path,
            // applied to both the general and the letter-and-number font when non-null.
            TextPrintItemParam textPrintItemParam = new TextPrintItemParam();
            textPrintItemParam.setContent(printTextItem.getContent());
            textPrintItemParam.setItemAlign(com.centerm.smartpos.aidl.newprinter.param.PrintItemAlign.valueOf(printTextItem.getItemAlign().getString()));
            textPrintItemParam.setTextSize(printTextItem.getTextSize());
            textPrintItemParam.setBold(printTextItem.isBold());
            textPrintItemParam.setLineSpace(printTextItem.getLineSpace());
            textPrintItemParam.setUnderLine(printTextItem.isUnderLine());
            if (typeface != null) {
                textPrintItemParam.setTypefacePath(typeface);
                textPrintItemParam.setLetterAndNumberTypefacePath(typeface);
            }
            centermNewPrinter.addTextPrintItem(textPrintItemParam);
        } else if (HoonamSdk.device.equals("T1")) {
            // T1 renders the text into a bitmap through the template from
            // PrintTemplate.getInstance() and queues that image.
            PrintTemplate template = PrintTemplate.getInstance();
            TextUnit textUnit = new TextUnit(printTextItem.getContent(), printTextItem.getTextSize(), Align.valueOf(printTextItem.getItemAlign().getString()));
            if (typeface != null) {
                // The font is loaded from the path on each call and set on both the template and
                // the unit.
                Typeface typeface1 = Typeface.createFromFile(typeface);
                template.setTypeface(typeface1);
                textUnit.setFontType(typeface1);
            }
            textUnit.setLineSpacing(printTextItem.getLineSpace());
            textUnit.setUnderline(printTextItem.isUnderLine());
            textUnit.setBold(printTextItem.isBold());
            template.add(textUnit);
            // The rendered bitmap is queued with the literal alignment 0; the item's own alignment
            // is carried by the TextUnit.
            obtatecPrinter.addRuiImage(template.getPrintBitmap(), 0);
        }
    }


    /**
     * @param weightColumn1 weight in Column1
     * @param printItem1    printTextItem in Column1
     * @param weightColumn2 weight in Column2
     * @param printItem2    printTextItem in Column2
     * @param typeface      the path of file , address font
     */
    public void addText(int weightColumn1, PrintTextItem printItem1, int weightColumn2, PrintTextItem printItem2, String typeface) throws RemoteException {
        // Two-column variant: each item is converted as in the single-column addText, and both
        // share the same typeface path.
        if (HoonamSdk.device.equals("K9")) {
            TextPrintItemParam textItem1 = new TextPrintItemParam();
            textItem1.setContent(printItem1.getContent());
            textItem1.setItemAlign(com.centerm.smartpos.aidl.newprinter.param.PrintItemAlign.valueOf(printItem1.getItemAlign().getString()));
            textItem1.setTextSize(printItem1.getTextSize());
            textItem1.setBold(printItem1.isBold());
            textItem1.setLineSpace(printItem1.getLineSpace());
            textItem1.setUnderLine(printItem1.isUnderLine());
            if (typeface != null) {
                textItem1.setTypefacePath(typeface);
                textItem1.setLetterAndNumberTypefacePath(typeface);
            }
            TextPrintItemParam textItem2 = new TextPrintItemParam();
            textItem2.setContent(printItem2.getContent());
            textItem2.setItemAlign(com.centerm.smartpos.aidl.newprinter.param.PrintItemAlign.valueOf(printItem2.getItemAlign().getString()));
            textItem2.setTextSize(printItem2.getTextSize());
            textItem2.setBold(printItem2.isBold());
            textItem2.setLineSpace(printItem2.getLineSpace());
            textItem2.setUnderLine(printItem2.isUnderLine());
            if (typeface != null) {
                textItem2.setTypefacePath(typeface);
                textItem2.setLetterAndNumberTypefacePath(typeface);
            }
            // The int weights widen to float for the row, e.g. 2 and 1 become {2.0f, 1.0f};
            // weights and items must stay in the same order, index 0 being the first column.
            float[] ws = {weightColumn1, weightColumn2};
            TextPrintItemParam[] items = {textItem1, textItem2};
            MultipleTextPrintItemParam item = new MultipleTextPrintItemParam(ws, items);
            centermNewPrinter.addMultipleTextPrintItem(item);
        } else if (HoonamSdk.device.equals("T1")) {
            // On T1 both units go into one template row with their weights and are rendered into
            // one bitmap.
            PrintTemplate template = PrintTemplate.getInstance();
            TextUnit textUnit1 = new TextUnit(printItem1.getContent(), printItem1.getTextSize(), Align.valueOf(printItem1.getItemAlign().getString()));
            TextUnit textUnit2 = new TextUnit(printItem2.getContent(), printItem2.getTextSize(), Align.valueOf(printItem2.getItemAlign().getString()));
            if (typeface != null) {
                Typeface typeface1 = Typeface.createFromFile(typeface);
                template.setTypeface(typeface1);
                textUnit1.setFontType(typeface1);
                textUnit2.setFontType(typeface1);
            }
            textUnit1.setLineSpacing(printItem1.getLineSpace());
            textUnit1.setUnderline(printItem1.isUnderLine());
            textUnit1.setBold(printItem1.isBold());
            textUnit2.setLineSpacing(printItem2.getLineSpace());
            textUnit2.setUnderline(printItem2.isUnderLine());
            textUnit2.setBold(printItem2.isBold());
            // template.add takes weight and unit pairs in column order.
            template.add(weightColumn1, textUnit1,weightColumn2, textUnit2);
            obtatecPrinter.addRuiImage(template.getPrintBitmap(), 0);
        }
    }


    /**
     * @param weightColumn1 weight in Column1
     * @param printItem1    printTextItem in Column1
     * @param weightColumn2 weight in Column2
     * @param printItem2    printTextItem in Column2
     * @param weightColumn3 weight in Column3
     * @param printItem3    printTextItem in Column3
     * @param typeface      the path of file , address font
     */
    public void addText(int weightColumn1, PrintTextItem printItem1, int weightColumn2, PrintTextItem printItem2, int weightColumn3, PrintTextItem printItem3, String typeface) throws RemoteException {
        // Three-column variant, built the same way as the two-column one with a third item and
        // weight.
        if (HoonamSdk.device.equals("K9")) {
            TextPrintItemParam textItem1 = new TextPrintItemParam();
            textItem1.setContent(printItem1.getContent());
            textItem1.setItemAlign(com.centerm.smartpos.aidl.newprinter.param.PrintItemAlign.valueOf(printItem1.getItemAlign().getString()));
            textItem1.setTextSize(printItem1.getTextSize());
            textItem1.setBold(printItem1.isBold());
            textItem1.setLineSpace(printItem1.getLineSpace());
            textItem1.setUnderLine(printItem1.isUnderLine());
            if (typeface != null) {
                textItem1.setTypefacePath(typeface);
                textItem1.setLetterAndNumberTypefacePath(typeface);
            }
            TextPrintItemParam textItem2 = new TextPrintItemParam();
            textItem2.setContent(printItem2.getContent());
            textItem2.setItemAlign(com.centerm.smartpos.aidl.newprinter.param.PrintItemAlign.valueOf(printItem2.getItemAlign().getString()));
            textItem2.setTextSize(printItem2.getTextSize());
            textItem2.setBold(printItem2.isBold());
            textItem2.setLineSpace(printItem2.getLineSpace());
            textItem2.setUnderLine(printItem2.isUnderLine());
            if (typeface != null) {
                textItem2.setTypefacePath(typeface);
                textItem2.setLetterAndNumberTypefacePath(typeface);
            }
            TextPrintItemParam textItem3 = new TextPrintItemParam();
            textItem3.setContent(printItem3.getContent());
            textItem3.setItemAlign(com.centerm.smartpos.aidl.newprinter.param.PrintItemAlign.valueOf(printItem3.getItemAlign().getString()));
            textItem3.setTextSize(printItem3.getTextSize());
            textItem3.setBold(printItem3.isBold());
            textItem3.setLineSpace(printItem3.getLineSpace());
            textItem3.setUnderLine(printItem3.isUnderLine());
            if (typeface != null) {
                textItem3.setTypefacePath(typeface);
                textItem3.setLetterAndNumberTypefacePath(typeface);
            }
            // The third weight joins the same array, e.g. 1, 2, 1 become {1.0f, 2.0f, 1.0f},
            // matched by index to the items.
            float[] ws = {weightColumn1, weightColumn2, weightColumn3};
            TextPrintItemParam[] items = {textItem1, textItem2, textItem3};
            MultipleTextPrintItemParam item = new MultipleTextPrintItemParam(ws, items);
            centermNewPrinter.addMultipleTextPrintItem(item);
        } else if (HoonamSdk.device.equals("T1")) {
            // All three units share one template row, one typeface and one queued bitmap.
            PrintTemplate template = PrintTemplate.getInstance();
            TextUnit textUnit1 = new TextUnit(printItem1.getContent(), printItem1.getTextSize(), Align.valueOf(printItem1.getItemAlign().getString()));
            TextUnit textUnit2 = new TextUnit(printItem2.getContent(), printItem2.getTextSize(), Align.valueOf(printItem2.getItemAlign().getString()));
            TextUnit textUnit3 = new TextUnit(printItem3.getContent(), printItem3.getTextSize(), Align.valueOf(printItem3.getItemAlign().getString()));
            if (typeface != null) {
                Typeface typeface1 = Typeface.createFromFile(typeface);
                template.setTypeface(typeface1);
                textUnit1.setFontType(typeface1);
                textUnit2.setFontType(typeface1);
                textUnit3.setFontType(typeface1);
            }
            textUnit1.setLineSpacing(printItem1.getLineSpace());
            textUnit1.setUnderline(printItem1.isUnderLine());
            textUnit1.setBold(printItem1.isBold());
            textUnit2.setLineSpacing(printItem2.getLineSpace());
            textUnit2.setUnderline(printItem2.isUnderLine());
            textUnit2.setBold(printItem2.isBold());
            textUnit3.setLineSpacing(printItem3.getLineSpace());
            textUnit3.setUnderline(printItem3.isUnderLine());
            textUnit3.setBold(printItem3.isBold());
            template.add(weightColumn1, textUnit1,weightColumn2, textUnit2,weightColumn3, textUnit3);
            // Queued with the literal alignment 0, like the other T1 text paths; printData must
            // follow to print it.
            obtatecPrinter.addRuiImage(template.getPrintBitmap(), 0);
        }
    }
}
