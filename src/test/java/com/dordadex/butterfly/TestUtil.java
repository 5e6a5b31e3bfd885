package com.dordadex.butterfly;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

public final class TestUtil {

    private TestUtil() {
    }

    /**
     * Lets background work (AsyncTask, Picasso's threads) finish and runs what it posts to the
     * paused main looper, Picasso's 200 ms batch delay included.
     */
    public static void settle() {
        for (int i = 0; i < 20; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
