/*
 * Shows one order's contact and location details in a bottom sheet, with actions to navigate to
 * the drop address, call the pickup number and send a customer-calling reason. newInstance stores
 * the order, host activity, reason list and trigger view in static fields rather than in
 * arguments. onCreateView binds the views and sets party-specific wording. onActivityCreated,
 * which runs after it, reads and decodes the order fields, fills the views and attaches the click
 * and spinner listeners. Dismissing the sheet re-enables the trigger view.
 */
package app.pendingorder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.pridatro.drarotro.PojoClasses.IdDescription;
import com.pridatro.drarotro.R;

import java.util.ArrayList;
import java.util.List;

import app.analytics.AppEvent;
import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import app.order.CnListController;
import order.Order;
import address.AddressResolver;
import call.CallManager;

/**
 * Depends on newInstance having filled the static fields before the fragment is shown, because
 * every lifecycle method reads them directly.
 */
public class OrderInfoBottomDialogFragment extends BottomSheetDialogFragment {
    /**
     * These static fields are shared by every instance and are overwritten by each newInstance
     * call, so only the most recent order's data is shown.
     */
    static Order orderData;
    static Activity activity;
    static ImageView triggerView;
    /**
     * The same list object is reused across calls and is also handed to ReasonAdapter, so spinner
     * positions index straight into it.
     */
    static List<IdDescription> reasons = new ArrayList<>();
    public Context context;
    TextView orderIdText,orderIdTitle, customerName, customerDetailsTitle, merchantDetailsTitle, contactCustomerText,
            customerAddress,customerLandmark, merchantName, merchantNumber, merchantAddress,callButtonText,callingText;
    RelativeLayout callCustomerLayout, navigateLayout, reasonLayout;
    Spinner reasonSpinner;
    LinearLayout customerLayout ,merchantCallDetails, merchantDetailsLayout;
    View divider;
    /**
     * These hold values decoded in onActivityCreated so the anonymous click listeners can read
     * them later.
     */
    String orderId = "", riderId = "", landmark = "", customerNumber = "", extraText = "",merchantLandmark = "";
    public String address = "", selectedReason = "", selectedReasonId = "";

    /**
     * A placeholder entry kept at index 0 of reasons. The call-customer click treats it as "no
     * reason chosen", and the adapter greys any text containing "Select Reason".
     */
    private String defaultReason = "Select Reason ";

    /**
     * Fills the shared static fields instead of a Bundle, then returns a fresh fragment. The
     * reasons list is cleared and the elements of reasonData are copied into it. A null reasonData
     * makes addAll throw, which is caught, leaving reasons empty and triggerView unchanged.
     */
    public static OrderInfoBottomDialogFragment newInstance(Order order, Activity activity2, List<IdDescription> reasonData, ImageView view) {
        OrderInfoBottomDialogFragment f = new OrderInfoBottomDialogFragment();
        try {
            orderData = order;
            activity = activity2;
            reasons.clear();
            reasons.addAll(reasonData);
            triggerView = view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return f;
    }

    /**
     * Order type "1" or "2" gets merchant wording and hides the merchant call and details sections
     * and the divider. Any other type gets customer wording and shows them. It must run after the
     * views are bound in onCreateView, otherwise the null views throw and the exception is caught
     * silently.
     */
    private void updateDetailsForParty(){
        try {

            if(orderData.getOrderType().equalsIgnoreCase("1") || orderData.getOrderType().equalsIgnoreCase("2")){
                customerDetailsTitle.setText("Merchant Details");
                customerLayout.setVisibility(View.VISIBLE);
                contactCustomerText.setText("Contact Merchant");
                orderIdTitle.setText("Trip ID: ");
                callButtonText.setText("Call Merchant");
                callingText.setText("Avoid calling merchant for address, use Navigation.");
                merchantCallDetails.setVisibility(View.GONE);
                merchantDetailsLayout.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }else{

                customerDetailsTitle.setText("Customer Details");
                customerLayout.setVisibility(View.VISIBLE);
                contactCustomerText.setText("Contact Customer");
                orderIdTitle.setText("ORDER ID : ");
                callButtonText.setText("Call Customer");
                callingText.setText("Avoid calling customer for address, use Navigation.");
                merchantCallDetails.setVisibility(View.VISIBLE);
                merchantDetailsLayout.setVisibility(View.VISIBLE);
                divider.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Delegates dialling to CallManager with the current host activity. Any failure is only
     * printed.
     */
    public void callPhone(String phoneno){
        try{
            FileLogger.logToFileOnly("OrderInfoBottomDialogFragment", "CallPhone -" + phoneno);
            CallManager.getInstance().makeCall(getActivity(), phoneno);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the toast to the main looper, so it can be called from any thread. It does nothing
     * when the static activity is null or finishing. Concatenating with "" turns a null message
     * into the text "null".
     */
    public void showToast(final String message) {
        try{
            if(null != activity && !activity.isFinishing()){
                Handler mainHandler = new Handler(activity.getMainLooper());
                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(activity, "" + message , Toast.LENGTH_SHORT).show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                };
                mainHandler.post(myRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Runs after onCreateView, so the view fields are already bound here. Decodes the order
     * fields, fills the views, and registers the navigate, pickup-call, customer-call and spinner
     * listeners.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            String name = "";
            IdDescription defaultData = new IdDescription("0", defaultReason);
            // Inserts the placeholder only when the list is empty or does not already start with
            // it. For example, [A, B] becomes [Select Reason, A, B], while a list already starting
            // with the placeholder stays as it is.
            if (reasons.isEmpty() || !defaultReason.equals(reasons.get(0).getDesc())) {
                reasons.add(0, defaultData);
            }
            orderId = orderData.getOrderId();
            riderId = orderData.getRiderId();
            // Order types "1" and "2" show the merchant ID in the ID field; other types show the
            // order ID.
            if (orderData.getOrderType().equalsIgnoreCase("1") || orderData.getOrderType().equalsIgnoreCase("2")) {
                orderIdText.setText(orderData.getMerchantId());
            }else {
                orderIdText.setText(orderId);
            }

            try {
                // The raw value is assigned before decoding, so if decrypt throws, the raw value
                // stays in name.
                name = orderData.getCustomerName();
                if(null != name && !name.isEmpty()){
                    name = AddressResolver.decrypt(getActivity(), name);
                }
                FileLogger.logToFileOnly("OrderInfoBottomDialogFragment", "Encrpyt" + name);
                FileLogger.logToFileOnly("OrderInfoBottomDialogFragment", "Decrypt" + name);
            } catch (Exception e) {
                e.printStackTrace();
            }
            customerNumber = orderData.getCustomerNumber();
            try {
                if(null != customerNumber && !customerNumber.isEmpty()){
                    customerNumber = AddressResolver.decrypt(getActivity(), customerNumber);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // With a non-empty drop location, the address is the decoded drop address and the
            // decoded location joined by a comma, for example "Shop" and "Street 5" give
            // "Shop,Street 5". Otherwise only the decoded drop address is used.
            if(null != orderData.getDropLocation() && !orderData.getDropLocation().isEmpty()){

                String shopName = orderData.getDropAddress();
                try {
                    if(null != shopName && !shopName.isEmpty()){
                        shopName = AddressResolver.decrypt(getActivity(), shopName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String loc = orderData.getDropLocation();
                try {
                    if(null != loc && !loc.isEmpty()){
                        loc = AddressResolver.decrypt(getActivity(), loc);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                address = shopName + "," + loc;

            }else{
                address = orderData.getDropAddress();
                try {
                    if(null != address && !address.isEmpty()){
                        address = AddressResolver.decrypt(getActivity(), address);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // landmark is read before refreshDetails and is not decoded; the merchant landmark and
            // the phones below are read after the refresh.
            landmark = orderData.getLandmark();
            orderData.refreshDetails();
            merchantLandmark = orderData.getMerchantLandmark();
            try {
                if(null != merchantLandmark && !merchantLandmark.isEmpty()){
                    merchantLandmark = AddressResolver.decrypt(getActivity(), merchantLandmark);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String altPhone = orderData.getAltPhone();
            try {
                if(null != altPhone && !altPhone.isEmpty()){
                    altPhone = AddressResolver.decrypt(getActivity(), altPhone);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            String PickupPhone = orderData.getPickupPhone();
            try {
                if(null != PickupPhone && !PickupPhone.isEmpty()){
                    PickupPhone = AddressResolver.decrypt(getActivity(), PickupPhone);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Read separately from PickupPhone. The cleaned value is shown in the text view and
            // dialled by the click handler.
            String PickUpNumber = orderData.getPickupPhone();
            try {
                if(null != PickUpNumber && !PickUpNumber.isEmpty()){
                    PickUpNumber = AddressResolver.decrypt(getActivity(), PickUpNumber);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            char ch;
            try {
                // Strip array brackets and quotes around the number
                StringBuilder str = new StringBuilder("");
                for (int i = 0; i < PickUpNumber.length(); i++) {
                    ch = PickUpNumber.charAt(i);
                    if ((ch != '[') && (ch != '"') && (ch != ']')) {
                        str.append(ch);
                    }
                }
                PickUpNumber = str.toString();
                FileLogger.logToFileOnly("OrderInfoBottomDialogFragment", "PendingOrderFragment - getPickUpPhone - " + PickUpNumber);
            } catch (Exception e) {
                e.printStackTrace();
                PickUpNumber = orderData.getPickupPhone();
                try {
                    if(null != PickUpNumber && !PickUpNumber.isEmpty()){
                        PickUpNumber = AddressResolver.decrypt(getActivity(), PickUpNumber);
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
                FileLogger.logToFileOnly("OrderInfoBottomDialogFragment", "PendingOrderFragment - Exception getPickUpPhone - " + PickUpNumber);
            }
            // Called only after the last getter read on orderData. Any getter called after this
            // point would run after the cache is cleared.
            orderData.clearCache();
            customerName.setText(name);
            customerAddress.setText(address);
            // The navigate row is shown only for a non-empty address; otherwise the address view
            // shows "--".
            if(null != address && !address.isEmpty()){
                navigateLayout.setVisibility(View.VISIBLE);
            }else{
                customerAddress.setText("--");
                navigateLayout.setVisibility(View.GONE);
            }
            customerLandmark.setText(landmark);
            if(null == landmark || landmark.isEmpty()){
                customerLandmark.setText("--");
            }
            // The merchant address view shows the decoded merchant landmark.
            merchantAddress.setText(merchantLandmark);
            merchantNumber.setText(PickUpNumber);
            if (null != address && !address.isEmpty()) {
                // The listener is attached only when the address is non-empty. A non-empty
                // landmark is appended after a comma, so address "Shop,Street 5" with landmark
                // "Gate 2" navigates to "Shop,Street 5,Gate 2".
                navigateLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            String addressForNavigation = "";
                            if (null == landmark || landmark.isEmpty()) {
                                addressForNavigation = address;
                            } else {
                                addressForNavigation = address + "," + landmark;
                            }
                            FileLogger.logToFileOnly("OrderInfoBottomDialogFragment", "address = " + addressForNavigation);
                            if (null == addressForNavigation || addressForNavigation.isEmpty()) {
                                showToast("Cannnot Navigate !!!");
                                return;
                            }
                            try {

                                // The text is URI encoded before it is appended. The intent is
                                // limited to the Google Maps package and started only if that app
                                // resolves it. Otherwise nothing opens and no toast is shown.
                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(addressForNavigation));
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                    FileLogger.logToFileOnly("OrderInfoBottomDialogFragment", "Opening with package = " + "com.google.android.apps.maps");
                                }
                            } catch (Exception e) {
                                // Reached when building or starting the intent throws, for example
                                // when getActivity() returns null after detach.
                                e.printStackTrace();
                                FileLogger.logToFileOnly("OrderInfoBottomDialogFragment", "Exception Opening with package = " + e.toString());
                                showToast("Google Map App not found on the device.");
                            }
                        } catch (Exception e) {
                            try {
                                e.printStackTrace();
                            } catch (Exception ee) {
                                ee.printStackTrace();
                            }
                        }
                    }
                });
            }
            try {

                // Captured in a final local so the anonymous listener can use it. This is the
                // decoded, stripped pickup number shown in the text view.
                final String finalPickupPhone = PickUpNumber;
                merchantNumber.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            FileLogger.logToFileOnly("OrderInfoBottomDialogFragment", "PendingOrderFragment - InfoDialog - RIDER " + riderId + " CLICKED PickUpNumber TO MAKE PHONE CALL ON NUMBER : " + merchantNumber.getText() + " , OrderID : " + orderId);
                            try {
                                // The event is logged under the enum constant's ordinal as a
                                // string and its name. A failure here is caught on its own, so the
                                // call still goes ahead.
                                AppCommon.getInstance().logFirebaseEvent(getActivity(), "" + AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.ordinal(), AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            callPhone(finalPickupPhone);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The call-customer row is shown only when the decoded customer number is non-empty.
            if(null != customerNumber && !customerNumber.isEmpty()){
                callCustomerLayout.setVisibility(View.VISIBLE);
                callCustomerLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Blocks the action while the spinner is at position 0, which holds
                            // the placeholder, or while the stored reason equals the placeholder
                            // text. The toast wording follows the same order-type split as
                            // updateDetailsForParty.
                            if (reasonSpinner.getSelectedItemPosition() == 0 || (selectedReason.equalsIgnoreCase(defaultReason))) {
                                if(orderData.getOrderType().equalsIgnoreCase("1") || orderData.getOrderType().equalsIgnoreCase("2")){
                                    showToast("Please select reason for merchant calling !!");
                                }else{
                                    showToast("Please select reason for customer calling !!");
                                }
                                return;
                            }
                            FileLogger.logToFileOnly("OrderInfoBottomDialogFragment", "Customer Number " + customerNumber);
                            // The click does not dial directly; it passes the order, the chosen
                            // reason ID and the decoded customer number to CnListController.
                            CnListController.peekInstance().submitCallingReason(orderData, selectedReasonId, customerNumber);

                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }
                    }
                });
            }else{
                callCustomerLayout.setVisibility(View.GONE);
            }

            // The adapter wraps the shared reasons list, not a copy, so a spinner position maps to
            // the same index in reasons. Selection starts at the placeholder.
            if (null != reasons && reasons.size() > 0) {
                reasonLayout.setVisibility(View.VISIBLE);
                ReasonAdapter adapter = new ReasonAdapter(getActivity(), reasons);
                reasonSpinner.setAdapter(adapter);
                reasonSpinner.setSelection(0, true);
            } else {
                callCustomerLayout.setEnabled(false);
                callCustomerLayout.setClickable(false);
                reasonLayout.setVisibility(View.GONE);
            }
            // The listener is attached after the adapter. Until its first callback, selectedReason
            // stays empty and only the position check at the call-customer click applies.
            reasonSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int id, long l) {
                    try {
                        reasonSpinner.setSelection(id);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("OrderInfoBottomDialogFragment", "Exception = " + e.toString());
                    }
                    try {
                        // Stores the description and ID of the chosen entry. The call-customer
                        // click reads these fields.
                        selectedReason = reasons.get(id).getDesc();
                        selectedReasonId = reasons.get(id).getId();
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("OrderInfoBottomDialogFragment", "Exception = " + e.toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps the attach-time context in a public field. The rest of this code uses getActivity() or
     * the static activity instead.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Applies the sheet theme in onCreate, before the dialog is built.
            setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inflates the layout, makes the window status bar translucent, and on show sets the peek
     * height to the full sheet height. It then binds the views, applies the regular font and sets
     * party wording. Any exception makes it return null.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        try {
            View view = inflater.inflate(R.layout.order_info_bottom_dialog_layout, container, false);
            try {
                getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        // design_bottom_sheet is the Material bottom sheet container view inside
                        // BottomSheetDialog.
                        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
                        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) bottomSheet.getParent();
                        BottomSheetBehavior behavior = BottomSheetBehavior.from(bottomSheet);
                        // Setting the peek height to the sheet's measured height makes the
                        // collapsed state show the whole content. The parent layout request then
                        // applies the new height.
                        behavior.setPeekHeight(bottomSheet.getHeight());
                        coordinatorLayout.getParent().requestLayout();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            orderIdText = view.findViewById(R.id.tv_order_id);
            orderIdTitle = view.findViewById(R.id.orderIdtitle);
            customerName = view.findViewById(R.id.tv_customer_name);
            customerDetailsTitle = view.findViewById(R.id.tv_customer_details);
            merchantDetailsTitle = view.findViewById(R.id.tv_merchant_details);
            contactCustomerText = view.findViewById(R.id.tv_contact_customer);
            customerAddress = view.findViewById(R.id.tv_customer_address);
            customerLandmark = view.findViewById(R.id.tv_customer_landmark);
            merchantName = view.findViewById(R.id.tv_merchant_name);
            merchantNumber = view.findViewById(R.id.tv_merchant_number);
            merchantAddress = view.findViewById(R.id.tv_merchant_address);
            callCustomerLayout = view.findViewById(R.id.rl_call_customer);
            navigateLayout = view.findViewById(R.id.rl_navigate);
            reasonLayout = view.findViewById(R.id.rl_reason);
            reasonSpinner = view.findViewById(R.id.spinner_reason);
            callButtonText = view.findViewById(R.id.tv_call_customer);
            customerLayout = view.findViewById(R.id.customerlayout);
            callingText = view.findViewById(R.id.callingtext);
            merchantCallDetails = view.findViewById(R.id.merchantcalldetails);
            merchantDetailsLayout =view.findViewById(R.id.ll_merchant_details);
            divider = view.findViewById(R.id.view);

            AppCommon.applyRegularFontToTextView(getActivity(), customerName);
            AppCommon.applyRegularFontToTextView(getActivity(), customerAddress);
            AppCommon.applyRegularFontToTextView(getActivity(), customerLandmark);
            AppCommon.applyRegularFontToTextView(getActivity(), merchantAddress);
            AppCommon.applyRegularFontToTextView(getActivity(), merchantName);
            AppCommon.applyRegularFontToTextView(getActivity(), merchantNumber);
            AppCommon.applyRegularFontToTextView(getActivity(), orderIdTitle);
            AppCommon.applyRegularFontToTextView(getActivity(), customerDetailsTitle);
            AppCommon.applyRegularFontToTextView(getActivity(), merchantDetailsTitle);
            AppCommon.applyRegularFontToTextView(getActivity(), contactCustomerText);

            // Must come after all findViewById calls above, because it writes to those views.
            updateDetailsForParty();
            return view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Makes the trigger view enabled and clickable again when the sheet closes. A null trigger
     * view throws, and the exception is caught.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            triggerView.setEnabled(true);
            triggerView.setClickable(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Renders reason descriptions for the spinner. BaseAdapter's getDropDownView falls back to
     * getView, so the placeholder is greyed in both the closed spinner and its dropdown.
     */
    public class ReasonAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        List<IdDescription> reasonList = new ArrayList<>();

        public ReasonAdapter(Context context, List<IdDescription> reasonList) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.reasonList = reasonList;
        }

        @Override
        public int getCount() {
            return reasonList.size();
        }

        @Override
        public Object getItem(int i) {
            return reasonList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Returns the position as the item ID, so the id and position arguments of
            // onItemSelected carry the same number.
            return i;
        }

        /**
         * Inflates a row only when there is no recycled view; either way it looks up text_hr
         * again. Text containing "Select Reason", which matches the placeholder "Select Reason ",
         * is drawn grey and every other entry dark.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            try {
                DebugLog.log("OrderInfoBottomDialogFragment", "spinner disabled..", 2);
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.text_spinner, viewGroup, false);
                    convertView.setTag(new ReasonViewHolder(convertView));
                } else {
                    ReasonViewHolder viewHolder = (ReasonViewHolder) convertView.getTag();
                }
                TextView textView = convertView.findViewById(R.id.text_hr);
                String text = reasonList.get(i).getDesc();
                // Uses the static activity, not this adapter's context, to apply the font.
                AppCommon.applyRegularFontToTextView(activity, textView);
                if (text.contains("Select Reason")) {
                    textView.setTextColor(getResources().getColor(R.color.grey));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.dark_2));
                }
                textView.setText(text);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Holds text_hr for a row and is stored as the row view's tag when the row is inflated.
         */
        private class ReasonViewHolder {
            TextView reasonText;

            public ReasonViewHolder(View itemView) {
                reasonText = itemView.findViewById(R.id.text_hr);
            }
        }
    }
}
