/*
 * Hosts the main tabs behind a bottom navigation bar. onCreate warns by toast when neither mobile
 * data nor Wi-Fi is connected. It then offers an update dialog, using the stored web and google
 * links, when the splash left "isnot" under "Update", and loads Fragment_Home into
 * frame_container. Each tab selection replaces the container with a new fragment and records the
 * tab index in nav. onBackPressed uses nav to return to home first, then to close the home drawer,
 * then to finish.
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
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Tab index set by the navigation listener: 0 home, 1 orders, 2 profile.
     */
    int nav=0;
    public static ArrayList<String> ArrayAnswer;
    public BottomNavigationView navigation;
    SharedPreferences perPreferences1,perPreferences4;
    String UpdateCheke,web,google;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if ((cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() != NetworkInfo.State.CONNECTED) &&
                (cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI) == null || cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() != NetworkInfo.State.CONNECTED)) {
            Toast.makeText(this, "اتصال به اینترنت برقرار نشد!", Toast.LENGTH_SHORT).show();
        }
        perPreferences1= PreferenceManager.getDefaultSharedPreferences(G.context);
        chekeForLastVersion();
        navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        loadFragment(new Fragment_Home());
    }

    private void chekeForLastVersion() {
        perPreferences4= PreferenceManager.getDefaultSharedPreferences(G.context);
        // Both splash paths that start this activity write "Update" in the same callback, and
        // commit() finishes before this onCreate runs later on the main thread.
        UpdateCheke=perPreferences4.getString("Update",null);
        // These links are stored by the splash only on its signed-in paths, next to the "Update"
        // value.
        web=perPreferences4.getString("web",null);
        google=perPreferences4.getString("google",null);
        if(UpdateCheke.equals("isnot")){
            AlertDialog.Builder builder=new AlertDialog.Builder(MainActivity.this);
            final View view=getLayoutInflater().inflate(R.layout.alert_cheke_update,null);

            Button Btncansel=view.findViewById(R.id.btncansel);
            Button BtnUpdateGooglePlay=view.findViewById(R.id.btnUpdateGooglePlay);
            Button BtnUpdate=view.findViewById(R.id.btnUpdate);
            builder.setView(view);
            final AlertDialog dialog=builder.create();
            dialog.show();

            Btncansel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancelling closes only the dialog; the tabs keep working.
                    dialog.cancel();
                }
            });

            BtnUpdate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(web);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
            BtnUpdateGooglePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Uri uri = Uri.parse(google);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });

        }
    }

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Each selection builds a new fragment instance, so that tab's onViewCreated sends its
            // request again.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    nav = 0;
                    Fragment_Home home = new Fragment_Home();
                    loadFragment(home);
                    return true;
                case R.id.navigation_orders:
                    nav=1;
                    Fragment_Orders orders=new Fragment_Orders();
                    loadFragment(orders);
                    return true;
                case R.id.navigation_profil:
                    nav = 2;
                    Fragment_Profile profile = new Fragment_Profile();
                    loadFragment(profile);
                    return true;
            }
            // Returning false leaves an unknown item unselected.
            return false;
        }

        public void finish1() {
            finishAffinity();
            finish();
        }

        public void finish2() {
            Intent intent = new Intent(MainActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }

    };

    /**
     * Each switch replaces the container and is added to the back stack. onBackPressed here
     * handles back itself and does not pop that stack.
     */
    private void loadFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.frame_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }
    @Override
    public void onBackPressed() {
        if (nav!=0){
            // Selecting the home item fires the listener, which loads Fragment_Home and resets nav
            // to 0, so the next back press takes the else branch.
            navigation.setSelectedItemId(R.id.navigation_home);
        }
        else{
            // Fragment_Home.drawerLayout is a static field set by that fragment; the drawer here
            // opens from the END edge.
            if(Fragment_Home.drawerLayout.isDrawerOpen(GravityCompat.END)){
                Fragment_Home.drawerLayout.closeDrawer(GravityCompat.END);
            }
            else{
                finish();
            }
        }
    }
}
