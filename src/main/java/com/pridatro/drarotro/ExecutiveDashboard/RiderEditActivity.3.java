package com.pridatro.drarotro.ExecutiveDashboard;

import android.annotation.SuppressLint;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import api.rider.FeedbackResponse;
import api.rider.FeedbackRecord;
import api.rider.GrandStatusItem;
import api.rider.IdNameItem;
import api.rider.IdNameItemResponse;

import app.common.AppCommon;
import app.common.DebugLog;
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
 * Activity for editing a rider. It loads area lists and feedback remarks over signed network calls
 * and fills the shared binding and AppCommon lists from the replies.
 */
public class RiderEditActivity extends BaseActivity {
    /**
     * Static so other classes can reach the binding. It holds views of this activity, so it
     * outlives the activity unless it is reset elsewhere.
     */
    @SuppressLint("StaticFieldLeak")
    public static RiderEditBinding sharedPresenter;

    SelectionAdapter areaAdapter;
    String logTag = "RiderEditActivity";
    public ArrayList<GrandStatusItem> statusList = new ArrayList<>();
    String filterText = "";
    String m_SelectedArea = "";
    String m_SelectedAreaId = "";

    /**
     * Resets the chosen area name and id to empty and empties the shared inspection answers. The
     * list is created when it is null, so callers can rely on it being non-null afterwards.
     */
    public void clearAreaSelection() {
        try {
            m_SelectedArea = "";
            m_SelectedAreaId = "";
            if (AppCommon.getInstance().inspectionAnswers == null) {
                AppCommon.getInstance().inspectionAnswers = new ArrayList<>();
            }
            else {
                AppCommon.getInstance().inspectionAnswers.clear();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Holds the feedback and remark rows of the last successful remarks request. It is cleared and
     * refilled on each success before the dialog is shown.
     */
    public ArrayList<FeedbackRecord> m_FeedbackRemarkList = new ArrayList<FeedbackRecord>();


    /**
     * Requests the feedback and remark history for one job key and rider key. On success it fills
     * m_FeedbackRemarkList and opens the remarks dialog. The loading state is set on when the call
     * is sent and off on every way out.
     */
    public void sendFeedbackRemarkRequest(String joKey, String riderKey) {
        try {
            DebugLog.log(logTag,
                    "FeedbackRemarkServerCall() called", 2);
            String imei = AppCommon.getInstance().readStringOrImei(RiderEditActivity.this.getApplicationContext(), "DeviceIMEI", "NONE");
            String uniqueRequestID = AppCommon.getInstance().loadSessionId(RiderEditActivity.this.getApplicationContext());
            String data = JsonRequestDataCreator.getInstance().buildRiderRemarksFeedbackRequest(UserSession.getInstance().getUserName(RiderEditActivity.this.getApplicationContext()),
                    AppCommon.getInstance().getAppVersion(RiderEditActivity.this.getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    imei,
                    AppCommon.getInstance().getStatusCodeA(),
                    AppCommon.getInstance().getStatusCodeB(),
                    joKey,
                    riderKey,
                    uniqueRequestID);

            // A null request body stops the call before any loading indicator is shown, so the
            // only feedback is the toast.
            if (data == null) {
                setLoadingState(false, 86);
                showToast("FeedbackRemarkServerCall failed, Request data is NULL");
                return;
            } else {
                setLoadingState(true, 81);
            }
            String ROAD_postfix = RiderEditActivity.this.getResources().getString(R.string.generic_road);
            String ROAD = RiderEditActivity.this.getResources().getString(R.string.specific_road);
            // The signature is computed over the exact data string that is sent next. Any change
            // to data after this line would make the signature stale.
            String hmac = HmacSigner.getInstance().hmacSha256Hex(ROAD, data);
            String content_type = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String agent = AppCommon.getInstance().getWebviewUserAgent(this);
            // Retrofit on Android delivers enqueue callbacks on the main thread, so the callbacks
            // below can touch views and show toasts directly.
            Call<String> call = SafeRetrofitClient.getInstance().getApi().getFeedbackRemarks(ROAD_postfix, hmac, content_type, accept, agent, data);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly(logTag,
                                    "FeedbackRemarkServerCall RESPONSE DATA -> " + response.body());
                        if (response.body() != null) {
                            //convert JSON string to Object
                            Gson gson = new Gson();
                            // Gson returns null for an empty body. The getResponse() call below
                            // would then throw, and the catch block turns that into the generic
                            // failure toast.
                            FeedbackResponse responseData = gson.fromJson(response.body(), new TypeToken<FeedbackResponse>() {
                            }.getType());
                            if (responseData.getResponse() != null) {
                                // The reply is accepted only when response matches "success",
                                // ignoring case. Any other value goes to the error branch with the
                                // server's error description.
                                if (responseData.getResponse().equalsIgnoreCase("success")) {
                                    FileLogger.logToFileOnly(logTag,
                                                "Feedback received sucessfully");
                                    if (responseData.getFeedback() != null) {
                                        FileLogger.logToFileOnly(logTag,
                                                "FeedbackRemarkServerCall responseData.FeedbackRemarkServerCall().size() = " + responseData.getFeedback().size());
                                        // The list is emptied before refilling, so repeated
                                        // requests replace the old rows instead of adding to them.
                                        if (m_FeedbackRemarkList != null) {
                                            m_FeedbackRemarkList.clear();
                                            FileLogger.logToFileOnly(logTag,
                                                        "m_FeedbackRemarkList" + "cleared");
                                        }
                                        for (int i = 0; i < responseData.getFeedback().size(); i++) {
                                            String feedback = responseData.getFeedback().get(i).getFeedback();
                                            String remark = responseData.getFeedback().get(i).getRemark();
                                            String date = responseData.getFeedback().get(i).getDate();
                                            String takenby = responseData.getFeedback().get(i).getTakenBy();
                                            // The constructor order is date, feedback, remark,
                                            // taken-by, which differs from the order the fields
                                            // are read above.
                                            FeedbackRecord item = new FeedbackRecord(date, feedback, remark, takenby);
                                            m_FeedbackRemarkList.add(item);
                                        }
                                        FileLogger.logToFileOnly(logTag,
                                                    "m_FeedbackRemarkList size : " + m_FeedbackRemarkList.size());
                                        // The dialog opens only after the whole list is built, so
                                        // it sees every row of this reply.
                                        showFeedbackRemarkDialog(joKey, riderKey);
                                    } else {
                                        FileLogger.logToFileOnly(logTag,
                                                    "FeedbackRemarkList is null.");
                                        showToast("Failed to get remarks/feedback data !!!");
                                    }
                                } else {
                                    FileLogger.logToFileOnly(logTag,
                                                "FeedbackRemarkList " + responseData.getErrorDesc());

                                    showToast("" + responseData.getErrorDesc());
                                    // Error codes from the server go through the shared check-out
                                    // handler, with 5 as this call's source value.
                                    handleCheckOutResponse(responseData.getError(), 5,responseData.getErrorDesc());
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag,
                                            "FeedbackRemarkList Response is Null." +
                                                "Please try again later.");
                                showToast("Failed to get remarks data !!!");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly(logTag,
                                    "FeedbackRemarkServerCall Exception " + e.toString());
                        showToast("Failed to get remarks data !!!");
                    } finally {
                        // Runs after the dialog has been requested as well, so the loading
                        // indicator is always cleared, even on success.
                        setLoadingState(false, 82);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(logTag,
                                    "RiderEdit FeedbackRemarkServerCall RESPONSE Exception -> " + t.toString());
                        // Timeouts, socket errors and unknown hosts all give the same connectivity
                        // toast. Cancelled calls are only logged, so a cancel shows nothing to the
                        // user.
                        if (t instanceof SocketTimeoutException) {
                            showToast("Please check your internet connection. ");
                        } else if (t instanceof SocketException) {
                            showToast("Please check your internet connection. ");
                        } else if (t instanceof UnknownHostException) {
                            //internet not available
                            showToast("Please check your internet connection. ");
                        } else if (ViewUtils.isCallCancelled(t)) {
                            FileLogger.logMessage("FeedbackRemarkServerCall cancelled "+CertPinnedClient.useTimeout);
                        } else {
                            showToast("Unknown Error. Please Retry.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        setLoadingState(false, 83);
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag,
                        "FeedbackRemarkServerCall main Exception " + e.toString());
            setLoadingState(false, 84);
        }
    }

    /**
     * Loads the area list for a city into m_LocalAreaList and m_LocalFilterAreaList and sets up
     * the search adapter. Every reply, including errors, then goes on to fetchStatuses. A
     * transport failure does not.
     */
    public void fetchAreaList(String cityId, int callSource) {
        try {
            FileLogger.logToFileOnly(logTag, "RiderEdit GetAreaServerCall called from : " + callSource);
            String imei = AppCommon.getInstance().readStringOrImei(RiderEditActivity.this, "DeviceIMEI", "NONE");
            // A callSource of 1 sends isActive "0". Every other source sends "1".
            String isActive = callSource == 1 ? "0" : "1";
            String uniqueRequestID = AppCommon.getInstance().loadSessionId(RiderEditActivity.this.getApplicationContext());
            String data = JsonRequestDataCreator.getInstance().buildEodAreaRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(RiderEditActivity.this.getApplicationContext()),
                    imei,
                    ""+AppCommon.getInstance().getStatusCodeA(),
                    ""+AppCommon.getInstance().getStatusCodeB(),
                    cityId,
                    "",
                    isActive,
                    uniqueRequestID);

            // Returns before beginAreaFetch and before the loading state is set, so nothing needs
            // undoing here.
            if (data == null) {
                showToast("Area request data is null.");
                return;
            }

            // Start loading area loading...
            beginAreaFetch();
            try {
                setLoadingState(true, 7);
                String ROAD_postfix = RiderEditActivity.this.getResources().getString(R.string.generic_road);
                String ROAD = RiderEditActivity.this.getResources().getString(R.string.specific_road);
                String hmac = HmacSigner.getInstance().hmacSha256Hex(ROAD, data);
                String content_type = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String agent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> call = SafeRetrofitClient.getInstance().getApi().getAreaList(ROAD_postfix, hmac, content_type, accept, agent, data);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag,
                                        "RiderEdit GetAreaServerCall RESPONSE DATA -> " + response.body());
                            if (response.body() != null) {
                                //convert JSON string to Object
                                Gson gson = new Gson();
                                IdNameItemResponse responseData = gson.fromJson(response.body(), new TypeToken<IdNameItemResponse>() {
                                }.getType());
                                if (responseData != null) {
                                    if (responseData.getResponse().equalsIgnoreCase("success")) {
                                        // An empty or missing data list is treated like an error.
                                        // The server's error description is shown and the search
                                        // field is left as it was.
                                        if (responseData.getData() != null && responseData.getData().size() > 0) {
                                            for (int i = 0; i < responseData.getData().size(); i++) {
                                                String id = responseData.getData().get(i).getId();
                                                String name = responseData.getData().get(i).getName();
                                                IdNameItem item = new IdNameItem(id, name);
                                                // New entries are appended. Clearing the earlier
                                                // entries is left to whatever runs before this
                                                // request.
                                                m_LocalAreaList.add(item);
                                                // Each name is inserted at index i, so within this
                                                // reply the filter list keeps the response order. If
                                                // the list already has entries, they are shifted
                                                // back.
                                                m_LocalFilterAreaList.add(i, name);
                                            }
                                            // The search field is shown only when there are names
                                            // to filter. The adapter is built after the list is
                                            // complete.
                                            if (m_LocalFilterAreaList != null && m_LocalFilterAreaList.size() > 0) {
                                                sharedPresenter.searchInput.setVisibility(View.VISIBLE);
                                                setupAreaAdapter();
                                                FileLogger.logToFileOnly(logTag,
                                                            "RiderEdit GetAreaServerCall m_LocalFilterAreaList size : " + m_LocalFilterAreaList.size());
                                            } else {
                                                sharedPresenter.searchInput.setVisibility(View.GONE);
                                                FileLogger.logToFileOnly(logTag,
                                                            "RiderEdit GetAreaServerCall m_LocalAreaList is null or empty ");
                                            }
                                            FileLogger.logToFileOnly(logTag,
                                                        "RiderEdit GetAreaServerCall m_EODAreaList size : " + AppCommon.getInstance().deliveryList.size());

                                        } else {
                                            showToast(responseData.getErrorDesc());
                                        }
                                    } else {
                                        FileLogger.logToFileOnly(logTag,
                                                    "RiderEdit GetAreaServerCall error response " + responseData.getError() + " error desc : " + responseData.getErrorDesc());

                                        showToast(responseData.getErrorDesc());
                                        // An unsuccessful reply is passed to the check-out handler
                                        // with 2 as the source value, the same value the EOD area
                                        // call uses.
                                        handleCheckOutResponse(responseData.getError(), 2, responseData.getErrorDesc());
                                    }
                                } else {
                                    showToast("Couldn't fetch area details, click on refresh icon.");
                                    FileLogger.logToFileOnly(logTag,
                                                "RiderEdit GetAreaServerCall RESPONSE responseData is null");
                                }
                            } else {
                                setLoadingState(false, 8);
                                showToast("Couldn't fetch area details, click on refresh icon.");
                                FileLogger.logToFileOnly(logTag,
                                            "RiderEdit GetAreaServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setLoadingState(false, 8);
                            showToast("Couldn't fetch area details, click on refresh icon.");
                            FileLogger.logToFileOnly(logTag,
                                        "RiderEdit GetAreaServerCall RESPONSE Exception DATA -> " + e.toString());
                        } finally {
                            // The finally block clears loading and starts fetchStatuses on every
                            // onResponse path, including parse errors. Its own try keeps a failure
                            // there from escaping the callback.
                            setLoadingState(false, 8);
                            try {
                                fetchStatuses();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag,
                                        "RiderEdit GetAreaServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                //internet not available
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isCallCancelled(t)) {
                                FileLogger.logMessage("GetAreaServerCall cancelled "+CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            setLoadingState(false, 9);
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

    String m_CityName = "";
    private ArrayList<String> m_LocalFilterAreaList = new ArrayList<>();
    public ArrayList<IdNameItem> m_LocalAreaList = new ArrayList<IdNameItem>();
    boolean isRefreshing = false;
    int selectedAreaIndex = 0;
    boolean isAreaSelected = false;

    /**
     * Loads the EOD area list for a city and client, then continues with the
     * remaining filter values once the list is filled.
     */
    public void loadEodAreas(String cityId, String clientId, String fromDate, String toDate, String hotspotsParm, String shiftId, String riderType, String areaKey) {
        try {
            String imei = AppCommon.getInstance().readStringOrImei(RiderEditActivity.this, "DeviceIMEI", "NONE");
            String uniqueRequestID = AppCommon.getInstance().loadSessionId(RiderEditActivity.this.getApplicationContext());
            String data = JsonRequestDataCreator.getInstance().buildEodAreaRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(RiderEditActivity.this.getApplicationContext()),
                    imei,
                    ""+AppCommon.getInstance().getStatusCodeA(),
                    ""+AppCommon.getInstance().getStatusCodeB(),
                    cityId,
                    clientId,
                    "0",
                    uniqueRequestID);

            // Returns before beginEodAreaFetch, so a null request leaves no fetch state started.
            if (data == null) {
                showToast("RiderEdit GetAreaServerCall request data is null.");
                return;
            }

            // Start loading area loading...
            beginEodAreaFetch();
            try {
                setLoadingState(true, 7);
                String ROAD_postfix = RiderEditActivity.this.getResources().getString(R.string.generic_road);
                String ROAD = RiderEditActivity.this.getResources().getString(R.string.specific_road);
                String hmac = HmacSigner.getInstance().hmacSha256Hex(ROAD, data);
                String content_type = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String agent = AppCommon.getInstance().getWebviewUserAgent(this);
                Call<String> call = SafeRetrofitClient.getInstance().getApi().getAreaList(ROAD_postfix, hmac, content_type, accept, agent, data);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag,
                                        "RiderEdit GetAreaServerCall RESPONSE DATA -> " + response.body());
                            if (response.body() != null) {
                                //convert JSON string to Object
                                Gson gson = new Gson();
                                IdNameItemResponse responseData = gson.fromJson(response.body(), new TypeToken<IdNameItemResponse>() {
                                }.getType());
                                if (responseData != null) {
                                    if (responseData.getResponse().equalsIgnoreCase("success")) {

                                        // A "Select" entry with an empty id goes in first, so on
                                        // success index 0 of deliveryList is always the prompt and
                                        // real areas start at index 1. Example: 3 areas from the
                                        // server give a list size of 4 when the list started
                                        // empty.
                                        IdNameItem item2 = new IdNameItem("", "Select");
                                        // deliveryList is appended to and not cleared here. Any
                                        // earlier contents stay ahead of this placeholder.
                                        AppCommon.getInstance().deliveryList.add(item2);
                                        // A missing data list still counts as success. Only the
                                        // placeholder is added, and the flow still continues to
                                        // onEodAreasLoaded.
                                        if (responseData.getData() != null) {
                                            for (int i = 0; i < responseData.getData().size(); i++) {
                                                String id = responseData.getData().get(i).getId();
                                                String name = responseData.getData().get(i).getName();
                                                IdNameItem item = new IdNameItem(id, name);
                                                AppCommon.getInstance().deliveryList.add(item);
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(logTag,
                                                        "RiderEdit GetAreaServerCall data is null");
                                        }
                                        FileLogger.logToFileOnly(logTag,
                                                    "RiderEdit GetAreaServerCall m_EODAreaList size : " + AppCommon.getInstance().deliveryList.size());
                                        // The success path does not clear the loading state. That
                                        // is left to onEodAreasLoaded and the steps it starts with
                                        // the remaining filter values. Every error branch below
                                        // clears it directly.
                                        onEodAreasLoaded(clientId, fromDate, toDate, hotspotsParm, shiftId, riderType, areaKey);
                                    } else {
                                        // Server errors clear loading before the toast and the
                                        // check-out handler run.
                                        setLoadingState(false, 8);
                                        FileLogger.logToFileOnly(logTag,
                                                    "RiderEdit GetAreaServerCall error response " + responseData.getError() + " error desc : " + responseData.getErrorDesc());
                                        showToast(responseData.getErrorDesc());
                                        handleCheckOutResponse(responseData.getError(), 2, responseData.getErrorDesc());
                                    }
                                } else {
                                    setLoadingState(false, 8);
                                    showToast("Couldn't fetch area details, try again later");
                                    FileLogger.logToFileOnly(logTag,
                                                "RiderEdit GetAreaServerCall RESPONSE responseData is null");
                                }
                            } else {
                                setLoadingState(false, 8);
                                showToast("Couldn't fetch area details, try again later");
                                FileLogger.logToFileOnly(logTag,
                                            "RiderEdit GetAreaServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            // Any exception in parsing or in onEodAreasLoaded lands here, so the
                            // chained steps stop and the loading indicator is cleared.
                            e.printStackTrace();
                            setLoadingState(false, 8);
                            showToast("Couldn't fetch area details, try again later");
                            FileLogger.logToFileOnly(logTag,
                                        "RiderEdit GetAreaServerCall RESPONSE Exception DATA -> " + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag,
                                        "RiderEdit GetAreaServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                //internet not available
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isCallCancelled(t)) {
                                FileLogger.logMessage("GetAreaServerCall cancelled "+CertPinnedClient.useTimeout);
                            } else {
                                showToast("Unknown Error. Please retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            setLoadingState(false, 9);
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
}
