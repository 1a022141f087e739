/*
 * Shows a dialog that collects a vehicle choice, a kilometer reading and an odometer photo, and
 * the fromWhere argument decides which fields appear and which server calls run. newInstance2
 * packs the inputs into the arguments bundle, onCreate unpacks them, and onViewCreated then sets
 * up views, visibility, input filters, the vehicle spinner and click listeners, in that order. The
 * submit handler checks the input, then either uploads the odometer photo as a multipart request
 * or posts a signed start-kilometer request whose success can lead into the same upload. The photo
 * arrives as a Bundle posted on the default EventBus; loading it sets the static
 * odometerImageReady flag that submit checks. Results leave through the callback, a local
 * broadcast, or a refresh of confirmation data on the host activity.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.Activity.Camera2Activity;
import com.pridatro.drarotro.Controller.ApplicationController;
import com.pridatro.drarotro.PojoClasses.ApiResponse;
import com.pridatro.drarotro.PojoClasses.VehicleData;
import com.pridatro.drarotro.PojoClasses.UploadResponse;
import com.pridatro.drarotro.R;

import app.zalvavik.CnListRequest;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import broadcast.LocalBroadcastHelper;
import app.device.UserSession;
import errors.ViewUtils;
import app.log.FileLogger;
import order.Order;
import preference.PreferenceHelper;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All inputs except the callback travel in the arguments bundle. The callback is kept only in a
 * field, which newInstance2 sets directly.
 */
public class VehicleDetailsDialog extends DialogFragment {

    /**
     * Shared by every instance because it is static. show() sets it to true right after scheduling
     * the transaction, and resetAndDismiss sets it back to false.
     */
    public static boolean isShowing;
    /**
     * Static and shared across instances. While it is true, show() returns without adding the
     * fragment. onDismiss and onDestroy set it back to false.
     */
    private static boolean dismissLocked;
    private TextView headerText;
    private RelativeLayout clientListSpinnerLayout;
    Spinner clientSpinner;
    private TextView spinnerTitle;
    private TextView enterKilometerTitle;
    private EditText kilometerInput;
    ImageView cancelButton;
    private TextView odometerTitle;
    private LinearLayout vehicleIdLayout;
    /**
     * The four motor number parts make up a manually typed vehicle number. On submit they are
     * joined with "-" in order from part 1 to part 4.
     */
    private EditText adhocVehicleNoInput = null;
    private EditText motorNumberPart1 = null;
    private EditText motorNumberPart2 = null;
    private EditText motorNumberPart3 = null;
    private EditText motorNumberPart4 = null;
    Button submitButton;
    private BaseActivity activity;
    private TextView vehicleNumberText;
    private RelativeLayout capturedImageParent;
    private String groupId;
    private String fromWhere;
    private int position;
    private Order order;
    private String sourcePlace;
    private ArrayList<Order> orderList;
    private Order acceptedOrderRef;
    private String tripId;
    private String customerId;
    private String kilometer;
    private ArrayList<VehicleData> vehicleList;
    /**
     * Empty until the spinner reports a selection. Submit rejects an empty value, the placeholder
     * id, and routes the manual-entry id to the typed number.
     */
    public String selectedVehicleId = "";
    /**
     * Holds the label of the selected spinner row, or the joined manual number once submit builds
     * it. addStartKilometer sends it as the vehicle number.
     */
    public String vehicleNumber = "";
    public ImageView odometerImage;
    public SharedPreferences preferences;
    LocalBroadcastHelper secondaryBroadcastManager;
    LocalBroadcastHelper localBroadcastManager;
    String clientId;
    /**
     * Label of the row inserted at position 0 of the spinner. Submit refuses a vehicleNumber equal
     * to it, ignoring case.
     */
    String defaultVehicleLabel = "Select a vehicle";
    /**
     * Id paired with defaultVehicleLabel at index 0, so the placeholder row can be told apart from
     * a real vehicle by id as well as by label.
     */
    final String placeholderId = "-2";
    /**
     * When the selected id equals this value, the manual entry fields are shown, and submit builds
     * vehicleNumber from the four typed parts.
     */
    final String manualEntryId = "-1";
    /**
     * Static, so it outlives one dialog instance. loadOdometerImage sets it when the photo file
     * exists. Submit requires it while the photo section is visible, and a successful upload
     * clears it in its finally block.
     */
    static boolean odometerImageReady;
    /**
     * Registered in onCreate and unregistered in onDestroy. Between those two calls this fragment
     * receives Bundle events through onEventMainThread.
     */
    EventBus eventBus = EventBus.getDefault();
    /**
     * Told about dismissal in onDismiss and about an empty order list when cancel is pressed in
     * the start-trip flow. It is set only through newInstance2.
     */
    private VehicleDetailsCallback callback;

    /**
     * Reads the static flag, so it reports the last show or reset made by any instance, not just
     * one.
     */
    public static final boolean isShowing() {
        return isShowing;
    }

    /**
     * Clears the image view first, then looks for the named file inside the odometer directory. If
     * the file exists, Glide loads it and the ready flag is set to true, even when the view is
     * null. A missing file only logs and leaves the flag as it was. An exception sets the flag to
     * false.
     */
    public void loadOdometerImage(String value) {
        try {
            // Clearing first means a stale photo does not stay on screen when the new file turns
            // out to be missing.
            odometerImage.setImageResource(android.R.color.transparent);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The value is a bare file name, for example "odometer.jpg", joined to the odometer
            // directory with "/".
            String path = AppCommon.getOdometerDir() + "/" + value;
            File imgFile = new File(path);
            if (imgFile.exists()) {
                Uri uri = Uri.fromFile(imgFile);
                FileLogger.logToFileOnly("VehicleDetailsDialog", "file exist" + uri);
                if (odometerImage != null)
                    AppCommon.getInstance().loadImageWithGlide(path, ApplicationController.getInstance(), odometerImage);
                odometerImageReady = true;
            } else {
                FileLogger.logToFileOnly("VehicleDetailsDialog", "No File Exist");
            }
        } catch (Exception e) {
            e.printStackTrace();
            odometerImageReady = false;
        }
    }

    /**
     * Receives every Bundle posted to the default EventBus while this fragment is registered. It
     * acts only when the "API" entry equals VEHICLE_DIALOG_IMAGE, ignoring case, and then reads
     * the file name stored under that same key.
     */
    @Subscribe
    public void onEventMainThread(final Bundle bundle) {
        try {
            DebugLog.logMessage("VehicleDetailsDialog", "onEventMainThread called - " + bundle);
            final String API_NAME = bundle.getString("API");
            // TextUtils.isEmpty also covers a missing "API" entry, so the equalsIgnoreCase call
            // never runs on null.
            if (!TextUtils.isEmpty(API_NAME) && API_NAME.equalsIgnoreCase("VEHICLE_DIALOG_IMAGE")) {
                String value = bundle.getString("VEHICLE_DIALOG_IMAGE");
                loadOdometerImage(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The fragment framework needs a public no-argument constructor to recreate the fragment. The
     * inputs come from the arguments bundle instead.
     */
    public VehicleDetailsDialog() {

    }

    /**
     * Each value is stored under a key that onCreate reads back with the matching getter. The
     * orders and vehicle list must be Parcelable to fit in the bundle. The callback is set on the
     * instance, not placed in the bundle.
     */
    public static VehicleDetailsDialog newInstance2(String fromWhere, String groupIdValue, int position,
                                                    Order orderArrayListRef, String sourcePlace,
                                                    ArrayList<Order> orderArrayList,
                                                    Order m_NewAcceptOrderRef, String tripId,
                                                    String customerId, ArrayList<VehicleData> vehicleData, String clientId, VehicleDetailsCallback callback) {
        DebugLog.logMessage("VehicleDetailsDialog", "VehicleListDialog newInstance() called " + customerId);
        VehicleDetailsDialog instance = new VehicleDetailsDialog();
        instance.setCallback(callback);
        Bundle bundle = new Bundle();
        bundle.putString("aGroupIdValue", groupIdValue);
        bundle.putString("aFromWhere", fromWhere);
        bundle.putInt("a_Position", position);
        bundle.putParcelable("a_Order", orderArrayListRef);
        bundle.putString("aSourcePlace", sourcePlace);
        bundle.putParcelable("m_NewAcceptOrderRef", m_NewAcceptOrderRef);
        bundle.putParcelableArrayList("m_OrderList", orderArrayList);
        bundle.putString("aTripId", tripId);
        bundle.putString("aCustomerId", customerId);
        bundle.putParcelableArrayList("vehicle_data", vehicleData);
        bundle.putString("clientId", clientId);
        instance.setArguments(bundle);
        return instance;
    }

    /**
     * Registers with EventBus only if not already registered, since EventBus throws when the same
     * subscriber registers twice. It then copies the arguments into fields. With no arguments, all
     * those fields stay null or 0.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugLog.logMessage("VehicleDetailsDialog", "VehicleListDialog onCreate() called");
        try {
            if (!eventBus.isRegistered(this)) {
                eventBus.register(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getArguments() != null) {
            fromWhere = getArguments().getString("aFromWhere");
            groupId = getArguments().getString("aGroupIdValue");
            position = getArguments().getInt("a_Position");
            order = getArguments().getParcelable("a_Order");
            sourcePlace = getArguments().getString("aSourcePlace");
            acceptedOrderRef = getArguments().getParcelable("m_NewAcceptOrderRef");
            orderList = getArguments().getParcelableArrayList("m_OrderList");
            tripId = getArguments().getString("aTripId");
            customerId = getArguments().getString("aCustomerId");
            vehicleList = getArguments().getParcelableArrayList("vehicle_data");
            clientId = getArguments().getString("clientId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DebugLog.logMessage("VehicleDetailsDialog", "VehicleListDialog onCreateView() called");
        try {
            // The host must be a BaseActivity. If the cast fails, the exception is caught, the
            // layout still inflates, and later calls that use activity fail inside their own try
            // blocks.
            activity = (BaseActivity) getActivity();
            // Reuses preferences if they are already set, for example by an earlier view creation
            // on this instance.
            if (preferences == null)
                preferences = PreferenceHelper.getPreferences(activity);
            secondaryBroadcastManager = LocalBroadcastHelper.getInstance(activity);
            localBroadcastManager = LocalBroadcastHelper.getInstance(activity);

            // The vehicle breakdown flow stores isVehicleBreakDown as "1". clearPreferences later
            // sets it back to "0".
            if (fromWhere.equalsIgnoreCase(AppCommon.FROM_VEHICLE_BREAKDOWN)) {
                try {
                    if (preferences != null) {
                        preferences.edit().putString("isVehicleBreakDown", "1").apply();
                        preferences.edit().commit();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inflater.inflate(R.layout.dialog_vehicle_details, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.logMessage("VehicleDetailsDialog", "onResume called");
    }

    /**
     * Runs after the dialog exists. -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the window
     * spans the full width and its height fits the content.
     */
    @Override
    public void onStart() {
        super.onStart();
        DebugLog.logMessage("VehicleDetailsDialog", "VehicleListDialog onStart() called");
        try {
            Dialog dialog = getDialog();
            dialog.getWindow().setLayout(-1, -2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * initializeViews must run first, because every later step uses the view fields it fills. One
     * try block wraps all the steps, so an exception in any step skips the rest, including the
     * click listeners.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        DebugLog.logMessage("VehicleDetailsDialog", "VehicleListDialog onViewCreated() called");
        try {
            initializeViews(view);

            updateClientListVisibility();

            applyFonts();

            updateCancelButton();

            updateOdometerSection();

            updateKilometerVisibility();

            applyAllCapsFilters();

            setupVehicleSpinner();

            AppCommon.applyRegularFontToEditText(activity, kilometerInput);

            addTextWatchers();

            setClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up every view the dialog uses by id. The header and the kilometer title are given
     * fixed text whatever fromWhere is.
     */
    private void initializeViews(View view) {
        try {
            headerText = (TextView) view.findViewById(R.id.headertext);
            cancelButton = (ImageView) view.findViewById(R.id.cancelbutton);
            clientListSpinnerLayout = (RelativeLayout) view.findViewById(R.id.clientlist_spinner_relative);
            clientSpinner = (Spinner) view.findViewById(R.id.spinner_clientlist);
            vehicleNumberText = (TextView) view.findViewById(R.id.vehiclenumbertext);
            spinnerTitle = (TextView) view.findViewById(R.id.spinner_title);
            vehicleIdLayout = (LinearLayout) view.findViewById(R.id.vehicleidlinear);
            enterKilometerTitle = (TextView) view.findViewById(R.id.enter_kilometer_title);
            odometerImage = (ImageView) view.findViewById(R.id.capturedOdometermage);
            kilometerInput = (EditText) view.findViewById(R.id.ed_kilometer);
            odometerTitle = (TextView) view.findViewById(R.id.odometer_title);
            capturedImageParent = (RelativeLayout) view.findViewById(R.id.capturedimage_parent);
            adhocVehicleNoInput = (EditText) view.findViewById(R.id.adhocVehicleNoEditText);
            motorNumberPart1 = (EditText) view.findViewById(R.id.motornumbertext1);
            motorNumberPart2 = (EditText) view.findViewById(R.id.motornumbertext2);
            motorNumberPart3 = (EditText) view.findViewById(R.id.motornumbertext3);
            motorNumberPart4 = (EditText) view.findViewById(R.id.motornumbertext4);
            submitButton = (Button) view.findViewById(R.id.btn_submitclick);
            headerText.setText("Capture KM/Odometer");
            headerText.setTextSize(20);
            enterKilometerTitle.setText("Enter Kilometer \n(Start Trip):");
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("VehicleDetailsDialog", "initializeViews " + e);
        }
    }

    /**
     * The vehicle spinner and its title appear only when a non-empty vehicle list was passed in.
     * Otherwise both are removed from layout with GONE.
     */
    private void updateClientListVisibility() {
        if (vehicleList != null && !vehicleList.isEmpty()) {
            clientListSpinnerLayout.setVisibility(View.VISIBLE);
            spinnerTitle.setVisibility(View.VISIBLE);
        } else {
            clientListSpinnerLayout.setVisibility(View.GONE);
            spinnerTitle.setVisibility(View.GONE);
        }
    }

    /**
     * Only the customer odometer flow hides the kilometer input. Submit checks the kilometer only
     * while its title is visible.
     */
    private void updateKilometerVisibility() {
        if (fromWhere.equalsIgnoreCase(AppCommon.FROM_CUSTOMER_ODOMETER)) {
            setKilometerVisibility(View.GONE);
        } else {
            setKilometerVisibility(View.VISIBLE);
        }
    }

    /**
     * The photo section is shown for start trip, customer odometer and customer kilometer, and
     * hidden for breakdown and confirmation. Any other fromWhere leaves the layout's default
     * visibility in place.
     */
    private void updateOdometerSection() {
        try {
            if (fromWhere.equalsIgnoreCase(AppCommon.FROM_START_TRIP) || fromWhere.equalsIgnoreCase(AppCommon.FROM_CUSTOMER_ODOMETER) ||
                    fromWhere.equalsIgnoreCase(AppCommon.FROM_CUSTOMER_KILOMETER)) {
                setOdometerVisibility(View.VISIBLE);
            } else if (fromWhere.equalsIgnoreCase(AppCommon.FROM_VEHICLE_BREAKDOWN) || fromWhere.equalsIgnoreCase(AppCommon.FROM_CONFIRMATION)) {
                setOdometerVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In the breakdown flow the cancel icon is hidden, so the dialog closes through submit
     * instead.
     */
    private void updateCancelButton() {
        try {
            if (fromWhere.equalsIgnoreCase(AppCommon.FROM_VEHICLE_BREAKDOWN)) {
                cancelButton.setVisibility(View.GONE);
            } else {
                cancelButton.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void applyFonts() {
        AppCommon.applyBoldFontToTextView(activity, headerText);
        AppCommon.applyBoldFontToTextView(activity, enterKilometerTitle);
        AppCommon.applyRegularFontToEditText(activity, kilometerInput);
        AppCommon.applyRegularFontToButtonAlt(activity, submitButton);
    }

    /**
     * The title, the image container and the image itself share one visibility. Submit reads the
     * container's visibility to decide whether a photo is required.
     */
    private void setOdometerVisibility(int visibility) {
        odometerTitle.setVisibility(visibility);
        capturedImageParent.setVisibility(visibility);
        odometerImage.setVisibility(visibility);
    }

    /**
     * Submit reads the title's visibility, not the input's, to decide whether to check the
     * kilometer. Keeping both in step matters.
     */
    private void setKilometerVisibility(int visibility) {
        enterKilometerTitle.setVisibility(visibility);
        kilometerInput.setVisibility(visibility);
    }

    /**
     * Appends an AllCaps filter to each part's existing filters instead of replacing them, so
     * filters from the layout, such as a length limit, stay in force. For example, one existing
     * filter gives a new array of length 2 with AllCaps at index 1.
     */
    private void applyAllCapsFilters() {
        try {
            InputFilter[] existingFilters = motorNumberPart1.getFilters();
            InputFilter[] newFilters = new InputFilter[existingFilters.length + 1];
            System.arraycopy(existingFilters, 0, newFilters, 0, existingFilters.length);
            newFilters[existingFilters.length] = new InputFilter.AllCaps();
            motorNumberPart1.setFilters(newFilters);

            existingFilters = motorNumberPart2.getFilters();
            newFilters = new InputFilter[existingFilters.length + 1];
            System.arraycopy(existingFilters, 0, newFilters, 0, existingFilters.length);
            newFilters[existingFilters.length] = new InputFilter.AllCaps();
            motorNumberPart2.setFilters(newFilters);

            existingFilters = motorNumberPart3.getFilters();
            newFilters = new InputFilter[existingFilters.length + 1];
            System.arraycopy(existingFilters, 0, newFilters, 0, existingFilters.length);
            newFilters[existingFilters.length] = new InputFilter.AllCaps();
            motorNumberPart3.setFilters(newFilters);

            existingFilters = motorNumberPart4.getFilters();
            newFilters = new InputFilter[existingFilters.length + 1];
            System.arraycopy(existingFilters, 0, newFilters, 0, existingFilters.length);
            newFilters[existingFilters.length] = new InputFilter.AllCaps();
            motorNumberPart4.setFilters(newFilters);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds two parallel lists, ids and labels, where index i in one matches index i in the
     * other. The placeholder is then inserted at 0 in both, which shifts every vehicle down by
     * one. For example, vehicles V1 and V2 give ids ["-2","V1","V2"]. With no vehicles, the manual
     * entry fields are hidden and no selection is ever recorded.
     */
    private void setupVehicleSpinner() {
        List<String> vehicleIds;
        List<String> spinnerItems;
        if (vehicleList != null && !vehicleList.isEmpty()) {
            vehicleIds = new ArrayList<>();
            spinnerItems = new ArrayList<>();

            for (int count = 0; count < vehicleList.size(); count++) {
                vehicleIds.add(vehicleList.get(count).getVehicleId());
                spinnerItems.add(vehicleList.get(count).getVehicleNo());
            }
            vehicleIds.add(0, placeholderId);
            spinnerItems.add(0, defaultVehicleLabel);

            ArrayAdapter<String> adapter = new ArrayAdapter<>(activity,
                    R.layout.vehicle_item_child_layout, spinnerItems);
            adapter.setDropDownViewResource(R.layout.vehicle_item_child_layout);
            clientSpinner.setAdapter(adapter);
            // Starts on the placeholder row, so a vehicle has to be picked before submit accepts
            // the form.
            clientSpinner.setSelection(0, true);
            clientSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int count, long id) {
                    try {
                        clientSpinner.setSelection(count);
                        // The listener captures the two local lists, so the position it receives
                        // indexes the same id and label that the adapter shows.
                        onVehicleSelected(vehicleIds.get(count), spinnerItems.get(count));
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("VehicleDetailsDialog", "Exception = " + e.toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } else {
            setManualEntryVisibility(View.GONE);
        }
    }

    /**
     * Stores both the id and the label of the selection. The manual fields appear only for the
     * manual-entry id. The placeholder and real vehicles hide them.
     */
    private void onVehicleSelected(String vehicleId, String vehicleNo) {
        try {
            selectedVehicleId = vehicleId;
            vehicleNumber = vehicleNo;
            if (vehicleId.equalsIgnoreCase(manualEntryId)) {
                setManualEntryVisibility(View.VISIBLE);
            } else {
                setManualEntryVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Showing the manual fields also clears all four parts, so text from an earlier entry is not
     * reused. Hiding them keeps the text.
     */
    private void setManualEntryVisibility(int visibility) {
        vehicleIdLayout.setVisibility(visibility);
        motorNumberPart1.setVisibility(visibility);
        motorNumberPart2.setVisibility(visibility);
        motorNumberPart3.setVisibility(visibility);
        motorNumberPart4.setVisibility(visibility);
        vehicleNumberText.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            motorNumberPart1.setText("");
            motorNumberPart2.setText("");
            motorNumberPart3.setText("");
            motorNumberPart4.setText("");
        }
    }

    /**
     * Each watcher is bound to its own field, so afterTextChanged can tell by view id which part
     * changed.
     */
    private void addTextWatchers() {
        try {
            EditText editText = motorNumberPart1;
            editText.addTextChangedListener(new MotorNumberWatcher(editText));
            editText = motorNumberPart2;
            editText.addTextChangedListener(new MotorNumberWatcher(editText));
            editText = motorNumberPart3;
            editText.addTextChangedListener(new MotorNumberWatcher(editText));
            editText = motorNumberPart4;
            editText.addTextChangedListener(new MotorNumberWatcher(editText));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickListeners() {
        try {
            submitButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        // The vehicle checks run only when a vehicle list was supplied. Their
                        // order is: no selection, then manual number format, then placeholder id,
                        // then empty number, then placeholder label.
                        if (vehicleList != null && !vehicleList.isEmpty()) {
                            if (selectedVehicleId == null || selectedVehicleId.isEmpty()) {
                                showMessage("Please select a vehicle !!!!");
                                return;
                            }

                            if (selectedVehicleId.equalsIgnoreCase(manualEntryId)) {
                                if (!isVehicleNumberValid()) {
                                    // Clears any error icon left on the first part, because the
                                    // problem is reported by toast instead.
                                    motorNumberPart1.setError(null);
                                    showMessage("Please enter vehicle no in XX-DD-XX-DDDD");
                                    return;
                                }
                                motorNumberPart1.setError(null);
                                // Joins the trimmed parts with "-". For example, "AB", "12", "CD",
                                // "3456" gives "AB-12-CD-3456", which replaces the manual-entry
                                // row's label.
                                vehicleNumber = motorNumberPart1.getText().toString().trim() + "-" + motorNumberPart2.getText().toString().trim()
                                        + "-" + motorNumberPart3.getText().toString().trim() + "-" + motorNumberPart4.getText().toString().trim();
                            }

                            if (selectedVehicleId.equalsIgnoreCase(placeholderId)) {
                                showMessage("Please select a vehicle !!!!");
                                return;
                            }

                            if (TextUtils.isEmpty(vehicleNumber)) {
                                showMessage("Please select a vehicle !!!");
                                return;
                            }

                            if (vehicleNumber.equalsIgnoreCase(defaultVehicleLabel)) {
                                showMessage("Please select a vehicle !!!");
                                return;
                            }
                        }

                        // Skipped when the kilometer section is hidden, as in the customer
                        // odometer flow. In that case kilometer keeps its earlier value, which is
                        // null if it was never set.
                        if (enterKilometerTitle.getVisibility() == View.VISIBLE) {
                            AppCommon.getInstance().hideSoftKeyboardFromView(activity, kilometerInput);
                            kilometer = kilometerInput.getText().toString().trim();
                            if (TextUtils.isEmpty(kilometer)) {
                                activity.showToast("Please enter kilometer");
                                return;
                            }
                            // A non-numeric or too-large entry fails to parse and leaves kms at 0,
                            // so it is rejected by the next check. For example, "120" passes,
                            // while "0", "-5" and "abc" are rejected.
                            int kms = 0;
                            try {
                                kms = Integer.parseInt(kilometer.trim().toString());
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                            if (kms <= 0) {
                                activity.showToast("Please enter correct value for kilometer.");
                                return;
                            }
                        }

                        // A photo is required only while the photo section is visible. The static
                        // flag shows whether loadOdometerImage found the file.
                        if (capturedImageParent.getVisibility() == View.VISIBLE && !odometerImageReady) {
                            showMessage("Please take odometer picture");
                            try {
                                // Re-enables the submit button so it can be pressed again after a
                                // photo is taken.
                                view.setEnabled(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return;
                        }

                        // Start trip and customer odometer go straight to the photo upload.
                        // Breakdown, customer kilometer and confirmation post the kilometer first,
                        // and that response decides what happens next. Any other fromWhere does
                        // nothing.
                        if (fromWhere.equalsIgnoreCase(AppCommon.FROM_START_TRIP) || fromWhere.equalsIgnoreCase(AppCommon.FROM_CUSTOMER_ODOMETER)) {
                            uploadOdometerImage(tripId, kilometer, customerId, view, fromWhere);
                        } else if (fromWhere.equalsIgnoreCase(AppCommon.FROM_VEHICLE_BREAKDOWN) || fromWhere.equalsIgnoreCase(AppCommon.FROM_CUSTOMER_KILOMETER) || fromWhere.equalsIgnoreCase(AppCommon.FROM_CONFIRMATION)) {
                            addStartKilometer(kilometer, tripId, vehicleNumber, fromWhere, customerId, view, activity, clientId);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Closes the dialog. In the breakdown flow it also clears the stored breakdown state.
            // In the start-trip flow with sourcePlace "1", an empty order list is reported as
            // onOrderListEmpty(0), while a null list is only logged.
            cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        VehicleDetailsDialog.this.dismiss();
                        resetAndDismiss();
                        if (fromWhere.equalsIgnoreCase(AppCommon.FROM_VEHICLE_BREAKDOWN)) {
                            clearPreferences();
                        } else if (fromWhere.equalsIgnoreCase(AppCommon.FROM_START_TRIP) && sourcePlace != null && sourcePlace.equalsIgnoreCase("1")) {
                            if (orderList != null) {
                                if (orderList.size() == 0) {
                                    callback.onOrderListEmpty(0);
                                }
                            } else {
                                FileLogger.logToFileOnly("VehicleDetailsDialog", "Order List is null");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Opens the camera when the permission check passes. The captured photo comes back
            // through the EventBus Bundle handled by onEventMainThread.
            odometerImage.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        FileLogger.logToFileOnly("VehicleDetailsDialog", "odometer is clicked..");
                        if (AppCommon.getInstance().checkCameraPermission(activity, 7)) {
                            startOdometerCamera("odometer");

                        } else {
                            showMessage("Please enable camera permission from App settings.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            FileLogger.logToFileOnly("VehicleDetailsDialog", "setOnClick e " + e);
        }
    }

    /**
     * Runs on every dismissal, whether it came from cancel, success or the system, and reports
     * onDismissed(true) each time. A null callback is logged instead. super.onDismiss runs last,
     * after the lock is cleared.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        try {
            dismissLocked = false;
            DebugLog.logMessage("VehicleDetailsDialog", "onDismiss" + dismissLocked);
            if (callback != null) {
                callback.onDismissed(true);
            } else {
                FileLogger.logToFileOnly("VehicleDetailsDialog", "vehicleDetailsDialogCallBack is null in onDismiss");
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLocked = false;
        }
        super.onDismiss(dialog);
    }

    /**
     * Unregistering stops Bundle events reaching a destroyed fragment. The lock is cleared again
     * in case onDismiss did not run.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            eventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dismissLocked = false;
        DebugLog.logMessage("VehicleDetailsDialog", "onDestroy called" + dismissLocked);
    }

    /**
     * Does nothing once the host is finishing. The camera is asked to save "<imageName>.jpg".
     * Called with "odometer", this gives "odometer.jpg", the fixed name that uploadOdometerImage
     * later reads. The request code is passed as a string, and Imageview_Clicked is stored as
     * "YES".
     */
    private void startOdometerCamera(String imageName) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent(activity, Camera2Activity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Together with SINGLE_TOP, this reuses an existing camera activity instead of
            // stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            FileLogger.logToFileOnly("VehicleDetailsDialog", "Inside StartCameraForOdometerReading..");
            intent.putExtra("BillImageName", imageName + ".jpg");
            intent.putExtra("RequestCode", "" + AppCommon.ODOMETER_CAMERA_REQUEST_CODE);
            AppCommon.getInstance().saveStringPrefWithoutContext("Imageview_Clicked", "YES");
            activity.startActivity(intent);
        }
    }

    /**
     * uploadOdometerImage - upload odometer image
     */

    private void uploadOdometerImage(final String tripId, final String kilometer, final String customerId, final View view, final String fromWhere) {
        // Checks that odometer.jpg exists in the odometer directory, sends it as a multipart part
        // named fileToUpload with a filename header built from the session and trip, and on
        // success clears the odometer directory, dismisses the dialog and tells the rest of the
        // app. Each exit path turns the progress indicator off.
        try {
            setProgress(true, 2043);
            final String fileName = "odometer.jpg";
            final String path = AppCommon.getOdometerDir() + "/" + fileName;

            FileLogger.logToFileOnly("VehicleDetailsDialog", " path - " + path + " fileName - " + fileName);

            File file = null;

            try {
                file = new File(path);
                boolean exists = file.exists();
                // A missing photo ends the upload quietly. Progress stops, but no toast is shown
                // and the button is not re-enabled here.
                if (!exists) {
                    FileLogger.logToFileOnly("VehicleDetailsDialog", "UploadOdometerImage() - file does not exists, return - fileName : " + fileName);
                    setProgress(false, 2300);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
                setProgress(false, 231);
                return;
            }
            String userName = UserSession.getInstance().getUserName(activity);
            String sessionId = AppCommon.getInstance().loadSessionId(activity);

            FileLogger.logToFileOnly("VehicleDetailsDialog", "Path : " + path);

            // The whole file becomes the part body, sent with the multipart/form-data media type.
            RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            Map<String, RequestBody> map = new HashMap<>();

            String aFileName = file.getName();

            DebugLog.log("VehicleDetailsDialog", "aFileName = " + aFileName, 2);

            // Makes sure the name ends in .jpg. For example, "odometer" becomes "odometer.jpg". A
            // doubled lower-case ".jpg.jpg" is then collapsed to ".jpg".
            if (!(aFileName.contains(".jpg") || aFileName.contains(".JPG"))) {
                aFileName = aFileName + ".jpg";

            }

            if (aFileName.contains(".jpg.jpg") || aFileName.contains(".JPG.JPG")) {
                aFileName = aFileName.replace(".jpg.jpg", ".jpg");

            }

            FileLogger.logToFileOnly("VehicleDetailsDialog", "aFileName after .jpg check => " + aFileName);

            map.put("fileToUpload", requestBody);
            String fileToUploadHeader = "";

            // The file name sent to the server joins the session id, the user name, the literal
            // "20" and the trip id. The customer branch also adds the customer id before the file
            // name. For example: "S|U-20-T1-odometer.jpg". If fromWhere matches neither branch,
            // fileToUploadHeader stays "".
            if (fromWhere.equalsIgnoreCase(AppCommon.FROM_START_TRIP))
                fileToUploadHeader = "fileToUpload\";  filename=\"" +
                        sessionId + "|" + userName + "-" + "20" + "-" + tripId + "-" + aFileName + "\"";

            else if (fromWhere.equalsIgnoreCase(AppCommon.FROM_CUSTOMER_ODOMETER) || fromWhere.equalsIgnoreCase(AppCommon.FROM_CUSTOMER_KILOMETER))
                fileToUploadHeader = "fileToUpload\";  filename=\"" +
                        sessionId + "|" + userName + "-" + "20" + "-" + tripId + "-" + customerId + "-" + aFileName + "\"";


            FileLogger.logToFileOnly("VehicleDetailsDialog", "key - fileToUpload ORDER REQUEST DATA -> " + map + " key_new - " + fileToUploadHeader);

            AppCommon.getInstance().getLastSyncTime();

            String accept = AppCommon.getInstance().getAcceptHeader();
            String webViewDefaultUserAgent = AppCommon.getInstance().getWebviewUserAgent(activity);

            SafeRetrofitClient.getInstance().getApi().uploadOdometerImage(map, "text/plain", accept, webViewDefaultUserAgent,
                    sessionId, userName, AppCommon.UPLOAD_CHANNEL, AppCommon.getInstance().getLastSyncTime() + aFileName, AppCommon.ODOMETER_IMAGE_TYPE, clientId, fileToUploadHeader).enqueue(new retrofit2.Callback<String>() {
                @Override
                public void onResponse(Call<String> call, retrofit2.Response<String> response) {

                    try {
                        FileLogger.logToFileOnly("VehicleDetailsDialog", "UPLOAD IMAGE FOR Odometer Image ORDER Response DATA -> " + response.body());

                        try {
                            // Re-enables the submit button before parsing, so a failed upload
                            // leaves it usable.
                            view.setEnabled(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // A null or non-JSON body makes the parse or getStatus throw. The outer
                        // catch then stops progress and shows a generic retry message.
                        UploadResponse uploadResponse = new Gson().fromJson(response.body(), new TypeToken<UploadResponse>() {
                        }.getType());

                        // On "success", ignoring case, it sets the ready flag, dismisses the
                        // dialog, deletes the local photos, then either broadcasts the start
                        // kilometer or refreshes confirmation data. The finally block stops
                        // progress and clears the flag, so the next dialog needs a new photo.
                        if (uploadResponse.getStatus().equalsIgnoreCase("success")) {
                            try {
                                odometerImageReady = true;
                                resetAndDismiss();
                                try {
                                    // Deletes every entry that listImageFiles returns for the
                                    // odometer directory, walking from the last one to the first.
                                    // A failed delete is only logged.
                                    ArrayList<File> fileList = listImageFiles();
                                    if (fileList != null) {
                                        final File[] items = fileList.toArray(new File[fileList.size()]);
                                        int size = items.length;
                                        if (size > 0) {
                                            DebugLog.log("VehicleDetailsDialog", "Bill Image Count = " + items.length, 2);
                                            for (int i = size - 1; i >= 0; i--) {
                                                final boolean deleted = items[i].delete();
                                                if (deleted) {
                                                    DebugLog.log("VehicleDetailsDialog", "SYNCER - Signature - Image deleted : ", 2);

                                                } else {
                                                    DebugLog.log("VehicleDetailsDialog", "SYNCER - Signature - Image Not deleted : ", 2);

                                                }
                                                items[i] = null;
                                            }
                                        } else {
                                            DebugLog.log("VehicleDetailsDialog", "Bill Image Count = 0", 2);
                                        }
                                    }
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    VehicleDetailsDialog.this.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    if (fromWhere.equalsIgnoreCase(AppCommon.FROM_START_TRIP)) {
                                        // The start-trip flow broadcasts the kilometer under
                                        // "startkm". When this upload was started from
                                        // addStartKilometer, that value is an empty string.
                                        Intent intent = new Intent(AppCommon.ACTION_START_KILOMETER);
                                        intent.putExtra("startkm", kilometer);
                                        localBroadcastManager.sendBroadcast(intent);

                                    } else if (fromWhere.equalsIgnoreCase(AppCommon.FROM_CUSTOMER_ODOMETER) || fromWhere.equalsIgnoreCase(AppCommon.FROM_CUSTOMER_KILOMETER)) {
                                        // The customer flows repeat the confirmation request
                                        // stored on the repository's bottomSheet, with the flag
                                        // true and an empty last argument. If no request is
                                        // stored, it only logs.
                                        CnListRequest cnListRequest = activity.getCartRepository(activity).bottomSheet;
                                        if (cnListRequest != null)
                                            activity.getCartRepository(activity).getConfirmationData(cnListRequest.tripId, cnListRequest.customerId, cnListRequest.deliverOtp, cnListRequest.rejectionId, cnListRequest.reasonId, cnListRequest.order, cnListRequest.orderType, cnListRequest.rescheduleDate, cnListRequest.rescheduleTime, true, "");
                                        else
                                            FileLogger.logToFileOnly("VehicleDetailsDialog", "getConfirmationData is null");
                                    } else {
                                        DebugLog.logMessage("VehicleDetailsDialog", "UploadOdometerImage else");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                FileLogger.logToFileOnly("VehicleDetailsDialog", "e2 exception = " + e2.toString());
                            } finally {
                                VehicleDetailsDialog.this.setProgress(false, 230);
                                // Runs even if an earlier step threw, so the static flag never
                                // stays true after a successful upload.
                                odometerImageReady = false;
                            }
                        } else {
                            // A non-success status leaves the dialog open and shows the server's
                            // message.
                            setProgress(false, 2044);
                            showMessage(uploadResponse.getMessage());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("VehicleDetailsDialog", "FILE123 -> " + fileName + " -> " + "Exception = " + e.toString());
                        VehicleDetailsDialog.this.setProgress(false, 2044);
                        showMessage("Something went wrong.Please try again later.");
                    }
                }


                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly("VehicleDetailsDialog", "FILE -> " + fileName + " -> " + "Exception = " + t.toString());
                        VehicleDetailsDialog.this.setProgress(false, 2045);
                        if (t instanceof UnknownHostException || t instanceof SocketTimeoutException) {
                            showMessage("Please check your internet connection.");
                        } else {
                            showMessage("Something went wrong.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns every entry in the odometer directory, files and directories alike, and logs only
     * the names of files. If listFiles returns null, for example when the directory is missing,
     * Arrays.asList throws, and the method returns null, which the caller checks for.
     */
    private ArrayList<File> listImageFiles() {
        File[] files = null;
        try {
            String path = AppCommon.getOdometerDir();
            files = new File(path).listFiles();
            ArrayList<File> filesList = new ArrayList<>(Arrays.asList(files));
            for (File file : files) {
                if (file.isFile()) {
                    FileLogger.logToFileOnly("GetBillImageNamesOdometerImageList", "GetFileNames ..." + file.getName());
                }
            }
            return filesList;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Valid when the first part has exactly 2 characters and the fourth exactly 4, after
     * upper-casing and trimming. For example, "AB", "12", "CD", "3456" passes, while "A" in the
     * first part fails.
     */
    private boolean isVehicleNumberValid() {

        String area = motorNumberPart1.getText().toString().toUpperCase().trim();
        String code = motorNumberPart2.getText().toString().toUpperCase().trim();
        String letter = motorNumberPart3.getText().toString().toUpperCase().trim();
        String number = motorNumberPart4.getText().toString().toUpperCase().trim();

        if (area.length() != 2) {
            return false;
        }

        return number.length() == 4;
    }

    /**
     * Returns early while dismissLocked is set. Otherwise it adds the fragment through its own
     * transaction. commit only schedules the transaction, and isShowing turns true at that moment.
     * If commit throws, for example after the host saved its state, the exception is logged and
     * isShowing is left unchanged.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        DebugLog.logMessage("VehicleDetailsDialog", "VehicleListDialog show() called");
        if (dismissLocked) return;
        try {
            FragmentTransaction ft = manager.beginTransaction();
            DebugLog.logMessage("VehicleDetailsDialog", "VehicleListDialog pass 1, tag -> " + tag);
            ft.add(this, tag);
            DebugLog.logMessage("VehicleDetailsDialog", "VehicleListDialog pass 2");
            int ret = ft.commit();
            isShowing = true;
            DebugLog.logMessage("VehicleDetailsDialog", "VehicleListDialog pass 3, ret -> " + ret);
        } catch (Exception e) {
            DebugLog.logMessage("VehicleDetailsDialog", "Exception" + e.toString());
        }

    }

    /**
     * Clears isShowing before dismissing, and again in the catch block, so the flag is reset even
     * if dismiss throws.
     */
    private void resetAndDismiss() {
        try {
            isShowing = false;
            VehicleDetailsDialog.this.dismiss();
        } catch (Exception ex) {
            ex.printStackTrace();
            isShowing = false;
        }
    }

    /**
     * Blanks message, vehicleNo and tripId, and sets isVehicleBreakDown to "0", the counterpart of
     * the "1" written in onCreateView for the breakdown flow.
     */
    private void clearPreferences() {
        try {
            if (preferences == null)
                preferences = PreferenceHelper.getPreferences(activity);
            preferences.edit().putString("message", "").apply();
            preferences.edit().commit();
            preferences.edit().putString("vehicleNo", "").apply();
            preferences.edit().commit();
            preferences.edit().putString("tripId", "").apply();
            preferences.edit().commit();
            preferences.edit().putString("isVehicleBreakDown", "0").apply();
            preferences.edit().commit();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passes the on or off state and the number given by the caller straight to the host
     * activity's progress display.
     */
    private void setProgress(boolean active, int line) {
        activity.showProgress(active, line);
    }

    /**
     * Every message from this dialog is shown as a toast on the host activity.
     */
    private void showMessage(String message) {
        activity.showToast(message);
    }

    /**
     * Builds the kilometer request as JSON from the user, sync time, app version, device id,
     * location, kilometer, trip, vehicle, session and client, signs it, and posts it. The activity
     * parameter is used for resources and the user agent, and the field is used everywhere else. A
     * null request stops progress and shows a toast without any network call.
     */
    private void addStartKilometer(final String kilometer, final String tripId, String vehicleNumber,
                                   final String fromWhere, String customerId,
                                   final View view, Activity activity, String clientId) {
        try {
            setProgress(true, 9);
            // Reads the stored DeviceIMEI value, with "NONE" as the default when it is absent.
            String deviceImei = AppCommon.getInstance().readStringOrImei(this.activity, "DeviceIMEI", "NONE");

            final String sessionId = AppCommon.getInstance().loadSessionId(VehicleDetailsDialog.this.activity);

            // The last sync time is turned into a string and sent as the request's current time.
            final String aCurrentTime = "" + AppCommon.getInstance().getLastSyncTime();

            String serverRequest = JsonRequestDataCreator.getInstance().buildStartKilometer(UserSession.getInstance().getUserName(this.activity), aCurrentTime,
                    AppCommon.getInstance().getAppVersion(this.activity), deviceImei, AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(), kilometer, tripId, vehicleNumber, sessionId, clientId);

            if (serverRequest == null) {
                setProgress(false, 10);
                showMessage("request is null for add kilometer server call");
                return;
            }
            // Both values are string resources read from the activity passed in. The signature
            // comment below says how each is used.
            final String genericRoad = activity.getResources().getString(R.string.generic_road);
            final String specificRoad = activity.getResources().getString(R.string.specific_road);

            // The request body is signed with HMAC-SHA256 using the specific_road string resource
            // as the key. The generic_road value is sent alongside it, so the server can check the
            // body was not changed.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, serverRequest);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String webViewDefaultUserAgent = AppCommon.getInstance().getWebviewUserAgent(activity);
            setProgress(true, 10);
            SafeRetrofitClient.getInstance().getApi().addStartKilometer(genericRoad, signature, contentType, acceptHeader, webViewDefaultUserAgent, sessionId, serverRequest).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        VehicleDetailsDialog.this.setProgress(false, 13);
                        FileLogger.logToFileOnly("VehicleDetailsDialog", "AddStartKilometerServerCall FAILURE -> " + t.toString());
                        if (!(t instanceof SocketTimeoutException) && !(t instanceof UnknownHostException)) {
                            if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("generateQrCode cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showMessage("Something went wrong !!!");
                            }

                        } else {
                            showMessage("Please check your internet connection !!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("VehicleDetailsDialog", "AddStartKilometerServerCall Excep : " + e.toString());

                    }
                }

                @Override
                public void onResponse(Call<String> call, Response<String> aResponse) {
                    try {
                        FileLogger.logToFileOnly("VehicleDetailsDialog", "AddStartKilometerServerCall RESPONSE -> " + aResponse.body());
                        ApiResponse apiResponse = new Gson().fromJson(aResponse.body(), new TypeToken<ApiResponse>() {
                        }.getType());
                        try {
                            view.setEnabled(true);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        if (apiResponse.getStatus().equalsIgnoreCase("success")) {
                            VehicleDetailsDialog.this.setProgress(false, 19);
                            DebugLog.logMessage("VehicleDetailsDialog", "aIsFromWhere -> " + fromWhere);
                            // Confirmation closes the dialog, then asks the repository to reload
                            // confirmation data from its stored bottomSheet request.
                            if (fromWhere.equalsIgnoreCase(AppCommon.FROM_CONFIRMATION)) {
                                try {
                                    DebugLog.logMessage("VehicleDetailsDialog", "success -> GetConfirmationDataServerCall()");
                                    resetAndDismiss();
                                    CnListRequest cnListRequest = VehicleDetailsDialog.this.activity.getCartRepository(VehicleDetailsDialog.this.activity).bottomSheet;
                                    if (cnListRequest != null)
                                        VehicleDetailsDialog.this.activity.getCartRepository(VehicleDetailsDialog.this.activity).getConfirmationData(cnListRequest.tripId, cnListRequest.customerId, cnListRequest.deliverOtp, cnListRequest.rejectionId, cnListRequest.reasonId, cnListRequest.order, cnListRequest.orderType, cnListRequest.rescheduleDate, cnListRequest.rescheduleTime, true, "");
                                    else
                                        FileLogger.logToFileOnly("VehicleDetailsDialog", "getConfirmationData is null");
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else if (fromWhere.equalsIgnoreCase(AppCommon.FROM_VEHICLE_BREAKDOWN)) {
                                // Breakdown clears the stored breakdown state, then closes the
                                // dialog.
                                try {
                                    clearPreferences();
                                    resetAndDismiss();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } else if (fromWhere.equalsIgnoreCase(AppCommon.FROM_START_TRIP) || fromWhere.equalsIgnoreCase(AppCommon.FROM_CUSTOMER_KILOMETER)) {
                                // Start trip and customer kilometer go on to the photo upload with
                                // an empty kilometer. That upload turns progress back on, and it
                                // dismisses the dialog only when it succeeds.
                                uploadOdometerImage(tripId, "", customerId, view, fromWhere);
                            }
                        } else {
                            setProgress(false, 19);
                            // A response code equal to FORCE_CHECKOUT_CODE hands the code, the
                            // context and the server message to forceCheckoutProcessOrder instead
                            // of showing a toast.
                            if (apiResponse.getCode().equalsIgnoreCase(AppCommon.FORCE_CHECKOUT_CODE)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(apiResponse.getCode(), VehicleDetailsDialog.this.getContext(), apiResponse.getMessage(), 4);
                            } else {
                                showMessage("" + apiResponse.getMessage());
                                FileLogger.logToFileOnly("VehicleDetailsDialog", "AddStartKilometerServerCall - " + apiResponse.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        // Any parse or routing exception stops progress and shows the exception
                        // text in a toast.
                        setProgress(false, 12);
                        showMessage("AddStartKilometerServerCall Response parsing error: " + e.toString());
                        e.printStackTrace();
                        FileLogger.logToFileOnly("VehicleDetailsDialog", "AddStartKilometerServerCall call - excep : " + e.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("VehicleDetailsDialog", "AddStartKilometerServerCall Main Excep : " + e.toString());
        }
    }

    private void setCallback(VehicleDetailsCallback callback) {
        this.callback = callback;
    }

    /**
     * Watches one motor number part. Focus moves from part 1 at 2 characters, from part 2 at 3,
     * and from part 3 at 3. Part 4 has no case, so focus stays on it.
     */
    class MotorNumberWatcher implements TextWatcher {

        /**
         * The field this watcher is attached to. Its id picks the switch case in afterTextChanged.
         */
        private final View view;

        private MotorNumberWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {

        }

        // Moves focus to the next vehicle number part once the current one is full
        @Override
        public void afterTextChanged(Editable editable) {
            String text = editable.toString();
            switch (view.getId()) {
                case R.id.motornumbertext1:
                    if (text.length() == 2)
                        motorNumberPart2.requestFocus();
                    break;
                case R.id.motornumbertext2:
                    if (text.length() == 3)
                        motorNumberPart3.requestFocus();
                    break;
                case R.id.motornumbertext3:
                    if (text.length() == 3)
                        motorNumberPart4.requestFocus();
                    break;
            }
        }
    }

    /**
     * Implemented by the caller of newInstance2. onDismissed receives true from onDismiss, and
     * onOrderListEmpty receives 0 from the cancel handler.
     */
    public interface VehicleDetailsCallback {
        void onDismissed(boolean aIsOrderCompleted);

        void onOrderListEmpty(int aFlag);
    }
}
