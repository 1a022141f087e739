/*
 * Callbacks through which the trip dialogs report the user's choice.
 */
package app.trip.dialogs;

public interface TripDialogListener {
    void onProceedAnyway(String drivermobileNumber);
    void onCancel();
    void onCheckoutComplete();
    void onCloseTrip();
}
