package com.LorveZa.application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/**
 * OfaSharedPreferences' encryption over OFAApplication's cipher pair.
 */
@RunWith(RobolectricTestRunner.class)
public class OfaSharedPreferencesCryptoTest {

    @Test
    public void encryptedTextDecryptsBack() throws Exception {
        String secret = OfaSharedPreferences.encrypt("PIN 4321");
        assertNotEquals("PIN 4321", secret);
        assertEquals("PIN 4321", OfaSharedPreferences.decrypt(secret));
    }
}
