package app.trips;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Tells the rider that a trip's QR code is still to be scanned. The pending-orders refresh
 * (CnListController's LazyLoaderAsyncTask) shows it for the first trip of the stored
 * "qrPendingTrips" list, with the trip's runsheet id and client id. TripListQRCodeFragment opens
 * a trip the same way (tripId, clientId, flag) under the name TripQRCodeFragment.
 *
 * Only what the callers pass is shown; how the QR code itself is produced or checked is not in
 * the tree.
 */
public class TripDialogFragment extends DialogFragment {

    private static final String KEY_TRIP_ID = "tripId";
    private static final String KEY_CLIENT_ID = "clientId";
    private static final String KEY_FLAG = "flag";

    public static TripDialogFragment newInstance(String tripId, String clientId, String flag) {
        TripDialogFragment fragment = new TripDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_TRIP_ID, tripId);
        args.putString(KEY_CLIENT_ID, clientId);
        args.putString(KEY_FLAG, flag);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        String tripId = args.getString(KEY_TRIP_ID, "");
        String clientId = args.getString(KEY_CLIENT_ID, "");
        String message = "QR code scan is pending for trip " + tripId
                + (clientId == null || clientId.isEmpty() ? "" : " (client " + clientId + ")") + ".";
        return new AlertDialog.Builder(requireContext())
                .setTitle("TRIP QR CODE")
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss())
                .create();
    }
}
