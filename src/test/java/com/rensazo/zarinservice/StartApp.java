package com.rensazo.zarinservice;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import apistub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as Android would under Robolectric: the application G, then the launcher
 * ActivitySplash against the stand-in API server, and prints the screen the splash opens.
 * Not part of the default test run: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        G.str = server.baseUrl();
        ActivitySplash splash = Robolectric.buildActivity(ActivitySplash.class).setup().get();
        Intent next = null;
        // Poll up to 200 x 50 ms = 10 s, because the version reply arrives on another thread;
        // idling runs its callback on the main looper.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(splash).getNextStartedActivity();
        }
        System.out.println("ActivitySplash opened: " + (next == null ? "nothing" : next.getComponent().getClassName()));
        // Stop the server even when nothing opened, so its port is released.
        server.stop();
    }
}
