package barcode;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.zxing.integration.android.IntentIntegrator;

/**
 * zxing's IntentIntegrator under the name the scanning screens use: starts the scanner activity, or
 * builds the scan intent an embedded barcode view is set up from.
 */
public class BarcodeIntentBuilder extends IntentIntegrator {

    public BarcodeIntentBuilder(Activity activity) {
        super(activity);
    }

    /** A builder for a scanner embedded in the fragment's screen. */
    public static BarcodeIntentBuilder create(Fragment fragment) {
        return new BarcodeIntentBuilder(fragment.requireActivity());
    }

    /** The scan intent with the settings made so far. */
    public Intent build() {
        return createScanIntent();
    }
}
