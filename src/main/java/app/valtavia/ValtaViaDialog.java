/*
 * Full-screen dialog fragment where the user collects assets at a stop. It lists the assets passed
 * in its arguments, decodes barcodes continuously and validates each scan with the server, and
 * lets the user edit per-item quantities before submitting. Each scan goes from barcodeCallback to
 * validateScannedAsset, whose reply replaces scannedAssets and refreshes the current tab. A
 * 30-second CountDownTimer and the shared failureCount offer a switch to layout1 when scanning
 * stalls or fails three times. Submitting chains signed JSON calls: confirmation, optional OTP,
 * photo upload, then submitAssetData or submitFssaiData chosen by submitMode. Most UI and network
 * steps catch, print and log their exceptions and carry on.
 */
package app.valtavia;

import app.network.SafeRetrofitClient;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.AssetListAdapter;
import app.adapters2.MerchantListAdapter;
import app.adapters2.ScannedAssetAdapter;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import scanner.BarcodeScannerHelper;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.delivery.OrderDeliveryManager;
import app.device.UserSession;
import app.image.ImageCache;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import preference.PreferenceHelper;
import app.request.JsonRequestDataCreator;
import barcode.BarcodeIntentBuilder;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.ResultPoint;
import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.HrmModule.HRMClasses.HrmProgressRing;
import com.pridatro.drarotro.PojoClasses.AssetDataResponse;
import com.pridatro.drarotro.PojoClasses.AssetDetailItem;
import com.pridatro.drarotro.PojoClasses.AssetDetailsResponse;
import com.pridatro.drarotro.PojoClasses.AssetItem;
import com.pridatro.drarotro.PojoClasses.ConfirmationResponse;
import com.pridatro.drarotro.PojoClasses.MerchantData;
import com.pridatro.drarotro.PojoClasses.MessageResponse;
import com.pridatro.drarotro.PojoClasses.SkipAssetResponse;
import com.pridatro.drarotro.PojoClasses.UploadResponse;
import com.pridatro.drarotro.R;
import com.journeyapps.barcodescanner.CompoundBarcodeView;

import errors.ViewUtils;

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

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * All screen, timer and request state lives in instance fields. The anonymous listeners and
 * Retrofit callbacks below read and write those fields directly, so most methods expect
 * onViewCreated to have bound the views and set the ids first.
 */
public class ValtaViaDialog extends DialogFragment {
    /**
     * Public so other code can reach the scanner view. This class pauses it before every scan,
     * popup, skip or dismissal and resumes it when scanning should continue.
     */
    public CompoundBarcodeView barcodeView;

    LinearLayout listInventory;
    LinearLayout bottomLayout;
    LinearLayout linearLayout;

    /**
     * Switch-mode confirmation built by showSwitchModeDialog. It is kept with its builder so
     * ViewUtils.dismissDialogs can close an earlier instance before a new one is created.
     */
    public AlertDialog proofDialog;
    private AlertDialog.Builder proofDialogBuilder;

    /**
     * RecyclerView of the main screen that shows scannedAssets for the pending or scanned tab;
     * setAssetList gives it a new adapter on every tab change.
     */
    RecyclerView assetRecyclerView;
    /**
     * Adapter of the main asset list. setAssetList replaces it, and validateScannedAsset passes it
     * each new server list through updateAssets.
     */
    AssetListAdapter assetListAdapter;
    /**
     * Adapter of the asset-details popup. It is a field so that a prev/next reply in
     * callAssetDetailsApi can refresh the open popup's list in place instead of rebuilding the
     * popup.
     */
    ScannedAssetAdapter inventoryAdapter;
    /**
     * Used after a successful End_Trip submission in submitFssaiData and submitAssetData to pass
     * merchantDataList on.
     */
    MerchantListAdapter merchantNavigator;

    View pendingView;
    View scannedView;

    LinearLayout llPending;
    LinearLayout llScanned;
    /**
     * Shown instead of the quantity list when the argument list is empty.
     */
    RelativeLayout noRecordLayout;

    /**
     * Raw values from the fragment arguments, read in onCreate. The copies customerId, tripId and
     * clientId further down are filled from these at the end of onViewCreated.
     */
    private String customerId2;
    private String tripIdValue;
    /**
     * The parcelable asset list from the arguments. Its items get their quantity reset to total
     * quantity and then fill both scannedAssets and collectedAssets.
     */
    private ArrayList<AssetItem> assetList;
    /**
     * Where the dialog was opened from. End_Trip hides the skip button and triggers the merchant
     * refresh after a submit. Asset Button or End_Trip leave the IsValidateGeofence preference
     * untouched after skip or OTP success.
     */
    private String assetFrom;
    /**
     * Compared with Adhoc, ignoring case, in callConfirmationApi to send adhoc as 1 or 0.
     */
    private String isFromAdhoc;
    private String clientIdValue;
    private int assetFlowVia;

    RelativeLayout toolbarLayout;
    Button submitButton;
    LinearLayout layout1;
    LinearLayout layout2;
    Button normalFlowButton;
    Button damageFlowButton;
    /**
     * Shows the sum of all collectedAssets quantities. Only InventoryAdapter.updateTotalCount
     * writes it.
     */
    TextView totalInventoryCount;
    TextView totalInventoryLabel;
    BarcodeScannerHelper beepManager;
    /**
     * Prev/next controls of the details popup. They are fields because callAssetDetailsApi updates
     * their visibility when a paging reply arrives after the popup is already on screen.
     */
    RelativeLayout nextLayout;
    RelativeLayout prevNextLayout;
    RelativeLayout prevLayout;

    /**
     * Target object whose progress and ringColor properties the animation from createRingAnimation
     * drives.
     */
    HrmProgressRing progressRing;

    //OTP Dialog
    EditText otpDigit1;
    /**
     * The four one-character OTP boxes, bound in showOtpDialog. OtpDigitWatcher moves focus
     * between them.
     */
    EditText otpDigit2;
    EditText otpDigit3;
    EditText otpDigit4;
    /**
     * Watchers of boxes one to three are kept in fields. When a later box is emptied, it can
     * detach the earlier box's watcher, move focus there and attach the watcher again.
     */
    OtpDigitWatcher otpWatcher1;
    OtpDigitWatcher otpWatcher2;
    OtpDigitWatcher otpWatcher3;
    /**
     * One progress dialog that showProgress creates lazily and reuses for every request in this
     * class.
     */
    Dialog progressDialog;

    TextView otpVerificationText;
    TextView otpInfoText;
    TextView receiveOtpText;
    Button verifyButton;
    Button resendOtpButton;

    /**
     * 30-second scan watchdog created by startTimer. It is cancelled whenever a scan, popup or
     * request takes over, and started again when scanning resumes.
     */
    CountDownTimer countDownTimer;
    /**
     * Set true each time the timer is started and false each time it is cancelled. The checks
     * below therefore restart it only while this is false and cancel it from the barcode callback
     * only while it is true.
     */
    boolean isTimerPaused;
    /**
     * Duration in milliseconds of both ring animators: 10000 ms, that is 10 s.
     */
    int animationDuration = 10000;
    /**
     * The running OTP ring animation. showOtpDialog cancels it before starting a new one, so two
     * rings never animate at once.
     */
    Animator currentAnimator;
    ImageView circularProgress;

    /**
     * Set by the normal and damage buttons and read once per scan to send damageFlag 1 or 0.
     * validateScannedAsset sets it back to false as soon as each validation is queued.
     */
    boolean isDamageFlow;
    /**
     * The tab listeners set one of these true and the other false. They choose status 0 or 1 for
     * asset details and the adapter type used for new scan results.
     */
    boolean isPendingTab;
    boolean isScannedTab;

    /**
     * Counts failed scan validations. The switch-mode dialog opens when the count reaches exactly
     * 3, both of that dialog's buttons reset it to 0, and the timer's onFinish sets it to 3
     * directly.
     */
    int failureCount;
    /**
     * pendingAssets is cleared in onViewCreated. scannedAssets feeds both tabs and is replaced by
     * each successful validation. collectedAssets backs the quantity list and is the list the
     * submit button sends.
     */
    ArrayList<AssetItem> pendingAssets;
    ArrayList<AssetItem> scannedAssets;
    ArrayList<AssetItem> collectedAssets;
    /**
     * Working copies of the argument ids. barcodeCallback passes them to validateScannedAsset.
     */
    String customerId;
    String tripId;
    /**
     * 1 or 0 for the current scan, set from isDamageFlow in barcodeCallback.
     */
    String damageFlag;
    String clientId;
    /**
     * Preferences from PreferenceHelper, loaded in onCreateView. Several methods load them again
     * if this is still null before they read or write.
     */
    SharedPreferences prefs;
    /**
     * Gives every list an empty instance and every id an empty string before the arguments are
     * read, so listeners and adapters find non-null collections.
     */
    public ValtaViaDialog() {
        isTimerPaused = false;
        isDamageFlow = false;
        isPendingTab = false;
        isScannedTab = false;
        failureCount = 0;
        pendingAssets = new ArrayList<>();
        scannedAssets = new ArrayList<>();
        collectedAssets = new ArrayList<>();
        customerId = "";
        tripId = "";
        damageFlag = "";
        clientId = "";
        merchantDataList = new ArrayList<>();
    }


    /**
     * Passed to merchantNavigator after an End_Trip submit. It starts as the empty list created in
     * the constructor.
     */
    ArrayList<MerchantData> merchantDataList;

    /**
     * ListView adapter for the editable quantity rows. It mirrors the given items into the outer
     * collectedAssets list and writes the running total into totalInventoryCount.
     */
    public class InventoryAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;

        /**
         * Clears collectedAssets and refills it with the same item objects, so a quantity edit on
         * a row changes the object held by both lists. Each quantity is reset to its total
         * quantity before the first total is computed.
         */
        public InventoryAdapter(Context context, ArrayList<AssetItem> assetItems) {
            if (collectedAssets != null){
                collectedAssets.clear();
            }
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
            collectedAssets.addAll(assetItems);
            // Runs after addAll, but because the items are shared, collectedAssets sees the reset
            // quantities too.
            for (int i = 0; i<assetItems.size();i++){
                assetItems.get(i).setQuantity(assetItems.get(i).getTotalQuantity());
            }
            // Writes the first total as soon as the adapter exists, before any row is drawn.
            updateTotalCount();
        }

        /**
         * Sums the quantities as integers. A quantity that fails to parse counts as 0. Example:
         * quantities 3, 2 and an unparseable value give 5.
         */
        public void updateTotalCount(){
            try {
                int totalCount = 0;
                int i = 0;
                for (i = 0; i < collectedAssets.size(); i++) {
                    int qty = 0;
                    try {
                        qty = Integer.parseInt(collectedAssets.get(i).getQuantity());
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    totalCount = totalCount + qty;
                }
                // Needs totalInventoryCount bound by onViewCreated. Without it the outer catch
                // only prints the error and the total stays unchanged.
                totalInventoryCount.setText(String.valueOf(totalCount));
            } catch (Exception e){
                e.printStackTrace();
            }
        }

        /**
         * Row count follows collectedAssets, not the list passed to the constructor.
         */
        @Override
        public int getCount() {
            return collectedAssets.size();
        }

        @Override
        public Object getItem(int pos) {
            return collectedAssets.get(pos);
        }

        /**
         * The row position doubles as the item id.
         */
        @Override
        public long getItemId(int pos) {
            return pos;
        }

        /**
         * Binds one quantity row and attaches minus and plus handlers that change the item's
         * quantity, recompute the total and redraw the list.
         */
        @Override
        public View getView(final int pos, View convertview, ViewGroup arg2) {

            InventoryViewHolder holder;
            // Reuses a recycled row only when it carries a holder tag. Otherwise it inflates a new
            // row and attaches a new holder.
            if (convertview == null || convertview.getTag() == null) {
                convertview = inflater.inflate(R.layout.added_inventory_layout, arg2, false);
                holder = new InventoryViewHolder(convertview);
                convertview.setTag(holder);
            } else {
                holder = (InventoryViewHolder) convertview.getTag();
            }
            holder.assetNameView.setText((collectedAssets.get(pos).getName()));
            holder.quantityField.setText(collectedAssets.get(pos).getQuantity());
            // Final copy of the holder so the click listeners can bold this row's quantity field.
            final InventoryViewHolder finalHolder = holder;
            holder.minusButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        // The position comes from the button tag set at the end of getView, not
                        // from pos. A recycled row therefore acts on the item it currently shows.
                        int id = (int) v.getTag();
                        DebugLog.log("quantity adapter", id + "", 2);
                        String quantity = collectedAssets.get(id).getQuantity();
                        DebugLog.log("quantity adapter1", quantity + id, 2);
                        int currentQuantity = 0;
                        try {
                            currentQuantity = Integer.parseInt(quantity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // This button does not take a quantity below zero: at 0 the value stays 0,
                        // and an unparseable quantity is treated as 0 and stored as 0.
                        if (currentQuantity > 0)
                            currentQuantity = currentQuantity - 1;

                        // The new value is stored back as text because the items keep quantities
                        // as strings.
                        collectedAssets.get(id).setQuantity(String.valueOf(currentQuantity));
                        finalHolder.quantityField.setTypeface(null, Typeface.BOLD);
                        updateTotalCount();
                        // Redraws the rows so the new quantity text and the bold style appear.
                        notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        DebugLog.log("NewAssetsScanOptionsDialog", "Exception = " + ex.toString(), 2);
                    }
                }
            });

            // Raises the quantity by one, up to the item's total quantity plus its damaged
            // quantity.
            holder.plusButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        ViewUtils.preventDoubleClick(v);
                        int id = (int) v.getTag();
                        String totalQuantity = collectedAssets.get(id).getTotalQuantity();
                        String damagedQuantity = collectedAssets.get(id).getDamagedQuantity();
                        int totalCount = 0;
                        int damagedCount = 0;
                        try {
                            totalCount = Integer.parseInt(totalQuantity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        try {
                            damagedCount = Integer.parseInt(damagedQuantity);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                        // Upper bound example: total 4 and damaged 1 allow up to 5. At 5 a click
                        // leaves the value unchanged but still refreshes the total.
                        totalCount = totalCount + damagedCount;
                        String quantityWhileScan = collectedAssets.get(id).getQuantity();
                        int newQuantity = 0;
                        try {
                            newQuantity = Integer.parseInt(quantityWhileScan);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (newQuantity < totalCount) {
                            newQuantity = newQuantity + 1;
                            collectedAssets.get(id).setQuantity(String.valueOf(newQuantity));
                            finalHolder.quantityField.setTypeface(null, Typeface.BOLD);
                        }

                        updateTotalCount();
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Tags are set on every bind, so each button reports the position of the row it is in
            // now.
            holder.minusButton.setTag(pos);
            holder.plusButton.setTag(pos);

            return convertview;
        }

        /**
         * Caches the row's subviews and applies the regular font once, when the row is first
         * inflated.
         */
        private class InventoryViewHolder {
            TextView assetNameView;
            EditText quantityField;

            RelativeLayout minusButton;
            RelativeLayout plusButton;

            View separatorView;

            InventoryViewHolder(View v) {
                assetNameView =  (TextView) v.findViewById(R.id.txt_inventory_name);
                quantityField = (EditText) v.findViewById(R.id.newQty);

                minusButton = (RelativeLayout) v.findViewById(R.id.minusRel);
                plusButton = (RelativeLayout) v.findViewById(R.id.plusRel);

                separatorView = v.findViewById(R.id.viewseperator);

                AppCommon.applyRegularFontToTextView(getContext(), assetNameView);
                AppCommon.applyRegularFontToTextView(getContext(),quantityField);
            }
        }
    }

    /**
     * Packs the parameters into the arguments Bundle under fixed keys. onCreate reads them back
     * with exactly the same strings, spelling included, so a key changed here must change there
     * too. The asset list is stored as a parcelable list.
     */
    public static ValtaViaDialog newInstance(String customerId, String tripId, ArrayList<AssetItem> assestList, String assetFrom, String isFromAdhoc, String clientId, int assetFlowVia) {
        ValtaViaDialog f = new ValtaViaDialog();
        Bundle args = new Bundle();
        args.putString("aCUstomerId", customerId);
        args.putString("a_TripId", tripId);
        args.putParcelableArrayList("list", assestList);
        args.putString("assestFrom",assetFrom);
        args.putString("aIsFromAdhoc",isFromAdhoc);
        args.putString("aClientId", clientId);
        args.putInt("aAssetFlowVia",assetFlowVia);
        f.setArguments(args);
        return f;
    }
    /**
     * Reads the arguments once. Without arguments every field stays null, and the assetFrom check
     * in onViewCreated then throws into its outer catch.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            customerId2 = getArguments().getString("aCUstomerId");
            tripIdValue = getArguments().getString("a_TripId");
            assetList = getArguments().getParcelableArrayList("list");
            assetFrom = getArguments().getString("assestFrom");
            isFromAdhoc = getArguments().getString("aIsFromAdhoc");
            clientIdValue = getArguments().getString("aClientId");
            assetFlowVia = getArguments().getInt("aAssetFlowVia");
            DebugLog.logMessage("NewAssetsScanOptionsDialog","aAssetFlowVia "+assetFlowVia);
        }
    }

    /**
     * Builds a dialog with no title, a transparent background and a window sized to match its
     * parent. The empty RelativeLayout is only its first content; the view from onCreateView
     * provides the visible layout.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        try {
            RelativeLayout root = new RelativeLayout(getActivity());
            root.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));

            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                    Color.TRANSPARENT));
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Exception e) {
            e.printStackTrace();
            // A failure here only loses the full-screen sizing. The dialog is still returned and
            // shown.
            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "Error making dialog fullscreen " + e);
        }
        return dialog;
    }

    /**
     * Inflates the main layout and loads the preferences that the page counter and geofence code
     * use later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.inventory_collection_dialog, container);
        prefs = PreferenceHelper.getPreferences(getContext());
        return view;
    }

    /**
     * Binds the views, fills both the scanned list and the quantity list from the arguments, wires
     * every button and starts the scanner last. Everything runs inside one try, so an exception at
     * any step skips all the wiring after it.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        try {
            pendingAssets.clear();
            listInventory = (LinearLayout) view.findViewById(R.id.listInventory);
            barcodeView = (CompoundBarcodeView) view.findViewById(R.id.barcode_scanner);
            Button confirmationBtn = (Button) view.findViewById(R.id.btn_confirmation);
            Button skipAssetBtn = (Button) view.findViewById(R.id.btn_skipAsset);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear);
            LinearLayout totalInventoryView = (LinearLayout) view.findViewById(R.id.totalInventory_view);

            toolbarLayout = (RelativeLayout) view.findViewById(R.id.toolbar);
            assetRecyclerView = (RecyclerView) view.findViewById(R.id.rv_asset_list);


            pendingView = view.findViewById(R.id.pendingview);
            scannedView = view.findViewById(R.id.scannedview);
            llPending = (LinearLayout) view.findViewById(R.id.llpending);
            llScanned = (LinearLayout) view.findViewById(R.id.llscanned);

            TextView tv_pending = (TextView)view.findViewById(R.id.tv_pending);
            TextView tv_scanned = (TextView)view.findViewById(R.id.tv_scanned);
            TextView tv_assetDetails = (TextView)view.findViewById(R.id.tv_assetDetails);

            ImageView cancelImage = (ImageView) view.findViewById(R.id.crossimage);
            noRecordLayout = (RelativeLayout)view.findViewById(R.id.noRecordlayout);
            linearLayout = (LinearLayout) view.findViewById(R.id.linear);
            layout1 = (LinearLayout) view.findViewById(R.id.layout1);
            layout2 = (LinearLayout) view.findViewById(R.id.layout2);
            // The quantity list. It gets an InventoryAdapter only when the argument list is
            // non-empty.
            ListView productListView = (ListView) view.findViewById(R.id.inventory_dynamic_list);

            submitButton = (Button) view.findViewById(R.id.btnSubmit);
            normalFlowButton = (Button) view.findViewById(R.id.btn_normalflow);
            damageFlowButton = (Button) view.findViewById(R.id.btn_damageflow);
            TextView assetScanText = (TextView) view.findViewById(R.id.tv_assetScan);
            // Read by the search icon's listener. It must stay effectively final because that
            // anonymous listener captures it.
            EditText assetIdSearch = (EditText) view.findViewById(R.id.et_assetIdSearch);

            totalInventoryCount = (TextView) view.findViewById(R.id.totalinventorycount);
            totalInventoryLabel = (TextView) view.findViewById(R.id.txttotalinventory);

            ImageView iv_serachProceed = (ImageView) view.findViewById(R.id.iv_serachProceed);

            AppCommon.applyRegularFontToTextView(getContext(), totalInventoryLabel);
            AppCommon.applyBoldFontToTextView(getContext(), assetScanText);
            AppCommon.applyRegularFontToButton(getContext(),normalFlowButton);
            AppCommon.applyRegularFontToButton(getContext(),damageFlowButton);

            AppCommon.applyRegularFontToTextView(getContext(), tv_pending);
            AppCommon.applyRegularFontToTextView(getContext(), tv_scanned);
            AppCommon.applyRegularFontToTextView(getContext(), tv_assetDetails);


            // scannedAssets starts as a copy of the argument list. Both tabs show this list until
            // a scan reply replaces it.
            try{
                if (scannedAssets != null){
                    scannedAssets.clear();
                    if (assetList != null && assetList.size() > 0){
                        scannedAssets.addAll(assetList);
                    }
                }
            } catch (Exception e){
                e.printStackTrace();
            }

            // The pending tab is shown first, which matches isPendingTab being set further down.
            setAssetList("pending",scannedAssets);

            // Alpha 120 out of 255 makes view1's background a little under half opaque.
            view.findViewById(R.id.view1).getBackground().setAlpha(120);
            // layout2 is the starting layout. Only the Yes button of the switch-mode dialog shows
            // layout1.
            layout1.setVisibility(View.GONE);
            layout2.setVisibility(View.VISIBLE);

            // Skipping is not offered when the dialog comes from End_Trip. assetFrom must be
            // non-null here.
            if (assetFrom.equalsIgnoreCase("End_Trip")){
                skipAssetBtn.setVisibility(View.GONE);
            } else {
                skipAssetBtn.setVisibility(View.VISIBLE);
            }

            // Stops the camera and the 30-second timer on every dismissal, so onFinish cannot open
            // the switch-mode dialog after the screen is gone.
            if (getDialog() != null){
                getDialog().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        try{
                            if (barcodeView != null) {
                                barcodeView.pause();
                            }
                            if (countDownTimer != null){
                                isTimerPaused = false;
                                countDownTimer.cancel();
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }

            isPendingTab = true;
            isScannedTab = false;

            // Each argument item starts with its quantity equal to its total quantity. A null
            // argument list throws here and the outer catch ends setup.
            for (int i = 0;i<assetList.size();i++){
                assetList.get(i).setQuantity(assetList.get(i).getTotalQuantity());
            }

            // An empty list shows the no-record layout and a toast instead of the quantity list.
            if (assetList.size() == 0) {

                noRecordLayout.setVisibility(View.VISIBLE);
                linearLayout.setVisibility(View.GONE);
                // the bottom layout is never bound to a view
                if (bottomLayout != null) {
                    bottomLayout.setVisibility(View.GONE);
                }
                showToast("No asset to be collected today.");
            } else {
                // The adapter copies these items into collectedAssets, which the submit button
                // sends.
                InventoryAdapter inventoryAdapter = new InventoryAdapter(getContext(), assetList);
                productListView.setAdapter(inventoryAdapter);
            }

            // Manual submit sends collectedAssets with submitMode 0. After the photo upload, the
            // quantities therefore go through submitFssaiData.
            submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        callConfirmationApi(tripIdValue,customerId2,assetFrom,isFromAdhoc,collectedAssets,"0",clientIdValue);
                    } catch (Exception e){
                            e.printStackTrace();
                    }
                }
            });

            // Closes the screen after stopping the camera and timer. The dismiss listener then
            // repeats the same stops.
            cancelImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        if (barcodeView != null) {
                            barcodeView.pause();
                        }
                        if (countDownTimer != null){
                            isTimerPaused = false;
                            countDownTimer.cancel();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    try {
                        ValtaViaDialog.this.dismiss();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // The normal button turns blue and the damage button grey, and isDamageFlow becomes
            // false for the next scan.
            normalFlowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        normalFlowButton.setBackgroundResource(R.drawable.round_blue_button);
                        normalFlowButton.setTextColor(Color.parseColor("#ffffff"));
                        damageFlowButton.setBackgroundResource(R.drawable.round_grey_button);
                        damageFlowButton.setTextColor(Color.parseColor("#000000"));
                        isDamageFlow = false;
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // The damage button turns blue and the normal button grey. isDamageFlow is true only
            // until the next scan is queued.
            damageFlowButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        normalFlowButton.setBackgroundResource(R.drawable.round_grey_button);
                        normalFlowButton.setTextColor(Color.parseColor("#000000"));
                        damageFlowButton.setBackgroundResource(R.drawable.round_blue_button);
                        damageFlowButton.setTextColor(Color.parseColor("#ffffff"));
                        isDamageFlow = true;
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Switches to the pending tab: restyles both tabs, sets the tab flags and rebuilds the
            // adapter over the same scannedAssets list with type pending.
            llPending.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                       ViewUtils.preventDoubleClick(view);
                        pendingView.setBackgroundColor(Color.parseColor("#000000"));
                        scannedView.setBackgroundColor(Color.parseColor("#a39c9c"));
                        tv_pending.setTextColor(Color.parseColor("#000000"));
                        tv_scanned.setTextColor(Color.parseColor("#85868A"));
                        AppCommon.applyBoldFontToTextView(getContext(), tv_pending);
                        AppCommon.applyRegularFontToTextView(getContext(),tv_scanned);
                        isPendingTab = true;
                        isScannedTab = false;
                        setAssetList("pending", scannedAssets);

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Switches to the scanned tab the same way, with type scanned. Only the type passed to
            // AssetListAdapter differs; the list is the same.
            llScanned.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        scannedView.setBackgroundColor(Color.parseColor("#000000"));
                        pendingView.setBackgroundColor(Color.parseColor("#a39c9c"));
                        tv_scanned.setTextColor(Color.parseColor("#000000"));
                        tv_pending.setTextColor(Color.parseColor("#85868A"));
                        AppCommon.applyBoldFontToTextView(getContext(), tv_scanned);
                        AppCommon.applyRegularFontToTextView(getContext(),tv_pending);
                        isScannedTab = true;
                        isPendingTab = false;
                        setAssetList("scanned",scannedAssets);
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });

            // Opens asset details for the current tab: status 0 for pending or 1 for scanned, no
            // paging direction, paging marker 0 and no searched id. The timer is cancelled first
            // so it cannot fire while the popup is open.
            tv_assetDetails.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        if (countDownTimer != null){
                            isTimerPaused = false;
                            countDownTimer.cancel();
                        }

                        if (isPendingTab){
                            callAssetDetailsApi(tripIdValue,customerId2,"0","","0","",clientIdValue);
                        }
                        else if (isScannedTab){
                            callAssetDetailsApi(tripIdValue,customerId2,"1","","0","",clientIdValue);
                        }
                        else {
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog"," Asset status is not true..");
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Scan-based submit: submitMode 1 with a null asset list. After the photo upload,
            // submitAssetData runs instead of sending quantities.
            confirmationBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        if (barcodeView != null) {
                            barcodeView.pause();
                        }
                        if (countDownTimer != null){
                            isTimerPaused = false;
                            countDownTimer.cancel();
                        }

                        callConfirmationApi(tripIdValue,customerId2,assetFrom,isFromAdhoc,null,"1",clientIdValue);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Stops scanning and the timer, then asks the server to skip this stop. The dialog
            // closes only when skipValtaVia gets a success reply.
            skipAssetBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        if (barcodeView != null) {
                            barcodeView.pause();
                        }
                        if (countDownTimer != null){
                            isTimerPaused = false;
                            countDownTimer.cancel();
                        }
                        skipValtaVia(tripIdValue,customerId2,clientIdValue,assetFrom);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Looks up a typed asset id. An empty field only shows a toast. Otherwise the id goes
            // in the last-but-one argument of callAssetDetailsApi, with an empty status and marker
            // 0.
            iv_serachProceed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        ViewUtils.preventDoubleClick(view);

                        String assetId = assetIdSearch.getText().toString();
                        if (assetId == null || assetId.equalsIgnoreCase("")){
                            showToast("Please enter Asset Id.");
                        } else {

                            try {
                                if (countDownTimer != null){
                                    isTimerPaused = false;
                                    countDownTimer.cancel();
                                }
                                callAssetDetailsApi(tripIdValue,customerId2,"","","0",assetId,clientIdValue);
                            } catch (Exception e){
                                    e.printStackTrace();
                            }
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Copied before initScanner so barcodeCallback has the ids from the first decode.
            customerId = customerId2;
            tripId = tripIdValue;
            clientId = clientIdValue;

            // The scanner starts only when the layout contains a barcode view.
            if(barcodeView != null) {
                barcodeView.resume();
                initScanner();
            }

        } catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","Exception in asset collection data box - "+e.toString());
        }
    }

    /**
     * Sets up continuous decoding into barcodeCallback, creates a beep-and-vibrate helper when an
     * activity is attached, resumes the camera and starts the 30-second timer. An exception skips
     * the remaining steps, startTimer included.
     */
    public void initScanner(){
        try {
            // Drops the previous helper; a new one is created below once decoding is set up.
            if (beepManager != null){
                beepManager = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        try {
            // The decoder settings come from the intent built for this fragment.
            BarcodeIntentBuilder barcodeIntentBuilder = BarcodeIntentBuilder.create(this);
            barcodeView.initializeFromIntent(barcodeIntentBuilder.build());
            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","inside initialiseScanner");
            // From here on every decoded barcode is delivered to barcodeCallback until the view is
            // paused.
            barcodeView.decodeContinuous(barcodeCallback);
            if (getActivity() != null) {
                beepManager = new BarcodeScannerHelper(getActivity());
                beepManager.setBeepEnabled(true);
                beepManager.setVibrateEnabled(true);
            } else {
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","");
            }
            if (barcodeView != null){
                barcodeView.resume();
            }

            // Each call starts a new timer and stores it in countDownTimer.
            startTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the details popup from one page of results. It closes any earlier popup, sets
     * prev/next visibility, hides the status column for status 0 and stores a new
     * ScannedAssetAdapter in inventoryAdapter for later paging. Prev/next request the same tab
     * with paging marker 1. Closing clears the stored page counter and restarts the scan timer.
     */
    private void showAssetDetailsDialog(ArrayList<AssetDetailItem> assetDetailsList, String status, String hasPrev, String hasNext, String tripId, String customerId, String clientId) {
        try {

            // Closes a details popup that is still open before this one replaces the fields.
            ViewUtils.dismissDialogs(detailsDialogBuilder, detailsDialog);

            detailsDialogBuilder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View convertView = inflater.inflate(R.layout.asset_details_collection_dialog, null);

            RecyclerView assetRecyclerView = (RecyclerView)convertView.findViewById(R.id.recyclerviewassetlist);
            TextView tvAssetId = (TextView)convertView.findViewById(R.id.tv_AssetId);
            TextView tvAssetType = (TextView)convertView.findViewById(R.id.tv_AssetType);
            TextView tvAssetStatus = (TextView)convertView.findViewById(R.id.tv_AssetStatus);
            prevLayout = (RelativeLayout)convertView.findViewById(R.id.layoutprevious);
            nextLayout = (RelativeLayout)convertView.findViewById(R.id.layoutnext);
            prevNextLayout = (RelativeLayout)convertView.findViewById(R.id.prevnextlayout);

            LinearLayout llAssetId = (LinearLayout)convertView.findViewById(R.id.llassetid);
            LinearLayout llAssetType = (LinearLayout)convertView.findViewById(R.id.llassettype);
            LinearLayout llAssetStatus = (LinearLayout)convertView.findViewById(R.id.llassetstatus);
            LinearLayout llClose = (LinearLayout)convertView.findViewById(R.id.llclose);
            ImageView crossIcon = (ImageView)convertView.findViewById(R.id.closebutton);

            AppCommon.applyBoldFontToTextView(getContext(), tvAssetId);
            AppCommon.applyBoldFontToTextView(getContext(), tvAssetType);
            AppCommon.applyBoldFontToTextView(getContext(), tvAssetStatus);

            // Runs before the popup is shown so the paging controls start in the state the server
            // reported.
            updatePageNavigation(hasPrev,hasNext,prevLayout,nextLayout,prevNextLayout,customerId,tripId);

            detailsDialogBuilder.setView(convertView);
            detailsDialogBuilder.setCancelable(true);

            // Recycle View Rendering

            if (inventoryAdapter != null){
                // Drops the reference to the earlier popup's adapter before a new one is stored
                // below.
                inventoryAdapter = null;
                assetRecyclerView.setAdapter(null);
            }

            // Pending status 0 has no status column. The column is hidden and the row weights
            // become 4 for id, 3 for type, 1 for close and 0 for status.
            if (status.equalsIgnoreCase("0")){
                tvAssetStatus.setVisibility(View.GONE);
                LinearLayout.LayoutParams paramsE = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsE.weight = 4.0f;
                paramsE.gravity = Gravity.CENTER;
                llAssetId.setLayoutParams(paramsE);
                LinearLayout.LayoutParams paramsN = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsN.weight = 3.0f;
                paramsN.gravity = Gravity.CENTER;
                llAssetType.setLayoutParams(paramsN);
                LinearLayout.LayoutParams paramsN2 = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsN2.weight = 1.0f;
                paramsN2.gravity = Gravity.CENTER;
                llClose.setLayoutParams(paramsN2);
                LinearLayout.LayoutParams paramsN3 = new LinearLayout.LayoutParams(
                        0, ViewGroup.LayoutParams.WRAP_CONTENT);
                paramsN3.weight = 0.0f;
                llAssetStatus.setLayoutParams(paramsN3);
            } else {
                tvAssetStatus.setVisibility(View.VISIBLE);
            }
            // Stored in the field so that a paging reply can call updateItems on it.
            inventoryAdapter = new ScannedAssetAdapter(getContext(), assetDetailsList,status);
            assetRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            assetRecyclerView.setAdapter(inventoryAdapter);

            // The popup is cancelable, so a back press also closes it and runs the dismiss
            // listener below.
            detailsDialog = detailsDialogBuilder.create();
            detailsDialog.setCancelable(true);
            detailsDialog.show();



            // Previous page: keeps the tab's status and sends direction prev with marker 1, so
            // callAssetDetailsApi updates this popup instead of opening a new one. It uses the ids
            // this popup was built with.
            prevLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        if (countDownTimer != null){
                            isTimerPaused = false;
                            countDownTimer.cancel();
                        }

                        if (isPendingTab){
                            callAssetDetailsApi(tripId,customerId,"0","prev","1","",clientId);
                        } else if (isScannedTab){
                            callAssetDetailsApi(tripId,customerId,"1","prev","1","",clientId);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Next page: same as previous but with direction next.
            nextLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        if (countDownTimer != null){
                            isTimerPaused = false;
                            countDownTimer.cancel();
                        }
                        if (isPendingTab){
                            callAssetDetailsApi(tripId,customerId,"0","next","1","",clientId);
                        } else if (isScannedTab){
                            callAssetDetailsApi(tripId,customerId,"1","next","1","",clientId);
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Close icon: clears the stored page counter so the next details request starts
            // without one, dismisses the popup and restarts the timer if it was last cancelled.
            // Dismissing also runs the listener below, which repeats these steps.
            crossIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                        ViewUtils.preventDoubleClick(view);
                        // Key per customer and trip, for example AssetDetailsPageCounter-C7-T3 for
                        // customer C7 and trip T3.
                        String assetDetailsPageCounter = "AssetDetailsPageCounter-"+customerId+"-"+tripId;
                        if (prefs == null){
                            prefs = PreferenceHelper.getPreferences(getContext());
                        }

                        // An empty string is the "no counter" value that hasValidPageCounter
                        // checks for.
                        prefs.edit().putString(assetDetailsPageCounter, "").apply();
                        prefs.edit().commit();

                        detailsDialog.dismiss();
                        detailsDialogBuilder = null;
                        if (countDownTimer != null && isTimerPaused == false){
                            isTimerPaused = true;
                            countDownTimer.start();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Runs for every way the popup closes, so the counter reset and timer restart also
            // happen after a back press.
            detailsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "alert dismiss");
                        String assetDetailsPageCounter = "AssetDetailsPageCounter-"+customerId+"-"+tripId;
                        if (prefs == null){
                            prefs = PreferenceHelper.getPreferences(getContext());
                        }

                        prefs.edit().putString(assetDetailsPageCounter, "").apply();
                        prefs.edit().commit();

                        detailsDialog.dismiss();
                        detailsDialogBuilder = null;
                        // Restarts only while isTimerPaused is false, that is, after a cancel.
                        // After the close icon has restarted it, this check skips a second start.
                        if (countDownTimer != null && isTimerPaused == false){
                            isTimerPaused = true;
                            countDownTimer.start();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
                e.printStackTrace();
            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","Exception in asset collection data box - "+e.toString());
        }
    }

    /**
     * Shows prev and next each only for a value of 1. It then hides both, and their container,
     * when neither is available or no page counter is stored for this customer and trip. Example:
     * hasPrev 0 and hasNext 1 with a stored counter show only next; the same values without a
     * counter hide all three.
     */
    public void updatePageNavigation(String hasPrev, String hasNext, RelativeLayout prevLayout, RelativeLayout nextLayout,RelativeLayout prevNextLayout,String customerId, String tripId){
        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","hasPrev - "+hasPrev +"hasNext -"+hasNext);
        boolean isPrev = hasPrevPage(hasPrev);
        setLayoutVisible(isPrev, prevLayout);
        boolean isNext = hasNextPage(hasNext);
        setLayoutVisible(isNext, nextLayout);



        boolean isValidCounter = hasValidPageCounter(customerId,tripId);
        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","hasValidPageCounter - "+isValidCounter);
        // The stored counter check overrides the server flags: without a counter the controls are
        // hidden even if hasNext is 1.
        if ((!isPrev && !isNext) || !isValidCounter){
            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","hasValidPageCounter not valid - ");
            prevLayout.setVisibility(View.GONE);
            nextLayout.setVisibility(View.GONE);
            prevNextLayout.setVisibility(View.GONE);
        }
    }

    /**
     * True only when the preferences hold a non-empty counter under the per customer and trip key.
     * Any exception counts as no counter.
     */
    public boolean hasValidPageCounter(String customerId, String tripId){
        boolean isValidPageCounter = false;
        try {

            if (prefs == null){
                prefs = PreferenceHelper.getPreferences(getContext());
            }

            String assetDetailsPageCounter = "AssetDetailsPageCounter-"+customerId+"-"+tripId;
            String pageCounterValue = prefs.getString(assetDetailsPageCounter, "");
            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","hasValidPageCounter - "+pageCounterValue);
            if (pageCounterValue != null && !pageCounterValue.isEmpty()){
                isValidPageCounter = true;
            } else {
                isValidPageCounter = false;
            }
        } catch (Exception e){
            e.printStackTrace();
            isValidPageCounter = false;
        }
        return isValidPageCounter;
    }

    /**
     * True only for 1, in any case. A null value makes equalsIgnoreCase throw, and the catch
     * returns false.
     */
    public boolean hasNextPage(String value){
        boolean hasNextPage = false;
        try {
            if (value.equalsIgnoreCase("1")) {
                hasNextPage = true;
            } else {
                hasNextPage = false;
            }
        } catch (Exception e){
                e.printStackTrace();
                hasNextPage = false;
        }
        return hasNextPage;
    }

    /**
     * Same rule as hasNextPage, applied to the previous-page flag.
     */
    public boolean hasPrevPage(String value){
        boolean hasPrevPage = false;
        try {
            if (value.equalsIgnoreCase("1")) {
                hasPrevPage = true;
            } else {
                hasPrevPage = false;
            }
        } catch (Exception e){
            e.printStackTrace();
            hasPrevPage = false;
        }
        return hasPrevPage;
    }

    /**
     * Stores the server's page counter under the per customer and trip key. callAssetDetailsApi
     * sends it back with the next request, and closing the details popup overwrites it with an
     * empty string.
     */
    public  void savePageCounter(String customerId, String tripId, String response){
        try {

            String assetDetailsPageCounter = "AssetDetailsPageCounter-"+customerId+"-"+tripId;
            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","AssetDetailsPageCounter is - "+assetDetailsPageCounter + "Pagecounter  - "+response);
            if (prefs == null){
                prefs = PreferenceHelper.getPreferences(getContext());
            }

            // apply updates the in-memory preferences at once, so the read-back below already sees
            // the new value.
            prefs.edit().putString(assetDetailsPageCounter, response).apply();
            prefs.edit().commit();
            String currentValue = prefs.getString(assetDetailsPageCounter, "");

            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","setAssetPageCounter- "+currentValue);


        } catch (Exception e){
                e.printStackTrace();
        }
    }

    /**
     * VISIBLE for true and GONE for false, so a hidden control takes no space. A null layout
     * throws inside the try and is only printed.
     */
    public void setLayoutVisible(boolean isVisible, RelativeLayout currentLayout){
        try {
            if (isVisible) {
                currentLayout.setVisibility(View.VISIBLE);
            } else {
                currentLayout.setVisibility(View.GONE);
            }
        } catch (Exception e){
                e.printStackTrace();
        }
    }

    /**
     * Replaces the RecyclerView adapter with a new AssetListAdapter over the given list and type,
     * and sets a new vertical LinearLayoutManager each time.
     */
    public void setAssetList(String type, ArrayList<AssetItem> assetList) {
        if (assetListAdapter != null){
            assetListAdapter = null;
            assetRecyclerView.setAdapter(null);
        }
        assetListAdapter = new AssetListAdapter(getContext(), assetList,type);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        assetRecyclerView.setLayoutManager(layoutManager);
        assetRecyclerView.setAdapter(assetListAdapter);
    }

    /**
     * Receives each decoded barcode. It pauses the camera so one scan is handled at a time,
     * cancels a running timer, sets the damage flag and sends non-empty text to
     * validateScannedAsset, whose finally block resumes scanning.
     */
    private final BarcodeCallback barcodeCallback = new BarcodeCallback() {
        @Override
        public void barcodeResult(BarcodeResult result) {
            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","inside callback "+result.getText());
            try {
                if (barcodeView != null){
                    barcodeView.pause();
                    // Cancels only while the timer is marked as running, that is, while
                    // isTimerPaused is true.
                    if (countDownTimer != null && isTimerPaused){
                        isTimerPaused = false;
                        countDownTimer.cancel();
                    }
                }
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog"," mIsDamageFlow - "+isDamageFlow);
                if (isDamageFlow) {
                    damageFlag = "1";
                } else {
                    damageFlag = "0";
                }
                // An empty decode result is not sent to the server.
                if (!result.getText().isEmpty()) {
                    validateScannedAsset(tripId,customerId,result.getText(),damageFlag,clientId);
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","Exception = "+e.toString());
                // On an exception the camera resumes and a stopped timer restarts, so scanning
                // continues.
                if (barcodeView != null){
                    barcodeView.resume();
                    if (countDownTimer != null && !isTimerPaused){
                        isTimerPaused = true;
                        countDownTimer.start();
                    }
                }
            }

        }

        // Intermediate result points are not used.
        @Override
        public void possibleResultPoints(List<ResultPoint> list) {

        }
    };

    /**
     * Builder and dialog pairs for the OTP, photo and details popups. Each show method passes its
     * pair to ViewUtils.dismissDialogs first, and several close paths set the builder to null,
     * which uploadCapturedImage reads as "not open".
     */
    AlertDialog.Builder otpDialogBuilder = null;
    AlertDialog otpDialog = null;

    AlertDialog.Builder imageDialogBuilder = null;
    AlertDialog imageDialog = null;

    AlertDialog.Builder detailsDialogBuilder = null;
    AlertDialog detailsDialog = null;

    /**
     * Static so the static clearCapturedImage can set them. imageCaptured gates the photo submit
     * button, and capturedImageView is the preview in the most recent photo popup.
     */
    static boolean imageCaptured = false;
    public static ImageView capturedImageView = null;

    /**
     * Moves focus along the four OTP boxes. One character in a box moves focus to the next box;
     * shorter text in boxes two to four moves focus back one box. The text length before and after
     * each edit shows whether text was deleted.
     */
    class OtpDigitWatcher implements TextWatcher {

        private final View view;

        private int previousLength = 0;
        private int currentLength = 0;

        private OtpDigitWatcher(View view) {
            this.view = view;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Length before the edit, compared in afterTextChanged to detect a deletion.
            previousLength = s.length();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String motorNumberStr = s.toString();
            currentLength = motorNumberStr.length();
            // Switches on the watched box's id. Any other view id does nothing.
            switch (view.getId()){
                case R.id.motornumbertext1:
                    // First box moves forward only; there is no earlier box to return to.
                    if(motorNumberStr.length()==1){
                        otpDigit2.requestFocus();
                    }
                    break;
                case R.id.motornumbertext2:
                    if(motorNumberStr.length()==1){
                        otpDigit3.requestFocus();
                    }

                    // Deletion example: box two held 1 character and now holds 0, so focus moves
                    // back to box one. Box one's watcher is detached during the focus change and
                    // attached again afterwards.
                    if (currentLength < previousLength) {
                        otpDigit1.removeTextChangedListener(otpWatcher1);
                        otpDigit1.requestFocus();
                        otpDigit1.addTextChangedListener(otpWatcher1);
                    }
                    break;
                case R.id.motornumbertext3:
                    if(motorNumberStr.length()==1){
                        otpDigit4.requestFocus();
                    }

                    // Same back-step for box three, returning focus to box two around its detached
                    // watcher.
                    if (currentLength < previousLength) {
                        otpDigit2.removeTextChangedListener(otpWatcher2);
                        otpDigit2.requestFocus();
                        otpDigit2.addTextChangedListener(otpWatcher2);
                    }
                    break;
                case R.id.motornumbertext4:
                    // Last box only steps back; a typed digit keeps focus here.
                    if (currentLength < previousLength) {
                        otpDigit3.removeTextChangedListener(otpWatcher3);
                        otpDigit3.requestFocus();
                        otpDigit3.addTextChangedListener(otpWatcher3);
                    }
                    break;
                default:break;
            }
        }
    }

    /**
     * Serialises the items as a JSON array of name and quantity strings, for example
     * [{"name":"Crate","quantity":"3"}]. Null fields become the text null through string
     * concatenation. A null list throws on size(), which is caught, giving [].
     */
    public String buildAssetJson(List<AssetItem> assetDataList){
        JsonObject jsonObject = new JsonObject();
        JSONArray res = new JSONArray();
        JSONObject obj = null;

        try {
            // Any exception stops the loop, and the entries added so far are returned.
            for (int i =0; i<assetDataList.size(); i++){
                obj = new JSONObject();
                obj.put("name",""+assetDataList.get(i).getName());
                obj.put("quantity",""+assetDataList.get(i).getQuantity());
                res.put(obj);
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","Final Asset data json is " + res.toString());
        return res.toString();
    }

    /**
     * Shows or hides one shared, non-cancelable progress dialog and creates it on first use.
     * aFragment is only a tag for the debug log.
     */
    public void showProgress(boolean aShowHide, int aFragment) {
        DebugLog.log("showDialogue", "Showing ..." + aShowHide + " where = "+aFragment, 2);
        try {
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(getContext());
            }
            if (progressDialog != null) {
                if (aShowHide) {
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the four-box OTP popup for the merchant number from the confirmation reply. Verify
     * sends the four characters to verifyAssetOtp, resend calls callResendOtpApi, and the back
     * icon closes the popup and resumes the camera. The flow parameters are passed on unchanged so
     * the photo and submit steps receive them.
     */
    public void showOtpDialog(String tripId, String customerId, String merchantMobile, String assetFrom, ArrayList<AssetItem> assets, String submitMode, String clientId){

        try{

            ViewUtils.dismissDialogs(otpDialogBuilder, otpDialog);

            try {
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            } catch (Exception e){
                e.printStackTrace();
            }

            otpDialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater inflater = getActivity().getLayoutInflater();
            View convertView = inflater.inflate(R.layout.confirmation_otp_dialog, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.backicon);

            otpDialogBuilder.setView(convertView);
            otpDialogBuilder.setCancelable(true);

            otpDialog = otpDialogBuilder.create();
            otpDialog.setCancelable(true);
            otpDialog.show();

            // Cancels the ring of an earlier popup before the new one starts.
            if (currentAnimator != null) {
                currentAnimator.cancel();
            }

            // The ring starts as soon as the popup is shown.
            currentAnimator = createRingAnimation();
            currentAnimator.start();

            circularProgress = (ImageView)convertView.findViewById(R.id.circularprogress);
            verifyButton = (Button) convertView.findViewById(R.id.verifybutton);
            resendOtpButton = (Button)convertView.findViewById(R.id.btnresendotp);

            AppCommon.applyBoldFontToButton(getContext(), verifyButton);
            AppCommon.applyBoldFontToButton(getContext(), resendOtpButton);

            otpDigit1 = (EditText)convertView.findViewById(R.id.motornumbertext1);
            otpDigit2 = (EditText)convertView.findViewById(R.id.motornumbertext2);
            otpDigit3 = (EditText)convertView.findViewById(R.id.motornumbertext3);
            otpDigit4 = (EditText)convertView.findViewById(R.id.motornumbertext4);

            AppCommon.applyBoldFontToEditText(getContext(), otpDigit1);
            AppCommon.applyBoldFontToEditText(getContext(), otpDigit2);
            AppCommon.applyBoldFontToEditText(getContext(), otpDigit3);
            AppCommon.applyBoldFontToEditText(getContext(), otpDigit4);
            // Each touch handler changes the activity's soft-input mode and requests a new layout
            // for its box. Returning false lets the EditText still handle the touch and take
            // focus.
            otpDigit1.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        otpDigit1.requestLayout();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            otpDigit2.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        otpDigit2.requestLayout();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            otpDigit3.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        otpDigit3.requestLayout();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            otpDigit4.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    try {
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
                        otpDigit4.requestLayout();
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    return false;
                }
            });
            otpVerificationText = (TextView)convertView.findViewById(R.id.otpverificationtext);
            otpInfoText = (TextView)convertView.findViewById(R.id.otptext);
            receiveOtpText  = (TextView)convertView.findViewById(R.id.receiveotp);
            AppCommon.applyBoldFontToTextView(getContext(),otpVerificationText);
            AppCommon.applyRegularFontToTextView(getContext(), receiveOtpText);
            AppCommon.applyRegularFontToTextView(getContext(), otpInfoText);
            String mobileNo = merchantMobile;
            // mask all but the last four characters
            String formatedMobileNumber = mobileNo.replaceAll("\\w(?=\\w{4})", "*");
            // With 12345678 the text reads ****5678. A null number throws on the masking line, and
            // the outer catch skips all the wiring below.
            otpInfoText.setText("An OTP has been sent to merchant"+"mobile number " + formatedMobileNumber + " Please enter the otp below");

            // Boxes one to three get stored watchers so later boxes can detach them; box four's
            // watcher is not stored.
            try {
                otpWatcher1 = new OtpDigitWatcher(otpDigit1);
                otpWatcher2 = new OtpDigitWatcher(otpDigit2);
                otpWatcher3 = new OtpDigitWatcher(otpDigit3);
                otpDigit1.addTextChangedListener(otpWatcher1);
                otpDigit2.addTextChangedListener(otpWatcher2);
                otpDigit3.addTextChangedListener(otpWatcher3);
                otpDigit4.addTextChangedListener(new OtpDigitWatcher(otpDigit4));
            } catch (Exception e){
                e.printStackTrace();
            }

            // The back icon closes only the OTP popup and resumes the camera. The main dialog
            // stays open.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        otpDialog.dismiss();
                        otpDialogBuilder = null;
                        if(barcodeView != null) {
                            barcodeView.resume();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            verifyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        // Joins the boxes in order. The checks below require every box to hold
                        // text, so a partly filled OTP is refused with a toast.
                        String otpNumber = otpDigit1.getText().toString()+otpDigit2.getText().toString()+otpDigit3.getText().toString()+otpDigit4.getText().toString();
                        if(otpNumber == null || otpNumber.isEmpty()){
                            showToast("Invalid OTP !!!");
                            return;
                        } else {
                            if(otpDigit1.getText().toString().isEmpty() || otpDigit2.getText().toString().isEmpty()
                                    || otpDigit3.getText().toString().isEmpty() || otpDigit4.getText().toString().isEmpty()){
                                showToast("Please Enter OTP !!!");
                                return;
                            }
                        }
                        // The OTP and all flow parameters go to verifyAssetOtp; a success there
                        // leads to the photo popup.
                        verifyAssetOtp(otpNumber,tripId,customerId,assetFrom,assets,submitMode,clientId);
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            resendOtpButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    try {
                            ViewUtils.preventDoubleClick(view);
                        // merchantMobile comes from the confirmation reply. An empty value stops
                        // the resend.
                        if (merchantMobile == null || merchantMobile.isEmpty()) {
                            showToast("Please enter Mobile No");
                            return;
                        }
                        callResendOtpApi(tripId,customerId,merchantMobile,assetFrom,assets,submitMode,clientId);
                    } catch (Exception e){
                        e.printStackTrace();
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","Exception in get otp = "+e.toString());
                    }

                }
            });

        } catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","Exception in asset collection data box - "+e.toString());
        }
    }

    /**
     * Asks whether to switch layouts after scanning trouble. It opens when the timer finishes
     * after 30 s or on the third validation failure, and the camera and timer stop while it is
     * open. Yes shows layout1 and hides layout2; No resumes scanning and restarts the timer. Both
     * reset failureCount.
     */
    public void showSwitchModeDialog(){

        try {
            ViewUtils.dismissDialogs(proofDialogBuilder, proofDialog);

            proofDialogBuilder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getLayoutInflater();
            View convertView = inflater.inflate(R.layout.genericdialogwithokcancel, null);
            Button okButton = (Button) convertView.findViewById(R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(getContext(), okButton);
            Button cancelButton = (Button) convertView.findViewById(R.id.noclickdenied);
            AppCommon.applyBoldFontToButton(getContext(), cancelButton);
            TextView messageTextView = (TextView) convertView.findViewById(R.id.msgbody);
            View titleView = getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView titleText = ((TextView) titleView.findViewById(R.id.headertext));
            AppCommon.applyRegularFontToTextView(getContext(), titleText);
            titleText.setText("CONFIRM");
            titleText.setTextSize(20f);
            String shortMessage = "Seems like there is a issue in scanning. Do you want to switch to older mode ?";
            messageTextView.setText(shortMessage);
            proofDialogBuilder.setCustomTitle(titleView);
            proofDialogBuilder.setView(convertView);
            // Not cancelable, so the user must answer Yes or No.
            proofDialogBuilder.setCancelable(false);
            proofDialog = proofDialogBuilder.create();
            okButton.setText("Yes");
            cancelButton.setText("No");
            // Stops scanning and the timer while the question is on screen.
            if (barcodeView != null){
                barcodeView.pause();
                if (countDownTimer != null){
                    isTimerPaused = false;
                    countDownTimer.cancel();
                }
            }

            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        proofDialog.dismiss();
                        proofDialogBuilder = null;
                        layout1.setVisibility(View.VISIBLE);
                        failureCount = 0;
                        layout2.setVisibility(View.GONE);
                        // The timer was already cancelled when this popup opened, so this only
                        // repeats the cancel. Scanning stays paused after Yes.
                        if (countDownTimer != null && isTimerPaused == false){
                            isTimerPaused = false;
                            countDownTimer.cancel();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        proofDialogBuilder = null;
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                            ViewUtils.preventDoubleClick(view);
                        proofDialog.dismiss();
                        proofDialogBuilder = null;
                        failureCount = 0;
                        if (barcodeView != null){
                            barcodeView.resume();
                        }
                        // Restarts the timer cancelled when this popup opened, giving another 30 s
                        // before the question can return.
                        if (countDownTimer != null && isTimerPaused == false){
                            isTimerPaused = true;
                            countDownTimer.start();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        proofDialogBuilder = null;
                    }
                }
            });

            proofDialog.show();

            // Looks up the platform title divider by name and hides it when the current theme has
            // one.
            int dividerId = proofDialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = proofDialog.findViewById(dividerId);
            if (divider != null){
                divider.setVisibility(View.GONE);
            }
        } catch (Exception e){
            e.printStackTrace();
            proofDialogBuilder = null;
        }

    }

    /**
     * Opens the photo proof popup. Tapping the preview launches the camera through
     * OrderDeliveryManager when permission is granted. Submit uploads only after
     * clearCapturedImage has set imageCaptured. The flow parameters are passed on to
     * uploadCapturedImage.
     */
    public void showImageDialog(String tripId, String customerId, String assetFrom, ArrayList<AssetItem> assets, String submitMode, String clientId){

        try {

            // Closes a photo popup that is still open before this one replaces the fields.
            ViewUtils.dismissDialogs(imageDialogBuilder,imageDialog);

            imageDialogBuilder = new AlertDialog.Builder(getContext());
            LayoutInflater inflater = getLayoutInflater();
            View convertView = inflater.inflate(R.layout.confirmation_image_dialog, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.backicon);
            TextView m_photoProof = (TextView) convertView.findViewById(R.id.tv_photoProof);
            TextView m_photoProofText = (TextView) convertView.findViewById(R.id.tv_photoProoftext);
            Button m_btnSubmit = (Button) convertView.findViewById(R.id.btn_submitPhoto);

            // Static field, so clearCapturedImage can reach the preview of the popup opened last.
            capturedImageView = (ImageView) convertView.findViewById(R.id.iv_captureImage);
            AppCommon.applyBoldFontToTextView(getContext(), m_photoProof);
            AppCommon.applyRegularFontToTextView(getContext(), m_photoProofText);
            AppCommon.applyBoldFontToButton(getContext(), m_btnSubmit);

            imageDialogBuilder.setView(convertView);
            imageDialogBuilder.setCancelable(true);

            imageDialog = imageDialogBuilder.create();
            imageDialog.setCancelable(true);
            imageDialog.show();

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        imageDialog.dismiss();
                        imageDialogBuilder = null;
                        if(barcodeView != null) {
                            barcodeView.resume();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            capturedImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                            ViewUtils.preventDoubleClick(view);
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","m_iv_captureImage clicked..");
                        // Without camera permission a toast points the user to the app settings,
                        // and no camera is launched.
                        if (AppCommon.getInstance().checkCameraPermission(getContext(), 8)) {
                            OrderDeliveryManager.getInstance(getActivity()).launchCamera("AssetImage");
                        }else{
                            showToast("Please enable camera permission from App settings.");
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","Capture excep "+e);
                    }
                }
            });

            // Submit needs a photo first; without one it only shows a toast.
            m_btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                            ViewUtils.preventDoubleClick(view);
                        // imageCaptured is static and is reset to false after a successful upload.
                        if (imageCaptured){
                            uploadCapturedImage(tripId,customerId,assetFrom,assets,submitMode,clientId);
                        } else {
                            showToast("Please Take Picture.");
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","Exception in proof od delivery image box - "+e.toString());
        }

    }

    /**
     * Blanks the preview, then copies the bitmap held by ImageCache into
     * RiderMainActivity.capturedBitmap and the preview. imageCaptured becomes true only when a
     * bitmap exists and false if that step throws; with no cached bitmap it keeps its old value.
     */
    public static void clearCapturedImage() {
        try{
            if (capturedImageView != null) {
                capturedImageView.setImageResource(android.R.color.transparent);
            } else {
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "Asset capture images view is null");
            }
        } catch (Exception e){
            e.printStackTrace();

        }
        try{
            RiderMainActivity.capturedBitmap = ImageCache.getBitmap();
            if (RiderMainActivity.capturedBitmap != null) {
                if (capturedImageView != null) {
                    try{
                        // Clears any URI-based image before the bitmap is set.
                        capturedImageView.setImageURI(null);

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    capturedImageView.setImageBitmap(RiderMainActivity.capturedBitmap);
                } else {
                    DebugLog.log("NewAssetsScanOptionsDialog", "mCapturedImageView is null cannot display picture.", 2);
                }
                // This is what lets the photo popup's submit button proceed to the upload.
                imageCaptured = true;
            }
        } catch (Exception e){
            imageCaptured = false;
            e.printStackTrace();
        }
    }

    /**
     * Uploads AssetImage.jpg from the asset images folder as multipart form data. On a success
     * reply it deletes the folder's entries, then in a finally block clears imageCaptured, closes
     * the photo and OTP popups and continues with submitAssetData for submitMode 1 or
     * submitFssaiData otherwise. A missing file or a non-success reply ends the flow with progress
     * hidden.
     */
    public void uploadCapturedImage(String tripId, String customerId, String assetFrom, ArrayList<AssetItem> assets, String submitMode, String clientId){
        try {
            showProgress(true, 1043);
            String fileName = "AssetImage.jpg";
            String filePath = AppCommon.getAssetImagesDir() + "/" + fileName;
            File file;
            boolean fileExists;
            try {
                file = new File(filePath);
                fileExists = file.exists();
            } catch (Exception e) {
                e.printStackTrace();
                showProgress(false, 31);
                return;
            }
            // Only an existing file is uploaded. Otherwise the code after this block logs and
            // hides progress.
            if (fileExists) {
                String sUserId = UserSession.getInstance().getUserName(getActivity());
                String sLoginToken = AppCommon.getInstance().loadSessionId(getActivity());
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","Path : " + filePath);
                // The whole file becomes the part body with the multipart/form-data media type.
                RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                Map<String, RequestBody> data = new HashMap<String, RequestBody>();
                String sGetFileName = file.getName();
                DebugLog.log("NewAssetsScanOptionsDialog", "aFileName = " + sGetFileName, 2);
                // Adds .jpg when neither case of the extension is present, then collapses a
                // doubled extension. Example: AssetImage.jpg is left unchanged, and AssetImage
                // would become AssetImage.jpg.
                if (sGetFileName.contains(".jpg") == false && sGetFileName.contains(".JPG") == false) {
                    sGetFileName = sGetFileName + ".jpg";
                }
                if (sGetFileName.contains(".jpg.jpg") || sGetFileName.contains(".JPG.JPG")) {
                    sGetFileName = sGetFileName.replace(".jpg.jpg", ".jpg");
                }
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","aFileName after .jpg check => " + sGetFileName);
                data.put("fileToUpload", requestBody);
                // Builds a quoted filename fragment after the part name: session id, a bar, user
                // name, a fixed -52- segment, trip and customer joined by underscores, the last
                // sync time and the file name. It is passed to uploadImage beside the part map.
                String key = "fileToUpload\";  filename=\"" + sLoginToken + "|" + sUserId + "-52-" + tripId + "_" + customerId + "_" + AppCommon.getInstance().getLastSyncTime() + sGetFileName + "\"";
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","key - fileToUpload ORDER REQUEST DATA -> " + data + " key_new - " + key);

                AppCommon.getInstance().getLastSyncTime();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getUserAgent(getActivity());

                // Passes the part map, a text/plain type, the headers, session, user, the category
                // and file type constants from AppCommon, the timestamped file name, the client id
                // and the composed key.
                SafeRetrofitClient.getInstance().getApi().uploadImage(data, "text/plain", acceptHeader, userAgent, sLoginToken, sUserId, AppCommon.assetUploadCategory, AppCommon.getInstance().getLastSyncTime() + sGetFileName, AppCommon.assetUploadFileType, clientId, key).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "UPLOAD IMAGE FOR Asset Response DATA -> " + response.body());
                            Gson gson = new Gson();
                            UploadResponse uploadResponse = gson.fromJson(response.body(), new TypeToken<UploadResponse>() {
                            }.getType());
                            // A null body or null status makes this throw; the outer catch hides
                            // progress and shows a generic toast.
                            if (uploadResponse.getStatus().equalsIgnoreCase("success")) {
                                try {
                                try {
                                    // Once the server has the photo, every entry listed for the
                                    // asset images folder is deleted, working from the last index
                                    // to the first.
                                    List<File> listFromDir = getCapturedImageFiles();
                                    File[] listFiles = null;
                                    if (listFromDir != null) {
                                        listFiles = listFromDir.toArray(new File[listFromDir.size()]);
                                        if (listFiles.length > 0) {
                                            DebugLog.log("NewAssetsScanOptionsDialog", "Bill Image Count = " + listFiles.length, 2);
                                            int i = 0;
                                            for (i = listFiles.length - 1; i >= 0; i--) {
                                                if (listFiles[i].delete()) {
                                                    DebugLog.log("NewAssetsScanOptionsDialog", "SYNCER - Signature - Image deleted : " , 2);
                                                } else {
                                                    DebugLog.log("NewAssetsScanOptionsDialog", "SYNCER - Signature - Image Not deleted : " , 2);
                                                }
                                                listFiles[i] = null;
                                            }

                                        } else {
                                            DebugLog.log("NewAssetsScanOptionsDialog", "Bill Image Count = 0", 2);
                                        }
                                    } else {
                                        DebugLog.log("NewAssetsScanOptionsDialog", "No images found.", 2);
                                    }
                                    // Progress is hidden here, but the submit started in finally
                                    // shows it again.
                                    showProgress(false, 1044);
                                    showToast(uploadResponse.getMessage());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                } catch (Exception e){
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","e2 exception = "+e.toString());
                                }
                                finally {
                                    try {
                                        imageCaptured = false;
                                        // A non-null builder marks an open popup; the paths that
                                        // close a popup set it to null.
                                        if (imageDialogBuilder != null) {
                                            imageDialog.dismiss();
                                            imageDialogBuilder = null;
                                        }
                                        if (otpDialogBuilder != null) {
                                            otpDialog.dismiss();
                                            otpDialogBuilder = null;
                                        }
                                        // submitMode 1 came from the confirmation button and
                                        // submits the scanned data. Otherwise the quantity list in
                                        // assets is sent.
                                        if (submitMode.equalsIgnoreCase("1")) {
                                            submitAssetData(tripId, customerId, assetFrom, clientId);
                                        } else {
                                            submitFssaiData(customerId, tripId, assets, assetFrom, clientId);
                                        }
                                    } catch (Exception e){
                                            e.printStackTrace();
                                    }
                                }
                            } else {
                                // A non-success upload shows the server message and stops the
                                // chain; the popup stays open for another try.
                                showProgress(false, 1044);
                                showToast(uploadResponse.getMessage());
                            }
                        } catch (Exception e) {
                            // Parsing or handling errors hide progress and show a generic retry
                            // message.
                            e.printStackTrace();
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","FILE123 -> " + fileName + " -> Exception = " + e.toString());
                            showProgress(false, 1044);
                            showToast("Something went wrong.Please try again later.");
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","FILE -> " + fileName + " -> Exception = " + t.toString());
                            showProgress(false, 1045);
                            // Timeouts and unknown hosts get a connection toast. Cancelled
                            // requests are only logged, and any other failure gets a generic
                            // toast.
                            if ((t instanceof SocketTimeoutException) || (t instanceof UnknownHostException)) {
                                showToast("Please check your internet connection.");
                            } else {
                                if (ViewUtils.isRequestCancelled(t)) {
                                    FileLogger.logMessage("UploadCapturedAssetImage cancelled " + CertPinnedClient.useTimeout);
                                } else {
                                    showToast("Something went wrong.");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                return;
            }
            try {
                // Reached only when the file is missing: logs the name and hides the progress
                // dialog.
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","UploadCapturedAssetImage() - file does not exists, return - fileName : " + fileName);
                showProgress(false, 300);
            } catch (Exception e) {
                e.printStackTrace();
                showProgress(false, 31);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns every entry of the asset images folder, files and subfolders alike, and logs the
     * file names. If the folder cannot be listed, listFiles gives null, the copy throws and the
     * method returns null.
     */
    public ArrayList<File> getCapturedImageFiles() {
        try {
            final File folder = new File(AppCommon.getAssetImagesDir());
            File[] listOfFiles = folder.listFiles();
            ArrayList<File> fileArrayList = new ArrayList<>(Arrays.asList (listOfFiles));
            for (int i = 0; i < listOfFiles.length; i++) {
                if (listOfFiles[i].isFile()) {
                    FileLogger.logToFileOnly("GetAssetImageNames","GetAssetFileNames ..."+listOfFiles[i].getName());
                }
            }
            return fileArrayList;
        } catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds a 10-second animation set that moves progressRing's progress from 0 to 1 with
     * ease-in-out timing and keeps ringColor at ringcolour through an ARGB evaluator. Both parts
     * play together. Returns null if building throws.
     */
    private Animator createRingAnimation() {
        try{
            DebugLog.log("NewAssetsScanOptionsDialog", "prepareStyle2Animation called ", 3);
            AnimatorSet animator = new AnimatorSet();
            ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(progressRing, "progress", 0f, 1f);
            progressAnimator.setDuration(animationDuration);
            progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            ObjectAnimator progressAnimator1 = ObjectAnimator.ofInt(progressRing, "ringColor",
                    new int[]{getResources().getColor(R.color.ringcolour), getResources().getColor(R.color.ringcolour)});
            progressAnimator1.setEvaluator(new ArgbEvaluator());
            progressAnimator1.setDuration(animationDuration);
            progressAnimator1.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animation) {
                    DebugLog.log("NewAssetsScanOptionsDialog", "currentAnimation onAnimationCancel called", 3);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    try{
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","currentAnimation onAnimationEnd called");
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    DebugLog.log("NewAssetsScanOptionsDialog", "currentAnimation onAnimationRepeat called", 3);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    DebugLog.log("NewAssetsScanOptionsDialog", "currentAnimation onAnimationStart called", 3);
                }
            });
            // playTogether starts both animators at once, so the progress sweep and the colour run
            // share the same 10 s.
            animator.playTogether(progressAnimator, progressAnimator1);
            return animator;
        } catch (Exception e){
            e.printStackTrace();
            DebugLog.log("NewAssetsScanOptionsDialog", "Exception in prepareStyle2Animation  ", 3);
        }
        return null;
    }

    /**
     * Posts the toast to the activity's main looper so it can be called from any thread. It does
     * nothing when the fragment is detached or the activity is finishing.
     */
    public void showToast(final String message) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Handler handler = new Handler(getActivity().getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The empty-string prefix turns a null message into the text null
                            // instead of failing.
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_LONG).show();
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * One-shot 30-second timer; the tick interval equals the duration and onTick is empty.
     * onFinish sets failureCount to 3 and opens the switch-mode dialog. Each start() call
     * elsewhere restarts the countdown from the full 30 s.
     */
    public void startTimer(){
        countDownTimer = new CountDownTimer(30000, 30000) {

            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog"," Timer is over... ");
                isTimerPaused = false;
                // Jumps the failure count straight to the threshold so a stalled scan is treated
                // like three failures.
                failureCount = 3;
                showSwitchModeDialog();
                countDownTimer.cancel();
            }
        }.start();
    }

    //Request Handling

    public void callAssetDetailsApi(final String sTripId, final String sCustomerId, final String assetStatus, final String assetFlowVia, final String assetId, final String assetAction, final String sClientId) {
        // Fetches one page of asset details. The argument named assetStatus is the tab status (0
        // pending, 1 scanned, empty for a search). assetFlowVia carries prev, next or empty,
        // assetId is 1 for paging and 0 otherwise, and assetAction holds a searched asset id. The
        // stored page counter is sent and the reply's counter is saved.
        try {

            try {
                showProgress(true, 9);
                // The device id falls back to NONE. The other request fields come from the
                // session, app version and last known location.
                String deviceIMEI = AppCommon.getInstance().readStringOrImei(getContext(), "DeviceIMEI", "NONE");
                String deviceToken = AppCommon.getInstance().loadSessionId(getContext());
                String StartTimeOfReq = "" + AppCommon.getInstance().getLastSyncTime();
                String key = "AssetDetailsPageCounter-"+sCustomerId+"-"+sTripId;
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "AssetDetailsPageCounter is - "+key);
                // prefs must be non-null here; onCreateView sets it.
                String pageCounterValue = prefs.getString(key, "");
                String requestData = JsonRequestDataCreator.getInstance().buildAssetDetailsRequest(UserSession.getInstance().getUserName(getContext()), StartTimeOfReq, AppCommon.getInstance().getAppVersion(getContext()), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sTripId, sCustomerId,assetStatus, pageCounterValue, assetFlowVia, assetAction, deviceToken, sClientId);
                // A null request body from the builder ends the call with progress hidden and a
                // toast.
                if (requestData == null) {
                    showProgress(false, 10);
                    showToast("Cannot process asset details.");
                    return;
                }
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                // Hex HMAC-SHA256 signature computed from the specific_road string and this exact
                // request body, which is then sent unchanged.
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);


                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getUserAgent(getContext());

                showProgress(true, 10);
                // Retrofit delivers onResponse and onFailure on the main thread on Android, so the
                // callbacks touch views directly.
                SafeRetrofitClient.getInstance().getApi().getAssetDetails(genericRoad, signature,contentType, acceptHeader, userAgent, requestData).enqueue(new Callback<String>() {
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "GetAssetDetailsServerCall RESPONSE -> " + response.body());
                            Gson gson = new Gson();
                            // A non-2xx reply has a null body, so parsing yields null and the
                            // status check throws into the catch below.
                            AssetDetailsResponse assetDetailsResponse = gson.fromJson(response.body(), new TypeToken<AssetDetailsResponse>() {}.getType());
                            if (assetDetailsResponse.getStatus().equalsIgnoreCase("success")) {
                                try{
                                    // Saves the counter first, so the next prev or next request
                                    // sends the position of this page.
                                    savePageCounter(sCustomerId,sTripId,assetDetailsResponse.getPageCounter());
                                    // A paging reply updates the open popup's controls and list in
                                    // place. Any other reply opens a new popup with this page.
                                    if (assetId.equalsIgnoreCase("1")){
                                        updatePageNavigation(assetDetailsResponse.getHasPrev(),assetDetailsResponse.getHasNext(),prevLayout,nextLayout,prevNextLayout,sCustomerId,sTripId);
                                        if (inventoryAdapter != null){
                                            inventoryAdapter.updateItems(assetDetailsResponse.getAssetList());
                                        }
                                    } else {
                                       showAssetDetailsDialog(assetDetailsResponse.getAssetList(),assetStatus,assetDetailsResponse.getHasPrev(),assetDetailsResponse.getHasNext(),sTripId,sCustomerId,sClientId);
                                    }
                                } catch (Exception e){
                                    e.printStackTrace();
                                } finally {
                                    showProgress(false, 19);
                                }
                            } else {
                                showProgress(false, 19);
                                // A force-checkout status code hands control to AppCommon with the
                                // server message and stops here.
                                if (assetDetailsResponse.getStatusCode().equalsIgnoreCase(AppCommon.forceCheckoutStatusCode)) {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(assetDetailsResponse.getStatusCode(), getContext(), assetDetailsResponse.getMessage(), 4);
                                    return;
                                }
                                showToast("" + assetDetailsResponse.getMessage());
                                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","GetAssetDetailsServerCall - "+assetDetailsResponse.getMessage());
                            }
                        } catch (Exception e) {
                            // Parsing or handling errors hide progress and show the exception text
                            // in a toast.
                            showProgress(false, 12);
                            showToast("GetAssetDetailsServerCall Response parsing error: " + e.toString());
                            e.printStackTrace();
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","GetAssetDetailsServerCall call - excep : " + e.toString());
                        }
                    }

                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            showProgress(false, 13);
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","GetAssetDetailsServerCall FAILURE -> " + t.toString());
                            // Timeouts and unknown hosts get a connection toast. Cancelled
                            // requests are only logged, and anything else gets a generic toast.
                            if ((t instanceof java.net.SocketTimeoutException) || (t instanceof java.net.UnknownHostException)) {
                                showToast("Please check your internet connection !!!");
                                return;
                            }
                            if (ViewUtils.isRequestCancelled(t)) {
                                FileLogger.logMessage("GetAssetDetailsServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Something went wrong !!!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","GetAssetDetailsServerCall Excep : " + e.toString());
                        }
                    }
                });
            } catch (Exception e2) {
                e2.printStackTrace();
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","GetAssetDetailsServerCall Main Excep : " + e2.toString());
            }
        } finally {
        }
    }

    /**
     * Sends one scanned id with its damage flag. Success replaces scannedAssets with the server's
     * list and shows it on the current tab; a failure reply or a network failure that was not
     * cancelled adds to failureCount. The finally block runs as soon as the request is queued: it
     * resumes the camera, restarts a stopped timer and resets the flow buttons.
     */
    public void validateScannedAsset(String sTripId, String sCustomerId, String assetId, String isDamaged, String clientId) {
        try {

            try {
                showProgress(true, 9);
                String deviceIMEI = AppCommon.getInstance().readStringOrImei(getContext(), "DeviceIMEI", "NONE");
                String deviceToken = AppCommon.getInstance().loadSessionId(getContext());
                String StartTimeOfReq = "" + AppCommon.getInstance().getLastSyncTime();
                // The damage flag 1 or 0 goes into the request next to the scanned id.
                String requestData = JsonRequestDataCreator.getInstance().buildValidateScannedAssetRequest(UserSession.getInstance().getUserName(getContext()), StartTimeOfReq, AppCommon.getInstance().getAppVersion(getContext()), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sTripId, sCustomerId, assetId, isDamaged, deviceToken,clientId);
                if (requestData == null) {
                    showProgress(false, 10);
                    showToast("Cannot process asset validation.");
                    return;
                }
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getUserAgent(getContext());

                showProgress(true, 10);
                // The same headers and signature scheme as the other calls, for the validation
                // endpoint.
                SafeRetrofitClient.getInstance().getApi().validateScannedAsset(genericRoad, signature, contentType, acceptHeader, userAgent, requestData).enqueue(new Callback<String>() {
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "ValidateScannedAssetServerCall RESPONSE -> " + response.body());
                            Gson gson = new Gson();
                            AssetDataResponse assetDataResponse = gson.fromJson(response.body(), new TypeToken<AssetDataResponse>() {
                            }.getType());
                            if (assetDataResponse.getStatus().equalsIgnoreCase("success")) {

                                try {
                                    showToast("" + assetDataResponse.getMessage());
                                    // Empties the previous list object before the field points at
                                    // the server's list.
                                    if (scannedAssets != null){
                                        scannedAssets.clear();
                                    }
                                    scannedAssets = assetDataResponse.getAssetList();
                                    // The new list is shown on whichever tab is active, with the
                                    // matching adapter type.
                                    if (isPendingTab){
                                        if (assetListAdapter != null){
                                            assetListAdapter.updateAssets(scannedAssets,"pending");
                                        }
                                    } else if (isScannedTab){
                                        if (assetListAdapter != null){
                                            assetListAdapter.updateAssets(scannedAssets,"scanned");
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    showProgress(false, 19);
                                }
                            } else {
                                showProgress(false, 19);
                                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","failure_count here is  - "+failureCount);
                                // Example: after three failed validations the count is 3 and the
                                // dialog opens. Only that dialog's buttons reset it, so a fourth
                                // failure before then gives 4 and no new dialog.
                                failureCount+=1;
                                if (failureCount == 3){
                                    showSwitchModeDialog();
                                }
                                // The failure is counted before the force-checkout check, so a
                                // force checkout also adds to failureCount.
                                if (assetDataResponse.getStatusCode().equalsIgnoreCase(AppCommon.forceCheckoutStatusCode)) {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(assetDataResponse.getStatusCode(), getContext(), assetDataResponse.getMessage(), 4);
                                    return;
                                }

                                showToast(""+assetDataResponse.getMessage());
                                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","ValidateScannedAssetServerCall - "+assetDataResponse.getMessage());
                            }
                        } catch (Exception e) {
                            showProgress(false, 12);
                            showToast("ValidateScannedAssetServerCall Response parsing error: " + e.toString());
                            e.printStackTrace();
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","ValidateScannedAssetServerCall call - excep : " + e.toString());
                        }
                    }

                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            // Cancelled requests do not add to failureCount.
                            if (!ViewUtils.isRequestCancelled(t)){
                                failureCount+=1;
                                if (failureCount == 3){
                                    showSwitchModeDialog();
                                }
                            }

                            showProgress(false, 13);
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","ValidateScannedAssetServerCall FAILURE -> " + t.toString());
                            // A connection failure shows its toast and skips the generic message
                            // below.
                            if ((t instanceof java.net.SocketTimeoutException) || (t instanceof java.net.UnknownHostException)) {
                                showToast("Please check your internet connection !!!");
                                return;
                            }
                            if (ViewUtils.isRequestCancelled(t)) {
                                FileLogger.logMessage("ValidateScannedAssetServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Something went wrong !!!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","ValidateScannedAssetServerCall Excep : " + e.toString());
                        }
                    }
                });
            } catch (Exception e2) {
                e2.printStackTrace();
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","ValidateScannedAssetServerCall Main Excep : " + e2.toString());
            }
        } finally {
            // Runs right after the request is queued, not after its reply, so scanning resumes
            // while validation is still in flight.
            if (barcodeView != null){
                barcodeView.resume();
                if (countDownTimer != null && isTimerPaused == false){
                    isTimerPaused = true;
                    countDownTimer.start();
                }
            }
            // Damage mode lasts for one scan: the buttons return to normal styling and
            // isDamageFlow to false.
            try {
                if (normalFlowButton != null){
                    normalFlowButton.setBackgroundResource(R.drawable.round_blue_button);
                    normalFlowButton.setTextColor(Color.parseColor("#ffffff"));
                    damageFlowButton.setBackgroundResource(R.drawable.round_grey_button);
                    damageFlowButton.setTextColor(Color.parseColor("#000000"));
                    isDamageFlow = false;
                }
            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Asks the server to send the OTP again. Success shows the server message. The OTP-retry
     * status code switches to the photo popup with the same flow parameters, and force checkout
     * hands control to AppCommon.
     */
    public void callResendOtpApi(final String sTripId, final String sCustomerId, final String sMobile, final String assetFrom, final ArrayList<AssetItem> assets, final String submitMode, final String clientId) {
        try {
            showProgress(true, 9);
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String deviceToken = AppCommon.getInstance().loadSessionId(getActivity());
            String StartTimeOfReq = "" + AppCommon.getInstance().getLastSyncTime();
            // The request carries trip, customer and session data; the mobile number is checked by
            // the caller but not sent.
            String requestData = JsonRequestDataCreator.getInstance().buildResendAssetOtpRequest(UserSession.getInstance().getUserName(getActivity()), StartTimeOfReq, AppCommon.getInstance().getAppVersion(getActivity()), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sTripId, sCustomerId, deviceToken,clientId);
            if (requestData == null) {
                showProgress(false, 10);
                showToast("Cannot process ResendOtpServerCall.");
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);

            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getUserAgent(getActivity());

            showProgress(true, 10);
            SafeRetrofitClient.getInstance().getApi().resendAssetOtp(genericRoad, signature, contentType, acceptHeader, userAgent, requestData).enqueue(new Callback<String>() {
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","ResendOtpServerCall RESPONSE -> " + response.body());
                        Gson gson = new Gson();
                        ConfirmationResponse confirmationResponse = gson.fromJson(response.body(), new TypeToken<ConfirmationResponse>() {}.getType());
                        if (confirmationResponse.getStatus().equalsIgnoreCase("success")) {
                            try {
                                showToast("" + confirmationResponse.getMessage());
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                showProgress(false, 19);
                            }
                            // A success ends here; the OTP popup stays open for the new code.
                            return;
                        }
                        showProgress(false, 19);
                        if (confirmationResponse.getStatusCode().equalsIgnoreCase(AppCommon.forceCheckoutStatusCode)) {
                            AppCommon.getInstance().forceCheckoutProcessOrder(confirmationResponse.getStatusCode(), getContext(), confirmationResponse.getMessage(), 4);
                            return;
                        } else if (confirmationResponse.getStatusCode().equalsIgnoreCase(AppCommon.otpRetryStatusCode)) {
                            try {
                                showToast(""+confirmationResponse.getMessage());
                                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","Resend otp error - "+confirmationResponse.getStatusCode());
                                showImageDialog(sTripId,sCustomerId,assetFrom,assets,submitMode,clientId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(""+confirmationResponse.getMessage());
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","ResendOtpServerCall - "+confirmationResponse.getMessage());
                        }
                    } catch (Exception e2) {
                        showProgress(false, 12);
                        showToast("ResendOtpServerCall Response parsing error: " + e2.toString());
                        e2.printStackTrace();
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","ResendOtpServerCall call - excep : " + e2.toString());
                    }
                }

                // Network failures only hide progress and show a toast; the OTP popup stays open.
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        showProgress(false, 13);
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","ResendOtpServerCall FAILURE -> " + t.toString());
                        if ((t instanceof java.net.SocketTimeoutException) || (t instanceof java.net.UnknownHostException)) {
                            showToast("Please check your internet connection !!!");
                            return;
                        }
                        if (ViewUtils.isRequestCancelled(t)) {
                            FileLogger.logMessage("ResendOtpServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Something went wrong !!!");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","ResendOtpServerCall Excep : " + ex.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to skip asset collection for this trip and customer. On success it may set
     * IsValidateGeofence, then its finally block stops the camera and timer and dismisses the
     * dialog, even if the toast or preference step throws.
     */
    public void skipValtaVia(String sTripId, String sCustomerId, String sClientId, String aAssetFrom) {
        try {

            try {
                showProgress(true, 9);
                String deviceIMEI = AppCommon.getInstance().readStringOrImei(getContext(), "DeviceIMEI", "NONE");
                String deviceToken = AppCommon.getInstance().loadSessionId(getContext());
                String StartTimeOfReq = "" + AppCommon.getInstance().getLastSyncTime();
                String requestData = JsonRequestDataCreator.getInstance().buildSkipValtaViaRequest(UserSession.getInstance().getUserName(getContext()), StartTimeOfReq, AppCommon.getInstance().getAppVersion(getContext()), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sTripId, sCustomerId, deviceToken, sClientId);
                if (requestData == null) {
                    showProgress(false, 10);
                    showToast("Cannot process SkipValtaViaData");
                    return;
                }
                // Resources are read through getContext here, which needs the fragment to be
                // attached when the button is pressed.
                String genericRoad = getContext().getResources().getString(R.string.generic_road);
                String specificRoad = getContext().getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);

                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getUserAgent(getContext());

                showProgress(true, 10);
                SafeRetrofitClient.getInstance().getApi().skipValtaVia(genericRoad, signature,contentType, acceptHeader, userAgent, requestData).enqueue(new Callback<String>() {
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "SkipValtaViaServerCall RESPONSE -> " + response.body());
                            Gson gson = new Gson();
                            SkipAssetResponse skipAssetResponse = gson.fromJson(response.body(), new TypeToken<SkipAssetResponse>() {}.getType());
                            if (skipAssetResponse.getStatus().equalsIgnoreCase("success")) {
                                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","SkipValtaViaServerCall RESPONSE success-> ");
                                try {

                                    showToast(skipAssetResponse.getMessage());
                                    // The geofence flag becomes yes unless the dialog came from
                                    // Asset Button or End_Trip.
                                    if (!aAssetFrom.equalsIgnoreCase("Asset Button") && !aAssetFrom.equalsIgnoreCase("End_Trip")) {
                                        prefs.edit().putString("IsValidateGeofence", "yes").apply();
                                        prefs.edit().commit();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    showProgress(false, 19);
                                    FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","SkipValtaViaServerCall RESPONSE finally-> ");
                                    try {
                                        if (barcodeView != null) {
                                            barcodeView.pause();
                                        }
                                        if (countDownTimer != null) {
                                            isTimerPaused = false;
                                            countDownTimer.cancel();
                                        }
                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }

                                    try {
                                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "SkipValtaViaServerCall RESPONSE m_DialogValtaVia.dismiss() ");
                                            dismiss();

                                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "SkipValtaViaServerCall RESPONSE m_DialogValtaVia != null");

                                    } catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                // A non-success reply leaves the dialog open, with camera and
                                // timer still stopped from the button press.
                                showProgress(false, 19);
                                if (skipAssetResponse.getStatusCode().equalsIgnoreCase(AppCommon.forceCheckoutStatusCode)) {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(skipAssetResponse.getStatusCode(), getContext(), skipAssetResponse.getMessage(), 4);
                                    return;
                                }
                                showToast("" + skipAssetResponse.getMessage());
                                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "SkipValtaViaServerCall - " + skipAssetResponse.getMessage());
                            }
                        } catch (Exception e) {
                            showProgress(false, 12);
                            showToast("SkipValtaViaServerCall Response parsing error: " + e.toString());
                            e.printStackTrace();
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","SkipValtaViaServerCall call - excep : " + e.toString());
                        }
                    }

                    // Failures leave the dialog open; only progress is hidden and a toast shown.
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            showProgress(false, 13);
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","SkipValtaViaServerCall FAILURE -> " + t.toString());
                            if ((t instanceof java.net.SocketTimeoutException) || (t instanceof java.net.UnknownHostException)) {
                                showToast("Please check your internet connection !!!");
                                return;
                            }
                            if (ViewUtils.isRequestCancelled(t)) {
                                FileLogger.logMessage("SkipValtaViaServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Something went wrong !!!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","SkipValtaViaServerCall Excep : " + e.toString());
                        }
                    }
                });
            } catch (Exception e2) {
                e2.printStackTrace();
                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","SkipValtaViaServerCall Main Excep : " + e2.toString());
            }
        } finally {

        }
    }

    /**
     * Starts the submit chain. It sends trip, customer and an adhoc flag. A success reply with
     * otpRequired 1 opens the OTP popup with the merchant mobile; the confirmation-retry status
     * code opens the photo popup instead. assets and submitMode are carried through to the final
     * submit step.
     */
    public void callConfirmationApi(final String sTripId, final String sCustomerId, final String assetFrom, final String isFromAdhoc, ArrayList<AssetItem> assets, final String submitMode, String clientId) {
        try {
            showProgress(true, 9);
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getContext(), "DeviceIMEI", "NONE");
            String deviceToken = AppCommon.getInstance().loadSessionId(getContext());
            String StartTimeOfReq = "" + AppCommon.getInstance().getLastSyncTime();
            // adhoc is 1 only when isFromAdhoc equals Adhoc, ignoring case. isFromAdhoc must be
            // non-null, or the outer catch ends the call.
            String adhoc = "0";
            if (isFromAdhoc.equalsIgnoreCase("Adhoc")) {
                adhoc = "1";
            }
            String requestData = JsonRequestDataCreator.getInstance().buildConfirmationDataRequest(UserSession.getInstance().getUserName(getContext()), StartTimeOfReq, AppCommon.getInstance().getAppVersion(getContext()), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sTripId,sCustomerId,adhoc, deviceToken,clientId);
            if (requestData == null) {
                showProgress(false, 10);
                showToast("Cannot process asset details.");
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);

            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getUserAgent(getContext());

            showProgress(true, 10);
            // getConfirmationData also receives the session token as its own argument besides the
            // signed body.
            SafeRetrofitClient.getInstance().getApi().getConfirmationData(genericRoad, signature, contentType, acceptHeader, userAgent, deviceToken, requestData).enqueue(new Callback<String>() {
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","GetConfirmationDataServerCall RESPONSE -> " + response.body());
                        Gson gson = new Gson();
                        ConfirmationResponse confirmationResponse = gson.fromJson(response.body(), new TypeToken<ConfirmationResponse>() {}.getType());
                        if (confirmationResponse.getStatus().equalsIgnoreCase("success")) {
                            try {
                                // Success with otpRequired other than 1 only hides progress; no
                                // further step starts from here.
                                if (confirmationResponse.getOtpRequired().equalsIgnoreCase("1")) {
                                    showOtpDialog(sTripId,sCustomerId,confirmationResponse.getMobileNumber(),assetFrom,assets,submitMode,clientId);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                showProgress(false, 19);
                            }
                            return;
                        }
                        showProgress(false, 19);
                        if (confirmationResponse.getStatusCode().equalsIgnoreCase(AppCommon.forceCheckoutStatusCode)) {
                            AppCommon.getInstance().forceCheckoutProcessOrder(confirmationResponse.getStatusCode(), getContext(), confirmationResponse.getMessage(), 4);
                            return;
                        } else if (confirmationResponse.getStatusCode().equalsIgnoreCase(AppCommon.confirmationRetryStatusCode)) {
                            // The retry code shows the server message and moves straight to photo
                            // proof, skipping the OTP.
                            try {
                                showToast("" + confirmationResponse.getMessage());
                                FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","GetConfirmationDataServerCall error - "+confirmationResponse.getStatusCode());
                                showImageDialog(sTripId,sCustomerId,assetFrom,assets,submitMode,clientId);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast("" + confirmationResponse.getMessage());
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","GetConfirmationDataServerCall - "+confirmationResponse.getMessage());
                        }
                    } catch (Exception e2) {
                        showProgress(false, 12);
                        showToast("GetConfirmationDataServerCall Response parsing error: " + e2.toString());
                        e2.printStackTrace();
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","GetConfirmationDataServerCall call - excep : " + e2.toString());
                    }
                }

                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        showProgress(false, 13);
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","GetConfirmationDataServerCall FAILURE -> " + t.toString());
                        if ((t instanceof java.net.SocketTimeoutException) || (t instanceof java.net.UnknownHostException)) {
                            showToast("Please check your internet connection !!!");
                            return;
                        }
                        if (ViewUtils.isRequestCancelled(t)) {
                            FileLogger.logMessage("GetConfirmationDataServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Something went wrong !!!");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","GetConfirmationDataServerCall Excep : " + ex.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","GetConfirmationDataServerCall Main Excep : " + e.toString());
        }
    }

    /**
     * Checks the entered OTP. On success it may set IsValidateGeofence and opens the photo popup,
     * so a photo upload follows a verified OTP too.
     */
    public void verifyAssetOtp(String otp, String sTripId, String sCustomerId, String assetFrom, ArrayList<AssetItem> assets, String submitMode, String clientId) {
        try {
            showProgress(true, 9);
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String deviceToken = AppCommon.getInstance().loadSessionId(getActivity());
            String StartTimeOfReq = "" + AppCommon.getInstance().getLastSyncTime();
            // The four-character OTP goes into the request with trip, customer and session data.
            String requestData = JsonRequestDataCreator.getInstance().buildVerifyAssetOtpRequest(UserSession.getInstance().getUserName(getActivity()), StartTimeOfReq, AppCommon.getInstance().getAppVersion(getActivity()), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sTripId, sCustomerId, otp, deviceToken,clientId);
            if (requestData == null) {
                showProgress(false, 10);
                showToast("Cannot process VerifyAssetOtp.");
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);

            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getUserAgent(getActivity());

            showProgress(true, 10);
            SafeRetrofitClient.getInstance().getApi().verifyAssetOtp(genericRoad, signature, contentType, acceptHeader, userAgent, requestData).enqueue(new Callback<String>() {
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","VerifyAssetOtp RESPONSE -> " + response.body());
                        Gson gson = new Gson();
                        ConfirmationResponse confirmationResponse = gson.fromJson(response.body(), new TypeToken<ConfirmationResponse>() {}.getType());
                        if (confirmationResponse.getStatus().equalsIgnoreCase("success")) {
                            try {
                                showToast("" + confirmationResponse.getMessage());
                                // Same rule as skipValtaVia: the flag is set unless the dialog
                                // came from Asset Button or End_Trip.
                                if (!assetFrom.equalsIgnoreCase("Asset Button") && !assetFrom.equalsIgnoreCase("End_Trip")) {
                                    prefs.edit().putString("IsValidateGeofence", "yes").apply();
                                    prefs.edit().commit();
                                }
                                // Opening the photo popup here continues the chain;
                                // uploadCapturedImage later closes this OTP popup.
                                showImageDialog(sTripId,sCustomerId,assetFrom,assets,submitMode,clientId);

                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                showProgress(false, 19);
                            }
                            return;
                        }
                        showProgress(false, 19);
                        // A failure reply keeps the OTP popup open so the user can retry or
                        // resend.
                        if (confirmationResponse.getStatusCode().equalsIgnoreCase(AppCommon.forceCheckoutStatusCode)) {
                            AppCommon.getInstance().forceCheckoutProcessOrder(confirmationResponse.getStatusCode(), getContext(), confirmationResponse.getMessage(), 4);
                            return;
                        }
                        showToast("" + confirmationResponse.getMessage());
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","VerifyAssetOtp - "+confirmationResponse.getMessage());
                    } catch (Exception e2) {
                        showProgress(false, 12);
                        showToast("VerifyAssetOtp Response parsing error: " + e2.toString());
                        e2.printStackTrace();
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","VerifyAssetOtp call - excep : " + e2.toString());
                    }
                }

                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        showProgress(false, 13);
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","VerifyAssetOtp FAILURE -> " + t.toString());
                        if ((t instanceof java.net.SocketTimeoutException) || (t instanceof java.net.UnknownHostException)) {
                            showToast("Please check your internet connection !!!");
                            return;
                        }
                        if (ViewUtils.isRequestCancelled(t)) {
                            FileLogger.logMessage("VerifyAssetOtp cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Something went wrong !!!");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","VerifyAssetOtp Excep : " + ex.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Final submit for the quantity path. It sends the items as JSON from buildAssetJson with
     * validate 1. Success dismisses the dialog and, for End_Trip, passes merchantDataList on.
     * Every reply and failure ends by hiding progress in finally.
     */
    public void submitFssaiData(final String sCustomerId, final String sTripId, final ArrayList<AssetItem> assetLists, String assetFrom, String clientId) {
        try {
            String token = AppCommon.getInstance().loadSessionId(getActivity());
            String userId = UserSession.getInstance().getUserName(getActivity());
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String StartTimeOfReq = "" + AppCommon.getInstance().getLastSyncTime();
            // For example, a list of one item named Crate with quantity 3 is sent as
            // [{"name":"Crate","quantity":"3"}].
            String assetList = buildAssetJson(assetLists);
            String validate = "1";
            String requestString = JsonRequestDataCreator.getInstance().buildSubmitAssetRequest(userId, StartTimeOfReq, AppCommon.getInstance().getAppVersion(getActivity()), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), validate, token, sCustomerId, sTripId, assetList, clientId);
            // Progress appears only after the request string is built.
            showProgress(true, 5);

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getUserAgent(getContext().getApplicationContext());
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestString);
            SafeRetrofitClient.getInstance().getApi().submitFssaiData(genericRoad, signature,contentType,acceptHeader,userAgent, requestString).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "SubmitAssestData RESPONSE DATA -> " + response.body());
                        Gson gson = new Gson();
                        MessageResponse messageResponse = gson.fromJson(response.body(), new TypeToken<MessageResponse>() {}.getType());
                        if (messageResponse != null) {
                            // Unlike the other replies, status is compared here with equals, so
                            // case matters.
                            if (messageResponse.getStatus().equals("success")) {
                                showToast("Assets collected Successfully.");
                                try {
                                    dismiss();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                                // Only the End_Trip path passes the merchant list on after a
                                // successful submit.
                                if (assetFrom.equalsIgnoreCase("End_Trip")) {
                                    if (merchantDataList != null) {
                                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "m_merchantDataList in rider main- " + merchantDataList.size());
                                        merchantNavigator.updateMerchants(getActivity(), merchantDataList,sCustomerId,"End_Trip");
                                    }
                                }
                            } else {
                                // Force checkout passes -1 as the last argument here, where the
                                // other calls pass 4.
                                if (messageResponse.getStatusCode().equalsIgnoreCase(AppCommon.forceCheckoutStatusCode)) {
                                    if (messageResponse.getStatusCode().equalsIgnoreCase(AppCommon.forceCheckoutStatusCode)) {
                                        AppCommon.getInstance().forceCheckoutProcessOrder(messageResponse.getStatusCode(), getContext(), messageResponse.getMessage(), -1);
                                        return;
                                    }
                                }
                                showToast(messageResponse.getMessage());
                            }
                        } else {
                            // A body that parses to null gets its own retry toast.
                            showToast("Response is null, please retry !!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgress(false, 8);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "SubmitAssestData exception -" + t.toString());
                        if ((t instanceof SocketTimeoutException) || (t instanceof UnknownHostException)) {
                            showToast("Please check you internet connection.");
                        } else {
                            if (ViewUtils.isRequestCancelled(t)) {
                                FileLogger.logMessage("SubmitAssestData cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Something went wrong.");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgress(false, 8);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","getFSSAIRiderIdData Exception call  : " + e.toString());
        }
    }

    /**
     * Final submit for the scanned path. It sends trip, customer, client and session data but no
     * item list. Success dismisses the dialog and, for End_Trip, passes the merchant list on. The
     * finally block hides progress after every reply.
     */
    public void submitAssetData(String sTripId, String sCustomerId, String assetForm, final String clientId) {
        try {
            showProgress(true, 9);
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String deviceToken = AppCommon.getInstance().loadSessionId(getActivity());
            String StartTimeOfReq = "" + AppCommon.getInstance().getLastSyncTime();
            // The built request holds only identity, device and location fields besides trip,
            // customer and client.
            String requestData = JsonRequestDataCreator.getInstance().buildSubmitAssetDataRequest(UserSession.getInstance().getUserName(getActivity()), StartTimeOfReq, AppCommon.getInstance().getAppVersion(getActivity()), deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sTripId, sCustomerId, deviceToken,clientId);
            if (requestData == null) {
                showProgress(false, 10);
                showToast("Cannot process SubmitAssetData.");
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);

            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getUserAgent(getActivity());

            showProgress(true, 10);
            SafeRetrofitClient.getInstance().getApi().submitAssetData(genericRoad, signature, contentType, acceptHeader, userAgent, requestData).enqueue(new Callback<String>() {
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","SubmitAssetDataServercall RESPONSE -> " + response.body());
                        Gson gson = new Gson();
                        ConfirmationResponse confirmationResponse = gson.fromJson(response.body(), new TypeToken<ConfirmationResponse>() {
                        }.getType());
                        if (confirmationResponse.getStatus().equalsIgnoreCase("success")) {

                            try {

                                showToast("" + confirmationResponse.getMessage());
                                try {
                                    dismiss();
                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                                // assetForm is the assetFrom value passed down by
                                // uploadCapturedImage.
                                if (assetForm.equalsIgnoreCase("End_Trip")) {
                                    if (merchantDataList != null) {
                                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog", "m_merchantDataList in rider main- " + merchantDataList.size());
                                        merchantNavigator.updateMerchants(getActivity(), merchantDataList,sCustomerId,"End_Trip");
                                    }
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Progress is hidden here and again in finally; hiding twice only
                            // repeats the dismiss.
                            showProgress(false, 19);
                            if (confirmationResponse.getStatusCode().equalsIgnoreCase(AppCommon.forceCheckoutStatusCode)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(confirmationResponse.getStatusCode(), getContext(), confirmationResponse.getMessage(), 4);
                                return;
                            }
                            showToast("" + confirmationResponse.getMessage());
                            FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","SubmitAssetDataServercall - "+confirmationResponse.getMessage());
                        }
                    } catch (Exception e2) {
                        showProgress(false, 12);
                        showToast("SubmitAssetDataServercall Response parsing error: " + e2.toString());
                        e2.printStackTrace();
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","SubmitAssetDataServercall call - excep : " + e2.toString());
                    } finally {
                        showProgress(false, 19);
                    }
                }

                // Network failures leave the dialog open; only progress is hidden and a toast
                // shown.
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        showProgress(false, 13);
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","SubmitAssetDataServercall FAILURE -> " + t.toString());
                        if ((t instanceof java.net.SocketTimeoutException) || (t instanceof java.net.UnknownHostException)) {
                            showToast("Please check your internet connection !!!");
                            return;
                        }
                        if (ViewUtils.isRequestCancelled(t)) {
                            FileLogger.logMessage("SubmitAssetDataServercall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Something went wrong !!!");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        FileLogger.logToFileOnly("NewAssetsScanOptionsDialog","SubmitAssetDataServercall Excep : " + ex.toString());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
