/*
 * Unchecked exception thrown when the device model is not recognised.
 */
package ir.co.evtevia.public_sdk.core.exception;

public class DeviceNotSupportException extends RuntimeException{

    public DeviceNotSupportException(String message) {
        super(message);
    }
}
