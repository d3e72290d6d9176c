package com.nornenix.privateclouds;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Waits for work that the app's threads, the PC program or a server hand back to the main looper. */
public final class MainLooper {
    private MainLooper() {
    }

    /** Runs the main looper (and its clock) until done holds, at most 10 s. */
    public static void await(BooleanSupplier done) {
        await(done, 10);
    }

    /** Runs the main looper (and its clock) until done holds, at most the given seconds. */
    public static void await(BooleanSupplier done, int seconds) {
        for (int i = 0; i < seconds * 40 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }
}
