package app.delivery;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.pridatro.drarotro.Activity.BaseActivity;

import java.util.Calendar;

import app.image.ImageCache;
import app.log.FileLogger;
import order.Order;

/**
 * The order process screen of Reliance (special client "2") orders, opened by
 * BaseActivity.processRelianceSpecific under the tag "RenderRelianceSpecificFragment" with the
 * order, its AWB, rejection id, action (DeliverToReturnReturnToDc), caller (Where), covid flow and
 * the scanned kit counts and barcodes. The generic order form (RenderPaytmSpecificFragment) and the
 * camera screen reach its item status text and captured image through the static members, which
 * are null while no Reliance form is built; the expiry date picker
 * (RelianceDateClickListener/RelianceDateSetListener) works on its date fields.
 */
public class RenderRelianceSpecificFragment extends Fragment {

    private static final String TAG = "RenderRelianceSpecificFragment";

    /** The item selection status text of the Reliance form ("All selected", "None selected"). */
    static TextView statusTextView;
    /** The captured proof image of the Reliance form and the placeholder it replaces. */
    static ImageView capturedImage;
    static View capturedImagePlaceholder;
    static boolean imageLoaded;

    BaseActivity activity;
    final Calendar calendar = Calendar.getInstance();
    TextView expiryDateText;
    DatePickerDialog.OnDateSetListener dateListener;
    DatePickerDialog datePickerDialog;

    Order order;
    String awb;
    int rejectionId;
    int deliverToReturnReturnToDc;
    int where;
    boolean covidFlow;
    int totalScannedCount;
    int totalCount;
    String barcodes;

    public RenderRelianceSpecificFragment() {
        // Required empty public constructor
    }

    /** The bundle becomes the fragment arguments; the activity must be a BaseActivity. */
    public static RenderRelianceSpecificFragment newInstance(Bundle bundle, Activity activity) {
        RenderRelianceSpecificFragment fragment = new RenderRelianceSpecificFragment();
        fragment.activity = (BaseActivity) activity;
        fragment.setArguments(bundle);
        fragment.applyRejectionArgs(bundle);
        return fragment;
    }

    /** Reads the order, its action and the scanned kit counts from a processRelianceSpecific bundle. */
    public void applyRejectionArgs(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        order = bundle.getParcelable("Order");
        awb = bundle.getString("Awb");
        rejectionId = bundle.getInt("RejectionId");
        deliverToReturnReturnToDc = bundle.getInt("DeliverToReturnReturnToDc");
        where = bundle.getInt("Where");
        covidFlow = bundle.getBoolean("CovidFlow");
        totalScannedCount = bundle.getInt("TotalScannedCount");
        totalCount = bundle.getInt("TotalCount");
        barcodes = bundle.getString("Barcodes");
        FileLogger.logToFileOnly(TAG, "Reliance order " + awb + " , rejection id : " + rejectionId + " , action : "
                + deliverToReturnReturnToDc + " , where : " + where + " , scanned " + totalScannedCount + "/" + totalCount);
    }

    /** The item status text of the Reliance form, or null when no form is built. */
    public static TextView getStatusTextView() {
        return statusTextView;
    }

    /** Shows the photo the camera screen just stored in ImageCache in the form's proof image. */
    public static void updateCameraImageView() {
        try {
            Bitmap bitmap = ImageCache.getBitmap();
            if (bitmap != null) {
                if (capturedImage != null) {
                    if (capturedImagePlaceholder != null) {
                        capturedImagePlaceholder.setVisibility(View.GONE);
                    }
                    capturedImage.setImageBitmap(bitmap);
                } else {
                    FileLogger.logToFileOnly(TAG, "captured image view is null, cannot display picture.");
                }
                imageLoaded = true;
            }
        } catch (Exception e) {
            imageLoaded = false;
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "UpdateCameraImageView exception " + e);
        }
    }
}
