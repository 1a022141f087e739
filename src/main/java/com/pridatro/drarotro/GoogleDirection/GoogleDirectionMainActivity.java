/*
 * Reads the leg's coordinates and the rider name from the launching intent in onCreate, keeps them
 * in fields and asks for the map asynchronously. onMapReady then picks the two ends from
 * riderToMerchant, draws them with a blue line and fits the camera to both.
 */
package com.pridatro.drarotro.GoogleDirection;

import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.pridatro.drarotro.R;

import app.log.FileLogger;

/**
 * The directions of an order's current leg (InfoDialogFragment's map icon): rider to merchant
 * while the order is not picked ("rider_to_merchant" = "1"), else merchant to client. The leg's
 * two ends are marked and joined on the map; the title is the rider ("userName").
 */
public class GoogleDirectionMainActivity extends AppCompatActivity implements OnMapReadyCallback {

    private static final String TAG = "GoogleDirectionMainActivity";

    private LatLng rider;
    private LatLng merchant;
    private LatLng client;
    private boolean riderToMerchant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_google_direction);

        // A launch without extras uses an empty Bundle, and getDouble returns 0.0 for any missing
        // key, so an absent coordinate becomes latitude or longitude 0 rather than an error.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        rider = new LatLng(extras.getDouble("source_lat"), extras.getDouble("source_long"));
        merchant = new LatLng(extras.getDouble("rest_lat"), extras.getDouble("rest_long"));
        client = new LatLng(extras.getDouble("dest_lat"), extras.getDouble("dest_long"));
        // The constant comes first so that a missing or null flag compares false, which selects
        // the merchant-to-customer leg.
        riderToMerchant = "1".equals(extras.getString("rider_to_merchant"));
        String userName = extras.getString("userName");
        if (userName != null) {
            setTitle(userName);
        }

        try {
            // The map fragment is reused when the layout or restored state already holds it.
            // Otherwise one is added with commitNow, so it is attached before getMapAsync is
            // called on it.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.direction_map_container);
            if (mapFragment == null) {
                mapFragment = SupportMapFragment.newInstance();
                getSupportFragmentManager().beginTransaction()
                        .replace(R.id.direction_map_container, mapFragment).commitNow();
            }
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "map not available - " + e);
        }
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Example: riderToMerchant true gives rider to merchant, titled Rider and Merchant; false
        // gives merchant to client, titled Merchant and Customer.
        LatLng from = riderToMerchant ? rider : merchant;
        LatLng to = riderToMerchant ? merchant : client;
        map.addMarker(new MarkerOptions().position(from).title(riderToMerchant ? "Rider" : "Merchant"));
        map.addMarker(new MarkerOptions().position(to).title(riderToMerchant ? "Merchant" : "Customer"));
        map.addPolyline(new PolylineOptions().add(from, to).width(8f).color(Color.BLUE));
        try {
            LatLngBounds bounds = new LatLngBounds.Builder().include(from).include(to).build();
            // 120 is the padding in pixels kept between the two markers and the edges of the map.
            map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 120));
        } catch (Exception e) {
            // Before the map has its size the bounds cannot be applied; the leg's start is centred.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(from, 14f));
        }
    }
}
