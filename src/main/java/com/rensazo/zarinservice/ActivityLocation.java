/*
 * onCreate sets up an osmdroid MapView with one event overlay. A single tap moves a marker to the
 * tapped point and records that point in two string fields. The confirm button writes those fields
 * and closes the screen. The two fields are the only state passed from the tap handler to the
 * confirm handler.
 */
package com.rensazo.zarinservice;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import org.osmdroid.config.Configuration;
import org.osmdroid.events.MapEventsReceiver;
import org.osmdroid.util.GeoPoint;
import org.osmdroid.views.MapView;
import org.osmdroid.views.overlay.MapEventsOverlay;
import org.osmdroid.views.overlay.Marker;

/**
 * Map screen: a tap picks the point, and confirming stores it as the "latitude" and "longitude"
 * default preferences that ActivitySaveAddress reads.
 */
public class ActivityLocation extends AppCompatActivity {
    SharedPreferences.Editor editor;
    /**
     * Both stay "0" until the first tap, so confirming without a tap stores "0" for each.
     */
    String latitude = "0", longitude = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The tile servers refuse osmdroid's default user agent.
        Configuration.getInstance().setUserAgentValue(getPackageName());
        setContentView(R.layout.activity_location);
        editor = PreferenceManager.getDefaultSharedPreferences(G.context).edit();

        ImageView btnback = findViewById(R.id.imgBack);
        btnback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        final MapView map = findViewById(R.id.map);
        map.setMultiTouchControls(true);
        map.getController().setZoom(6.0);
        map.getController().setCenter(new GeoPoint(32.4, 53.7));
        final Marker marker = new Marker(map);
        // With no info window, tapping the marker opens no bubble.
        marker.setInfoWindow(null);

        map.getOverlays().add(new MapEventsOverlay(new MapEventsReceiver() {
            @Override
            public boolean singleTapConfirmedHelper(GeoPoint p) {
                // String.valueOf keeps the double's full text; for example, latitude 35.5 is
                // stored as "35.5".
                latitude = String.valueOf(p.getLatitude());
                longitude = String.valueOf(p.getLongitude());
                marker.setPosition(p);
                // The same marker is reused, so it is added to the overlays only on the first tap
                // and merely moved afterwards.
                if (!map.getOverlays().contains(marker)) {
                    map.getOverlays().add(marker);
                }
                map.invalidate();
                // Returning true marks the tap as handled; long presses below return false, so
                // they pass on.
                return true;
            }

            @Override
            public boolean longPressHelper(GeoPoint p) {
                return false;
            }
        }));

        Button confirm = findViewById(R.id.btnConfirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editor.putString("latitude", latitude);
                editor.putString("longitude", longitude);
                // apply writes to disk in the background, but the in-memory preferences already
                // hold the values when finish returns to the previous screen.
                editor.apply();
                finish();
            }
        });
    }
}
