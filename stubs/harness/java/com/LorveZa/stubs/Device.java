package com.LorveZa.stubs;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.security.Provider;
import java.security.Security;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the device's fingerprint parts: registers the AndroidKeyStore stand-in provider and
 * sets up Robolectric's fingerprint sensor (hardware detected, a finger enrolled or not, the
 * USE_FINGERPRINT permission granted as at install). touch() plays a finger on the sensor.
 */
public final class Device {

    private Device() {
    }

    public static void fingerprint(boolean enrolled) {
        Provider provider = Security.getProvider(AndroidKeyStoreProvider.NAME);
        // a provider left by another Robolectric class loader is replaced by this loader's one
        if (provider == null || provider.getClass() != AndroidKeyStoreProvider.class) {
            Security.removeProvider(AndroidKeyStoreProvider.NAME);
            Security.insertProviderAt(new AndroidKeyStoreProvider(), 1);
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = sensor();
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(enrolled ? 1 : 0);
    }

    /** A finger on the sensor: a match or not, reported to the pending authentication. */
    public static void touch(boolean match) {
        if (match) {
            sensor().authenticationSucceeds();
        } else {
            sensor().authenticationFails();
        }
    }

    private static ShadowFingerprintManager sensor() {
        FingerprintManager manager = RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class);
        return Shadow.extract(manager);
    }
}
