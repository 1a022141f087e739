/*
 * Runs a two-step home-verification audit. In step one the user picks an area from a
 * server-fetched spinner and a rider from a searchable list. In step two the rider's details and a
 * map are shown, the user takes a chosen number of photos through a separate camera activity, and
 * then either saves the audit or rejects it with a reason. Each server exchange runs in an
 * AsyncTask whose blocking call writes a status code and error text to fields and puts the parsed
 * reply on the AppCommon singleton, and onPostExecute then reads those fields to update the UI.
 * The Yes and No buttons act on whatever label showStep last gave them. Photos upload one at a
 * time through a callback chain, and only after the last one does the save request go out,
 * carrying the first photo's EXIF location.
 */
package com.pridatro.drarotro.AuditModule.HomeVerificationAudit.Activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.engine.GlideException;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;

import errors.ViewUtils;
import response.UploadAttachmentResponse;

import model.AreaItem;
import model.CacheWriter;
import model.ImageClient;
import model.PageClient;
import model.PopupStore;
import model.RiderItem;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;


/* Home verification audit screen */
public class HomeVerificationActivity extends BaseActivity implements OnMapReadyCallback, View.OnClickListener
{
    //Area
    TextView areaTitle;
    /**
     * Area picker whose adapter wraps AppCommon's cacheWriter area list, so spinner position i is
     * list index i. Index 0 is always the "--SELECT--" row that fetchAreas inserts on success.
     */
    Spinner areaSpinner;
    ImageView areaArrow;

    TextView riderTitle;
    /**
     * Replaced on every rider fetch and on every clear. The search watcher filters whichever
     * adapter is current and checks for null, which covers the time before the first one exists.
     */
    RiderListAdapter riderAdapter;
    ListView riderListView;
    /**
     * Serves both as the rider search box and as the display of the chosen rider's name. Any text
     * set here, including by code, goes through the search watcher and refilters the list.
     */
    EditText riderEditText;
    ImageView riderCrossImage;

    /**
     * One tile per photo to be taken. Tile at 0-based position i stands for the file
     * <riderId>_HomeVerification_1_<i+1>.jpg in the home images directory.
     */
    GridView imageGrid;

    TextView numTitle;

    Button noButton;
    Button yesButton;

    SupportMapFragment mapFragment;
    InputMethodManager inputMethodManager;


    //Rider Details section
    TextView addressTitle;
    TextView addressText;

    // Layout
    Dialog progressDialog;

    RelativeLayout firstLayout;
    RelativeLayout secondLayout;

    // Toolbar
    TextView toolbarTitle;
    ImageView profileLogo;
    ImageView refreshIcon;

    /**
     * An empty id means the prompt row is selected. Such an id never starts a rider fetch, and the
     * Proceed check rejects it.
     */
    public String selectedAreaId;
    public String selectedAreaName;

    /**
     * Set by a click in the rider list, and cleared by the cross icon and by resetForm. It is also
     * the prefix of every photo file name used by the grid, the camera launch and uploadImage.
     */
    public String selectedRiderId;
    public String selectedRiderName;
    public String selectedRiderAddress;
    public String selectedRiderPhone;
    public String selectedRiderImage;
    TextView nameText;
    TextView addressTv;
    TextView phoneText;
    ImageView profileImage;

    /**
     * Set by the photo-count spinner. The Save click reads the spinner's selected item directly,
     * not this field.
     */
    public int photoCount;

    /**
     * Choices for the photo-count spinner. Both the selection listener and the Save click parse
     * the chosen string back to an int.
     */
    public String[] numOptionValues = {"1", "2", "3", "4", "5"};
    Spinner numOptions;
    ImageView noSpinnerArrow;
    CameraGridAdapter cameraAdapter;

    /**
     * Written by readPhotoLocation from the first photo's EXIF data and set to 0 when the tags are
     * missing or reading fails. When the reference is N or E but the value cannot be parsed,
     * parseGpsCoordinate returns null and the field holds null, which later reaches the save
     * request as the text "null".
     */
    Float photoLatitude;
    Float photoLongitude;

    public String TAG = HomeVerificationActivity.class.getSimpleName();

    /**
     * The button labels double as the screen's state. The Yes and No click handlers compare the
     * button's current text with these strings to choose between proceed or save, and between
     * close or reject.
     */
    public String proceedLabel = "PROCEED";
    public String closeLabel = "CLOSE";
    public String saveLabel = "SAVE";
    public String rejectLabel = "REJECT";
    String selectPrompt = "--SELECT--";

    /**
     * Written by fetchAreas on the background thread and read by AreaFetchTask.onPostExecute on
     * the main thread. The initial 0 is not in the failure list there, so it would be handled as
     * success.
     */
    private String areaError = "";
    private int areaStatus = 0;
    /**
     * Codes 1 to 5 are failures and 6 is success. The rider, save and rejection groups below use
     * the same numbering.
     */
    private final int areaResultNoResponse = 1;
    private final int areaResultServerError = 2;
    private final int areaResultNetworkError = 3;
    private final int areaResultException = 4;
    private final int areaResultOtherError = 5;
    private final int areaResultSuccess = 6;

    /**
     * Result fields for fetchRiders, read by RiderFetchTask.onPostExecute.
     */
    private String riderError = "";
    private int riderStatus = 0;
    private final int riderResultNoResponse = 1;
    private final int riderResultServerError = 2;
    private final int riderResultNetworkError = 3;
    private final int riderResultException = 4;
    private final int riderResultOtherError = 5;
    private final int riderResultSuccess = 6;

    /**
     * Result fields for saveAudit, read by SaveAuditTask.onPostExecute.
     */
    private String saveError = "";
    private int saveStatus = 0;
    private final int saveResultNoResponse = 1;
    private final int saveResultServerError = 2;
    private final int saveResultNetworkError = 3;
    private final int saveResultException = 4;
    private final int saveResultOtherError = 5;
    private final int saveResultSuccess = 6;

    /**
     * Builder for the exit dialog. It is set to null whenever that dialog is closed through one of
     * its buttons.
     */
    AlertDialog.Builder dialogBuilder = null;
    EventBus eventBus = EventBus.getDefault();

    BitmapFactory.Options bitmapOptions = null;

    /**
     * Listener kept in a field so that it is attached once, in setupListeners.
     */
    TextWatcher riderSearchWatcher;

    /**
     * Result fields for fetchRejectionReasons, read by RejectionReasonTask.onPostExecute.
     */
    private String rejectionError = "";
    private int rejectionStatus = 0;
    private final int rejectionResultNoResponse = 1;
    private final int rejectionResultServerError = 2;
    private final int rejectionResultNetworkError = 3;
    private final int rejectionResultException = 4;
    private final int rejectionResultOtherError = 5;
    private final int rejectionResultSuccess = 6;
    /**
     * One guard flag per task kind. doInBackground sets the flag around the blocking call and
     * skips the call if it is already set. onPostExecute returns early while the flag is set, but
     * its finally block still hides the progress dialog.
     */
    boolean areaTaskRunning = false;
    boolean riderTaskRunning = false;
    boolean saveTaskRunning = false;
    /**
     * Name of the file being uploaded in the current step of the upload chain. The success
     * callback reads it again for logging.
     */
    String uploadFileName;
    /**
     * Number of photos uploaded so far in the current save. The Save click resets it to 0 before
     * the chain starts, and each successful upload increments it.
     */
    int uploadCount = 0;
    private AlertDialog exitDialog = null;
    boolean rejectionTaskRunning = false;
    /**
     * Builder and dialog for the rejection reason list. showReasonDialog clears the old pair
     * before building new ones.
     */
    AlertDialog.Builder reasonDialogBuilder = null;
    AlertDialog reasonDialog = null;
    /**
     * Builder, dialog and view for the enlarged profile image, replaced on each call to
     * showImageDialog.
     */
    AlertDialog.Builder imageDialogBuilder = null;
    AlertDialog imageDialog = null;
    View imageDialogView = null;
    ImageView announcementCloseIcon;
    ImageView announcementImage;

    /** Set up bitmap decoding options with a sample size of 6.
     */
    public void initBitmapOptions() {
        // The options object is created once and then only has its sample size reset, so repeated
        // calls reuse it.
        if (bitmapOptions == null) {
            bitmapOptions = new BitmapFactory.Options();
        }
        // The decoder rounds a sample size down to a power of two, so 6 acts as 4: a 4000x3000
        // image decodes at about 1000x750.
        bitmapOptions.inSampleSize = 6;
    }

    /** Delete cached image files.
     */
    public void deleteCachedImages() {
        // Runs after a successful save so the next audit starts with an empty photo directory.
        // This matters because the Save check counts every file in that directory. A missing
        // directory makes listImageFiles throw, and the catch below absorbs it.
        try {
            ArrayList<File> imagesFiles = listImageFiles();
            for (int i = 0; i < imagesFiles.size(); i++) {
                // Entries are deleted one by one. A failed delete is not reported, and such a file
                // stays in the directory.
                if (imagesFiles.get(i).exists()) {
                    imagesFiles.get(i).delete();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * A coordinate of exactly 0 in either position counts as "no fix". That is also the default
     * showRiderLocation keeps when parsing fails, so (12.97, 0.0) is rejected and no marker is
     * drawn.
     */
    private boolean isValidLatLong(double latitude, double longitude) {
        // Because any zero is rejected, points on the equator or the prime meridian are also
        // treated as invalid.
        if(latitude== 0.0 || longitude== 0.0 || latitude== 0.0 || longitude== 0) {
            FileLogger.logToFileOnly(TAG, "ValidatetLatlong - latlong invalid");
            return false;
        }
        return true;
    }

    /**
     * Prepares the map and drops a marker at the device position held in AppCommon, the same
     * latitude and longitude strings sent with every request, not a position taken from the
     * selected rider. It is called from onMapReady each time step two loads the map.
     */
    private void showRiderLocation(GoogleMap map){
        try{
            if (map != null)
            {
                // The map toolbar is hidden and zoom buttons are shown. These settings apply only
                // when the map is not null.
                map.getUiSettings().setMapToolbarEnabled(false);
                map.getUiSettings().setZoomControlsEnabled(true);
                try {
                    // The my-location layer is enabled only with a location permission. The rider
                    // marker and camera position below are set either way.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(HomeVerificationActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || androidx.core.content.ContextCompat.checkSelfPermission(HomeVerificationActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        map.setMyLocationEnabled(true);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Removes the marker from an earlier visit to step two, since each visit loads the
                // map again and would otherwise stack another marker.
                map.clear();
            }
            try {
                try{
                    double riderLatitude = 0;
                    double riderLongitude = 0;
                    try{
                        // If either string is not a number, NumberFormatException leaves that
                        // value at 0, and isValidLatLong then rejects the pair. A null string
                        // throws NullPointerException instead, which skips to the catch further
                        // out, so no marker is drawn and only a log line is written.
                        riderLatitude = Double.parseDouble(AppCommon.getInstance().getLatitude());
                        riderLongitude = Double.parseDouble(AppCommon.getInstance().getLongitude());
                    }
                    catch (NumberFormatException ex)
                    {
                        ex.printStackTrace();
                    }
                    try {
                        FileLogger.logToFileOnly(TAG, "Rider   : "+riderLatitude + " , "+riderLongitude);
                        // The marker and camera move only for a nonzero pair. Otherwise the
                        // cleared map keeps its default view.
                        if (isValidLatLong(riderLatitude, riderLongitude)) {
                            FileLogger.logToFileOnly(TAG, "onMapReady - Valid Rider lat/long");
                            LatLng point1 = new LatLng(riderLatitude, riderLongitude);
                            map.addMarker(new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.marker_green)).position(point1).title("".toUpperCase()));
                            // Zoom 16 is street level. Bearing 90 turns the camera to face east,
                            // so east points up on screen. animateCamera moves there smoothly
                            // rather than jumping.
                            CameraPosition cameraPosition = new CameraPosition.Builder().target(point1).zoom(16).bearing(90).build();
                            map.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                        FileLogger.logToFileOnly(TAG, "onMapReady - Rider latlong parsing exception : " + e.toString());
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    FileLogger.logToFileOnly(TAG, "onMapReady - hotspot latlong parsing exception : " + e.toString());
                }
            }catch (Exception e){
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "onMapReady - exception : " + e.toString());
            }
        }catch (Exception e){
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "onMapReady - exception outer : " + e.toString());
        }
    }

    /** Read photo GPS location from an image file path.
     * @param photoPath absolute path to the photo file
     */
    public void readPhotoLocation(String photoPath) {
        // Converts the EXIF GPS tags of the photo at the given path into signed decimal degrees
        // and stores them in photoLatitude and photoLongitude. It is called once, on the first
        // photo, after all uploads succeed.
        try {
            FileLogger.logToFileOnly(TAG, "GetPhotoLocation path =" + photoPath);
            // Reading the file can throw, for example when it is missing. The catch at the end
            // then sets both coordinates to 0.
            ExifInterface exif = new ExifInterface(photoPath);
            String photoLat = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
            String photoLatRef = exif.getAttribute(ExifInterface.TAG_GPS_LATITUDE_REF);
            String photoLong = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
            String photoLongREf = exif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE_REF);
            if ((photoLat != null) && (photoLatRef != null) &&(photoLong != null) && (photoLongREf != null)) {
                // Only the exact reference "N" gives a positive latitude. Any other value, such as
                // "S", negates the parsed degrees: "12/1,58/1,3000/100" with "S" gives -(12 +
                // 58/60 + 30/3600) = -12.975.
                boolean isNorthern = photoLatRef.equals("N");
                if (isNorthern) {
                    photoLatitude = parseGpsCoordinate(photoLat);
                } else {
                    photoLatitude = 0 - parseGpsCoordinate(photoLat);
                }
                // The same rule applies to longitude: only "E" stays positive, and every other
                // reference is negated.
                boolean isEastern = photoLongREf.equals("E");
                if (isEastern) {
                    photoLongitude = parseGpsCoordinate(photoLong);
                } else {
                    photoLongitude = 0 - parseGpsCoordinate(photoLong);
                }
                FileLogger.logToFileOnly(TAG, "photo location -" + photoLatitude + " "+photoLongitude);
            } else {
                // When any of the four tags is absent, both coordinates become 0 so the save
                // request still carries numeric text.
                photoLatitude = 0f;
                photoLongitude = 0f;
                FileLogger.logToFileOnly(TAG, "photo location -" + photoLat + " " + photoLatRef + " " + photoLong + " " + photoLongREf);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Also reached when negating a null parse result for S or W references, because
            // unboxing null throws NullPointerException.
            photoLatitude = 0f;
            photoLongitude = 0f;
            FileLogger.logToFileOnly(TAG, "Exception in photo location -" + e.toString());
        }
    }

    /**
     * Turns an EXIF rational triple "deg/den,min/den,sec/den" into decimal degrees. For example,
     * "77/1,35/1,4500/100" gives 77 + 35/60 + 45/3600 = 77.59583. Fewer than three parts, a part
     * without a slash, or a non-numeric part makes it log the error and return null.
     */
    private Float parseGpsCoordinate(String gpSpoint) {
        Float decimalPoint = null;
        try {
            // A limit of 3 keeps any further commas inside the seconds part, which then fails to
            // parse as a number.
            String[] degrees = gpSpoint.split(",", 3);
            String[] degreeArr = degrees[0].split("/", 2);
            Double numerator = new Double(degreeArr[0]);
            Double denominator = new Double(degreeArr[1]);
            Double degreesNumber = numerator / denominator;

            String[] minutes = degrees[1].split("/", 2);
            numerator = new Double(minutes[0]);
            denominator = new Double(minutes[1]);
            Double minutesNumber = numerator / denominator;

            String[] seconds = degrees[2].split("/", 2);
            numerator = new Double(seconds[0]);
            denominator = new Double(seconds[1]);
            Double secondesNumber = numerator / denominator;
            // The double sum is narrowed to float, which keeps about seven significant digits. A
            // zero denominator does not throw: the division gives infinity or NaN, and that value
            // is returned.
            decimalPoint = new Float(degreesNumber + (minutesNumber / 60) + (secondesNumber / 3600));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null here means the input could not be parsed. Callers assign it directly for N and E
        // references.
        return decimalPoint;
    }

    /** Show the step container based on step number.
     * @param which step indicator (1 for the first step, anything else for the second)
     */
    public void showStep(int which){
        // Step one shows the area and rider selection with the refresh icon and labels the buttons
        // Proceed and Close. Any other value switches to the detail and photo step with Save and
        // Reject labels, a fresh photo-count adapter and a new map load.
        try {
            if(which==1){
                // do step 1 visibility changes
                firstLayout.setVisibility(View.VISIBLE);
                secondLayout.setVisibility(View.GONE);
                refreshIcon.setVisibility(View.VISIBLE);
                yesButton.setText(proceedLabel);
                noButton.setText(closeLabel);
            }else{
                // do step 2 visibility changes
                try {
                    // Setting a new adapter puts the count back to "1". The spinner's selection
                    // listener then rebuilds the camera grid with one tile for the rider now
                    // selected.
                    numOptions.setAdapter(null);
                    NumberSpinnerAdapter numberSpinnerAdapter = new NumberSpinnerAdapter(this,numOptionValues);
                    numOptions.setAdapter(numberSpinnerAdapter);
                    numOptions.setSelection(0);
                }catch (Exception e){
                    e.printStackTrace();
                }
                firstLayout.setVisibility(View.GONE);
                secondLayout.setVisibility(View.VISIBLE);
                refreshIcon.setVisibility(View.GONE);
                yesButton.setText(saveLabel);
                noButton.setText(rejectLabel);
                // The map is requested again on every entry to step two. onMapReady then clears
                // the map and redraws the marker from the current location.
                initMap();
                try{
                    // The header shows the name followed by the id in brackets, for example "NAME
                    // (ID42)".
                    nameText.setText(selectedRiderName + " (" + selectedRiderId + ")");
                    addressTv.setText(selectedRiderAddress);
                    phoneText.setText(selectedRiderPhone);
                    loadProfileImage(selectedRiderImage);
                    FileLogger.logToFileOnly(TAG, "mSelectedRiderProfileImage : " + selectedRiderImage);

                    // Tapping the photo opens it enlarged only when a URL is present. A null URL
                    // throws here, and the catch skips the listener.
                    if(!selectedRiderImage.isEmpty()){
                        profileImage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v)
                            {
                                ViewUtils.handleViewClick(v);
                                showImageDialog(selectedRiderImage);
                            }
                        });
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /** Load the selected rider's profile image with Glide.
     * @param imageURL profile image url
     */
    public void loadProfileImage(String imageURL) {
        try{

            // Uses the application context, so the request is not tied to this activity's
            // lifecycle. Both listener methods return false, which lets Glide apply its own
            // placeholder and error images. A failed load shows the default user drawable.
            Glide.with(getApplicationContext())
                    .load(imageURL)
                    .listener(new RequestListener<Drawable>() {
                        // Returning false means the failure is not consumed, so the error drawable
                        // set below is shown.
                        @Override
                        public boolean onLoadFailed(GlideException glideException, Object o, Target<Drawable> target, boolean b) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            return false;
                        }
                    })
                    .centerCrop()
                    .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                    .error(R.drawable.new_header_user)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()
                    .into(profileImage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Initialize the google map fragment.
     */
    public void initMap(){
        // getMapAsync delivers the map to onMapReady on the main thread. A missing fragment or a
        // failed cast is caught here, and then no map appears.
        try{
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Show exit confirmation dialog.
     * @param which where the dialog was opened from
     * @param message dialog text
     */
    public void showExitDialog(final int which,String message){
        // Confirms leaving the screen. Yes finishes the activity with a slide-up transition, and
        // No only closes the dialog. The dialog cannot be cancelled by touching outside or
        // pressing back, so one of the two buttons must be used.
        try {
            // Closes any exit dialog still open from an earlier call, so only one is ever shown.
            ViewUtils.dismissOldDialog(dialogBuilder,exitDialog);

            LayoutInflater inflater = getLayoutInflater();
            dialogBuilder = new AlertDialog.Builder(HomeVerificationActivity.this);
            View receiptView = inflater.inflate(R.layout.payamountdialog, null);
            View headerView = inflater.inflate(R.layout.dialogheaderlayout, null);

            TextView headertextView = (TextView) headerView.findViewById(R.id.headertext);
            TextView titletextView = (TextView) receiptView.findViewById(R.id.titletextview);

            AppCommon.applyBoldFontToTextView(HomeVerificationActivity.this,headertextView);
            AppCommon.applyRegularFontToTextView(HomeVerificationActivity.this,titletextView);

            String titleText = "EXIT";
            headertextView.setText(titleText);
            headertextView.setTextSize(20);
            titletextView.setText(message);

            dialogBuilder.setCustomTitle(headerView);
            dialogBuilder.setView(receiptView);
            // Non-cancelable on both the builder and the dialog, so back or an outside touch does
            // not dismiss it.
            dialogBuilder.setCancelable(false);

            exitDialog = dialogBuilder.create();
            exitDialog.setCancelable(false);
            exitDialog.show();

            // The buttons belong to the inflated custom view, so they can be found and wired after
            // show().
            Button noButton = (Button) receiptView.findViewById(R.id.noclick);
            AppCommon.applyBoldFontToButton(HomeVerificationActivity.this,noButton);
            noButton.setText("NO");

            Button yesButton = (Button) receiptView.findViewById(R.id.yesclick);
            AppCommon.applyBoldFontToButton(HomeVerificationActivity.this,yesButton);
            yesButton.setText("YES");

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try{
                        exitDialog.dismiss();
                        dialogBuilder = null;
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try {

                        // The dialog is dismissed before finish() so it does not stay attached to
                        // a finishing window.
                        exitDialog.dismiss();
                        dialogBuilder = null;
                        finish();
                        overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);

                    }catch(Exception e){
                        dialogBuilder = null;
                        e.printStackTrace();
                    }
                }
            });
            // Looks up the platform title divider by name. When the name does not resolve, the id
            // is 0, findViewById returns null and the recolor is skipped.
            int dividerId = exitDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = exitDialog.findViewById(dividerId);
            if(divider != null){
                divider.setBackgroundColor(getResources().getColor(R.color.white));
            }

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /** Fetch areas from server.
     * @return status code
     */
    public int fetchAreas()
    {
        // Blocking call that must run off the main thread. AreaFetchTask calls it from
        // doInBackground. It builds a signed request, runs it synchronously, and records the
        // outcome in areaStatus, areaError and AppCommon's cacheWriter. The return value is the
        // same status code.
        String apiLabel = "GetAreaServerCall";
        try
        {
            // Session, user, device and location values go into the JSON body through
            // JsonRequestDataCreator. The same set is gathered in each fetch method of this class.
            String sessionId = AppCommon.getInstance().loadSessionId(HomeVerificationActivity.this);
            String username = UserSession.getInstance().getUserName(HomeVerificationActivity.this);
            String deviceImei = AppCommon.getInstance().readStringOrImei(HomeVerificationActivity.this, "DeviceIMEI", "NONE");
            String lastsyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String latitude = AppCommon.getInstance().getLatitude();
            String longitude = AppCommon.getInstance().getLongitude();
            String appversion = AppCommon.getInstance().getAppVersion(HomeVerificationActivity.this);
            JsonRequestDataCreator jsonRequestDataCreator = JsonRequestDataCreator.getInstance();
            String strReqSubmit = jsonRequestDataCreator.buildAreaHomeVerificationRequest(username, lastsyncTime, appversion, deviceImei, latitude, longitude, sessionId);
            // A null body means the request could not be built. Nothing is sent, and the cached
            // area reply is cleared.
            if(strReqSubmit == null)
            {
                areaStatus = areaResultNoResponse;
                areaError = "Please try again later.";
                AppCommon.getInstance().cacheWriter = null;
                return areaStatus;
            }

            String commonCon = getResources().getString(R.string.generic_road);
            String cont_attendance = getResources().getString(R.string.specific_road);

            // The signature is an HMAC-SHA256 over the exact body string, keyed by a string
            // resource. The body must not change after this point, or the signature no longer
            // matches.
            String appSignatureKey = HmacSigner.getInstance().hmacSha256Hex(cont_attendance, strReqSubmit);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(HomeVerificationActivity.this);
            Call<String> mGetAreaServerCall = CertPinnedClient.getTimeoutInstance().getApi().getAreas(commonCon, appSignatureKey, contentType, acceptHeader, userAgent, strReqSubmit);
            try
            {
                // execute() blocks until the reply arrives or the client times out. Timeouts and
                // unknown hosts are sorted into the network branch below.
                Response<String> response = mGetAreaServerCall.execute();
                FileLogger.logToFileOnly(TAG, apiLabel + " RESPONSE DATA -> " + response.body());

                Gson gson = new Gson();
                // A null body, as with an error HTTP status, makes fromJson return null. getStatus
                // then throws, which lands in the catch below with the connection message and
                // status 5.
                CacheWriter result = gson.fromJson(response.body(), new TypeToken<CacheWriter>() {}.getType());

                if(result.getStatus().equals("success"))
                {
                    areaError = "";
                    areaStatus = areaResultSuccess;
                    AppCommon.getInstance().cacheWriter = result;

                    // Inserts a prompt row with an empty id at index 0, so spinner position 0 is
                    // "nothing selected". A reply with one real area therefore becomes a list of
                    // two, which selectAreaSpinner and repopulateRiders test for.
                    AreaItem firstRow = new AreaItem();
                    firstRow.setAreaId("");
                    firstRow.setAreaName(selectPrompt);
                    AppCommon.getInstance().cacheWriter.getAreaList().add(0, firstRow);
                }
                else
                {
                    areaError = result.getMessage();
                    // The failed reply is kept so onPostExecute can show its message and check its
                    // status code for a forced checkout.
                    AppCommon.getInstance().cacheWriter = result;

                    areaStatus = areaResultServerError;
                }
                return areaStatus;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, apiLabel + " RESPONSE FAILURE -> " + e.toString());

                // Both branches show the same message. Only the status code tells a timeout or
                // unknown host (3) apart from any other failure (5).
                if ((e instanceof UnknownHostException) || (e instanceof SocketTimeoutException))
                {
                    areaError = "Please check your internet connection and try again.";
                    areaStatus = areaResultNetworkError;
                    AppCommon.getInstance().cacheWriter = null;
                }
                else
                {
                    areaError = "Please check your internet connection and try again.";
                    areaStatus = areaResultOtherError;
                    AppCommon.getInstance().cacheWriter = null;
                }
                return areaStatus;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            areaError = "Please try again later.";
            areaStatus = areaResultException;
            AppCommon.getInstance().cacheWriter = null;
            FileLogger.logToFileOnly(TAG, apiLabel + " Main exception : " + ex.toString());
            return areaStatus;
        }
    }

    /** Fetch rejection reasons from server.
     * @return status code
     */
    public int fetchRejectionReasons(){
        // Blocking fetch of rejection reasons, run by RejectionReasonTask. It follows the same
        // steps as fetchAreas, but stores the reply in AppCommon's imageClient and its outcome in
        // the rejection fields.
        String apiLabel = "GetRejectionHomeVerificationServerCall";
        try {
            String sessionId = AppCommon.getInstance().loadSessionId(HomeVerificationActivity.this);
            String username = UserSession.getInstance().getUserName(HomeVerificationActivity.this);
            String deviceImei = AppCommon.getInstance().readStringOrImei(HomeVerificationActivity.this, "DeviceIMEI", "NONE");
            String lastsyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String latitude = AppCommon.getInstance().getLatitude();
            String longitude = AppCommon.getInstance().getLongitude();
            String appversion = AppCommon.getInstance().getAppVersion(HomeVerificationActivity.this);
            JsonRequestDataCreator jsonRequestDataCreator = JsonRequestDataCreator.getInstance();
            // The reason request carries no rider or area. The reply is a general list used to
            // build the reason dialog.
            String strReqSubmit = jsonRequestDataCreator.buildHomeVerificationRejReasonRequest(username, lastsyncTime, appversion, deviceImei, latitude, longitude, sessionId);
            if (strReqSubmit == null) {
                rejectionStatus = rejectionResultNoResponse;
                rejectionError = "Please try again later.";
                AppCommon.getInstance().imageClient = null;
                return rejectionStatus;
            }

            String commonCon = getResources().getString(R.string.generic_road);
            String cont_attendance = getResources().getString(R.string.specific_road);

            String appSignatureKey = HmacSigner.getInstance().hmacSha256Hex(cont_attendance, strReqSubmit);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(HomeVerificationActivity.this);
            Call<String> mGetRejectionHomeVerificationServerCall = CertPinnedClient.getTimeoutInstance().getApi().getRejectionReasons(commonCon, appSignatureKey, contentType, acceptHeader, userAgent, strReqSubmit);
            try {
                Response<String> response = mGetRejectionHomeVerificationServerCall.execute();
                FileLogger.logToFileOnly(TAG, apiLabel + " RESPONSE DATA -> " + response.body());

                Gson gson = new Gson();
                // A null or malformed body makes the next line throw, which is reported with
                // status 5.
                ImageClient result = gson.fromJson(response.body(), new TypeToken<ImageClient>() {
                }.getType());

                if (result.getStatus().equals("success")) {
                    rejectionError = "";
                    rejectionStatus = rejectionResultSuccess;
                    AppCommon.getInstance().imageClient = result;
                } else {
                    rejectionError = result.getMessage();
                    // A failure reply is kept so onPostExecute can show its message and pass its
                    // status code to handleCheckout.
                    AppCommon.getInstance().imageClient = result;

                    rejectionStatus = rejectionResultServerError;
                }
                return rejectionStatus;
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, apiLabel + " RESPONSE FAILURE -> " + e.toString());
                // Network and other failures differ only in their status code. Both clear the
                // cached reasons.
                if ((e instanceof UnknownHostException) || (e instanceof SocketTimeoutException)) {
                    rejectionError = "Please check your internet connection and try again.";
                    rejectionStatus = rejectionResultNetworkError;
                    AppCommon.getInstance().imageClient = null;
                } else {
                    rejectionError = "Please check your internet connection and try again.";
                    rejectionStatus = rejectionResultOtherError;
                    AppCommon.getInstance().imageClient = null;
                }
                return rejectionStatus;
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
            rejectionError = "Please try again later.";
            rejectionStatus = rejectionResultException;
            AppCommon.getInstance().imageClient = null;
            FileLogger.logToFileOnly(TAG, apiLabel + " Main exception : " + ex.toString());
            return rejectionStatus;
        }
    }

    /** Fetch riders list for a given area.
     * @param areaId selected area id
     * @return status code
     */
    public int fetchRiders(String areaId)
    {
        // Blocking fetch of the riders for one area, run by RiderFetchTask. Unlike the other
        // fetches, a server failure clears popupStore and copies the server message into
        // riderError, so onPostExecute shows that message through riderError.
        try
        {
            String apiLabel = "GetRiderServerCall";
            String sessionId = AppCommon.getInstance().loadSessionId(HomeVerificationActivity.this);
            String username = UserSession.getInstance().getUserName(HomeVerificationActivity.this);
            String deviceImei = AppCommon.getInstance().readStringOrImei(HomeVerificationActivity.this, "DeviceIMEI", "NONE");
            String lastsyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String latitude = AppCommon.getInstance().getLatitude();
            String longitude = AppCommon.getInstance().getLongitude();
            String appversion = AppCommon.getInstance().getAppVersion(HomeVerificationActivity.this);
            JsonRequestDataCreator jsonRequestDataCreator = JsonRequestDataCreator.getInstance();
            // The area id is the only value that differs from the other requests. RiderFetchTask
            // never calls this with an empty id.
            String strReqSubmit = jsonRequestDataCreator.buildRiderListAsPerAreaRequest(username, lastsyncTime, appversion, deviceImei, latitude, longitude, areaId, sessionId);
            if(strReqSubmit == null)
            {
                riderStatus = riderResultNoResponse;
                riderError = "Please try again later.";
                AppCommon.getInstance().popupStore = null;
                return riderStatus;
            }

            String commonCon = getResources().getString(R.string.generic_road);
            String cont_attendance = getResources().getString(R.string.specific_road);

            String appSignatureKey = HmacSigner.getInstance().hmacSha256Hex(cont_attendance, strReqSubmit);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(HomeVerificationActivity.this);
            Call<String> mGetRiderServerCall = CertPinnedClient.getTimeoutInstance().getApi().getRiders(commonCon, appSignatureKey, contentType, acceptHeader, userAgent, strReqSubmit);
            try
            {
                Response<String> response = mGetRiderServerCall.execute();
                FileLogger.logToFileOnly(TAG, apiLabel + " RESPONSE DATA -> " + response.body());

                Gson gson = new Gson();
                PopupStore result = gson.fromJson(response.body(), new TypeToken<PopupStore>() {}.getType());

                // Only the literal status "success" counts. Any other value, including different
                // capitalization, is a server error.
                if(result.getStatus().equals("success"))
                {
                    riderError = "";
                    riderStatus = riderResultSuccess;
                    AppCommon.getInstance().popupStore = result;
                }
                else
                {
                    riderError = result.getMessage();
                    // The cache is cleared on failure, so a rider click afterwards finds no list
                    // and throws, and the click handler's catch clears the text box.
                    AppCommon.getInstance().popupStore = null;

                    riderStatus = riderResultServerError;
                }
                return riderStatus;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, apiLabel + " RESPONSE FAILURE -> " + e.toString());
                if ((e instanceof UnknownHostException) || (e instanceof SocketTimeoutException))
                {
                    riderError = "Please check your internet connection and try again.";
                    riderStatus = riderResultNetworkError;
                    AppCommon.getInstance().popupStore = null;
                }
                else
                {
                    riderError = "Please check your internet connection and try again.";
                    riderStatus = riderResultOtherError;
                    AppCommon.getInstance().popupStore = null;
                }
                return riderStatus;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            riderError = "Please try again later.";
            riderStatus = riderResultException;
            AppCommon.getInstance().popupStore = null;
            FileLogger.logToFileOnly(TAG, "GetRiderServerCall Main exception : " + ex.toString());
            return riderStatus;
        }
    }

    /** Show image dialog for profile image.
     * @param imageUrl image url
     */
    public void showImageDialog(String imageUrl){

        // Shows the profile image in a custom dialog. The dialog cannot be cancelled, so the close
        // icon is the only way out.
        try{
            FileLogger.logToFileOnly(TAG, "ImageDialog() called");

            // Any earlier image dialog is closed first, so repeated taps do not stack dialogs.
            ViewUtils.dismissOldDialog(imageDialogBuilder,imageDialog);
            imageDialogBuilder = new AlertDialog.Builder(HomeVerificationActivity.this);

            LayoutInflater imageDialogLayoutInflater = getLayoutInflater();
            imageDialogView = imageDialogLayoutInflater.inflate(R.layout.announcement_dialog, null);
            announcementCloseIcon = (ImageView)imageDialogView.findViewById(R.id.reject_icon);
            announcementImage=(ImageView)imageDialogView.findViewById(R.id.mainImage);
            announcementImage.setScaleType(ImageView.ScaleType.FIT_XY);

            imageDialogBuilder.setView(imageDialogView);
            imageDialogBuilder.setCancelable(false);

            imageDialog = imageDialogBuilder.create();
            // The title feature must be requested before the dialog's content is created, which is
            // why this comes before show().
            imageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            announcementImage.setVisibility(View.VISIBLE);

            imageDialog.show();

            try {

                Glide.with(getApplicationContext())
                        .load(imageUrl)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException glideException, Object o, Target<Drawable> target, boolean b) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                return false;
                            }
                        })
                        .centerCrop()
                        .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                        .error(R.drawable.new_header_user)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .dontTransform()
                        .into(announcementImage);

            }catch(Exception e){
                e.printStackTrace();
            }
            // Only the dialog is dismissed. The builder and view fields keep their values until
            // the next call replaces them.
            announcementCloseIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try{
                        imageDialog.dismiss();
                        FileLogger.logToFileOnly(TAG,"ImageAnnouncementDialog - Image announcement cancel click event.. !!!");

                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            // Same divider lookup as the exit dialog, but here the divider is hidden rather than
            // recolored.
            int dividerId = imageDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = imageDialog.findViewById(dividerId);

            if(divider != null){
                divider.setVisibility(View.GONE);
            }

        }catch(Exception e){
            e.printStackTrace();
        }

    }

    /** Setup listeners.
     */
    public void setupListeners()
    {

        // Wires the area spinner, rider list, search box, photo-count spinner and photo grid.
        // onCreate calls it once, after bindViews has found the views.
        try {
            if (areaSpinner != null) {
                areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            // Position i indexes the cached list that backs the spinner adapter,
                            // prompt row included. When that list is missing or empty, the
                            // selection is cleared instead.
                            if (AppCommon.getInstance().cacheWriter != null && AppCommon.getInstance().cacheWriter.getAreaList() != null
                                    && AppCommon.getInstance().cacheWriter.getAreaList().size() > 0) {
                                selectedAreaId = AppCommon.getInstance().cacheWriter.getAreaList().get(i).getAreaId();
                                selectedAreaName = AppCommon.getInstance().cacheWriter.getAreaList().get(i).getAreaName();
                                FileLogger.logToFileOnly(TAG, "mSelectedAreaId -" + selectedAreaId + " " + selectedAreaName);
                                // The prompt row has an empty id, so picking it empties the rider
                                // list instead of fetching.
                                if (selectedAreaId == null || selectedAreaId.isEmpty()) {
                                    clearRiderList();
                                } else {
                                    // Every real selection starts a rider fetch. A fetch started
                                    // while another is running skips its server call.
                                    new RiderFetchTask(selectedAreaId).execute();
                                }
                            } else {
                                selectedAreaId = "";
                                selectedAreaName = "";
                                clearRiderList();
                                FileLogger.logToFileOnly(TAG, "m_AreaSpinner on select m_EODAreaList is null or empty");
                            }
                            // Clearing the search text refilters the current adapter back to its
                            // full list through the watcher.
                            riderEditText.setText("");
                        } catch (Exception e) {
                            e.printStackTrace();
                            selectedAreaId = "";
                            selectedAreaName = "";
                            clearRiderList();
                            FileLogger.logToFileOnly(TAG, "m_AreaSpinner on select Exception : " + e.toString());
                        } finally {
                            try {
                                // Runs in finally so the keyboard is hidden whichever branch was
                                // taken.
                                inputMethodManager.hideSoftInputFromWindow(riderEditText.getWindowToken(), 0);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            riderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // The row text is "id-name", as built by RiderListAdapter.getView.
                        TextView selectedItem = (TextView) view.findViewById(R.id.reasontextv);
                        String selectedItemString = selectedItem.getText().toString();
                        // For "ID42-NAME", parts[0] is "ID42" and parts[1] is "NAME". Text without
                        // a hyphen throws on parts[1], and the catch empties the text box. A name
                        // containing a hyphen keeps only the part before its first hyphen.
                        String[] parts = selectedItemString.split("-");
                        // Writing the name into the search box refilters the list down to riders
                        // whose name or id contains it.
                        riderEditText.setText(parts[1]);
                        FileLogger.logToFileOnly(TAG, "m_Rider on click mSelectedAreaId : " + selectedAreaId);
                        // Looks up the clicked id in the cached rider list. popupStore is null
                        // after a clear, which throws and lands in the catch.
                        for (int j = 0; j < AppCommon.getInstance().popupStore.getRiderList().size(); j++)
                        {
                            // The trimmed id is matched case-insensitively, and the first match
                            // fills all the selection fields. With no match, the earlier selection
                            // is left unchanged.
                            if(parts[0].trim().equalsIgnoreCase(AppCommon.getInstance().popupStore.getRiderList().get(j).getRiderId())){
                                addressText.setText(AppCommon.getInstance().popupStore.getRiderList().get(j).getAddress());
                                selectedRiderId = AppCommon.getInstance().popupStore.getRiderList().get(j).getRiderId();
                                selectedRiderAddress = AppCommon.getInstance().popupStore.getRiderList().get(j).getAddress();
                                selectedRiderName = AppCommon.getInstance().popupStore.getRiderList().get(j).getRiderName();
                                selectedRiderPhone = AppCommon.getInstance().popupStore.getRiderList().get(j).getPhone();
                                selectedRiderImage = AppCommon.getInstance().popupStore.getRiderList().get(j).getImageUrl();
                                FileLogger.logToFileOnly(TAG, "m_Rider on click mSelectedRiderId : " + selectedRiderId);
                                break;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        riderEditText.setText("");

                        FileLogger.logToFileOnly(TAG, "m_Rider on click Exception : " + e.toString());
                    }
                    // we need hide keyboard
                    try {
                        inputMethodManager.hideSoftInputFromWindow(riderEditText.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // search listener
            riderSearchWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    // filter the array and show
                    try {
                        // Reads the box itself rather than the callback's text, then trims it and
                        // lowercases it. filter lowercases it again, which has no further effect.
                        String text = riderEditText.getText().toString().trim();
                        text = text.toLowerCase(Locale.getDefault());
                        if (riderAdapter != null) {
                            riderAdapter.filter(text);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            };
            riderEditText.addTextChangedListener(riderSearchWatcher);
            // custom adapter for the photo count spinner
            NumberSpinnerAdapter numberSpinnerAdapter = new NumberSpinnerAdapter(this, numOptionValues);
            // The first layout of the spinner selects position 0, so the listener below builds a
            // one-tile grid right away.
            numOptions.setAdapter(numberSpinnerAdapter);
            numOptions.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The list holds layout ids only to give the adapter its item count.
                    // CameraGridAdapter.getView never reads the values.
                    ArrayList<Integer> newList = new ArrayList<Integer>();

                    try {
                        int item = Integer.parseInt(numOptionValues[i]);
                        photoCount = item;
                        // Picking "3", for example, gives three entries and so three camera tiles.
                        for (int j = 0; j < photoCount; j++) {
                            newList.add(R.layout.camera_grib_layout);
                        }
                        // Both branches end with a new adapter, so tiles are rebuilt and redraw
                        // any photos already on disk for the selected rider.
                        if (cameraAdapter == null) {
                            cameraAdapter = new CameraGridAdapter(HomeVerificationActivity.this, newList);
                            imageGrid.setAdapter(cameraAdapter);
                        } else {
                            imageGrid.setAdapter(null);
                            cameraAdapter = new CameraGridAdapter(HomeVerificationActivity.this, newList);
                            imageGrid.setAdapter(cameraAdapter);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the option cannot be parsed, the grid falls back to a single tile.
                        photoCount = 1;
                        imageGrid.setAdapter(null);
                        for (int j = 0; j < photoCount; j++) {
                            newList.add(R.layout.camera_grib_layout);
                        }
                        cameraAdapter = new CameraGridAdapter(HomeVerificationActivity.this, newList);
                        imageGrid.setAdapter(cameraAdapter);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });

            // Tapping a tile starts the camera for that tile's file name. The grid is refreshed
            // later through onEvent, not through a result callback.
            imageGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // For rider "ID42", the tile at position 1 gives
                        // "ID42_HomeVerification_1_2.jpg". This is the same name pattern that
                        // uploadImage and the grid adapter look for.
                        String fileName = selectedRiderId + "_HomeVerification_1_" + (i + 1) + ".jpg";
                        openCamera(fileName, (i + 1));
                        FileLogger.logToFileOnly(TAG, "click event 1 -" + fileName);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Select the only area when the list holds one area besides the prompt, otherwise the prompt.
     */
    public void selectAreaSpinner(){
        // Assumes cacheWriter is set, and throws otherwise. resetForm wraps its call in a try for
        // that reason. A list of two is the prompt row plus one real area, so that area is
        // preselected, which then starts its rider fetch through the spinner listener.
        if (AppCommon.getInstance().cacheWriter.getAreaList() != null) {
            if (AppCommon.getInstance().cacheWriter.getAreaList().size() > 0) {
                // Any other size, including the prompt row alone, leaves the prompt selected and
                // the rider list empty.
                if (AppCommon.getInstance().cacheWriter.getAreaList().size() == 2) {
                    areaSpinner.setSelection(1);
                } else {
                    areaSpinner.setSelection(0);
                }
            }
        }
    }

    /** Set click listeners for buttons and icons.
     */
    public void setClickListeners(){
        try {
            // The profile logo acts as back: in step one it asks to exit, and in step two it
            // returns to step one with the selection kept.
            profileLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    if (firstLayout.getVisibility() == View.VISIBLE) {
                        showExitDialog(2, "Do you want to exit ?");
                    } else {
                        showStep(1);
                    }
                }
            });

            // Reloading areas is allowed only in step one. The icon is also hidden in step two.
            refreshIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.handleViewClick(v);
                    if (firstLayout.getVisibility() == View.VISIBLE) {
                        new AreaFetchTask().execute();
                    }
                }
            });
            // Clears the rider selection but keeps the area. Emptying the text also refilters the
            // list to all riders of that area.
            riderCrossImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (riderEditText != null) {
                        riderEditText.setText("");
                        selectedRiderId = "";
                        selectedRiderName = "";
                        selectedRiderAddress = "";
                        selectedRiderPhone = "";
                        selectedRiderImage="";
                    }
                }
            });

            yesButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v){
                    try {
                        ViewUtils.handleViewClick(v);
                        // The action is chosen by the button's label, so showStep must have set it
                        // before the button is pressed.
                        String buttonText = yesButton.getText().toString();
                        if (buttonText.equalsIgnoreCase(proceedLabel)) {
                            FileLogger.logToFileOnly(TAG, "mSelectedAreaId -" + selectedAreaId + " mSelectedRiderId -" +
                                    selectedRiderId + " mSelectedRiderName -" + selectedRiderName +
                                    " mSelectedRiderAddress -" + selectedRiderAddress);
                            // Checks run in order and only the first failure is reported. An area
                            // with a rider but no address still cannot proceed.
                            if (selectedAreaId == null || selectedAreaId.isEmpty()) {
                                showToast("Please select an area.");
                            } else if (selectedRiderId == null || selectedRiderId.isEmpty()) {
                                showToast("Please select a rider.");
                            } else if (selectedRiderName == null || selectedRiderName.isEmpty()) {
                                showToast("Rider name cannot be empty. Please select a rider.");
                            } else if (selectedRiderAddress == null || selectedRiderAddress.isEmpty()) {
                                showToast("Address field is empty.Please contact to grab support.");
                            } else {
                                try {
                                    showStep(2);
                                }catch (Exception e){
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(TAG, "HomeVerification - proceed click exception : " + e.toString());
                                }
                            }
                        } else if (buttonText.equalsIgnoreCase(saveLabel)) {
                            if (selectedRiderId == null || selectedRiderId.isEmpty()) {
                                showToast("Please select a rider.");
                            } else {
                                // Reads the spinner's current string. If nothing is selected,
                                // getSelectedItem returns null and the outer catch absorbs the
                                // exception.
                                String count = numOptions.getSelectedItem().toString();
                                int num = 0;
                                try {
                                    num = Integer.parseInt(count);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // A count of 0 only happens when parsing failed, since the spinner
                                // offers 1 to 5.
                                if (num <= 0) {
                                    showToast("Please select the photo count and then take picture.");
                                } else if(num > 0 && listImageFiles().size() < num){
                                    showToast("Please take the photo as per the count selected by you.");
                                } else {
                                    // The chain starts from the first photo. uploadImage calls
                                    // itself from its success callback until the count is reached.
                                    uploadCount = 0;
                                    uploadImage(selectedRiderId, num);
                                }
                            }
                        } else {
                            showToast("Button text - " + buttonText);
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                }
            });

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    ViewUtils.handleViewClick(v);
                    String buttonText = noButton.getText().toString();
                    // Close leads to the exit dialog. Any other label, which is Reject in step
                    // two, fetches reasons first and then shows the dialog.
                    if (buttonText.equalsIgnoreCase(closeLabel))
                    {
                        showExitDialog(1, "Do you want to exit ?");
                    }
                    else
                    {
                        // Reasons are fetched fresh on each Reject click, and the dialog opens
                        // only after the fetch succeeds with a non-empty list.
                        new RejectionReasonTask().execute();
                    }
                }
            });

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reload riders after a successful save when only one area exists.
     */
    public void repopulateRiders() {

        // Runs after a successful save. resetForm has cleared the rider list and set the spinner
        // back to position 1, and a spinner does not fire its listener for an unchanged position,
        // so the rider fetch for the single area is started here directly.
        try {
            if (AppCommon.getInstance().cacheWriter != null) {
                if (AppCommon.getInstance().cacheWriter.getAreaList() != null) {
                    // two entries means the prompt row plus a single area
                    if (AppCommon.getInstance().cacheWriter.getAreaList().size() > 0) {

                        // Size 2 means the prompt row plus exactly one area, so index 1 is that
                        // area. With several areas, the user picks again.
                        if (AppCommon.getInstance().cacheWriter.getAreaList().size() == 2) {
                            selectedAreaId = AppCommon.getInstance().cacheWriter.getAreaList().get(1).getAreaId();
                            selectedAreaName = AppCommon.getInstance().cacheWriter.getAreaList().get(1).getAreaName();
                            FileLogger.logToFileOnly(TAG, "RepopulateRiderListIfAreaListSizeIsOne mSelectedAreaId -" + selectedAreaId + " " + selectedAreaName);
                            if (selectedAreaId != null && !selectedAreaId.isEmpty()) {
                                // repopulate rider list
                                new RiderFetchTask(selectedAreaId).execute();
                            }
                        }
                    }
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /** Reset form fields to initial state.
     */
    public void resetForm(){
        // Clears the rider and photo selection after a save. selectedAreaId is left as it was.
        // Each step has its own try so a failure in one still lets the later ones run.
        try{
            selectedAreaName = "";
            photoCount = 0;
            selectedRiderAddress = "";
            selectedRiderId = "";
            selectedRiderName = "";
            selectedRiderPhone = "";
            selectedRiderImage = "";
            // Emptying the box also runs the search watcher against the adapter that is about to
            // be replaced.
            riderEditText.setText("");
            try{
                selectAreaSpinner();
            }catch(Exception e){
                e.printStackTrace();
            }
            clearRiderList();
            // Setting the count back to the first option makes the listener rebuild a single-tile
            // grid if the count had changed.
            numOptions.setSelection(0);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /** Clear rider list from UI.
     */
    public void clearRiderList() {
        // Replaces the adapter with an empty one, so the list shows nothing and the search watcher
        // has an adapter to filter. It also drops the cached rider reply, so later rider clicks
        // find no data.
        try {
            riderListView.setAdapter(null);
            riderAdapter = null;
            riderAdapter = new RiderListAdapter(this, null);
            riderListView.setAdapter(riderAdapter);
            riderAdapter.refresh();
            // Clearing the cache means a rider click after a clear throws in the click handler and
            // empties the text box.
            AppCommon.getInstance().popupStore = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Save audit data to server.
     * @param selectedRiderId rider id
     * @param photoLatitude photo latitude as string
     * @param photoLongitude photo longitude as string
     * @param act action type
     * @param rejectionReasonId rejection reason id
     * @return status code
     */
    public int saveAudit(String selectedRiderId, String photoLatitude, String photoLongitude, String act, String rejectionReasonId)
    {
        // Blocking save run by SaveAuditTask. The photo path sends the location strings with empty
        // act and reason. The reject path sends empty location strings, act "1" and a reason id.
        // The outcome goes to saveStatus, saveError and AppCommon's pageClient.
        String apiLabel = "SaveAuditServerCall";
        try
        {
            String sessionId = AppCommon.getInstance().loadSessionId(HomeVerificationActivity.this);
            String username = UserSession.getInstance().getUserName(HomeVerificationActivity.this);
            String deviceImei = AppCommon.getInstance().readStringOrImei(HomeVerificationActivity.this, "DeviceIMEI", "NONE");
            String lastsyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String latitude = AppCommon.getInstance().getLatitude();
            String longitude = AppCommon.getInstance().getLongitude();
            String appversion = AppCommon.getInstance().getAppVersion(HomeVerificationActivity.this);

            JsonRequestDataCreator jsonRequestDataCreator = JsonRequestDataCreator.getInstance();
            // The rider id comes from the parameter, which shadows the field. The caller decides
            // which rider is saved.
            String strReqSubmit = jsonRequestDataCreator.buildSaveHomeVerificationRequest(username, lastsyncTime, appversion, deviceImei, latitude, longitude,
                    selectedRiderId, photoLatitude, photoLongitude, act, rejectionReasonId, sessionId);
            if(strReqSubmit == null)
            {
                saveStatus = saveResultNoResponse;
                saveError = "Please try again later.";
                AppCommon.getInstance().pageClient = null;
                return saveStatus;
            }

            String commonCon = getResources().getString(R.string.generic_road);
            String cont_attendance = getResources().getString(R.string.specific_road);

            String appSignatureKey = HmacSigner.getInstance().hmacSha256Hex(cont_attendance, strReqSubmit);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(HomeVerificationActivity.this);
            Call<String> mSaveAuditServerCall = CertPinnedClient.getTimeoutInstance().getApi().saveHomeVerification(commonCon, appSignatureKey, contentType, acceptHeader, userAgent, strReqSubmit);
            try
            {
                Response<String> response = mSaveAuditServerCall.execute();
                FileLogger.logToFileOnly(TAG, apiLabel + " RESPONSE DATA -> " + response.body());

                Gson gson = new Gson();
                PageClient result = gson.fromJson(response.body(), new TypeToken<PageClient>() {}.getType());

                if(result.getStatus().equals("success"))
                {
                    saveError = "";
                    saveStatus = saveResultSuccess;
                    AppCommon.getInstance().pageClient = result;
                }
                else
                {
                    saveError = result.getMessage();
                    // A failure reply is kept so onPostExecute can show its message and pass its
                    // status code to handleCheckout.
                    AppCommon.getInstance().pageClient = result;

                    saveStatus = saveResultServerError;
                }
                return saveStatus;
            }
            catch(Exception e)
            {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, apiLabel + " RESPONSE FAILURE -> " + e.toString());

                if ((e instanceof UnknownHostException) || (e instanceof SocketTimeoutException))
                {
                    saveError = "Please check your internet connection and try again.";
                    saveStatus = saveResultNetworkError;
                    AppCommon.getInstance().pageClient = null;
                }
                else
                {
                    saveError = "Please check your internet connection and try again.";
                    saveStatus = saveResultOtherError;
                    AppCommon.getInstance().pageClient = null;
                }
                return saveStatus;
            }
        }
        catch(Exception ex)
        {
            ex.printStackTrace();
            saveError = "Please try again later.";
            saveStatus = saveResultException;
            AppCommon.getInstance().pageClient = null;
            FileLogger.logToFileOnly(TAG, apiLabel + " Main exception : " + ex.toString());
            return saveStatus;
        }
    }

    /** Handle checkout flow for specific status codes.
     * @param act action code
     * @param type type of action
     * @param desc description
     */
    public void handleCheckout(String act,int type, String desc) {
        // Acts only when the code equals AppCommon.statusCode310. Any other code, including a
        // success code, does nothing. A null code throws, and the catch absorbs it.
        try{
            // The code is compared case-insensitively, so a reply's status code only has to match
            // the constant's letters.
            if (act.equalsIgnoreCase(AppCommon.statusCode310)) {
                //condition for forced checkout
                AppCommon.getInstance().forceCheckoutProcessOrder(act,HomeVerificationActivity.this, desc, 61);
                // After the forced checkout step, a user found not checked in is also logged out.
                // Both branches then post event 37 on the bus and finish this screen.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    FileLogger.logToFileOnly("shifttime",
                            "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                    eventBus.post(37);
                    finish();
                } else {
                    eventBus.post(37);
                    finish();
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /** Show rejection reason dialog and handle rejection flow.
     */
    public void showReasonDialog() {

        // Builds a non-cancelable list of reason texts from the cached reply. Tapping a reason
        // maps it back to its id and starts a rejection save. Cancel only closes the dialog.
        try{
            // Clears any earlier reason dialog so each Reject click shows exactly one.
            ViewUtils.clearOldDialog(reasonDialogBuilder,reasonDialog);

            View headerView = getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) headerView.findViewById(R.id.headertext);
            AppCommon.applyRegularFontToTextView(HomeVerificationActivity.this, headerText);

            String titleText = "REASON";
            headerText.setText(titleText);
            headerText.setTextSize(20);
            reasonDialogBuilder = new AlertDialog.Builder(HomeVerificationActivity.this);
            View reasonView = getLayoutInflater().inflate(R.layout.reasonsdialoglistview, null);
            ListView listView = (ListView) reasonView.findViewById(R.id.dialoglist);
            TextView title = (TextView) reasonView.findViewById(R.id.title);
            AppCommon.applyBoldFontToTextView(HomeVerificationActivity.this, title);
            AppCommon.applyBoldFontToTextView(HomeVerificationActivity.this, headerText);
            Button cancelButton = (Button) reasonView.findViewById(R.id.cancelbutton);
            AppCommon.applyBoldFontToButton(HomeVerificationActivity.this, cancelButton);

            LinearLayout managerContainer = (LinearLayout) reasonView.findViewById(R.id.rejectionoptionbutton);
            // The option button row in the shared layout is hidden, so the list and the cancel
            // button are the only controls.
            managerContainer.setVisibility(View.GONE);

            reasonDialog = reasonDialogBuilder.create();
            reasonDialog.setCancelable(false);

            // Title and view are set on the created dialog before show(). A custom title set after
            // show() would not appear.
            reasonDialog.setCustomTitle(headerView);
            reasonDialog.setView(reasonView);
            reasonDialog.show();

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (reasonDialog != null) {
                        reasonDialog.dismiss();
                    }
                }
            });

            // The adapter holds plain reason strings, in reply order. With no cached reply, the
            // list stays empty.
            ArrayAdapter<String> reasonsList = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1);
            if (AppCommon.getInstance().imageClient != null) {
                if (AppCommon.getInstance().imageClient.getReasonList() != null) {
                    for (int index = 0;
                         index < AppCommon.getInstance().imageClient.getReasonList().size(); index++) {
                        String reasonID = AppCommon.getInstance().imageClient.getReasonList().get(index).getReasonId().toString();
                        reasonsList.add(AppCommon.getInstance().imageClient.getReasonList().get(index).getReason().toString());
                    }
                }
            }

            listView.setAdapter(reasonsList);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    try {
                        // The tapped text is matched back to the cached list. If two reasons share
                        // the same text, the first one's id is always used.
                        String reasonDesc = reasonsList.getItem(i);
                        for (int j = 0; j < AppCommon.getInstance().imageClient.getReasonList().size(); j++) {
                            String reasonID = AppCommon.getInstance().imageClient.getReasonList().get(j).getReasonId().toString();
                            String reason = AppCommon.getInstance().imageClient.getReasonList().get(j).getReason().toString();
                            DebugLog.log(TAG, "id: " + reasonID + ", reason: " + reason, 2);
                            // A match closes the dialog and starts the save with act "1" and empty
                            // coordinates, so no photos or location are sent on rejection.
                            if (reason.equals(reasonDesc)) {
                                // save as rejected with the chosen reason
                                reasonDialog.dismiss();
                                // On success, SaveAuditTask resets the form and returns to step
                                // one, just as after a photo save.
                                new SaveAuditTask(selectedRiderId, "", "", "1", reasonID).execute();
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            int dividerId = reasonDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = reasonDialog.findViewById(dividerId);

            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void openCamera(String fileName, int imageNum) {
        try {
            // The camera screen receives the target file name, so it writes the photo to the name
            // the grid and the upload expect.
            Intent cameraActivity = new Intent(HomeVerificationActivity.this, HomeVerificationCameraLauncher.class);
            cameraActivity.putExtra("DocumentName", fileName);
            cameraActivity.putExtra("RequestCode", "102");
            // Started with startActivity, not for a result. New photos reach the grid only through
            // the refresh events handled in onEvent.
            startActivity(cameraActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showProgressDialog(final boolean value, int where) {
        DebugLog.log("showDialogue", "Showing ..."+value+" where = "+where, 2);
        try {
            // Created on first use. If creation fails and returns null, show and hide calls do
            // nothing.
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(HomeVerificationActivity.this);
            }
            if (progressDialog != null) {
                if (value)
                {
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                }
                else
                {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(final String message) {
        if(!isFinishing()) {
            // A new Handler per call on the main looper. The toast appears after any work already
            // queued on the main thread.
            Handler handler = new Handler(getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(HomeVerificationActivity.this, "" + message, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /** List image files from cached directory.
     * @return list of image files
     */
    public ArrayList<File> listImageFiles() {
        // Lists every entry in the home images directory, files and subdirectories alike. The Save
        // check and deleteCachedImages both rely on this list.
        File directory = new File(AppCommon.getExternalDataDir() + File.separator + AppCommon.homeImagesDir);
        // listFiles returns null when the directory does not exist or cannot be read.
        // Arrays.asList then throws, and each caller's catch absorbs it.
        File[] fList = directory.listFiles();
        ArrayList<File> filesArrayList = new ArrayList<File>(Arrays.asList(fList));
        for (File file : fList) {
            if (file.isFile()) {
                DebugLog.log(TAG, "GetFileNames ..." + file.getName(), 2);
            }
        }
        return (filesArrayList);
    }

    @Override
    public void onBackPressed() {

        // Back mirrors the profile logo: in step one it asks to exit, and in step two it returns
        // to step one without clearing the rider or the photos.
        if (firstLayout.getVisibility() == View.VISIBLE) {
            showExitDialog(2, "Do you want to exit ?");
        } else {
            showStep(1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before bindViews looks up its views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_verification);

        bindViews();

        showStep(1);

        // The area task's onPostExecute runs on the main thread only after onCreate returns, so
        // the listeners set below are in place when the spinner receives its adapter.
        new AreaFetchTask().execute();

        // Must come after bindViews and showStep(1), because the listeners use the bound views and
        // the click handlers compare against the labels set there.
        setupListeners();

        setClickListeners();

        initBitmapOptions();

        // Registration is paired with unregister in onDestroy. Without it, onEvent would never
        // receive the grid refresh values.
        eventBus.register(this);

    }

    /**
     * Bind views and apply fonts/styles.
     */
    public void bindViews(){
        try {
            // Looked up first and separately, so the keyboard can still be hidden even if a view
            // lookup below fails.
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }catch(Exception e){
            e.printStackTrace();
        }
        try {

            toolbarTitle = (TextView) findViewById(R.id.toolbartitle);

            profileLogo = (ImageView) findViewById(R.id.profilelogo);

            refreshIcon = (ImageView) findViewById(R.id.refreshicon);

            firstLayout = (RelativeLayout) findViewById(R.id.firstlayout);

            areaTitle = (TextView) findViewById(R.id.areatitle);

            areaSpinner = (Spinner) findViewById(R.id.areaspinner);

            areaArrow = (ImageView) findViewById(R.id.areaarrow);

            riderEditText = (EditText) findViewById(R.id.rideredittext);

            riderCrossImage = (ImageView) findViewById(R.id.ridercrossimage);

            riderListView = (ListView) findViewById(R.id.riderlistview);

            riderTitle = (TextView) findViewById(R.id.ridertitle);

            addressTitle = (TextView) findViewById(R.id.addresstitletext);

            addressText = (TextView) findViewById(R.id.addresstext);

            secondLayout = (RelativeLayout) findViewById(R.id.secondlayout);

            numTitle = (TextView) findViewById(R.id.numtexttitle);

            numOptions = (Spinner) findViewById(R.id.numspinner);

            noSpinnerArrow = (ImageView) findViewById(R.id.nospinnerarrow);

            imageGrid = (GridView) findViewById(R.id.imagegridlayout);

            noButton = (Button) findViewById(R.id.nobutton);

            yesButton = (Button) findViewById(R.id.yesbutton);

            nameText = (TextView) findViewById(R.id.name);
            addressTv = (TextView) findViewById(R.id.addresstv);
            phoneText = (TextView) findViewById(R.id.phonetv);
            profileImage = (ImageView) findViewById(R.id.imageView1);

            AppCommon.applyRegularFontToTextView(HomeVerificationActivity.this, toolbarTitle);
            AppCommon.applyBoldFontToTextView(HomeVerificationActivity.this, areaTitle);
            AppCommon.applyBoldFontToTextView(HomeVerificationActivity.this, riderTitle);
            AppCommon.applyRegularFontToEditText(HomeVerificationActivity.this, riderEditText);
            AppCommon.applyBoldFontToTextView(HomeVerificationActivity.this, addressTitle);
            AppCommon.applyRegularFontToTextView(HomeVerificationActivity.this, addressText);
            AppCommon.applyBoldFontToTextView(HomeVerificationActivity.this, numTitle);
            AppCommon.applyBoldFontToButton(HomeVerificationActivity.this, noButton);
            AppCommon.applyBoldFontToButton(HomeVerificationActivity.this, yesButton);
            AppCommon.applyBoldFontToTextView(HomeVerificationActivity.this, toolbarTitle);
            AppCommon.applyRegularFontToTextView(HomeVerificationActivity.this, addressTv);
            AppCommon.applyRegularFontToTextView(HomeVerificationActivity.this, phoneText);

        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Upload photo to server.
     * @param riderId rider id
     * @param photoCount number of photos
     */
    public void uploadImage(String riderId, int photoCount) {
        // Uploads photo number uploadCount+1 and, on success, calls itself until photoCount photos
        // are done. It then reads the first photo's location and starts the save. With photoCount
        // 3 it uploads _1, _2 and _3, then saves. Any failure stops the chain without saving.
        try {

            showProgressDialog(true, 5);
            FileLogger.logToFileOnly(TAG, "HomeVerification -" + uploadCount + " " + photoCount);
            // Entering with the count already reached only hides the progress dialog.
            if (uploadCount < photoCount) {

                uploadFileName = riderId + "_HomeVerification_1_" + (uploadCount + 1) + ".jpg";
                if (uploadFileName.contains(".png")) {
                    //do not change xtension
                    FileLogger.logToFileOnly(TAG, "HomeVerification UploadImageFile - file is .png");
                } else {
                    if (!uploadFileName.contains(".jpg") && !uploadFileName.contains(".JPG")) {
                        uploadFileName = uploadFileName + ".jpg";
                    }
                    if (uploadFileName.contains(".jpg.jpg") || uploadFileName.contains(".JPG.JPG")) {
                        uploadFileName = uploadFileName.replace(".jpg.jpg", ".jpg");
                        FileLogger.logToFileOnly(TAG, "HomeVerification UploadImageFile case 2 = " + uploadFileName);
                    }
                }
                // The same directory and name pattern the camera tiles use for the selected rider.
                String photoPath = AppCommon.getExternalDataDir() + File.separator + AppCommon.homeImagesDir + File.separator + uploadFileName;
                final File uploadFile = new File(photoPath);
                try {
                    FileLogger.logToFileOnly(TAG, "HomeVerification uploadFile path = " + uploadFile.getAbsolutePath() + " size = " + uploadFile.length());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A missing photo stops the chain with a toast, and earlier uploads in the same
                // run are not undone.
                if (uploadFile.exists()) {
                    Map<String, RequestBody> map = new HashMap<>();
                    // The file is used as the request body. The map key names the multipart form
                    // field.
                    RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile);
                    String fileName = uploadFileName;
                    String strSessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());
                    String username = UserSession.getInstance().getUserName(getApplicationContext());

                    map.put("fileToUpload", requestBody);
                    String Key_New = "fileToUpload\"; filename=\"" + fileName + "\"";
                    FileLogger.logToFileOnly(TAG, "HomeVerification IMAGE FILE REQUEST DATA -> " + map + "Key_New   " + Key_New);

                    String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                    String userAgent = AppCommon.getInstance().getWebviewUserAgent(HomeVerificationActivity.this);
                    // Sent through a different Retrofit client from the data requests, with no
                    // HMAC signature. The last-sync time is prepended to the file name in one of
                    // the arguments.
                    Call<String> requestCall = SafeRetrofitClient.getInstance().getApi().uploadImage(map, "text/plain", acceptHeader, userAgent, strSessionId, username, "", AppCommon.getInstance().getLastSyncTime() + fileName, AppCommon.jpegExt, Key_New);
                    // enqueue runs asynchronously. On Android, Retrofit delivers the callback on
                    // the main thread, so the next upload or the save task starts from there.
                    requestCall.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                Gson gson = new Gson();
                                UploadAttachmentResponse result = gson.fromJson(response.body(), new TypeToken<UploadAttachmentResponse>() {}.getType());
                                FileLogger.logToFileOnly(TAG, "HomeVerification IMAGE FILE GOT RESPONSE -> " + response.body());

                                // A null or unparseable body makes getStatus throw, which shows
                                // the failure toast and hides progress.
                                if (result.getStatus().equals("success")) {
                                    FileLogger.logToFileOnly(TAG, "HomeVerification name : " + uploadFileName);
                                    uploadCount++;
                                    // The counter was incremented just before this check, so with
                                    // 2 photos, the first success gives 1 < 2 and uploads again,
                                    // and the second gives 2 and goes on to save.
                                    if (uploadCount < photoCount) {
                                        uploadImage(riderId, photoCount);
                                    } else {
                                        // get photo location
                                        String photoPath = AppCommon.getExternalDataDir() + File.separator + AppCommon.homeImagesDir + File.separator + riderId + "_HomeVerification_1_1.jpg";
                                        FileLogger.logToFileOnly(TAG, "HomeVerification photoPath : " + photoPath);
                                        readPhotoLocation(photoPath);
                                        FileLogger.logToFileOnly(TAG, "HomeVerification location : " + photoLatitude + "," + photoLongitude);
                                        // The Float fields are concatenated into text, giving
                                        // "12.975" or "0.0", or "null" if parsing returned null.
                                        new SaveAuditTask(riderId, photoLatitude + "", photoLongitude + "", "", "").execute();
                                    }
                                } else {
                                    // A failure reply stops the chain. Its status code may force a
                                    // checkout, which finishes the screen.
                                    showToast("" + result.getMessage());
                                    showProgressDialog(false, 18);
                                    handleCheckout(result.getStatusCode(), 2, result.getMessage());
                                    FileLogger.logToFileOnly(TAG, "HomeVerification code : " + result.getStatusCode() + " desc : " + result.getMessage());
                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(TAG, "HomeVerification IMAGE catch -> " + e.toString());
                                showToast("Failure while uploading file..!!");
                                showProgressDialog(false, 18);
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                // A cancelled call only logs. Other failures show a toast. Either
                                // way, finally hides progress and the chain ends.
                                if (ViewUtils.isCanceled(t)) {
                                    FileLogger.logMessage("UploadImageFile cancelled " + CertPinnedClient.useTimeout);
                                } else {
                                    FileLogger.logToFileOnly(TAG, "Pick frm Gallery - UPLOAD HRM DOCUMENT IMAGE FILE FAILURE -> " + t.toString());
                                    showToast("Failure while uploading file..!!");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                showProgressDialog(false, 6);
                            }
                        }
                    });
                } else {
                    showToast("Picture does not exist.");
                    showProgressDialog(false, 18);
                    return;
                }
            } else {
                // all photos possibly done
                showProgressDialog(false, 16);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Final Exception  in UploadGrievanceImageFileToServer : " + e.toString());
            showToast("Failure while uploading file..!!");
            showProgressDialog(false, 17);
        }

    }

    @Subscribe
    public void onEvent(Integer value) {
        try {
            // Values 101 and 102 both redraw the photo tiles so new files show up. Every other
            // value, including 37 posted by handleCheckout, is ignored. The cast throws if the
            // grid has no adapter yet, and the catch absorbs it.
            switch (value) {
                case 101:
                    if(imageGrid!=null){
                        ((CameraGridAdapter)imageGrid.getAdapter()).refresh();
                    }
                    break;

                case 102:
                    if(imageGrid!=null){
                        ((CameraGridAdapter)imageGrid.getAdapter()).refresh();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unregistering balances the register in onCreate, so the bus holds no reference to the
        // destroyed activity.
        eventBus.unregister(this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            // Each map load from initMap ends here, and the marker is redrawn from the current
            // location.
            showRiderLocation(googleMap);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Async task to fetch area list from server.
     */
    class AreaFetchTask extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Progress is shown before the background work starts. onPostExecute hides it in its
            // finally block.
            showProgressDialog(true, 1);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // A task that finds another area fetch in progress skips the call. Its own
            // onPostExecute then sees the flag still set and returns without touching the UI.
            if(areaTaskRunning)
            {
                FileLogger.logToFileOnly(TAG, "AreaGetterAsync already on");
                return null;
            }

            areaTaskRunning = true;
            fetchAreas();
            areaTaskRunning = false;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            try
            {
                // Seeing the flag set means another fetch is still running. The finally block
                // below still hides the shared progress dialog.
                if(areaTaskRunning)
                {
                    FileLogger.logToFileOnly(TAG, "onPostExecute AreaGetterAsync already on");
                    return;
                }

                // Every failure code takes this branch. Only areaResultSuccess reaches the adapter
                // setup.
                if (areaStatus == areaResultNoResponse || areaStatus == areaResultServerError ||
                        areaStatus == areaResultNetworkError ||  areaStatus == areaResultOtherError
                        || areaStatus == areaResultException)
                {
                    if(AppCommon.getInstance().cacheWriter != null)
                    {
                        // cacheWriter is non-null here only after a server error reply. A null
                        // status code throws, and the outer catch absorbs it.
                        if(AppCommon.getInstance().cacheWriter.getStatusCode().equalsIgnoreCase(AppCommon.statusCode310))
                        {
                            handleCheckout(AppCommon.getInstance().cacheWriter.getStatusCode(), 4, AppCommon.getInstance().cacheWriter.getMessage());
                        }
                        else
                        {
                            // The server's own message is preferred. The stored areaError is used
                            // only when the reply carries none.
                            if(AppCommon.getInstance().cacheWriter.getMessage() != null)
                            {
                                showToast(AppCommon.getInstance().cacheWriter.getMessage());
                            }
                            else
                            {
                                showToast(areaError);
                            }
                        }
                    }
                    else
                    {
                        showToast(areaError);
                    }
                }
                else
                {
                    // On success, cacheWriter holds the reply with the prompt row already
                    // inserted, so the list has at least one entry.
                    if(AppCommon.getInstance().cacheWriter.getAreaList() != null)
                    {
                        if(AppCommon.getInstance().cacheWriter.getAreaList().size() > 0)
                        {
                            // The adapter copies the list, and the spinner selection listener
                            // indexes the same cached list by position, so the two stay aligned
                            // until the next fetch.
                            AreaSpinnerAdapter spnAdapter = new AreaSpinnerAdapter((ArrayList<AreaItem>) AppCommon.getInstance().cacheWriter.getAreaList());
                            areaSpinner.setAdapter(spnAdapter);
                            selectAreaSpinner();

                            clearRiderList();
                        }
                        else
                        {
                            showToast("Could not get area data.Please refresh.");
                        }
                    }
                    else
                    {
                        showToast("Could not get area data.Please refresh.");
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // The dialog is hidden in finally, so every path through onPostExecute closes it.
                showProgressDialog(false, 2);
            }
        }
    }

    /**
     * Async task to fetch riders as per selected area.
     */
    class RiderFetchTask extends AsyncTask<Void,Void,Void>
    {
        /**
         * Area whose riders are fetched. It is fixed when the task is created.
         */
        public String areaId;

        public RiderFetchTask(String areaIdz)
        {
            areaId = areaIdz;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showProgressDialog(true, 2);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Checked again here, although the spinner listener already skips empty ids.
            // repopulateRiders also checks before starting.
            if(areaId == null || areaId.isEmpty())
            {
                FileLogger.logToFileOnly(TAG, "Area id -" + areaId);
                return null;
            }

            // Overlapping rider fetches are dropped. Quickly switching areas can therefore leave
            // the list showing riders of an earlier area.
            if(riderTaskRunning)
            {
                FileLogger.logToFileOnly(TAG, "mGetRiderServerCall already on");
                return null;
            }

            riderTaskRunning = true;
            fetchRiders(areaId);
            riderTaskRunning = false;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            try
            {
                if(riderTaskRunning)
                {
                    FileLogger.logToFileOnly(TAG, "onPostExecute mGetRiderServerCall already on");
                    return;
                }

                // Any failure empties the list after the toast, so riders of an earlier area are
                // not left selectable.
                if (riderStatus == riderResultNoResponse || riderStatus == riderResultServerError ||
                        riderStatus == riderResultNetworkError || riderStatus == riderResultOtherError
                        || riderStatus == riderResultException)
                {
                    if(AppCommon.getInstance().popupStore != null)
                    {
                        if(AppCommon.getInstance().popupStore.getMessage() != null)
                        {
                            showToast(AppCommon.getInstance().popupStore.getMessage());
                        }
                        else
                        {
                            showToast(riderError);
                        }
                    }
                    else
                    {
                        showToast(riderError);
                    }
                    try
                    {
                        clearRiderList();
                    }
                    catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
                else
                {
                    if(AppCommon.getInstance().popupStore != null)
                    {
                        if(AppCommon.getInstance().popupStore.getRiderList() != null)
                        {
                            if(AppCommon.getInstance().popupStore.getRiderList().size() > 0)
                            {
                                // The cached list is cast to ArrayList, which assumes the parsed
                                // reply uses that type. The adapter keeps its own copies for
                                // filtering.
                                riderAdapter = new RiderListAdapter(HomeVerificationActivity.this, (ArrayList<RiderItem>) AppCommon.getInstance().popupStore.getRiderList());
                                riderListView.setAdapter(riderAdapter);
                            }
                            else
                            {
                                try
                                {
                                    clearRiderList();
                                }
                                catch(Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                            }
                        }
                        else
                        {
                            try
                            {
                                clearRiderList();
                            }
                            catch(Exception ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    }
                    else
                    {
                        try
                        {
                            clearRiderList();
                        }
                        catch(Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                showProgressDialog(false, 3);
            }
        }
    }

    /**
     * Async task to save audit/reject actions.
     */
    class SaveAuditTask extends AsyncTask<Void,Void,Void>
    {
        /**
         * Values passed to saveAudit. The photo path gives coordinates and an empty action and
         * reason, and the reject path gives "1" and a reason id.
         */
        String riderId;
        String latitude;
        String longitude;
        String actionType;
        String reason;

        public SaveAuditTask(String riderIde, String latitudez, String longitudee, String actionTypez, String reasonz)
        {
            riderId = riderIde;
            latitude = latitudez;
            longitude = longitudee;
            actionType = actionTypez;
            reason = reasonz;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showProgressDialog(true, 7);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Only one save request runs at a time. A second task started meanwhile sends nothing
            // and leaves the UI unchanged.
            if(saveTaskRunning)
            {
                FileLogger.logToFileOnly(TAG, "SaveAuditServerCall already on");
                return null;
            }

            saveTaskRunning = true;
            saveAudit(riderId, latitude, longitude, actionType, reason);
            saveTaskRunning = false;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            try
            {
                if(saveTaskRunning)
                {
                    FileLogger.logToFileOnly(TAG, "onPostExecute SaveAuditServerCall already on");
                    return;
                }

                // Progress is hidden before the result is shown. Unlike the other tasks, there is
                // no finally, so the catch below hides it on errors.
                showProgressDialog(false, 8);

                if (saveStatus == saveResultNoResponse || saveStatus == saveResultServerError ||
                        saveStatus == saveResultNetworkError ||  saveStatus == saveResultOtherError
                        || saveStatus == saveResultException)
                {
                    // Only a server error reply is checked for a forced checkout. Network failures
                    // just show the stored message.
                    if(saveStatus == saveResultServerError)
                    {
                        if(AppCommon.getInstance().pageClient != null)
                        {
                            showToast(AppCommon.getInstance().pageClient.getMessage());
                            handleCheckout(AppCommon.getInstance().pageClient.getStatusCode(), 3, AppCommon.getInstance().pageClient.getMessage());
                        }
                        else
                        {
                            showToast(saveError);
                        }
                    }
                    else
                    {
                        showToast(saveError);
                    }
                }
                else
                {
                    // Success resets the screen in order: clear the selection fields, return to
                    // step one, delete the photos, then fetch the riders again when there is a
                    // single area.
                    showToast("Data saved successfully.");
                    // Runs before showStep(1), so the labels switch back to Proceed and Close with
                    // the selection already cleared.
                    resetForm();
                    showStep(1);
                    deleteCachedImages();
                    repopulateRiders();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                // Hides the progress dialog when an exception skips the normal hide.
                showProgressDialog(false, 19);
            }
        }
    }

    /** Async task to fetch rejection reasons.
     */
    class RejectionReasonTask extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showProgressDialog(true, 9);
        }

        @Override
        protected Void doInBackground(Void... voids)
        {
            // Repeated Reject clicks while a fetch runs do not send duplicate requests.
            if(rejectionTaskRunning)
            {
                FileLogger.logToFileOnly(TAG, "RejectionReasonGetterAsync already on");
                return null;
            }

            rejectionTaskRunning = true;
            fetchRejectionReasons();
            rejectionTaskRunning = false;
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid)
        {
            super.onPostExecute(aVoid);
            try
            {
                if(rejectionTaskRunning)
                {
                    FileLogger.logToFileOnly(TAG, "onPostExecute RejectionReasonGetterAsync already on");
                    return;
                }

                if (rejectionStatus == rejectionResultNoResponse || rejectionStatus == rejectionResultServerError ||
                        rejectionStatus == rejectionResultNetworkError ||  rejectionStatus == rejectionResultOtherError
                        || rejectionStatus == rejectionResultException)
                {
                    // A kept failure reply with a message shows it and may force a checkout.
                    // Otherwise the stored error text is shown.
                    if(AppCommon.getInstance().imageClient != null)
                    {
                        if(AppCommon.getInstance().imageClient.getMessage() != null)
                        {
                            showToast(AppCommon.getInstance().imageClient.getMessage());
                            handleCheckout(AppCommon.getInstance().imageClient.getStatusCode(), 5, AppCommon.getInstance().imageClient.getMessage());
                        }
                        else
                        {
                            showToast(rejectionError);
                        }
                    }
                    else
                    {
                        showToast(rejectionError);
                    }
                }
                else
                {
                    // On success, the dialog opens only for a non-empty reason list. An empty or
                    // missing list gives a toast.
                    if (AppCommon.getInstance().imageClient.getReasonList() != null) {
                        if(AppCommon.getInstance().imageClient.getReasonList().size() > 0) {
                            // show all reasons here
                            showReasonDialog();
                        } else {
                            showToast("Could not get area data.Please refresh.");
                        }
                    } else {
                        showToast("Could not get area data.Please refresh.");
                    }
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                showProgressDialog(false, 10);
            }
        }
    }


    public class AreaSpinnerAdapter extends BaseAdapter
    {
        /**
         * The adapter's own copy of the area list. Positions line up with the cached list the
         * spinner listener reads.
         */
        private ArrayList<AreaItem> areas = new ArrayList<AreaItem>();
        private LayoutInflater inflater = null;

        public AreaSpinnerAdapter(ArrayList<AreaItem> data)
        {

            inflater = LayoutInflater.from(HomeVerificationActivity.this);

            if(areas != null)
            {
                areas.clear();
            }
            // Throws if data is null. AreaFetchTask only builds this after confirming the list is
            // present.
            areas.addAll(data);

        }

        @Override
        public int getCount()
        {
            if(areas != null)
            {
                return areas.size();
            }
            else
            {
                return 0;
            }
        }

        @Override
        public Object getItem(int position)
        {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            AreaViewHolder holder;
            // A recycled view is reused only if it carries a holder. Otherwise a new row is
            // inflated and tagged.
            if (convertView == null || convertView.getTag() == null)
            {
                convertView = inflater.inflate(R.layout.audit_spinner_list_bg_area, parent, false);
                holder = new AreaViewHolder(convertView);
                convertView.setTag(holder);
            }
            else
            {
                holder = (AreaViewHolder) convertView.getTag();
            }

            try
            {
                holder.areaText.setText(areas.get(position).getAreaName());
                FileLogger.logToFileOnly(TAG, "Area size position -" + areas.get(position).getAreaName());

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return convertView;
        }

        private class AreaViewHolder
        {
            TextView areaText;

            public AreaViewHolder(View converView)
            {
                areaText = (TextView) converView.findViewById(R.id.reasontextv);
                AppCommon.applyRegularFontToTextView(HomeVerificationActivity.this, areaText);
            }
        }

    }


    public class RiderListAdapter extends BaseAdapter
    {
        /**
         * shownRiders is what the list displays and allRiders is the full list. filter rebuilds
         * shownRiders from allRiders, so filtering never loses riders.
         */
        ArrayList<RiderItem> shownRiders = new ArrayList<RiderItem>();
        ArrayList<RiderItem> allRiders = new ArrayList<RiderItem>();
        LayoutInflater inflater;
        Context context;

        public RiderListAdapter(Context ctx, ArrayList<RiderItem> riderList)
        {
            try
            {
                context = ctx;
                inflater = LayoutInflater.from(context);

                // A null or empty list leaves both lists empty. clearRiderList uses this to show
                // an empty list.
                if (riderList != null && riderList.size() != 0) {
                    if (shownRiders != null) {
                        shownRiders.clear();
                    }
                    if (shownRiders == null) {
                        shownRiders = new ArrayList<RiderItem>();
                    }
                    shownRiders.addAll(riderList);

                    if (allRiders != null) {
                        allRiders.clear();
                    }
                    if (allRiders == null) {
                        allRiders = new ArrayList<RiderItem>();
                    }
                    allRiders.addAll(riderList);
                } else {
                    if(allRiders!=null) {
                        allRiders.clear();
                    }
                    if(shownRiders!=null) {
                        shownRiders.clear();
                    }
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        public void refresh()
        {
            try
            {
                notifyDataSetChanged();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Keeps riders whose name or id contains the text, ignoring case. "ab" matches id "AB12"
         * and any name containing "ab". Empty text restores the full list. A rider with a null
         * name or id throws, and the search watcher's catch absorbs it.
         */
        public void filter(String charText)
        {
            charText = charText.toLowerCase(Locale.getDefault());
            shownRiders.clear();
            if (charText.length() == 0)
            {
                shownRiders.addAll(allRiders);
            }
            else
            {
                for (RiderItem rider : allRiders)
                {
                    // The name is tested first, so the id is only checked when the name does not
                    // match.
                    if (rider.getRiderName().toLowerCase(Locale.getDefault()).contains(charText)
                            ||
                            rider.getRiderId().toLowerCase(Locale.getDefault()).contains(charText)  )
                    {
                        shownRiders.add(rider);
                    }
                }
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount()
        {
            return shownRiders.size();
        }

        @Override
        public Object getItem(int position)
        {
            return shownRiders.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            // Every row reports id 0. The click handler reads the row's text instead of the id.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent)
        {
            RiderViewHolder holder;
            if (view == null || view.getTag() == null)
            {
                view = inflater.inflate(R.layout.list_values_string, parent, false);
                holder = new RiderViewHolder(view);
                view.setTag(holder);
            }
            else
            {
                holder = (RiderViewHolder) view.getTag();
            }
            try
            {
                String s;
                // The "id-name" text is the format the list click handler splits on "-" to recover
                // the id and name.
                s = shownRiders.get(position).getRiderId()+"-"+shownRiders.get(position).getRiderName();
                holder.reasonText.setText(s);
                holder.countText.setText("");
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return view;
        }

        private class RiderViewHolder
        {
            TextView reasonText;
            TextView countText;

            public RiderViewHolder(View v)
            {
                reasonText = (TextView) v.findViewById(R.id.reasontextv);
                countText = (TextView) v.findViewById(R.id.counttextv);
                AppCommon.applyRegularFontToTextView(context, reasonText);
            }
        }

    }

    /** Custom adapter to show numbers 1..5 in spinner.
     */
    public class NumberSpinnerAdapter extends BaseAdapter {
        LayoutInflater inflater;
        String[] options;
        Context context;
        /**
         * Keeps a reference to the given array, and each row shows options[position].
         */
        public NumberSpinnerAdapter(Context ctx, String[] options) {
            context = ctx;
            inflater = LayoutInflater.from(ctx);
            this.options = options;
        }
        @Override
        public int getCount() {
            if (options != null) {
                return options.length;
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int i) {
            if (options != null) {
                // Returns the option string, which the Save click reads with
                // getSelectedItem().toString() and parses.
                return options[i];
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            NumberViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.spinner_item_disabled, parent, false);
                holder = new NumberViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (NumberViewHolder) convertView.getTag();
            }
            //set text
            holder.label.setText(options[position]);
            return convertView;
        }

        private class NumberViewHolder {
            TextView label;

            public NumberViewHolder(View v) {
                label = (TextView) v.findViewById(R.id.text_hr);
                AppCommon.applyRegularFontToTextView(HomeVerificationActivity.this, label);
            }
        }

    }

    /** Grid adapter for camera tiles.
     */
    public class CameraGridAdapter extends BaseAdapter {
        boolean ready = false;
        /**
         * Only the size of this list matters: it sets how many camera tiles the grid shows.
         */
        ArrayList<Integer> items = new ArrayList<>();
        LayoutInflater inflater;
        Context context;

        public CameraGridAdapter(Context mContext, ArrayList<Integer> listiItems) {
            this.context = mContext;
            inflater = LayoutInflater.from(context);
            items.clear();
            items.addAll(listiItems);
            ready = false;
        }

        public void refresh() {
            try {
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            if (items != null) {
                return items.get(position);
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, android.view.ViewGroup parent) {

            CameraViewHolder holder;
            if (convertView == null || convertView.getTag() == null) {
                // Inflated without a parent, so the layout's own root layout parameters are not
                // applied inside the grid.
                convertView = inflater.inflate(R.layout.camera_grib_layout, null);
                holder = new CameraViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (CameraViewHolder) convertView.getTag();
            }

            try {
                // The camera icon is set first, so a recycled tile never keeps another position's
                // photo while the real one loads.
                holder.photo.setImageResource(R.drawable.camera96);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // Photos are looked up only when a rider is selected. The path for position p uses
                // number p+1, matching the name used when the tile was tapped.
                if(selectedRiderId != null && !selectedRiderId.isEmpty()){
                    // set loaded image
                    String photoPath = AppCommon.getExternalDataDir() + File.separator + AppCommon.homeImagesDir
                            + File.separator + selectedRiderId + "_HomeVerification_1_" + (position+1) + ".jpg";
                    try {
                        File uploadFile = new File(photoPath);
                        if (uploadFile.exists()) {
                            loadImageOrPlaceholder(photoPath, holder.photo, false);
                        } else {
                            loadImageOrPlaceholder(photoPath, holder.photo, true);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }catch(Exception e){
                e.printStackTrace();
            }
            return convertView;
        }

        private class CameraViewHolder {
            RelativeLayout mainLayout;
            ImageView photo;

            public CameraViewHolder(View v) {
                this.mainLayout = (RelativeLayout) v.findViewById(R.id.mainrel);
                photo = (ImageView) v.findViewById(R.id.photoid);
            }

        }
    }

    /** Load photo at path into an image view, or show placeholder.
     * @param filePath photo file path
     * @param imageView target image view
     * @param useDefaultImage show placeholder if true
     */
    private void loadImageOrPlaceholder(String filePath, ImageView imageView, boolean useDefaultImage) {
        // With useDefaultImage true, the camera icon is shown directly. Otherwise the file at the
        // path is loaded with Glide, and a failed load also falls back to the camera icon.
        try {
            if (useDefaultImage) {
                imageView.setImageResource(R.drawable.camera96);
            } else {
                // The signature uses the current time, so Glide treats each load as a new cache
                // key. A photo retaken under the same file name therefore shows the new image
                // instead of a cached one.
                Glide.with(getApplicationContext())
                        .load(filePath)
                        .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                                    return false;
                                }

                                @Override
                                public boolean onLoadFailed(GlideException glideException, Object o, Target<Drawable> target, boolean b) {
                                    return false;
                                }
                             }
                        )
                        .centerCrop()
                        .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                        .error(R.drawable.camera96)
                        .signature(new ObjectKey(System.currentTimeMillis()))
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .priority(Priority.HIGH)
                        .dontAnimate()
                        .dontTransform()
                        .into(imageView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
