/*
 * Screen that offers the update links passed by the splash. onCreate warns by toast when no mobile
 * or Wi-Fi connection is up, copies the "web" and "google" extras into fields, and then reads the
 * "Update" preference. Only when that value equals "isnot" does it show a dialog whose buttons
 * dismiss it or open one of the two links in a viewer app. In that case it also wires the screen's
 * back image to close the activity.
 */
package com.rensazo.zarinservice;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class ActivityUpdate extends AppCompatActivity {
    SharedPreferences perPreferences;
    /**
     * Filled from the intent extras in onCreate before the dialog is built, so the click handlers
     * read the links set by the splash.
     */
    String web,googlePlay;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) &&
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
            Toast.makeText(this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }
        // The extras are set by ActivitySplash on its necssary path, which also writes "isnot"
        // under "Update" before starting this screen.
        Bundle data=this.getIntent().getExtras();
        web=data.getString("web");
        googlePlay=data.getString("google");
        chekeForLastVersion();
    }

    private void chekeForLastVersion() {
        perPreferences= PreferenceManager.getDefaultSharedPreferences(G.context);
        String UpdateCheke=perPreferences.getString("Update",null);
        // Any stored text other than "isnot" leaves the screen without a dialog and with the back
        // image unwired.
        if(UpdateCheke.equals("isnot")) {
            AlertDialog.Builder builder = new AlertDialog.Builder(ActivityUpdate.this);
            final View view = getLayoutInflater().inflate(R.layout.alert_cheke_update, null);

            Button Btncansel = view.findViewById(R.id.btncansel);
            Button BtnUpdateGooglePlay = view.findViewById(R.id.btnUpdateGooglePlay);
            Button BtnUpdate = view.findViewById(R.id.btnUpdate);
            // imgBack is found in the activity's own layout, not in the dialog view.
            ImageView imgBack=findViewById(R.id.imgBack);
            imgBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            builder.setView(view);
            final AlertDialog dialog = builder.create();
            dialog.show();

            Btncansel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling closes only the dialog; the activity stays open behind it.
                    dialog.cancel();
                }
            });

            BtnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ACTION_VIEW lets the system choose an app able to open the URI, typically a
                    // browser for a web link.
                    Uri uri = Uri.parse(web);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            BtnUpdateGooglePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the Google Play link from the "google" extra the same way.
                    Uri uri = Uri.parse(googlePlay);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }
    }

}
