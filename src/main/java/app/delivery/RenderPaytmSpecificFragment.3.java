package app.delivery;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import androidx.fragment.app.Fragment;
import app.adapters.ReasonSpinnerAdapter;
import app.common.AppCommon;
import app.log.FileLogger;
import app.model.RejectionItem;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import java.util.ArrayList;
import java.util.List;

public class RenderPaytmSpecificFragment extends Fragment {
    private boolean isBusy = false;
    private final int maxReasonCount;

    /**
     * Rebuilds the rejection reason list and shows the matching layout. Any exception is logged
     * and swallowed, so a failure leaves the screen partly updated rather than crashing.
     */
    public void renderRejectionOptions(boolean isRejectAll) {
        try {
            if(dateLayout != null){
                // The old expiry text is cleared before the date row is hidden, so a hidden field
                // never carries a stale value into a later submit.
                expiryDateEdit.setText("");
                dateLayout.setVisibility(View.GONE);
            }
            if (expiryLayout != null) {
                expiryLayout.setVisibility(View.VISIBLE);
            }
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", " Rejection all flag is - " + isRejectAll);
            // The reject-all flag decides which block becomes visible, rejectAllLayout or
            // idProofLayout. Neither is hidden here, so one shown by an earlier call stays
            // visible.
            if (isRejectAll) {
                if (rejectAllLayout != null) {
                    rejectAllLayout.setVisibility(View.VISIBLE);
                }
            } else {
                if (idProofLayout != null) {
                    idProofLayout.setVisibility(View.VISIBLE);
                }
            }
            // Adding Reasons data into Reason array list.
            if (attachments != null) {
                // The list is cleared before refilling, so repeated calls do not stack reasons.
                // When attachments is null and deliveryModel is set, the add below throws and
                // lands in the catch.
                attachments.clear();
            }
            if(AppCommon.getInstance().deliveryModel != null){
                // Placeholder entry with id "0" shown first
                RejectionItem rejectItem = new RejectionItem();
                rejectItem.setId("0");
                rejectItem.setDesc(defaultReasonLabel);
                attachments.add(rejectItem);
                // The placeholder sits at index 0, so spinner positions match attachments indices
                // with the real reasons starting at 1. For example, 3 server reasons give 4 rows.
                attachments.addAll(AppCommon.getInstance().deliveryModel.getReasons());// Reasons

            }
            // Without a delivery model the list stays empty and the spinner keeps its previous
            // adapter.
            if (attachments != null && attachments.size() > 0) {
                ReasonSpinnerAdapter adapter_data = new ReasonSpinnerAdapter(getActivity(), attachments);
                rejectionSpinner.setAdapter(adapter_data);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ReEnableManualPOD exception = " + ex.toString());
        }
    }

    OrderProcessActivity orderActivity;
    Spinner rejectionSpinner;
    EditText expiryDateEdit;
    RelativeLayout rejectAllLayout;
    RelativeLayout idProofLayout;
    RelativeLayout dateLayout;
    RelativeLayout expiryLayout;
    ArrayList<RejectionItem> attachments;
    boolean hasChanges;
    //******************** Reason Otp *******************************************
    LinearLayout codeEntryLayout;
    Spinner reasonSpinner;
    RelativeLayout cancelLayout;
    public static LinearLayout cameraLayout;
    public RelativeLayout deliveryLayout;
    EditText otpEdit;
    public EditText commentEdit;
    String defaultReasonId = "0";
    boolean reasonsLoaded = false;
    private String defaultReasonLabel = "Select reason";
    public static ImageView photoImage;
    static ImageView capturedImage;
    public static LinearLayout imageContainer;
    RelativeLayout orderPictureLayout;
    String reasonDescription;
    String remarkText;

    public final String returnLabel;
    public final String deliverLabel;
    public final int reasonTextId;
    public final int reasonPickCount;
    private final int otpType;

    /**
     * Switches to the manual POD screen with a reason spinner. The screen only switches when the
     * delivery model has at least one reason; otherwise a toast is shown. A null deliveryModel
     * throws here and is only logged.
     */
    public void enableManualPod() {
        try {
            if (AppCommon.getInstance().deliveryModel.getReasons() != null && AppCommon.getInstance().deliveryModel.getReasons().size() > 0) {
                reasonsLoaded = true;
                if (cancelLayout != null) {
                    cancelLayout.setVisibility(View.GONE);
                }
                if (photoImage != null) {
                    photoImage.setVisibility(View.GONE);
                }

                if (codeEntryLayout != null) {
                    codeEntryLayout.setVisibility(View.VISIBLE);
                }
                if (cameraLayout != null) {
                    // otpEdit and commentEdit are cleared under the null checks of cameraLayout
                    // and deliveryLayout, so a null edit field with a non-null layout throws.
                    otpEdit.setText("");
                    cameraLayout.setVisibility(View.GONE);
                }
                if (deliveryLayout != null) {
                    commentEdit.setText("");
                    deliveryLayout.setVisibility(View.GONE);
                }
                if (orderPictureLayout != null) {
                    orderPictureLayout.setVisibility(View.VISIBLE);
                }
                if (capturedImage != null) {
                    capturedImage.setVisibility(View.VISIBLE);
                }
                if (imageContainer != null) {
                    imageContainer.setVisibility(View.VISIBLE);
                }

                if (reasonSpinner != null) {
                    reasonSpinner.setVisibility(View.VISIBLE);
                } else {
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "EnableManualPODScreen error = m_ReasonOTPSpinner is null.");
                    // Returns with the layouts already switched but no spinner set up. A later
                    // caller sees reasonsLoaded as true.
                    return;
                }
                final List<String> reasonLabel = new ArrayList<String>();
                final List<String> ids = new ArrayList<String>();

                // ids and reasonLabel are filled in step, so one position gives both the label
                // shown and its id.
                for (int i = 0; i < AppCommon.getInstance().deliveryModel.getReasons().size(); i++) {
                    reasonLabel.add(AppCommon.getInstance().deliveryModel.getReasons().get(i).getDesc());
                    ids.add(AppCommon.getInstance().deliveryModel.getReasons().get(i).getId());
                }
                // Insert the default "Select reason" entry (id "0") at the top
                if (ids.size() > 0) {
                    // Shifting both lists together keeps them aligned. Position 0 maps to id "0",
                    // the same value defaultReasonId starts with, so "nothing chosen" reads the
                    // same before and after a selection.
                    ids.add(0,"0");
                    reasonLabel.add(0, defaultReasonLabel);
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(getActivity(), R.layout.ecom_reason_item, reasonLabel);
                    spinnerArrayAdapter.setDropDownViewResource(R.layout.ecom_reason_listitem);
                    reasonSpinner.setAdapter(spinnerArrayAdapter);
                    // Selecting position 0 with animation fires onItemSelected, which resets
                    // defaultReasonId to "0" each time the screen is enabled.
                    reasonSpinner.setSelection(0, true);
                }
                reasonSpinner.setOnItemSelectedListener(
                        new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> arg0,
                                                       View arg1, int position, long id) {
                                try {
                                    reasonSpinner.setSelection(position);
                                    // Position indexes the captured ids list, which matches the
                                    // adapter built just above, so this lookup stays in range.
                                    defaultReasonId = ids.get(position);
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "selection: " + reasonSpinner.getSelectedItem().toString() + " m_ReasonIdDeliveryOtp = " + defaultReasonId);

                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Exception = " + ex.toString());
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> arg0) {
                            }
                        });
            } else {
                orderActivity.showToast("Could not enable the POD.");
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "EnableManualPODScreen error = " + AppCommon.getInstance().deliveryModel.getReasons());
            }
        } catch (final Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ReEnableManualPOD exception = " + e.toString());
        }
    }
}
