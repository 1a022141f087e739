package com.pridatro.drarotro.ExecutiveDashboard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;
import api.rider.HubListResponse;
import api.rider.Hub;
import api.rider.IdNameEntryResponse;
import api.rider.IdNameEntry;
import api.rider.IdNameBasic;
import api.rider.FeedbackListResponse;
import api.rider.GrandStatusItem;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.device.UserSession;
import app.request.JsonRequestDataCreator;
import app.log.FileLogger;
import app.databinding.RiderEditBinding;
import errors.ViewUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen that loads the city, feedback and hotspot lists for editing a rider, each through one
 * signed POST whose JSON reply is parsed and copied into shared lists.
 */
public class RiderEditActivity extends BaseActivity {
    /**
     * The binding is static so other classes can reach the views. It holds the view tree past the
     * activity's life until it is reassigned.
     */
    @SuppressLint("StaticFieldLeak")
    public static RiderEditBinding binding;
    /**
     * Stage codes passed to showTransactionProgressDialog: 7 when a call starts, 8 when a reply
     * arrived (success or server error) and 9 on transport failure.
     */
    private static final int SERVER_CALL_STARTED = 7;
    /**
     * Case codes passed to handleCheckOutResponse, so that a server error can be tied to the call
     * that got it.
     */
    private static final int CITY_SERVER_CALL_CASE = 3;
    private static final int SERVER_CALL_COMPLETED = 8;
    private static final int SERVER_CALL_FAILED = 9;
    private static final int HOTSPOT_SERVER_CALL_CASE = 4;
    private static final int FEEDBACK_SERVER_CALL_CASE = 10;
    private static final int AREA_SERVER_CALL_CASE = 2;
    String logTag = "RiderEditActivity";

    SelectionAdapter areaAdapter;

    HotspotRowAdapter hotspotAdapter;

    ImageView imageView;

    AlertDialog.Builder alertBuilder = null;
    public ArrayList<GrandStatusItem> grandStatusItems = new ArrayList<>();
    public ArrayList<IdNameBasic> feedbackList = new ArrayList<>();
    String filterText = "";
    /**
     * Hotspot labels in reply order. loadHotspotList refills it after resetHotspotData and inserts
     * by reply index.
     */
    ArrayList<String> labelList = new ArrayList<>();
    /**
     * City names in reply order. loadCityList inserts by reply index, so this list must be empty
     * before each fill or the indexes shift.
     */
    private ArrayList<String> cityNameList = new ArrayList<>();
    boolean isChangeDialogShown = false;
    boolean isRefreshing = false;

    /**
     * Fetches the city list and fills AppCommon.formItems and cityNameList. Once any reply has
     * been handled, including an error reply or a parse failure, the area list is fetched with an
     * empty filter. A transport failure skips that step.
     */
    public void loadCityList() {
        try {
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(RiderEditActivity.this, "DeviceIMEI", "NONE");
            String sessToken = AppCommon.getInstance().loadSessionId(RiderEditActivity.this);
            String mobileNumber = UserSession.getInstance().getUserName(getApplicationContext());
            // The empty-string prefix turns the sync time into a string whatever its type, which
            // may be numeric.
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String appVersion = AppCommon.getInstance().getAppVersion(getApplicationContext());
            String statusCodeA = "" + AppCommon.getInstance().getStatusCodeA();
            String statusCodeB = "" + AppCommon.getInstance().getStatusCodeB();
            String requestStr = JsonRequestDataCreator.getInstance().buildEodCityRequest(mobileNumber, lastSyncTime, appVersion, deviceIMEI, statusCodeA, statusCodeB, sessToken);
            // The request builder can return null. Stop before touching the old data or showing
            // the progress dialog.
            if (requestStr == null) {
                showToast("Request data is null.");
                return;
            }
            // Clears the old city data only after a request string exists, so an early return
            // leaves the previous lists in place.
            resetCityData();
            try {
                showTransactionProgressDialog(true, SERVER_CALL_STARTED);
                String urlPath = getResources().getString(R.string.generic_road);
                String key = getResources().getString(R.string.specific_road);
                // The header value is an HMAC-SHA256 hex digest over the exact request string. The
                // body sent below must be byte-for-byte the string that was signed, or the
                // signature will not match.
                String appKey = HmacSigner.getInstance().hmacSha256Hex(key, requestStr);
                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(RiderEditActivity.this);
                SafeRetrofitClient.getInstance().getApi().getCityList(urlPath,appKey,contentType,acceptHeader,userAgent,requestStr).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isRequestCancelled(t)) {
                                FileLogger.logMessage("GetCityServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please Retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // Runs even when the toast throws, so the progress dialog is always
                            // closed with the failure code.
                            showTransactionProgressDialog(false, SERVER_CALL_FAILED);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall RESPONSE DATA -> " + response.body());
                            String responseData;
                            if (response.body() != null) {
                                responseData = response.body();
                                Gson gson = new Gson();
                                IdNameEntryResponse cityListResponse = gson.fromJson(responseData, new TypeToken<IdNameEntryResponse>() {
                                }.getType());
                                if (cityListResponse != null) {
                                    // getResponse() is dereferenced with no null check. If that
                                    // field is missing, the NullPointerException goes to the catch
                                    // below, which still closes the dialog.
                                    if (cityListResponse.getResponse().equalsIgnoreCase("success")) {

                                        if (cityListResponse.getData() != null) {
                                            for (int i = 0; i < cityListResponse.getData().size(); i++) {
                                                String cityId = cityListResponse.getData().get(i).getId();
                                                String cityName = cityListResponse.getData().get(i).getName();
                                                IdNameEntry city = new IdNameEntry(cityId, cityName);
                                                // formItems is a shared singleton list. Entries are
                                                // appended to it, so it must be cleared through
                                                // resetCityData before each load to avoid
                                                // duplicates.
                                                AppCommon.getInstance().formItems.add(city);
                                                // Inserting at i equals appending only while
                                                // cityNameList started empty. If it held n names,
                                                // inserting at index i shifts the old ones.
                                                cityNameList.add(i, cityName);
                                            }
                                            if (cityListResponse.getData().size() == 0) {
                                                showToast("City not found. Please click on refresh icon.");
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall get data is null");
                                            showToast("City not found. Please click on refresh icon.");
                                        }

                                        // The adapter is rebuilt even when no city came back, so
                                        // the dropdown shows an empty list rather than stale
                                        // entries.
                                        setupCityAdapter();

                                        showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall m_EODCityList size : " + AppCommon.getInstance().formItems.size());
                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall m_LocalCityList size : " + cityNameList.size());
                                    } else {

                                        showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall error response " + cityListResponse.getError() + " error desc : " + cityListResponse.getErrorDesc());
                                        showToast(cityListResponse.getErrorDesc());
                                        handleCheckOutResponse(cityListResponse.getError(), CITY_SERVER_CALL_CASE, cityListResponse.getErrorDesc());
                                    }
                                } else {
                                    showToast("City not found. Please click on refresh icon.");
                                    showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                    FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall RESPONSE responseData is null");
                                }
                            } else {
                                showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetCityServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            // In finally, so the area request follows every handled reply, even a
                            // parse failure. The area load thus always runs after the city load
                            // has settled.
                            fetchAreaList("",AREA_SERVER_CALL_CASE);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Fetches the feedback options, then sends aFeedback and aRemark through
     * sendFeedbackRemarkRequest. Unlike the other two loads, the success path does not close the
     * progress dialog here.
     */
    public void loadFeedbackDropdown(String aFeedback,String aRemark) {
        try {
            FileLogger.logToFileOnly(logTag, "Calling GetFeedbackDropdownServerCall()..");
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(RiderEditActivity.this, "DeviceIMEI", "NONE");
            String sessToken = AppCommon.getInstance().loadSessionId(RiderEditActivity.this);
            String mobileNumber = UserSession.getInstance().getUserName(getApplicationContext());
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String appVersion = AppCommon.getInstance().getAppVersion(getApplicationContext());
            // Unlike loadCityList, there is no empty-string prefix, so the builder receives these
            // values exactly as returned.
            String statusCodeA = AppCommon.getInstance().getStatusCodeA();
            String statusCodeB = AppCommon.getInstance().getStatusCodeB();
            String requestStr = JsonRequestDataCreator.getInstance().buildFeedbackDropdownRequest(mobileNumber, lastSyncTime, appVersion, deviceIMEI, statusCodeA, statusCodeB,aFeedback,aRemark, sessToken);
            if (requestStr == null) {
                showToast("RiderEdit GetFeedbackDropdownServerCall request data is null.");
                return;
            }
            resetFeedbackData();

            try {
                showTransactionProgressDialog(true, SERVER_CALL_STARTED);
                String urlPath = getResources().getString(R.string.generic_road);
                String key = getResources().getString(R.string.specific_road);
                String appKey = HmacSigner.getInstance().hmacSha256Hex(key, requestStr);
                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(RiderEditActivity.this);
                SafeRetrofitClient.getInstance().getApi().getFeedbackDropdown(urlPath,appKey,contentType,acceptHeader,userAgent,requestStr).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            }
                            else if(t instanceof SocketException){
                                showToast("Please check your internet connection. ");
                            }
                            else if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            }
                            else if (ViewUtils.isRequestCancelled(t)) {
                                FileLogger.logMessage("GetFeedbackDropdownServerCall cancelled "+CertPinnedClient.useTimeout);
                            }
                            else {
                                showToast("Unknown Error. Please Retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showTransactionProgressDialog(false, SERVER_CALL_FAILED);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall RESPONSE DATA -> " + response.body());
                            String responseData;
                            if (response.body() != null) {
                                responseData = response.body();
                                Gson gson = new Gson();
                                FeedbackListResponse feedbackListResponse = gson.fromJson(responseData, new TypeToken<FeedbackListResponse>() {
                                }.getType());
                                if (feedbackListResponse != null) {
                                    if (feedbackListResponse.getResponse().equalsIgnoreCase("success")) {

                                        // The cast needs getFeedback() to return an ArrayList at
                                        // runtime. A different List type throws
                                        // ClassCastException, which lands in the outer catch with
                                        // the feedback toast.
                                        ArrayList<IdNameBasic> listFeedback = (ArrayList<IdNameBasic>) feedbackListResponse.getFeedback();
                                        if(listFeedback != null && !listFeedback.isEmpty()) {
                                                for (int i = 0; i < listFeedback.size(); i++) {
                                                    // A failure on one entry is logged and skipped, so
                                                    // the rest of the list still loads.
                                                    try{
                                                        IdNameBasic feedback = listFeedback.get(i);
                                                        feedbackList.add(feedback);
                                                        FileLogger.logToFileOnly(logTag,"RiderEdit GetFeedbackDropdownServerCall mFeedbackList size -> "+feedbackList.size());
                                                    }catch (Exception e){
                                                        e.printStackTrace();
                                                    }

                                            }
                                        }

                                            // The remark is sent on every success reply, even when
                                            // the option list was null or empty. A failure here
                                            // does not undo the loaded options.
                                            try {
                                                sendFeedbackRemarkRequest(aFeedback, aRemark);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                                FileLogger.logToFileOnly(logTag, "AttemptToGetGrievanceData exception => " + e.toString());
                                            }

                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall mFeedbackList size : " + feedbackList.size());
                                    } else {

                                        // Server-side error: close the dialog with the completed
                                        // code, then hand the code to the shared handler with the
                                        // feedback case.
                                        showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall error response " + feedbackListResponse.getError() + " error desc : " + feedbackListResponse.getErrorDesc());
                                        showToast(feedbackListResponse.getErrorDesc());
                                        handleCheckOutResponse(feedbackListResponse.getError(), FEEDBACK_SERVER_CALL_CASE, feedbackListResponse.getErrorDesc());
                                    }
                                } else {
                                    showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                    showToast("Couldn't fetch feedback details, try again later");
                                    FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall RESPONSE responseData is null");
                                }
                            } else {
                                showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                showToast("Couldn't fetch feedback details, try again later");
                                FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                            showToast("Couldn't fetch feedback details, try again later");
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetFeedbackDropdownServerCall RESPONSE Exception DATA -> " + e.toString());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    /**
     * Loads the hotspots for city into AppCommon.inspectionNotes and labelList, then calls
     * applyHotspotSelection with the current and temp area, sub-area and shift values. pHubSpinner
     * is not read in this method.
     */
    public void loadHotspotList(String city, AutoCompleteTextView pHubSpinner, String pArea, String pSubArea, String pShiftTime, String pTempArea, String pTempSubArea, String pTempShiftTime) {
        try {
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(RiderEditActivity.this, "DeviceIMEI", "NONE");
            String sessToken = AppCommon.getInstance().loadSessionId(RiderEditActivity.this);
            String mobileNumber = UserSession.getInstance().getUserName(getApplicationContext());
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String appVersion = AppCommon.getInstance().getAppVersion(getApplicationContext());
            String statusCodeA = AppCommon.getInstance().getStatusCodeA();
            String statusCodeB = AppCommon.getInstance().getStatusCodeB();
            // Only the city goes into the request. The area, sub-area and shift arguments are used
            // after the reply.
            String requestStr = JsonRequestDataCreator.getInstance().buildHotSpotPerAreaRequest(mobileNumber, lastSyncTime, appVersion, deviceIMEI, statusCodeA, statusCodeB, city, sessToken);
            if (requestStr == null) {
                showToast("RiderEdit GetHotspotListServerCall request data is null.");
                return;
            }
            // Clears old hotspot data before the call, so a failed call leaves the lists empty
            // rather than stale.
            resetHotspotData();

            try {
                showTransactionProgressDialog(true, SERVER_CALL_STARTED);
                String urlPath = getResources().getString(R.string.generic_road);
                String key = getResources().getString(R.string.specific_road);
                String appKey = HmacSigner.getInstance().hmacSha256Hex(key, requestStr);
                String contentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(RiderEditActivity.this);
                SafeRetrofitClient.getInstance().getApi().getHotspotList(urlPath,appKey,contentType,acceptHeader,userAgent,requestStr).enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isRequestCancelled(t)) {
                                FileLogger.logMessage("GetHotspotListServerCall cancelled "+CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please Retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showTransactionProgressDialog(false, SERVER_CALL_FAILED);
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall RESPONSE DATA -> " + response.body());
                            String responseData;
                            if (response.body() != null) {
                                responseData = response.body();
                                Gson gson = new Gson();
                                HubListResponse hotSpotSubListResponse = gson.fromJson(responseData, new TypeToken<HubListResponse>() {
                                }.getType());
                                if (hotSpotSubListResponse != null) {
                                    if (hotSpotSubListResponse.getResponse().equalsIgnoreCase("success")) {

                                        if (hotSpotSubListResponse.getData() != null) {
                                            for (int i = 0; i < hotSpotSubListResponse.getData().size(); i++) {
                                                // The Hub gets getHubId() as its first argument and
                                                // getHubName() as its second, and labelList is
                                                // filled from getHubName(). Keep this order so the
                                                // labels stay aligned with the Hub entries.
                                                String hotSpotName = hotSpotSubListResponse.getData().get(i).getHubId();
                                                String id = hotSpotSubListResponse.getData().get(i).getHubName();
                                                Hub hotSpot = new Hub(hotSpotName, id);
                                                // inspectionNotes is a shared singleton list that is
                                                // appended to. Only resetHotspotData stops entries
                                                // from piling up across loads.
                                                AppCommon.getInstance().inspectionNotes.add(hotSpot);
                                                labelList.add(i, id);
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(logTag, "GetHotspotListServerCall data is null");
                                        }

                                        // The dialog is closed before the empty check and the
                                        // selection step, so a throw in applyHotspotSelection
                                        // still leaves the dialog closed (the catch closes it
                                        // again).
                                        showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                        // The null test runs after the add loop above, which would
                                        // already have thrown if the list were null and the data
                                        // non-empty. An empty result gives a toast but still
                                        // applies the selection.
                                        if (AppCommon.getInstance().inspectionNotes == null || AppCommon.getInstance().inspectionNotes.size() <= 0) {
                                            showToast("Couldn't fetch hotspot data, try again later");
                                            FileLogger.logToFileOnly(logTag, "GetHotspotListServerCall m_RiderHotspotList is null or empty ");
                                        }

                                        FileLogger.logToFileOnly(logTag, "ChangeOptionDialog before aArea : " + pTempArea + ", aSubArea : " + pTempSubArea + ", aShiftTime : " + pTempShiftTime);
                                        // Runs even when no hotspot came back, so the saved and
                                        // temp selections are applied in every success case.
                                        applyHotspotSelection(pArea,pSubArea,pShiftTime,pTempArea,pTempSubArea,pTempShiftTime);

                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall m_RiderHotspotList size : " + AppCommon.getInstance().inspectionNotes.size());
                                    } else {

                                        showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                        FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall error response " + hotSpotSubListResponse.getError() + " error desc : " + hotSpotSubListResponse.getErrorDesc());
                                        showToast(hotSpotSubListResponse.getErrorDesc());
                                        handleCheckOutResponse(hotSpotSubListResponse.getError(), HOTSPOT_SERVER_CALL_CASE, hotSpotSubListResponse.getErrorDesc());
                                    }
                                } else {
                                    showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                    showToast("Couldn't fetch hotspot details, try again later");
                                    FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall RESPONSE responseData is null");
                                }
                            } else {
                                showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                                showToast("Couldn't fetch hotspot details, try again later");
                                FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTransactionProgressDialog(false, SERVER_CALL_COMPLETED);
                            showToast("Couldn't fetch hotspot details, try again later");
                            FileLogger.logToFileOnly(logTag, "RiderEdit GetHotspotListServerCall RESPONSE Exception DATA -> " + e.toString());
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
