/*
 * Shows, for a chosen month and year, a calendar of daily order counts for each rider, filtered by
 * city, area and rider and paged by the server. Startup chains three signed requests: legend
 * colours, then years, then cities, each sent only after the previous one succeeds with data.
 * Picking a city fetches its areas, and picking an area fetches its riders. Every reply fills
 * lists on the AppCommon singleton, which the dropdowns, the search checks, the info dialog and
 * the calendar painter all read. Pagination lives in static AppCommon fields that each data reply
 * rewrites.
 */
package com.pridatro.drarotro.ExecutiveDashboard;

import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import api.rider.AuditItem;
import api.rider.AuditListResponse;
import api.rider.ColorItem;
import api.rider.ColorListResponse;
import api.rider.DailyOrderCount;
import api.rider.DailyOrderResponse;
import api.rider.IdNameEntry;
import api.rider.IdNameEntryResponse;
import api.rider.IdNameItem;
import api.rider.IdNameItemResponse;
import api.rider.RiderDailyData;
import api.rider.StringListResponse;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import preference.PreferenceHelper;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;

import java.lang.reflect.Type;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * onCreate binds the views, starts the startup chain and wires the listeners. After that the
 * screen is driven by taps and by the asynchronous replies. The activity closes through back,
 * through the profile logo, through Exit in the retry dialog, or through a forced checkout error
 * in handleServerError.
 */
public class EODMasterActivity extends BaseActivity {
    private TextView activityLogTitle;
    private RecyclerView eodRecycler;
    ImageView infoIcon;
    ImageView profileLogo;
    private Spinner monthSpinner;
    private Spinner yearSpinner;
    private AutoCompleteTextView cityInput;
    private AutoCompleteTextView areaInput;
    private AutoCompleteTextView employeeInput;
    public ArrayAdapter<String> monthAdapter;
    public ArrayAdapter<String> yearAdapter;
    public ArrayAdapter<String> cityAdapter;
    public ArrayAdapter<String> areaAdapter;
    public ArrayAdapter<String> employeeAdapter;
    Button searchButton;
    Button resetButton;
    LegendAdapter legendAdapter;
    Toolbar toolbar;
    RelativeLayout bottomBar;
    ImageView previousButton, nextButton;
    ImageView refreshIcon;
    TextView rangeCountText, noRecordText;
    RecyclerView pageCountRecycler;
    SharedPreferences prefs;
    RelativeLayout areaLayout, employeeLayout;
    PageCountAdapter pageCountAdapter;
    String logTag = "EODMasterActivity";
    /**
     * Non-null while the info dialog is open, and showInfoDialog returns early while it is set, so
     * repeated taps cannot stack dialogs. The dialog's close button sets it back to null, and so
     * does the catch in showInfoDialog when building the dialog fails.
     */
    AlertDialog.Builder infoDialogBuilder = null;
    /**
     * Kept in calendar order for two reasons. Calendar.MONTH counts January as 0, so its value can
     * be used directly as the spinner position. monthNameToNumber also relies on this order to
     * turn position i into the two-digit month i + 1.
     */
    private String[] monthNames = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"};
    private ArrayList<String> yearList = new ArrayList<String>();
    /**
     * These are the display strings for the autocomplete fields, kept parallel to the shared
     * AppCommon lists: entry i here is the text shown for entry i there. The employee copy holds
     * 'name ( id )' strings rather than bare names, so matching typed rider text must use that
     * same form.
     */
    private ArrayList<String> localCityList = new ArrayList<String>();
    private ArrayList<String> localAreaList = new ArrayList<String>();
    private ArrayList<String> localEmployeeList = new ArrayList<String>();
    /**
     * The current filter selection. An empty string means nothing has been chosen. The search and
     * page requests send these ids as they stand. The name fields let the text watchers notice
     * when the user edits a field away from the item that was picked.
     */
    String selectedYearId = "";
    String selectedMonthName = "";
    String selectedMonthId = "";
    String selectedCityId = "";
    String selectedAreaId = "";
    String selectedEmpId = "";
    String selectedCityName = "";
    String selectedAreaName = "";
    String selectedEmpName = "";
    /**
     * Set from the server's total-records value after each successful data reply, and used as the
     * item count of the page-number strip. It stays 0 until the first such reply, so the strip
     * created in initViews starts with no items.
     */
    int totalPages = 0;
    /**
     * Holds the retry dialog's builder while that dialog is up. Both of its buttons set it back to
     * null when they close the dialog.
     */
    AlertDialog.Builder customDialogBuilder = null;
    EventBus eventBus = EventBus.getDefault();
    boolean dataLoaded = false;

    /**
     * Shows a non-cancelable alert with two buttons. The left button, relabelled Retry, restarts
     * the whole startup chain through requestLegendCodes. The right button, relabelled Exit,
     * finishes the activity. City loading uses it when no cities arrive, and legend loading uses
     * it on network failure. Without those lists a search cannot proceed.
     */
    private void showRetryDialog(String m_Message) {
        try {
            customDialogBuilder = new AlertDialog.Builder(this);
            LayoutInflater layoutinflaterObj = getLayoutInflater();
            @SuppressLint("InflateParams") View view = layoutinflaterObj.inflate(R.layout.genericdialogview, null);
            Button cancelButton = view.findViewById(R.id.cancelbutton);
            Button resetButton = view.findViewById(R.id.resetbutton);
            AppCommon.applyBoldFontToButton(this, cancelButton);
            AppCommon.applyBoldFontToButton(this, resetButton);
            TextView m_Title = view.findViewById(R.id.titletextview);
            cancelButton.setText("Retry");
            resetButton.setText("Exit");
            m_Title.setText(m_Message);
            View title = layoutinflaterObj.inflate(R.layout.dialogheaderlayout, null);
            TextView tv = title.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(getApplicationContext(), tv);
            tv.setText("ALERT");
            tv.setTextSize(20);
            customDialogBuilder.setCustomTitle(title);
            customDialogBuilder.setView(view);
            // Not cancelable, so back or an outside tap cannot dismiss it and leave the screen
            // without its lists; the user has to choose Retry or Exit.
            customDialogBuilder.setCancelable(false);
            final AlertDialog dialog = customDialogBuilder.create();
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        dialog.dismiss();
                        customDialogBuilder = null;
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        // The new legend request is started before the dialog closes. If that
                        // request fails again, its callback opens a fresh dialog through this same
                        // method.
                        requestLegendCodes();
                        dialog.dismiss();
                        customDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            dialog.show();
            FileLogger.logToFileOnly(logTag, "EODMerchantDialog shown !!");
            // getIdentifier returns 0 when the platform has no title divider, findViewById then
            // yields null, and the null check below simply skips hiding it.
            int dividerId = dialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Checks the typed filters against the loaded lists and, when they resolve, asks for page 1.
     * p_Source only tags the log line: 1 is the search button, 2 the refresh icon. The city must
     * match a loaded city name, ignoring case. Area and rider are optional, but when typed they
     * must match too. Otherwise a toast is shown and no request is sent. Each early return leaves
     * the ids chosen so far in place.
     */
    private void onSearchClicked(int p_Source) {
        try {
            FileLogger.logToFileOnly(logTag, "SearchButtonCLick() called from " + p_Source);
            // No loaded cities means startup never finished. Instead of searching, the whole
            // legend, year and city chain is started again.
            if (AppCommon.getInstance().formItems != null && AppCommon.getInstance().formItems.size() > 0) {
                if (selectedYearId != null && !selectedYearId.isEmpty() && selectedMonthId != null
                        && !selectedMonthId.isEmpty()) {
                    // A new search always starts on page 1. The server's reply may then replace
                    // this index with its own start index.
                    AppCommon.eodPaginationNextStartIndex = 1;
                    String mCityName = cityInput.getText().toString().trim();
                    try {
                        FileLogger.logToFileOnly(logTag,
                                "mCityAutoComplete.setOnItemClick called.... cityname : " + mCityName);
                        if (!mCityName.isEmpty()) {
                            boolean mListdatafound = false;
                            // Typed text counts even when it was not picked from the dropdown, as
                            // long as it equals a city name ignoring case. For example, 'abc'
                            // matches a city named 'ABC' and takes that city's id.
                            for (int i = 0; i < AppCommon.getInstance().formItems.size(); i++) {
                                if (AppCommon.getInstance().formItems.get(i).getName().equalsIgnoreCase(mCityName)) {
                                    selectedCityId = AppCommon.getInstance().formItems.get(i).getId();
                                    selectedCityName = AppCommon.getInstance().formItems.get(i).getName();
                                    // The area row is shown only when an area list has already
                                    // been loaded, and the rider row is hidden along with it when
                                    // there is none.
                                    if (AppCommon.getInstance().deliveryList == null
                                            || AppCommon.getInstance().deliveryList.size() == 0) {
                                        areaLayout.setVisibility(View.GONE);
                                        employeeLayout.setVisibility(View.GONE);
                                    } else {
                                        areaLayout.setVisibility(View.VISIBLE);
                                    }
                                    mListdatafound = true;
                                    break;
                                }
                            }
                            if (!mListdatafound) {
                                showToast("Please select city from the list !!");
                                return;
                            }
                        } else {
                            showToast("Please select city from the list !!");
                            return;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Skipped when no areas are loaded. The area selection is cleared first. An
                    // empty area field therefore sends an empty area id, while a typed name that
                    // matches nothing stops the search with a toast.
                    try {
                        if (AppCommon.getInstance().deliveryList != null
                                && AppCommon.getInstance().deliveryList.size() > 0) {
                            String mAreaName = areaInput.getText().toString().trim();
                            boolean mListdatafound = false;
                            selectedAreaId = "";
                            selectedAreaName = "";
                            if (!mAreaName.isEmpty()) {
                                for (int i = 0; i < AppCommon.getInstance().deliveryList.size(); i++) {
                                    if (AppCommon.getInstance().deliveryList.get(i).getName().equalsIgnoreCase(mAreaName)) {
                                        selectedAreaId = AppCommon.getInstance().deliveryList.get(i).getId();
                                        selectedAreaName = AppCommon.getInstance().deliveryList.get(i).getName();
                                        if (AppCommon.getInstance().cancelledOrders == null
                                                || AppCommon.getInstance().cancelledOrders.size() == 0) {
                                            employeeLayout.setVisibility(View.GONE);
                                        } else {
                                            employeeLayout.setVisibility(View.VISIBLE);
                                        }
                                        mListdatafound = true;
                                        break;
                                    }
                                }
                                if (!mListdatafound) {
                                    showToast("Please select area from the list !!");
                                    return;
                                }
                            }
                        } else {
                            FileLogger.logToFileOnly(logTag, "Search click - m_EODAreaList is null / empty!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Matching uses the same 'name ( id )' text that requestRiderList puts in the
                    // dropdown, so typing only the bare name does not match. For example, an entry
                    // with id 7 and name A is matched by 'a ( 7 )', ignoring case. An empty field
                    // leaves the rider id empty, and the search covers all riders the other
                    // filters allow.
                    try {
                        if (AppCommon.getInstance().cancelledOrders != null
                                && AppCommon.getInstance().cancelledOrders.size() > 0) {
                            String mSelectedEmpName = employeeInput.getText().toString();
                            FileLogger.logToFileOnly(logTag, "Search click - mSelectedEmpname : " + mSelectedEmpName);
                            boolean mListdatafound = false;
                            selectedEmpId = "";
                            selectedEmpName = "";
                            if (!mSelectedEmpName.isEmpty()) {
                                for (int i = 0; i < AppCommon.getInstance().cancelledOrders.size(); i++) {
                                    if ((AppCommon.getInstance().cancelledOrders.get(i).getName() + " ( "
                                            + AppCommon.getInstance().cancelledOrders.get(i).getId() + " )")
                                            .equalsIgnoreCase(mSelectedEmpName)) {
                                        selectedEmpId = AppCommon.getInstance().cancelledOrders.get(i).getId();
                                        selectedEmpName = AppCommon.getInstance().cancelledOrders.get(i).getName();
                                        mListdatafound = true;
                                        break;
                                    }
                                }
                                if (!mListdatafound) {
                                    showToast("Please select valid employee from the list !!");
                                    return;
                                }
                            }
                            FileLogger.logToFileOnly(logTag,
                                    "Search click - mEmployeeAutoComplete on click mSelectedEmpId : " + selectedEmpId);
                        } else {
                            FileLogger.logToFileOnly(logTag, "Search click - m_EODRiderList is null / empty!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The page index is 1 here. It is sent as a string together with the resolved
                    // ids and with the month and year ids taken from the spinners.
                    requestEodMasterData(selectedCityId, selectedAreaId, selectedEmpId,
                            AppCommon.eodPaginationNextStartIndex + "", selectedMonthId, selectedYearId);
                } else {
                    FileLogger.logToFileOnly(logTag,
                            "mSearchButton mSelectedYearId or mSelectedMonthId is null or empty => mSelectedMonthId :"
                                    + selectedMonthId + ", mSelectedYearId : " + selectedYearId);
                    // When years are loaded, the message always asks for a year. When none are
                    // loaded, it asks for a month only if the month is missing. In that case a
                    // missing year alone produces no message.
                    if (AppCommon.getInstance().contactNames != null && AppCommon.getInstance().contactNames.size() > 0) {
                        showToast("Please select year from the list !!");
                    } else {
                        if (selectedMonthId.isEmpty()) {
                            showToast("Please select month from the list !!");
                        }
                    }
                }
            } else {
                FileLogger.logToFileOnly(logTag, "Citylist is null / empty, calling GetLegendCodeServerCall()");
                requestLegendCodes();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the rider and area lists, both the shared singleton lists and the local display
     * copies, creating any that are null so later code can add without null checks. The rider half
     * and the area half sit in separate try blocks, so a failure while clearing riders still
     * clears the areas.
     */
    public void clearRiderAndAreaLists() {
        try {

            if (AppCommon.getInstance().cancelledOrders == null) {
                AppCommon.getInstance().cancelledOrders = new ArrayList<>();
            } else {
                AppCommon.getInstance().cancelledOrders.clear();
            }
            if (localEmployeeList == null) {
                localEmployeeList = new ArrayList<>();
            } else {
                localEmployeeList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (AppCommon.getInstance().deliveryList == null) {
                AppCommon.getInstance().deliveryList = new ArrayList<>();
            } else {
                AppCommon.getInstance().deliveryList.clear();
            }
            if (localAreaList == null) {
                localAreaList = new ArrayList<>();
            } else {
                localAreaList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties or creates the two shared lists the data request fills. checklistAnswers holds the
     * calendar rows, so after this call refreshOrderList shows the no-record text and hides the
     * list.
     */
    public void clearEodMasterData() {
        try {
            if (AppCommon.getInstance().checklistItems == null) {
                AppCommon.getInstance().checklistItems = new ArrayList<>();
            } else {
                AppCommon.getInstance().checklistItems.clear();
            }
            if (AppCommon.getInstance().checklistAnswers == null) {
                AppCommon.getInstance().checklistAnswers = new ArrayList<>();
            } else {
                AppCommon.getInstance().checklistAnswers.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page using the filters already resolved by the last search or pick, without
     * re-reading the text fields. It refuses when month or year is missing. It also refuses when
     * city, area and rider ids are all empty, as they are before any successful pick or search.
     * p_Source tags the log: 1 next, 2 previous, 3 page strip.
     */
    public void requestPageData(String m_PageNumber, int p_Source) {
        try {
            FileLogger.logToFileOnly(logTag,
                    "EODMasterServerCallForNextAndPrevedEmpId called from : " + p_Source + ", StartIndex : "
                            + m_PageNumber);
            if (selectedYearId == null || selectedYearId.isEmpty() || selectedMonthId == null
                    || selectedMonthId.isEmpty()) {
                FileLogger.logToFileOnly(logTag,
                        "EODMasterServerCallForNextAndPrev mSelectedYearId or mSelectedMonthId is null or empty => mSelectedMonthId :"
                                + selectedMonthId + ", mSelectedYearId : " + selectedYearId);
                showToast("Please select month and year");
                return;
            }
            if ((selectedCityId == null || selectedCityId.isEmpty())
                    && (selectedAreaId == null || selectedAreaId.isEmpty())
                    && (selectedEmpId == null || selectedEmpId.isEmpty())) {
                FileLogger.logToFileOnly(logTag,
                        "EODMasterServerCallForNextAndPrev mSelectedCityId or mSelectedAreaId or mSelectedEmpId is null or empty => mSelectedEmpId :"
                                + selectedEmpId + ", mSelectedAreaId : " + selectedAreaId + ", mSelectedCityId : "
                                + selectedCityId);
                showToast("Please select city");
                return;
            }

            FileLogger.logToFileOnly(logTag, "EODMasterServerCallForNextAndPrevedEmpId => GetEODMasterDataServerCall called");
            requestEodMasterData(selectedCityId, selectedAreaId, selectedEmpId, m_PageNumber, selectedMonthId,
                    selectedYearId);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the areas of one city. The area and rider lists are replaced only after a successful
     * reply, so a failed call leaves the earlier lists in place. On success the area row is shown
     * and its dropdown rebuilt. An error reply shows the server's description and passes the error
     * code to handleServerError.
     */
    public void requestAreaList(String selectedCityId) {
        try {
            // Every request body carries the user name, the last sync time, the app version, the
            // value stored under the DeviceIMEI key (NONE if absent), the location and the session
            // id, assembled by JsonRequestDataCreator. A null body means it could not be built,
            // and nothing is sent.
            String imei = AppCommon.getInstance().readStringOrImei(EODMasterActivity.this, "DeviceIMEI", "NONE");
            String mSessionId = AppCommon.getInstance().loadSessionId(EODMasterActivity.this);
            String requestData = JsonRequestDataCreator.getInstance().buildEodAreaRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()),
                    imei, "" + AppCommon.getInstance().getLatitude(),
                    "" + AppCommon.getInstance().getLongitude(), selectedCityId, "", "0", mSessionId);
            if (requestData == null) {
                showToast("Master GetAreaServerCall request data is null.");
                return;
            }
            try {
                // Turned on before enqueueing; each callback turns it off again in its finally
                // block, whatever the outcome.
                setLoadingState(true, 7);
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                // The x_code header is the HMAC-SHA256 hex digest of this exact request string,
                // keyed with the specific_road resource string. The same requestData is sent
                // below, so the body must not change between signing and sending.
                String x_code = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(EODMasterActivity.this);
                // enqueue runs the call asynchronously. This method returns at once, and the list
                // updates happen later in the callbacks.
                SafeRetrofitClient.getInstance().getApi().getAreaList(genericRoad, x_code, contentType, accept, userAgent, requestData)
						.enqueue(new Callback<String>() {
                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetAreaServerCall RESPONSE Exception -> " + t.toString());
                                    // Host lookup failures, timeouts and socket errors all get the
                                    // same connectivity toast. A call that ViewUtils.isCancelled
                                    // reports as cancelled is only logged. Anything else gets a
                                    // generic retry toast.
                                    if (t instanceof UnknownHostException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketTimeoutException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (ViewUtils.isCancelled(t)) {
                                        FileLogger.logMessage("GetAreaServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        showToast("Unknown Error. Please Retry.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    setLoadingState(false, 9);
                                }
                            }

                            @Override
                            public void onResponse(Call<String> call, Response<String> responseData) {
                                try {
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetAreaServerCall RESPONSE DATA -> " + responseData.body());
                                    if (responseData.body() != null) {
                                        Gson gson = new Gson();
                                        Type type2 = new TypeToken<IdNameItemResponse>() {
                                        }.getType();
                                        IdNameItemResponse response = gson.fromJson(responseData.body(), type2);
                                        if (response != null) {
                                            // getResponse is compared ignoring case. If the server
                                            // leaves it out, this line throws, the catch logs the
                                            // exception, and the finally still clears the loading
                                            // state.
                                            if (response.getResponse().equalsIgnoreCase("success")) {
                                                // Both lists are cleared here rather than before the
                                                // request. Whenever a new city's areas arrive, the
                                                // riders from a previously chosen area are dropped
                                                // as well.
                                                clearRiderAndAreaLists();
                                                if (response.getData() != null) {
                                                    areaLayout.setVisibility(View.VISIBLE);

                                                    for (int i = 0; i < response.getData().size(); i++) {
                                                        String strID = response.getData().get(i).getId();
                                                        String strName = response.getData().get(i).getName();
                                                        IdNameItem insobj = new IdNameItem(strID, strName);
                                                        AppCommon.getInstance().deliveryList.add(insobj);
                                                        // The list was just cleared, so inserting at i is
                                                        // the same as appending. Local entry i stays aligned
                                                        // with shared entry i.
                                                        localAreaList.add(i, strName);
                                                    }

                                                } else {
                                                    FileLogger.logToFileOnly(logTag,
                                                            "Master GetAreaServerCall response data is null");
                                                }
                                                FileLogger.logToFileOnly(logTag,
                                                        "Master GetAreaServerCall m_EODAreaList size : "
                                                                + AppCommon.getInstance().deliveryList.size());
                                                // setupAreaAdapter ignores an empty list, so an
                                                // empty reply keeps whatever adapter was attached
                                                // earlier.
                                                setupAreaAdapter();
                                            } else {
                                                FileLogger.logToFileOnly(logTag,
                                                        "Master GetAreaServerCall error response " + response.getError()
                                                                + " error desc : " + response.getErrorDesc());
                                                showToast(response.getErrorDesc());
                                                handleServerError(response.getError(), 5, response.getErrorDesc());
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(logTag,
                                                    "Master GetAreaServerCall RESPONSE responseData is null");
                                        }
                                    } else {
                                        FileLogger.logToFileOnly(logTag,
                                                "Master GetAreaServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetAreaServerCall RESPONSE Exception DATA -> " + ex.toString());
                                } finally {
                                    setLoadingState(false, 8);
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
     * Last step of the startup chain, called from the year reply, and also reached again through
     * Retry. Once a reply parses, the shared city list and its display copy are emptied before the
     * success check. An error reply therefore leaves no cities, and the next search restarts the
     * chain. An empty or missing city list opens the Retry/Exit dialog.
     */
    public void requestCityList() {
        try {
            String imei = AppCommon.getInstance().readStringOrImei(EODMasterActivity.this, "DeviceIMEI", "NONE");
            String mSessionId = AppCommon.getInstance().loadSessionId(EODMasterActivity.this);
            String requestData = JsonRequestDataCreator.getInstance().buildEodCityRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), imei,
                    "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(),
                    mSessionId);
            if (requestData == null) {
                showToast("Master GetCityServerCall request data is null.");
                return;
            }
            try {
                setLoadingState(true, 7);
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String x_code = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(EODMasterActivity.this);
                SafeRetrofitClient.getInstance().getApi().getCityList(genericRoad, x_code, contentType, accept, userAgent, requestData)
						.enqueue(new Callback<String>() {
                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetCityServerCall RESPONSE Exception -> " + t.toString());
                                    if (t instanceof UnknownHostException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketTimeoutException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (ViewUtils.isCancelled(t)) {
                                        FileLogger.logMessage("GetLegendCodeServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        showToast("Unknown Error. Please Retry.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    setLoadingState(false, 9);
                                }
                            }

                            @Override
                            public void onResponse(Call<String> call, Response<String> responseData) {
                                // This callback has no finally block, so every branch, the catch
                                // included, turns the loading state off itself.
                                IdNameEntryResponse response;
                                try {
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetCityServerCall RESPONSE DATA -> " + responseData.body());
                                    if (responseData.body() != null) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<IdNameEntryResponse>() {
                                        }.getType();
                                        response = gson.fromJson(responseData.body(), type);
                                        if (response != null) {
                                            try {
                                                if (AppCommon.getInstance().formItems == null) {
                                                    AppCommon.getInstance().formItems = new ArrayList<>();
                                                } else {
                                                    AppCommon.getInstance().formItems.clear();
                                                }
                                                if (localCityList == null) {
                                                    localCityList = new ArrayList<>();
                                                } else {
                                                    localCityList.clear();
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            if (response.getResponse().equalsIgnoreCase("success")) {
                                                if (response.getData() != null) {
                                                    for (int i = 0; i < response.getData().size(); i++) {
                                                        String strID = response.getData().get(i).getId();
                                                        String strName = response.getData().get(i).getName();
                                                        IdNameEntry insobj = new IdNameEntry(strID, strName);
                                                        AppCommon.getInstance().formItems.add(insobj);
                                                        localCityList.add(i, strName);
                                                    }
                                                    // An empty list counts as a failure. Loading is
                                                    // turned off and the Retry/Exit dialog is shown,
                                                    // since a search without cities cannot go ahead.
                                                    if (response.getData().size() == 0) {
                                                        setLoadingState(false, 8);
                                                        showRetryDialog("City not found, please retry.");
                                                    }
                                                } else {
                                                    FileLogger.logToFileOnly(logTag,
                                                            "Master GetCityServerCall get data is null");
                                                    showRetryDialog("City not found, please retry.");
                                                }
                                                // Runs even after the retry dialog has been shown.
                                                // With no cities, setupCityAdapter does nothing and
                                                // the old adapter stays attached.
                                                setupCityAdapter();
                                                setLoadingState(false, 8);
                                                FileLogger.logToFileOnly(logTag, "Master GetCityServerCall m_EODCityList size : "
                                                                + AppCommon.getInstance().formItems.size());

                                                FileLogger.logToFileOnly(logTag, "Master GetCityServerCall m_LocalCityList size : "
                                                                + localCityList.size());
                                            } else {
                                                setLoadingState(false, 8);
                                                FileLogger.logToFileOnly(logTag,
                                                        "Master GetCityServerCall error response " + response.getError()
                                                                + " error desc : " + response.getErrorDesc());
                                                showToast(response.getErrorDesc());
                                                handleServerError(response.getError(), 4, response.getErrorDesc());
                                            }
                                        } else {
                                            // A body that Gson parses to null gets the same
                                            // Retry/Exit dialog as a reply without cities.
                                            showRetryDialog("Invalid response for city, please retry.");
                                            setLoadingState(false, 8);
                                            FileLogger.logToFileOnly(logTag,
                                                    "Master GetCityServerCall RESPONSE responseData is null");
                                        }
                                    } else {
                                        setLoadingState(false, 8);
                                        FileLogger.logToFileOnly(logTag,
                                                "Master GetCityServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    setLoadingState(false, 8);
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetCityServerCall RESPONSE Exception DATA -> " + ex.toString());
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
     * Fetches one page of calendar rows for the given filters and period. Page, month and year are
     * sent as strings, for example page '2', month '03', and the year as the spinner shows it. The
     * rows are emptied before sending, so every outcome ends by redrawing either the new page or
     * an empty calendar.
     */
    public void requestEodMasterData(String p_CityId, String p_AreaId, String P_EmployeeId, String p_PageCount,
                                      String p_Month, String p_Year) {
        try {
            // The keyboard is hidden in its own try block so that a failure there cannot stop the
            // request.
            AppCommon.getInstance().hideSoftKeyboard(EODMasterActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            String imei = AppCommon.getInstance().readStringOrImei(EODMasterActivity.this, "DeviceIMEI", "NONE");
            String mSessionId = AppCommon.getInstance().loadSessionId(EODMasterActivity.this);
            String requestData = JsonRequestDataCreator.getInstance().buildEodMasterData(UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), imei,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    p_CityId, p_AreaId, P_EmployeeId, p_PageCount, p_Month, p_Year, "", mSessionId);
            if (requestData == null) {
                showToast("Master GetEODMasterDataServerCall request data is null.");
                return;
            }

            try {
                if (AppCommon.getInstance().checklistItems == null) {
                    AppCommon.getInstance().checklistItems = new ArrayList<>();
                } else {
                    AppCommon.getInstance().checklistItems.clear();
                }
                if (AppCommon.getInstance().checklistAnswers == null) {
                    AppCommon.getInstance().checklistAnswers = new ArrayList<>();
                } else {
                    AppCommon.getInstance().checklistAnswers.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setLoadingState(true, 7);
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String x_code = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(EODMasterActivity.this);
                SafeRetrofitClient.getInstance().getApi().getEodMasterData(genericRoad, x_code, contentType, accept, userAgent, requestData)
						.enqueue(new Callback<String>() {
                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetEODMasterDataServerCall RESPONSE Exception -> " + t.toString());
                                    if (t instanceof UnknownHostException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketTimeoutException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (ViewUtils.isCancelled(t)) {
                                        FileLogger.logMessage("GetEODMasterDataServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        showToast("Unknown Error. Please Retry.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    setLoadingState(false, 9);
                                    // The rows were cleared before sending. A failed call
                                    // therefore redraws an empty calendar, with the no-record text
                                    // shown and the bottom bar hidden.
                                    refreshOrderList();
                                }
                            }

                            @Override
                            public void onResponse(Call<String> call, Response<String> responseData) {
                                DailyOrderResponse response;
                                try {
                                    FileLogger.logToFileOnly(logTag, "Master GetEODMasterDataServerCall RESPONSE DATA -> "
                                            + responseData.body());
                                    if (responseData.body() != null) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<DailyOrderResponse>() {
                                        }.getType();
                                        response = gson.fromJson(responseData.body(), type);
                                        if (response != null) {
                                            if (response.getResponse()
                                                    .equalsIgnoreCase("success")) {
                                                try {
                                                    // The current index is saved as the previous one
                                                    // before the server's start index replaces it. The
                                                    // three totals come as objects whose string form
                                                    // must be an integer. If a parse fails, the
                                                    // remaining assignments in this block are skipped,
                                                    // but the rows below are still added.
                                                    AppCommon.eodPaginationPreviousStartIndex = AppCommon.eodPaginationNextStartIndex;
                                                    int mTotalcount = Integer.parseInt(response.getTotalRecords().toString());
                                                    int mDeltaCount = Integer.parseInt(response.getDeltaCount().toString());
                                                    int mStartIndex = Integer.parseInt(response.getStartIndex().toString());

                                                    // The server's total-records value serves as the
                                                    // total after the slash and as the number of items
                                                    // in the page strip. For example, a total of 5 with
                                                    // start index 2 gives the text '2/5', a five-item
                                                    // strip, and both arrows visible.
                                                    AppCommon.eodTotalCount = mTotalcount;
                                                    totalPages = mTotalcount;

                                                    AppCommon.eodDeltaCount = mDeltaCount;

                                                    AppCommon.eodPaginationNextStartIndex = mStartIndex;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                // Each data entry becomes one calendar row. The
                                                // per-day entries inside it are read later by
                                                // EodCalendarAdapter through getDailyOrders.
                                                if (response.getData() != null) {
                                                    for (int i = 0; i < response.getData().size(); i++) {
                                                        String riderId = response.getData().get(i).getRiderId();
                                                        String riderName = response.getData().get(i).getRiderName();
                                                        String area = response.getData().get(i).getArea();
                                                        String date = response.getData().get(i).getDate();
                                                        String rData = response.getData().get(i).getRData();

                                                        RiderDailyData insobj = new RiderDailyData(riderId, riderName,
                                                                area, date, rData);
                                                        AppCommon.getInstance().checklistAnswers.add(insobj);
                                                    }
                                                } else {
                                                    FileLogger.logToFileOnly(logTag,
                                                            "Master GetEODMasterDataServerCall get data is null");
                                                }
                                                FileLogger.logToFileOnly(logTag,
                                                        "Master GetEODMasterDataServerCall m_EODRiderList size : "
                                                                + AppCommon.getInstance().cancelledOrders.size());
                                            } else {
                                                FileLogger.logToFileOnly(logTag,
                                                        "Master GetEODMasterDataServerCall error response " + response.getError()
                                                                + " error desc : " + response.getErrorDesc());
                                                showToast(response.getErrorDesc());
                                                handleServerError(response.getError(), 1, response.getErrorDesc());
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(logTag,
                                                    "Master GetEODMasterDataServerCall RESPONSE responseData is null");
                                        }
                                    } else {
                                        FileLogger.logToFileOnly(logTag,
                                                "Master GetEODMasterDataServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetEODMasterDataServerCall RESPONSE Exception DATA -> "
                                                    + ex.toString());
                                } finally {
                                    // Runs on success, error and parse failure alike, so the list
                                    // and pagination always reflect the current contents of
                                    // checklistAnswers. onFailure redraws in the same way.
                                    setLoadingState(false, 8);
                                    refreshOrderList();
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
     * First step of the startup chain and the target of Retry. It empties the shared legend list
     * before sending; that list maps legend ids to colours for the calendar cells and the info
     * dialog. Unlike the other requests, a network failure here opens the Retry/Exit dialog
     * instead of a toast. Years and cities are requested only after this call succeeds.
     */
    public void requestLegendCodes() {
        try {
            String imei = AppCommon.getInstance().readStringOrImei(EODMasterActivity.this, "DeviceIMEI", "NONE");
            String mSessionId = AppCommon.getInstance().loadSessionId(EODMasterActivity.this);
            String requestData = JsonRequestDataCreator.getInstance().buildLegendCodeRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), imei,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    "EODMaster", mSessionId);
            if (requestData == null) {
                showToast("Master CallGetLegendCodeServerCall request data is null.");
                return;
            }
            try {
                if (AppCommon.getInstance().contactItems == null) {
                    AppCommon.getInstance().contactItems = new ArrayList<>();
                } else {
                    AppCommon.getInstance().contactItems.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setLoadingState(true, 7);
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String x_code = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(EODMasterActivity.this);
                SafeRetrofitClient.getInstance().getApi().getLegendCodes(genericRoad, x_code, contentType, accept, userAgent, requestData)
						.enqueue(new Callback<String>() {
                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetLegendCodeServerCall RESPONSE Exception -> " + t.toString());
                                    if (t instanceof UnknownHostException) {
                                        // Any of these connectivity failures leaves the screen
                                        // without legends, years or cities. The dialog lets the
                                        // user try the whole chain again or leave.
                                        showRetryDialog("No internet connection.");
                                    } else if (t instanceof SocketTimeoutException) {
                                        showRetryDialog("No internet connection.");
                                    } else if (t instanceof SocketException) {
                                        showRetryDialog("No internet connection.");
                                    } else if (ViewUtils.isCancelled(t)) {
                                        FileLogger.logMessage("GetLegendCodeServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        showRetryDialog("Unknown Error. Please Retry.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    setLoadingState(false, 9);
                                }
                            }

                            @Override
                            public void onResponse(Call<String> call, Response<String> responseData) {
                                ColorListResponse response;
                                try {
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetLegendCodeServerCall RESPONSE DATA -> " + responseData.body());
                                    if (responseData.body() != null) {
                                        Gson gson = new Gson();
                                        Type type2 = new TypeToken<ColorListResponse>() {
                                        }.getType();
                                        response = gson.fromJson(responseData.body(), type2);
                                        if (response != null) {
                                            if (response.getResponse()
                                                    .equalsIgnoreCase("success")) {
                                                if (response.getData() != null) {
                                                    for (int i = 0; i < response.getData().size(); i++) {
                                                        String strID = response.getData().get(i).getId();
                                                        String strName = response.getData().get(i).getName();
                                                        String colHex = response.getData().get(i).getColHex();
                                                        ColorItem insobj = new ColorItem(strID, strName, colHex);
                                                        AppCommon.getInstance().contactItems.add(insobj);
                                                    }
                                                    // On success with data, the loading state is left on
                                                    // and the year request turns it on again. The
                                                    // indicator stays up from the first request until
                                                    // the city reply.
                                                    requestYearList();
                                                } else {
                                                    FileLogger.logToFileOnly(logTag,
                                                            "Master GetLegendCodeServerCall get data is null");
                                                    // With no data the chain stops here. Loading is
                                                    // turned off, and years and cities are never
                                                    // fetched.
                                                    setLoadingState(false, 8);
                                                }
                                                FileLogger.logToFileOnly(logTag,
                                                        "Master GetLegendCodeServerCall m_LegendCodeList size : "
                                                                + AppCommon.getInstance().contactItems.size());
                                            } else {
                                                setLoadingState(false, 9);
                                                FileLogger.logToFileOnly(logTag,
                                                        "Master GetLegendCodeServerCall error response " + response.getError()
                                                                + " error desc : " + response.getErrorDesc());
                                                showToast(response.getErrorDesc());
                                                handleServerError(response.getError(), 2, response.getErrorDesc());
                                            }
                                        } else {
                                            setLoadingState(false, 10);
                                            FileLogger.logToFileOnly(logTag,
                                                    "Master GetLegendCodeServerCall RESPONSE responseData is null");
                                        }
                                    } else {
                                        setLoadingState(false, 11);
                                        FileLogger.logToFileOnly(logTag,
                                                "Master GetLegendCodeServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception ex) {
                                    setLoadingState(false, 12);
                                    ex.printStackTrace();
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetLegendCodeServerCall RESPONSE Exception DATA -> "
                                                    + ex.toString());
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
     * Binds the views, resets the shared lists and pagination, draws the empty state, and only
     * then starts the startup chain. The pagination fields are static and can still hold values
     * from an earlier visit to this screen. updatePaginationUi then creates the page strip adapter
     * with totalPages at 0.
     */
    public void initViews() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            activityLogTitle = (TextView) findViewById(R.id.activitylogtitle);
            eodRecycler = findViewById(R.id.recyclerview);

            infoIcon = findViewById(R.id.info);
            profileLogo = findViewById(R.id.profilelogo);
            monthSpinner = findViewById(R.id.monthspinner);
            yearSpinner = findViewById(R.id.yearspinner);
            cityInput = (AutoCompleteTextView) findViewById(R.id.cityspinner);
            areaInput = (AutoCompleteTextView) findViewById(R.id.areaspinner);
            employeeInput = (AutoCompleteTextView) findViewById(R.id.empspinner);
            searchButton = findViewById(R.id.buttonsearch);
            resetButton = (Button) findViewById(R.id.buttonreset);
            bottomBar = findViewById(R.id.bottombar);
            previousButton = findViewById(R.id.previousorder);
            nextButton = findViewById(R.id.nextorder);
            rangeCountText = findViewById(R.id.rangecount);
            noRecordText = findViewById(R.id.norecordtext);
            refreshIcon = findViewById(R.id.refreshicon);
            areaLayout = findViewById(R.id.arearelative);
            employeeLayout = findViewById(R.id.emprelative);
            // The page-number strip scrolls horizontally, one number after another.
            LinearLayoutManager horizontalLayoutManager1 = new LinearLayoutManager(EODMasterActivity.this,
                    LinearLayoutManager.HORIZONTAL, false);
            pageCountRecycler = (RecyclerView) findViewById(R.id.recyclerviewpagecount);
            pageCountRecycler.setLayoutManager(horizontalLayoutManager1);

            AppCommon.applyRegularFontToTextView(this, activityLogTitle);
            AppCommon.applyBoldFontToTextView(this, noRecordText);
            clearRiderAndAreaLists();
            clearEodMasterData();
            resetPagination();
            updatePaginationUi();
            requestLegendCodes();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fetches the riders for a city and area pair. The rider list and its display copy are cleared
     * before sending. During the call, and after a failure, the rider dropdown's backing list is
     * therefore empty. Each rider is shown as 'name ( id )', the form that the search and the item
     * click both match against.
     */
    public void requestRiderList(String p_CityId, String p_AreaId) {
        try {
            String imei = AppCommon.getInstance().readStringOrImei(EODMasterActivity.this, "DeviceIMEI", "NONE");
            String mSessionId = AppCommon.getInstance().loadSessionId(EODMasterActivity.this);
            String requestData = JsonRequestDataCreator.getInstance().buildRiderListRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), imei,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    p_CityId, p_AreaId, "0", mSessionId);
            if (requestData == null) {
                showToast("Master GetRiderListServerCall request data is null.");
                return;
            }
            try {
                if (AppCommon.getInstance().cancelledOrders == null) {
                    AppCommon.getInstance().cancelledOrders = new ArrayList<>();
                } else {
                    AppCommon.getInstance().cancelledOrders.clear();
                }
                if (localEmployeeList == null) {
                    localEmployeeList = new ArrayList<>();
                } else {
                    localEmployeeList.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setLoadingState(true, 7);
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String x_code = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(EODMasterActivity.this);
                SafeRetrofitClient.getInstance().getApi().getRiderList(genericRoad, x_code, contentType, accept, userAgent, requestData)
						.enqueue(new Callback<String>() {
                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetRiderListServerCall RESPONSE Exception -> " + t.toString());
                                    if (t instanceof UnknownHostException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketTimeoutException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (ViewUtils.isCancelled(t)) {
                                        FileLogger.logMessage("GetRiderListServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        showToast("Unknown Error. Please Retry.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    setLoadingState(false, 9);
                                }
                            }

                            @Override
                            public void onResponse(Call<String> call, Response<String> responseData) {
                                AuditListResponse response;
                                try {
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetRiderListServerCall RESPONSE DATA -> " + responseData.body());
                                    if (responseData.body() != null) {
                                        Gson gson = new Gson();
                                        Type type2 = new TypeToken<AuditListResponse>() {
                                        }.getType();
                                        response = gson.fromJson(responseData.body(), type2);
                                        if (response != null) {
                                            if (response.getResponse()
                                                    .equalsIgnoreCase("success")) {
                                                if (response.getData() != null) {
                                                    for (int i = 0; i < response.getData().size(); i++) {

                                                        String strID = response.getData().get(i).getId();
                                                        String strName = response.getData().get(i).getName();
                                                        String strAuditCount = response.getData().get(i).getAuditCount();

                                                        AuditItem insobj = new AuditItem(strID, strName, strAuditCount);
                                                        AppCommon.getInstance().cancelledOrders.add(insobj);
                                                        // For example, id 7 and name A become 'A ( 7 )',
                                                        // which is exactly the text the employee field holds
                                                        // after this entry is picked.
                                                        String mEmployeeName = strName + " ( " + strID + " )";
                                                        localEmployeeList.add(i, mEmployeeName);
                                                    }
                                                    // The dropdown is rebuilt only when the reply
                                                    // carries data, and setupEmployeeAdapter itself also
                                                    // skips an empty list.
                                                    setupEmployeeAdapter();
                                                } else {
                                                    FileLogger.logToFileOnly(logTag,
                                                            "Master GetRiderListServerCall data is null");
                                                }
                                                FileLogger.logToFileOnly(logTag,
                                                        "Master GetRiderListServerCall m_EODRiderList size : "
                                                                + AppCommon.getInstance().cancelledOrders.size());
                                            } else {
                                                FileLogger.logToFileOnly(logTag,
                                                        "Master GetRiderListServerCall error response " + response.getError()
                                                                + " error desc : " + response.getErrorDesc());
                                                showToast(response.getErrorDesc());
                                                handleServerError(response.getError(), 6, response.getErrorDesc());
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(logTag,
                                                    "Master GetRiderListServerCall RESPONSE responseData is null");
                                        }
                                    } else {
                                        FileLogger.logToFileOnly(logTag,
                                                "Master GetRiderListServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetRiderListServerCall RESPONSE Exception DATA -> " + ex.toString());
                                } finally {
                                    setLoadingState(false, 8);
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
     * Second step of the startup chain. The year strings go into the shared contactNames list,
     * which backs the year spinner. On success, the month and year spinners are set up and the
     * city request follows. The year string itself is later sent as the year id.
     */
    public void requestYearList() {
        try {
            String imei = AppCommon.getInstance().readStringOrImei(EODMasterActivity.this, "DeviceIMEI", "NONE");
            String mSessionId = AppCommon.getInstance().loadSessionId(EODMasterActivity.this);
            String requestData = JsonRequestDataCreator.getInstance().buildEodYearRequest(UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), imei,
                    "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(),
                    mSessionId);
            if (requestData == null) {
                showToast("Master GetYearServerCall request data is null.");
                return;
            }
            try {
                if (AppCommon.getInstance().contactNames == null) {
                    AppCommon.getInstance().contactNames = new ArrayList<>();
                } else {
                    AppCommon.getInstance().contactNames.clear();
                }
                if (yearList == null) {
                    yearList = new ArrayList<>();
                } else {
                    yearList.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                setLoadingState(true, 7);
                String genericRoad = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String x_code = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(EODMasterActivity.this);
                SafeRetrofitClient.getInstance().getApi().getYearList(genericRoad, x_code, contentType, accept, userAgent, requestData)
						.enqueue(new Callback<String>() {
                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetYearServerCall RESPONSE Exception -> " + t.toString());
                                    if (t instanceof UnknownHostException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketTimeoutException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (ViewUtils.isCancelled(t)) {
                                        FileLogger.logMessage("GetLegendCodeServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        showToast("Unknown Error. Please Retry.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    setLoadingState(false, 9);
                                }
                            }

                            @Override
                            public void onResponse(Call<String> call, Response<String> responseData) {
                                StringListResponse response;
                                try {
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetYearServerCall RESPONSE DATA -> " + responseData.body());
                                    if (responseData.body() != null) {
                                        Gson gson = new Gson();
                                        Type type = new TypeToken<StringListResponse>() {
                                        }.getType();
                                        response = gson.fromJson(responseData.body(), type);
                                        if (response != null) {
                                            if (response.getResponse()
                                                    .equalsIgnoreCase("success")) {
                                                if (response.getData() != null) {
                                                    for (int i = 0; i < response.getData().size(); i++) {
                                                        String strName = response.getData().get(i);
                                                        AppCommon.getInstance().contactNames.add(strName);
                                                    }
                                                    // The spinners get their adapters before the city
                                                    // request starts. By the time the cities arrive, the
                                                    // item-selected listeners have filled the month and
                                                    // year ids.
                                                    setupYearAndMonthAdapters();
                                                    requestCityList();
                                                } else {
                                                    FileLogger.logToFileOnly(logTag,
                                                            "Master GetYearServerCall get data is null");
                                                    setLoadingState(false, 8);
                                                }
                                                FileLogger.logToFileOnly(logTag,
                                                        "Master GetYearServerCall m_EODYearList size : "
                                                                + AppCommon.getInstance().contactNames.size());
                                            } else {
                                                setLoadingState(false, 8);
                                                FileLogger.logToFileOnly(logTag,
                                                        "Master GetYearServerCall error response " + response.getError()
                                                                + " error desc : " + response.getErrorDesc());
                                                showToast(response.getErrorDesc());
                                                handleServerError(response.getError(), 3, response.getErrorDesc());
                                            }
                                        } else {
                                            setLoadingState(false, 8);
                                            FileLogger.logToFileOnly(logTag,
                                                    "Master GetYearServerCall RESPONSE responseData is null");
                                        }
                                    } else {
                                        setLoadingState(false, 8);
                                        FileLogger.logToFileOnly(logTag,
                                                "Master GetYearServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    setLoadingState(false, 8);
                                    FileLogger.logToFileOnly(logTag,
                                            "Master GetYearServerCall RESPONSE Exception DATA -> " + ex.toString());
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
     * Opens a non-cancelable dialog that lists every legend entry with its colour and name,
     * through LegendAdapter over the shared legend list. Only one can be open at a time, and
     * infoDialogBuilder is the guard. The info icon calls this only when the legend list is
     * non-empty.
     */
    public void showInfoDialog() {
        try {
            LayoutInflater layoutInflater = getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.eod_info_dialogue, null);
            TextView absentTextview = view.findViewById(R.id.absent);
            TextView nodataTextview = view.findViewById(R.id.nodata);
            TextView matchedTextview = view.findViewById(R.id.matched);
            TextView mismatchedTextview = view.findViewById(R.id.mismatched);
            TextView tltoconfirmTextview = view.findViewById(R.id.tltoconfirm);
            TextView leftTextview = view.findViewById(R.id.left);
            TextView weekoffTextview = view.findViewById(R.id.weekoff);
            Button cancelButton = view.findViewById(R.id.buttoncancel);
            ListView legendListview = view.findViewById(R.id.legendlist);
            AppCommon.applyRegularFontToTextView(this, absentTextview);
            AppCommon.applyRegularFontToTextView(this, nodataTextview);
            AppCommon.applyRegularFontToTextView(this, matchedTextview);
            AppCommon.applyRegularFontToTextView(this, mismatchedTextview);
            AppCommon.applyRegularFontToTextView(this, tltoconfirmTextview);
            AppCommon.applyRegularFontToTextView(this, leftTextview);
            AppCommon.applyRegularFontToTextView(this, weekoffTextview);
            AppCommon.applyBoldFontToButton(this, cancelButton);

            if (infoDialogBuilder != null) {
                FileLogger.logToFileOnly("EODMerchant", "mInfoDialog is not null hence return");
                return;
            }
            infoDialogBuilder = new AlertDialog.Builder(EODMasterActivity.this);

            View title = layoutInflater.inflate(R.layout.dialogheaderlayout, null);
            TextView tv = title.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(this, tv);
            tv.setText("INFO");
            tv.setTextSize(20);
            infoDialogBuilder.setCustomTitle(title);

            infoDialogBuilder.setView(view);
            infoDialogBuilder.setCancelable(false);
            final AlertDialog dialog = infoDialogBuilder.create();
            dialog.setCancelable(false);
            dialog.show();
            // The adapter is attached after show(). The ListView then draws the legend entries as
            // they are at this moment.
            legendAdapter = new LegendAdapter(EODMasterActivity.this, AppCommon.getInstance().contactItems);
            legendListview.setAdapter(legendAdapter);
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    // Cleared after dismissing, so the next tap on the info icon can open the
                    // dialog again.
                    infoDialogBuilder = null;
                }
            });
            int dividerId = dialog.getContext().getResources()
                    .getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
            infoDialogBuilder = null;
        }
    }

    /**
     * Acts only when the server's error code equals AppCommon.forceCheckoutErrorCode; any other
     * code gets just the toast its caller already showed. For that code it runs the forced
     * checkout, posts 37 on the default EventBus and finishes. When the user is not checked in, it
     * also logs out from check-in first. A null code throws inside the try, and nothing happens.
     */
    public void handleServerError(String p_Response, int p_ServiceCallId, String p_Message) {
        try {
            // p_ServiceCallId identifies the caller: 1 data, 2 legend, 3 year, 4 city, 5 area, 6
            // riders. Both branches below end by finishing this screen.
            if (p_Response.equalsIgnoreCase(AppCommon.forceCheckoutErrorCode)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(p_Response, EODMasterActivity.this, p_Message, 61);
                if (AppCommon.getInstance() == null || AppCommon.getInstance().isCheckedIn(getApplicationContext())) {
                    eventBus.post(37);
                    finish();
                } else {
                    FileLogger.logToFileOnly("shifttime",
                            "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                    eventBus.post(37);
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a month name into a two-digit string by its position in monthNames, ignoring case. For
     * example, 'March' sits at index 2 and gives '03', and 'December' at index 11 gives '12'. An
     * unknown name returns the default '01'. A null name throws inside the try and also returns
     * '01'.
     */
    public String monthNameToNumber(String p_MonthName) {
        String m_MonthNumber = "01";
        try {
            for (int i = 0; i < monthNames.length; i++) {
                if (p_MonthName.equalsIgnoreCase(monthNames[i])) {
                    m_MonthNumber = (i + 1) < 10 ? "0" + (i + 1) : (i + 1) + "";
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return m_MonthNumber;
    }

    /**
     * Clears every filter id and name and puts the spinners back on the current month and the
     * first year. It empties and hides the area and rider fields, then clears the lists so the
     * calendar shows no records.
     */
    public void resetFilters() {
        try {
            selectedYearId = "";
            selectedMonthId = "";
            selectedCityId = "";
            selectedAreaId = "";
            selectedEmpId = "";
            selectedCityName = "";
            selectedAreaName = "";
            selectedEmpName = "";
            int month = Calendar.getInstance().get(Calendar.MONTH);
            FileLogger.logToFileOnly(logTag, "ResetData month : " + month);
            monthSpinner.setSelection(month);
            yearSpinner.setSelection(0);
            cityInput.setText("");
            areaInput.setText("");
            areaLayout.setVisibility(View.GONE);
            employeeInput.setText("");
            employeeLayout.setVisibility(View.GONE);
            // A spinner's item-selected listener fires only when its position actually changes.
            // These direct calls refill the month and year ids emptied above, even when the
            // spinners were already at these positions.
            onMonthSelected();
            onYearSelected();

            // With the area and rider lists cleared, a city has to be picked again before an area
            // or rider can be chosen.
            clearRiderAndAreaLists();
            clearEodMasterData();
            refreshOrderList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts pagination back to page 1, with no previous page and zero totals. These fields are
     * static and outlive any single activity, so they must be reset each time the screen starts.
     */
    public void resetPagination() {
        try {
            AppCommon.eodPaginationNextStartIndex = 1;
            AppCommon.eodPaginationPreviousStartIndex = 0;
            AppCommon.eodTotalCount = 0;
            AppCommon.eodDeltaCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a new dropdown adapter over the local area names only when there are names. An
     * empty list leaves the old adapter in place.
     */
    public void setupAreaAdapter() {
        try {
            if (localAreaList != null && localAreaList.size() > 0) {
                areaAdapter = new ArrayAdapter<String>(this, R.layout.mytextview, localAreaList);
                areaInput.setAdapter(areaAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Derives the visibility of the bottom bar, both arrows and the no-record text from the shared
     * rows and the static pagination fields. It then updates the range text and the page strip.
     * For example, with rows present, page 1 and a total of 1, the bottom bar and both arrows are
     * hidden and the text reads '1/1'. With no rows, the no-record text shows whatever the totals
     * say.
     */
    public void updatePaginationUi() {
        try {
            if (AppCommon.getInstance().checklistAnswers != null && AppCommon.getInstance().checklistAnswers.size() > 0) {
                FileLogger.logToFileOnly(logTag, "List is not null or empty hence show bottombar");
                if (AppCommon.eodTotalCount > 1) {
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
                noRecordText.setVisibility(View.GONE);
            } else {
                FileLogger.logToFileOnly(logTag, "List is  null or empty hence hide bottombar");
                bottomBar.setVisibility(View.GONE);
                noRecordText.setVisibility(View.VISIBLE);
            }
            // Pages run from 1 to the total. Next shows while the current index is below the
            // total, and previous while it is above 1. For example, index 5 of 5 hides next, and
            // index 1 hides previous.
            if (AppCommon.eodPaginationNextStartIndex < AppCommon.eodTotalCount) {
                FileLogger.logToFileOnly(logTag, "mEODPaginationNextStartIndex is < Totalcount hence display");
                nextButton.setVisibility(View.VISIBLE);
            } else {
                FileLogger.logToFileOnly(logTag, "mEODPaginationNextStartIndex is >= Totalcount hence display");
                nextButton.setVisibility(View.GONE);
            }
            if (AppCommon.eodPaginationNextStartIndex > 1) {
                FileLogger.logToFileOnly(logTag, "mEODPaginationPreviousStartIndex is > 0 hence display");
                previousButton.setVisibility(View.VISIBLE);
            } else {
                FileLogger.logToFileOnly(logTag, "mEODPaginationPreviousStartIndex is <= 0 hence Hide");
                previousButton.setVisibility(View.GONE);
            }
            rangeCountText.setText(AppCommon.eodPaginationNextStartIndex + "/" + AppCommon.eodTotalCount);
            // The strip adapter is created once and afterwards only given a new count. That
            // rebinds every item, so the highlight follows the current index. The scroll uses the
            // page number itself as the adapter position.
            if (pageCountAdapter == null) {
                pageCountAdapter = new PageCountAdapter(totalPages);
                pageCountRecycler.setAdapter(pageCountAdapter);
            } else {
                pageCountAdapter.setPageCount(totalPages);
                pageCountRecycler.scrollToPosition(AppCommon.eodPaginationNextStartIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the area setup, it attaches a new adapter only when the list has names, so an empty
     * city reply keeps the previous adapter.
     */
    public void setupCityAdapter() {
        try {
            if (localCityList != null && localCityList.size() > 0) {
                cityAdapter = new ArrayAdapter<String>(this, R.layout.mytextview, localCityList);
                cityInput.setAdapter(cityAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the calendar from the shared rows each time, with a fresh adapter and layout
     * manager, and hides the list when there are no rows. It always ends by refreshing the
     * pagination controls, so both stay consistent after every data reply or failure.
     */
    public void refreshOrderList() {
        try {
            if (AppCommon.getInstance().checklistAnswers != null && AppCommon.getInstance().checklistAnswers.size() > 0) {
                eodRecycler.setVisibility(View.VISIBLE);
                EodCalendarAdapter adapter = new EodCalendarAdapter(AppCommon.getInstance().checklistAnswers);
                eodRecycler.setAdapter(adapter);
                eodRecycler.setLayoutManager(new LinearLayoutManager(this));
            } else {
                eodRecycler.setVisibility(View.GONE);
            }
            updatePaginationUi();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setupEmployeeAdapter() {
        try {
            if (localEmployeeList != null && localEmployeeList.size() > 0) {
                employeeAdapter = new ArrayAdapter<String>(this, R.layout.mytextview, localEmployeeList);
                employeeInput.setAdapter(employeeAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Finds the first legend entry whose id equals the code, ignoring case, and paints the cell
     * background with that entry's hex colour. With no legend loaded, or no matching id, the cell
     * keeps the white background it got when the row was reset. A colour string that
     * Color.parseColor rejects throws inside the try and is only printed.
     */
    public void applyLegendColor(String l_LegendCode, RelativeLayout layout, TextView firstDataRow) {
        try {
            if (AppCommon.getInstance().contactItems == null || AppCommon.getInstance().contactItems.size() <= 0) {
                FileLogger.logToFileOnly(logTag, "SetLegendColor m_LegendCodeList is null or empty");
                return;
            }
            for (int i = 0; i < AppCommon.getInstance().contactItems.size(); i++) {
                if (AppCommon.getInstance().contactItems.get(i).getId().equalsIgnoreCase(l_LegendCode)) {
                    layout.setBackgroundColor(Color.parseColor(AppCommon.getInstance().contactItems.get(i).getColHex()));
                    break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires every control on the screen. onCreate calls it after initViews, because each listener
     * uses views that initViews looks up.
     */
    public void setListeners() {
        try {
            refreshIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        // The refresh icon runs exactly the same validation and page-1 request as
                        // the search button, tagged as source 2 in the log.
                        onSearchClicked(2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            infoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        AppCommon.getInstance().hideSoftKeyboard(EODMasterActivity.this);
                        // The info dialog needs the legend list, so before that list has loaded a
                        // toast is shown instead of an empty dialog.
                        if (AppCommon.getInstance().contactItems == null
                                || AppCommon.getInstance().contactItems.size() <= 0) {
                            FileLogger.logToFileOnly(logTag,
                                    "m_InfoIcon on click m_LegendCodeList is null or empty");
                            showToast("Data not found");
                        } else {
                            showInfoDialog();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            profileLogo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The profile logo acts as back and leaves with the same push-down
                        // transition.
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Fires when the adapter is attached and the current month selected, and again on
            // every user change. It keeps selectedMonthId in step with what the spinner shows.
            monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        onMonthSelected();
                        FileLogger.logToFileOnly(logTag,
                                "mMonthSpinner on click mSelectedMonthId : " + selectedMonthId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        onYearSelected();
                        FileLogger.logToFileOnly(logTag,
                                "mYearSpinner on click mSelectedYearId : " + selectedYearId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Any edit that makes the text differ from the chosen city's name, even one extra
            // letter, drops the city and everything that depends on it. That covers the area and
            // rider ids, their texts and their rows. Emptying the area and rider texts here runs
            // their own watchers too. Those find nothing to clear, because the names are already
            // empty.
            cityInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        String currentText = charSequence.toString().trim();
                        if (selectedCityName != null && !selectedCityName.equals(currentText)) {
                            // User has changed the text in the city AutoCompleteTextView
                            selectedCityId = "";
                            selectedCityName = "";
                            selectedAreaId = "";
                            selectedAreaName = "";
                            areaInput.setText("");
                            areaLayout.setVisibility(View.GONE);
                            selectedEmpId = "";
                            selectedEmpName = "";
                            employeeInput.setText("");
                            employeeLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Resolves the picked city by name, ignoring case, and asks for its areas. The area
            // list changes only when that reply arrives, so the visibility chosen here reflects
            // the areas already loaded until then. If no city matches, the request is still sent,
            // with an empty city id.
            cityInput.setOnItemClickListener((parent, view, position, id) -> {
                try{
                    AppCommon.getInstance().hideSoftKeyboard(EODMasterActivity.this);
                    selectedCityId = "";
                    selectedCityName = "";
                    String mCityName = parent.getItemAtPosition(position).toString();
                    try {
                        FileLogger.logToFileOnly(logTag,
                                "mCityAutoComplete.setOnItemClick called.... cityname : " + mCityName);
                        for (int i = 0; i < AppCommon.getInstance().formItems.size(); i++) {
                            if (AppCommon.getInstance().formItems.get(i).getName().equalsIgnoreCase(mCityName)) {
                                selectedCityId = AppCommon.getInstance().formItems.get(i).getId();
                                selectedCityName = AppCommon.getInstance().formItems.get(i).getName();
                                selectedAreaId = "";
                                selectedEmpId = "";
                                areaInput.setText("");
                                employeeInput.setText("");
                                areaLayout.setVisibility(View.VISIBLE);
                                if (AppCommon.getInstance().deliveryList == null
                                        || AppCommon.getInstance().deliveryList.size() == 0) {
                                    areaLayout.setVisibility(View.GONE);
                                    employeeLayout.setVisibility(View.GONE);
                                } else {
                                    areaLayout.setVisibility(View.VISIBLE);
                                }
                                break;
                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    requestAreaList(selectedCityId);
                    FileLogger.logToFileOnly(logTag,
                            "mCityAutoComplete on click mSelectedCityId : " + selectedCityId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Works like the city watcher one level down. Changing the area text away from the
            // chosen area drops the area and rider selection and hides the rider row.
            areaInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        String currentText = charSequence.toString().trim();
                        if (selectedAreaName != null && !selectedAreaName.equals(currentText)) {
                            // User has changed the text in the second AutoCompleteTextView
                            selectedAreaId = "";
                            selectedAreaName = "";
                            selectedEmpId = "";
                            selectedEmpName = "";
                            employeeInput.setText("");
                            employeeLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Resolves the picked area by name, ignoring case. Only when both a city id and an
            // area id are known does it fetch the riders for that pair.
            areaInput.setOnItemClickListener((parent, view, position, id) -> {
                try {
                    AppCommon.getInstance().hideSoftKeyboard(EODMasterActivity.this);
                    try {
                        String mSelectedAreaName = parent.getItemAtPosition(position).toString();
                        selectedAreaId = "";
                        selectedAreaName = "";
                        for (int i = 0; i < AppCommon.getInstance().deliveryList.size(); i++) {
                            if (AppCommon.getInstance().deliveryList.get(i).getName().equalsIgnoreCase(mSelectedAreaName)) {
                                selectedAreaId = AppCommon.getInstance().deliveryList.get(i).getId();
                                selectedAreaName = AppCommon.getInstance().deliveryList.get(i).getName();

                                employeeLayout.setVisibility(View.VISIBLE);
                                break;
                            }
                        }
                        if (selectedCityId == null || selectedCityId.isEmpty() || selectedAreaId == null
                                || selectedAreaId.isEmpty()) {
                            FileLogger.logToFileOnly(logTag,
                                    "mAreaAutoComplete on click mSelectedCityId or mSelectedAreaId is empty");
                        } else {
                            requestRiderList(selectedCityId, selectedAreaId);
                        }
                        FileLogger.logToFileOnly(logTag,
                                "mAreaAutoComplete on click mSelectedCityId : " + selectedCityId
                                        + ", mSelectedAreaId : " + selectedAreaId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            // Only clears the rider id and name; nothing is hidden. onSearchClicked resolves the
            // rider again from the field text, so the search does not depend on the id held here.
            employeeInput.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    try {
                        String currentText = charSequence.toString().trim();
                        if (selectedEmpName != null && !selectedEmpName.equals(currentText)) {
                            selectedEmpId = "";
                            selectedEmpName = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
            // Matches the picked text against 'name ( id )' built from each shared rider entry,
            // the same form requestRiderList put in the dropdown.
            employeeInput.setOnItemClickListener((parent, view, position, id) -> {
                try {
                    AppCommon.getInstance().hideSoftKeyboard(EODMasterActivity.this);
                    try {
                        String mSelectedEmpName = parent.getItemAtPosition(position).toString();
                        selectedEmpId = "";
                        selectedEmpName = "";
                        for (int i = 0; i < AppCommon.getInstance().cancelledOrders.size(); i++) {
                            if ((AppCommon.getInstance().cancelledOrders.get(i).getName() + " ( "
                                    + AppCommon.getInstance().cancelledOrders.get(i).getId() + " )")
                                    .equalsIgnoreCase(mSelectedEmpName)) {
                                selectedEmpId = AppCommon.getInstance().cancelledOrders.get(i).getId();
                                selectedEmpName = AppCommon.getInstance().cancelledOrders.get(i).getName();
                                break;
                            }
                        }
                        FileLogger.logToFileOnly(logTag,
                                "mEmployeeAutoComplete on click mSelectedEmpId : " + selectedEmpId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });

            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        resetFilters();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Tagged as source 1 in the search log, to tell it apart from the refresh icon.
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.preventDoubleClick(v);
                    onSearchClicked(1);
                }
            });
            // Requests the page after the current one. The current page changes only when the
            // server's answer sets it, as for a page number.
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        int nextPage = AppCommon.eodPaginationNextStartIndex + 1;
                        FileLogger.logToFileOnly(logTag,
                                "on click mNextButton mEODPaginationNextStartIndex : "
                                        + nextPage);
                        requestPageData("" + nextPage, 1);
                        // The strip scrolls at once, before the reply arrives.
                        pageCountRecycler.scrollToPosition(nextPage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Lowers the shared page index by one before asking for that page, whereas next leaves
            // the index for the reply to set. A successful reply then overwrites it with the
            // server's start index.
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        FileLogger.logToFileOnly(logTag,
                                "on click mPreviousButton mEODPaginationPreviousStartIndex : "
                                        + AppCommon.eodPaginationPreviousStartIndex);
                        FileLogger.logToFileOnly(logTag,
                                "on click mPreviousButton mEODPaginationNextStartIndex : "
                                        + AppCommon.eodPaginationNextStartIndex);
                        AppCommon.eodPaginationNextStartIndex = AppCommon.eodPaginationNextStartIndex - 1;
                        requestPageData("" + AppCommon.eodPaginationNextStartIndex, 2);
                        pageCountRecycler.scrollToPosition(AppCommon.eodPaginationNextStartIndex);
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
     * Stores both the spinner's current month name and its two-digit number. Before the adapter is
     * attached, getSelectedItem returns null, the call throws, and the ids stay as they were.
     */
    public void onMonthSelected() {
        try {
            selectedMonthName = monthSpinner.getSelectedItem().toString();
            selectedMonthId = monthNameToNumber(selectedMonthName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The year text shown in the spinner is used directly as the year id in requests.
     */
    public void onYearSelected() {
        try {
            selectedYearId = yearSpinner.getSelectedItem().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The month adapter is built from the fixed month names, and the spinner starts on the current
     * month. The year adapter is attached only when years have arrived. Attaching the adapters
     * makes the spinners report their selection to the listeners set up in setListeners.
     */
    public void setupYearAndMonthAdapters() {
        try {
            monthAdapter = new ArrayAdapter<String>(this, R.layout.mytextview, monthNames);
            monthSpinner.setAdapter(monthAdapter);
            int month = Calendar.getInstance().get(Calendar.MONTH);
            FileLogger.logToFileOnly(logTag, "SetYearAndMonthAdapter month : " + month);
            monthSpinner.setSelection(month);

            if (AppCommon.getInstance().contactNames != null && AppCommon.getInstance().contactNames.size() > 0) {
                yearAdapter = new ArrayAdapter<String>(this, R.layout.mytextview,
                        AppCommon.getInstance().contactNames);
                yearSpinner.setAdapter(yearAdapter);
            } else {
                FileLogger.logToFileOnly(logTag, "SetYearAndMonthAdapter m_EODYearList is null or empt");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the base back handling, then finishes and plays a push-down transition.
        super.onBackPressed();
        try {
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the layout and registers with the EventBus in its own try block, so a failure there
     * does not stop the setup. initViews runs before setListeners, because the listeners use its
     * views. initViews also starts the network chain, whose replies arrive after this method has
     * returned. The dashboard page number is saved under the 'Page' preference key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eodmaster);
        try {
            eventBus.register(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        try {
            initViews();
            prefs = PreferenceHelper.getPreferences(EODMasterActivity.this);
            prefs.edit().putInt("Page", AppCommon.executiveDashboardPage).apply();
            prefs.edit().commit();
            FileLogger.logToFileOnly("page", "1 Executive dashboard => Page set to  " + AppCommon.executiveDashboardPage);
            noRecordText.setVisibility(View.GONE);
            setupToolbar();
            setListeners();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Unregisters from the EventBus when the screen stops; the matching registration happens in
     * onCreate.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            eventBus.unregister(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Installs the toolbar as the action bar and blanks the action bar's title. If there is no
     * action bar, the call throws and is only printed.
     */
    private void setupToolbar() {
        try {
            if (toolbar != null)
                setSupportActionBar(toolbar);

            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * ListView adapter for the info dialog that shows each legend entry as a coloured swatch next
     * to its name. It keeps the list reference it was given, here the shared legend list, so it
     * reflects that list's contents whenever it draws.
     */
    class LegendAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<ColorItem> legendList = new ArrayList<ColorItem>();

        public LegendAdapter(Context context, ArrayList<ColorItem> legendList) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.legendList = legendList;
        }

        /**
         * A null list is swapped for an empty one and reported as zero items, so the ListView
         * draws nothing instead of failing.
         */
        @Override
        public int getCount() {
            if (legendList != null)
                return legendList.size();
            else
                legendList = new ArrayList<ColorItem>();
            return 0;
        }

        /**
         * Returns the boxed integer 0 instead of an entry when the list is null.
         */
        @Override
        public Object getItem(int position) {
            if (legendList != null)
                return legendList.get(position);
            else
                return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row only when it carries a holder tag; otherwise it inflates a new row
         * and tags it. A colour string that Color.parseColor rejects throws inside the try, before
         * the name is set. A recycled row then keeps the swatch and name it showed before.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            try {
                LegendViewHolder listViewHolder;
                if (view != null && view.getTag() != null) {
                    listViewHolder = (LegendViewHolder) view.getTag();
                } else {
                    view = inflater.inflate(R.layout.legend_itemlist, parent, false);
                    listViewHolder = new LegendViewHolder(view);
                    view.setTag(listViewHolder);

                }
                listViewHolder.legendColorView.setBackgroundColor(Color.parseColor(legendList.get(position).getColHex()));
                listViewHolder.legendNameText.setText(legendList.get(position).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }

        /**
         * The swatch is a TextView used only for its background colour.
         */
        private class LegendViewHolder {
            TextView legendColorView;
            TextView legendNameText;

            public LegendViewHolder(View view) {
                legendColorView = view.findViewById(R.id.legendcode);
                legendNameText = view.findViewById(R.id.legendname);

            }
        }

    }

    /**
     * Holds the single label for one page number in the strip.
     */
    public class PageCountViewHolder extends RecyclerView.ViewHolder {
        TextView pageNumberText;

        PageCountViewHolder(View itemView) {
            super(itemView);
            pageNumberText = itemView.findViewById(R.id.pagecount);

        }
    }

    /**
     * Shows page numbers 1 to pageCount in the horizontal strip and marks the current page, read
     * from the static index. Tapping a number requests that page through requestPageData, which
     * checks the filters first.
     */
    public class PageCountAdapter extends RecyclerView.Adapter<EODMasterActivity.PageCountViewHolder> {


        int pageCount;
        private LayoutInflater inflater = null;

        public PageCountAdapter(int totalPages) {
            pageCount = totalPages;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Replaces the count and rebinds every item. This also moves the highlight to the page
         * index current at the time.
         */
        public void setPageCount(int totalPages) {
            pageCount = totalPages;
            notifyDataSetChanged();
        }

        @Override
        public void onBindViewHolder(final PageCountViewHolder holder, int position) {
            // Positions are 0-based and pages 1-based, so position 0 shows '1'. A label is drawn
            // black when its page equals the current index, and in another colour otherwise.
            int currentPosition = position + 1;
            if (AppCommon.eodPaginationNextStartIndex == currentPosition) {
                holder.pageNumberText.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.pageNumberText.setTextColor(Color.parseColor("#a39c9c"));
            }
            holder.pageNumberText.setText(currentPosition + "");
            holder.pageNumberText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        // The page is read back from the label text, so it is always the 1-based
                        // number shown.
                        String pageNum = holder.pageNumberText.getText().toString();
                        requestPageData(pageNum, 3);

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });
        }

        @Override
        public EODMasterActivity.PageCountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.eod_pagecout_listitem, parent, false);
            return new EODMasterActivity.PageCountViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return pageCount;
        }

    }

    /**
     * Draws one row per rider: a header with rider and date text, plus a grid of 42 cells. Each
     * day's date, order count and legend colour go into a cell chosen by offsetting from the
     * weekday of the first entry. The adapter holds the shared row list itself, which is why
     * refreshOrderList builds a new adapter after each change.
     */
    public class EodCalendarAdapter extends RecyclerView.Adapter<EodCalendarViewHolder> {
        private LayoutInflater inflater = null;
        private ArrayList<RiderDailyData> items;

        public EodCalendarAdapter(ArrayList<RiderDailyData> items) {
            this.items = items;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public void onBindViewHolder(EodCalendarViewHolder holder, int position) {
            try {
                // Rows are recycled, so all 42 cells are blanked first. Otherwise days from a
                // rider bound earlier would remain in cells this rider does not use. Count text is
                // set white here, the same colour as the blank background.
                for (int j = 0; j < holder.dateTexts.size(); j++) {
                    holder.dateTexts.get(j).setText("");
                    holder.orderCountTexts.get(j).setText("");
                    holder.cellLayouts.get(j).setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.orderCountTexts.get(j).setTextColor(Color.parseColor("#ffffff"));
                }
                // item display
                String riderId = items.get(position).getRiderId();
                String riderName = items.get(position).getRiderName();
                String date = items.get(position).getDate();
                String area = items.get(position).getArea();
                String lName = "";
                // For example, id '7' and name 'A' give '7-A'. Without an id, only the name is
                // shown.
                if (riderId != null && !riderId.isEmpty()) {
                    lName = riderId + "-" + riderName;
                    holder.nameText.setText(lName);
                } else {
                    holder.nameText.setText(riderName);
                }
                // A null area throws here, and the catch at the end leaves this row's grid blank.
                if (!area.isEmpty()) {
                    date = date + " (" + area + ")";
                }
                holder.dateAreaText.setText(date);
                DebugLog.log(logTag,
                        " size GetDailyDataArray : " + items.get(position).getDailyOrders().size(), 3);
                // Weekday of the first day, used to offset every day into the calendar grid
                String firstDay = "";
                for (int j = 0; j < items.get(position).getDailyOrders().size(); j++) {
                    String l_DailyData = ((DailyOrderCount) items.get(position).getDailyOrders().get(j)).getDate();
                    String l_DayOfWeek = ((DailyOrderCount) items.get(position).getDailyOrders().get(j)).getDay();
                    String l_DailyOrderCount = ((DailyOrderCount) items.get(position).getDailyOrders().get(j))
                            .getOrderCount();
                    String l_Legendid = ((DailyOrderCount) items.get(position).getDailyOrders().get(j)).getLegendId();
                    // Only entry 0 sets the offset. Entry j always lands in cell j plus that
                    // offset, whatever its own day value says.
                    if (j == 0) {
                        firstDay = ((DailyOrderCount) items.get(position).getDailyOrders().get(0)).getDay().trim();
                    }
                    DebugLog.log(logTag,
                            "pos " + position + " j = " + j + "date " + l_DailyData + " day "
                                    + l_DayOfWeek + " odcount " + l_DailyOrderCount + " leg " + l_Legendid + " fday "
                                    + firstDay,
                            3);
                    // The two-letter weekday picks an offset from 0 for 'Mo' to 6 for 'Su'. For
                    // example, a month starting 'We' puts entry 0 in cell 2 and entry 29 in cell
                    // 31. Legend id '99' gives a white cell with black text. Any other id is
                    // coloured through applyLegendColor. A null id leaves the cell white, with
                    // white count text.
                    if (firstDay.equalsIgnoreCase("Mo")) {
                        holder.dateTexts.get(j).setText(l_DailyData);
                        holder.orderCountTexts.get(j).setText(l_DailyOrderCount);
                        if (l_Legendid != null) {
                            if (l_Legendid.equalsIgnoreCase("99")) {
                                holder.cellLayouts.get(j).setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.orderCountTexts.get(j).setTextColor(Color.parseColor("#000000"));
                                holder.dateTexts.get(j).setTextColor(Color.parseColor("#000000"));
                            } else {
                                applyLegendColor(l_Legendid, holder.cellLayouts.get(j),
                                        holder.orderCountTexts.get(j));
                            }
                        }
                        // lastLinear and lastView are hidden for offsets 0 to 3, while offsets 4
                        // to 6 show lastLinear. For example, with 31 entries, offset 3 ends in
                        // cell 33, while offset 5 reaches cell 35 and offset 6 cell 36.
                        holder.lastLinear.setVisibility(View.GONE);
                        holder.lastView.setVisibility(View.GONE);
                    } else if (firstDay.equalsIgnoreCase("Tu")) {
                        holder.dateTexts.get(j + 1).setText(l_DailyData);
                        holder.orderCountTexts.get(j + 1).setText(l_DailyOrderCount);
                        if (l_Legendid != null) {
                            if (l_Legendid.equalsIgnoreCase("99")) {
                                holder.cellLayouts.get(j + 1).setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.orderCountTexts.get(j + 1).setTextColor(Color.parseColor("#000000"));
                                holder.dateTexts.get(j + 1).setTextColor(Color.parseColor("#000000"));
                            } else {
                                applyLegendColor(l_Legendid, holder.cellLayouts.get(j + 1),
                                        holder.orderCountTexts.get(j + 1));
                            }
                        }
                        holder.lastLinear.setVisibility(View.GONE);
                        holder.lastView.setVisibility(View.GONE);
                    } else if (firstDay.equalsIgnoreCase("We")) {
                        holder.dateTexts.get(j + 2).setText(l_DailyData);
                        holder.orderCountTexts.get(j + 2).setText(l_DailyOrderCount);
                        if (l_Legendid != null) {
                            if (l_Legendid.equalsIgnoreCase("99")) {
                                holder.cellLayouts.get(j + 2).setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.orderCountTexts.get(j + 2).setTextColor(Color.parseColor("#000000"));
                                holder.dateTexts.get(j + 2).setTextColor(Color.parseColor("#000000"));
                            } else {
                                applyLegendColor(l_Legendid, holder.cellLayouts.get(j + 2),
                                        holder.orderCountTexts.get(j + 2));
                            }
                        }
                        holder.lastLinear.setVisibility(View.GONE);
                        holder.lastView.setVisibility(View.GONE);
                    } else if (firstDay.equalsIgnoreCase("Th")) {
                        holder.dateTexts.get(j + 3).setText(l_DailyData);
                        holder.orderCountTexts.get(j + 3).setText(l_DailyOrderCount);
                        if (l_Legendid != null) {
                            if (l_Legendid.equalsIgnoreCase("99")) {
                                holder.cellLayouts.get(j + 3).setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.orderCountTexts.get(j + 3).setTextColor(Color.parseColor("#000000"));
                                holder.dateTexts.get(j + 3).setTextColor(Color.parseColor("#000000"));
                            } else {
                                applyLegendColor(l_Legendid, holder.cellLayouts.get(j + 3),
                                        holder.orderCountTexts.get(j + 3));
                            }
                        }
                        holder.lastLinear.setVisibility(View.GONE);
                        holder.lastView.setVisibility(View.GONE);
                    } else if (firstDay.equalsIgnoreCase("Fr")) {
                        holder.dateTexts.get(j + 4).setText(l_DailyData);
                        holder.orderCountTexts.get(j + 4).setText(l_DailyOrderCount);
                        if (l_Legendid != null) {
                            if (l_Legendid.equalsIgnoreCase("99")) {
                                holder.cellLayouts.get(j + 4).setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.orderCountTexts.get(j + 4).setTextColor(Color.parseColor("#000000"));
                                holder.dateTexts.get(j + 4).setTextColor(Color.parseColor("#000000"));
                            } else {
                                applyLegendColor(l_Legendid, holder.cellLayouts.get(j + 4),
                                        holder.orderCountTexts.get(j + 4));
                            }
                        }
                        holder.lastLinear.setVisibility(View.VISIBLE);
                        holder.lastView.setVisibility(View.GONE);
                    } else if (firstDay.equalsIgnoreCase("Sa")) {
                        holder.dateTexts.get(j + 5).setText(l_DailyData);
                        holder.orderCountTexts.get(j + 5).setText(l_DailyOrderCount);
                        if (l_Legendid != null) {
                            if (l_Legendid.equalsIgnoreCase("99")) {
                                holder.cellLayouts.get(j + 5).setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.orderCountTexts.get(j + 5).setTextColor(Color.parseColor("#000000"));
                                holder.dateTexts.get(j + 5).setTextColor(Color.parseColor("#000000"));
                            } else {
                                applyLegendColor(l_Legendid, holder.cellLayouts.get(j + 5),
                                        holder.orderCountTexts.get(j + 5));
                            }
                        }
                        holder.lastLinear.setVisibility(View.VISIBLE);
                        holder.lastView.setVisibility(View.GONE);
                    } else if (firstDay.equalsIgnoreCase("Su")) {
                        holder.dateTexts.get(j + 6).setText(l_DailyData);
                        holder.orderCountTexts.get(j + 6).setText(l_DailyOrderCount);
                        if (l_Legendid != null) {
                            if (l_Legendid.equalsIgnoreCase("99")) {
                                holder.cellLayouts.get(j + 6).setBackgroundColor(Color.parseColor("#ffffff"));
                                holder.orderCountTexts.get(j + 6).setTextColor(Color.parseColor("#000000"));
                                holder.dateTexts.get(j + 6).setTextColor(Color.parseColor("#000000"));
                            } else {
                                applyLegendColor(l_Legendid, holder.cellLayouts.get(j + 6),
                                        holder.orderCountTexts.get(j + 6));
                            }
                        }
                        holder.lastLinear.setVisibility(View.VISIBLE);
                        holder.lastView.setVisibility(View.GONE);
                    } else {
                        holder.cellLayouts.get(j).setBackgroundColor(Color.WHITE);
                    }

                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        @Override
        public EodCalendarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Each row inflates its own full grid layout. The holder then looks up all 126 cells
            // once, so binding never searches the view tree.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.calender_view_layout, parent, false);
            return new EodCalendarViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }

    /**
     * Holds one calendar row. The 42 date labels, 42 count labels and 42 cell backgrounds are
     * collected into three lists in id order. Index k in each list therefore refers to the same
     * cell, the one whose ids end in k + 1.
     */
    public class EodCalendarViewHolder extends RecyclerView.ViewHolder {

        TextView date1, date2, date3, date4, date5, date6, date7, date8, date9, date10, date11, date12, date13, date14,
                date15, date16, date17, date18, date19, date20, date21, date22, date23, date24, date25, date26, date27,
                date28, date29, date30, date31, date32, date33, date34, date35, date36, date37, date38, date39, date40,
                date41, date42;
        TextView nameText, dateAreaText;
        ArrayList<TextView> dateTexts = new ArrayList<TextView>();
        ArrayList<TextView> orderCountTexts = new ArrayList<TextView>();
        TextView orderNo1, orderNo2, orderNo3, orderNo4, orderNo5, orderNo6, orderNo7, orderNo8, orderNo9, orderNo10,
                orderNo11, orderNo12, orderNo13, orderNo14, orderNo15, orderNo16, orderNo17, orderNo18, orderNo19,
                orderNo20, orderNo21, orderNo22, orderNo23, orderNo24, orderNo25, orderNo26, orderNo27, orderNo28,
                orderNo29, orderNo30, orderNo31, orderNo32, orderNo33, orderNo34, orderNo35, orderNo36, orderNo37,
                orderNo38, orderNo39, orderNo40, orderNo41, orderNo42;
        RelativeLayout cellLayout1, cellLayout2, cellLayout3, cellLayout4, cellLayout5, cellLayout6, cellLayout7,
                cellLayout8, cellLayout9, cellLayout10, cellLayout11, cellLayout12, cellLayout13, cellLayout14,
                cellLayout15, cellLayout16, cellLayout17, cellLayout18, cellLayout19, cellLayout20, cellLayout21,
                cellLayout22, cellLayout23, cellLayout24, cellLayout25, cellLayout26, cellLayout27, cellLayout28,
                cellLayout29, cellLayout30, cellLayout31, cellLayout32, cellLayout33, cellLayout34, cellLayout35,
                cellLayout36, cellLayout37, cellLayout38, cellLayout39, cellLayout40, cellLayout41, cellLayout42;
        ArrayList<RelativeLayout> cellLayouts = new ArrayList<RelativeLayout>();
        LinearLayout lastLinear;
        View lastView;

        /**
         * Looks up the header views first and gives them the bold font in a separate try, so a
         * font failure cannot stop the cell lookups below.
         */
        EodCalendarViewHolder(View v) {
            super(v);
            dateTexts = new ArrayList<>();
            orderCountTexts = new ArrayList<>();
            cellLayouts = new ArrayList<>();
            nameText = v.findViewById(R.id.name);
            dateAreaText = v.findViewById(R.id.datearea);
            lastLinear = v.findViewById(R.id.lastlinear);
            lastView = v.findViewById(R.id.lastview);

            try {
                AppCommon.applyBoldFontToTextView(EODMasterActivity.this, nameText);
                AppCommon.applyBoldFontToTextView(EODMasterActivity.this, dateAreaText);
            } catch (Exception e) {
                e.printStackTrace();
            }
            date1 = v.findViewById(R.id.date1);
            date2 = v.findViewById(R.id.date2);
            date3 = v.findViewById(R.id.date3);
            date4 = v.findViewById(R.id.date4);
            date5 = v.findViewById(R.id.date5);
            date6 = v.findViewById(R.id.date6);
            date7 = v.findViewById(R.id.date7);
            date8 = v.findViewById(R.id.date8);
            date9 = v.findViewById(R.id.date9);
            date10 = v.findViewById(R.id.date10);
            date11 = v.findViewById(R.id.date11);
            date12 = v.findViewById(R.id.date12);
            date13 = v.findViewById(R.id.date13);
            date14 = v.findViewById(R.id.date14);
            date15 = v.findViewById(R.id.date15);
            date16 = v.findViewById(R.id.date16);
            date17 = v.findViewById(R.id.date17);
            date18 = v.findViewById(R.id.date18);
            date19 = v.findViewById(R.id.date19);
            date20 = v.findViewById(R.id.date20);
            date21 = v.findViewById(R.id.date21);
            date22 = v.findViewById(R.id.date22);
            date23 = v.findViewById(R.id.date23);
            date24 = v.findViewById(R.id.date24);
            date25 = v.findViewById(R.id.date25);
            date26 = v.findViewById(R.id.date26);
            date27 = v.findViewById(R.id.date27);
            date28 = v.findViewById(R.id.date28);
            date29 = v.findViewById(R.id.date29);
            date30 = v.findViewById(R.id.date30);
            date31 = v.findViewById(R.id.date31);
            date32 = v.findViewById(R.id.date32);
            date33 = v.findViewById(R.id.date33);
            date34 = v.findViewById(R.id.date34);
            date35 = v.findViewById(R.id.date35);
            date36 = v.findViewById(R.id.date36);
            date37 = v.findViewById(R.id.date37);
            date38 = v.findViewById(R.id.date38);
            date39 = v.findViewById(R.id.date39);
            date40 = v.findViewById(R.id.date40);
            date41 = v.findViewById(R.id.date41);
            date42 = v.findViewById(R.id.date42);
            // List order equals grid order. onBindViewHolder addresses cells only through these
            // indexes, so appending a view out of sequence would shift every later day.
            dateTexts.add(date1);
            dateTexts.add(date2);
            dateTexts.add(date3);
            dateTexts.add(date4);
            dateTexts.add(date5);
            dateTexts.add(date6);
            dateTexts.add(date7);
            dateTexts.add(date8);
            dateTexts.add(date9);
            dateTexts.add(date10);
            dateTexts.add(date11);
            dateTexts.add(date12);
            dateTexts.add(date13);
            dateTexts.add(date14);
            dateTexts.add(date15);
            dateTexts.add(date16);
            dateTexts.add(date17);
            dateTexts.add(date18);
            dateTexts.add(date19);
            dateTexts.add(date20);
            dateTexts.add(date21);
            dateTexts.add(date22);
            dateTexts.add(date23);
            dateTexts.add(date24);
            dateTexts.add(date25);
            dateTexts.add(date26);
            dateTexts.add(date27);
            dateTexts.add(date28);
            dateTexts.add(date29);
            dateTexts.add(date30);
            dateTexts.add(date31);
            dateTexts.add(date32);
            dateTexts.add(date33);
            dateTexts.add(date34);
            dateTexts.add(date35);
            dateTexts.add(date36);
            dateTexts.add(date37);
            dateTexts.add(date38);
            dateTexts.add(date39);
            dateTexts.add(date40);
            dateTexts.add(date41);
            dateTexts.add(date42);
            FileLogger.logToFileOnly(logTag, "aDateTextArray size : " + dateTexts.size());
            orderNo1 = v.findViewById(R.id.orderNo1);
            orderNo2 = v.findViewById(R.id.orderNo2);
            orderNo3 = v.findViewById(R.id.orderNo3);
            orderNo4 = v.findViewById(R.id.orderNo4);
            orderNo5 = v.findViewById(R.id.orderNo5);
            orderNo6 = v.findViewById(R.id.orderNo6);
            orderNo7 = v.findViewById(R.id.orderNo7);
            orderNo8 = v.findViewById(R.id.orderNo8);
            orderNo9 = v.findViewById(R.id.orderNo9);
            orderNo10 = v.findViewById(R.id.orderNo10);
            orderNo11 = v.findViewById(R.id.orderNo11);
            orderNo12 = v.findViewById(R.id.orderNo12);
            orderNo13 = v.findViewById(R.id.orderNo13);
            orderNo14 = v.findViewById(R.id.orderNo14);
            orderNo15 = v.findViewById(R.id.orderNo15);
            orderNo16 = v.findViewById(R.id.orderNo16);
            orderNo17 = v.findViewById(R.id.orderNo17);
            orderNo18 = v.findViewById(R.id.orderNo18);
            orderNo19 = v.findViewById(R.id.orderNo19);
            orderNo20 = v.findViewById(R.id.orderNo20);
            orderNo21 = v.findViewById(R.id.orderNo21);
            orderNo22 = v.findViewById(R.id.orderNo22);
            orderNo23 = v.findViewById(R.id.orderNo23);
            orderNo24 = v.findViewById(R.id.orderNo24);
            orderNo25 = v.findViewById(R.id.orderNo25);
            orderNo26 = v.findViewById(R.id.orderNo26);
            orderNo27 = v.findViewById(R.id.orderNo27);
            orderNo28 = v.findViewById(R.id.orderNo28);
            orderNo29 = v.findViewById(R.id.orderNo29);
            orderNo30 = v.findViewById(R.id.orderNo30);
            orderNo31 = v.findViewById(R.id.orderNo31);
            orderNo32 = v.findViewById(R.id.orderNo32);
            orderNo33 = v.findViewById(R.id.orderNo33);
            orderNo34 = v.findViewById(R.id.orderNo34);
            orderNo35 = v.findViewById(R.id.orderNo35);
            orderNo36 = v.findViewById(R.id.orderNo36);
            orderNo37 = v.findViewById(R.id.orderNo37);
            orderNo38 = v.findViewById(R.id.orderNo38);
            orderNo39 = v.findViewById(R.id.orderNo39);
            orderNo40 = v.findViewById(R.id.orderNo40);
            orderNo41 = v.findViewById(R.id.orderNo41);
            orderNo42 = v.findViewById(R.id.orderNo42);
            // Filled in the same order as the date labels, so the count for a day sits at the same
            // index as its date.
            orderCountTexts.add(orderNo1);
            orderCountTexts.add(orderNo2);
            orderCountTexts.add(orderNo3);
            orderCountTexts.add(orderNo4);
            orderCountTexts.add(orderNo5);
            orderCountTexts.add(orderNo6);
            orderCountTexts.add(orderNo7);
            orderCountTexts.add(orderNo8);
            orderCountTexts.add(orderNo9);
            orderCountTexts.add(orderNo10);
            orderCountTexts.add(orderNo11);
            orderCountTexts.add(orderNo12);
            orderCountTexts.add(orderNo13);
            orderCountTexts.add(orderNo14);
            orderCountTexts.add(orderNo15);
            orderCountTexts.add(orderNo16);
            orderCountTexts.add(orderNo17);
            orderCountTexts.add(orderNo18);
            orderCountTexts.add(orderNo19);
            orderCountTexts.add(orderNo20);
            orderCountTexts.add(orderNo21);
            orderCountTexts.add(orderNo22);
            orderCountTexts.add(orderNo23);
            orderCountTexts.add(orderNo24);
            orderCountTexts.add(orderNo25);
            orderCountTexts.add(orderNo26);
            orderCountTexts.add(orderNo27);
            orderCountTexts.add(orderNo28);
            orderCountTexts.add(orderNo29);
            orderCountTexts.add(orderNo30);
            orderCountTexts.add(orderNo31);
            orderCountTexts.add(orderNo32);
            orderCountTexts.add(orderNo33);
            orderCountTexts.add(orderNo34);
            orderCountTexts.add(orderNo35);
            orderCountTexts.add(orderNo36);
            orderCountTexts.add(orderNo37);
            orderCountTexts.add(orderNo38);
            orderCountTexts.add(orderNo39);
            orderCountTexts.add(orderNo40);
            orderCountTexts.add(orderNo41);
            orderCountTexts.add(orderNo42);
            FileLogger.logToFileOnly(logTag, "aOrderCountTextArray size : " + orderCountTexts.size());
            cellLayout1 = v.findViewById(R.id.linear1);
            cellLayout2 = v.findViewById(R.id.linear2);
            cellLayout3 = v.findViewById(R.id.linear3);
            cellLayout4 = v.findViewById(R.id.linear4);
            cellLayout5 = v.findViewById(R.id.linear5);
            cellLayout6 = v.findViewById(R.id.linear6);
            cellLayout7 = v.findViewById(R.id.linear7);
            cellLayout8 = v.findViewById(R.id.linear8);
            cellLayout9 = v.findViewById(R.id.linear9);
            cellLayout10 = v.findViewById(R.id.linear10);
            cellLayout11 = v.findViewById(R.id.linear11);
            cellLayout12 = v.findViewById(R.id.linear12);
            cellLayout13 = v.findViewById(R.id.linear13);
            cellLayout14 = v.findViewById(R.id.linear14);
            cellLayout15 = v.findViewById(R.id.linear15);
            cellLayout16 = v.findViewById(R.id.linear16);
            cellLayout17 = v.findViewById(R.id.linear17);
            cellLayout18 = v.findViewById(R.id.linear18);
            cellLayout19 = v.findViewById(R.id.linear19);
            cellLayout20 = v.findViewById(R.id.linear20);
            cellLayout21 = v.findViewById(R.id.linear21);
            cellLayout22 = v.findViewById(R.id.linear22);
            cellLayout23 = v.findViewById(R.id.linear23);
            cellLayout24 = v.findViewById(R.id.linear24);
            cellLayout25 = v.findViewById(R.id.linear25);
            cellLayout26 = v.findViewById(R.id.linear26);
            cellLayout27 = v.findViewById(R.id.linear27);
            cellLayout28 = v.findViewById(R.id.linear28);
            cellLayout29 = v.findViewById(R.id.linear29);
            cellLayout30 = v.findViewById(R.id.linear30);
            cellLayout31 = v.findViewById(R.id.linear31);
            cellLayout32 = v.findViewById(R.id.linear32);
            cellLayout33 = v.findViewById(R.id.linear33);
            cellLayout34 = v.findViewById(R.id.linear34);
            cellLayout35 = v.findViewById(R.id.linear35);
            cellLayout36 = v.findViewById(R.id.linear36);
            cellLayout37 = v.findViewById(R.id.linear37);
            cellLayout38 = v.findViewById(R.id.linear38);
            cellLayout39 = v.findViewById(R.id.linear39);
            cellLayout40 = v.findViewById(R.id.linear40);
            cellLayout41 = v.findViewById(R.id.linear41);
            cellLayout42 = v.findViewById(R.id.linear42);
            // Filled in the same order again. Legend colours and the reset whiteness are applied
            // through these indexes.
            cellLayouts.add(cellLayout1);
            cellLayouts.add(cellLayout2);
            cellLayouts.add(cellLayout3);
            cellLayouts.add(cellLayout4);
            cellLayouts.add(cellLayout5);
            cellLayouts.add(cellLayout6);
            cellLayouts.add(cellLayout7);
            cellLayouts.add(cellLayout8);
            cellLayouts.add(cellLayout9);
            cellLayouts.add(cellLayout10);
            cellLayouts.add(cellLayout11);
            cellLayouts.add(cellLayout12);
            cellLayouts.add(cellLayout13);
            cellLayouts.add(cellLayout14);
            cellLayouts.add(cellLayout15);
            cellLayouts.add(cellLayout16);
            cellLayouts.add(cellLayout17);
            cellLayouts.add(cellLayout18);
            cellLayouts.add(cellLayout19);
            cellLayouts.add(cellLayout20);
            cellLayouts.add(cellLayout21);
            cellLayouts.add(cellLayout22);
            cellLayouts.add(cellLayout23);
            cellLayouts.add(cellLayout24);
            cellLayouts.add(cellLayout25);
            cellLayouts.add(cellLayout26);
            cellLayouts.add(cellLayout27);
            cellLayouts.add(cellLayout28);
            cellLayouts.add(cellLayout29);
            cellLayouts.add(cellLayout30);
            cellLayouts.add(cellLayout31);
            cellLayouts.add(cellLayout32);
            cellLayouts.add(cellLayout33);
            cellLayouts.add(cellLayout34);
            cellLayouts.add(cellLayout35);
            cellLayouts.add(cellLayout36);
            cellLayouts.add(cellLayout37);
            cellLayouts.add(cellLayout38);
            cellLayouts.add(cellLayout39);
            cellLayouts.add(cellLayout40);
            cellLayouts.add(cellLayout41);
            cellLayouts.add(cellLayout42);
            FileLogger.logToFileOnly(logTag, "aBackgroundArray size : " + cellLayouts.size());

        }
    }
}
