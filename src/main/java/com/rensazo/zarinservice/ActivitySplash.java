/*
 * Shows a splash screen, warns by toast when neither mobile data nor Wi-Fi is connected, and after
 * a three-second delay asks the server for the latest version list. Each returned entry's version
 * name is parsed as a float and compared with the fixed value 6. A newer version whose code
 * contains "necssary" sends the user to ActivityUpdate with the web and Google Play links.
 * Otherwise the stored user id picks ActivityIntroduction or MainActivity. The "Update" preference
 * is left as "isnot" or "is" for ActivityUpdate and MainActivity to read, and the splash finishes
 * once it starts a screen.
 */
package com.rensazo.zarinservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.rensazo.zarinservice.Model.chekeForUpdate;
import com.rensazo.zarinservice.WebService.ApiClient;
import com.rensazo.zarinservice.WebService.ApiInterface;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActivitySplash extends AppCompatActivity {
    /**
     * Reassigned inside the callback from G.context's default preferences, which is the same store
     * the onCreate assignment opens.
     */
    SharedPreferences perPreferences;
    String userId;
    SharedPreferences.Editor editor;
    Typeface typeface;
    /**
     * Written under the "Update" key when the server reports a newer version; ActivityUpdate and
     * MainActivity compare the stored text with this exact value to decide whether to show the
     * update dialog.
     */
    String notUpdatedValue="isnot";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network counts as up only when the mobile or Wi-Fi NetworkInfo exists and is
        // CONNECTED. The toast is only a warning: the request below is scheduled either way.
        if ((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) &&
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
            Toast.makeText(this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }
        perPreferences= PreferenceManager.getDefaultSharedPreferences(this);
        // The installed version as used in onResponse. A server version counts as newer only when
        // its float is strictly greater: "6.1" gives 6.1 > 6 and takes the update branch, while
        // "6" or "5.9" takes the else branch.
        final float versionName1 =Float.parseFloat("6");

        // The splash stays visible for 3000 ms before the request is sent. run() executes on the
        // timer's own background thread, and enqueue sends the call asynchronously from there.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
                Call<List<chekeForUpdate>> call = apiService.chekeLastVersion();
                call.enqueue(new Callback<List<chekeForUpdate>>() {
                    @Override
                    public void onResponse(Call<List<chekeForUpdate>> call, Response<List<chekeForUpdate>> response) {
                        if (response.isSuccessful()) {
                            // The decision is made per entry, so each entry in the body starts a
                            // screen of its own; an empty list starts nothing.
                            for (chekeForUpdate chekeForUpdate : response.body()) {
                                final String KeyUpdate = chekeForUpdate.getVersionCode();
                                String VersionName = chekeForUpdate.getVersionName();
                                String Web = chekeForUpdate.getWeb();
                                String GooglePlay = chekeForUpdate.getGoogleplay();
                                // The version name must be numeric text such as "6.1"; anything
                                // Float.parseFloat cannot read throws here, inside the callback.
                                final float versionName =Float.parseFloat(VersionName);
                                SharedPreferences preferences=PreferenceManager.getDefaultSharedPreferences(G.context);
                                SharedPreferences.Editor editor=preferences.edit();
                                if (versionName>versionName1) {
                                    // The substring test means any version code containing
                                    // "necssary" forces the update screen. A newer version with
                                    // any other code still lets the user in.
                                    if (KeyUpdate.contains("necssary")) {
                                        Intent intent = new Intent(ActivitySplash.this, ActivityUpdate.class);
                                        intent.putExtra("web", Web);
                                        intent.putExtra("google", GooglePlay);
                                        startActivity(intent);
                                        // On this path and the signed-in path below, "isnot" is
                                        // recorded. The else branch further down records "is" when
                                        // the server version is not newer.
                                        editor.putString("Update",notUpdatedValue);
                                        editor.commit();
                                        finish();
                                    } else {
                                        perPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);
                                        // A missing "iduser" preference means no user is signed
                                        // in, so the introduction is shown and web, google and
                                        // Update are not written.
                                        userId = perPreferences.getString("iduser", null);
                                        if (userId == null) {
                                            Intent intent = new Intent(ActivitySplash.this, ActivityIntroduction.class);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
                                            // These links are stored so that MainActivity can
                                            // offer them in its own update dialog.
                                            editor.putString("web",Web);
                                            editor.putString("google",GooglePlay);
                                            startActivity(intent);
                                            finish();
                                            editor.putString("Update",notUpdatedValue);
                                            editor.commit();
                                        }
                                    }
                                }
                                else{
                                    perPreferences = PreferenceManager.getDefaultSharedPreferences(G.context);
                                    userId = perPreferences.getString("iduser", null);
                                    if (userId == null) {
                                        Intent intent = new Intent(ActivitySplash.this, ActivityIntroduction.class);
                                        startActivity(intent);
                                        finish();
                                    } else {
                                        Intent intent = new Intent(ActivitySplash.this, MainActivity.class);
                                        editor.putString("web",Web);
                                        editor.putString("google",GooglePlay);
                                        startActivity(intent);
                                        finish();
                                        // "is" differs from "isnot", so MainActivity skips its
                                        // update dialog on this path.
                                        editor.putString("Update","is");
                                        editor.commit();
                                    }
                                }
                            }
                        }
                    }
                    // On a failed request nothing is started; the splash stays on screen and says so.
                    @Override
                    public void onFailure(Call<List<chekeForUpdate>> call, Throwable t) {
                        Toast.makeText(G.context, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
                    }
                });
                // The one request is sent; end the timer's thread.
                timer.cancel();
            }
        }, 3000);
    }
}
