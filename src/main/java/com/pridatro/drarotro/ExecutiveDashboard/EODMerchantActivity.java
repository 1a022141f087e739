/*
 * Shows a month grid of daily activity for merchants, filtered by a city, area, client and
 * merchant the user picks, and pages through the server's results. Loading runs as a chain of
 * signed Retrofit requests: legend colors, then years, then cities, with each success starting the
 * next. Picking a city, area or client then fetches the choices for the level below. Each response
 * is parsed with Gson into lists on the AppCommon singleton, with name lists kept at matching
 * indexes for the autocomplete adapters. Search checks the typed names against those lists and
 * requests one page of rows into alertItems, which feed the calendar RecyclerView and the
 * page-number strip; the page position lives in static AppCommon fields.
 */
package com.pridatro.drarotro.ExecutiveDashboard;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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

import api.rider.ColorItem;
import api.rider.ColorListResponse;
import api.rider.ExternalListResponse;
import api.rider.IdNameEntry;
import api.rider.IdNameEntryResponse;
import api.rider.IdNameItem;
import api.rider.IdNameItemResponse;
import api.rider.IdNameRef;
import api.rider.IdNameRefResponse;
import api.rider.MerchantDailyData;
import api.rider.MerchantDailyResponse;
import api.rider.StringListResponse;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import errors.ViewUtils;
import app.log.FileLogger;
import app.merchant.MerchantInfo;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import preference.PreferenceHelper;
import app.request.JsonRequestDataCreator;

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
 * Startup order matters here. onCreate inflates the layout, then initViews looks up every view and
 * at once starts the legend, year and city request chain, and only after that does setListeners
 * attach listeners. Retrofit on Android delivers enqueue callbacks on the main thread after
 * onCreate returns, so the spinner and autocomplete listeners are in place before the first
 * adapters arrive. Nearly every method wraps its body in try/catch and prints the stack trace. A
 * failure midway therefore keeps the UI changes already made and skips the rest of that step
 * without telling the user.
 */
public class EODMerchantActivity extends BaseActivity {
    Toolbar toolbar;

    private TextView activityLogTitle;
    private RecyclerView eodRecyclerView;
    ImageView infoIcon, profileLogo;
    private Spinner monthSpinner, yearSpinner;
    private AutoCompleteTextView cityAutoComplete, areaAutoComplete, clientAutoComplete, merchantAutoComplete;
    Button searchButton, resetButton;
    RelativeLayout bottomBar;
    ImageView previousIcon, nextIcon, refreshIcon;
    TextView noRecordText;

    SharedPreferences preferences;
    /**
     * Tag passed to FileLogger and DebugLog by this activity and by its inner adapters and view
     * holder, so every log line from this screen can be filtered with one value.
     */
    String logTag = "EODMerchantActivity";
    /**
     * Works as both the builder and an open-dialog guard. showInfoDialog returns early while it is
     * non-null, and the dialog's cancel button or a caught exception sets it back to null so the
     * dialog can open again.
     */
    AlertDialog.Builder infoDialogBuilder = null;
    LegendAdapter legendAdapter;
    RelativeLayout areaLayout, clientLayout, merchantLayout;

    /**
     * The spinner shows these names in this order, and getMonthId turns index i into month number
     * i+1. Calendar.MONTH is also zero-based, so setYearAndMonthAdapter can pass it straight to
     * setSelection. Reordering or localising this array would change the month ids sent to the
     * server.
     */
    private String[] monthNames = {"January", "February", "March", "April", "May",
            "June", "July", "August", "September", "October", "November", "December"};
    /**
     * getYearServerCall clears this list, but the year spinner's adapter is built from AppCommon
     * contactNames, so the entries the user sees come from that shared list.
     */
    private ArrayList<String> yearList = new ArrayList<>();
    /**
     * Display names for the city autocomplete. They are kept at the same index as the IdNameEntry
     * objects in AppCommon formItems, because both are cleared together and filled in the same
     * loop.
     */
    private ArrayList<String> cityList = new ArrayList<>();
    /**
     * Area display names, index-aligned with AppCommon deliveryList in the same way. clearAreaList
     * empties both before getAreaServerCall refills them.
     */
    private ArrayList<String> areaList = new ArrayList<>();

    /**
     * Client display names, index-aligned with AppCommon optionItems. clearClientList empties the
     * pair before each client request.
     */
    private ArrayList<String> clientList = new ArrayList<>();
    /**
     * Merchant display names, index-aligned with the MerchantInfo entries in AppCommon faqItems2.
     * Both are emptied by clearMerchantList before each merchant request.
     */
    private ArrayList<String> merchantList = new ArrayList<>();

    /**
     * Current filter state. The Id values go into requests. The Name values remember the last
     * chosen entry so the text watchers can tell when the field no longer shows it. An empty
     * string means nothing is selected. mSelectedMonthId is the two-digit value from getMonthId,
     * for example "04" for April, and mSelectedYearId is the spinner's text as the server sent it.
     */
    String mSelectedYearId = "", mSelectedMonthName = "", mSelectedMonthId = "", mSelectedCityId = "";
    String mSelectedAreaId = "", mSelectedClientId = "", mSelectedMerchantId = "", mSelectedCityName = "";
    String mSelectedAreaName = "", mSelectedClientName = "", mSelectedMerchantName = "";

    /**
     * Adapters are rebuilt from the local name lists each time a refill succeeds. The lists are
     * cleared in place, so an adapter still attached to a field keeps pointing at the same list
     * object.
     */
    public ArrayAdapter<String> monthAdapter, yearAdapter, cityAdapter, areaAdapter, clientAdapter;
    public ArrayAdapter<String> merchantAdapter;

    /**
     * Created once, by the first updatePaginationView call in initViews. Later calls only pass a
     * new count through updatePageCount and scroll the strip.
     */
    PageCountAdapter pageCountAdapter;
    RecyclerView pageCountRecyclerView;
    /**
     * Set from the server's total record count in the master-data response and used as the number
     * of page numbers the strip shows. It starts at 0, which gives an empty strip until the first
     * search answers.
     */
    int totalPageCount = 0;
    /**
     * Set to null again when either button of the error dialog dismisses it. showErrorDialog
     * always builds a new one, so the field only holds the builder of the latest dialog.
     */
    AlertDialog.Builder errorDialogBuilder = null;
    int monthErrorCode = 2, cityErrorCode = 1, areaErrorCode = 3, clientErrorCode = 4;
    /**
     * The default EventBus instance. onCreate registers the activity and onStop unregisters it.
     * handleServerError posts the integer 37 on it just before finishing on an expired session.
     */
    EventBus eventBus = EventBus.getDefault();
    boolean dataLoaded = false;
    LinearLayout clientMerchantLayout;


    /**
     * Opens a non-cancellable alert with the given message and two buttons. Retry restarts the
     * whole load chain from getLegendCodeServerCall, and Exit closes the activity. It is used when
     * the legend request fails at the network level and when the city request returns no usable
     * data, so the screen is not left without filter choices.
     */
    private void showErrorDialog(String errorString) {
        try {
            errorDialogBuilder = new AlertDialog.Builder(EODMerchantActivity.this);
            LayoutInflater customDialogInflater = getLayoutInflater();
            // The view is inflated with a null parent because AlertDialog supplies its own
            // container once setView is called.
            View dialogView = customDialogInflater.inflate(R.layout.genericdialogview, null);
            Button cancelButton = (Button) dialogView.findViewById(R.id.cancelbutton);
            Button resetButton = (Button) dialogView.findViewById(R.id.resetbutton);
            AppCommon.applyBoldFontToButton(this, cancelButton);
            AppCommon.applyBoldFontToButton(this, resetButton);
            TextView titletext = (TextView) dialogView.findViewById(R.id.titletextview);
            // The layout's cancel button becomes Retry and its reset button becomes Exit. The
            // listeners below are bound by these variables, not by the layout ids, so the labels
            // and the actions stay paired.
            cancelButton.setText("Retry");
            resetButton.setText("Exit");
            titletext.setText(errorString);

            View dialogHeaderView = getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) dialogHeaderView.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(this.getApplicationContext(), headerText);
            headerText.setText("ALERT");
            headerText.setTextSize(20);

            errorDialogBuilder.setCustomTitle(dialogHeaderView);
            errorDialogBuilder.setView(dialogView);
            // With cancelling turned off, Back and touches outside do not close the dialog, so the
            // user has to pick Retry or Exit and the screen is never left without a choice.
            errorDialogBuilder.setCancelable(false);
            final AlertDialog showErrorDialog = errorDialogBuilder.create();

            // Exit dismisses the dialog, drops the builder and finishes the activity. The finish
            // runs last so the dialog is gone before the window closes.
            resetButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        showErrorDialog.dismiss();
                        errorDialogBuilder = null;
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Retry starts a fresh legend request before dismissing the dialog.
            // ViewUtils.preventDoubleClick receives the button first, so a quick second tap does
            // not start another chain. If the new request fails at the network level, its failure
            // handler opens a new dialog of this kind.
            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        getLegendCodeServerCall();
                        showErrorDialog.dismiss();
                        errorDialogBuilder = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            showErrorDialog.show();

            FileLogger.logToFileOnly(logTag, "EODMerchantDialog shown !!");
            // getIdentifier looks the divider id up by name at run time. When the platform has no
            // view with that id, the lookup finds nothing, and the null check below skips hiding
            // it.
            int dividerId = showErrorDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = showErrorDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Validates the current filter text against the loaded lists and, if every typed level
     * matches, requests page 1 of the merchant grid. The argument is only logged: the search
     * button passes 1 and the refresh icon passes 2. City is required. Area, client and merchant
     * are optional, but any text typed in them must match an entry. A failed check shows a toast
     * and returns without a request.
     */
    private void searchMerchantData(int searchClickSource) {
        try {
            FileLogger.logToFileOnly(logTag, "EODMerchant - SearchButtonCLick() called from " + searchClickSource);
            // With no cities loaded there is nothing to check names against, so the whole load
            // chain runs again from the legend request and no search is made.
            if (AppCommon.getInstance().formItems != null && AppCommon.getInstance().formItems.size() > 0) {
                if (mSelectedYearId != null && !mSelectedYearId.isEmpty() && mSelectedMonthId != null && !mSelectedMonthId.isEmpty()) {
                    // Each search starts from the first page. The value is sent below as the
                    // string "1", and the response then replaces it with the server's start index.
                    AppCommon.eodPageNextStartIndex = 1;

                    //check if the typed city name exists in the city list
                    try {
                        // The typed city text is matched against AppCommon formItems after
                        // trimming, ignoring case, and the first match wins. For example, typing "
                        // pune " selects an entry named "Pune". This also covers text typed
                        // without using the dropdown.
                        String cityName = cityAutoComplete.getText().toString().trim();
                        FileLogger.logToFileOnly(logTag, "EODMerchant - mCityAutoComplete.setOnItemClick called.... cityname : " + cityName);
                        boolean cityFound = false;
                        try {
                            if (!cityName.isEmpty()) {
                                for (int a = 0; a < AppCommon.getInstance().formItems.size(); a++) {
                                    if (AppCommon.getInstance().formItems.get(a).getName().trim().equalsIgnoreCase(cityName)) {
                                        mSelectedCityId = AppCommon.getInstance().formItems.get(a).getId();
                                        mSelectedCityName = AppCommon.getInstance().formItems.get(a).getName().trim();
                                        cityFound = true;

                                        // With no areas loaded, the area, client and merchant rows
                                        // are hidden. The following checks then find empty lists
                                        // and send empty ids for those levels.
                                        if (AppCommon.getInstance().deliveryList != null && AppCommon.getInstance().deliveryList.size() != 0) {
                                            areaLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            areaLayout.setVisibility(View.GONE);
                                            clientLayout.setVisibility(View.GONE);
                                            merchantLayout.setVisibility(View.GONE);
                                        }
                                        break;
                                    }
                                }

                                // A non-empty city name with no match stops the search. The return
                                // sits inside the try, but it still leaves the whole method.
                                if (!cityFound) {
                                    showToast("Please select city from the list !!");
                                    return;
                                }
                            } else {
                                // An empty city field also stops the search. City is the only
                                // level that cannot be left blank.
                                showToast("Please select city from the list !!");
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //check if the typed area name exists in the area list
                    try {
                        // Area is optional. The id and name are cleared first, so a blank field
                        // sends an empty area id instead of reusing an earlier pick. A non-blank
                        // field must match an entry in deliveryList, or the search stops with a
                        // toast.
                        if (AppCommon.getInstance().deliveryList != null && AppCommon.getInstance().deliveryList.size() > 0) {
                            String areaName = areaAutoComplete.getText().toString().trim();
                            mSelectedAreaId = "";
                            mSelectedAreaName = "";
                            boolean areaFound = false;

                            if (!areaName.isEmpty()) {
                                for (int a = 0; a < AppCommon.getInstance().deliveryList.size(); a++) {
                                    if (AppCommon.getInstance().deliveryList.get(a).getName().trim().equalsIgnoreCase(areaName)) {
                                        mSelectedAreaId = AppCommon.getInstance().deliveryList.get(a).getId();
                                        mSelectedAreaName = AppCommon.getInstance().deliveryList.get(a).getName().trim();
                                        areaFound = true;

                                        // The client row is shown only when client choices are
                                        // already loaded for this area. Otherwise the client and
                                        // merchant rows are hidden.
                                        if (AppCommon.getInstance().optionItems != null && AppCommon.getInstance().optionItems.size() != 0) {
                                            clientLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            clientLayout.setVisibility(View.GONE);
                                            merchantLayout.setVisibility(View.GONE);
                                        }
                                        break;
                                    }
                                }

                                if (!areaFound) {
                                    showToast("Please select area from the list !!");
                                    return;
                                }
                            }
                        } else {
                            FileLogger.logToFileOnly(logTag, "EODMerchant - Search click - m_EODAreaList is null / empty!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //check if the typed client name exists in the client list
                    try {
                        // The client check follows the same rule as the area check, against
                        // AppCommon optionItems. A blank field sends an empty client id, and
                        // unmatched text stops the search.
                        if (AppCommon.getInstance().optionItems != null && AppCommon.getInstance().optionItems.size() > 0) {
                            String clientName = clientAutoComplete.getText().toString().trim();
                            mSelectedClientId = "";
                            mSelectedClientName = "";
                            boolean clientFound = false;

                            if (!clientName.isEmpty()) {
                                for (int n = 0; n < AppCommon.getInstance().optionItems.size(); n++) {
                                    if (AppCommon.getInstance().optionItems.get(n).getName().trim().equalsIgnoreCase(clientName)) {
                                        mSelectedClientId = AppCommon.getInstance().optionItems.get(n).getId();
                                        mSelectedClientName = AppCommon.getInstance().optionItems.get(n).getName().trim();
                                        clientFound = true;
                                        // The merchant row is shown only when the merchant list in
                                        // faqItems2 has entries.
                                        if (AppCommon.getInstance().faqItems2 != null && AppCommon.getInstance().faqItems2.size() != 0) {
                                            merchantLayout.setVisibility(View.VISIBLE);
                                        } else {
                                            merchantLayout.setVisibility(View.GONE);
                                        }
                                        break;
                                    }
                                }

                                if (!clientFound) {
                                    showToast("Please select client from the list !!");
                                    return;
                                }
                            }
                        } else {
                            FileLogger.logToFileOnly(logTag, "EODMerchant - Search click - m_EODClientList is null / empty!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    //check if the typed merchant name exists in the merchant list
                    try {
                        // The merchant check runs against faqItems2. The id taken from a match is
                        // getMerchantId, not a general id field, and this is the value the
                        // master-data request receives.
                        if (AppCommon.getInstance().faqItems2 != null && AppCommon.getInstance().faqItems2.size() > 0) {
                            String merchantName = merchantAutoComplete.getText().toString().trim();
                            FileLogger.logToFileOnly(logTag, "EODMerchant - Search click - mSelectedMerchantname : " + merchantName);
                            mSelectedMerchantId = "";
                            mSelectedMerchantName = "";
                            boolean merchantFound = false;

                            if (!merchantName.isEmpty()) {
                                for (int n = 0; n < AppCommon.getInstance().faqItems2.size(); n++) {
                                    if (AppCommon.getInstance().faqItems2.get(n).getName().trim().equalsIgnoreCase(merchantName)) {
                                        mSelectedMerchantId = AppCommon.getInstance().faqItems2.get(n).getMerchantId();
                                        mSelectedMerchantName = AppCommon.getInstance().faqItems2.get(n).getName().trim();
                                        merchantFound = true;
                                        break;
                                    }
                                }

                                if (!merchantFound) {
                                    showToast("Please select merchant from the list !!");
                                    return;
                                }
                            }

                            FileLogger.logToFileOnly(logTag, "EODMerchant - Search click - mMerchantAutoComplete on click mSelectedMerchantname : " + merchantName);
                        } else {
                            FileLogger.logToFileOnly(logTag, "EODMerchant - Search click - m_EODMerchantList is null / empty!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The request uses the values just resolved. For example, with city "Pune"
                    // matched and the area, client and merchant fields blank, it sends the Pune
                    // id, three empty ids, page "1" and the chosen month and year.
                    getEodMasterDataServerCall(mSelectedCityId, mSelectedAreaId, mSelectedClientId, mSelectedMerchantId, "" + AppCommon.eodPageNextStartIndex, mSelectedMonthId, mSelectedYearId);
                } else {
                    FileLogger.logToFileOnly(logTag, "EODMerchant - mSearchButton mSelectedYearId or mSelectedMonthId is null or empty => mSelectedMonthId :"
                            + mSelectedMonthId + ", mSelectedYearId : " + mSelectedYearId);
                    // The year message is chosen by whether the year list has entries, not by
                    // which field is empty. When years are loaded it shows the year toast and
                    // returns, even if only the month is missing. The month toast is reached only
                    // when the year list is empty.
                    if (AppCommon.getInstance().contactNames != null && AppCommon.getInstance().contactNames.size() > 0) {
                        showToast("Please select year from the list !!");
                        return;
                    }

                    if (mSelectedMonthId.isEmpty()) {
                        showToast("Please select month from the list !!");
                    }
                }
            } else {
                FileLogger.logToFileOnly(logTag, "EODMerchant - Citylist is null / empty, calling GetLegendCodeServerCall()");
                getLegendCodeServerCall();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Puts the toolbar in place as the action bar and blanks its title. If getSupportActionBar
     * returns null, the exception is caught and the title is left as it was.
     */
    private void setupToolbar() {
        try {

            if (toolbar != null) {
                setSupportActionBar(toolbar);
            }

            setSupportActionBar(toolbar);
            getSupportActionBar().setTitle("");
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Empties the area selection, the area text, the shared deliveryList and the local name list.
     * Setting the text to "" fires the area text watcher, which also clears the client and
     * merchant selections and hides those rows when an area name was stored. Both lists are
     * cleared in place, so an adapter built on areaList sees the change.
     */
    public void clearAreaList() {
        try {
            mSelectedAreaId = "";
            areaAutoComplete.setText("");

            if (AppCommon.getInstance().deliveryList == null) {
                AppCommon.getInstance().deliveryList = new ArrayList<>();
            } else {
                AppCommon.getInstance().deliveryList.clear();
            }

            if (areaList == null) {
                areaList = new ArrayList<String>();
            } else {
                areaList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the city id, text and lists in the same way. Blanking the text fires the city
     * watcher, which resets every level below the city when a city name was stored. Only
     * getCityServerCall calls this, just before asking for a new city list.
     */
    public void clearCityList() {
        try {
            mSelectedCityId = "";
            cityAutoComplete.setText("");

            if (AppCommon.getInstance().formItems == null) {
                AppCommon.getInstance().formItems = new ArrayList<>();
            } else {
                AppCommon.getInstance().formItems.clear();
            }

            if (cityList == null) {
                cityList = new ArrayList<String>();
            } else {
                cityList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the client id, text, AppCommon optionItems and the local client names. The client
     * watcher fired by the blank text also clears the merchant selection, and it may start a
     * merchant reload if merchant text is still present.
     */
    public void clearClientList() {
        try {
            mSelectedClientId = "";
            clientAutoComplete.setText("");

            if (AppCommon.getInstance().optionItems == null) {
                AppCommon.getInstance().optionItems = new ArrayList<>();
            } else {
                AppCommon.getInstance().optionItems.clear();
            }

            if (clientList == null) {
                clientList = new ArrayList<String>();
            } else {
                clientList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Empties the two shared lists tied to the grid, checklistNotes and alertItems. alertItems is
     * what populateEodList and CalendarAdapter display. It is called before every master-data
     * request, so a failed or empty response shows the no-record state instead of the previous
     * page.
     */
    public void clearMasterLists() {
        try {
            if (AppCommon.getInstance().checklistNotes == null) {
                AppCommon.getInstance().checklistNotes = new ArrayList<>();
            } else {
                AppCommon.getInstance().checklistNotes.clear();
            }

            if (AppCommon.getInstance().alertItems == null) {
                AppCommon.getInstance().alertItems = new ArrayList<>();
            } else {
                AppCommon.getInstance().alertItems.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the merchant id, text, AppCommon faqItems2 and the local merchant names. Each list is
     * created when null and otherwise cleared in place.
     */
    public void clearMerchantList() {
        try {
            mSelectedMerchantId = "";
            merchantAutoComplete.setText("");
            if (AppCommon.getInstance().faqItems2 == null) {
                AppCommon.getInstance().faqItems2 = new ArrayList<>();
            } else {
                AppCommon.getInstance().faqItems2.clear();
            }

            if (merchantList == null) {
                merchantList = new ArrayList<String>();
            } else {
                merchantList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests a given page for the current filter without re-checking the typed text. It needs a
     * month and a year plus at least one non-empty id among city, area, client and merchant. The
     * second argument is only logged: next passes 1, previous passes 2 and a page number passes 3.
     * eodPageNextStartIndex is not changed here; the master-data response sets it.
     */
    public void serverCallForPagination(String paginationIndex, int callNo) {
        try {
            FileLogger.logToFileOnly(logTag, "EODMerchantServerCallForNextAndPrev called from : " + callNo + ", StartIndex : " + paginationIndex);
            if (mSelectedYearId != null && !mSelectedYearId.isEmpty() && mSelectedMonthId != null && !mSelectedMonthId.isEmpty()) {
                if ((mSelectedCityId != null && !mSelectedCityId.isEmpty())
                        || (mSelectedAreaId != null && !mSelectedAreaId.isEmpty())
                        || (mSelectedClientId != null && !mSelectedClientId.isEmpty())
                        || (mSelectedMerchantId != null && !mSelectedMerchantId.isEmpty())
                ) {
                    FileLogger.logToFileOnly(logTag, "EODMerchantServerCallForNextAndPrev => GetEODMasterDataServerCall called");
                    getEodMasterDataServerCall(mSelectedCityId, mSelectedAreaId, mSelectedClientId, mSelectedMerchantId, paginationIndex, mSelectedMonthId, mSelectedYearId);
                } else {
                    FileLogger.logToFileOnly(logTag, "EODMerchantServerCallForNextAndPrev mSelectedCityId or mSelectedAreaId or mSelectedEmpId is null or empty => mSelectedClientId :"
                            + mSelectedClientId + ", mSelectedAreaId : " + mSelectedAreaId + ", mSelectedCityId : " + mSelectedCityId + ", mSelectedMerchantId : " + mSelectedMerchantId);
                    // The same city toast is shown whenever all four ids are empty, whichever
                    // level the user last touched.
                    showToast("Please select city");
                }
            } else {
                FileLogger.logToFileOnly(logTag, "EODMerchantServerCallForNextAndPrev mSelectedYearId or mSelectedMonthId is null or empty => mSelectedMonthId :"
                        + mSelectedMonthId + ", mSelectedYearId : " + mSelectedYearId);
                showToast("Please select month and year");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes FLAG_NOT_TOUCHABLE from the window so it takes touches again. onResume,
     * onBackPressed and the city response call it, depending on the isFtueMerchantOrderOn
     * preference.
     */
    public void clearWindowFlags() {
        try {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the areas for one city into deliveryList and areaList and attaches the area adapter.
     * Its callers are the city dropdown click and, through it, the rest of the filter chain. The
     * area, client and merchant lists are emptied before the request is sent, so the lower levels
     * are empty even if the request fails.
     */
    public void getAreaServerCall(String cityId) {
        try {
            // readStringOrImei is given "NONE" as the fallback value for the device id field sent
            // in every request body on this screen.
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(EODMerchantActivity.this, "DeviceIMEI", "NONE");

            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String JsonRequestBodyData = JsonRequestDataCreator.getInstance().buildEodAreaRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()), "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceIMEI, "" + AppCommon.getInstance().getLatitude(),
                    "" + AppCommon.getInstance().getLongitude(), cityId, "", "0", sessionId
            );

            // If the request body cannot be built, the method shows a toast and returns before
            // anything is cleared or sent.
            if (JsonRequestBodyData == null) {
                showToast("Merchant GetAreaServerCall request data is null.");
                return;
            }

            clearAreaList();
            clearClientList();
            clearMerchantList();

            try {
                // The progress dialog opens here. Each response branch closes it, and the failure
                // handler closes it in a finally block, so no path leaves it showing.
                showProgressDialog(true, 7);
                String Road = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                // The signature is computed by HmacSigner over the exact body string sent below,
                // with a key read from a string resource. Any change to the body after this line
                // would make it differ from the signed text.
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, JsonRequestBodyData);
                String contType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                SafeRetrofitClient
                        .getInstance()
                        .getApi()
                        .getLocationList(Road, signature, contType, accept, userAgent, JsonRequestBodyData)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Merchant GetAreaServerCall RESPONSE DATA -> " + response.body());
                                    if (response.body() != null) {
                                        Gson gson = new Gson();
                                        // Gson needs the target type from a TypeToken because the
                                        // callback receives the raw response body as a String.
                                        Type listType = new TypeToken<IdNameItemResponse>() {
                                        }.getType();
                                        IdNameItemResponse IdNameItemResponse = gson.fromJson(response.body(), listType);
                                        if (IdNameItemResponse != null) {
                                            String associateId, areaName;
                                            // A null response field makes equalsIgnoreCase throw.
                                            // The catch below then closes the progress dialog and
                                            // logs the exception.
                                            if (IdNameItemResponse.getResponse().equalsIgnoreCase("success")) {
                                                if (IdNameItemResponse.getData() != null) {
                                                    for (int a = 0; a < IdNameItemResponse.getData().size(); a++) {
                                                        associateId = IdNameItemResponse.getData().get(a).getId();
                                                        areaName = IdNameItemResponse.getData().get(a).getName();

                                                        IdNameItem IdNameItem = new IdNameItem(associateId, areaName);
                                                        AppCommon.getInstance().deliveryList.add(IdNameItem);
                                                        // The list is cleared just before the request, so
                                                        // adding at index a appends. Position a then holds
                                                        // the same area in areaList and in deliveryList, and
                                                        // the name lookups depend on that.
                                                        areaList.add(a, areaName);
                                                    }

                                                    // The adapter is attached only when areaList has
                                                    // entries, so an empty answer leaves the area field
                                                    // without new suggestions.
                                                    setAreaAdapter();
                                                } else {
                                                    FileLogger.logToFileOnly(logTag, "Merchant GetAreaServerCall data is null");
                                                }
                                                showProgressDialog(false, 8);
                                                FileLogger.logToFileOnly(logTag, "Merchant GetAreaServerCall m_EODAreaList size : " + AppCommon.getInstance().deliveryList.size());
                                            } else {
                                                showProgressDialog(false, 8);
                                                FileLogger.logToFileOnly(logTag, "Merchant GetAreaServerCall error response "
                                                        + IdNameItemResponse.getError() + " error desc : " + IdNameItemResponse.getErrorDesc());
                                                showToast(IdNameItemResponse.getErrorDesc());
                                                // A non-success response shows the server's
                                                // description as a toast. It is then passed to
                                                // handleServerError, which acts only when the status
                                                // equals AppCommon.sessionExpiredStatus.
                                                handleServerError(IdNameItemResponse.getError(), 5, IdNameItemResponse.getErrorDesc());
                                            }
                                        } else {
                                            showProgressDialog(false, 8);
                                            FileLogger.logToFileOnly(logTag, "Merchant GetAreaServerCall RESPONSE responseData is null");
                                        }
                                    } else {
                                        showProgressDialog(false, 8);
                                        FileLogger.logToFileOnly(logTag, "Merchant GetAreaServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showProgressDialog(false, 8);
                                    FileLogger.logToFileOnly(logTag, "Merchant GetAreaServerCall RESPONSE Exception DATA -> " + e.toString());
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Merchant GetAreaServerCall RESPONSE Exception -> " + t.toString());
                                    // Unknown host, timeout and socket errors all produce the same
                                    // connection toast. Requests that ViewUtils.isRequestCancelled
                                    // reports as cancelled are only logged, and any other failure
                                    // gets a generic retry toast.
                                    if (t instanceof UnknownHostException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketTimeoutException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (ViewUtils.isRequestCancelled(t)) {
                                        FileLogger.logMessage("GetAreaServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        showToast("Unknown Error. Please Retry.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    showProgressDialog(false, 9);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Third step of the load chain. It fetches the cities into formItems and cityList, attaches
     * the city adapter, and shows the blocking error dialog when the answer holds no cities or no
     * body. All four filter levels are cleared before the request because a new city list makes
     * every earlier choice stale.
     */
    public void getCityServerCall() {
        try {

            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(EODMerchantActivity.this, "DeviceIMEI", "NONE");
            String JsonRequestBodyData = JsonRequestDataCreator.getInstance().buildEodCityRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceIMEI,
                    "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude()
                    , sessionId);

            if (JsonRequestBodyData == null) {
                showToast("Merchant GetCityServerCall request data is null.");
                return;
            }

            clearCityList();
            clearAreaList();
            clearClientList();
            clearMerchantList();

            try {
                showProgressDialog(true, 7);
                String Road = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, JsonRequestBodyData);
                String contType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                SafeRetrofitClient
                        .getInstance()
                        .getApi()
                        .getLocationList(Road, signature, contType, accept, userAgent, JsonRequestBodyData)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Merchant GetCityServerCall RESPONSE DATA -> " + response.body());
                                    if (response.body() != null) {
                                        Gson gson = new Gson();
                                        Type listType = new TypeToken<IdNameEntryResponse>() {
                                        }.getType();
                                        IdNameEntryResponse IdNameentryResponse = gson.fromJson(response.body(), listType);
                                        if (IdNameentryResponse != null) {
                                            String associateId, cityName;
                                            // Every success path closes the progress dialog opened
                                            // by getLegendCodeServerCall, which was kept open
                                            // through the legend and year steps.
                                            if (IdNameentryResponse.getResponse().equalsIgnoreCase("success")) {
                                                if (IdNameentryResponse.getData() != null) {
                                                    for (int a = 0; a < IdNameentryResponse.getData().size(); a++) {
                                                        associateId = IdNameentryResponse.getData().get(a).getId();
                                                        cityName = IdNameentryResponse.getData().get(a).getName();

                                                        IdNameEntry IdNameEntry = new IdNameEntry(associateId, cityName);
                                                        AppCommon.getInstance().formItems.add(IdNameEntry);
                                                        cityList.add(a, cityName);
                                                    }

                                                    try {
                                                        // The isFtueMerchantOrderOn preference decides what
                                                        // happens after the cities arrive. A value of 1 is
                                                        // set to 2 and MasterDataTask runs. Any other value
                                                        // only clears the touch-blocking window flag.
                                                        // Storing 2 first means a later city refresh or
                                                        // onResume takes the clearing path.
                                                        int ftueStatus = AppCommon.getInstance().readIntPref(EODMerchantActivity.this, "isFtueMerchantOrderOn", 0);
                                                        if (ftueStatus == 1) {
                                                            AppCommon.getInstance().setFtueMerchantOrderOn(EODMerchantActivity.this, 2);
                                                            MasterDataTask masterDataTask = new MasterDataTask();
                                                            masterDataTask.execute();

                                                        } else {
                                                            clearWindowFlags();
                                                        }
                                                    } catch (Exception r) {
                                                        r.printStackTrace();

                                                    }

                                                    setCityAdapter();

                                                    // A success answer with an empty data list still
                                                    // gets the adapter call, which adds nothing. It then
                                                    // opens the Retry/Exit dialog, because the search
                                                    // cannot run without at least one city.
                                                    if (IdNameentryResponse.getData().size() == 0) {
                                                        showErrorDialog("City not found, please retry.");
                                                    }
                                                    showProgressDialog(false, 8);
                                                } else {
                                                    showProgressDialog(false, 8);
                                                    FileLogger.logToFileOnly(logTag, "Merchant GetCityServerCall data is null");
                                                    showErrorDialog("City not found, please retry.");

                                                }
                                                FileLogger.logToFileOnly(logTag, "Merchant GetCityServerCall m_EODCityList size : " + AppCommon.getInstance().formItems.size());
                                                FileLogger.logToFileOnly(logTag, "Master GetCityServerCall m_LocalCityList size : " + cityList.size());
                                            } else {
                                                showProgressDialog(false, 8);
                                                FileLogger.logToFileOnly(logTag, "Merchant GetCityServerCall error response "
                                                        + IdNameentryResponse.getError() + " error desc : " + IdNameentryResponse.getErrorDesc());
                                                showToast(IdNameentryResponse.getErrorDesc());
                                                handleServerError(IdNameentryResponse.getError(), 4, IdNameentryResponse.getErrorDesc());
                                            }
                                        } else {
                                            showProgressDialog(false, 8);
                                            FileLogger.logToFileOnly(logTag, "Merchant GetCityServerCall RESPONSE responseData is null");
                                        }
                                    } else {
                                        // A missing body also opens the Retry/Exit dialog, while
                                        // other non-success results in this callback only show a
                                        // toast.
                                        showErrorDialog("Invalid response for city, please retry.");
                                        showProgressDialog(false, 8);
                                        FileLogger.logToFileOnly(logTag, "Merchant GetCityServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showProgressDialog(false, 8);
                                    FileLogger.logToFileOnly(logTag, "Merchant GetCityServerCall RESPONSE Exception DATA -> " + e.toString());
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Merchant GetCityServerCall RESPONSE Exception -> " + t.toString());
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
                                    showProgressDialog(false, 9);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Loads the clients for a city and area into optionItems and clientList. On success it chains
     * straight into getMerchantListServerCall with an empty client id, so the merchant field lists
     * every merchant in the area before any client is picked. Only the client and merchant levels
     * are cleared here, and the area selection stays.
     */
    public void getClientListServerCall(String cityId, String areaId) {
        try {

            String deviceIMEI = AppCommon.getInstance().readStringOrImei(EODMerchantActivity.this, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String JsonRequestBodyData = JsonRequestDataCreator.getInstance().buildEodClientList(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceIMEI,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), cityId, areaId
                    , sessionId);
            if (JsonRequestBodyData == null) {
                showToast("Merchant GetClientListServerCall request data is null.");
                return;
            }
            clearClientList();
            clearMerchantList();
            try {
                showProgressDialog(true, 7);
                String Road = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, JsonRequestBodyData);
                String contType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                SafeRetrofitClient
                        .getInstance()
                        .getApi()
                        .getClientList(Road, signature, contType, accept, userAgent, JsonRequestBodyData)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Merchant GetClientListServerCall RESPONSE DATA -> " + response.body());
                                    if (response.body() != null) {
                                        Gson gson = new Gson();
                                        Type listType = new TypeToken<IdNameRefResponse>() {
                                        }.getType();
                                        IdNameRefResponse IdNameRefResponse = gson.fromJson(response.body(), listType);
                                        if (IdNameRefResponse != null) {
                                            String clientId, clientName;
                                            if (IdNameRefResponse.getResponse().equalsIgnoreCase("success")) {
                                                if (IdNameRefResponse.getData() != null) {
                                                    for (int a = 0; a < IdNameRefResponse.getData().size(); a++) {
                                                        clientId = IdNameRefResponse.getData().get(a).getId();
                                                        clientName = IdNameRefResponse.getData().get(a).getName();

                                                        IdNameRef IdNameRef = new IdNameRef(clientId, clientName);
                                                        AppCommon.getInstance().optionItems.add(IdNameRef);
                                                        clientList.add(a, clientName);
                                                    }

                                                    // The progress dialog is not closed on this path.
                                                    // The chained merchant request opens it again and
                                                    // closes it in its finally block.
                                                    setClientAdapter();
                                                    getMerchantListServerCall(cityId, areaId, "");
                                                } else {
                                                    showProgressDialog(false, 8);
                                                    FileLogger.logToFileOnly(logTag, "Merchant GetClientListServerCall data is null");
                                                }
                                                FileLogger.logToFileOnly(logTag, "Merchant GetClientListServerCall m_EODRiderList size : " + AppCommon.getInstance().cancelledOrders.size());
                                            } else {
                                                showProgressDialog(false, 8);
                                                FileLogger.logToFileOnly(logTag, "Merchant GetClientListServerCall error response "
                                                        + IdNameRefResponse.getError() + " error desc : " + IdNameRefResponse.getErrorDesc());
                                                showToast(IdNameRefResponse.getErrorDesc());
                                                handleServerError(IdNameRefResponse.getError(), 6, IdNameRefResponse.getErrorDesc());
                                            }
                                        } else {
                                            showProgressDialog(false, 8);
                                            FileLogger.logToFileOnly(logTag, "Merchant GetClientListServerCall RESPONSE responseData is null");
                                        }
                                    } else {
                                        showProgressDialog(false, 8);
                                        FileLogger.logToFileOnly(logTag, "Merchant GetClientListServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showProgressDialog(false, 8);
                                    FileLogger.logToFileOnly(logTag, "Merchant GetClientListServerCall RESPONSE Exception DATA -> " + e.toString());
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Merchant GetClientListServerCall RESPONSE Exception -> " + t.toString());
                                    if (t instanceof UnknownHostException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketTimeoutException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (ViewUtils.isRequestCancelled(t)) {
                                        FileLogger.logMessage("GetClientListServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        showToast("Unknown Error. Please Retry.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    showProgressDialog(false, 9);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Requests one page of grid rows for the given filter, month, year and page index, and stores
     * them in alertItems. Both response handlers call populateEodList in their finally blocks, so
     * the grid and the pagination controls are redrawn after every attempt, including errors and
     * network failures.
     */
    public void getEodMasterDataServerCall(String cityId, String areaId, String clientId, String merchantId,
                                           String paginationIndex, String monthId, String year) {
        try {
            // Hiding the keyboard has its own try, so a failure there does not stop the request.
            try {
                AppCommon.getInstance().hideSoftKeyboard(EODMerchantActivity.this);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(EODMerchantActivity.this, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String JsonRequestBodyData = JsonRequestDataCreator.getInstance().buildEodMerchantDataRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceIMEI,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), cityId,
                    areaId, clientId, merchantId, paginationIndex, monthId, year, sessionId);
            if (JsonRequestBodyData == null) {
                showToast("Master GetEODMasterDataServerCall request data is null.");
                return;
            }
            // The grid lists are emptied before sending. If the request then fails, the redraw in
            // the finally blocks shows the no-record text.
            clearMasterLists();

            try {
                showProgressDialog(true, 7);
                String Road = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, JsonRequestBodyData);
                String contType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                SafeRetrofitClient
                        .getInstance()
                        .getApi()
                        .getEodMasterData(Road, signature, contType, accept, userAgent, JsonRequestBodyData)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Master GetEODMasterDataServerCall RESPONSE DATA -> " + response.body());
                                    if (response.body() != null) {
                                        Gson gson = new Gson();
                                        Type listType = new TypeToken<MerchantDailyResponse>() {
                                        }.getType();
                                        MerchantDailyResponse MerchantDailyResponse = gson.fromJson(response.body(), listType);
                                        if (MerchantDailyResponse != null) {
                                            String merchantId, merchantName, date, areaName;
                                            if (MerchantDailyResponse.getResponse().equalsIgnoreCase("success")) {
                                                try {
                                                    // The old start index is copied to previous before
                                                    // next is replaced. For example, a search sends "1"
                                                    // and the server answers TotalRecords 4 and
                                                    // StartIndex 1. next and previous both become 1 and
                                                    // the strip shows pages 1 to 4 with page 1
                                                    // highlighted. The next arrow shows because 1 < 4,
                                                    // and the previous arrow stays hidden because 1 is
                                                    // not above 1.
                                                    AppCommon.eodPagePreviousStartIndex = AppCommon.eodPageNextStartIndex;
                                                    // The counters are parsed through toString and
                                                    // Integer.parseInt. A missing or non-numeric value
                                                    // throws here, and this inner catch lets the rows
                                                    // below still load, with some counters updated and
                                                    // others not.
                                                    int totalRecord = Integer.parseInt(MerchantDailyResponse.getTotalRecords().toString());
                                                    int deltaCount = Integer.parseInt(MerchantDailyResponse.getDeltaCount().toString());
                                                    int startIndex = Integer.parseInt(MerchantDailyResponse.getStartIndex().toString());

                                                    AppCommon.eodPageDeltaCount = deltaCount;
                                                    AppCommon.eodPageTotalCount = totalRecord;
                                                    // The server's total record count becomes the number
                                                    // of page buttons, because PageCountAdapter shows
                                                    // exactly totalPageCount items.
                                                    EODMerchantActivity.this.totalPageCount = totalRecord;

                                                    AppCommon.eodPageNextStartIndex = startIndex;

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                                if (MerchantDailyResponse.getData() != null) {
                                                    for (int a = 0; a < MerchantDailyResponse.getData().size(); a++) {
                                                        merchantId = MerchantDailyResponse.getData().get(a).getMerchantId();
                                                        merchantName = MerchantDailyResponse.getData().get(a).getMerchantName();
                                                        areaName = MerchantDailyResponse.getData().get(a).getArea();
                                                        date = MerchantDailyResponse.getData().get(a).getDate();
                                                        String rData = MerchantDailyResponse.getData().get(a).getRData();

                                                        // Each MerchantDailyData keeps the merchant id,
                                                        // name, area, date and the raw rData text.
                                                        // CalendarAdapter later reads its getDailyOrders
                                                        // list to fill the 42 day cells.
                                                        MerchantDailyData merchantDailyData = new MerchantDailyData(merchantId, merchantName
                                                                , areaName, date, rData);
                                                        AppCommon.getInstance().alertItems.add(merchantDailyData);
                                                    }
                                                } else {
                                                    FileLogger.logToFileOnly(logTag, "Master GetEODMasterDataServerCall data is null");
                                                }
                                                FileLogger.logToFileOnly(logTag, "Master GetEODMasterDataServerCall m_EODRiderList size : " + AppCommon.getInstance().cancelledOrders.size());
                                            } else {
                                                FileLogger.logToFileOnly(logTag, "Master GetEODMasterDataServerCall error response "
                                                        + MerchantDailyResponse.getError() + " error desc : " + MerchantDailyResponse.getErrorDesc());
                                                showToast(MerchantDailyResponse.getErrorDesc());
                                                handleServerError(MerchantDailyResponse.getError(), 1, MerchantDailyResponse.getErrorDesc());
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(logTag, "Master GetEODMasterDataServerCall RESPONSE responseData is null");
                                        }
                                    } else {
                                        FileLogger.logToFileOnly(logTag, "Master GetEODMasterDataServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(logTag, "Master GetEODMasterDataServerCall RESPONSE Exception DATA -> " + e.toString());
                                } finally {
                                    // This finally block runs on every response path, so the
                                    // progress dialog is always closed and the grid always
                                    // redrawn, even when parsing threw partway through the rows.
                                    showProgressDialog(false, 8);
                                    populateEodList();
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Master GetEODMasterDataServerCall RESPONSE Exception -> " + t.toString());
                                    if (t instanceof UnknownHostException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketTimeoutException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (ViewUtils.isRequestCancelled(t)) {
                                        FileLogger.logMessage("GetEODMasterDataServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        showToast("Unknown Error. Please Retry.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    showProgressDialog(false, 9);
                                    // A network failure also redraws, which shows the no-record
                                    // state, because alertItems was emptied before sending.
                                    populateEodList();
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * First step of the load chain, called from initViews, from the Retry button and from a search
     * with no cities loaded. It fills AppCommon contactItems with id, name and color entries, then
     * starts getYearServerCall. The screen name "EODMerchant" is part of the request body. Unlike
     * the other requests here, a network failure opens the Retry/Exit dialog instead of a toast.
     */
    public void getLegendCodeServerCall() {
        try {

            String deviceIMEI = AppCommon.getInstance().readStringOrImei(EODMerchantActivity.this, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String JsonRequestBodyData = JsonRequestDataCreator.getInstance().buildLegendCodeRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceIMEI,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "EODMerchant", sessionId);
            if (JsonRequestBodyData == null) {
                showToast("Merchant GetLegendCodeServerCall request data is null.");
                return;
            }
            try {
                // The legend list is emptied before the request, so an open info dialog or a
                // calendar bind during the request finds no colors until the answer arrives.
                if (AppCommon.getInstance().contactItems == null) {
                    AppCommon.getInstance().contactItems = new ArrayList<>();
                } else {
                    AppCommon.getInstance().contactItems.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                showProgressDialog(true, 7);
                String Road = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, JsonRequestBodyData);
                String contType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                SafeRetrofitClient
                        .getInstance()
                        .getApi()
                        .getLegendCodes(Road, signature, contType, accept, userAgent, JsonRequestBodyData)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Merchant GetLegendCodeServerCall RESPONSE DATA -> " + response.body());
                                    if (response.body() != null) {
                                        Gson gson = new Gson();
                                        Type listType = new TypeToken<ColorListResponse>() {
                                        }.getType();
                                        ColorListResponse ColorListResponse = gson.fromJson(response.body(), listType);
                                        if (ColorListResponse != null) {
                                            String id, name, colorHex;
                                            if (ColorListResponse.getResponse().equalsIgnoreCase("success")) {
                                                if (ColorListResponse.getData() != null) {
                                                    for (int a = 0; a < ColorListResponse.getData().size(); a++) {
                                                        id = ColorListResponse.getData().get(a).getId();
                                                        name = ColorListResponse.getData().get(a).getName();
                                                        // The color text is kept as received.
                                                        // Color.parseColor reads it later in setLegendColor
                                                        // and in LegendAdapter, and text it cannot parse
                                                        // throws there.
                                                        colorHex = ColorListResponse.getData().get(a).getColHex();

                                                        ColorItem ColorItem = new ColorItem(id, name, colorHex);
                                                        AppCommon.getInstance().contactItems.add(ColorItem);
                                                    }
                                                    // The year request is started while the progress
                                                    // dialog is still open. The chain only closes it at
                                                    // the city step or on an error.
                                                    getYearServerCall();
                                                } else {
                                                    showProgressDialog(false, 8);
                                                    FileLogger.logToFileOnly(logTag, "Merchant GetLegendCodeServerCall get data is null");
                                                }
                                                FileLogger.logToFileOnly(logTag, "Merchant GetLegendCodeServerCall m_LegendCodeList size : " + AppCommon.getInstance().contactItems.size());
                                            } else {
                                                showProgressDialog(false, 8);
                                                FileLogger.logToFileOnly(logTag, "Merchant GetLegendCodeServerCall error response "
                                                        + ColorListResponse.getError() + " error desc : " + ColorListResponse.getErrorDesc());
                                                showToast(ColorListResponse.getErrorDesc());
                                                handleServerError(ColorListResponse.getError(), 2, ColorListResponse.getErrorDesc());
                                            }
                                        } else {
                                            showProgressDialog(false, 8);
                                            FileLogger.logToFileOnly(logTag, "Merchant GetLegendCodeServerCall RESPONSE responseData is null");
                                        }
                                    } else {
                                        showProgressDialog(false, 8);
                                        FileLogger.logToFileOnly(logTag, "Merchant GetLegendCodeServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    showProgressDialog(false, 8);
                                    FileLogger.logToFileOnly(logTag, "Merchant GetLegendCodeServerCall RESPONSE Exception DATA -> " + e.toString());
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Merchant GetLegendCodeServerCall FAILURE RESPONSE -> " + t.toString());
                                    if (t instanceof UnknownHostException) {
                                        showErrorDialog("No internet connection.");
                                    } else if (t instanceof SocketTimeoutException) {
                                        showErrorDialog("No internet connection.");
                                    } else if (t instanceof SocketException) {
                                        showErrorDialog("No internet connection.");
                                    } else if (ViewUtils.isRequestCancelled(t)) {
                                        FileLogger.logMessage("GetLegendCodeServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        showErrorDialog("Unknown Error. Please Retry.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    showProgressDialog(false, 9);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Loads merchants for a city, area and client into faqItems2 and merchantList, then updates
     * the merchant field. The client id may be empty: the client-list chain and the client text
     * watcher both pass "", which asks for every merchant in the area. The progress dialog is
     * closed in finally, so error branches here do not close it themselves.
     */
    public void getMerchantListServerCall(String cityId, String areaId, String clientId) {
        try {
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(EODMerchantActivity.this, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String JsonRequestBodyData = JsonRequestDataCreator.getInstance().buildMerchantListRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceIMEI,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), cityId, areaId, clientId, "0", sessionId);
            if (JsonRequestBodyData == null) {
                showToast("Merchant GetMerchantListServerCall request data is null.");
                return;
            }
            clearMerchantList();
            try {
                showProgressDialog(true, 7);
                String Road = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, JsonRequestBodyData);
                String contType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                SafeRetrofitClient
                        .getInstance()
                        .getApi()
                        .getMerchantList(Road, signature, contType, accept, userAgent, JsonRequestBodyData)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Merchant GetMerchantListServerCall RESPONSE DATA -> " + response.body());
                                    if (response.body() != null) {
                                        Gson gson = new Gson();
                                        Type listType = new TypeToken<ExternalListResponse>() {
                                        }.getType();
                                        ExternalListResponse ExternalListResponse = gson.fromJson(response.body(), listType);
                                        if (ExternalListResponse != null) {
                                            String merchantId, clientId, name, auditCount;
                                            if (ExternalListResponse.getResponse().equalsIgnoreCase("success")) {
                                                if (ExternalListResponse.getData() != null) {
                                                    for (int a = 0; a < ExternalListResponse.getData().size(); a++) {
                                                        merchantId = ExternalListResponse.getData().get(a).getMerchantId();
                                                        clientId = ExternalListResponse.getData().get(a).getClientId();
                                                        name = ExternalListResponse.getData().get(a).getName();
                                                        auditCount = ExternalListResponse.getData().get(a).getAuditCount();

                                                        // Each MerchantInfo keeps merchantId separate from
                                                        // clientId. The search check and the dropdown click
                                                        // read getMerchantId, so that is the id later sent
                                                        // for the grid.
                                                        MerchantInfo MerchantInfo = new MerchantInfo(merchantId, clientId, name, auditCount);
                                                        AppCommon.getInstance().faqItems2.add(MerchantInfo);
                                                        merchantList.add(a, name);
                                                    }
                                                    // setMerchantAdapter also shows or hides the
                                                    // merchant row depending on whether any names
                                                    // arrived.
                                                    setMerchantAdapter();
                                                } else {
                                                    FileLogger.logToFileOnly(logTag, "Merchant GetMerchantListServerCall get data is null");
                                                }
                                                FileLogger.logToFileOnly(logTag, "Merchant GetMerchantListServerCall m_EODRiderList size : " + AppCommon.getInstance().faqItems2.size());
                                            } else {
                                                FileLogger.logToFileOnly(logTag, "Merchant GetMerchantListServerCall error response "
                                                        + ExternalListResponse.getError() + " error desc : " + ExternalListResponse.getErrorDesc());
                                                showToast(ExternalListResponse.getErrorDesc());
                                                handleServerError(ExternalListResponse.getError(), 7, ExternalListResponse.getErrorDesc());
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(logTag, "Merchant GetMerchantListServerCall RESPONSE responseData is null");
                                        }
                                    } else {
                                        FileLogger.logToFileOnly(logTag, "Merchant GetMerchantListServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(logTag, "Merchant GetMerchantListServerCall RESPONSE Exception DATA -> " + e.toString());
                                } finally {
                                    showProgressDialog(false, 8);
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Merchant GetMerchantListServerCall RESPONSE Exception -> " + t.toString());
                                    if (t instanceof UnknownHostException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketTimeoutException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (ViewUtils.isRequestCancelled(t)) {
                                        FileLogger.logMessage("GetMerchantListServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        showToast("Unknown Error. Please Retry.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    showProgressDialog(false, 9);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Finds every view, sets the page strip to scroll horizontally, applies fonts, empties the
     * area, client, merchant and grid lists, resets the page counters and draws the empty
     * pagination state. It then starts the load chain. The city list is not cleared here because
     * getCityServerCall clears it before refilling.
     */
    public void initViews() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            activityLogTitle = (TextView) findViewById(R.id.activitylogtitle);
            eodRecyclerView = (RecyclerView) findViewById(R.id.recyclerviewmerchant);
            infoIcon = (ImageView) findViewById(R.id.info);
            profileLogo = (ImageView) findViewById(R.id.profilelogo);
            monthSpinner = (Spinner) findViewById(R.id.monthspinner);
            yearSpinner = (Spinner) findViewById(R.id.yearspinner);
            cityAutoComplete = (AutoCompleteTextView) findViewById(R.id.cityspinner);
            areaAutoComplete = (AutoCompleteTextView) findViewById(R.id.areaspinner);
            clientAutoComplete = (AutoCompleteTextView) findViewById(R.id.clientpinner);
            merchantAutoComplete = (AutoCompleteTextView) findViewById(R.id.merchantpinner);
            searchButton = (Button) findViewById(R.id.buttonsearch);
            resetButton = (Button) findViewById(R.id.buttonreset);
            bottomBar = (RelativeLayout) findViewById(R.id.bottombar);
            previousIcon = (ImageView) findViewById(R.id.previousorder);
            nextIcon = (ImageView) findViewById(R.id.nextorder);
            noRecordText = (TextView) findViewById(R.id.norecordtext);
            refreshIcon = (ImageView) findViewById(R.id.refreshicon);
            areaLayout = (RelativeLayout) findViewById(R.id.arearelative);
            clientLayout = (RelativeLayout) findViewById(R.id.clientrelative);
            merchantLayout = (RelativeLayout) findViewById(R.id.merchantrelative);
            clientMerchantLayout = (LinearLayout) findViewById(R.id.clientmerchatlinear);

            // The page-number strip scrolls sideways, one number per item, so the number of pages
            // does not change the height of the screen.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(EODMerchantActivity.this, LinearLayoutManager.HORIZONTAL, false);
            pageCountRecyclerView = (RecyclerView) findViewById(R.id.recyclerviewpagecount);
            pageCountRecyclerView.setLayoutManager(linearLayoutManager);

            //set fonts
            AppCommon.applyRegularFontToTextView(this, activityLogTitle);

            AppCommon.applyBoldFontToTextView(this, noRecordText);

            clearAreaList();
            clearClientList();
            clearMerchantList();
            clearMasterLists();
            // The page counters are static on AppCommon, so values left from an earlier visit to
            // this screen are zeroed before the first draw.
            resetPaginationIndexes();
            // With alertItems empty, this draw hides the bottom bar and both arrows, shows the
            // no-record text and creates PageCountAdapter with 0 pages. onCreate hides the
            // no-record text again afterwards.
            updatePaginationView();

            getLegendCodeServerCall();

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Second step of the load chain. It fills AppCommon contactNames with the year strings,
     * attaches the month and year adapters, then starts getCityServerCall. A success answer with
     * no data list closes the progress dialog and ends the chain, so no cities are requested.
     */
    public void getYearServerCall() {
        try {

            String deviceIMEI = AppCommon.getInstance().readStringOrImei(EODMerchantActivity.this, "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(this);
            String JsonRequestBodyData = JsonRequestDataCreator.getInstance().buildEodYearRequest(
                    UserSession.getInstance().getUserName(getApplicationContext()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getApplicationContext()), deviceIMEI,
                    "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude()
                    , sessionId
            );
            if (JsonRequestBodyData == null) {
                showToast("Merchant GetYearServerCall request data is null.");
                return;
            }
            try {
                // The shared year list is cleared before the request, so the adapter built from it
                // later never mixes years from an earlier load.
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
                showProgressDialog(true, 7);
                String Road = getResources().getString(R.string.generic_road);
                String specificRoad = getResources().getString(R.string.specific_road);
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, JsonRequestBodyData);
                String contType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
                SafeRetrofitClient
                        .getInstance()
                        .getApi()
                        .getYearList(Road, signature, contType, accept, userAgent, JsonRequestBodyData)
                        .enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> response) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Merchant GetYearServerCall RESPONSE DATA -> " + response.body());
                                    if (response.body() != null) {
                                        Gson gson = new Gson();
                                        Type listType = new TypeToken<StringListResponse>() {
                                        }.getType();
                                        StringListResponse StringListResponse = gson.fromJson(response.body(), listType);
                                        if (StringListResponse != null) {
                                            String year;
                                            if (StringListResponse.getResponse().equalsIgnoreCase("success")) {
                                                if (StringListResponse.getData() != null) {
                                                    for (int a = 0; a < StringListResponse.getData().size(); a++) {
                                                        year = StringListResponse.getData().get(a);
                                                        AppCommon.getInstance().contactNames.add(year);
                                                    }
                                                    // The adapters are attached before the city request
                                                    // starts, so the spinner selections set month and
                                                    // year ids while the cities are still loading.
                                                    setYearAndMonthAdapter();
                                                    getCityServerCall();
                                                } else {
                                                    showProgressDialog(false, 8);
                                                    FileLogger.logToFileOnly(logTag, "Merchant GetYearServerCall data is null");
                                                }
                                                FileLogger.logToFileOnly(logTag, "Merchant GetYearServerCall m_EODYearList size : " + AppCommon.getInstance().contactNames.size());
                                            } else {
                                                showProgressDialog(false, 8);
                                                FileLogger.logToFileOnly(logTag, "Merchant GetYearServerCall error response "
                                                        + StringListResponse.getError() + " error desc : " + StringListResponse.getErrorDesc());
                                                showToast(StringListResponse.getErrorDesc());
                                                handleServerError(StringListResponse.getError(), 3, StringListResponse.getErrorDesc());
                                            }
                                        } else {
                                            FileLogger.logToFileOnly(logTag, "Merchant GetYearServerCall RESPONSE responseData is null");
                                            showProgressDialog(false, 8);
                                        }
                                    } else {
                                        showProgressDialog(false, 8);
                                        FileLogger.logToFileOnly(logTag, "Merchant GetYearServerCall RESPONSE responseData.body() is null");
                                    }
                                } catch (Exception e) {
                                    showProgressDialog(false, 8);
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly(logTag, "Merchant GetYearServerCall RESPONSE Exception DATA -> " + e.toString());
                                }
                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try {
                                    FileLogger.logToFileOnly(logTag, "Merchant GetYearServerCall RESPONSE Exception -> " + t.toString());
                                    if (t instanceof UnknownHostException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketTimeoutException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (t instanceof SocketException) {
                                        showToast("Please check your internet connection. ");
                                    } else if (ViewUtils.isRequestCancelled(t)) {
                                        FileLogger.logMessage("GetYearServerCall cancelled " + CertPinnedClient.useTimeout);
                                    } else {
                                        showToast("Unknown Error. Please Retry.");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    showProgressDialog(false, 9);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Opens the INFO dialog, which lists every legend color and name from contactItems in a
     * ListView. The info icon opens it only when legends exist. A second tap while it is open
     * returns at the builder guard, after the views have been inflated but before a new dialog is
     * created.
     */
    public void showInfoDialog() {
        try {
            LayoutInflater customDialogInflater = getLayoutInflater();
            View dialogView = customDialogInflater.inflate(R.layout.eod_info_dialogue, null);
            TextView absent = (TextView) dialogView.findViewById(R.id.absent);
            TextView noData = (TextView) dialogView.findViewById(R.id.nodata);
            TextView matched = (TextView) dialogView.findViewById(R.id.matched);
            TextView mismatched = (TextView) dialogView.findViewById(R.id.mismatched);
            TextView tltoConfirm = (TextView) dialogView.findViewById(R.id.tltoconfirm);
            TextView left = (TextView) dialogView.findViewById(R.id.left);
            TextView weekOff = (TextView) dialogView.findViewById(R.id.weekoff);
            Button cancelButton = (Button) dialogView.findViewById(R.id.buttoncancel);
            ListView legendList = (ListView) dialogView.findViewById(R.id.legendlist);

            //font
            AppCommon.applyRegularFontToTextView(this, absent);
            AppCommon.applyRegularFontToTextView(this, noData);
            AppCommon.applyRegularFontToTextView(this, matched);
            AppCommon.applyRegularFontToTextView(this, mismatched);
            AppCommon.applyRegularFontToTextView(this, tltoConfirm);
            AppCommon.applyRegularFontToTextView(this, left);
            AppCommon.applyRegularFontToTextView(this, weekOff);
            AppCommon.applyBoldFontToButton(this, cancelButton);

            // The guard comes after the fonts are applied, so a second call inflates a layout and
            // then discards it.
            if (infoDialogBuilder != null) {
                FileLogger.logToFileOnly("EODMerchant", "mInfoDialog is not null hence return");
                return;
            }
            infoDialogBuilder = new AlertDialog.Builder(EODMerchantActivity.this);
            View dialogHeaderView = customDialogInflater.inflate(R.layout.dialogheaderlayout, null);
            TextView headerText = (TextView) dialogHeaderView.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(this, headerText);
            headerText.setText("INFO");
            headerText.setTextSize(20);

            infoDialogBuilder.setCustomTitle(dialogHeaderView);
            infoDialogBuilder.setView(dialogView);
            infoDialogBuilder.setCancelable(false);
            final AlertDialog dialog = infoDialogBuilder.create();
            // Cancelling is turned off on both the builder and the dialog, so the cancel button is
            // the only way out, and it is also where the guard is cleared.
            dialog.setCancelable(false);
            dialog.show();

            // The adapter gets the shared contactItems list itself, so the rows show whatever that
            // list holds when the ListView draws.
            legendAdapter = new LegendAdapter(this, AppCommon.getInstance().contactItems);
            legendList.setAdapter(legendAdapter);

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The guard is cleared even when dismiss throws, so the dialog can always be
                    // opened again.
                    infoDialogBuilder = null;
                }
            });

            int dividerId = dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = dialog.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            // If anything above throws, the guard is cleared here, so a failed attempt does not
            // block later ones.
            infoDialogBuilder = null;
        }
    }

    /**
     * Acts only when status equals AppCommon.sessionExpiredStatus, ignoring case, and does nothing
     * for other statuses. It first calls AppCommon.forceCheckoutProcessOrder. If the user is not
     * checked in, it also calls logoutFromCheckin. In both cases it posts 37 on the EventBus and
     * finishes the activity. A null status throws on equalsIgnoreCase, and the catch leaves the
     * screen as it is.
     */
    public void handleServerError(String status, int flag, String errorDesc) {
        try {
            if (status.equalsIgnoreCase(AppCommon.sessionExpiredStatus)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(status, this, errorDesc, 61);

                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getApplicationContext())) {

                    FileLogger.logToFileOnly("shifttime", "CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                    eventBus.post(37);
                    finish();
                } else {
                    eventBus.post(37);
                    finish();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Turns a month name into a two-digit number by its position in monthNames, ignoring case. For
     * example, "March" is found at index 2, incremented to 3 and returned as "03", and "November"
     * at index 10 becomes "11". A name not in the array leaves the default "01".
     */
    public String getMonthId(String monthName) {
        String monthId = "01";
        try {
            for (int a = 0; a < monthNames.length; a++) {
                if (monthName.equalsIgnoreCase(monthNames[a])) {
                    // The loop variable is incremented inside the loop only to form the result.
                    // The break right after it keeps the changed value from affecting the
                    // iteration.
                    ++a;
                    if (a < 10) {
                        monthId = "0" + a;
                    } else {
                        monthId = "" + a;
                    }
                    break;
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return monthId;
    }

    /**
     * Sets all four static page counters to 0. Because they live on AppCommon, this also clears
     * state left by an earlier visit. A search then sets the next index to 1.
     */
    public void resetPaginationIndexes() {
        try {
            AppCommon.eodPageNextStartIndex = 0;
            AppCommon.eodPagePreviousStartIndex = 0;
            AppCommon.eodPageTotalCount = 0;
            AppCommon.eodPageDeltaCount = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a new ArrayAdapter over areaList using the mytextview row layout. Nothing is
     * attached when the list is empty or null.
     */
    public void setAreaAdapter() {
        try {
            if (areaList != null && areaList.size() > 0) {
                areaAdapter = new ArrayAdapter<String>(EODMerchantActivity.this, R.layout.mytextview, areaList);
                areaAutoComplete.setAdapter(areaAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets what the pagination controls show from the static counters. The bottom bar needs rows
     * and a total above 1. The next arrow shows while the current index is below the total, and
     * the previous arrow while it is above 1. For example, with total 3 on page 3, next hides
     * because 3 is not below 3, and previous shows because 3 is above 1.
     */
    public void updatePaginationView() {
        try {
            if (AppCommon.getInstance().alertItems != null && AppCommon.getInstance().alertItems.size() > 0) {
                FileLogger.logToFileOnly(logTag, "List is not null or empty hence show bottombar");

                if (AppCommon.eodPageTotalCount > 1) {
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

            // The arrow checks run whether or not rows arrived. With an empty result but counters
            // kept from an earlier page, the arrows follow those old counters while the bottom bar
            // stays hidden.
            if (AppCommon.eodPageNextStartIndex < AppCommon.eodPageTotalCount) {
                FileLogger.logToFileOnly(logTag, "mEODPaginationNextStartIndex is < Totalcount hence display");
                nextIcon.setVisibility(View.VISIBLE);
            } else {
                FileLogger.logToFileOnly(logTag, "mEODPaginationNextStartIndex is >= Totalcount hence display");
                nextIcon.setVisibility(View.GONE);
            }

            if (AppCommon.eodPageNextStartIndex > 1) {
                FileLogger.logToFileOnly(logTag, "mEODPaginationPreviousStartIndex is > 0 hence display");
                previousIcon.setVisibility(View.VISIBLE);
            } else {
                FileLogger.logToFileOnly(logTag, "mEODPaginationPreviousStartIndex is <= 0 hence Hide");
                previousIcon.setVisibility(View.GONE);
            }

            if (pageCountAdapter == null) {
                // The first call, made from initViews, creates the adapter with the current
                // totalPageCount. Later calls reuse it, so listeners on the strip stay attached.
                pageCountAdapter = new PageCountAdapter(totalPageCount);
                pageCountRecyclerView.setAdapter(pageCountAdapter);
            } else {
                pageCountAdapter.updatePageCount(totalPageCount);
                // scrollToPosition takes a zero-based position, while the index is a 1-based page
                // number. Index n scrolls to the item labelled n+1, which keeps the current page
                // and the one after it in view.
                pageCountRecyclerView.scrollToPosition(AppCommon.eodPageNextStartIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a new ArrayAdapter over cityList using the mytextview layout, only when the list
     * has entries.
     */
    public void setCityAdapter() {
        try {
            if (cityList != null && cityList.size() > 0) {
                cityAdapter = new ArrayAdapter<String>(EODMerchantActivity.this, R.layout.mytextview, cityList);
                cityAutoComplete.setAdapter(cityAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches a new ArrayAdapter over clientList in the same way, only when the list has entries.
     */
    public void setClientAdapter() {
        try {
            if (clientList != null && clientList.size() > 0) {
                clientAdapter = new ArrayAdapter<String>(EODMerchantActivity.this, R.layout.mytextview, clientList);
                clientAutoComplete.setAdapter(clientAdapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws the grid from alertItems. A new CalendarAdapter and layout manager are set on each
     * call, and the list is hidden when empty. Pagination is updated afterwards in either case, so
     * the arrows and the strip match the rows just drawn.
     */
    public void populateEodList() {
        try {
            if (AppCommon.getInstance().alertItems != null && AppCommon.getInstance().alertItems.size() > 0) {
                eodRecyclerView.setVisibility(View.VISIBLE);
                CalendarAdapter calendarAdapter = new CalendarAdapter(AppCommon.getInstance().alertItems);
                eodRecyclerView.setAdapter(calendarAdapter);
                eodRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            } else {
                eodRecyclerView.setVisibility(View.GONE);
            }

            updatePaginationView();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Colors one day cell with the first legend whose id matches legendId, ignoring case. With no
     * match, or with no legends loaded, the cell keeps the white background that onBindViewHolder
     * gave it just before. A color string that parseColor rejects throws, and the catch leaves
     * that cell white.
     */
    public void setLegendColor(String legendId, RelativeLayout backgroundLayout, TextView dayTextView) {
        try {
            if (AppCommon.getInstance().contactItems != null && AppCommon.getInstance().contactItems.size() > 0) {
                for (int a = 0; a < AppCommon.getInstance().contactItems.size(); a++) {
                    if (AppCommon.getInstance().contactItems.get(a).getId().equalsIgnoreCase(legendId)) {
                        backgroundLayout.setBackgroundColor(Color.parseColor(AppCommon.getInstance().contactItems.get(a).getColHex()));
                        break;
                    }
                }
            } else {
                FileLogger.logToFileOnly(logTag, "SetLegendColor m_LegendCodeList is null or empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the merchant row and attaches a new adapter when merchant names exist, and hides the
     * row otherwise. It is the only adapter setter that also controls its row's visibility.
     */
    public void setMerchantAdapter() {
        try {

            if (merchantList != null && merchantList.size() > 0) {
                merchantLayout.setVisibility(View.VISIBLE);
                merchantAdapter = new ArrayAdapter<String>(EODMerchantActivity.this, R.layout.mytextview, merchantList);
                merchantAutoComplete.setAdapter(merchantAdapter);
            } else {
                merchantLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Attaches every click, selection and text listener. onCreate calls it after initViews, but
     * before any network answer can arrive on the main thread, so the first adapter selections are
     * seen by these listeners.
     */
    public void setListeners() {
        try {
            refreshIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        FileLogger.logToFileOnly(logTag, "EODMerchant - refresh icon clicked..");
                        // Refresh runs the same checks as the search button and, like it, starts
                        // again from page 1 instead of reloading the current page.
                        searchMerchantData(2);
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
                        AppCommon.getInstance().hideSoftKeyboard(EODMerchantActivity.this);
                        // The dialog opens only when legends are loaded. Otherwise a toast says no
                        // data was found, so an empty legend list never opens an empty dialog.
                        if (AppCommon.getInstance().contactItems != null && AppCommon.getInstance().contactItems.size() > 0) {
                            showInfoDialog();
                        } else {
                            FileLogger.logToFileOnly(logTag, "m_InfoIcon on click m_LegendCodeList is null or empty");
                            showToast("Data not found");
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
                        // The profile logo acts as Back, so it goes through onBackPressed below:
                        // it clears the window flag, stores preference value 2 and runs the exit
                        // animation.
                        onBackPressed();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            monthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // Selection is read back as the displayed name and turned into a number.
                        // Choosing "April" stores the name "April" and the month id "04".
                        String selectedMonthName = monthSpinner.getSelectedItem().toString();
                        mSelectedMonthName = selectedMonthName;
                        mSelectedMonthId = getMonthId(selectedMonthName);
                        FileLogger.logToFileOnly(logTag, "mMonthSpinner on click mSelectedMonthId : " + mSelectedMonthId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            yearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The year id is whatever text the spinner shows, so the year strings from
                        // the server are sent back unchanged in the grid request.
                        mSelectedYearId = yearSpinner.getSelectedItem().toString();
                        FileLogger.logToFileOnly(logTag, "mYearSpinner on click mSelectedYearId : " + mSelectedYearId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // A city text that no longer equals the stored city name clears the city selection and
            // every level below, and hides the area, client and merchant rows.
            // AutoCompleteTextView replaces the text before it reports the item click, so a pick
            // from the dropdown first triggers this reset, and the click listener then stores the
            // new id and name.
            cityAutoComplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        String cityName = s.toString().trim();
                        if (mSelectedCityName != null && !mSelectedCityName.equals(cityName)) {
                            mSelectedCityId = "";
                            mSelectedCityName = "";
                            mSelectedAreaId = "";
                            mSelectedAreaName = "";
                            // Blanking the area field here also fires the area watcher, but the
                            // area name was already cleared one line above, so that watcher has
                            // nothing left to reset.
                            areaAutoComplete.setText("");
                            areaLayout.setVisibility(View.GONE);
                            mSelectedClientId = "";
                            mSelectedClientName = "";
                            clientAutoComplete.setText("");
                            clientLayout.setVisibility(View.GONE);
                            mSelectedMerchantId = "";
                            mSelectedMerchantName = "";
                            merchantAutoComplete.setText("");
                            merchantLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // The same rule for the area field. A change away from the stored area name clears the
            // area, client and merchant selections and hides the client and merchant rows, but
            // keeps the chosen city.
            areaAutoComplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        String areaName = s.toString().trim();
                        if (mSelectedAreaName != null && !mSelectedAreaName.equals(areaName)) {
                            mSelectedAreaId = "";
                            mSelectedAreaName = "";
                            mSelectedClientId = "";
                            mSelectedClientName = "";
                            clientAutoComplete.setText("");
                            clientLayout.setVisibility(View.GONE);
                            mSelectedMerchantId = "";
                            mSelectedMerchantName = "";
                            merchantAutoComplete.setText("");
                            merchantLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Editing the client field away from the stored client name drops the client and
            // merchant selection. If the merchant field still has text at that moment, the
            // merchants are reloaded for the city and area with an empty client id. The merchant
            // text is read before it is blanked below, so the check sees the old value.
            clientAutoComplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        String clientName = s.toString().trim();
                        if (mSelectedClientName != null && !mSelectedClientName.equals(clientName)) {
                            try {
                                FileLogger.logToFileOnly(logTag, "mClientAutoComplete OnTouchListener called ");
                                String merchantText = merchantAutoComplete.getText().toString();
                                if (!merchantText.isEmpty()) {
                                    FileLogger.logToFileOnly(logTag, "mClientAutoComplete onTextChanged called and mSelectedMerchantId is not empty");
                                    getMerchantListServerCall(mSelectedCityId, mSelectedAreaId, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            mSelectedClientId = "";
                            mSelectedClientName = "";
                            mSelectedMerchantId = "";
                            mSelectedMerchantName = "";
                            merchantAutoComplete.setText("");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // Editing the merchant field away from the stored merchant name drops only the
            // merchant id and name. No other level is affected and no request is made.
            merchantAutoComplete.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        String merchantName = s.toString().trim();
                        if (mSelectedMerchantName != null && !mSelectedMerchantName.equals(merchantName)) {
                            mSelectedMerchantId = "";
                            mSelectedMerchantName = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            // A city picked from the dropdown is looked up by name in formItems and its areas are
            // requested right away. If no entry matches, the ids stay empty and the area request
            // still goes out with an empty city id.
            cityAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        AppCommon.getInstance().hideSoftKeyboard(EODMerchantActivity.this);
                        try {
                            String cityName = parent.getItemAtPosition(position).toString();
                            mSelectedCityId = "";
                            mSelectedCityName = "";
                            for (int a = 0; a < AppCommon.getInstance().formItems.size(); a++) {
                                if (AppCommon.getInstance().formItems.get(a).getName().equalsIgnoreCase(cityName)) {
                                    mSelectedCityId = AppCommon.getInstance().formItems.get(a).getId();
                                    mSelectedCityName = AppCommon.getInstance().formItems.get(a).getName();
                                    // The area row becomes visible as soon as a matching city is
                                    // found, before the area list has loaded. getAreaServerCall
                                    // then fills its suggestions.
                                    areaLayout.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }
                            getAreaServerCall(mSelectedCityId);
                            FileLogger.logToFileOnly(logTag, "mCityAutoComplete on click mSelectedCityId : " + mSelectedCityId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            // A picked area is looked up in deliveryList. Clients are requested only when both the
            // city and the area resolved to non-empty ids, so an area picked without a matched
            // city makes no request.
            areaAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        AppCommon.getInstance().hideSoftKeyboard(EODMerchantActivity.this);
                        try {
                            String areaName = parent.getItemAtPosition(position).toString();
                            mSelectedAreaId = "";
                            mSelectedAreaName = "";
                            for (int a = 0; a < AppCommon.getInstance().deliveryList.size(); a++) {
                                if (AppCommon.getInstance().deliveryList.get(a).getName().equalsIgnoreCase(areaName)) {
                                    mSelectedAreaId = AppCommon.getInstance().deliveryList.get(a).getId();
                                    mSelectedAreaName = AppCommon.getInstance().deliveryList.get(a).getName();
                                    clientLayout.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }

                            if (mSelectedCityId != null && !mSelectedCityId.isEmpty() && mSelectedAreaId != null && !mSelectedAreaId.isEmpty()) {
                                getClientListServerCall(mSelectedCityId, mSelectedAreaId);
                            } else {
                                FileLogger.logToFileOnly(logTag, "mAreaAutoComplete on click mSelectedCityId or mSelectedAreaId is empty");
                            }
                            FileLogger.logToFileOnly(logTag, "mAreaAutoComplete on click mSelectedCityId : " + mSelectedCityId + ", mSelectedAreaId : " + mSelectedAreaId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            // A picked client is looked up in optionItems. Merchants are then reloaded for that
            // one client, but only when city, area and client ids are all non-empty.
            clientAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        AppCommon.getInstance().hideSoftKeyboard(EODMerchantActivity.this);
                        try {
                            String clientName = parent.getItemAtPosition(position).toString();
                            mSelectedClientId = "";
                            mSelectedClientName = "";
                            for (int a = 0; a < AppCommon.getInstance().optionItems.size(); a++) {
                                if (AppCommon.getInstance().optionItems.get(a).getName().equalsIgnoreCase(clientName)) {
                                    mSelectedClientId = AppCommon.getInstance().optionItems.get(a).getId();
                                    mSelectedClientName = AppCommon.getInstance().optionItems.get(a).getName();
                                    merchantLayout.setVisibility(View.VISIBLE);
                                    break;
                                }
                            }

                            if (mSelectedCityId != null && !mSelectedCityId.isEmpty()
                                    && mSelectedAreaId != null && !mSelectedAreaId.isEmpty()
                                    && mSelectedClientId != null && !mSelectedClientId.isEmpty()
                            ) {
                                getMerchantListServerCall(mSelectedCityId, mSelectedAreaId, mSelectedClientId);
                            } else {
                                FileLogger.logToFileOnly(logTag, "mClientAutoComplete on click mSelectedCityId or mSelectedAreaId or mSelectedClientId is empty");
                            }
                            FileLogger.logToFileOnly(logTag, "mClientAutoComplete on click mSelectedCityId : " + mSelectedCityId
                                    + ", mSelectedAreaId : " + mSelectedAreaId + " mSelectedClientId : " + mSelectedClientId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            // Picking a merchant only stores its merchant id and name. Nothing is sent until
            // search, refresh or a page control is used.
            merchantAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        AppCommon.getInstance().hideSoftKeyboard(EODMerchantActivity.this);
                        try {
                            String merchantName = parent.getItemAtPosition(position).toString();
                            mSelectedMerchantId = "";
                            mSelectedMerchantName = "";
                            for (int a = 0; a < AppCommon.getInstance().faqItems2.size(); a++) {
                                if (AppCommon.getInstance().faqItems2.get(a).getName().equalsIgnoreCase(merchantName)) {
                                    mSelectedMerchantId = AppCommon.getInstance().faqItems2.get(a).getMerchantId();
                                    mSelectedMerchantName = AppCommon.getInstance().faqItems2.get(a).getName();
                                    break;
                                }
                            }
                            FileLogger.logToFileOnly(logTag, "mMerchantAutoComplete on click mSelectedCityId : " + mSelectedCityId
                                    + ", mSelectedAreaId : " + mSelectedAreaId + " mSelectedClientId : " + mSelectedClientId
                                    + " mSelectedMerchantId : " + mSelectedMerchantId);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });

            // Next asks for the page after the current index but does not change the index, which
            // the response sets. For example, on page 2 it sends "3" and scrolls the strip to
            // position 3, the item labelled 4.
            nextIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        // Requests the page after the current one. The page index changes only
                        // when the server's answer sets it, as for a page number.
                        int nextPage = AppCommon.eodPageNextStartIndex + 1;
                        FileLogger.logToFileOnly(logTag, "on click mNextButton mEODPaginationNextStartIndex : " + nextPage);
                        serverCallForPagination("" + nextPage, 1);
                        pageCountRecyclerView.scrollToPosition(nextPage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Previous lowers the shared index before sending. If serverCallForPagination then
            // rejects the filter, no request is made and the lowered index stays until the next
            // response or search.
            previousIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        FileLogger.logToFileOnly(logTag, "on click mPreviousButton mEODPaginationPreviousStartIndex : " + AppCommon.eodPagePreviousStartIndex);
                        FileLogger.logToFileOnly(logTag, "on click mPreviousButton mEODPaginationNextStartIndex : " + AppCommon.eodPageNextStartIndex);
                        // The page index is decremented before the request. This button is
                        // visible only when the index is above 1.
                        AppCommon.eodPageNextStartIndex = AppCommon.eodPageNextStartIndex - 1;
                        // The lowered index is sent as a string. Going back from page 3 sends "2",
                        // and the strip scrolls to position 2, the item labelled 3.
                        serverCallForPagination("" + AppCommon.eodPageNextStartIndex, 2);
                        pageCountRecyclerView.scrollToPosition(AppCommon.eodPageNextStartIndex);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Search goes through the full validation in searchMerchantData with source 1.
            // ViewUtils.preventDoubleClick gets the button first.
            searchButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        searchMerchantData(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Builds the month adapter from monthNames and selects the current month. Calendar.MONTH is
     * zero-based like the array, so April, with value 3, selects "April". The year adapter is
     * built from contactNames only when it has entries. The spinner listeners then report the
     * initial selections and set the month and year ids.
     */
    public void setYearAndMonthAdapter() {
        try {
            monthAdapter = new ArrayAdapter<String>(EODMerchantActivity.this, R.layout.mytextview, monthNames);
            monthSpinner.setAdapter(monthAdapter);
            Calendar calendarM = Calendar.getInstance();
            int month = calendarM.get(Calendar.MONTH);
            FileLogger.logToFileOnly(logTag, "SetYearAndMonthAdapter month : " + month);
            monthSpinner.setSelection(month);

            if (AppCommon.getInstance().contactNames != null && AppCommon.getInstance().contactNames.size() > 0) {
                yearAdapter = new ArrayAdapter<String>(EODMerchantActivity.this, R.layout.mytextview, AppCommon.getInstance().contactNames);
                yearSpinner.setAdapter(yearAdapter);
            } else {
                FileLogger.logToFileOnly(logTag, "Merchant SetYearAndMonthAdapter m_EODYearList is null or empt");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * super.onBackPressed runs first. The activity then clears the touch-blocking flag, stores
     * isFtueMerchantOrderOn as 2, calls finish and sets the push-down exit animation. The try
     * keeps a failure in any of these from stopping the steps before it.
     */
    @Override
    public void onBackPressed() {
        try {
            super.onBackPressed();
            clearWindowFlags();
            AppCommon.getInstance().setFtueMerchantOrderOn(this, 2);
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The layout must be set before initViews, because initViews finds every view by id and starts
     * the network chain. setListeners comes last, and it runs before any callback can reach the
     * main thread.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eodmerchant);

        try {
            initViews();
            try {
                eventBus.register(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The "Page" preference is set to AppCommon.pageExecutiveDashboard and written with
            // apply. Other code can read this key, and that code is not in this document.
            preferences = PreferenceHelper.getPreferences(EODMerchantActivity.this);
            preferences.edit().putInt("Page", AppCommon.pageExecutiveDashboard).apply();
            preferences.edit().commit();
            FileLogger.logToFileOnly("page", "1 Executive dashboard => Page set to  " + AppCommon.pageExecutiveDashboard);

            // initViews showed the no-record text while drawing the empty pagination state. It is
            // hidden here so the screen opens blank until the first search answers.
            noRecordText.setVisibility(View.GONE);
            setupToolbar();
            setListeners();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * On every resume the touch-blocking flag is cleared unless isFtueMerchantOrderOn is 1. When
     * it is 1, the city response changes it to 2 and starts MasterDataTask.
     */
    @Override
    protected void onResume() {
        super.onResume();
        try {
            int onBkPrs = AppCommon.getInstance().readIntPref(this, "isFtueMerchantOrderOn", 0);
            if (onBkPrs != 1) {
                clearWindowFlags();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The EventBus is unregistered when the activity stops. It was registered in onCreate.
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
     * Holds the views of one grid row: the merchant name, the date and area line, and 42 day
     * cells. Each cell has a date label, an order count and a background layout. The 42 cells form
     * six groups of seven, enough for a month of 31 days that starts on the last of the seven
     * offsets, since the last index is 6 + 30 = 36.
     */
    public class CalendarViewHolder extends RecyclerView.ViewHolder {
        TextView nameView, dateAreaView, dateLabel1, dateLabel2, dateLabel3, dateLabel4, dateLabel5, dateLabel6, dateLabel7;
        TextView dateLabel8, dateLabel9, dateLabel10, dateLabel11, dateLabel12, dateLabel13, dateLabel14, dateLabel15,
                dateLabel16, dateLabel17, dateLabel18, dateLabel19, dateLabel20, dateLabel21, dateLabel22, dateLabel23,
                dateLabel24, dateLabel25, dateLabel26, dateLabel27, dateLabel28, dateLabel29, dateLabel30,
                dateLabel31, dateLabel32, dateLabel33, dateLabel34, dateLabel35, dateLabel36, dateLabel37, dateLabel38,
                dateLabel39, dateLabel40, dateLabel41, dateLabel42;
        TextView orderCount1, orderCount2, orderCount3, orderCount4, orderCount5, orderCount6, orderCount7;
        TextView orderCount8, orderCount9, orderCount10, orderCount11, orderCount12, orderCount13, orderCount14, orderCount15,
                orderCount16, orderCount17, orderCount18, orderCount19, orderCount20, orderCount21, orderCount22, orderCount23,
                orderCount24, orderCount25, orderCount26, orderCount27, orderCount28, orderCount29, orderCount30,
                orderCount31, orderCount32, orderCount33, orderCount34, orderCount35, orderCount36, orderCount37, orderCount38,
                orderCount39, orderCount40, orderCount41, orderCount42;
        RelativeLayout rowLayout1, rowLayout2, rowLayout3, rowLayout4, rowLayout5, rowLayout6, rowLayout7;
        RelativeLayout rowLayout8, rowLayout9, rowLayout10, rowLayout11, rowLayout12, rowLayout13, rowLayout14, rowLayout15,
                rowLayout16, rowLayout17, rowLayout18, rowLayout19, rowLayout20, rowLayout21, rowLayout22, rowLayout23,
                rowLayout24, rowLayout25, rowLayout26, rowLayout27, rowLayout28, rowLayout29, rowLayout30,
                rowLayout31, rowLayout32, rowLayout33, rowLayout34, rowLayout35, rowLayout36, rowLayout37, rowLayout38,
                rowLayout39, rowLayout40, rowLayout41, rowLayout42;
        LinearLayout lastLinearLayout;
        View lastView;


        /**
         * These three lists are filled in cell order, so index k in each refers to the same cell.
         * For example, dateLabel1, orderCount1 and rowLayout1 sit at index 0, and the 42nd cell of
         * each sits at index 41. onBindViewHolder depends on this alignment.
         */
        ArrayList<TextView> dateLabelsRow1 = new ArrayList<>();
        ArrayList<TextView> orderCountsRow = new ArrayList<>();
        ArrayList<RelativeLayout> rowBackgroundLayouts = new ArrayList<>();

        CalendarViewHolder(View itemView) {
            super(itemView);

            // The lists are created again in the constructor before filling, so each holder starts
            // with exactly 42 entries per list.
            dateLabelsRow1 = new ArrayList<>();
            orderCountsRow = new ArrayList<>();
            rowBackgroundLayouts = new ArrayList<>();

            nameView = (TextView) itemView.findViewById(R.id.name);
            dateAreaView = (TextView) itemView.findViewById(R.id.datearea);
            lastLinearLayout = (LinearLayout) itemView.findViewById(R.id.lastlinear);
            lastView = (View) itemView.findViewById(R.id.lastview);
            try {
                AppCommon.applyBoldFontToTextView(EODMerchantActivity.this, nameView);
                AppCommon.applyBoldFontToTextView(EODMerchantActivity.this, dateAreaView);
            } catch (Exception e) {
                e.printStackTrace();
            }

            dateLabel1 = (TextView) itemView.findViewById(R.id.date1);
            dateLabel2 = (TextView) itemView.findViewById(R.id.date2);
            dateLabel3 = (TextView) itemView.findViewById(R.id.date3);
            dateLabel4 = (TextView) itemView.findViewById(R.id.date4);
            dateLabel5 = (TextView) itemView.findViewById(R.id.date5);
            dateLabel6 = (TextView) itemView.findViewById(R.id.date6);
            dateLabel7 = (TextView) itemView.findViewById(R.id.date7);
            dateLabel8 = (TextView) itemView.findViewById(R.id.date8);
            dateLabel9 = (TextView) itemView.findViewById(R.id.date9);
            dateLabel10 = (TextView) itemView.findViewById(R.id.date10);
            dateLabel11 = (TextView) itemView.findViewById(R.id.date11);
            dateLabel12 = (TextView) itemView.findViewById(R.id.date12);
            dateLabel13 = (TextView) itemView.findViewById(R.id.date13);
            dateLabel14 = (TextView) itemView.findViewById(R.id.date14);
            dateLabel15 = (TextView) itemView.findViewById(R.id.date15);
            dateLabel16 = (TextView) itemView.findViewById(R.id.date16);
            dateLabel17 = (TextView) itemView.findViewById(R.id.date17);
            dateLabel18 = (TextView) itemView.findViewById(R.id.date18);
            dateLabel19 = (TextView) itemView.findViewById(R.id.date19);
            dateLabel20 = (TextView) itemView.findViewById(R.id.date20);
            dateLabel21 = (TextView) itemView.findViewById(R.id.date21);
            dateLabel22 = (TextView) itemView.findViewById(R.id.date22);
            dateLabel23 = (TextView) itemView.findViewById(R.id.date23);
            dateLabel24 = (TextView) itemView.findViewById(R.id.date24);
            dateLabel25 = (TextView) itemView.findViewById(R.id.date25);
            dateLabel26 = (TextView) itemView.findViewById(R.id.date26);
            dateLabel27 = (TextView) itemView.findViewById(R.id.date27);
            dateLabel28 = (TextView) itemView.findViewById(R.id.date28);
            dateLabel29 = (TextView) itemView.findViewById(R.id.date29);
            dateLabel30 = (TextView) itemView.findViewById(R.id.date30);
            dateLabel31 = (TextView) itemView.findViewById(R.id.date31);
            dateLabel32 = (TextView) itemView.findViewById(R.id.date32);
            dateLabel33 = (TextView) itemView.findViewById(R.id.date33);
            dateLabel34 = (TextView) itemView.findViewById(R.id.date34);
            dateLabel35 = (TextView) itemView.findViewById(R.id.date35);
            dateLabel36 = (TextView) itemView.findViewById(R.id.date36);
            dateLabel37 = (TextView) itemView.findViewById(R.id.date37);
            dateLabel38 = (TextView) itemView.findViewById(R.id.date38);
            dateLabel39 = (TextView) itemView.findViewById(R.id.date39);
            dateLabel40 = (TextView) itemView.findViewById(R.id.date40);
            dateLabel41 = (TextView) itemView.findViewById(R.id.date41);
            dateLabel42 = (TextView) itemView.findViewById(R.id.date42);

            dateLabelsRow1.add(dateLabel1);
            dateLabelsRow1.add(dateLabel2);
            dateLabelsRow1.add(dateLabel3);
            dateLabelsRow1.add(dateLabel4);
            dateLabelsRow1.add(dateLabel5);
            dateLabelsRow1.add(dateLabel6);
            dateLabelsRow1.add(dateLabel7);
            dateLabelsRow1.add(dateLabel8);
            dateLabelsRow1.add(dateLabel9);
            dateLabelsRow1.add(dateLabel10);
            dateLabelsRow1.add(dateLabel11);
            dateLabelsRow1.add(dateLabel12);
            dateLabelsRow1.add(dateLabel13);
            dateLabelsRow1.add(dateLabel14);
            dateLabelsRow1.add(dateLabel15);
            dateLabelsRow1.add(dateLabel16);
            dateLabelsRow1.add(dateLabel17);
            dateLabelsRow1.add(dateLabel18);
            dateLabelsRow1.add(dateLabel19);
            dateLabelsRow1.add(dateLabel20);
            dateLabelsRow1.add(dateLabel21);
            dateLabelsRow1.add(dateLabel22);
            dateLabelsRow1.add(dateLabel23);
            dateLabelsRow1.add(dateLabel24);
            dateLabelsRow1.add(dateLabel25);
            dateLabelsRow1.add(dateLabel26);
            dateLabelsRow1.add(dateLabel27);
            dateLabelsRow1.add(dateLabel28);
            dateLabelsRow1.add(dateLabel29);
            dateLabelsRow1.add(dateLabel30);
            dateLabelsRow1.add(dateLabel31);
            dateLabelsRow1.add(dateLabel32);
            dateLabelsRow1.add(dateLabel33);
            dateLabelsRow1.add(dateLabel34);
            dateLabelsRow1.add(dateLabel35);
            dateLabelsRow1.add(dateLabel36);
            dateLabelsRow1.add(dateLabel37);
            dateLabelsRow1.add(dateLabel38);
            dateLabelsRow1.add(dateLabel39);
            dateLabelsRow1.add(dateLabel40);
            dateLabelsRow1.add(dateLabel41);
            dateLabelsRow1.add(dateLabel42);

            // The size logs confirm that each list reached 42 entries. A missing id in the layout
            // would add null and make the reset loop in onBindViewHolder throw.
            FileLogger.logToFileOnly(logTag, "aDateTextArray size : " + dateLabelsRow1.size());

            orderCount1 = (TextView) itemView.findViewById(R.id.orderNo1);
            orderCount2 = (TextView) itemView.findViewById(R.id.orderNo2);
            orderCount3 = (TextView) itemView.findViewById(R.id.orderNo3);
            orderCount4 = (TextView) itemView.findViewById(R.id.orderNo4);
            orderCount5 = (TextView) itemView.findViewById(R.id.orderNo5);
            orderCount6 = (TextView) itemView.findViewById(R.id.orderNo6);
            orderCount7 = (TextView) itemView.findViewById(R.id.orderNo7);
            orderCount8 = (TextView) itemView.findViewById(R.id.orderNo8);
            orderCount9 = (TextView) itemView.findViewById(R.id.orderNo9);
            orderCount10 = (TextView) itemView.findViewById(R.id.orderNo10);
            orderCount11 = (TextView) itemView.findViewById(R.id.orderNo11);
            orderCount12 = (TextView) itemView.findViewById(R.id.orderNo12);
            orderCount13 = (TextView) itemView.findViewById(R.id.orderNo13);
            orderCount14 = (TextView) itemView.findViewById(R.id.orderNo14);
            orderCount15 = (TextView) itemView.findViewById(R.id.orderNo15);
            orderCount16 = (TextView) itemView.findViewById(R.id.orderNo16);
            orderCount17 = (TextView) itemView.findViewById(R.id.orderNo17);
            orderCount18 = (TextView) itemView.findViewById(R.id.orderNo18);
            orderCount19 = (TextView) itemView.findViewById(R.id.orderNo19);
            orderCount20 = (TextView) itemView.findViewById(R.id.orderNo20);
            orderCount21 = (TextView) itemView.findViewById(R.id.orderNo21);
            orderCount22 = (TextView) itemView.findViewById(R.id.orderNo22);
            orderCount23 = (TextView) itemView.findViewById(R.id.orderNo23);
            orderCount24 = (TextView) itemView.findViewById(R.id.orderNo24);
            orderCount25 = (TextView) itemView.findViewById(R.id.orderNo25);
            orderCount26 = (TextView) itemView.findViewById(R.id.orderNo26);
            orderCount27 = (TextView) itemView.findViewById(R.id.orderNo27);
            orderCount28 = (TextView) itemView.findViewById(R.id.orderNo28);
            orderCount29 = (TextView) itemView.findViewById(R.id.orderNo29);
            orderCount30 = (TextView) itemView.findViewById(R.id.orderNo30);
            orderCount31 = (TextView) itemView.findViewById(R.id.orderNo31);
            orderCount32 = (TextView) itemView.findViewById(R.id.orderNo32);
            orderCount33 = (TextView) itemView.findViewById(R.id.orderNo33);
            orderCount34 = (TextView) itemView.findViewById(R.id.orderNo34);
            orderCount35 = (TextView) itemView.findViewById(R.id.orderNo35);
            orderCount36 = (TextView) itemView.findViewById(R.id.orderNo36);
            orderCount37 = (TextView) itemView.findViewById(R.id.orderNo37);
            orderCount38 = (TextView) itemView.findViewById(R.id.orderNo38);
            orderCount39 = (TextView) itemView.findViewById(R.id.orderNo39);
            orderCount40 = (TextView) itemView.findViewById(R.id.orderNo40);
            orderCount41 = (TextView) itemView.findViewById(R.id.orderNo41);
            orderCount42 = (TextView) itemView.findViewById(R.id.orderNo42);

            orderCountsRow.add(orderCount1);
            orderCountsRow.add(orderCount2);
            orderCountsRow.add(orderCount3);
            orderCountsRow.add(orderCount4);
            orderCountsRow.add(orderCount5);
            orderCountsRow.add(orderCount6);
            orderCountsRow.add(orderCount7);
            orderCountsRow.add(orderCount8);
            orderCountsRow.add(orderCount9);
            orderCountsRow.add(orderCount10);
            orderCountsRow.add(orderCount11);
            orderCountsRow.add(orderCount12);
            orderCountsRow.add(orderCount13);
            orderCountsRow.add(orderCount14);
            orderCountsRow.add(orderCount15);
            orderCountsRow.add(orderCount16);
            orderCountsRow.add(orderCount17);
            orderCountsRow.add(orderCount18);
            orderCountsRow.add(orderCount19);
            orderCountsRow.add(orderCount20);
            orderCountsRow.add(orderCount21);
            orderCountsRow.add(orderCount22);
            orderCountsRow.add(orderCount23);
            orderCountsRow.add(orderCount24);
            orderCountsRow.add(orderCount25);
            orderCountsRow.add(orderCount26);
            orderCountsRow.add(orderCount27);
            orderCountsRow.add(orderCount28);
            orderCountsRow.add(orderCount29);
            orderCountsRow.add(orderCount30);
            orderCountsRow.add(orderCount31);
            orderCountsRow.add(orderCount32);
            orderCountsRow.add(orderCount33);
            orderCountsRow.add(orderCount34);
            orderCountsRow.add(orderCount35);
            orderCountsRow.add(orderCount36);
            orderCountsRow.add(orderCount37);
            orderCountsRow.add(orderCount38);
            orderCountsRow.add(orderCount39);
            orderCountsRow.add(orderCount40);
            orderCountsRow.add(orderCount41);
            orderCountsRow.add(orderCount42);

            FileLogger.logToFileOnly(logTag, "aOrderCountTextArray size : " + orderCountsRow.size());

            rowLayout1 = (RelativeLayout) itemView.findViewById(R.id.linear1);
            rowLayout2 = (RelativeLayout) itemView.findViewById(R.id.linear2);
            rowLayout3 = (RelativeLayout) itemView.findViewById(R.id.linear3);
            rowLayout4 = (RelativeLayout) itemView.findViewById(R.id.linear4);
            rowLayout5 = (RelativeLayout) itemView.findViewById(R.id.linear5);
            rowLayout6 = (RelativeLayout) itemView.findViewById(R.id.linear6);
            rowLayout7 = (RelativeLayout) itemView.findViewById(R.id.linear7);
            rowLayout8 = (RelativeLayout) itemView.findViewById(R.id.linear8);
            rowLayout9 = (RelativeLayout) itemView.findViewById(R.id.linear9);
            rowLayout10 = (RelativeLayout) itemView.findViewById(R.id.linear10);
            rowLayout11 = (RelativeLayout) itemView.findViewById(R.id.linear11);
            rowLayout12 = (RelativeLayout) itemView.findViewById(R.id.linear12);
            rowLayout13 = (RelativeLayout) itemView.findViewById(R.id.linear13);
            rowLayout14 = (RelativeLayout) itemView.findViewById(R.id.linear14);
            rowLayout15 = (RelativeLayout) itemView.findViewById(R.id.linear15);
            rowLayout16 = (RelativeLayout) itemView.findViewById(R.id.linear16);
            rowLayout17 = (RelativeLayout) itemView.findViewById(R.id.linear17);
            rowLayout18 = (RelativeLayout) itemView.findViewById(R.id.linear18);
            rowLayout19 = (RelativeLayout) itemView.findViewById(R.id.linear19);
            rowLayout20 = (RelativeLayout) itemView.findViewById(R.id.linear20);
            rowLayout21 = (RelativeLayout) itemView.findViewById(R.id.linear21);
            rowLayout22 = (RelativeLayout) itemView.findViewById(R.id.linear22);
            rowLayout23 = (RelativeLayout) itemView.findViewById(R.id.linear23);
            rowLayout24 = (RelativeLayout) itemView.findViewById(R.id.linear24);
            rowLayout25 = (RelativeLayout) itemView.findViewById(R.id.linear25);
            rowLayout26 = (RelativeLayout) itemView.findViewById(R.id.linear26);
            rowLayout27 = (RelativeLayout) itemView.findViewById(R.id.linear27);
            rowLayout28 = (RelativeLayout) itemView.findViewById(R.id.linear28);
            rowLayout29 = (RelativeLayout) itemView.findViewById(R.id.linear29);
            rowLayout30 = (RelativeLayout) itemView.findViewById(R.id.linear30);
            rowLayout31 = (RelativeLayout) itemView.findViewById(R.id.linear31);
            rowLayout32 = (RelativeLayout) itemView.findViewById(R.id.linear32);
            rowLayout33 = (RelativeLayout) itemView.findViewById(R.id.linear33);
            rowLayout34 = (RelativeLayout) itemView.findViewById(R.id.linear34);
            rowLayout35 = (RelativeLayout) itemView.findViewById(R.id.linear35);
            rowLayout36 = (RelativeLayout) itemView.findViewById(R.id.linear36);
            rowLayout37 = (RelativeLayout) itemView.findViewById(R.id.linear37);
            rowLayout38 = (RelativeLayout) itemView.findViewById(R.id.linear38);
            rowLayout39 = (RelativeLayout) itemView.findViewById(R.id.linear39);
            rowLayout40 = (RelativeLayout) itemView.findViewById(R.id.linear40);
            rowLayout41 = (RelativeLayout) itemView.findViewById(R.id.linear41);
            rowLayout42 = (RelativeLayout) itemView.findViewById(R.id.linear42);

            rowBackgroundLayouts.add(rowLayout1);
            rowBackgroundLayouts.add(rowLayout2);
            rowBackgroundLayouts.add(rowLayout3);
            rowBackgroundLayouts.add(rowLayout4);
            rowBackgroundLayouts.add(rowLayout5);
            rowBackgroundLayouts.add(rowLayout6);
            rowBackgroundLayouts.add(rowLayout7);
            rowBackgroundLayouts.add(rowLayout8);
            rowBackgroundLayouts.add(rowLayout9);
            rowBackgroundLayouts.add(rowLayout10);
            rowBackgroundLayouts.add(rowLayout11);
            rowBackgroundLayouts.add(rowLayout12);
            rowBackgroundLayouts.add(rowLayout13);
            rowBackgroundLayouts.add(rowLayout14);
            rowBackgroundLayouts.add(rowLayout15);
            rowBackgroundLayouts.add(rowLayout16);
            rowBackgroundLayouts.add(rowLayout17);
            rowBackgroundLayouts.add(rowLayout18);
            rowBackgroundLayouts.add(rowLayout19);
            rowBackgroundLayouts.add(rowLayout20);
            rowBackgroundLayouts.add(rowLayout21);
            rowBackgroundLayouts.add(rowLayout22);
            rowBackgroundLayouts.add(rowLayout23);
            rowBackgroundLayouts.add(rowLayout24);
            rowBackgroundLayouts.add(rowLayout25);
            rowBackgroundLayouts.add(rowLayout26);
            rowBackgroundLayouts.add(rowLayout27);
            rowBackgroundLayouts.add(rowLayout28);
            rowBackgroundLayouts.add(rowLayout29);
            rowBackgroundLayouts.add(rowLayout30);
            rowBackgroundLayouts.add(rowLayout31);
            rowBackgroundLayouts.add(rowLayout32);
            rowBackgroundLayouts.add(rowLayout33);
            rowBackgroundLayouts.add(rowLayout34);
            rowBackgroundLayouts.add(rowLayout35);
            rowBackgroundLayouts.add(rowLayout36);
            rowBackgroundLayouts.add(rowLayout37);
            rowBackgroundLayouts.add(rowLayout38);
            rowBackgroundLayouts.add(rowLayout39);
            rowBackgroundLayouts.add(rowLayout40);
            rowBackgroundLayouts.add(rowLayout41);
            rowBackgroundLayouts.add(rowLayout42);

            FileLogger.logToFileOnly(logTag, "aBackgroundArray size : " + rowBackgroundLayouts.size());

        }
    }

    /**
     * Binds one MerchantDailyData per row. It keeps the list it was given, which is AppCommon
     * alertItems itself, so clearing that list changes what the adapter reports. populateEodList
     * sets a new adapter after each load.
     */
    public class CalendarAdapter extends RecyclerView.Adapter<CalendarViewHolder> {

        private LayoutInflater inflater = null;
        private ArrayList<MerchantDailyData> calendarItems;

        public CalendarAdapter(ArrayList<MerchantDailyData> eodEntries) {
            this.calendarItems = eodEntries;
            inflater = (LayoutInflater) EODMerchantActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        @Override
        public CalendarViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.calender_view_layout, viewGroup, false);
            return new CalendarViewHolder(itemView);
        }

        /**
         * Resets all 42 cells, writes the name and the date line, then places each daily entry
         * into a cell chosen by the weekday of the first entry. Recycled holders would otherwise
         * keep cells from another merchant. Any exception, such as an index above 41, is caught
         * and ends the binding for the rest of that row.
         */
        @Override
        public void onBindViewHolder(CalendarViewHolder holder, int position) {
            try {
                // Every cell is blanked and set to white with black count text, so cells the new
                // data does not reach do not show values from a recycled row.
                for (int a = 0; a < 42; a++) {
                    holder.dateLabelsRow1.get(a).setText("");
                    holder.orderCountsRow.get(a).setText("");
                    holder.rowBackgroundLayouts.get(a).setBackgroundColor(Color.parseColor("#ffffff"));
                    holder.orderCountsRow.get(a).setTextColor(Color.parseColor("#000000"));
                }

                String mMerchantId = calendarItems.get(position).getMerchantId();
                String mMerchantName = calendarItems.get(position).getMerchantName();
                String mDate = calendarItems.get(position).getDate();
                String mArea = calendarItems.get(position).getArea();

                if (mMerchantName != null && !mMerchantName.isEmpty()) {
                    holder.nameView.setText(mMerchantName);
                }

                // With an area present, the line reads as the date followed by the area in
                // parentheses. Otherwise it shows only the date.
                if (mArea != null && !mArea.isEmpty()) {
                    holder.dateAreaView.setText(mDate + " (" + mArea + ")");
                } else {
                    holder.dateAreaView.setText(mDate);
                }

                DebugLog.log(logTag, " size GetDailyDataArray : " + calendarItems.get(position).getDailyOrders().size(), 3);
                // the weekday of the first entry decides the offset of every date cell
                String firstDay = "";
                for (int i = 0; i < calendarItems.get(position).getDailyOrders().size(); i++) {
                    String date = calendarItems.get(position).getDailyOrders().get(i).getDate();
                    calendarItems.get(position).getDailyOrders().get(i).getDay();
                    String orderCount = calendarItems.get(position).getDailyOrders().get(i).getOrderCount();
                    String legendId = calendarItems.get(position).getDailyOrders().get(i).getLegendId();

                    // The first entry's day code is read once and trimmed. The same offset is then
                    // used for every later entry in the row.
                    if (i == 0) {
                        firstDay = calendarItems.get(position).getDailyOrders().get(0).getDay().trim();
                    }
                    // Each day code adds a fixed offset to the cell index: Mo 0, Tu 1, We 2, Th 3,
                    // Fr 4, Sa 5, Su 6. For example, with a first day of "We", entry 0 goes to
                    // cell 2, and 31 entries fill cells 2 to 32.
                    if (firstDay.equalsIgnoreCase("Mo")) {

                        holder.dateLabelsRow1.get(i).setText(date);
                        holder.orderCountsRow.get(i).setText(orderCount);
                        // A null legend id leaves the white background from the reset. The id "99"
                        // is set to the same white explicitly, and any other id is looked up in
                        // the legend colors.
                        if (legendId != null) {
                            if (legendId.equalsIgnoreCase("99")) {
                                holder.rowBackgroundLayouts.get(i).setBackgroundColor(Color.parseColor("#ffffff"));
                            } else {
                                setLegendColor(legendId, holder.rowBackgroundLayouts.get(i), holder.orderCountsRow.get(i));
                            }
                        }
                        // For the first four offsets, the lastlinear layout and the lastview view
                        // are both hidden.
                        holder.lastLinearLayout.setVisibility(View.GONE);
                        holder.lastView.setVisibility(View.GONE);
                    } else if (firstDay.equalsIgnoreCase("Tu")) {

                        holder.dateLabelsRow1.get(i + 1).setText(date);
                        holder.orderCountsRow.get(i + 1).setText(orderCount);
                        if (legendId != null) {
                            if (legendId.equalsIgnoreCase("99")) {
                                holder.rowBackgroundLayouts.get(i + 1).setBackgroundColor(Color.parseColor("#ffffff"));
                            } else {
                                setLegendColor(legendId, holder.rowBackgroundLayouts.get(i + 1), holder.orderCountsRow.get(i + 1));
                            }
                        }
                        holder.lastLinearLayout.setVisibility(View.GONE);
                        holder.lastView.setVisibility(View.GONE);
                    } else if (firstDay.equalsIgnoreCase("We")) {

                        holder.dateLabelsRow1.get(i + 2).setText(date);
                        holder.orderCountsRow.get(i + 2).setText(orderCount);
                        if (legendId != null) {
                            if (legendId.equalsIgnoreCase("99")) {
                                holder.rowBackgroundLayouts.get(i + 2).setBackgroundColor(Color.parseColor("#ffffff"));
                            } else {
                                setLegendColor(legendId, holder.rowBackgroundLayouts.get(i + 2), holder.orderCountsRow.get(i + 2));
                            }
                        }
                        holder.lastLinearLayout.setVisibility(View.GONE);
                        holder.lastView.setVisibility(View.GONE);
                    } else if (firstDay.equalsIgnoreCase("Th")) {

                        holder.dateLabelsRow1.get(i + 3).setText(date);
                        holder.orderCountsRow.get(i + 3).setText(orderCount);
                        if (legendId != null) {
                            if (legendId.equalsIgnoreCase("99")) {
                                holder.rowBackgroundLayouts.get(i + 3).setBackgroundColor(Color.parseColor("#ffffff"));
                            } else {
                                setLegendColor(legendId, holder.rowBackgroundLayouts.get(i + 3), holder.orderCountsRow.get(i + 3));
                            }
                        }
                        holder.lastLinearLayout.setVisibility(View.GONE);
                        holder.lastView.setVisibility(View.GONE);
                    } else if (firstDay.equalsIgnoreCase("Fr")) {

                        holder.dateLabelsRow1.get(i + 4).setText(date);
                        holder.orderCountsRow.get(i + 4).setText(orderCount);
                        if (legendId != null) {
                            if (legendId.equalsIgnoreCase("99")) {
                                holder.rowBackgroundLayouts.get(i + 4).setBackgroundColor(Color.parseColor("#ffffff"));
                            } else {
                                setLegendColor(legendId, holder.rowBackgroundLayouts.get(i + 4), holder.orderCountsRow.get(i + 4));
                            }
                        }
                        // For Fr, Sa and Su the lastlinear layout is shown and the lastview view
                        // is still hidden. These three offsets are the ones where a 31-day month
                        // reaches cell 35 or beyond.
                        holder.lastLinearLayout.setVisibility(View.VISIBLE);
                        holder.lastView.setVisibility(View.GONE);
                    } else if (firstDay.equalsIgnoreCase("Sa")) {

                        holder.dateLabelsRow1.get(i + 5).setText(date);
                        holder.orderCountsRow.get(i + 5).setText(orderCount);
                        if (legendId != null) {
                            if (legendId.equalsIgnoreCase("99")) {
                                holder.rowBackgroundLayouts.get(i + 5).setBackgroundColor(Color.parseColor("#ffffff"));
                            } else {
                                setLegendColor(legendId, holder.rowBackgroundLayouts.get(i + 5), holder.orderCountsRow.get(i + 5));
                            }
                        }
                        holder.lastLinearLayout.setVisibility(View.VISIBLE);
                        holder.lastView.setVisibility(View.GONE);
                    } else if (firstDay.equalsIgnoreCase("Su")) {

                        holder.dateLabelsRow1.get(i + 6).setText(date);
                        holder.orderCountsRow.get(i + 6).setText(orderCount);
                        if (legendId != null) {
                            if (legendId.equalsIgnoreCase("99")) {
                                holder.rowBackgroundLayouts.get(i + 6).setBackgroundColor(Color.parseColor("#ffffff"));
                            } else {
                                setLegendColor(legendId, holder.rowBackgroundLayouts.get(i + 6), holder.orderCountsRow.get(i + 6));
                            }
                        }
                        holder.lastLinearLayout.setVisibility(View.VISIBLE);
                        holder.lastView.setVisibility(View.GONE);
                    } else {
                        holder.rowBackgroundLayouts.get(i).setBackgroundColor(Color.WHITE);
                    }
                }

            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

        /**
         * One grid row per MerchantDailyData in the list the adapter was created with.
         */
        @Override
        public int getItemCount() {
            return calendarItems.size();
        }
    }

    /**
     * Feeds the INFO dialog's ListView with one row per ColorItem, showing a color swatch and its
     * name. It reads the list reference it was given, AppCommon contactItems, at each call.
     */
    class LegendAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<ColorItem> legendItems = new ArrayList<>();

        public LegendAdapter(Context context, ArrayList<ColorItem> colorItems) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.legendItems = colorItems;
        }

        @Override
        public int getCount() {
            // A null list is replaced with an empty one and the count is 0, so the ListView shows
            // no rows instead of throwing.
            if (legendItems != null) {
                return legendItems.size();
            } else {
                legendItems = new ArrayList<>();
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // With a null list this returns the boxed integer 0 instead of a ColorItem.
            if (legendItems != null) {
                return legendItems.get(position);
            } else {
                return 0;
            }
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            LegendViewHolder holder;

            try {
                // A recycled row is reused only when it carries a LegendViewHolder tag. Otherwise
                // a new row is inflated and tagged, so the findViewById calls run once per row
                // view.
                if (view == null || view.getTag() == null) {
                    view = inflater.inflate(R.layout.legend_itemlist, viewGroup, false);
                    holder = new LegendViewHolder(view);
                    view.setTag(holder);
                } else {
                    holder = (LegendViewHolder) view.getTag();
                }
                // parseColor throws on text it cannot read. The catch returns the row with
                // whatever swatch and name it held before, which for a recycled row are another
                // legend's values.
                holder.legendCodeView.setBackgroundColor(Color.parseColor(legendItems.get(i).getColHex()));
                holder.legendNameView.setText(legendItems.get(i).getName());
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            return view;
        }

        /**
         * Caches the swatch and name views of one legend row so getView does not look them up on
         * every bind.
         */
        private class LegendViewHolder {
            TextView legendCodeView;
            TextView legendNameView;

            public LegendViewHolder(View view) {
                this.legendCodeView = (TextView) view.findViewById(R.id.legendcode);
                this.legendNameView = (TextView) view.findViewById(R.id.legendname);
            }
        }
    }

    /**
     * Runs AppCommon.setFtueStatusServerCall with the value 2 on a background thread, then checks
     * the returned status on the main thread. An expired session goes to handleServerError. A null
     * status throws on equalsIgnoreCase and is caught, so nothing happens.
     */
    class MasterDataTask extends AsyncTask<Void, Void, Void> {
        String sessionStatus;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                sessionStatus = AppCommon.getInstance().setFtueStatusServerCall(EODMerchantActivity.this, 2);

            } catch (Exception exception) {
                exception.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                if (sessionStatus.equalsIgnoreCase(AppCommon.sessionExpiredStatus)) {
                    handleServerError(sessionStatus, 10, getString(R.string.session_expired));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows one numbered button per page, labelled 1 to pageCount. It highlights the number equal
     * to AppCommon eodPageNextStartIndex and requests a page when a number is tapped.
     */
    public class PageCountAdapter extends RecyclerView.Adapter<PageCountViewHolder> {
        private LayoutInflater inflater = null;
        int pageCount;

        public PageCountAdapter(int pageCount) {
            this.pageCount = pageCount;
            inflater = (LayoutInflater) EODMerchantActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Replaces the count and redraws every item, which also moves the highlight to the current
         * index.
         */
        public void updatePageCount(int pageCount) {
            this.pageCount = pageCount;
            notifyDataSetChanged();
        }

        @Override
        public PageCountViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View itemView = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.eod_pagecout_listitem, viewGroup, false);
            return new PageCountViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PageCountViewHolder holder, final int position) {
            // Position p shows page p+1, so it is drawn in black when the current index equals p+1
            // and in the other color otherwise. For example, index 3 highlights position 2.
            if (AppCommon.eodPageNextStartIndex == (position + 1)) {
                holder.pageNumberView.setTextColor(Color.parseColor("#000000"));
            } else {
                holder.pageNumberView.setTextColor(Color.parseColor("#a39c9c"));
            }

            holder.pageNumberView.setText("" + (position + 1));

            holder.pageNumberView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        // The tapped button's own label is sent as the start index, so tapping "4"
                        // asks for page "4". The current index is not changed before the request.
                        String pageStartIndex = holder.pageNumberView.getText().toString();
                        serverCallForPagination(pageStartIndex, 3);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        /**
         * The count is the value given at creation or by updatePageCount, which is the server's
         * total record count.
         */
        @Override
        public int getItemCount() {
            return pageCount;
        }
    }

    /**
     * Holds the single TextView that shows one page number.
     */
    public class PageCountViewHolder extends RecyclerView.ViewHolder {
        TextView pageNumberView;

        PageCountViewHolder(View itemView) {
            super(itemView);

            pageNumberView = (TextView) itemView.findViewById(R.id.pagecount);
        }
    }
}
