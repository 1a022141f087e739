/*
 * Shows the items of the shared AppCommon faqItems list as markers on a Google map, and reports a
 * close action to the host activity through MapListener. onAttach requires the host to implement
 * MapListener and stores it; onDetach clears it. onCreateView inflates the layout, wires the close
 * button and measures the display, keeping 80 percent of its width and height. It then finds or
 * creates the map fragment and asks it for the map asynchronously. onMapReady later adds a marker
 * for each item whose coordinates parse, then moves the camera so all markers fit the scaled size.
 */
package app.jaltaza;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.common.AppCommon;
import app.log.FileLogger;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pridatro.drarotro.R;

import errors.ViewUtils;

import triplist.PaginationConstants;

public class MapFragment extends Fragment implements OnMapReadyCallback {


    String TAG = "MapsActivity";
    private GoogleMap map;

    Button closeButton;
    SupportMapFragment mapFragment;
    /**
     * Fallback size in pixels, used until onCreateView measures the display and restored if that
     * measurement throws.
     */
    int screenWidth = 200;
    int screenHeight = 600;

    private MapListener listener;

    /**
     * Needs closeButton to be bound, so onCreateView calls it after findViewById. A click sends
     * closeCode to the host with map set to true; if listener is null after onDetach, the
     * exception is caught and printed.
     */
    public void setCloseClickListener() {
        try {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        listener.onMapAction(null, PaginationConstants.closeCode, true);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws a RuntimeException at attach time if the host does not implement MapListener, so
        // listener is set while the fragment is attached.
        if (context instanceof MapListener) {
            listener = (MapListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tl_map, container, false);
        try {
            closeButton = (Button) v.findViewById(R.id.closebutton);
            AppCommon.applyBoldFontToButton(getActivity(), closeButton);
            setCloseClickListener();

            try {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                screenWidth = displayMetrics.widthPixels;
                screenHeight = displayMetrics.heightPixels;
                FileLogger.logToFileOnly(TAG, "Screen width = " + screenWidth + " screenHeight = " + screenHeight);
                // Keeps 80 percent of each dimension, truncated to int, as the size passed to
                // newLatLngBounds; a 1080 by 1920 display gives 864 by 1536.
                screenWidth = (int) (((double) screenWidth) * 0.8);
                screenHeight = (int) (((double) screenHeight) * 0.8);
                FileLogger.logToFileOnly(TAG, "Scalling Screen width = " + screenWidth + " screenHeight = " + screenHeight);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Restores the fallback size, because the fields may already hold raw values
                // written before the throw.
                screenWidth = 200;
                screenHeight = 600;
                FileLogger.logToFileOnly(TAG, "Screen width = " + screenWidth + " screenHeight = " + screenHeight);
            }

            // Reuses a map fragment already present under R.id.map in the child fragment manager;
            // a new one is created only when none is found.
            mapFragment = (SupportMapFragment) getChildFragmentManager()
                    .findFragmentById(R.id.map);

            if (mapFragment == null) {
                // The new fragment is committed through getFragmentManager, the manager this
                // fragment belongs to, whereas the lookup above searched getChildFragmentManager.
                FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                mapFragment = SupportMapFragment.newInstance();
                fragmentTransaction.replace(R.id.map, mapFragment).commit();
            }

            // Registers this fragment as the callback, so markers are drawn only when onMapReady
            // runs later.
            mapFragment.getMapAsync(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }


    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.map = googleMap;


            // With a null or empty list, nothing is drawn and the map keeps its default camera.
            if (AppCommon.getInstance().faqItems != null && AppCommon.getInstance().faqItems.size() > 0) {

                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                for (int u = 0; u < AppCommon.getInstance().faqItems.size(); u++) {
                    // A latitude or longitude that cannot be parsed throws inside the try, which
                    // skips only that item.
                    try {
                        double lati = Double.parseDouble(AppCommon.getInstance().faqItems.get(u).getLatitude());
                        double longi = Double.parseDouble(AppCommon.getInstance().faqItems.get(u).getLongitude());
                        LatLng coordinate = new LatLng(lati, longi);

                        map.addMarker(new MarkerOptions()
                                .position(coordinate)
                                .title(AppCommon.getInstance().faqItems.get(u).getBillNo()));
                        builder.include(coordinate);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // If no coordinate parsed, build throws because nothing was included. The outer
                // catch then leaves the map at its default camera.
                LatLngBounds bounds = builder.build();
                // The scaled width and height are passed, with 50 px of padding; with a width of
                // 864 the fitted area is 864 wide.
                CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenHeight, 50);
                // moveCamera jumps straight to the bounds, and animateCamera is then given the
                // same update.
                map.moveCamera(cu);
                map.animateCamera(cu);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Implemented by the host activity. param carries a code such as
     * PaginationConstants.closeCode, and the close button passes map as true.
     */
    public interface MapListener {
        public void onMapAction(Uri uri, int param, boolean map);
    }
}
