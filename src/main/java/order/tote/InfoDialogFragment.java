/*
 * Shows a non-cancelable dialog with the details of one delivery order, built from an Order and an
 * optional OrderItem that newInstance stores as fragment arguments. onCreate unpacks those
 * arguments, and onViewCreated then runs bindViews, bindClickListeners, populateOrderData and
 * applyOrderState in that order, because each step reads views or fields that the step before it
 * set. populateOrderData copies order values into string fields, passing most of them through
 * AddressResolver.resolve. applyOrderState chooses which sections to show from callFrom and the
 * order's type and subtype. Click handlers place calls through CallManager, open the route screen,
 * or start navigation in the maps app.
 */
package order.tote;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import address.AddressResolver;
import app.analytics.AppEvent;
import call.CallManager;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.GoogleDirection.GoogleDirectionMainActivity;
import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem;
import com.pridatro.drarotro.R;
import app.common.AppCommon;
import app.common.DebugLog;
import app.device.UserSession;
import errors.ViewUtils;
import app.log.FileLogger;
import order.Order;
import app.pendingorder.PendingOrderFragment;
import preference.PreferenceHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class InfoDialogFragment extends DialogFragment {

    /**
     * Host activity, set in onAttach and cleared in onDetach; when it is null, onViewCreated binds
     * nothing and the dialog shows the bare layout.
     */
    private BaseActivity activity;

    /**
     * Taken from the order in populateOrderData and used only in the log text of the call clicks;
     * the map click reads its own rider name from preferences instead.
     */
    private String riderName = "";
    String billNo;
    /**
     * Loaded lazily by the pickup-address click and then kept, so later clicks reuse the same
     * preferences object.
     */
    SharedPreferences prefs;

    /**
     * Amount text from the order, shown only by the modeOne branches of applyOrderState.
     */
    private String orderAmount;

    /**
     * Resolved customer phone, copied in populateOrderData; the buttonLayout click always dials
     * this field, whatever number was passed to bindClickListeners, and it stays empty when a
     * newOrder is present.
     */
    private String callPhoneNumber = "";

    boolean pendingFlag = false;

    /**
     * Street address (joined with address line two when there is one) and raw landmark; the
     * navigation click joins them again into the search text.
     */
    private String addressText = "", landmarkText = "";
    String pickupAddressText, pickupNameText, pickupNumberText, pickupPhone;
    /**
     * Resolved customer name and phone; in modeFour with subtype 1 or 2 they are shown in the
     * pickup name and number fields instead of the customer fields.
     */
    String customerNameText = "", pickupNumberValue = "";

    /**
     * Order passed in through ARG_ORDER; applyOrderState and the click handlers read it directly,
     * so it must be present for the dialog to render.
     */
    private Order order;
    /**
     * Optional item from ARG_NEW_ORDER; when it is non-null, populateOrderData fills only the
     * spdoid row and leaves the customer and address fields unfilled.
     */
    private OrderItem newOrder;
    private ImageView cancelButton;
    private LinearLayout orderIdLayout, customerNameSection, addressSection,
            landmarkSection, merchantNameSection, spdoidLayout, toteNoLayout,
            merchantPhoneSection, merchantAddressSection, orderNoLayout, amountLayout, reasonIdLayout, toteQuantityLayout;
    private TextView orderNoValue, amountValue, orderNoLabel, amountLabel, spdoidName, spdoidTitle, reasonIdValue;
    /**
     * Asset ids split from newOrder's comma-separated asset string in modeTwo, one tote row per
     * entry.
     */
    private List<String> toteList;
    /**
     * Number handed to the first bindClickListeners call; applyOrderState branches that call
     * bindClickListeners again replace that listener with one that holds the displayed phone.
     */
    private final String defaultText = "";
    /**
     * Mode read from ARG_CALL_FROM and compared with AppCommon.modeOne, modeFour and modeTwo; any
     * other value leaves every section as the layout inflates it.
     */
    int callFrom = 0;

    private TextView orderIdValue, customerName, addressValue, landmarkValue, pickupAddress, pickupName, pickupNumber;
    private TextView orderIdTitle, customerNameTitle, addressTitle, landmarkTitle, pickupAddressTitle, pickupNameTitle, pickupNumberTitle;
    LinearLayout merchantNameLayout, merchantPhoneLayout, merchantAddressLayout, landmarkLayout, addressLayout, customerNameLayout;
    private RelativeLayout navigationLayout, buttonLayout;

    private CardView cardView;

    private TextView orderInfoTitle, gotoMap, callCustomer;

    /**
     * Order id copied from the order; it is shown in the id row and written into the call-click
     * logs.
     */
    private String orderId = "";
    private ScrollView scrollView;


    /**
     * Logs the number to the file log and hands it to CallManager with the host activity; any
     * exception is printed and swallowed, so a failed call gives the rider no visible message.
     */
    private void callPhone(String phoneNumber) {
        try {
            FileLogger.logToFileOnly("InfoDialogFragment", "CallPhone -" + phoneNumber);
            CallManager.getInstance().makeCall(getActivity(), phoneNumber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view of order_info_layout_new; this must run before any other method touches
     * a view field. Several fields point at the same view id (customerNameLayout and
     * customerNameSection, addressLayout and addressSection, and so on), so hiding one of a pair
     * also hides the other.
     */
    private void bindViews(View rootView) {
        scrollView = rootView.findViewById(R.id.scrollview1);
        customerNameLayout = rootView.findViewById(R.id.ll_customer_name);
        orderIdTitle = rootView.findViewById(R.id.orderidtitle1);
        orderIdValue = rootView.findViewById(R.id.orderidvalue);
        customerNameTitle = rootView.findViewById(R.id.customernametitle1);
        customerName = rootView.findViewById(R.id.customername);
        buttonLayout = rootView.findViewById(R.id.buttonlayoutnew);
        addressTitle = rootView.findViewById(R.id.address1title1);
        addressValue = rootView.findViewById(R.id.address1);
        addressLayout = rootView.findViewById(R.id.ll_address);
        landmarkTitle = rootView.findViewById(R.id.landmarktitle1);
        landmarkValue = rootView.findViewById(R.id.landmark);
        landmarkLayout = rootView.findViewById(R.id.ll_landmark);
        merchantAddressLayout = rootView.findViewById(R.id.ll_merchant_address);
        pickupAddressTitle = rootView.findViewById(R.id.pickupaddtitle1);
        pickupAddress = rootView.findViewById(R.id.pickupaddtext);
        merchantNameLayout = rootView.findViewById(R.id.ll_merchant_name);
        pickupNameTitle = rootView.findViewById(R.id.pickupnametitle1);
        pickupName = rootView.findViewById(R.id.pickupname);
        merchantPhoneLayout = rootView.findViewById(R.id.ll_merchant_phone);
        pickupNumberTitle = rootView.findViewById(R.id.pickupnumbertitle1);
        pickupNumber = rootView.findViewById(R.id.pickupnumber);
        orderInfoTitle = rootView.findViewById(R.id.orderinfortitle);
        gotoMap = rootView.findViewById(R.id.gotomap);
        callCustomer = rootView.findViewById(R.id.callcustomer);
        navigationLayout = rootView.findViewById(R.id.navigationrel);
        cancelButton = rootView.findViewById(R.id.cancelbutton);
        spdoidLayout = rootView.findViewById(R.id.ll_spdoid);
        spdoidTitle = rootView.findViewById(R.id.spdoidtitle1);
        spdoidName = rootView.findViewById(R.id.spdoidname);
        toteNoLayout = rootView.findViewById(R.id.ll_tote_no);
        toteQuantityLayout = rootView.findViewById(R.id.ll_tote_number_quantity);

        // These section fields reuse ids already bound above and are the same view objects under a
        // second name.
        orderIdLayout = rootView.findViewById(R.id.ll_order_id);
        customerNameSection = rootView.findViewById(R.id.ll_customer_name);
        addressSection = rootView.findViewById(R.id.ll_address);

        landmarkSection = rootView.findViewById(R.id.ll_landmark);
        merchantNameSection = rootView.findViewById(R.id.ll_merchant_name);

        merchantPhoneSection = rootView.findViewById(R.id.ll_merchant_phone);
        merchantAddressSection = rootView.findViewById(R.id.ll_merchant_address);

        reasonIdLayout = rootView.findViewById(R.id.ll_reason_id);
        cardView = rootView.findViewById(R.id.card_view);
        reasonIdValue = rootView.findViewById(R.id.reasonidvalue);

        orderNoLabel = rootView.findViewById(R.id.orderNoText);
        orderNoValue = rootView.findViewById(R.id.orderNoValue);
        amountLabel = rootView.findViewById(R.id.amtText);
        amountValue = rootView.findViewById(R.id.amtValue);

        orderNoLayout = rootView.findViewById(R.id.ll_order_no);
        amountLayout = rootView.findViewById(R.id.ll_amt);
        // CardView.setRadius takes pixels, so the corner radius is 18 px whatever the screen
        // density; the scrollbar is kept visible so the rider can see that the card scrolls.
        cardView.setRadius(18);
        scrollView.setScrollbarFadingEnabled(false);
    }

    /**
     * Inflates one tote row with attachToRoot false and then adds it by hand, so each call appends
     * exactly one row to toteQuantityLayout; applyOrderState calls it once per asset id.
     */
    private void addToteView(String assetId) {
        try {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            // Passing the parent lets the row's layout params come from toteQuantityLayout, while
            // false keeps inflate from attaching it a second time before the explicit addView.
            View view = inflater.inflate(R.layout.row_info_dialog_text, toteQuantityLayout, false);
            TextView assetIdTitle = view.findViewById(R.id.tv_asset_id_value);
            assetIdTitle.setText(assetId);
            toteQuantityLayout.addView(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Public no-argument constructor that the framework uses to recreate the fragment; callers use
     * newInstance so the data travels in the arguments bundle and survives recreation.
     */
    public InfoDialogFragment() {
    }

    /**
     * Packs the order, the optional next item, the mode and an asset id into arguments;
     * setCancelable(false) stops back presses and outside touches from closing the dialog, which
     * leaves the cancel button as the way out.
     */
    public static InfoDialogFragment newInstance(Order order, OrderItem nextOrder, int isCallFrom, String assetId) {
        DebugLog.logMessage("InfoDialogFragment", "isCallFrom " + isCallFrom);
        InfoDialogFragment fragment = new InfoDialogFragment();
        fragment.setCancelable(false);
        Bundle args = new Bundle();
        args.putParcelable("ARG_ORDER", order);
        args.putParcelable("ARG_NEW_ORDER", nextOrder);
        args.putInt("ARG_CALL_FROM", isCallFrom);
        args.putString("ARG_ASSETS_ID", assetId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Restores the argument values into fields; a missing key yields null for the parcelables and
     * 0 for the mode, which matches none of the compared modes unless one of them is 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            order = getArguments().getParcelable("ARG_ORDER");
            newOrder = getArguments().getParcelable("ARG_NEW_ORDER");
            callFrom = getArguments().getInt("ARG_CALL_FROM");
            DebugLog.logMessage("InfoDialogFragment", "onCreate getArguments " + getArguments());
        }
    }

    /**
     * Makes the window background transparent so that only the rounded card is drawn, not the
     * default dialog frame around it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A dialog or window can be null here, so the background is set only when both exist.
        if (null != dialog && null != dialog.getWindow()) {
            try {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return dialog;
    }

    /**
     * Inflates without attaching, since DialogFragment places the returned view into the dialog
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.order_info_layout_new, container, false);
    }

    /**
     * The four calls must keep this order: views are bound first, default listeners set, fields
     * filled from the order, and then visibility and texts chosen from those fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (activity != null) {
            bindViews(view);
            bindClickListeners(defaultText);
            populateOrderData();
            applyOrderState();

        } else {
            super.onViewCreated(view, savedInstanceState);
        }
    }

    /**
     * Fills the display fields from order, sets the pickup-address click that opens the route
     * screen, and logs matching orders from the database. The outer try covers only the field
     * filling, so an exception there stops the filling partway but the listener and the log loop
     * still run.
     */
    private void populateOrderData() {

    try{
        orderId = order.getOrderId();
       billNo=order.getBillNo();
        orderAmount = order.getOrderAmount();

        // A new order only shows its spdoid
        if (null != newOrder) {
            if (!TextUtils.isEmpty(newOrder.getSpdOid())) {
                spdoidLayout.setVisibility(View.VISIBLE);
                spdoidTitle.setText("Order Id");
                spdoidName.setText(newOrder.getSpdOid());
            }
        } else {
            // Each value below is resolved only when it is non-empty; if resolve throws, the catch
            // keeps the raw value.
            orderId = order.getOrderId();

            riderName = order.getRiderName();
            try {
                customerNameText = order.getCustomerName();
                if (customerNameText != null && !customerNameText.isEmpty()) {
                    customerNameText = AddressResolver.resolve(getActivity(), customerNameText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            pickupNumberValue = order.getCustomerPhone();
            try {
                if (pickupNumberValue != null && !pickupNumberValue.isEmpty()) {
                    pickupNumberValue = AddressResolver.resolve(getActivity(), pickupNumberValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Set here only, so with a newOrder present the call button dials an empty number.
            callPhoneNumber = pickupNumberValue;
            // With a second address line, the shown address is both parts joined by a comma; for
            // example, resolved "A" and "B" give "A,B".
            if (order.getAddressLine2() != null && !order.getAddressLine2().isEmpty()) {
                String address = order.getAddress();
                try {
                    if (address != null && !address.isEmpty()) {
                        address = AddressResolver.resolve(getActivity(), address);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String landmark = order.getAddressLine2();
                try {
                    if (landmark != null && !landmark.isEmpty()) {
                        landmark = AddressResolver.resolve(getActivity(), landmark);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addressText = address + "," + landmark;
            } else {
                String address = order.getAddress();
                try {
                    if (address != null && !address.isEmpty()) {
                        address = AddressResolver.resolve(getActivity(), address);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                addressText = address;
            }

            // The landmark is shown and used for navigation as stored, without going through
            // resolve.
            landmarkText = order.getLandmark();

            pickupAddressText = order.getPickupArea();

            pickupAddressText = order.getPickupAddress();
            try {
                if (pickupAddressText != null && !pickupAddressText.isEmpty()) {
                    pickupAddressText = AddressResolver.resolve(getActivity(), pickupAddressText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            pickupNameText = order.getPickupName();
            try {
                if (pickupNameText != null && !pickupNameText.isEmpty()) {
                    pickupNameText = AddressResolver.resolve(getActivity(), pickupNameText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            pickupNumberText = order.getPickupPhone();

            try {
                if (pickupNumberText != null && !pickupNumberText.isEmpty()) {
                    pickupNumberText = AddressResolver.resolve(getActivity(), pickupNumberText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The pickup phone is resolved again on its own so it can be cleaned of bracket and
            // quote characters below, leaving pickupNumberText as the plain resolved value.
            pickupPhone = order.getPickupPhone();
            try {
                if (pickupPhone != null && !pickupPhone.isEmpty()) {
                    pickupPhone = AddressResolver.resolve(getActivity(), pickupPhone);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A value such as ["12345","67890"] becomes 12345,67890; commas are kept, which is why
            // applyOrderState later cuts at the first comma when it masks a number.
            try {
                // Strip array brackets and quotes around the phone number
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < pickupPhone.length(); i++) {
                    char ch = pickupPhone.charAt(i);
                    if (ch != '[' && ch != '"' && ch != ']')
                        sb.append(ch);
                }
                pickupPhone = sb.toString();
                FileLogger.logToFileOnly("InfoDialogFragment", "PendingOrderFragment - getPickUpPhone - " + pickupPhone);
            } catch (Exception e) {
                e.printStackTrace();
                pickupPhone = order.getPickupPhone();
                try {
                    if (pickupPhone != null && !pickupPhone.isEmpty()) {
                        pickupPhone = AddressResolver.resolve(getActivity(), pickupPhone);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                FileLogger.logToFileOnly("InfoDialogFragment", "PendingOrderFragment - Exception getPickUpPhone - " + pickupPhone);
            }
            // An empty address shows "--" and hides the navigation row, since there is nothing to
            // navigate to.
            customerName.setText(customerNameText);
            addressValue.setText(addressText);
            if (addressValue != null) {
                if (TextUtils.isEmpty(addressText)) {
                    addressValue.setText("--");
                    navigationLayout.setVisibility(View.GONE);
                }
            } else {
                navigationLayout.setVisibility(View.GONE);
            }
            // An empty or null landmark is shown as "--" rather than a blank line.
            landmarkValue.setText(landmarkText);
            if (landmarkText == null || landmarkText.isEmpty())
                landmarkValue.setText("--");
        }
    }catch (Exception ex1){
        ex1.printStackTrace();
    }

        // Opens the in-app route screen with the rider, delivery-area and restaurant coordinates.
        // Each missing pair shows a toast and returns before anything starts; text that does not
        // parse as a number throws in parseDouble and lands in the outer catch, which only logs.
        pickupAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    DebugLog.setLevel(Log.VERBOSE);
                    String deliveryAreaLat = order.getDeliveryAreaLat();
                    deliveryAreaLat = AddressResolver.resolve(getActivity(), deliveryAreaLat);
                    String deliveryAreaLong = order.getDeliveryAreaLong();
                    deliveryAreaLong = AddressResolver.resolve(getActivity(), deliveryAreaLong);
                    if (deliveryAreaLat == null || deliveryAreaLong == null || deliveryAreaLat.isEmpty() || deliveryAreaLong.isEmpty()) {
                        try {
                            activity.showToast("Delivery area does not exist");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DebugLog.log("InfoDialogFragment", "map icon click - delivery area lat/long is null = "
                                + deliveryAreaLat + " " + deliveryAreaLong, Log.VERBOSE);
                        return;
                    }
                    // Rider coordinates come from the shared AppCommon instance; only null is
                    // checked here, so an empty string reaches parseDouble and ends in the catch
                    // below.
                    String sourceLat = AppCommon.getInstance().getLatitude();
                    String sourceLong = AppCommon.getInstance().getLongitude();
                    if (sourceLat == null || sourceLong == null) {
                        try {
                            activity.showToast("Could not fetch rider location !!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        DebugLog.log("InfoDialogFragment", "Rider lat or long is null = " + sourceLat + " " + sourceLong, Log.VERBOSE);
                        return;
                    }

                    String restLat = order.getRestaurantLat();
                    restLat = AddressResolver.resolve(getActivity(), restLat);
                    String restLong = order.getRestaurantLong();
                    restLong = AddressResolver.resolve(getActivity(), restLong);
                    // Like the delivery area, a null or empty restaurant pair stops here.
                    if (restLat == null || restLong == null || restLat.isEmpty() || restLong.isEmpty()) {
                        try {
                            activity.showToast("Restaurant location not found !!");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        FileLogger.logToFileOnly("InfoDialogFragment", "map icon click - restaurant lat/long is null = " + restLat + " " + restLong);
                        return;
                    }
                    DebugLog.log("InfoDialogFragment", "restaurant passed value, rider : " + sourceLat + " , " +
                            sourceLong + " , delivery area : " + deliveryAreaLat + ", " + deliveryAreaLong + " , restaurant : " +
                            restLat + ", " + restLong, Log.VERBOSE);
                    double srcLat, srcLong, destLat, destLong, _restLat, _restLong;

                    srcLat = Double.parseDouble(sourceLat);
                    srcLong = Double.parseDouble(sourceLong);

                    destLat = Double.parseDouble(deliveryAreaLat);
                    destLong = Double.parseDouble(deliveryAreaLong);

                    _restLat = Double.parseDouble(restLat);
                    _restLong = Double.parseDouble(restLong);

                    String tempdestAddress = "";
                    String dest_address = "";

                    if (order.getAddress() != null && !order.getAddress().isEmpty()) {
                        dest_address = order.getAddress();
                        dest_address = AddressResolver.resolve(getActivity(), dest_address);
                    }
                    if (order.getAddressLine2() != null && !order.getAddressLine2().isEmpty()) {
                        if (!dest_address.isEmpty()) {
                            dest_address = dest_address + "," + AddressResolver.resolve(getActivity(), order.getAddressLine2());
                        } else {
                            dest_address = AddressResolver.resolve(getActivity(), order.getAddressLine2());
                        }
                    }
                    if (order.getLandmark() != null && !order.getLandmark().isEmpty()) {
                        if (!dest_address.isEmpty()) {
                            tempdestAddress = dest_address + "," + order.getLandmark();
                        } else {
                            tempdestAddress = order.getLandmark();
                        }
                    }


                    // NEW_TASK and CLEAR_TOP make an existing route screen in the task come to the
                    // front, with the activities above it cleared, rather than stacking a second
                    // copy.
                    Intent intent = new Intent(getActivity(), GoogleDirectionMainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                    intent.putExtra("source_lat", srcLat);
                    intent.putExtra("source_long", srcLong);

                    intent.putExtra("dest_lat", destLat);
                    intent.putExtra("dest_long", destLong);

                    intent.putExtra("rest_lat", _restLat);
                    intent.putExtra("rest_long", _restLong);

                    // Exactly one leg flag is "1": a non-empty pickup status means the pickup is
                    // done and the route is merchant to client; otherwise it is rider to merchant.
                    String nextLeg = order.getPickupStatus();

                    if (nextLeg != null && !nextLeg.isEmpty()) {
                        intent.putExtra("rider_to_merchant", "0");
                        intent.putExtra("merchant_to_client", "1");
                    } else {
                        intent.putExtra("rider_to_merchant", "1");
                        intent.putExtra("merchant_to_client", "0");
                    }
                    // Local name that hides the riderName field; it reads "RiderName" from
                    // preferences with "None" as the default.
                    String riderName = "";
                    if (prefs == null) {
                        prefs = PreferenceHelper.getPreferences(activity);
                    }
                    try {
                        riderName = prefs.getString("RiderName", "None");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Label is the upper-cased user code, a space, then the rider name; for
                    // example, user code "ab12" with no stored name gives "AB12 None".
                    intent.putExtra("userName", UserSession.getInstance().getUserCode(getActivity()).toUpperCase() + " " + riderName);

                    startActivity(intent);
                    // Called after startActivity so the slide-up animation applies to the
                    // transition that was just started.
                    getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                } catch (Exception ex) {
                    DebugLog.log("InfoDialogFragment", "Location icon function not called", Log.DEBUG);
                    ex.printStackTrace();
                }
            }
        });

        // Diagnostic only: logs serial number, id, trip, customer, lock and hold state for every
        // stored order with the same trip and customer, and changes nothing on screen.
        try {
            if (order!= null) {
                ArrayList<Order> orderstemp = AppCommon.getInstance().getOrderDbHandler().getOrdersByRunsheetAndCustomer(order.getTripId(), order.getCustomerId());
                for (int i = 0; i < orderstemp.size(); i++) {
                    DebugLog.logMessage("InfoDialogFragment", "SL NO : " + orderstemp.get(i).getSerialNo() + ", OID : " + orderstemp.get(i).getOrderId() + ", tripId : " + orderstemp.get(i).getTripId() + ", custID : " + orderstemp.get(i).getCustomerId() + ", LockStatus : " + orderstemp.get(i).getLockStatus() + ", onHoldString : " + orderstemp.get(i).getOnHoldString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Chooses sections and texts from callFrom, then the order type, then the subtype. There is no
     * try block here, so order, its type and its subtype must be non-null when the view is
     * created.
     */
    private void applyOrderState() {
        // modeOne shows the customer name, address and landmark, hides the merchant rows, the call
        // button and navigation, and shows the amount. The bill number goes in the order-number
        // row.
        if (callFrom == AppCommon.modeOne) {
            if (order.getOrderType().equalsIgnoreCase("2")) {
                if (order.getOrderSubType().equalsIgnoreCase("1")){
                    customerNameLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.VISIBLE);

                    merchantPhoneLayout.setVisibility(View.GONE);
                    merchantAddressLayout.setVisibility(View.GONE);
                    merchantNameLayout.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    orderIdValue.setText(orderIdPrefix() + orderId);
                    amountValue.setText(orderAmount);
                    landmarkLayout.setVisibility(View.VISIBLE);
                    orderNoLayout.setVisibility(View.VISIBLE);
                    orderNoLabel.setText("Bill No.");
                    orderNoValue.setText(billNo);
                    navigationLayout.setVisibility(View.GONE);
                }else if (order.getOrderSubType().equalsIgnoreCase("2")){
                    customerNameLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.VISIBLE);

                    merchantPhoneLayout.setVisibility(View.GONE);
                    merchantAddressLayout.setVisibility(View.GONE);
                    merchantNameLayout.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    orderIdValue.setText(orderIdPrefix() + orderId);
                    orderNoValue.setText(billNo);
                    amountValue.setText(orderAmount);
                    landmarkLayout.setVisibility(View.VISIBLE);
                    navigationLayout.setVisibility(View.GONE);

                }else {
                    customerNameLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.VISIBLE);

                    merchantPhoneLayout.setVisibility(View.GONE);
                    merchantAddressLayout.setVisibility(View.GONE);
                    merchantNameLayout.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.GONE);
                    orderIdValue.setText(orderIdPrefix() + orderId);
                    amountValue.setText(orderAmount);
                    landmarkLayout.setVisibility(View.VISIBLE);
                    orderNoLayout.setVisibility(View.VISIBLE);
                    orderNoLabel.setText("Bill No.");
                    orderNoValue.setText(billNo);
                    navigationLayout.setVisibility(View.GONE);
                }
            } else {
                customerNameLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.VISIBLE);

                merchantPhoneLayout.setVisibility(View.GONE);
                merchantAddressLayout.setVisibility(View.GONE);
                merchantNameLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.GONE);
                orderIdValue.setText(orderIdPrefix() + orderId);
                amountValue.setText(orderAmount);
                landmarkLayout.setVisibility(View.VISIBLE);
                orderNoLayout.setVisibility(View.VISIBLE);
                orderNoLabel.setText("Bill No.");
                orderNoValue.setText(billNo);
                navigationLayout.setVisibility(View.GONE);
            }
        } else if (callFrom == AppCommon.modeFour) {
            FileLogger.logToFileOnly("InfoDialogFragment", "");
            if (order.getOrderType().equalsIgnoreCase("2")) {
                if (order.getOrderSubType().equalsIgnoreCase("1") || order.getOrderSubType().equalsIgnoreCase("2")) {
                    customerNameLayout.setVisibility(View.GONE);
                    addressLayout.setVisibility(View.GONE);
                    merchantPhoneLayout.setVisibility(View.VISIBLE);
                    merchantAddressLayout.setVisibility(View.VISIBLE);
                    merchantNameLayout.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.GONE);
                    orderIdTitle.setText("Trip Id");
                    orderIdValue.setText(orderIdPrefix() + order.getTripId());
                    landmarkLayout.setVisibility(View.GONE);
                    orderNoLayout.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    landmarkLayout.setVisibility(View.VISIBLE);
                    pickupName.setText(customerNameText);
                    navigationLayout.setVisibility(View.GONE);
                    pickupNumber.setText(pickupNumberValue);
                    // OR-ing keeps the existing paint flags and only adds the underline.
                    pickupAddress.setPaintFlags(pickupAddress.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    AppCommon.getInstance().applyBoldFontToTextView(activity, pickupAddress);
                    pickupAddress.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluecolor));
                    pickupAddress.setText(addressText);

                    // The phone is read back from the view, so it is the resolved customer phone
                    // just set; listeners are then rebound so that a pickup-number tap dials this
                    // full string, commas included.
                    String tempPhone = pickupNumber.getText().toString().trim();
                    String callMask = order.getCallMask();
                    bindClickListeners(tempPhone);

                    if (tempPhone != null && !tempPhone.isEmpty()) {
                        // Both branches keep the text before the first comma and mask it; for
                        // example, "12345678,555" is shown as "12345678", which draws as
                        // "XXXXXXX8".
                        if (callMask.equals("1")) {
                            FileLogger.logToFileOnly("InfoDialogFragment", "FM - callmask is 1");
                            int nLength = tempPhone.length();
                            if (tempPhone.contains(",")) {
                                nLength = tempPhone.indexOf(",");
                            }
                            String strFormattedPhone = tempPhone.substring(0, nLength);
                            pickupNumber.setText(strFormattedPhone);
                            pickupNumber.setTransformationMethod(new MaskingTransformation());
                            pickupNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluecolor));
                        } else {
                            FileLogger.logToFileOnly("InfoDialogFragment", "FM - callmask is 0");
                            int nLength = tempPhone.length();
                            if (tempPhone.contains(",")) {
                                nLength = tempPhone.indexOf(",");
                            }
                            String strFormattedPhone = tempPhone.substring(0, nLength);
                            pickupNumber.setTransformationMethod(new MaskingTransformation());
                            pickupNumber.setText(strFormattedPhone);
                            pickupNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluecolor));
                        }
                    }
                } else {
                    // Other type-2 subtypes show every section and the call button, fill the
                    // pickup rows with merchant data, and show "--" for an empty pickup phone; the
                    // pickup-number listener is rebound to the trimmed value shown.
                    customerNameLayout.setVisibility(View.VISIBLE);
                    addressLayout.setVisibility(View.VISIBLE);
                    merchantPhoneLayout.setVisibility(View.VISIBLE);
                    merchantAddressLayout.setVisibility(View.VISIBLE);
                    merchantNameLayout.setVisibility(View.VISIBLE);
                    buttonLayout.setVisibility(View.GONE);
                    orderIdValue.setText(orderIdPrefix() + orderId);
                    landmarkLayout.setVisibility(View.VISIBLE);
                    orderNoLayout.setVisibility(View.GONE);
                    amountLayout.setVisibility(View.GONE);
                    buttonLayout.setVisibility(View.VISIBLE);
                    pickupName.setText(pickupNameText);
                    pickupAddress.setText(pickupAddressText);
                    String pickupNumberDisplay = !TextUtils.isEmpty(pickupPhone) ? pickupPhone.trim() : "--";
                    pickupNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluecolor));
                    pickupNumber.setText(pickupNumberDisplay);
                    bindClickListeners(pickupNumberDisplay);
                }
            } else {
                // Orders of any type other than "2" get the same layout as the branch above.
                DebugLog.logMessage("InfoDialogFragment", "Northwind Order else");
                customerNameLayout.setVisibility(View.VISIBLE);
                addressLayout.setVisibility(View.VISIBLE);
                merchantPhoneLayout.setVisibility(View.VISIBLE);
                merchantAddressLayout.setVisibility(View.VISIBLE);
                merchantNameLayout.setVisibility(View.VISIBLE);
                buttonLayout.setVisibility(View.GONE);
                orderIdValue.setText(orderIdPrefix() + orderId);
                landmarkLayout.setVisibility(View.VISIBLE);
                orderNoLayout.setVisibility(View.GONE);
                amountLayout.setVisibility(View.GONE);
                buttonLayout.setVisibility(View.VISIBLE);
                pickupName.setText(pickupNameText);
                pickupAddress.setText(pickupAddressText);
                String pickupNumberDisplay = !TextUtils.isEmpty(pickupPhone) ? pickupPhone.trim() : "--";
                pickupNumber.setTextColor(ContextCompat.getColor(getActivity(), R.color.bluecolor));
                pickupNumber.setText(pickupNumberDisplay);
                bindClickListeners(pickupNumberDisplay);
            }


        } else if (callFrom == AppCommon.modeTwo) {
            merchantPhoneLayout.setVisibility(View.GONE);
            merchantAddressLayout.setVisibility(View.GONE);
            merchantNameLayout.setVisibility(View.GONE);
            orderNoLayout.setVisibility(View.GONE);
            amountLayout.setVisibility(View.GONE);
            addressSection.setVisibility(View.GONE);
            landmarkSection.setVisibility(View.GONE);
            customerNameLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            addressLayout.setVisibility(View.GONE);
            navigationLayout.setVisibility(View.GONE);
            spdoidLayout.setVisibility(View.VISIBLE);
            toteNoLayout.setVisibility(View.VISIBLE);
            toteQuantityLayout.setVisibility(View.VISIBLE);
            orderIdLayout.setVisibility(View.VISIBLE);
            // A missing newOrder shows "--", as does an empty spdoid.
            spdoidName.setText(newOrder != null && !TextUtils.isEmpty(newOrder.getSpdOid()) ? newOrder.getSpdOid() : "--");
            orderIdTitle.setText("Trip Id");
            orderIdValue.setText(!TextUtils.isEmpty(order.getTripId()) ? orderIdPrefix() + order.getTripId() : "--");

            if (newOrder != null) {
                // Tote rows are added only when there is a newOrder and both subtype and tote
                // status are "1"; any other combination hides the tote-number row.
                if (order.getOrderSubType().equalsIgnoreCase("1") && order.getToteStatus().equalsIgnoreCase("1")) {
                    String assetIds = newOrder.getAssetId();
                    if (!TextUtils.isEmpty(assetIds)) {
                        // Splitting "T1,T2" gives two rows; splitting "," gives an empty array,
                        // because split drops trailing empty strings, which takes the else path
                        // and shows a single "--" row.
                        toteList = new ArrayList<>(Arrays.asList(assetIds.split(",")));
                        if (!toteList.isEmpty()) {
                            DebugLog.logMessage("InfoDialogFragment", "toteCountList is not empty");
                            for (int i = 0; i < toteList.size(); i++) {
                                addToteView(toteList.get(i));
                                toteNoLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            addToteView("--");
                        }
                    } else {
                        FileLogger.logToFileOnly("InfoDialogFragment", "getAssetId is null");
                    }
                } else {
                    toteNoLayout.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Sets the four click listeners; since setOnClickListener replaces an earlier listener, a
     * later call from applyOrderState wins, and callNumber is kept by the pickup-number listener
     * for the life of the view.
     */
    private void bindClickListeners(final String callNumber) {
        // Cancel dismisses the dialog and resets PendingOrderFragment.infoDialogShown so the
        // pending list can open a new info dialog; the analytics event is logged after that in its
        // own try.
        cancelButton.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    InfoDialogFragment.this.dismiss();
                    PendingOrderFragment.infoDialogShown = false;

                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                try {
                    AppCommon.getInstance().logFirebaseEvent(getActivity(), String.valueOf(AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_CANCEL.ordinal()), AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_CANCEL.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // The finally block makes the call run even when the click handling or logging above
        // throws; it dials callPhoneNumber, not callNumber.
        try {
            buttonLayout.setOnClickListener(new  View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.handleClick(view);

                        FileLogger.logToFileOnly("InfoDialogFragment", "PendingOrderFragment - InfoDialog - RIDER " + riderName + "CLICKED Customer Phone No. TO MAKE PHONE CALL ON NUMBER : "
                                + callPhoneNumber + " , OrderID : " + orderId);

                        try {
                            AppCommon.getInstance().logFirebaseEvent(getActivity(), String.valueOf(AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.ordinal()), AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("InfoDialogFragment", "m_CustPhnNo.setOnClick Exception : " + e.toString());
                    } finally {
                        FileLogger.logToFileOnly("InfoDialogFragment", "PendingOrderFragment - CallPhone() on : " + callPhoneNumber);
                        callPhone(callPhoneNumber);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Dials the number captured when the listener was bound, not the masked text shown in the
        // view.
        pickupNumber.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    ViewUtils.handleClick(view);

                    FileLogger.logToFileOnly("InfoDialogFragment", "PendingOrderFragment - InfoDialog - RIDER " + riderName + " CLICKED PickUpNumber TO MAKE PHONE CALL ON NUMBER : "
                            + pickupNumber.getText() + " , OrderID : " + orderId);

                    try {
                        AppCommon.getInstance().logFirebaseEvent(getActivity(), String.valueOf(AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.ordinal()), AppEvent.APP_EVENT_ORDER_PAGE_INFORMATION_BUTTON_PICKUPPHONE.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    callPhone(callNumber);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        // Builds the search text from address and landmark and starts turn-by-turn navigation in
        // the maps app. When no app can handle the intent, resolveActivity returns null and
        // nothing opens; the "not found" toast shows only if starting the intent throws.
        navigationLayout.setOnClickListener(new  View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ViewUtils.handleClick(view);
                    try {
                        String completeAddress;
                        if (landmarkText == null || landmarkText.isEmpty()) {
                            completeAddress = addressText;
                        } else {
                            completeAddress = addressText + "," + landmarkText;
                        }

                        FileLogger.logToFileOnly("InfoDialogFragment", "address = " + completeAddress + " activity " + activity);

                        if (completeAddress == null || completeAddress.isEmpty()) {
                            activity.showToast("Cannnot Navigate !!!");
                        } else {

                            try {
                                // Uri.encode escapes spaces and commas, so "A B,C" becomes
                                // q=A%20B%2CC and the query stays one parameter.
                                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + Uri.encode(completeAddress));
                                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                                mapIntent.setPackage("com.google.android.apps.maps");
                                if (mapIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                    startActivity(mapIntent);
                                    FileLogger.logToFileOnly("InfoDialogFragment", "Opening with package = com.google.android.apps.maps");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("InfoDialogFragment", "Exception Opening with package = " + e.toString());

                                activity.showToast("Google Map App not found on the device.");
                            }
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A host that is not a BaseActivity throws ClassCastException here; the catch logs it and
     * leaves activity null, so onViewCreated does no binding.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            activity = (BaseActivity) getActivity();
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("InfoDialogFragment", "Error casting to OrderProcessActivity " + ex);
        }
    }

    /**
     * Drops the host reference so the fragment does not hold a detached activity.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            activity = null;
        } catch (Exception ex) {
            ex.printStackTrace();
            FileLogger.logToFileOnly("InfoDialogFragment", "Error casting to OrderProcessActivity " + ex);
        }
    }

    /**
     * Prefix put in front of every displayed id; it adds no characters, so ids show exactly as
     * stored.
     */
    private String orderIdPrefix() {
        return "";
    }

    /**
     * PasswordTransformationMethod subclass whose getTransformation returns a view over the text
     * that hides the leading digits; applyOrderState sets it on the pickup-number view in
     * modeFour.
     */
    public class MaskingTransformation extends PasswordTransformationMethod {

        @Override
        public CharSequence getTransformation(CharSequence source, View view) {
            return new MaskingTransformation.MaskedCharSequence(source);
        }

        // Shows the first seven characters as 'X'
        private class MaskedCharSequence implements CharSequence {
            private CharSequence source;

            /**
             * Keeps the text without copying it and logs its length each time the transformation
             * is built.
             */
            public MaskedCharSequence(CharSequence source) {
                this.source = source;
                FileLogger.logToFileOnly("sourceLength : ", String.valueOf(source.length()));
            }

            @Override
            public char charAt(int index) {

                if (index <= 6)
                    return 'X';
                return source.charAt(index);
            }

            /**
             * The length is the source length, so the masked text lines up one to one with the
             * real digits.
             */
            @Override
            public int length() {
                return source.length();
            }

            /**
             * Passes the range straight to the source text, so slices come from the real
             * characters rather than the 'X' view.
             */
            @Override
            public CharSequence subSequence(int start, int end) {
                return source.subSequence(start, end);
            }
        }
    }
}
