/*
 * Checks that OfaSharedPreferences gives back what was stored under a key, for both a boxed int
 * and a bean, and that encrypt turns text into something else that decrypt turns back into the
 * same text.
 */
package com.LorveZa.push;

import com.LorveZa.application.OfaSharedPreferences;
import com.LorveZa.model.response.AssetsListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** OfaSharedPreferences: objects stored and read back; encrypt then decrypt. */
@RunWith(RobolectricTestRunner.class)
public class OfaSharedPreferencesTest {

    @Test
    public void objectsRoundTripAndEncryptDecryptGivesTheTextBack() throws Exception {
        OfaSharedPreferences.putObject("partyId", 5001);
        AssetsListResponse.ResponseListObjectBean folio = new AssetsListResponse.ResponseListObjectBean();
        folio.setFolioNo("SMF/10045/21");
        OfaSharedPreferences.putObject("folio", folio);

        // The expected 5001 is boxed to an Integer and compared with equals, so a Long holding
        // 5001 from getObject would fail here.
        assertEquals(5001, OfaSharedPreferences.getObject("partyId"));
        // The cast needs getObject to return a ResponseListObjectBean, not some other form of the
        // stored object.
        assertEquals("SMF/10045/21", ((AssetsListResponse.ResponseListObjectBean) OfaSharedPreferences.getObject("folio")).getFolioNo());

        String secret = OfaSharedPreferences.encrypt("PIN 1234");
        // The cipher text must differ from the plain text before the round trip is checked.
        assertNotEquals("PIN 1234", secret);
        assertEquals("PIN 1234", OfaSharedPreferences.decrypt(secret));
    }
}
