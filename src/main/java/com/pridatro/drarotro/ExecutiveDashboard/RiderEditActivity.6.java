package com.pridatro.drarotro.ExecutiveDashboard;

import android.annotation.SuppressLint;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.DataListResponse2;
import com.pridatro.drarotro.PojoClasses.IdNamePair2;
import com.pridatro.drarotro.R;

import api.rider.GrandStatusItem;
import api.rider.Hub;
import api.rider.IdNameItem;
import api.rider.RiderEditResponse;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.databinding.RiderEditBinding;
import app.device.UserSession;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;
import app.log.FileLogger;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Edit screen for riders: loads sub-areas for a chosen area, matches stored names against loaded
 * lists, sends rider edits and reloads the rider list. All network callbacks end by hiding the
 * progress indicator on every path they handle.
 */
public class RiderEditActivity extends BaseActivity {

    /**
     * Static binding outlives the activity instance; callers reach views through it, so it refers
     * to whichever instance last set it.
     */
    @SuppressLint("StaticFieldLeak")
    public static RiderEditBinding binding;
    SelectionAdapter areaAdapter;
    public ArrayList<IdNameItem> areaList = new ArrayList<>();
    AutoCompleteTextView areaAutoComplete;
    String endTime = "";
    String filterAreaId = "";
    String filterAreaName = "";
    String filterCityId = "";
    String filterCityName = "";
    String filterRiderId = "";
    HotspotListAdapter hotspotAdapter2;
    ArrayList<Hub> hotspotTempList = new ArrayList<>();
    public ArrayList<GrandStatusItem> grandStatusList = new ArrayList<>();
    String logTag = "RiderEditActivity";
    Spinner fourthSpinner;
    EventBus eventBus21 = EventBus.getDefault();
    public ArrayAdapter<String> secondStringAdapter;
    /**
     * Page sent when the list is reloaded after a successful edit; the rider-id search always
     * starts again from page "1".
     */
    String pageNumber = "1";
    /**
     * Set only when the requested sub-area was found in the loaded list; it gates the spinner
     * preselection.
     */
    boolean isSubmitting = false;
    /**
     * Despite its name this holds the spinner position of the matched sub-area, not a request
     * count.
     */
    int pendingRequests = 0;
    boolean isRefreshing = false;
    private ArrayList<String> areaNames = new ArrayList<>();
    ArrayList<Hub> selectedHotspotList = new ArrayList<>();

    /**
     * Requests sub-areas for area str and, on success, fills the shared list and preselects
     * requestedSubAreaId. requestedSubAreaId must not be null, and it may hold one name or several
     * separated by commas.
     */
    public void loadSubAreas(String str, String requestedSubAreaId) {
        try {
            String readStringOrImei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String loadSessionId = AppCommon.getInstance().loadSessionId(this);
            String GetJSONSubArea = JsonRequestDataCreator.getInstance().buildSubAreaRequest(UserSession.getInstance().getUserName(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(getApplicationContext()), readStringOrImei, AppCommon.getInstance().getStatusCodeA(), AppCommon.getInstance().getStatusCodeB(), str, loadSessionId);
            // Clears any earlier area selection and match state before the request is built into
            // the call, so a stale match never preselects a row in the new list.
            clearAreaSelection();
            this.isSubmitting = false;
            this.pendingRequests = 0;
            // A null body means the request builder failed; nothing is sent and no progress
            // indicator is shown.
            if (GetJSONSubArea == null) {
                showToast("RiderEdit GetJSONSubArea request data is null.");
                return;
            }
            try {
                // The shared list is emptied, or created if null, before the call, so the callback
                // appends to a fresh list rather than adding to a previous area's entries.
                if (AppCommon.getInstance().inspectionAnswers != null) {
                    AppCommon.getInstance().inspectionAnswers.clear();
                }
                if (AppCommon.getInstance().inspectionAnswers == null) {
                    AppCommon.getInstance().inspectionAnswers = new ArrayList<>();
                }
                setProgressVisible(true, 20);
                String string = getResources().getString(R.string.generic_road);
                // The signature is computed over the exact JSON body that is sent; changing the
                // body after this line would make the signature no longer match it.
                final String signature = HmacSigner.getInstance().hmacSha256Hex(getResources().getString(R.string.specific_road), GetJSONSubArea);
                SafeRetrofitClient.getInstance().getApi().getSubArea(string, signature, AppCommon.getInstance().getContentType(), AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(this), GetJSONSubArea).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Response<String> responseData = response;
                        try {
                            // The raw response is written to the log file before parsing, so a
                            // body that fails to parse is still recorded.
                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea RESPONSE DATA -> " + ((String) responseData.body()));
                            if (responseData.body() != null) {
                                DataListResponse2 drAreaResponse = (DataListResponse2) new Gson().fromJson((String) responseData.body(), new TypeToken<DataListResponse2>() {
                                }.getType());
                                if (drAreaResponse != null) {
                                    // A null response field here throws and ends in the catch
                                    // below, which shows the generic failure toast.
                                    if (drAreaResponse.getResponse().equalsIgnoreCase("success")) {
                                        // A "Select" placeholder with an empty id always sits at
                                        // position 0, so positions of server items are shifted by
                                        // one. For example, the third server item ends up at index
                                        // 3.
                                        AppCommon.getInstance().inspectionAnswers.add(new IdNamePair2("", "Select"));
                                        if (drAreaResponse.getData() != null) {
                                            for (int i = 0; i < drAreaResponse.getData().size(); i++) {
                                                AppCommon.getInstance().inspectionAnswers.add(new IdNamePair2(((IdNamePair2) drAreaResponse.getData().get(i)).getId(), ((IdNamePair2) drAreaResponse.getData().get(i)).getName()));
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea data is null");
                                        }
                                        // After the placeholder is added the list holds at least
                                        // one entry, so on a success response this branch cannot
                                        // be reached through an empty data list.
                                        if (AppCommon.getInstance().inspectionAnswers == null || AppCommon.getInstance().inspectionAnswers.size() <= 0) {
                                            RiderEditActivity.this.showToast("Couldn't fetch sub-area data, try again later !!!");
                                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "ChangeOptionDialog m_SubAreaList is null or empty ");
                                        } else {
                                            // The adapter is bound before matching, so the
                                            // setSelection call below works on the new list.
                                            RiderEditActivity.this.fourthSpinner.setAdapter(new ShiftSpinnerAdapter(AppCommon.getInstance().inspectionAnswers));
                                            // Look for the sub-area whose name matches the requested one (or one of a comma-separated list)
                                            int index = 0;
                                            while (true) {
                                                if (index < AppCommon.getInstance().inspectionAnswers.size()) {
                                                    // An empty requested id resets the match on every
                                                    // pass, leaving the spinner on the placeholder.
                                                    if (!requestedSubAreaId.isEmpty()) {
                                                        // For a comma list, each name is trimmed and
                                                        // compared ignoring case. A single name must match
                                                        // exactly, including case, without trimming.
                                                        if (requestedSubAreaId.contains(",")) {
                                                            String[] m_ridersubAreaNames = requestedSubAreaId.split(",");
                                                            int i2 = 0;
                                                            while (true) {
                                                                if (i2 < m_ridersubAreaNames.length) {
                                                                    if (!AppCommon.getInstance().inspectionAnswers.get(index).getName().equalsIgnoreCase(m_ridersubAreaNames[i2].trim())) {
                                                                        i2++;
                                                                    } else {
                                                                        FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "SubArea match found 1 : " + m_ridersubAreaNames[i2].trim());
                                                                        RiderEditActivity.this.isSubmitting = true;
                                                                        RiderEditActivity.this.pendingRequests = index;
                                                                        // This break only leaves the inner loop; the outer
                                                                        // scan continues, so with a comma list the last
                                                                        // matching row wins. For example, requesting "A, C"
                                                                        // against rows Select, A, B, C selects index 3.
                                                                        break;
                                                                    }
                                                                } else {
                                                                    break;
                                                                }
                                                            }
                                                        } else if (AppCommon.getInstance().inspectionAnswers.get(index).getName().equals(requestedSubAreaId)) {
                                                            RiderEditActivity.this.isSubmitting = true;
                                                            RiderEditActivity.this.pendingRequests = index;
                                                            // A single exact match stops the scan at the first
                                                            // matching row.
                                                            break;
                                                        }
                                                    } else {
                                                        RiderEditActivity.this.isSubmitting = false;
                                                        RiderEditActivity.this.pendingRequests = 0;
                                                    }
                                                    index++;
                                                } else {
                                                    break;
                                                }
                                            }
                                            if (RiderEditActivity.this.isSubmitting) {
                                                if (RiderEditActivity.this.fourthSpinner != null) {
                                                    // The stored index already counts the placeholder,
                                                    // so it maps straight to the spinner position.
                                                    RiderEditActivity.this.fourthSpinner.setSelection(RiderEditActivity.this.pendingRequests);
                                                } else {
                                                    FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "GetSubAreaAsPerArea aSubAreaSpinner is null");
                                                }
                                            }
                                        }
                                        RiderEditActivity.this.setProgressVisible(false, 21);
                                        FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea m_SubAreaList size : " + AppCommon.getInstance().inspectionAnswers.size());
                                    } else {
                                        RiderEditActivity.this.setProgressVisible(false, 22);
                                        FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea error response " + drAreaResponse.getError() + " error desc : " + drAreaResponse.getErrorDesc());
                                        RiderEditActivity.this.showToast(drAreaResponse.getErrorDesc());
                                        // Error codes are passed on so a forced-checkout code can
                                        // close this screen.
                                        RiderEditActivity.this.handleCheckOutResponse(drAreaResponse.getError(), 4, drAreaResponse.getErrorDesc());
                                    }
                                } else {
                                    RiderEditActivity.this.setProgressVisible(false, 23);
                                    RiderEditActivity.this.showToast("Couldn't fetch sub-area details, try again later");
                                    FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea RESPONSE responseData is null");
                                }
                            } else {
                                RiderEditActivity.this.setProgressVisible(false, 24);
                                RiderEditActivity.this.showToast("Couldn't fetch sub area details, try again later");
                                FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            Exception exc = e;
                            exc.printStackTrace();
                            RiderEditActivity.this.setProgressVisible(false, 25);
                            RiderEditActivity.this.showToast("Couldn't fetch sub area details, try again later");
                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea RESPONSE Exception DATA -> " + exc.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit GetSubArea RESPONSE Exception -> " + t.toString());
                            // Unknown host, timeout and socket errors all show the same
                            // connectivity message; a cancellation is only logged, with no toast.
                            if (t instanceof UnknownHostException) {
                                RiderEditActivity.this.showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                RiderEditActivity.this.showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                RiderEditActivity.this.showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isCancellation(t)) {
                                FileLogger.logMessage("GetSubArea cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                RiderEditActivity.this.showToast("Unknown Error. Please Retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            RiderEditActivity.this.setProgressVisible(false, 9);
                        }
                    }
                });
            } catch (Exception e) {
                Exception exc = e;
                exc.printStackTrace();
                FileLogger.logToFileOnly(this.logTag, "RiderEdit Exception GetSubArea RESPONSE DATA -> " + exc.toString());
            }
        } catch (Exception e2) {
            Exception exc2 = e2;
            exc2.printStackTrace();
            FileLogger.logToFileOnly(this.logTag, "RiderEdit Exception - 1 GetSubArea RESPONSE DATA -> " + exc2.toString());
        }
    }

    /**
     * Acts only when str equals the forced-checkout status code; any other code does nothing. A
     * null str throws and is swallowed by the catch. The int argument is not read.
     */
    public void handleCheckOutResponse(String str, int i, String str2) {
        try {
            if (str.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(str, this, str2, 60);
                // Whichever branch runs, the same event is posted and the screen finishes. Logout
                // from check-in happens only when the user is not checked in.
                if (AppCommon.getInstance() == null || AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    this.eventBus21.post(Integer.valueOf(37));
                    finish();
                    return;
                }
                FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                this.eventBus21.post(Integer.valueOf(37));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the selected hotspot list from a comma-separated list of hub names, matched trimmed
     * and ignoring case against the shared hotspot list; the first match for each name wins. Names
     * with no match are dropped, and duplicate names add the same hub twice.
     */
    public void selectHotspots(String stringExtra) {
        try {
            if (this.selectedHotspotList != null) {
                this.selectedHotspotList.clear();
            }
            if (this.selectedHotspotList == null) {
                this.selectedHotspotList = new ArrayList<>();
            }
            // With a null argument the selection ends up empty but the temporary list is left
            // unchanged.
            if (stringExtra != null) {
                String[] strArr = stringExtra.split(",");
                int i = 0;
                while (true) {
                    int i2 = i;
                    if (i2 >= strArr.length) {
                        break;
                    }
                    String trim = strArr[i2].trim();
                    if (!(AppCommon.getInstance().inspectionNotes == null || AppCommon.getInstance().inspectionNotes.size() <= 0)) {
                        int i3 = 0;
                        while (true) {
                            if (i3 >= AppCommon.getInstance().inspectionNotes.size()) {
                                break;
                            } else if (trim.equalsIgnoreCase(AppCommon.getInstance().inspectionNotes.get(i3).getHubName().trim())) {
                                this.selectedHotspotList.add(AppCommon.getInstance().inspectionNotes.get(i3));
                                break;
                            } else {
                                i3++;
                            }
                        }
                    }
                    i = i2 + 1;
                }
                if (this.hotspotTempList == null) {
                    this.hotspotTempList = new ArrayList<>();
                }
                if (this.hotspotTempList != null) {
                    this.hotspotTempList.clear();
                }
                // The temporary list, which the adapter shows, becomes a copy of the fresh
                // selection.
                this.hotspotTempList.addAll(this.selectedHotspotList);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the last hotspot whose name exactly matches str, then hides the container when no
     * hotspot ids remain. The name check is case-sensitive, unlike the one used when selecting.
     */
    public void removeHotspotAndRefresh(String str, LinearLayout linearLayout, ListView listView) {
        try {
            if (this.hotspotTempList != null && this.hotspotTempList.size() > 0) {
                // Scanning backwards lets an element be removed in the loop without skipping the
                // next one; the break limits removal to one entry.
                for (int i = this.hotspotTempList.size() - 1; i >= 0; i--) {
                    if (this.hotspotTempList.get(i).getHubName().equals(str)) {
                        this.hotspotTempList.remove(i);
                        // The adapter is refreshed and the list height recomputed right after
                        // removal so the view matches the list.
                        this.hotspotAdapter2.refreshHotspotList();
                        setListViewHeightBasedOnChildren(listView);
                        break;
                    }
                }
            } else {
                FileLogger.logToFileOnly(this.logTag, "m_RiderHotspotList is empty or null ");
            }
            String joinHotspotIds = joinHotspotIds();
            if (joinHotspotIds == null || joinHotspotIds.isEmpty()) {
                // 8 is View.GONE and 0 is View.VISIBLE.
                linearLayout.setVisibility(8);
            } else {
                linearLayout.setVisibility(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(this.logTag, "RemoveHotSpotAndRefresh Exception 1 : " + e.toString());
        }
    }

    /**
     * Returns the shared filter paging to page 1, offset 0 and the default selection.
     */
    public void resetFilterState() {
        try {
            AppCommon.filterPage = 1;
            AppCommon.filterOffset = 0;
            AppCommon.filterSelection = AppCommon.defaultFilterSelection;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a rider edit; on success the list is reloaded with the current page and filters.
     */
    public void updateRider(String riderId, String riderStatus, String areaId, String subAreaId, String riderHotspot) {
        try {
            String imei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String sessionToken = AppCommon.getInstance().loadSessionId(this);
            String httpRequestData = JsonRequestDataCreator.getInstance().buildEditRiderRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    AppCommon.getInstance().getLastSyncTime() + "",
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    imei,
                    AppCommon.getInstance().getStatusCodeA(),
                    AppCommon.getInstance().getStatusCodeB(),
                    riderId,
                    riderStatus,
                    areaId,
                    subAreaId,
                    riderHotspot,
                    sessionToken);
            if (httpRequestData == null) {
                showToast("RiderEdit RiderEditServerCall request data is null.");
                return;
            }
            try {
                setProgressVisible(true, 7);
                String string = getResources().getString(R.string.generic_road);
                // The edit body is signed in the same way as the sub-area request.
                final String signature = HmacSigner.getInstance().hmacSha256Hex(getResources().getString(R.string.specific_road), httpRequestData);
                SafeRetrofitClient.getInstance().getApi().editRider(string, signature, AppCommon.getInstance().getContentType(), AppCommon.getInstance().getAcceptHeader(), AppCommon.getInstance().getWebviewUserAgent(this), httpRequestData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        Response<String> responseData = response;
                        try {
                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall RESPONSE DATA -> " + ((String) responseData.body()));
                            if (responseData.body() != null) {
                                RiderEditResponse riderEditResponse = (RiderEditResponse) new Gson().fromJson((String) responseData.body(), new TypeToken<RiderEditResponse>() {
                                }.getType());
                                if (riderEditResponse != null) {
                                    if (riderEditResponse.getResponse().equalsIgnoreCase("success")) {
                                        RiderEditActivity.this.setProgressVisible(false, 8);
                                        RiderEditActivity.this.showToast("Updated successfully");
                                        RiderEditActivity riderEditActivity = RiderEditActivity.this;
                                        riderEditActivity.fetchEditRiderList(7, riderEditActivity.pageNumber, RiderEditActivity.this.endTime, RiderEditActivity.this.filterRiderId, RiderEditActivity.this.filterAreaId, RiderEditActivity.this.filterCityId);
                                        FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall success");
                                    } else {
                                        RiderEditActivity.this.setProgressVisible(false, 8);
                                        FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall error response " + riderEditResponse.getError() + " error desc : " + riderEditResponse.getErrorDesc());
                                        // A null error description throws here and falls into the
                                        // generic catch, so the error code is not checked for
                                        // forced checkout.
                                        if (!riderEditResponse.getErrorDesc().isEmpty()) {
                                            RiderEditActivity.this.showToast(riderEditResponse.getErrorDesc());
                                        }
                                        RiderEditActivity.this.handleCheckOutResponse(riderEditResponse.getError(), 7, riderEditResponse.getErrorDesc());
                                    }
                                } else {
                                    RiderEditActivity.this.setProgressVisible(false, 8);
                                    RiderEditActivity.this.showToast("Invalid response");
                                    FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall RESPONSE responseData is null");
                                }
                            } else {
                                RiderEditActivity.this.setProgressVisible(false, 8);
                                RiderEditActivity.this.showToast("Invalid response");
                                FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall RESPONSE responseData.body() is null");
                            }
                        } catch (Exception e) {
                            Exception exc = e;
                            exc.printStackTrace();
                            RiderEditActivity.this.setProgressVisible(false, 8);
                            RiderEditActivity.this.showToast("Something went wrong, try later..!!");
                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall RESPONSE Exception DATA -> " + exc.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(RiderEditActivity.this.logTag, "RiderEdit RiderEditServerCall RESPONSE Exception -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                RiderEditActivity.this.showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketTimeoutException) {
                                RiderEditActivity.this.showToast("Please check your internet connection. ");
                            } else if (t instanceof SocketException) {
                                RiderEditActivity.this.showToast("Please check your internet connection. ");
                            } else if (ViewUtils.isCancellation(t)) {
                                FileLogger.logMessage("RiderEditServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                RiderEditActivity.this.showToast("Unknown Error. Please Retry.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            RiderEditActivity.this.setProgressVisible(false, 9);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Resolves the typed area and city names to ids, ignoring case and surrounding spaces, then
     * searches by rider id from page 1.
     */
    public void onRiderIdSearchClick() {
        try {
            FileLogger.logToFileOnly(this.logTag, "RiderIdSearchButtonClick() called...");
            if (this.areaList != null) {
                String trim = binding.areatv.getText().toString().trim();
                for (int i = 0; i < this.areaList.size(); i++) {
                    if (this.areaList.get(i).getName().equalsIgnoreCase(trim)) {
                        this.filterAreaId = this.areaList.get(i).getId();
                        this.filterAreaName = this.areaList.get(i).getName();
                        break;
                    }
                    // The ids are cleared on each row that does not match and set again on a
                    // match, so they stay empty only when nothing matches. With an empty list the
                    // earlier values are kept.
                    this.filterAreaId = "";
                    this.filterAreaName = "";
                }
            } else {
                FileLogger.logToFileOnly(this.logTag, "binding.areatv on click - m_FilterAreaList is null");
            }
            if (AppCommon.getInstance().formItems != null) {
                String trim2 = binding.citytv.getText().toString().trim();
                for (int j = 0; j < AppCommon.getInstance().formItems.size(); j++) {
                    if (AppCommon.getInstance().formItems.get(j).getName().equalsIgnoreCase(trim2)) {
                        this.filterCityId = AppCommon.getInstance().formItems.get(j).getId();
                        this.filterCityName = AppCommon.getInstance().formItems.get(j).getName();
                        break;
                    }
                    this.filterCityId = "";
                    this.filterCityName = "";
                }
            } else {
                FileLogger.logToFileOnly(this.logTag, "binding.citytv on click - m_EODCityList is null");
            }
            // An unmatched area or city name clears the text field, so the view shows no filter
            // the request did not use.
            if (this.filterAreaId.isEmpty()) {
                binding.areatv.setText("");
            }
            if (this.filterCityId.isEmpty()) {
                binding.citytv.setText("");
            }
            try {
                this.filterRiderId = binding.riderIdEdit.getText().toString().trim();
                FileLogger.logToFileOnly(this.logTag, "servercall RiderEdit - mFilterRiderId : " + this.filterRiderId + " ,  mFilterStatus : " + this.endTime + " ,  mFilterSelectedAreaId : " + this.filterAreaId + " ,  mFilterSelectedCityId : " + this.filterCityId);
                fetchEditRiderList(5, "1", this.endTime, this.filterRiderId, this.filterAreaId, this.filterCityId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Binds the area suggestions only when names exist, so an empty list leaves any earlier
     * adapter in place.
     */
    public void setupAreaAdapter() {
        try {
            if (this.areaNames != null && this.areaNames.size() > 0) {
                this.secondStringAdapter = new ArrayAdapter<>(this, R.layout.mytextview, this.areaNames);
                binding.areatv.setAdapter(this.secondStringAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            // The slide-down transition is applied right after finish so it runs on this exit.
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
