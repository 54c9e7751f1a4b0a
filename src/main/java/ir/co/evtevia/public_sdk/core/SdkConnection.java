/*
 * Callbacks a backend uses to report that device access became ready or was lost.
 */
package ir.co.evtevia.public_sdk.core;

public interface SdkConnection {
    void onSdkReady();
    void onSdkDisconnected();
}
