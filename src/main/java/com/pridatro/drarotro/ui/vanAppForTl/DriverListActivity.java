/*
 * Shows a paged, searchable list of drivers. The list is fetched from a signed request, and each
 * driver row offers assign-trip and check-out actions. loadDriverList builds a JSON request from
 * session, device and location data plus IDs read from stored JSON. It signs the request, enqueues
 * it, and on success appends the page to driverList, which the adapter shares by reference.
 * Scrolling to the last row adds a null placeholder, which the adapter draws as a loading row, and
 * requests the next page; the response removes the placeholder. Every refresh path runs
 * resetPaging, then loadDriverList, then nulls driverList, so the reply rebuilds the list from
 * page 1 while stale replies are dropped.
 */
package com.pridatro.drarotro.ui.vanAppForTl;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.VanDriverEntry;
import com.pridatro.drarotro.R;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.device.UserSession;
import app.trip.dialogs.TripDialogListener;
import app.data.driver.DriverInfo;
import app.data.driver.DriverListResponse;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import preference.PreferenceHelper;
import app.request.JsonRequestDataCreator;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverListActivity extends BaseActivity implements View.OnClickListener,
        TripDialogListener {

    private static final String TAG = DriverListActivity.class.getSimpleName();
    private Button checkInButton;
    private ImageView profileLogo;
    private EditText searchText;
    private RecyclerView recyclerView;
    private TextView noResultText, pageCountText;
    private ImageView refreshButton;
    private DriverListAdapter adapter;
    private SharedPreferences prefs;
    private ArrayList<DriverInfo> driverList;
    /**
     * Guards against overlapping requests. It is set before a request is enqueued and cleared by
     * the callback, by any error path, or by resetPaging.
     */
    boolean isLoading = false;
    private boolean isFirstLoad = true;
    /**
     * Page number to request next. The response handler increments it only after a successful
     * page, so after page 1 arrives it holds 2.
     */
    private int currentPage = 1;
    /**
     * Total page count reported by the server. It stays -1 until the first successful reply, which
     * keeps the scroll listener from paging before then.
     */
    private int totalPages = -1;
    /**
     * Holds the single null placeholder added while a next page loads, so the response can remove
     * it from driverList.
     */
    private ArrayList<DriverInfo> pendingLoadMoreItems;
    /**
     * Incremented by resetPaging. Each request captures the value at send time and its callbacks
     * return early if it has changed, so a reply to a request made before a refresh cannot append
     * to the new list.
     */
    private int loadGeneration = 0;

    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the activity is started. It is launched from onProceedAnyway, and an OK result reloads the
     * list from page 1.
     */
    ActivityResultLauncher<Intent> barcodeScanLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        try {
                            resetPaging();
                            loadDriverList();
                            if (driverList != null) {
                                driverList = null;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });


    /**
     * Launched by the check-in button; an OK result from the check-in screen reloads the list from
     * page 1.
     */
    ActivityResultLauncher<Intent> checkInLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        try {
                            resetPaging();
                            loadDriverList();
                            if (driverList != null) {
                                driverList = null;
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_list);
        getWindow().setBackgroundDrawableResource(R.color.darkgrey);
        try {
            // Order matters: views must be bound before listeners, adapter and scroll listener use
            // them, and prefs must be set before loadDriverList reads stored IDs.
            bindViews();
            setupClickListeners();
            setupAdapter();
            setupSearch();
            setupPagination();
            initPreferences();
            loadDriverList();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void loadDriverList() {
        try {


            // Only the first page shows the blocking progress dialog; later pages show the
            // placeholder row added by the scroll listener instead.
            if (currentPage < 2)
                setProgressDialogVisible(true);

            if (isLoading) {
                FileLogger.logToFileOnly(TAG, "callGetDriverListApi  -> " + isLoading);
                return;
            }
            Gson gson = new Gson();
            Type type = new TypeToken<List<VanDriverEntry>>() {
            }.getType();
            // Reads a stored JSON array of VanDriverEntry and sends their IDs with the request. If
            // nothing parses, for example when the key is absent, the list stays empty.
            List<VanDriverEntry> myModelsFromJson = gson.fromJson(prefs.getString("KEY_HOTS_POT", ""), type);
            ArrayList<String> listIDs = new ArrayList<>();
            if (myModelsFromJson != null) {
                for (VanDriverEntry myModel : myModelsFromJson) {
                    listIDs.add(myModel.getId());
                }
            }

            // Set before the request is built and sent, so a scroll event arriving meanwhile fails
            // the !isLoading check and does not start a second page load.
            isLoading = true;
            String jsonString = JsonRequestDataCreator.getInstance().buildVanDriverListRequest(
                    UserSession.getInstance().getSessionToken(this),
                    AppCommon.getInstance().getDeviceId(this),
                    "" + AppCommon.getInstance().getUserId(),
                    AppCommon.getInstance().getPreference(getApplicationContext(), "DeviceIMEI", "NONE"),
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(), currentPage, listIDs);

            // A null request body means nothing is sent, so the flag and dialog are reset here to
            // leave the screen ready for another attempt.
            if (jsonString == null) {
                isLoading = false;
                setProgressDialogVisible(false);
                FileLogger.logToFileOnly(TAG, "Get DriverListApi request is null hence return");
                return;
            }

            String pathSegmentsOne = getResources().getString(R.string.generic_road);

            String pathSegmentsTwo = getResources().getString(R.string.specific_road);

            // Computes a hex HMAC-SHA256 from the second resource string and the JSON body; it is
            // sent with the request as its auth value.
            String authData = HmacSigner.getInstance().hmacSha256Hex(pathSegmentsTwo, jsonString);

            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            // Example: page 3 is pending with generation 0, and the user taps refresh, which bumps
            // loadGeneration to 1. When the page-3 reply arrives, its captured 0 no longer
            // matches, so it is ignored instead of being appended to the fresh page-1 list.
            final int requestGeneration = loadGeneration;
            CertPinnedClient
                    .getTimeoutInstance()
                    .getApi()
                    .getDriverList(pathSegmentsOne,
                            authData,
                            contentType,
                            accept,
                            userAgent,
                            jsonString)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                // A stale callback returns without touching isLoading or the
                                // dialog; resetPaging already cleared the flag for the newer
                                // request.
                                if (requestGeneration != loadGeneration) {
                                    return;
                                }

                                setProgressDialogVisible(false);

                                String jsonData = response.body();

                                FileLogger.logToFileOnly(TAG, "GetDriverListApi RESPONSE DATA -> " + jsonData);

                                if (jsonData != null) {

                                    try {
                                        // Cleared as soon as a body exists, so even a parse
                                        // failure or a non-success response leaves paging able to
                                        // retry.
                                        isLoading = false;
                                        Type collectionType = new TypeToken<DriverListResponse>() {
                                        }.getType();
                                        DriverListResponse listResponse = new Gson().fromJson(jsonData, collectionType);

                                        if (listResponse != null) {
                                            if (listResponse.getResponse().equals("success")) {
                                                // removeAll drops every null placeholder from the
                                                // shared list. After removal, size() equals the
                                                // placeholder's old index: with 20 drivers plus the
                                                // placeholder at index 20, the size becomes 20, and
                                                // row 20 is reported removed.
                                                if (pendingLoadMoreItems != null && (driverList != null && driverList.size() > 0)) {
                                                    driverList.removeAll(pendingLoadMoreItems);
                                                    adapter.notifyItemRemoved(driverList.size());
                                                }

                                                // Shows the page just received before the counter
                                                // advances. For example, with currentPage 1 and a
                                                // total of 5 the label reads "1 / 5 pages", and
                                                // currentPage then becomes 2.
                                                pageCountText.setText(String.valueOf(currentPage) + " / " + listResponse.getTotalPageCount() + " " + "pages");
                                                currentPage++;
                                                totalPages = listResponse.getTotalPageCount();

                                                //Get all driver list
                                                if (driverList == null) {
                                                    driverList = new ArrayList<>();
                                                }
                                                driverList.addAll(listResponse.getDriverList());
                                                // The adapter keeps this same list object, so the
                                                // placeholder the scroll listener later adds to
                                                // driverList shows up in the adapter without another
                                                // setItems call.
                                                adapter.setItems(driverList);

                                                if (driverList.size() > 0) {
                                                    noResultText.setVisibility(View.GONE);
                                                } else
                                                    noResultText.setVisibility(View.VISIBLE);

                                            } else {
                                                showShortToast(listResponse.getErrorDescription());
                                            }
                                        }
                                    } catch (Exception ex) {
                                        FileLogger.logToFileOnly(TAG, "getDriverList exception : " + ex.toString());
                                        ex.printStackTrace();
                                    }

                                } else {
                                    // Retrofit gives a null body for non-success HTTP replies, so
                                    // this branch also covers server errors; only the flag is
                                    // reset because the dialog was already hidden above.
                                    isLoading = false;
                                    showShortToast("Response is null, please retry !!");
                                }

                            } catch (Exception e) {
                                FileLogger.logToFileOnly(TAG, "getDriverList exception : " + e.toString());
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                if (requestGeneration != loadGeneration) {
                                    return;
                                }
                                setProgressDialogVisible(false);
                                isLoading = false;
                                FileLogger.logToFileOnly(TAG, "GetDriverListApi RESPONSE Exception -> " + t.toString());

                                // Passes the network failure to onVendorDataError after the dialog
                                // and loading flag are reset.
                                onVendorDataError(t);
                            } catch (Exception exceptionTwo) {
                                exceptionTwo.printStackTrace();
                            }
                        }
                    });

        } catch (Exception e) {
            setProgressDialogVisible(false);
            isLoading = false;
            e.printStackTrace();
        }
    }

    private void setupSearch() {
        try {
            searchText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    //after the change calling the method and passing the search input
                    filterDrivers(s.toString());
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new list of drivers whose vehicle number contains the text and gives it to the
     * adapter, leaving driverList itself unchanged. Empty text matches every driver.
     */
    private void filterDrivers(String text) {

        try {
            if (driverList != null) {
                //creating a new array list to filter our data.
                ArrayList<DriverInfo> filteredlist = new ArrayList<>();

                for (DriverInfo item : driverList) {
                    // Pattern.quote makes the input match literally and CASE_INSENSITIVE ignores
                    // case, so "ka01" finds "KA01AB1234" and a typed "." matches only a dot.
                    Pattern p = Pattern.compile(Pattern.quote(text), Pattern.CASE_INSENSITIVE);
                    Matcher m = p.matcher(item.getVehicleNumber());
                    if (m.find()) {
                        filteredlist.add(item);
                    }
                }
                adapter.setItems(filteredlist);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPreferences() {
        try {
            prefs = PreferenceHelper.getPreferences(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void bindViews() {
        try {
            checkInButton = findViewById(R.id.btn_check_in_rider);
            profileLogo = findViewById(R.id.profilelogo);
            recyclerView = findViewById(R.id.recycler_view);
            searchText = findViewById(R.id.searchText);
            noResultText = findViewById(R.id.txt_view_no_text_found);
            pageCountText = findViewById(R.id.txt_view_current_vs_total);
            refreshButton = findViewById(R.id.iv_refresh);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void navigateToCheckInDetails() {
        try {
            final Intent intent = new Intent(this, CheckInDetailsActivity.class);
            // CLEAR_TOP is added to the intent; the screen is started through checkInLauncher so
            // that an OK result reloads this list.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            checkInLauncher.launch(intent);
            overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Click navigateToDriverListScreen Exception : " + e.toString());
        }
    }

    /**
     * resetPaging must run first: it clears isLoading and bumps the generation, so loadDriverList
     * is not blocked by, and not overwritten by, a request still in flight.
     */
    private void refreshList() {
        try {
            resetPaging();
            loadDriverList();
            // Safe to null after enqueueing because the callback runs later on the main thread; it
            // then finds driverList null and starts a fresh list.
            if (driverList != null) {
                driverList = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void resetPaging() {
        try {
            currentPage = 1;
            totalPages = -1;
            // Invalidates every request already in flight; their callbacks compare against this
            // counter and return early.
            loadGeneration++;
            isLoading = false;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupAdapter() {
        try {
            // The adapter starts with no items and shows an empty list until the first page calls
            // setItems; this activity is passed as its TripDialogListener.
            adapter = new DriverListAdapter(this, getSupportFragmentManager(),
                    null, this);
            recyclerView.setAdapter(adapter);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupClickListeners() {
        try {
            checkInButton.setOnClickListener(this);
            profileLogo.setOnClickListener(this);
            refreshButton.setOnClickListener(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void setupPagination() {
        try {
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    try {
                        int adapterItemCount = currentPage;
                        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
                        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

                        boolean enablePaging = false;
                        // load the next page once the last item is visible while scrolling down
                        if (dy > 0 && !enablePaging && adapterItemCount > 0 && driverList.size() - 1 == lastVisiblePosition
                                && currentPage <= totalPages && !isLoading) {
                            // The null entry is drawn by the adapter as a load-more row and
                            // removed again when the next page arrives.
                            pendingLoadMoreItems = new ArrayList<>();
                            pendingLoadMoreItems.add(null);
                            driverList.addAll(pendingLoadMoreItems);
                            adapter.notifyItemInserted(driverList.size() - 1);
                            loadDriverList();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Override
    public void onCloseTrip() {

    }

    @Override
    public void onProceedAnyway(String mobileNumber) {
        try {
            final Intent intent = new Intent(this, BarcodeScannerActivity.class);
            final Bundle bundle = new Bundle();

            bundle.putString("VAN_DRIVER_MOBILE_NUMBER", mobileNumber);
            intent.putExtras(bundle);
            barcodeScanLauncher.launch(intent);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onCheckoutComplete() {
        try {
            resetPaging();
            loadDriverList();
            if (driverList != null) {
                driverList = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();
        if (id == R.id.btn_check_in_rider) {
            navigateToCheckInDetails();
        } else if (id == R.id.profilelogo) {
            // The profile logo acts as a back button and closes this screen.
            finish();
        } else if (id == R.id.iv_refresh) {
            // Clearing the search first makes the watcher reset the adapter to the full list
            // before the reload.
            searchText.setText("");
            refreshList();
        }
    }

    @Override
    public void onCancel() {

    }
}
