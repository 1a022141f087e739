package com.pridatro.drarotro.ExecutiveDashboard;

import android.annotation.SuppressLint;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import api.rider.GrandStatusItem;
import api.rider.IdNameOption;
import api.rider.IdNameOptionResponse;
import api.rider.RiderListResponse2;
import api.rider.RiderShift;
import api.rider.RiderStatusResponse;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.databinding.RiderEditBinding;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for editing riders: it loads the rider list, shift times and status lists from the server
 * and keeps them in shared AppCommon collections and in the two status lists below.
 */
public class RiderEditActivity extends BaseActivity {

    /**
     * The binding is static, so it outlives the activity instance. It must be reassigned on each
     * creation before bindViews reads binding.searchEdit.
     */
    @SuppressLint("StaticFieldLeak")
    public static RiderEditBinding binding;
    String TAG = "RiderEditActivity";
    private ListView listView;
    Toolbar toolbar;
    ImageView imageView4;
    RelativeLayout relativeLayout;
    RecyclerView recyclerView;
    TextView textView4;
    ListView listView2;
    SelectionAdapter adapter;
    ImageView imageView5;
    ImageView refreshIcon;

    AutoCompleteTextView autoactv1;
    Spinner spinner;
    Spinner spinner2;
    /**
     * Holds the total record count from the last successful list response, not a count of pages.
     */
    int m_pageCount = 0;
    /**
     * Holds the "All" entry followed only by statuses whose local flag is "1". It is rebuilt on
     * each successful status fetch.
     */
    public ArrayList<GrandStatusItem> m_LocalStatusList = new ArrayList<GrandStatusItem>();
    /**
     * Holds every status returned by the server. If it is still empty after a list fetch, that
     * fetch triggers getStatusServerCall.
     */
    public ArrayList<GrandStatusItem> m_GrandStatusList = new ArrayList<GrandStatusItem>();
    ArrayList<String> labelList = new ArrayList<String>();
    private TextView textView1;
    private ImageView imageView1;
    String areaNameSpinnerSelectedId = "";
    boolean isRefreshing = false;

    /**
     * Looks up the screen's views and applies fonts. Any failure is printed and swallowed, so a
     * missing view leaves its field null instead of stopping the activity.
     */
    public void bindViews() {
        try {

            toolbar = (Toolbar) findViewById(R.id.toolbar);
            textView1 = findViewById(R.id.activitylogtitle);
            listView = findViewById(R.id.riderlist);
            imageView1 = findViewById(R.id.profilelogo);

            relativeLayout = findViewById(R.id.bottombar);
            imageView4 = (ImageView) findViewById(R.id.previousorder);
            imageView5 = (ImageView) findViewById(R.id.nextorder);
            textView4 = findViewById(R.id.norecordtext);
            // profilelogo is looked up a second time here and assigned to the same field as
            // before, so the result does not change.
            imageView1 = (ImageView) findViewById(R.id.profilelogo);
            spinner = findViewById(R.id.statuscommonsearchSpinner);
            LinearLayoutManager linearLayoutManagerObj = new LinearLayoutManager(
                    this, LinearLayoutManager.HORIZONTAL, false); //true if u need a reverse layout or false if u don't.
            recyclerView = findViewById(R.id.recyclerviewpagecount);
            recyclerView.setLayoutManager(linearLayoutManagerObj);
            // listView2 and listView are both looked up from riderlist and refer to the same view.
            listView2 = findViewById(R.id.riderlist);
            refreshIcon = findViewById(R.id.refreshicon);
            // This runs before the fonts are applied. A failure inside it skips the font block,
            // because both share the outer try.
            updatePaginationView();
            // The font calls have their own try so that a font failure does not count as a
            // view-binding failure.
            try {
                AppCommon.applyRegularFontToEditText(this, binding.searchEdit);
                AppCommon.applyRegularFontToTextView(this, textView1);
                AppCommon.applyBoldFontToTextView(this, textView4);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of the edit-rider list and appends each returned rider to
     * AppCommon.inspectionItems. Only one request runs at a time: a second call while
     * isChangeDialogShown is true is logged and dropped.
     */
    public void GetJSONEditRiderListData(int day, String getareaNameSpinnerSelectedId, String autoactv1, String spinner, String nextprev, String getstartDate) {
        try {
            String data = null;
            FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData called from.. " + day);
            // This flag is the only guard against overlapping list requests. Every exit path after
            // it is set must clear it again, or later calls will be refused for good.
            if (isChangeDialogShown) {
                String msg = "GetJSONEditRiderListData sercall already running..";
                FileLogger.logToFileOnly(TAG, msg);
                return;
            }

            // The flag is set before the request is built so that a rapid second tap is refused at
            // once.
            isChangeDialogShown = true;

            try {
                AppCommon.getInstance().hideSoftKeyboard(this);
            } catch (Exception exception) {
                exception.printStackTrace();
            }

            String deviceimei = "";
            // NONE is the fallback passed to readStringOrImei.
            deviceimei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String SignIV = AppCommon.getInstance().loadSessionId(this);
            String userName = UserSession.getInstance().getUserName(getApplicationContext());

            data = JsonRequestDataCreator.getInstance().buildEditRiderListRequest(userName, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceimei, AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(),
                    getareaNameSpinnerSelectedId, autoactv1, spinner, nextprev, getstartDate, SignIV);
            // The flag is cleared here because this early return happens before any callback
            // exists to clear it.
            if (data == null) {
                String msg = "GetJSONEditRiderListData request data is null.";
                showToast(msg);
                isChangeDialogShown = false;
                return;
            }
            try {
                // If an exception is thrown from here up to enqueue, the inner catch only prints
                // it. isChangeDialogShown then stays true and all later list requests are refused.
                setProgressState(true, 7);

                String deviceKey = getResources().getString(R.string.generic_road);
                String signingKey = getResources().getString(R.string.specific_road);
                // The signature is computed over the exact request body that is sent. The body
                // must not change between signing and the call, or the two will not match.
                String hmacDigestHex = HmacSigner.getInstance().hmacSha256Hex(
                        signingKey, data);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String Agent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> call;
                call = SafeRetrofitClient.getInstance().getApi().getEditRiders(deviceKey, hmacDigestHex, contentType, accept, Agent, data);

                // Retrofit delivers these callbacks on the Android main thread, so touching views
                // and the shared lists here does not race with the UI.
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {
                        try {
                            FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData RESPONSE DATA -> " + responseData.body());

                            Gson gson = new Gson();
                            if (responseData.body() != null) {
                                RiderListResponse2 mresponse = gson.fromJson(responseData.body(), new TypeToken<RiderListResponse2>() {
                                }.getType());
                                if (mresponse != null) {
                                    String response = mresponse.getResponse();
                                    // This throws if the response field is null. The catch below
                                    // handles it, and the finally block still runs.
                                    if (response.equalsIgnoreCase("success")) {

                                        // A malformed count is printed and ignored. The earlier
                                        // totalRecordCount, m_pageCount and startIndex then stay
                                        // in place while the rows are still appended.
                                        try {
                                            // Each count is parsed from its string form. For
                                            // example, "125" gives 125, while "" or null throws
                                            // and skips the remaining assignments.
                                            int totalRecords = Integer.parseInt(mresponse.getTotalRec().toString());
                                            // parsed only to make sure the delta count is numeric
                                            Integer.parseInt(mresponse.getDeltaCount().toString());
                                            int startIndex = Integer.parseInt(mresponse.getStIndex().toString());
                                            AppCommon.totalRecordCount = totalRecords;
                                            // m_pageCount is given the total record count
                                            // unchanged. With 125 records it holds 125, not a
                                            // number of pages.
                                            m_pageCount = totalRecords;
                                            AppCommon.startIndex = startIndex;
                                        } catch (Exception ex) {
                                            ex.printStackTrace();
                                        }
                                        // Rows are appended without clearing the list first.
                                        // Successful pages therefore add to the list, and only
                                        // failures clear it.
                                        if (mresponse.getData() != null) {
                                            showListState(2);
                                            for (int i = 0; i < mresponse.getData().size(); i++) {
                                                String rider_max_no = mresponse.getData().get(i).getRiderId();
                                                String rider_name = mresponse.getData().get(i).getRiderName();
                                                String cabload = mresponse.getData().get(i).getArea();
                                                String spottime = mresponse.getData().get(i).getSubarea();
                                                String startmileage = mresponse.getData().get(i).getHotSpot();
                                                String endmilage = mresponse.getData().get(i).getShiftTime();
                                                String starttime = mresponse.getData().get(i).getStatus();
                                                String endtime = mresponse.getData().get(i).getReported();
                                                String morethandaytrip = mresponse.getData().get(i).getAllowFeedback();
                                                String enableNum_value = mresponse.getData().get(i).getAllowDialing();
                                                String riderPredNum = mresponse.getData().get(i).getPhone();
                                                String riderType = mresponse.getData().get(i).getRiderType();
                                                String areaId = mresponse.getData().get(i).getAreaId();
                                                String reportingTime;
                                                // A failure reading the reporting time only blanks
                                                // that one field. The row is still added.
                                                try {
                                                    reportingTime = mresponse.getData().get(i).getReportingDatetime();

                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                    reportingTime = "";
                                                }

                                                String ShortName = mresponse.getData().get(i).getShiftId();

                                                // The constructor takes its values in a different
                                                // order from how they were read above. Keep this
                                                // argument order in step with the RiderShift
                                                // constructor, or fields will land in the wrong
                                                // columns.
                                                RiderShift mInspectionPendingData = new RiderShift(enableNum_value, morethandaytrip, cabload, startmileage, endtime, rider_max_no, rider_name, endmilage, starttime, spottime, riderPredNum, riderType, areaId, reportingTime, ShortName);
                                                AppCommon.getInstance().inspectionItems.add(mInspectionPendingData);

                                            }
                                        } else {
                                            FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData m_NewEditRiderDataList data is null");
                                        }

                                        FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData m_NewEditRiderDataList size : " + AppCommon.getInstance().inspectionItems.size());
                                    } else {
                                        String error = mresponse.getError();
                                        String errorDesc = mresponse.getErrorDesc();
                                        FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData error response " + error + " error desc : " + errorDesc);
                                        showToast(errorDesc);
                                        // The code 1 tells handleCheckOutResponse that the error
                                        // came from the rider-list request. The shift-time request
                                        // passes 3 instead.
                                        handleCheckOutResponse(error, 1, errorDesc);
                                        // On any server or parse failure, the shared list is
                                        // emptied so stale riders from an earlier page are not
                                        // shown as current.
                                        if (AppCommon.getInstance().inspectionItems != null) {
                                            AppCommon.getInstance().inspectionItems.clear();
                                        }
                                    }
                                } else {
                                    showToast("Something went wrong, try again later..!!");
                                    FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData RESPONSE responseData is null");
                                    if (AppCommon.getInstance().inspectionItems != null) {
                                        AppCommon.getInstance().inspectionItems.clear();
                                    }
                                }
                            } else {
                                FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData RESPONSE responseData.body() is null");
                                if (AppCommon.getInstance().inspectionItems != null) {
                                    AppCommon.getInstance().inspectionItems.clear();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            showToast("Something went wrong, try again later..!!");
                            String msg = "GetJSONEditRiderListData RESPONSE Exception DATA -> " + ex.toString();
                            FileLogger.logToFileOnly(TAG, msg);
                        } finally {
                            setProgressState(false, 8);

                            refreshRiderList();

                            // The status lists are loaded the first time a list response arrives,
                            // and again whenever the earlier status load left them empty.
                            if (m_GrandStatusList == null || m_GrandStatusList.size() == 0) {
                                FileLogger.logToFileOnly(TAG, "GetJSONEditRiderListData got response. GrandStatusList null or empty, call getStatusServerCall");
                                getStatusServerCall();
                            }
                            // The flag is cleared last, so a status call started just above cannot
                            // overlap with a new list request started from this callback.
                            isChangeDialogShown = false;


                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable error) {
                        try {
                            String msg = "GetJSONEditRiderListData RESPONSE Exception -> " + error.toString();
                            FileLogger.logToFileOnly(TAG, msg);
                            if (error instanceof UnknownHostException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (error instanceof SocketTimeoutException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (error instanceof SocketException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (ViewUtils.isCancelled(error)) {
                                FileLogger.logMessage("GetJSONEditRiderListData cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                msg = "Unknown Error. Please Retry.";
                                showToast(msg);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {

                            setProgressState(false, 9);
                            isChangeDialogShown = false;
                        }
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads the shift-time choices into AppCommon.dailyRecords, with a "Select" entry first. On
     * success it chains into loadHotspotList. Only cityid is sent in the request; the other
     * arguments are only passed on to loadHotspotList.
     */
    public void getShiftTimeServer(String cityid, String activeZoneId, String branchId, String areaId, String roleCode, String BrancRegionAffected, String areaIdSelectedValue) {
        try {
            String data = null;
            String deviceimei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String SignIV = AppCommon.getInstance().loadSessionId(this);
            String userName = UserSession.getInstance().getUserName(getApplicationContext());
            data = JsonRequestDataCreator.getInstance().buildShiftDetailsRequest(userName, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceimei, AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), cityid, SignIV);

            // An early return here comes before resetShiftTimes, so the previous shift list is
            // kept when the request cannot be built.
            if (data == null) {
                String msg = "RiderEdit GetShiftTimeServerCall request data is null.";
                showToast(msg);
                return;
            }

            // The old shift times are cleared before the call, so a failed call leaves only what
            // this response adds.
            resetShiftTimes();

            try {
                setProgressState(true, 7);
                String deviceKey = getResources().getString(R.string.generic_road);
                String signingKey = getResources().getString(R.string.specific_road);
                String hmacDigestHex = HmacSigner.getInstance().hmacSha256Hex(
                        signingKey, data);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String Agent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> call;
                call = SafeRetrofitClient.getInstance().getApi().getShiftTimes(deviceKey, hmacDigestHex, contentType, accept, Agent, data);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {
                        try {
                            FileLogger.logToFileOnly(TAG, "RiderEdit GetShiftTimeServerCall RESPONSE DATA -> " + responseData.body());

                            Gson gson = new Gson();
                            if (responseData.body() != null) {
                                IdNameOptionResponse mresponse = gson.fromJson(responseData.body(), new TypeToken<IdNameOptionResponse>() {
                                }.getType());
                                if (mresponse != null) {
                                    String response = mresponse.getResponse();
                                    if (response.equalsIgnoreCase("success")) {


                                        // The "Select" placeholder has an empty id. It is added
                                        // even when data is null, so dailyRecords always holds at
                                        // least this entry after a success response.
                                        IdNameOption m_ShiftList = new IdNameOption("", "Select");
                                        AppCommon.getInstance().dailyRecords.add(m_ShiftList);

                                        if (mresponse.getData() != null) {
                                            for (int i = 0; i < mresponse.getData().size(); i++) {
                                                String shftId = mresponse.getData().get(i).getId();
                                                String shftTime = mresponse.getData().get(i).getName();
                                                IdNameOption m_ShiftList2 = new IdNameOption(shftId, shftTime);
                                                AppCommon.getInstance().dailyRecords.add(m_ShiftList2);

                                            }

                                            // The progress indicator is not hidden on this path.
                                            // It stays up for loadHotspotList, which is expected
                                            // to turn it off.
                                            loadHotspotList(branchId, autoactv1, cityid, activeZoneId, areaId, roleCode, BrancRegionAffected, areaIdSelectedValue);

                                        } else {
                                            FileLogger.logToFileOnly(TAG, "RiderEdit GetShiftTimeServerCall data is null");
                                            setProgressState(false, 8);
                                        }

                                        FileLogger.logToFileOnly(TAG, "RiderEdit GetShiftTimeServerCall m_RiderShiftTimeList size : " + AppCommon.getInstance().dailyRecords.size());
                                    } else {
                                        setProgressState(false, 8);
                                        String error = mresponse.getError();
                                        String errorDesc = mresponse.getErrorDesc();
                                        FileLogger.logToFileOnly(TAG, "RiderEdit GetShiftTimeServerCall error response " + error + " error desc : " + errorDesc);
                                        showToast(errorDesc);
                                        // The code 3 tells handleCheckOutResponse that the error
                                        // came from the shift-time request.
                                        handleCheckOutResponse(error, 3, errorDesc);
                                    }
                                } else {
                                    setProgressState(false, 8);
                                    showToast("Couldn't fetch shift time details, try again later");
                                    FileLogger.logToFileOnly(TAG, "RiderEdit GetShiftTimeServerCall RESPONSE responseData is null");
                                }
                            } else {
                                setProgressState(false, 8);
                                showToast("Couldn't fetch shift time details, try again later");
                                FileLogger.logToFileOnly(TAG, "RiderEdit GetShiftTimeServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            setProgressState(false, 8);
                            showToast("Couldn't fetch shift time details, try again later");
                            String msg = "RiderEdit GetShiftTimeServerCall RESPONSE Exception DATA -> " + ex.toString();
                            FileLogger.logToFileOnly(TAG, msg);
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable error) {
                        try {
                            String msg = "RiderEdit GetShiftTimeServerCall RESPONSE Exception -> " + error.toString();
                            FileLogger.logToFileOnly(TAG, msg);
                            if (error instanceof UnknownHostException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (error instanceof SocketTimeoutException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (error instanceof SocketException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (ViewUtils.isCancelled(error)) {
                                FileLogger.logMessage("GetShiftTimeServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                msg = "Unknown Error. Please Retry.";
                                showToast(msg);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            setProgressState(false, 9);

                        }

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Loads the rider statuses. m_GrandStatusList receives every status, and m_LocalStatusList
     * receives an "All" entry plus the statuses flagged "1". The adapter is then rebuilt. This
     * call has no in-flight guard.
     */
    public void getStatusServerCall() {
        try {
            String data = null;
            String deviceimei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String SignIV = AppCommon.getInstance().loadSessionId(this);
            String userName = UserSession.getInstance().getUserName(getApplicationContext());

            data = JsonRequestDataCreator.getInstance().buildRiderStatusRequest(userName, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceimei, AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), SignIV);

            if (data == null) {
                String msg = "RiderEdit GetStatusServerCall request data is null.";
                showToast(msg);
                return;
            }

            try {

                setProgressState(true, 7);
                String deviceKey = getResources().getString(R.string.generic_road);
                String signingKey = getResources().getString(R.string.specific_road);
                String hmacDigestHex = HmacSigner.getInstance().hmacSha256Hex(
                        signingKey, data);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String Agent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> call;
                call = SafeRetrofitClient.getInstance().getApi().getStatuses(deviceKey, hmacDigestHex, contentType, accept, Agent, data);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> responseData) {
                        try {
                            FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall RESPONSE DATA -> " + responseData.body());

                            Gson gson = new Gson();
                            if (responseData.body() != null) {
                                RiderStatusResponse mresponse = gson.fromJson(responseData.body(), new TypeToken<RiderStatusResponse>() {
                                }.getType());
                                if (mresponse != null) {
                                    String response = mresponse.getResponse();
                                    if (response.equalsIgnoreCase("success")) {


                                        // Both status lists are cleared only once a success
                                        // response has arrived. A failed fetch keeps the previous
                                        // lists.
                                        resetStatusLists();

                                        // This cast assumes getRiderStatus returns an ArrayList.
                                        // Any other List type throws, and the catch below handles
                                        // it.
                                        ArrayList<GrandStatusItem> dataList = (ArrayList<GrandStatusItem>) mresponse.getRiderStatus();
                                        boolean isDataTrue = true;
                                        if (dataList != null) {
                                            isDataTrue = dataList.isEmpty();
                                        }
                                        // With an empty or missing status list, neither list gets
                                        // an "All" entry. The adapter is still set up, but with no
                                        // items.
                                        if (dataList != null && !isDataTrue) {
                                            // The "All" entry has an empty id and flag "1", so it
                                            // appears first in the local list.
                                            GrandStatusItem m_ShiftList = new GrandStatusItem("", "All", "1");
                                            m_LocalStatusList.add(m_ShiftList);

                                            for (int i = 0; i < dataList.size(); i++) {
                                                GrandStatusItem takenRider;
                                                // The try covers one item at a time. An item with a
                                                // null local flag is still kept in the grand list,
                                                // because it was added before the flag check, but it
                                                // is left out of the local list.
                                                try {
                                                    takenRider = dataList.get(i);
                                                    m_GrandStatusList.add(takenRider);
                                                    // only statuses flagged "1" go into the local list
                                                    if(takenRider.getLocalFlag().equalsIgnoreCase("1"))m_LocalStatusList.add(takenRider);
                                                    FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall m_LocalStatusList size -> " + m_LocalStatusList.size());
                                                    FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall m_GrandStatusList size -> " + m_GrandStatusList.size());

                                                } catch (Exception exception) {
                                                    exception.printStackTrace();
                                                }
                                            }
                                        }
                                        // The progress indicator is hidden before the adapter is
                                        // rebuilt, so an adapter failure does not leave the
                                        // indicator showing.
                                        setProgressState(false, 8);
                                        setupStatusAdapter();


                                        FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall m_LocalStatusList size : " + m_LocalStatusList.size());
                                    } else {
                                        setProgressState(false, 8);
                                        String error = mresponse.getError();
                                        String errorDesc = mresponse.getErrorDesc();
                                        FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall error response " + error + " error desc : " + errorDesc);
                                        showToast(errorDesc);
                                    }
                                } else {
                                    setProgressState(false, 8);
                                    showToast("Couldn't fetch status details, try again later");
                                    FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall RESPONSE responseData is null");
                                }
                            } else {
                                setProgressState(false, 8);
                                showToast("Couldn't fetch status details, try again later");
                                FileLogger.logToFileOnly(TAG, "RiderEdit GetStatusServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            setProgressState(false, 8);
                            showToast("Couldn't fetch status details, try again later");
                            String msg = "RiderEdit GetStatusServerCall RESPONSE Exception DATA -> " + ex.toString();
                            FileLogger.logToFileOnly(TAG, msg);
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable error) {
                        try {
                            String msg = "RiderEdit GetStatusServerCall RESPONSE Exception -> " + error.toString();
                            FileLogger.logToFileOnly(TAG, msg);
                            if (error instanceof SocketTimeoutException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (error instanceof SocketException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (error instanceof UnknownHostException) {
                                msg = "Please check your internet connection. ";
                                showToast(msg);
                            } else if (ViewUtils.isCancelled(error)) {
                                FileLogger.logMessage("GetStatusServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                msg = "Unknown Error. Please Retry.";
                                showToast(msg);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        } finally {
                            setProgressState(false, 9);

                        }

                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /*To prevent multiple service call if already being triggered*/
    boolean isChangeDialogShown = false;

}
