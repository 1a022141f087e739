/*
 * Runs a form that submits a referral made of a name, a phone number, a city and an area, where
 * the city and area come from spinners. Cities come from the shared bannerItems list on AppCommon,
 * which must already be loaded. Picking a real city sends a signed request for its areas, and the
 * reply fills the area spinner and a name-to-id map. Submit checks the fields, looks up both ids
 * and sends a signed referral request; on success it clears the form and fetches the referral
 * history, which rebuilds AppCommon's orderItems and sends a local broadcast. The static flags
 * AppCommon.isCitiesLoaded and AppCommon.areasLoaded, together with the m_CityChosen and
 * m_AreaChosen fields, decide whether the selections count.
 */
package app.referral;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;
import app.log.FileLogger;
import broadcast.LocalBroadcastHelper;
import preference.PreferenceHelper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.PojoClasses.ReferralResponse;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the form views, the current selections and the lookup tables that turn a selected city or
 * area name into the id sent to the server.
 */
public class NewReferenceFragment extends Fragment {


    TextView areaTitle;
    TextView cityTitle;
    /**
     * mNameText and mCallNumberText are bound to the NameTextInput and NumberTextInput ids, and
     * only their text is read on submit; the TextInputEditText fields are bound but never read
     * here.
     */
    EditText mNameText;
    TextInputEditText mNameTextInput;
    EditText mCallNumberText;
    TextInputEditText mCallNumberTextInput;
    Spinner mCitySpinner;
    Spinner mAreaSpinner;
    Button mSubmitButton;
    /**
     * Set again on each submit click from the trimmed text of the two EditText fields.
     */
    String mName;
    String mCallNumber;
    /**
     * handleSessionError posts the Integer 37 on this default bus.
     */
    EventBus mEventBus = EventBus.getDefault();
    TextView mNameTextView;
    TextView mNumberTextView;
    TextView mCityTextView;
    TextView mAreaTextView;
    /**
     * mCityList and mCityid_list are parallel: the entry at index i of mCityid_list is the id of
     * the spinner item at index i. The city listener indexes mCityid_list by spinner position, so
     * both lists must be filled in the same order.
     */
    List<String> mCityList = new ArrayList<>();
    List<String> mCityid_list = new ArrayList<>();
    /**
     * mAreaList holds the names shown in the area spinner and is rebuilt from mAreaItems, whose
     * first entry is always the Select placeholder with an empty id.
     */
    List<String> mAreaList = new ArrayList<>();
    List<CityItem> mAreaItems = new ArrayList<>();
    /**
     * Both maps use the trimmed name as key and the id as value, and submit looks ids up in them
     * by the selected text. If two names trim to the same key, the later put wins, so the map
     * holds the id of the last one.
     */
    LinkedHashMap<String, String> mCityNameId_map = new LinkedHashMap<>();
    LinkedHashMap<String, String> mAreaNameId_map = new LinkedHashMap<>();
    /**
     * m_SelectedAreaText is set only by the area spinner listener, and submit uses that stored
     * value rather than reading the area spinner again.
     */
    String m_SelectedCityText = "";
    String m_SelectedAreaText = "";
    private BannerListener mListener;
    /**
     * Set by the spinner listeners. Submit needs both flags true as well as a non-empty looked-up
     * id for both city and area.
     */
    boolean m_CityChosen = false;
    boolean m_AreaChosen = false;
    /**
     * Set only in onCreateView when an activity is present, so it stays null if the view was built
     * without one.
     */
    LocalBroadcastHelper mLocalBroadcastManager;
    /**
     * Shared progress dialog. It is created non-cancelable in onCreateView, and showProgress
     * replaces it if showing it fails.
     */
    Dialog pDialog;
    String logTag = "NewReferenceFragment";
    /**
     * Action of the local broadcast sent after the referral history is loaded.
     */
    String mSubmitSuccessIntentName = "grab.com.thegrabapp.refreshOldReferencefragment";
    SharedPreferences preferences;
    /**
     * Placeholder text. A selection equal to it, ignoring case, never marks a city or area as
     * chosen.
     */
    String m_Select = "Select";
    /**
     * showAlertDialog dismisses the previous builder and dialog before replacing them, so these
     * fields always hold the latest alert.
     */
    AlertDialog.Builder alertBuilder;
    public AlertDialog alertDialog;

    /**
     * Android recreates fragments through a public no-argument constructor, so one must exist.
     */
    public NewReferenceFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads preferences early. onCreateView loads them again once the view is built.
        preferences = PreferenceHelper.getPreferences(getActivity());
    }

    /**
     * Inflates the layout, sets up the progress dialog and broadcast helper, then binds views and
     * attaches listeners. Every step is wrapped so a failure is only printed and the view is still
     * returned, possibly without listeners.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_reference, container, false);

        try {


            try {
                // The dialog is only created when the field is null, so a recreated view reuses
                // the dialog the fragment already has.
                if (pDialog == null) {
                    if (getActivity() == null || getActivity().isFinishing()) {
                        DebugLog.log(logTag, "pDialog not created, getActivity() might be null", 2);
                    } else {

                        DebugLog.log(logTag, "pDialog created", 2);
                        pDialog = AppCommon.getInstance().createProgressDialog(getActivity());

                        // Non-cancelable, so the user cannot dismiss it during a request; only
                        // showProgress(false, ...) hides it.
                        pDialog.setCancelable(false);

                    }
                }
                preferences = PreferenceHelper.getPreferences(getActivity());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                if (getActivity() != null) {
                    mLocalBroadcastManager = LocalBroadcastHelper.getInstance(getActivity());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // initViews must run before setListeners, because setListeners dereferences the
            // spinners and button that initViews finds. If initViews throws, setListeners is
            // skipped by the outer catch.
            initViews(v);


            setListeners();

        } catch (Exception e) {
            e.printStackTrace();
        }


        return v;
    }


    /**
     * Requests the areas of one city and, on success, rebuilds the area spinner. The request body
     * carries the user name, cityId, last sync time, app version, device id, latitude, longitude
     * and session id. Retrofit runs the callback on the main thread, so it can touch the spinner
     * directly.
     */
    public void fetchAreas(String cityId) {
        try {


            // Reads the stored DeviceIMEI value and falls back to the text NONE.
            String imeiData =  AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI","NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String mySubmitActionData = JsonRequestDataCreator.getInstance().buildAreasListRequest(UserSession.getInstance().getUserName(getActivity()),cityId, AppCommon.getInstance().getLastSyncTime() + "", AppCommon.getInstance().getAppVersion(getActivity()),imeiData, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);
            // With no request body nothing is sent. The method hides any progress and shows a
            // toast instead.
            if (mySubmitActionData == null) {
                showProgress(false,87);
                showToast("GetAllAreasFromServer request data is null.");
                return;
            }

            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The signature is an HMAC-SHA256 hex string computed over the exact request body, so
            // the body must not change between signing and sending.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, mySubmitActionData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgentData = AppCommon.getInstance().getWebviewUserAgent(getContext());
            // The generic_road resource, the signature, the content type, the accept header and
            // the WebView user agent go with the signed body.
            Call<String> reply = SafeRetrofitClient.getInstance().getApi().getAreas(genericRoad, signature,
                    contentType, accept, userAgentData, mySubmitActionData);

            reply.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag,"GetAllAreasFromServer RESPONSE DATA -> "+response.body());

                        // If the response has no body, for example on a non-2xx status, parsing
                        // throws. The outer catch then clears areasLoaded and shows the error
                        // toast.
                        JSONObject jsonObj = new JSONObject(response.body());
                        // getString throws when a key is absent, so even a success reply must
                        // contain error and errordesc, or it falls to the outer catch.
                        String m_Response = jsonObj.getString("response");
                        String m_Error = jsonObj.getString("error");
                        String m_ErrorDesc = jsonObj.getString("errordesc");

                        if (m_Response != null && m_Response.equals("success")) {


                            try {
                                JSONArray jArrayApps = jsonObj.getJSONArray("data");
                                if (jArrayApps != null) {

                                    // The areas go into this fragment's own list, so the shared
                                    // city list in AppCommon stays as loaded.
                                    if (mAreaItems != null) {
                                        // Clearing first means that picking another city replaces
                                        // the areas instead of appending to them.
                                        mAreaItems.clear();
                                    }
                                    // The placeholder takes position 0 with an empty id, so a
                                    // fresh spinner shows Select and the area listener ignores it.
                                    CityItem selectObject = new CityItem(m_Select, "");
                                    mAreaItems.add(selectObject);
                                    // Example: data [{name:"North",id:"1"},{name:"South",id:"2"}]
                                    // gives mAreaItems [Select, North, South], which has size 3.
                                    for (int i = 0; i < jArrayApps.length(); i++) {
                                        String m_AreaName = jArrayApps.getJSONObject(i)
                                                .getString("name");
                                        String m_AreaId = jArrayApps.getJSONObject(i)
                                                .getString("id");

                                        CityItem offerItem = new CityItem(m_AreaName, m_AreaId);

                                        DebugLog.log(logTag, "areaName  added to list = " + m_AreaName, 2);
                                        mAreaItems.add(offerItem);


                                    }

                                    DebugLog.log(logTag, "m_AllCitiesList.size()  = " + mAreaItems.size(), 2);

                                    // The placeholder is always added, so this branch runs even
                                    // for an empty data array, and areasLoaded becomes true with
                                    // only Select in the spinner.
                                    if (mAreaItems != null && mAreaItems.size() > 0) {

                                        AppCommon.areasLoaded = true;
                                        if (mAreaItems != null) {

                                            mAreaList.clear();

                                            for (int i = 0; i < mAreaItems.size(); i++) {
                                                mAreaList.add(mAreaItems.get(i).getName());
                                                // The placeholder is stored too, as "Select" mapped
                                                // to "". A submit with Select still showing
                                                // therefore finds an empty area id and is refused.
                                                String name = mAreaItems.get(i).getName().trim();
                                                String id = mAreaItems.get(i).getId().trim();
                                                mAreaNameId_map.put(name, id);

                                            }

                                            if (mAreaList == null) {
                                                DebugLog.log(logTag, "mAreaList is null !!", 3);
                                            }

                                            // A new adapter is built on every reply, and it uses
                                            // the same referral_list_item layout as the city
                                            // spinner.
                                            ArrayAdapter<String> areaAdapter = new ArrayAdapter<>(getActivity(), R.layout.referral_list_item, mAreaList);
                                            areaAdapter.setDropDownViewResource(R.layout.referral_list_item);
                                            mAreaSpinner.setAdapter(areaAdapter);
                                            // Resetting to position 0 puts Select back. The area
                                            // listener then stores Select as the text but leaves
                                            // m_AreaChosen as it was, so the empty id is what
                                            // blocks submit.
                                            mAreaSpinner.setSelection(0);


                                        }
                                    } else {
                                        FileLogger.logToFileOnly(logTag,"m_AllCitiesList is null or empty !!!");
                                        AppCommon.areasLoaded = false;
                                    }

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        } else {
                            // Any response other than success clears areasLoaded, and
                            // handleSessionError acts only when the code is the session error
                            // code.
                            AppCommon.areasLoaded = false;
                            handleSessionError(m_Error, 3,m_ErrorDesc);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppCommon.areasLoaded = false;
                        showToast("Error : " + e.toString());
                    }
                    finally {
                        // The finally block hides progress on every path through onResponse,
                        // including parse failures.
                        showProgress(false,89);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        showProgress(false,88);
                            // A cancelled call leaves areasLoaded unchanged, so areas already
                            // loaded stay usable. Every other failure clears it.
                            if (!ViewUtils.isCancelled(t)) {
                                AppCommon.areasLoaded = false;
                            }
                            // The toast depends on the failure: UnknownHostException, then
                            // SocketTimeoutException, then cancellation, which is only logged, and
                            // anything else.
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Slow internet, please retry");
                            } else if(ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("GetAllAreasFromServer cancelled " + CertPinnedClient.useTimeout);
                            }
                            else {
                                showToast("Error in getting area data : " + t.toString());
                            }
                    } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });

            } catch(Exception e){
                e.printStackTrace();
        }
    }

    /**
     * Loads the user's referral history into AppCommon.orderItems and then broadcasts
     * mSubmitSuccessIntentName. It uses the same signing and headers as fetchAreas and shows no
     * progress dialog of its own. Submit calls it after a referral succeeds.
     */
    public void fetchReferralHistory() {
        try {


            String imeiData =  AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI","NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String mySubmitActionData = JsonRequestDataCreator.getInstance().referralHistoryRequest(UserSession.getInstance().getUserName(getActivity()),AppCommon.getInstance().getLastSyncTime() + "",AppCommon.getInstance().getAppVersion(getActivity()),imeiData, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);
            // A null request body ends the method silently, with no toast and no flag change.
            if (mySubmitActionData == null) {
                return;
            }

            try {

                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, mySubmitActionData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgentData = AppCommon.getInstance().getWebviewUserAgent(getContext());
                Call<String> reply = SafeRetrofitClient.getInstance().getApi().getReferralHistory(genericRoad, signature, contentType, accept, userAgentData, mySubmitActionData);

                reply.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag,"GetAllCitiesFromServer RESPONSE DATA -> "+response.body());

                            JSONObject jsonObj = new JSONObject(response.body());
                            String m_Response = jsonObj.getString("response");
                            String m_Error = jsonObj.getString("error");
                            String m_ErrorDesc = jsonObj.getString("errordesc");

                            if (m_Response != null && m_Response.equals("success")) {

                                    // getJSONArray throws when history is missing. The outer catch
                                    // then only prints the error, and no broadcast is sent.
                                    JSONArray jArrayApps = jsonObj.getJSONArray("history");
                                    if (jArrayApps != null) {

                                        // The list lives on the AppCommon singleton, so it is
                                        // cleared and refilled in place instead of being replaced.
                                        if (AppCommon.getInstance().orderItems != null) {
                                            AppCommon.getInstance().orderItems.clear();
                                        }
                                        for (int i = 0; i < jArrayApps.length(); i++) {
                                            String m_ReferralName = jArrayApps.getJSONObject(i)
                                                    .getString("referralName");
                                            String m_ReferralPhone = jArrayApps.getJSONObject(i).getString("referralPhone");
                                            String m_ReferralStatus = jArrayApps.getJSONObject(i).getString("status");
                                            // Each entry needs referralName, referralPhone, status
                                            // and a numeric datetime. Any missing key throws and
                                            // stops the rebuild partway, leaving the list with
                                            // only the entries added so far.
                                            Long m_ReferralTime = jArrayApps.getJSONObject(i).getLong("datetime");
                                            // The datetime is formatted as day-month-year with
                                            // dashes, using the dd-MM-yyyy pattern.
                                            String m_ReferralDate = AppCommon.getInstance().formatTime(m_ReferralTime, "dd-MM-yyyy");
                                            ItemModel item = new ItemModel(m_ReferralName,m_ReferralPhone,m_ReferralDate, m_ReferralStatus);

                                            DebugLog.log(logTag, "referral history data added to list = " + m_ReferralName+" "+m_ReferralPhone+" "+m_ReferralDate+" "+m_ReferralStatus, 2);
                                            AppCommon.getInstance().orderItems.add(item);

                                        }


                                        DebugLog.log(logTag, "m_ReferralHistoryList.size()  = " + AppCommon.getInstance().orderItems.size(), 3);

                                        // For an empty history the flag is left as it was, and the
                                        // broadcast below is still sent.
                                        if (AppCommon.getInstance().orderItems != null && AppCommon.getInstance().orderItems.size() > 0) {

                                            AppCommon.referralHistoryLoaded = true;

                                        }
                                        else {
                                            FileLogger.logToFileOnly(logTag,"m_AllCitiesList is null or empty !!!");
                                        }

                                    }

                                Intent submitActionIntent = new Intent(mSubmitSuccessIntentName);
                                // mLocalBroadcastManager is set only in onCreateView when an
                                // activity is present. If it is null, the exception here is caught
                                // below and no broadcast is sent.
                                mLocalBroadcastManager.sendBroadcast(submitActionIntent);
                                DebugLog.log(logTag, "mSubmitSuccessIntentName sent ", 3);
                            }
                            else {
                                // Source 4 marks this call site in handleSessionError.
                                AppCommon.referralHistoryLoaded = false;
                                handleSessionError(m_Error,4,m_ErrorDesc);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // A cancelled call hides progress and is only logged. Any other failure
                        // clears referralHistoryLoaded and shows the connection toast.
                        if(ViewUtils.isCancelled(t))
                        {
                            showProgress(false,90);
                            FileLogger.logMessage("GetAllReferralHistoryFromServer cancelled " + CertPinnedClient.useTimeout);
                        }
                        else
                            {
                                AppCommon.referralHistoryLoaded = false;
                                showToast("Please check your internet connection");
                            }
                    }
                });

            } catch (Exception e) {
                // Reached when building or enqueuing the call throws. It clears the history flag
                // and shows the same toast as a network failure.
                e.printStackTrace();
                AppCommon.referralHistoryLoaded = false;
                showToast("Please check your internet connection");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds every view from the layout, applies fonts, and fills the city spinner from
     * AppCommon.bannerItems, but only when isCitiesLoaded is true.
     */
    public void initViews(View v) {
        try {
            areaTitle = (TextView) v.findViewById(R.id.areatitle);
            cityTitle = (TextView) v.findViewById(R.id.citytitle);
            mNameTextInput = v.findViewById(R.id.nametext);
            mCallNumberTextInput = v.findViewById(R.id.numbertext);
            // The EditText fields use the NameTextInput and NumberTextInput ids, while the
            // TextInputEditText fields use nametext and numbertext.
            mNameText = v.findViewById(R.id.NameTextInput);
            mCallNumberText = v.findViewById(R.id.NumberTextInput);
            mNameTextView = v.findViewById(R.id.namtetitletv);
            mNumberTextView = v.findViewById(R.id.numbertitletv);
            mCityTextView = v.findViewById(R.id.citytitletv);
            mAreaTextView = v.findViewById(R.id.areatitletv);
            AppCommon.applyBoldFontToTextView(getActivity(), mNameTextView);
            AppCommon.applyBoldFontToTextView(getActivity(), mNumberTextView);
            AppCommon.applyBoldFontToTextView(getActivity(), mCityTextView);
            AppCommon.applyBoldFontToTextView(getActivity(), mAreaTextView);
            mCitySpinner = v.findViewById(R.id.citytextspinner);
            mAreaSpinner = v.findViewById(R.id.areatextspinner);
            mSubmitButton = v.findViewById(R.id.submitclick);

            // Cities are not fetched here. The spinner is filled only if isCitiesLoaded is already
            // true; otherwise the user is told to refresh.
            if (AppCommon.isCitiesLoaded) {
                DebugLog.log(logTag, "m_AllCitiesList.size()  = " + AppCommon.getInstance().bannerItems.size(), 3);
                if (AppCommon.getInstance().bannerItems != null) {
                    mCityList.clear();
                    // For each city, the untrimmed name goes to the spinner list, the id goes to
                    // mCityid_list at the same index, and the trimmed name maps to the id. Submit
                    // trims the spinner text before the lookup so it matches these keys.
                    for (int i = 0; i < AppCommon.getInstance().bannerItems.size(); i++) {
                        mCityList.add(AppCommon.getInstance().bannerItems.get(i).getName());
                        mCityid_list.add(AppCommon.getInstance().bannerItems.get(i).getId());
                        String name = AppCommon.getInstance().bannerItems.get(i).getName().trim();
                        String id = AppCommon.getInstance().bannerItems.get(i).getId();
                        mCityNameId_map.put(name, id);
                        DebugLog.log(logTag, "m_AllCitiesList added to mCityList " + AppCommon.getInstance().bannerItems.get(i).getName(), 3);
                    }

                    DebugLog.log(logTag, "mCityList.size()  = " + mCityList.size(), 3);
                    ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(getActivity(), R.layout.referral_list_item, mCityList);
                    cityAdapter.setDropDownViewResource(R.layout.referral_list_item);
                    mCitySpinner.setAdapter(cityAdapter);
                    // Position 0 is selected once the adapter is set, so the spinner starts on the
                    // first city in bannerItems.
                    mCitySpinner.setSelection(0);
                }
            }
            else
            {
                // With no cities, the spinner stays empty, getSelectedItem() returns null on
                // submit, and the outer catch there shows the retry alert.
                showToast("City call is not successful click refresh");
            }

            AppCommon.applyRegularFontToTextView(getActivity(), areaTitle);
            AppCommon.applyRegularFontToTextView(getActivity(), cityTitle);
            AppCommon.applyBoldFontToButton(getActivity(), mSubmitButton);


        } catch (Exception e)

        {
            e.printStackTrace();
        }
    }


    // On the session error code, forces the checkout flow and notifies subscribers.
    public void handleSessionError(String error, int source,String msg) {
        // Only an error equal to AppCommon.sessionErrorCode, ignoring case, does anything; other
        // codes are ignored. The source argument is not read in this method.
        try
        {
            if (error.equalsIgnoreCase(AppCommon.sessionErrorCode))
            {
                // The checkout flow is forced first, before the checked-in state is looked at.
                AppCommon.getInstance().forceCheckoutProcessOrder(error, getContext(), msg,53);
                // When the user is not checked in, the method also logs out of check-in. Either
                // way the same event, 37, is posted to subscribers.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity()))
                {
                    FileLogger.logToFileOnly("shifttime","54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                    mEventBus.post(37);
                }
                else
                {
                    mEventBus.post(37);
                }

            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Empties both text fields and puts both spinners back to position 0. The selection texts and
     * chosen flags are left to the spinner listeners.
     */
    public void clearForm() {
        try {
            mNameText.setText("");
            mCallNumberText.setText("");
            mCitySpinner.setSelection(0);
            mAreaSpinner.setSelection(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a non-cancelable alert with a custom header and body and a single button that
     * dismisses it. Any alert already showing is dismissed first, so at most one is open from this
     * fragment.
     */
    public void showAlertDialog(String title,String msg)
    {

        try {

                ViewUtils.dismissDialog(alertBuilder,alertDialog);
                alertBuilder = new AlertDialog.Builder(getActivity());
                LayoutInflater inflater = this.getActivity().getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.genericdialoguewithokonly, null);
                Button yesClickButton = (Button) dialogLayout.findViewById(R.id.yesclickdenied);
                AppCommon.applyBoldFontToButton(getActivity(), yesClickButton);
            TextView msgBody = (TextView) dialogLayout.findViewById(R.id.msgbody);

            View customTitle = getActivity().getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) customTitle.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(getActivity(), headerText);
            headerText.setText(title);
            // The header text size is fixed at 20, in scaled pixels, whatever the layout sets.
            headerText.setTextSize(20);



            msgBody.setText(msg);
            alertBuilder.setCustomTitle(customTitle);
            alertBuilder.setView(dialogLayout);
            // Only the OK button in the custom layout can close it, because back and outside taps
            // are disabled.
            alertBuilder.setCancelable(false);
            alertDialog = alertBuilder.create();

            yesClickButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        try{
                          alertDialog.dismiss();
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                }
            });

            // The dialog is shown before the divider is looked up, because an AlertDialog builds
            // its views when it is shown.
            alertDialog.show();
            // The platform divider id is resolved by name at runtime. getIdentifier returns 0 when
            // it is absent, and the null check covers the case where no such view is found.
            int titleDividerId = alertDialog.getContext().getResources()
                    .getIdentifier( "android:id/titleDivider", null, null);
            View titleDivider =  alertDialog.findViewById(titleDividerId);
            if (titleDivider != null)
                titleDivider.setVisibility(View.GONE);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Attaches the city and area selection listeners and the submit handler. It must run after
     * initViews, since it dereferences the spinners and button.
     */
    public void setListeners() {
        try {
            mCitySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    // If cities were never loaded, any selection clears m_CityChosen.
                    if (AppCommon.isCitiesLoaded) {
                        m_SelectedCityText = mCitySpinner.getSelectedItem().toString();
                        // An empty text or the Select placeholder leaves m_CityChosen unchanged
                        // and sends no area request.
                        if (!(m_SelectedCityText == null || m_SelectedCityText.isEmpty() || m_SelectedCityText.equalsIgnoreCase(m_Select))) {
                            m_CityChosen = true;
                            // The position indexes the parallel id list: position 2 picks the
                            // third id, the one added with the third city name.
                            String cityId = mCityid_list.get(position).toString();
                            // Every real city pick sends a new area request, and the area spinner
                            // refills when the reply arrives.
                            fetchAreas(cityId);
                        }
                    } else {
                        m_CityChosen = false;
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                    m_CityChosen = false;
                }
            });

            mAreaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // areasLoaded is static on AppCommon and is set by fetchAreas, so it
                        // reflects the last area reply.
                        if (AppCommon.areasLoaded) {

                            m_SelectedAreaText = mAreaSpinner.getSelectedItem().toString();
                            DebugLog.log(logTag, "m_SelectedAreaText in m_AreaSpinner onItemSelected : " + m_SelectedAreaText, 3);

                            // Selecting the placeholder does not clear m_AreaChosen, so submit
                            // relies on the empty placeholder id to refuse it.
                            if (!(m_SelectedAreaText == null || m_SelectedAreaText.isEmpty()|| m_SelectedAreaText.equalsIgnoreCase(m_Select))) {
                                m_AreaChosen = true;
                            }

                        } else {
                            m_AreaChosen = false;
                            DebugLog.log(logTag, "Area Call is not Successfull  in m_AreaSpinner onItemSelected : " , 3);
                        }
                    } catch(Exception e) {
                        e.printStackTrace();
                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {
                    m_AreaChosen = false;
                }
            });
            // Checks run in this order: name not empty, name pattern, id lookups, number not
            // empty, number length, then city and area. The first failure shows a toast and stops
            // without a request.
            mSubmitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View view) {
                    try {
                        ViewUtils.hideKeyboard(view);
                        String m_CityId = "";
                        String m_AreaId = "";
                        // Although named mobileRegex, this pattern is applied to the name. It
                        // accepts one or more ASCII letters or spaces, so "Ann Lee" passes while
                        // "Ann-Lee" and "Ann2" fail.
                        String mobileRegex = "^[a-zA-Z ]+$";
                        mName = mNameText.getText().toString().trim();
                        mCallNumber = mCallNumberText.getText().toString().trim();
                        // Trimmed so it matches the trimmed keys of mCityNameId_map.
                        m_SelectedCityText = mCitySpinner.getSelectedItem().toString().trim();

                        if(mName.isEmpty()) {
                            showToast("Name field cannot be empty");
                            return;
                        }

                        // If compiling or matching throws, the catch only logs and the submit
                        // continues.
                        try {
                            Pattern pattern = Pattern.compile(mobileRegex);
                            Matcher matchMobilePattern = pattern.matcher(mName);

                            if (!matchMobilePattern.matches()) {
                                FileLogger.logToFileOnly(logTag,"Referral name pattern matching failed");
                                showToast("Name must be alphabets only");
                                return;
                            }
                            FileLogger.logToFileOnly(logTag,"Referral name pattern matching success");
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag,"Referral name pattern matching exception " + e.toString());
                        }

                        try {
                            if (mCityNameId_map != null) {
                                 // A name not in the map gives null and trim() throws. The catch
                                 // leaves m_CityId empty, and the city check below then refuses
                                 // the submit.
                                 String m_SelectedCityId = mCityNameId_map.get(m_SelectedCityText).trim();
                                 m_CityId = m_SelectedCityId;
                            }
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }

                        try {
                            if (mAreaNameId_map != null) {
                                 // Uses the area text stored by the area listener. A missing key
                                 // leaves m_AreaId empty in the same way.
                                 String m_SelectedAreaId= mAreaNameId_map.get(m_SelectedAreaText).trim();
                                 m_AreaId = m_SelectedAreaId;
                            }
                        }
                        catch(Exception e)
                        {
                            e.printStackTrace();
                        }

                        FileLogger.logToFileOnly(logTag,"m_SelectedCityText = "+m_SelectedCityText+"m_SelectedCityId = "+m_CityId+
                                "m_SelectedAreaText = "+m_SelectedAreaText+"m_SelectedAreaId = "+m_AreaId);


                        if(mCallNumber.isEmpty())
                        {
                            showToast("Number field cannot be empty !!");
                            return;
                        }

                        // Only the length of the trimmed text is checked: 10 characters pass and 9
                        // fail.
                        if(mCallNumber.length() < 10) {
                            showToast("Number field cannot be less then 10 digits !!");
                            return;
                        }



                        // A non-empty id and a true chosen flag are both required, first for the
                        // city and then for the area.
                        if (!(m_CityId == null || m_CityId.isEmpty()) && m_CityChosen) {
                            if (!(m_AreaId == null || m_AreaId.isEmpty()) && m_AreaChosen) {
                                // Progress is shown here, and each later exit hides it: a null
                                // body, success, an error reply, a parse exception or a network
                                // failure.
                                showProgress(true,5);

                                String sessionId = AppCommon.getInstance().loadSessionId(getActivity());

                                String imeiData =  AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI","NONE");
                                // The body carries the user, name, number, both ids, app version,
                                // sync time, device id, location and session id, and it is signed
                                // like the other requests.
                                String mySubmitActionData = JsonRequestDataCreator.getInstance().buildFriendReferralRequest(UserSession.getInstance().getUserName(getActivity()),mName,mCallNumber,m_CityId,m_AreaId,AppCommon.getInstance().getAppVersion(getActivity()),AppCommon.getInstance().getLastSyncTime() + "",imeiData, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);
                                if (mySubmitActionData == null) {
                                    showProgress(false,6);
                                    return;
                                }

                                String genericRoad = getResources().getString(R.string.generic_road);
                                String specificRoad = getResources().getString(R.string.specific_road);
                                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, mySubmitActionData);
                                String contentType = AppCommon.getInstance().getContentType();
                                String accept = AppCommon.getInstance().getAcceptHeader();
                                String userAgentData = AppCommon.getInstance().getWebviewUserAgent(getContext());
                                Call<String> reply = SafeRetrofitClient.getInstance().getApi().submitReferral(genericRoad, signature, contentType, accept, userAgentData, mySubmitActionData);

                                reply.enqueue(new Callback<String>() {
                                    @Override
                                    public void onResponse(Call<String> call, Response<String> response) {
                                        try {

                                            DebugLog.log(logTag, "Referral Call Got Response : " + response.body(), 2);
                                            FileLogger.logMessage("Referral Call Got Response : -> "+response.body());
                                            // Gson returns null for a null body, so
                                            // result.getResponse() then throws, and the catch
                                            // shows the retry alert.
                                            ReferralResponse result = new Gson().fromJson(response.body(), new TypeToken<ReferralResponse>() {
                                            }.getType());

                                            if (result.getResponse().equals("success")) {
                                                try {
                                                    showProgress(false,7);
                                                    // The server's errordesc is used as the thank-you
                                                    // text when it is present; otherwise a fixed message
                                                    // is shown.
                                                    if(result.getErrorDesc() != null && !result.getErrorDesc().isEmpty()){
                                                        showAlertDialog("Thank you",result.getErrorDesc());
                                                    }
                                                    else {
                                                        showAlertDialog("Thank you","You will receive referral bonus once your referee joins.");
                                                    }
                                                    // The form is cleared and then the history is
                                                    // fetched, and that fetch sends the refresh
                                                    // broadcast once it succeeds.
                                                    clearForm();
                                                    fetchReferralHistory();
                                                }
                                                catch(Exception e)
                                                {
                                                    showProgress(false,11);
                                                    e.printStackTrace();
                                                }
                                            }
                                            else {
                                                showProgress(false,12);
                                                // A session error goes to handleSessionError with
                                                // source 1. Any other error shows its errordesc in
                                                // an alert.
                                                if (result.getError().equalsIgnoreCase(AppCommon.sessionErrorCode))
                                                {
                                                    handleSessionError(result.getError(),1,result.getErrorDesc());
                                                }
                                                else
                                                    {
                                                        showAlertDialog("Alert","Error : "+result.getErrorDesc());
                                                }
                                            }

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showProgress(false,8);
                                            showAlertDialog("Alert","Something went wrong, please retry.");
                                            FileLogger.logToFileOnly(logTag,"Referral Call Exception -> "+e.toString());
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<String> call, Throwable t) {
                                        // Progress is hidden on every failure. A cancellation is
                                        // only logged, and other failures show an alert and write
                                        // to the file log.
                                        showProgress(false,9);
                                        if (ViewUtils.isCancelled(t)) {
                                            FileLogger.logMessage("Referral Call cancelled " + CertPinnedClient.useTimeout);
                                        }
                                        else {
                                            showAlertDialog("Alert","Please check your internet connection.");
                                            FileLogger.logToFileOnly(logTag,"Referral Call FAILURE -> "+t.toString());
                                        }
                                    }
                                });


                            } else {
                                showToast("Please select an Area !!");
                            }
                        } else {
                            showToast("Please select a City !!");
                        }
                    } catch (Exception e) {
                        // Catches anything thrown while validating or building the call, for
                        // example an empty city spinner, and shows a generic retry alert.
                        e.printStackTrace();
                        showProgress(false,10);
                        showAlertDialog("Alert","Something went wrong, please retry.");
                        FileLogger.logToFileOnly(logTag,"Exception Referral call " + e.toString());
                    }

                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Drops the listener reference when the fragment leaves its activity.
            mListener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empty interface, used only as the type of mListener.
     */
    public interface BannerListener {
    };

    /**
     * Shows or hides the shared progress dialog. The caller number only appears in debug logs, to
     * tell call sites apart. Nothing happens when the activity is null or finishing.
     */
    public void showProgress(final boolean show, final int caller) {

        DebugLog.log("showDialogue new reference", "Showing pendingOrder..." + show + " where = " + caller, 2);
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                DebugLog.log("showDialogue", "Cannot display dialog activity is null or isfinishing", 2);
                return;
            }

            // Hiding only dismisses the dialog and keeps the field, so a later show reuses the
            // same dialog.
            if (!show) {
                if (pDialog != null) {
                    pDialog.dismiss();
                } else {
                    DebugLog.log("showDialogue", "pDialog is null" + caller, 2);
                }
                return;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // A null dialog is only logged, so no progress appears for that request.
            if (pDialog != null) {
                pDialog.show();
            } else {
                DebugLog.log("showDialogue", "pDialog is null" + caller, 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Showing the existing dialog failed, so create a new one
            try {
                if (getActivity() == null || getActivity().isFinishing()) {
                    DebugLog.log("showDialogue", "catch, getActivity is null" + caller, 2);
                }
                else {
                    // The new dialog replaces the field, so later hide calls dismiss this one.
                    pDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                pDialog.setCancelable(false);
                pDialog.show();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

    /**
     * Posts the toast onto the activity's main looper so it can be called from any thread. The
     * activity is checked only before posting, and the inner catch handles one that goes away
     * before the post runs.
     */
    public void showToast(final String toast_message) {
        try {
            if (!(getActivity() == null || getActivity().isFinishing())) {
                new Handler(getActivity().getMainLooper()).post(new Runnable() {
                    public void run() {
                        try {
                            // Prefixing an empty string turns a null message into the text "null"
                            // instead of throwing.
                            Toast.makeText(getActivity(), ""+toast_message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
