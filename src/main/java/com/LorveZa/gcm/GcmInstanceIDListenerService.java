package com.LorveZa.gcm;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

/**
 * Receives InstanceID token refresh callbacks, including the first token generation.
 */
public class GcmInstanceIDListenerService extends InstanceIDListenerService {

    private static final String TAG = "GcmInstanceIDListenerService";

    /**
     * Called if InstanceID token is updated. This may occur if the security of
     * the previous token had been compromised. Note that this is called when the InstanceID token
     * is initially generated.
     */

    @Override
    public void onTokenRefresh() {
        Intent intent = new Intent(this, RegistrationIntentService.class);
        startService(intent);
    }
}
