/*
 * Checks that building a screen while the application is marked as in the foreground starts no
 * other activity, while building one after it is marked as in the background starts
 * EnterPinActivity.
 */
package com.LorveZa.activity;

import com.LorveZa.application.OFAApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * BaseActivity's lock screen shows only when the app was in the background (the locked path
 * itself is in login.LoginFlowTest).
 */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void resumeLocksOnlyAfterBackground() {
        OFAApplication.getInstance().setIsAppBackground(false);
        CreateInsuranceActivity screen = Robolectric.buildActivity(CreateInsuranceActivity.class).setup().get();
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A fresh screen is built after the flag changes, so its setup, which includes resume,
        // runs with the new value.
        OFAApplication.getInstance().setIsAppBackground(true);
        screen = Robolectric.buildActivity(CreateInsuranceActivity.class).setup().get();
        assertEquals(EnterPinActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
