/*
 * Two show flags for fingerprint images; FingerprintHandler sets the red one after a failed scan.
 */
package com.LorveZa.callback;

public interface FingerPrintImageChange {

    void showRedFingerPrintImage(boolean show);
    void showGreenFingerPrintImage(boolean show);
}
