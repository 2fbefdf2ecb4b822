package com.LorveZa.stubs;

import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Test-side helper for the stand-in backend: idles Robolectric's paused main looper until an
 * HTTP answer has been delivered (Retrofit posts its callbacks to the main thread).
 */
public class Wait {

    public static boolean until(BooleanSupplier cond, long timeoutMs) {
        // Counted in steps, not by the clock: Robolectric fakes System time in instrumented code.
        for (long step = 0; step <= timeoutMs / 20; step++) {
            ShadowLooper.idleMainLooper();
            if (cond.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        throw new AssertionError("condition not met within " + timeoutMs + " ms");
    }
}
