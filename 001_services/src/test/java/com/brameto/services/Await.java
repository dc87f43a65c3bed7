package com.brameto.services;

import static org.junit.jupiter.api.Assertions.fail;

import java.util.function.BooleanSupplier;

/**
 * Waits for what the program does on its own threads (frame decoders, scheduled tasks).
 */
public final class Await {

    private Await() {
    }

    /** Polls the condition every 50 ms for up to 10 s. */
    public static void until(String what, BooleanSupplier condition) {
        // The deadline uses wall-clock time, and the condition is always checked at least once,
        // even when it is already past.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                // fail throws, which ends the loop; nothing after it in this iteration runs.
                fail("timed out waiting for: " + what);
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // The interrupt flag is restored before failing, so the runner still sees the
                // interruption.
                Thread.currentThread().interrupt();
                fail("interrupted waiting for: " + what);
            }
        }
    }
}
