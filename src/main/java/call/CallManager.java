package call;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

/** Opens the phone's dialer on a number the rider taps (a customer, merchant or support line). */
public final class CallManager {

    private static CallManager instance;

    private CallManager() {
    }

    public static synchronized CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /** Shows the dialer with the number filled in; the rider places the call. */
    public void makeCall(Context context, String phoneNumber) {
        if (context == null || phoneNumber == null || phoneNumber.trim().isEmpty()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber.trim()));
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app to make calls", Toast.LENGTH_SHORT).show();
        }
    }

    public void placeCall(Context context, String phoneNumber) {
        makeCall(context, phoneNumber);
    }

    public void callPhone(Context context, String phoneNumber) {
        makeCall(context, phoneNumber);
    }
}
