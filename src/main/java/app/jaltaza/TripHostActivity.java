package app.jaltaza;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.common.AppCommon;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.TLModule.TLServices.JaltaZaGetterIntentService;

import triplist.PaginationConstants;

/**
 * The team lead's trip screens' host, which the first commit lacks (written from its fragments'
 * callers): it shows the trip list and swaps in the screen each fragment asks for through
 * {@link TripListFragment.FragmentListener}: a trip to create or view, the bill scanner, the map.
 * The scanner goes over the trip it fills and returns to it; the map and the trip screen's close
 * return to the screen before them; a trip created or updated returns to the list. Opening it
 * starts the lead's order getter (JaltaZaGetterIntentService, "Getting TL Orders").
 */
public class TripHostActivity extends BaseActivity implements TripListFragment.FragmentListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startService(new Intent(this, JaltaZaGetterIntentService.class));
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new TripListFragment()).commit();
        }
    }

    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    private void backToList() {
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onTripScreenRequested(Uri uri, int actionId, String tripId, String billNo,
                                      boolean canDisplayMap, String title, boolean isForCreate) {
        CreateTripFragment trip = new CreateTripFragment();
        trip.setTripDetails("", "", !isForCreate, tripId);
        show(trip);
    }

    @Override
    public void onActionSelected(Uri uri, int actionId, boolean select) {
    }

    @Override
    public void onTripLocationsLoaded(Uri uri, int actionId) {
        show(new MapFragment());
    }

    @Override
    public void onTripSubmit(Uri uri, int param, String firstName, String lastName, boolean isCheckout,
                             String tripId, boolean isCheckoutDone) {
        if (param != PaginationConstants.SCAN_ACTION) {
            backToTrip();
            return;
        }
        ScanTripFragment scan = new ScanTripFragment();
        scan.setTripInfo(firstName, lastName, isCheckout, tripId);
        // The scanner goes over the trip screen, which is kept as it is (the rider picked on it).
        getSupportFragmentManager().beginTransaction()
                .hide(getSupportFragmentManager().findFragmentById(android.R.id.content))
                .add(android.R.id.content, scan).addToBackStack(null).commit();
    }

    /** From the scanner back to the trip screen under it, which lists the bills as they now stand. */
    private void backToTrip() {
        getSupportFragmentManager().popBackStackImmediate();
        CreateTripFragment trip = (CreateTripFragment) getSupportFragmentManager().findFragmentById(android.R.id.content);
        trip.setupBillRecycler();
        trip.setEmptyViewVisible(AppCommon.getInstance().getPendingItems().isEmpty());
    }

    @Override
    public void onTripClose(Uri uri, int param) {
        if (param == PaginationConstants.submitCode) {
            backToTrip();
            return;
        }
        backToList();
    }

    @Override
    public void onMapAction(Uri uri, int param, boolean map) {
        getSupportFragmentManager().popBackStack();
    }
}
