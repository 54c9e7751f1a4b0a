/*
 * Checked exception that CryptoUtils uses to wrap any failure during file encryption or
 * decryption.
 */
package vision.service;

public class CryptoException extends Exception {
    public CryptoException() {
    }

    public CryptoException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
