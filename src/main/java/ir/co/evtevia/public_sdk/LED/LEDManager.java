/*
 * Switches indicator LEDs on or off on two device kinds, chosen by comparing HoonamSdk.device with
 * "K9" or "T1". The constructor fetches the matching service handle once, so the device string and
 * that device's service must be set before construction. For any other device string neither
 * handle is set, and onLed and offLed then do nothing.
 */
package ir.co.evtevia.public_sdk.LED;

import android.os.RemoteException;

import com.centerm.smartpos.aidl.sys.AidlSystemSettingService;
import com.obtatec.cloudpos.aidl.led.AidlLed;

import ir.co.evtevia.public_sdk.core.HoonamSdk;

public class LEDManager {

    /**
     * These numbers belong to this class: the K9 branch remaps them to its own indices, while T1
     * receives them unchanged.
     */
    public static final int LED_ALL = 0;
    public static final int LED_GREEN = 1;
    public static final int LED_YELLOW = 2;
    public static final int LED_RED = 3;
    public static final int LED_BLUE = 4;

    /**
     * Set only when the device was K9 at construction, otherwise null.
     */
    private AidlSystemSettingService centermSystem;

    /**
     * Set only when the device was T1 at construction, otherwise null.
     */
    private AidlLed obtatecLED;

    public LEDManager() {

        if (HoonamSdk.device.equals("K9"))
            centermSystem = HoonamSdk.centermService.getSystemManager();
        else if (HoonamSdk.device.equals("T1"))
            obtatecLED = HoonamSdk.obtatecService.getLed();

    }

    public void onLed(int ledNum) throws RemoteException {

        // For example, onLed(LED_GREEN) passes 1, and the K9 switch sends index 2 with 1 as the
        // second argument, where offLed sends 0. A number outside 0 to 4 matches no case and is
        // ignored.
        if (HoonamSdk.device.equals("K9")) {

            // Centerm LED indices: 0 blue, 1 yellow, 2 green, 3 red
            switch (ledNum) {
                case LED_RED:
                    centermSystem.setLed((byte) 3, 1, 0);
                    break;
                case LED_YELLOW:
                    centermSystem.setLed((byte) 1, 1, 0);
                    break;
                case LED_GREEN:
                    centermSystem.setLed((byte) 2, 1, 0);
                    break;
                case LED_BLUE:
                    centermSystem.setLed((byte) 0, 1, 0);
                    break;
                case LED_ALL:
                    centermSystem.setLed((byte) 0, 1, 0);
                    centermSystem.setLed((byte) 1, 1, 0);
                    centermSystem.setLed((byte) 2, 1, 0);
                    centermSystem.setLed((byte) 3, 1, 0);
                    break;
            }
        } else if (HoonamSdk.device.equals("T1")) {
            // There is no range check here, so any int, including 0 for LED_ALL, goes to the LED
            // service as it is.
            obtatecLED.setLed(ledNum, true);
        }

    }

    public void offLed(int ledNum) throws RemoteException {

        if (HoonamSdk.device.equals("K9")) {
            // Centerm LED indices: 0 blue, 1 yellow, 2 green, 3 red
            switch (ledNum) {
                case LED_RED:
                    centermSystem.setLed((byte) 3, 0, 0);
                    break;
                case LED_YELLOW:
                    centermSystem.setLed((byte) 1, 0, 0);
                    break;
                case LED_GREEN:
                    centermSystem.setLed((byte) 2, 0, 0);
                    break;
                case LED_BLUE:
                    centermSystem.setLed((byte) 0, 0, 0);
                    break;
                case LED_ALL:
                    centermSystem.setLed((byte) 0, 0, 0);
                    centermSystem.setLed((byte) 1, 0, 0);
                    centermSystem.setLed((byte) 2, 0, 0);
                    centermSystem.setLed((byte) 3, 0, 0);
                    break;
            }
        } else if (HoonamSdk.device.equals("T1")) {
            obtatecLED.setLed(ledNum, false);
        }

    }

}
