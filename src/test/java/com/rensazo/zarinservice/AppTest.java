package com.rensazo.zarinservice;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import apistub.ApiServer;

import com.squareup.picasso.Picasso;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Runs each test against a fresh stand-in API server, with the app pointed at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start();
        // Set before any screen starts, so every client ApiClient builds reaches this test's
        // server.
        G.str = server.baseUrl();
        // Pictures are served from the same server under "img/".
        G.str1 = server.baseUrl() + "img/";
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // G.onCreate sets Picasso's singleton, which may be set once per class loader.
        Field singleton = Picasso.class.getDeclaredField("singleton");
        singleton.setAccessible(true);
        // Clearing it lets the next test's G.onCreate set the singleton again.
        singleton.set(null, null);
    }

    protected static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(G.context);
    }

    /** Makes the device a Wi-Fi-only one, as a tablet without a mobile radio, connected by Wi-Fi. */
    protected static void wifiOnly() {
        ConnectivityManager cm = (ConnectivityManager) G.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // With no mobile network info, asking for TYPE_MOBILE gives null.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
    }

    /** Whether a screen warned that there is no internet connection. */
    protected static boolean warnedOffline() {
        // This matches the exact warning text only.
        return ShadowToast.showedToast("اتصال به اینترنت برقرار نشد!");
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setup() runs create, start, resume and makes the screen visible.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Runs the main looper until the condition holds, while the server's answers come in. */
    protected static void waitFor(BooleanSupplier condition) {
        // 400 rounds of 25 ms give about 10 seconds before the test fails.
        for (int i = 0; i < 400; i++) {
            // idle() runs work posted to the main thread, such as Retrofit callbacks.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out");
    }

    /** The next activity the given one started, waiting for it. */
    protected static Intent nextStarted(Activity activity) {
        // Peeking leaves the intent in place; the next call takes it, so each intent is returned
        // once.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The message of the latest Toast1 (a Cue toast), waiting for it. */
    protected static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        Toast toast = ShadowToast.getLatestToast();
        // A Cue toast has its own view, so its text is read from custom_text and not from
        // ShadowToast's text.
        return ((TextView) toast.getView().findViewById(com.fxn.cue.R.id.custom_text)).getText().toString();
    }
}
