/*
 * Reacts to the DriverOnTripDialog shown for error 420: cancel resumes the paused scanner,
 * close-trip calls closeAndAssignTrip with the scanned barcode, and the other two actions do
 * nothing.
 */
package com.pridatro.drarotro.ui.vanAppForTl;

import app.trip.dialogs.TripDialogListener;

class DialogActionListener implements TripDialogListener {
    final AssignTripCallback callback;

    DialogActionListener(AssignTripCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onProceedAnyway(String passengerPhoneNumber) {

    }

    @Override
    public void onCheckoutComplete() {

    }

    @Override
    public void onCancel() {
        callback.activity.resumeScanner();
    }

    @Override
    public void onCloseTrip() {
        callback.activity.closeAndAssignTrip(callback.barcode);
    }
}
