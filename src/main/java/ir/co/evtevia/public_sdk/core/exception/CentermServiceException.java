/*
 * Unchecked exception raised when the connected service's binder cannot be wrapped as the device
 * manager.
 */
package ir.co.evtevia.public_sdk.core.exception;

public class CentermServiceException extends RuntimeException {

    public CentermServiceException(String message) {
        super(message);
    }

    public CentermServiceException(String message, Throwable cause) {
        super(message, cause);
    }

}
