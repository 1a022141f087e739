package scanner;

import android.app.Activity;

import com.google.zxing.client.android.BeepManager;

/**
 * The beep and vibration of the barcode scanner screens, over zxing's BeepManager: switch each on
 * or off, and {@link #refresh()} after a scan to beep and vibrate as set.
 */
public class BarcodeScannerHelper {

    private final BeepManager beepManager;

    public BarcodeScannerHelper(Activity activity) {
        beepManager = new BeepManager(activity);
    }

    public void setBeepEnabled(boolean enabled) {
        beepManager.setBeepEnabled(enabled);
    }

    public void setVibrateEnabled(boolean enabled) {
        beepManager.setVibrateEnabled(enabled);
    }

    /** Signals a scan: plays the beep and vibrates, each if enabled. */
    public void refresh() {
        beepManager.playBeepSoundAndVibrate();
    }
}
