/*
 * Shows one server-side page of trips as rows, lets the user give an unassigned trip to a rider,
 * search trips by number, filter the shown rows, and open a trip's locations or edit and create
 * screens through the host activity. Each of the six server calls builds a JSON body with
 * JsonRequestDataCreator, signs it with an HMAC over an endpoint string and that body, sends it
 * with Retrofit and reads the reply with Gson, holding one shared progress dialog open meanwhile.
 * Replies are copied into lists held by the AppCommon singleton and into this fragment's
 * riderList, then into the adapters. The host must implement FragmentListener before attaching.
 * onCreateView binds the views first and then loads riders, and the rider call's callback goes on
 * to load trips.
 */
package app.jaltaza;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.R;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.request.JsonRequestDataCreator;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.device.UserSession;
import dispatch.BillLocation;
import dispatch.BillLocationListResponse;
import dispatch.RiderDetailsResponse;
import dispatch.RiderListPayloadResponse;
import dispatch.TripDetailsPageResponse;
import dispatch.TripResponse;
import errors.ViewUtils;
import model.IncomingOrder;
import model.MapMarker;
import triplist.PaginationConstants;
import model.RiderItem;
import tooltip.TooltipPopup;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The host activity is the only navigation target, reached through fragmentListener; data is split
 * between fields here (riderList, pageToken, tripAdapter) and AppCommon lists that the callbacks
 * clear and refill in place.
 */
public class TripListFragment extends Fragment {
    /**
     * Set in onAttach from the host activity and set to null in onDetach; used to open the trip
     * edit or create screen and the locations screen.
     */
    private FragmentListener fragmentListener;

    LinearLayout searchLayout;
    TextView noRecordView;
    EditText searchInput;
    Dialog progressDialog;
    RecyclerView recyclerView;
    Button prevButton, nextButton, createButton;
    /**
     * One tooltip popup shared by all rows, created in onCreateView; a delivery-info tap toggles
     * it and onDetach closes it if it is still showing.
     */
    TooltipPopup loadingHelper;

    /**
     * Null until refreshTripAdapter first runs after a trip load, so the search, filter and
     * failure paths check it before use.
     */
    TripListAdapter tripAdapter;
    private RiderSpinnerAdapter riderSpinnerAdapter;

    /**
     * pageToken is set to an empty string in initViews and later holds the server's current page
     * id; it is sent with the "Next" or "Prev" action so the server picks the page next to it.
     * selectedRiderId is written by the spinner listener and only logged when Assign is tapped.
     */
    String query = "", pageToken, logTag = "TlMainFragment", selectedRiderId = "", selectedRiderName = "";

    private SwipeRefreshLayout swipeRefresh;

    private String firstPage = "1", pageSize = "2";
    /**
     * Default EventBus instance; handleAuthError posts to it after a forced checkout.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Rebuilt on every refreshTripAdapter call and set on the RecyclerView together with the
     * adapter.
     */
    LinearLayoutManager layoutManager = null;
    /**
     * The fragment's own copy of the rider list, with the "- Select -" placeholder at index 0
     * after a successful load; spinner position i in a row matches index i here as long as the
     * list has not been reloaded since that row was bound.
     */
    private ArrayList<RiderItem> riderList = new ArrayList<>();

    public TripListFragment() {
    }

    //Assign order to rider
    public void assignOrder(final String a_TripNo, final String a_RiderId) {
        try {
            FileLogger.logToFileOnly(logTag, "AssignOrder() called");
            // The second argument of showProgress only shows up in its debug log, marking where
            // the dialog was opened or closed.
            showProgress(true, 1);

            // Session id, device id (defaulting to "NONE") and client id are read on every call,
            // so a new value takes effect on the next request without restarting the screen.
            String aSessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String aDeviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String aTLClientID = AppCommon.getInstance().readStringOrImei(getActivity(), "tlClientId", "");

            // Arguments go by position to the builder; the trip number and rider id come after the
            // location pair, and the session and client ids last.
            String aRequestData = JsonRequestDataCreator.getInstance().buildAssignTripRequest(
                    UserSession.getInstance().getUserName(getActivity()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    aDeviceIMEI, "2",
                    "" + AppCommon.getInstance().getLatitude(),
                    "" + AppCommon.getInstance().getLongitude(),
                    a_TripNo, a_RiderId,
                    aSessionId, aTLClientID);

            // A null body from the builder skips the network call and goes to the else branch,
            // which closes the dialog opened above.
            if (aRequestData != null) {
                String baseURL = getResources().getString(R.string.generic_road);
                String a_TL_ORDER_URL = getResources().getString(R.string.specific_road);
                // The signature covers the endpoint string and the exact body text that is sent,
                // so the body must not change after this line or the header will not match it.
                String aServerHashForAllCall = HmacSigner.getInstance().hmacSha256Hex(a_TL_ORDER_URL, aRequestData);
                String a_ContentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

                // enqueue returns at once; the progress dialog stays up until one of the two
                // callbacks closes it in its finally block.
                SafeRetrofitClient.getInstance().getApi().assignTrip(baseURL, aServerHashForAllCall,
                        a_ContentType, acceptHeader, userAgent, aRequestData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Declared outside the try so the finally block can see it and reload the
                        // list only after a confirmed assignment.
                        boolean isOrderAssigned = false;
                        try {
                            FileLogger.logToFileOnly(logTag, "TLAssignOrder RESPONSE DATA -> " + response.body());
                            if (response.body() != null) {
                                Gson gson = new Gson();
                                // The TypeToken names a plain class, so this reads the body as a
                                // TripResponse just as passing TripResponse.class would.
                                Type isPendingDeliveryListDataFormatType = new TypeToken<TripResponse>() {
                                }.getType();
                                // Malformed JSON makes Gson throw, and a body Gson reads as null
                                // makes the getters below throw; both land in the catch, which
                                // shows the parsing toast.
                                TripResponse aResponseJson = gson.fromJson(response.body(), isPendingDeliveryListDataFormatType);

                                String aResponse = aResponseJson.getResponse(), aErrorCode = aResponseJson.getError(),
                                        aErrorMessage = aResponseJson.getErrorDesc();

                                FileLogger.logToFileOnly(logTag, "TLAssignOrder aResponse -> " + aResponse);

                                if (aResponse != null && aResponse.equals("success")) {
                                    isOrderAssigned = true;
                                    showToast("Order Assigned Successfully");
                                } else {
                                    FileLogger.logToFileOnly(logTag, "TLAssignOrder response is failed with error " + aErrorCode + " " + aErrorMessage);
                                    showToast(aErrorMessage);
                                    // Passes the error code on so a matching auth status forces
                                    // checkout; other codes only show the toast above.
                                    handleAuthError(aErrorCode, 3, aErrorMessage);
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "TLAssignOrder response is NULL");
                                showToast("Assign order response is NULL !!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "TLAssignOrder Exception  -> " + e.toString());
                            showToast("Assign order response parsing exception");
                        } finally {
                            // The dialog is closed before the reload, and loadTripList then opens
                            // the same dialog again for its own call.
                            showProgress(false, 2);
                            if (isOrderAssigned) {
                                loadTripList("");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        // The throwable is sorted into no-host, timeout, cancelled and other; a
                        // cancelled call is only logged and shows no toast.
                        try {
                            FileLogger.logToFileOnly(logTag, "TLAssignOrder FAILURE -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Slow internet, please retry");
                            } else if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("TLAssignOrder cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Error : " + t.toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showProgress(false, 3);
                        }

                    }
                });
            } else {
                // Closes the dialog opened at the top, since no callback will run to close it.
                showProgress(false, 1);
                showToast("AssignOrder failed, Request data is NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one page of trips: an empty action reloads the page named by pageToken, while "Next"
     * and "Prev" ask for the page after or before it. The reply rebuilds AppCommon's
     * incomingOrderList in place, rebuilds the adapter when the page has rows, sets the paging
     * buttons and stores the new page id.
     */
    public void loadTripList(final String action) {
        try {
            FileLogger.logToFileOnly(logTag, "GetAllTripListServerCall() called");
            showProgress(true, 1);

            String aDeviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String aSessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String aTLClientID = AppCommon.getInstance().readStringOrImei(getActivity(), "tlClientId", "");

            // pageToken is an empty string on the first load because initViews sets it before any
            // call is made.
            String aRequestData = JsonRequestDataCreator.getInstance().buildAllTrips(
                    UserSession.getInstance().getUserName(getActivity()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    aDeviceIMEI, "2",
                    "" + AppCommon.getInstance().getLatitude(),
                    "" + AppCommon.getInstance().getLongitude(),
                    "" + pageToken, action,
                    aSessionId, aTLClientID);

            if (aRequestData != null) {
                String baseURL = getResources().getString(R.string.generic_road);
                String a_TL_ORDER_URL = getResources().getString(R.string.specific_road);
                String aServerHashForAllCall = HmacSigner.getInstance().hmacSha256Hex(a_TL_ORDER_URL, aRequestData);
                String a_ContentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

                SafeRetrofitClient.getInstance().getApi().getAllTrips(baseURL, aServerHashForAllCall,
                        a_ContentType, acceptHeader, userAgent, aRequestData).enqueue(new Callback<String>() {

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag, "getAllTrips onFailure  -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Slow internet, please retry");
                            } else if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("getAllTrips cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Something went wrong, please retry");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // A failed call shows the no-record text but leaves whatever rows the
                            // adapter already holds.
                            showProgress(false, 3);
                            showNoRecordView(true);
                        }

                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "getAllTrips RESPONSE DATA -> " + response.body());

                            String aMessage;
                            if (response.body() != null) {
                                Gson gson = new Gson();
                                Type isPendingDeliveryListDataFormatType = new TypeToken<TripDetailsPageResponse>() {
                                }.getType();
                                TripDetailsPageResponse aResponseJson = gson.fromJson(response.body(), isPendingDeliveryListDataFormatType);

                                String aResponse = aResponseJson.getResponse(), aErrorCode = aResponseJson.getError(),
                                        aErrorMessage = aResponseJson.getErrorDesc();

                                // The shared list is created on first use and then cleared before
                                // the reply is checked, so any failure below leaves it empty.
                                if (AppCommon.getInstance().incomingOrderList == null) {
                                    AppCommon.getInstance().incomingOrderList = new ArrayList<IncomingOrder>();
                                }

                                AppCommon.getInstance().incomingOrderList.clear();

                                if (aResponse != null && aResponse.equalsIgnoreCase("success")) {
                                    if (aResponseJson.getTripDetails() != null) {
                                        // Each trip entry becomes an IncomingOrder with trip
                                        // number, delivery area, order count, assignee and
                                        // rider-list flag, in that order.
                                        for (int nIndex = 0; nIndex < aResponseJson.getTripDetails().size(); nIndex++) {
                                            String tripNo = aResponseJson.getTripDetails().get(nIndex).getTripNo();
                                            String deliveryArea = aResponseJson.getTripDetails().get(nIndex).getDeliveryArea();
                                            String orderCount = aResponseJson.getTripDetails().get(nIndex).getOrderCount();
                                            String assignTo = aResponseJson.getTripDetails().get(nIndex).getAssignedTo();
                                            String riderListFlag = aResponseJson.getTripDetails().get(nIndex).getRiderListFlag();

                                            IncomingOrder aMainItem = new IncomingOrder(tripNo, deliveryArea, orderCount, assignTo, riderListFlag);
                                            AppCommon.getInstance().incomingOrderList.add(aMainItem);
                                        }

                                        // With rows, the adapter is rebuilt from the shared list;
                                        // an empty page leaves the adapter as it was and only
                                        // shows the no-record text.
                                        if (AppCommon.getInstance().incomingOrderList.size() > 0) {
                                            refreshTripAdapter();
                                            showNoRecordView(false);
                                        } else {
                                            showNoRecordView(true);
                                        }
                                    } else {
                                        FileLogger.logToFileOnly(logTag, "getAllTrips response as rider list is null" + aResponseJson.getTripDetails());
                                        aMessage = "Error Rider list is null, error : " + aErrorMessage;
                                        showToast(aMessage);
                                        showNoRecordView(true);
                                    }
                                    // Both buttons are hidden first and made visible only when
                                    // their flag is "1"; a "0" disables and tints the button while
                                    // it stays hidden, and any other value leaves it hidden with
                                    // its previous enabled state.
                                    prevButton.setVisibility(View.INVISIBLE);
                                    nextButton.setVisibility(View.INVISIBLE);
                                    // A null paging flag throws here and jumps to the catch below,
                                    // skipping the pageToken update, so the next Next or Prev is
                                    // sent with the old page id.
                                    try {
                                        if (aResponseJson.getHasNext().equalsIgnoreCase("0")) {
                                            nextButton.setEnabled(false);
                                            try {
                                                // The tint is in its own try so a failed colour
                                                // parse cannot stop the enabled state and visibility
                                                // from being set.
                                                nextButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#e4e4e4")));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                        if (aResponseJson.getHasNext().equalsIgnoreCase("1")) {
                                            nextButton.setEnabled(true);
                                            try {
                                                nextButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00A1DF")));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            nextButton.setVisibility(View.VISIBLE);
                                        }

                                        if (aResponseJson.getHasPrevious().equalsIgnoreCase("0")) {
                                            prevButton.setEnabled(false);
                                            try {
                                                prevButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#e4e4e4")));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        if (aResponseJson.getHasPrevious().equalsIgnoreCase("1")) {
                                            prevButton.setEnabled(true);
                                            try {
                                                prevButton.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#00A1DF")));
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            prevButton.setVisibility(View.VISIBLE);
                                        }
                                        // Stored last, after the paging flags were read, so the
                                        // next page request starts from the page that was just
                                        // shown.
                                        pageToken = aResponseJson.getCurrentPageId();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    FileLogger.logToFileOnly(logTag, "getAllTrips response is failed with error " + aErrorCode + " " + aErrorMessage);
                                    // The shared list was cleared above, so rebuilding an existing
                                    // adapter here removes the old rows; with no adapter yet there
                                    // is nothing to clear.
                                    if (tripAdapter != null) {
                                        refreshTripAdapter();
                                    }
                                    showNoRecordView(true);
                                    handleAuthError(aErrorCode, 1, aErrorMessage);
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "getAllTrips response is NULL");
                                aMessage = "Cannot show trip info as response is null.";
                                showToast(aMessage);
                                showNoRecordView(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "getAllTrips Exception  -> " + e.toString());
                            showToast("Cannot show trip info due to parsing exception. ");
                        } finally {
                            // Closes the dialog for every parsed, failed or null reply, including
                            // the one opened again by loadAvailableRiders' chained call.
                            showProgress(false, 2);
                        }
                    }
                });
            } else {
                // No request was sent, so the dialog opened above is closed here.
                showProgress(false, 1);
                showToast("GetAvailableRiderList failed, Request data is NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the riders that can take trips into AppCommon.chatMessages and the fragment's
     * riderList, then always goes on to loadTripList so the trip rows are built with the newest
     * riders. It runs on screen creation and on pull-to-refresh.
     */
    public void loadAvailableRiders() {
        try {
            FileLogger.logToFileOnly(logTag, "GetAvailableRiderList() called");
            // Closed by the chained loadTripList on reply, or by onFailure on failure, which does
            // not load trips.
            showProgress(true, 1);

            String aDeviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String aSessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String aTLClientID = AppCommon.getInstance().readStringOrImei(getActivity(), "tlClientId", "");

            // Latitude and longitude go to this builder as they are, not turned into strings as in
            // the other calls.
            String aRequestData = JsonRequestDataCreator.getInstance().buildPresentRiders(
                    UserSession.getInstance().getUserName(getActivity()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    aDeviceIMEI, AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    aSessionId, aTLClientID);

            if (aRequestData != null) {
                String baseURL = getResources().getString(R.string.generic_road);
                String a_TL_ORDER_URL = getResources().getString(R.string.specific_road);
                String aServerHashForAllCall = HmacSigner.getInstance().hmacSha256Hex(a_TL_ORDER_URL, aRequestData);
                String a_ContentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

                SafeRetrofitClient.getInstance().getApi().getAvailableRiders(baseURL, aServerHashForAllCall,
                        a_ContentType, acceptHeader, userAgent, aRequestData).enqueue(new Callback<String>() {

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag, "TLGetAvailableRiderPerArea onFailure  -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Slow internet, please retry");
                            } else if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("TLGetAvailableRiderPerArea cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Something went wrong, please retry");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showProgress(false, 3);
                        }

                    }

                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "GetAvailableRiderList RESPONSE DATA -> " + response.body());

                            // The shared list is created if missing and cleared before the reply
                            // is read, so a failed load leaves it empty while riderList keeps the
                            // previous riders.
                            if (AppCommon.getInstance().chatMessages == null) {
                                AppCommon.getInstance().chatMessages = new ArrayList<RiderItem>();
                            }

                            if (AppCommon.getInstance().chatMessages != null) {
                                AppCommon.getInstance().chatMessages.clear();
                            }

                            if (response.body() != null) {
                                Gson gson = new Gson();
                                Type isPendingDeliveryListDataFormatType = new TypeToken<RiderListPayloadResponse>() {
                                }.getType();
                                RiderListPayloadResponse aResponseJson = gson.fromJson(response.body(), isPendingDeliveryListDataFormatType);

                                String aResponse = aResponseJson.getResponse(), aErrorCode = aResponseJson.getError(),
                                        aErrorMessage = aResponseJson.getErrorDesc();

                                if (aResponse != null && aResponse.equals("success")) {
                                    // Placeholder at index 0 with an empty rider id; the spinner
                                    // shows it as a name-only row, and the Assign handler rejects
                                    // its empty id.
                                    RiderItem aMainitem = new RiderItem("", "- Select -", "", "", "", "");
                                    AppCommon.getInstance().chatMessages.add(aMainitem);
                                    if (aResponseJson.getRiderList() != null) {
                                        for (int nIndex = 0; nIndex < aResponseJson.getRiderList().size(); nIndex++) {
                                            String riderID = aResponseJson.getRiderList().get(nIndex).getRiderId();
                                            String firstName = aResponseJson.getRiderList().get(nIndex).getFirstName();
                                            String middleName = aResponseJson.getRiderList().get(nIndex).getMiddleName();
                                            String lastName = aResponseJson.getRiderList().get(nIndex).getLastName();
                                            String mobileNo = aResponseJson.getRiderList().get(nIndex).getRiderNo();

                                            // Constructor arguments are rider id, first, middle
                                            // and last name, mobile number, then an empty sixth
                                            // field.
                                            aMainitem = new RiderItem(
                                                    riderID, firstName, middleName, lastName,
                                                    mobileNo, "");

                                            AppCommon.getInstance().chatMessages.add(aMainitem);
                                        }

                                        // riderList is replaced only on a success reply with a
                                        // non-null list; for example, three riders from the server
                                        // give four entries here, the placeholder first.
                                        riderList.clear();
                                        riderList.addAll(AppCommon.getInstance().chatMessages);
                                        FileLogger.logToFileOnly("m_TripDetailsAdapter 1 : ", riderList.size() + " : " + AppCommon.getInstance().chatMessages.size());
                                    } else {
                                        FileLogger.logToFileOnly(logTag, "TLGetAvailableRiderPerArea response as rider list is null" + aResponseJson.getRiderList());
                                        String aMessage = "Error Rider list is null, error : " + aErrorMessage;
                                        showToast(aMessage);
                                    }
                                } else {
                                    FileLogger.logToFileOnly(logTag, "TLGetAvailableRiderPerArea response is failed with error " + aErrorCode + " " + aErrorMessage);
                                    handleAuthError(aErrorCode, 1, aErrorMessage);
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "TLGetAvailableRiderPerArea response is NULL");
                                String aMessage = "Cannot show order info as response is null.";
                                showToast(aMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "TLGetAvailableRiderPerArea Exception  -> " + e.toString());
                            showToast("Cannot show order info due to parsing exception. ");
                        } finally {
                            // Runs for parsed, failed, null and throwing replies alike, so trips
                            // load even when riders did not; it also takes over closing the
                            // progress dialog.
                            loadTripList("");
                        }
                    }
                });
            } else {
                showProgress(false, 1);
                showToast("GetTLJSONAllPresentAvailableRiders failed, Request data is NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches one trip's stops for editing: a success reply with locations refills AppCommon's
     * pending marker list in place, and if that list ends up non-empty the host opens the trip
     * screen with map display on and the trip number as title.
     */
    public void loadTripDetails(final String a_TripNo) {
        try {
            showProgress(true, 1);

            String aDeviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String aSessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String aTLClientID = AppCommon.getInstance().readStringOrImei(getActivity(), "tlClientId", "");

            // Same endpoint method as loadTripLocations but a different request builder, and the
            // reply is read as a RiderDetailsResponse.
            String aRequestData = JsonRequestDataCreator.getInstance().buildTripData(
                    UserSession.getInstance().getUserName(getActivity()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    aDeviceIMEI, "" + AppCommon.getInstance().getLatitude(),
                    "" + AppCommon.getInstance().getLongitude(),
                    a_TripNo,
                    aSessionId, aTLClientID);

            if (aRequestData != null) {
                String baseURL = getResources().getString(R.string.generic_road);
                String a_TL_ORDER_URL = getResources().getString(R.string.specific_road);
                String aServerHashForAllCall = HmacSigner.getInstance().hmacSha256Hex(a_TL_ORDER_URL, aRequestData);
                String a_ContentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

                SafeRetrofitClient.getInstance().getApi().getTripDetails(baseURL, aServerHashForAllCall,
                        a_ContentType, acceptHeader, userAgent, aRequestData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "GetPerticularTripData RESPONSE DATA -> " + response.body());

                            if (response.body() != null) {
                                Gson gson = new Gson();
                                Type isPendingDeliveryListDataFormatType = new TypeToken<RiderDetailsResponse>() {
                                }.getType();
                                RiderDetailsResponse aResponseJson = gson.fromJson(response.body(), isPendingDeliveryListDataFormatType);

                                String aResponse = aResponseJson.getResponse(), aErrorCode = aResponseJson.getError();
                                String aErrorMessage = aResponseJson.getErrorDesc();

                                if (aResponse != null && aResponse.equalsIgnoreCase("success")) {
                                    if (aResponseJson.getLocations() != null) {

                                        // The shared list is cleared and refilled rather than
                                        // replaced, so any holder of the same list object sees the
                                        // new markers.
                                        ArrayList<MapMarker> list = AppCommon.getInstance().getPendingItems();
                                        if (list != null) {
                                            list.clear();
                                            for (int nIndex = 0; nIndex < aResponseJson.getLocations().size(); nIndex++) {
                                                // Markers are labelled from 1, so the third location
                                                // gets the label "3".
                                                MapMarker map = new MapMarker((nIndex + 1) + "",
                                                        aResponseJson.getLocations().get(nIndex).getLatitude(),
                                                        aResponseJson.getLocations().get(nIndex).getLongitude());
                                                list.add(map);
                                            }
                                            if (AppCommon.getInstance().getPendingItems() != null &&
                                                    AppCommon.getInstance().getPendingItems().size() > 0) {
                                                // Trip id and bill number come from the reply, the
                                                // title is the trip number passed in, and the last
                                                // flag false marks an edit rather than a new trip.
                                                fragmentListener.onTripScreenRequested(null, PaginationConstants.ACTION_SUBMIT,
                                                        aResponseJson.getTripId(), aResponseJson.getBillNo(), true, a_TripNo, false);
                                            } else {
                                                showToast("Trip data not found. Please refresh.");
                                            }
                                        } else {
                                            showToast("Cannot allocate memory.");
                                        }
                                    } else {
                                        FileLogger.logToFileOnly(logTag, "GetTripLocationData response as rider list is null" + aResponseJson.getLocations());
                                        String aMessage = "Error Lat Long list is null, error : " + aErrorMessage;
                                        showToast(aMessage);
                                    }
                                } else {
                                    FileLogger.logToFileOnly(logTag, "GetTripLocationData response is failed with error " + aErrorCode + " " + aErrorMessage);
                                    // Unlike the list calls, a failed reply here only shows the
                                    // server's message and does not go through handleAuthError.
                                    showToast(aErrorMessage);
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "GetTripLocationData response is NULL");
                                String aMessage = "Cannot show map as response is null.";
                                showToast(aMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "GetTripLocationData Exception  -> " + e.toString());
                            showToast("Cannot show map due to parsing exception. ");
                        } finally {
                            showProgress(false, 2);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag, "GetTripLocationData onFailure  -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Slow internet, please retry");
                            } else if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("GetTripLocationData cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Something went wrong, please retry");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showProgress(false, 3);
                        }

                    }
                });
            } else {
                showProgress(false, 1);
                showToast("GetPerticularTripData failed, Request data is NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Views initialisation
    public void initViews(View view) {
        try {
            createButton = (Button) view.findViewById(R.id.createButton);
            prevButton = (Button) view.findViewById(R.id.prevButton);
            nextButton = (Button) view.findViewById(R.id.nextButton);
            recyclerView = (RecyclerView) view.findViewById(R.id.mainrecyclerview);
            swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
            noRecordView = (TextView) view.findViewById(R.id.norecordfound);
            searchInput = (EditText) view.findViewById(R.id.enterbillno);
            searchLayout = (LinearLayout) view.findViewById(R.id.searchrel);

            AppCommon.applyRegularFontToTextView(getActivity(), noRecordView);
            AppCommon.applyRegularFontToButton(getActivity(), prevButton);
            AppCommon.applyRegularFontToButton(getActivity(), nextButton);
            AppCommon.applyRegularFontToButton(getActivity(), createButton);

            // Empty page id so the first loadTripList asks the server for its default page; both
            // paging buttons stay hidden until a reply says a neighbour page exists.
            pageToken = "";
            prevButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);

            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.onViewClicked(v);
                    // Sends the current pageToken with "Next"; the server works out the following
                    // page from it.
                    loadTripList("Next");
                }
            });
            prevButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.onViewClicked(v);
                    loadTripList("Prev");
                }
            });
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // The swipe spinner stops at once because the progress dialog covers the
                        // reload, which refreshes riders and then trips.
                        swipeRefresh.setRefreshing(false);
                        loadAvailableRiders();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            createButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.onViewClicked(v);
                        // Clears the shared markers so the create screen does not start with stops
                        // from an earlier edit; the separate try lets navigation go ahead even if
                        // the list is null.
                        AppCommon.getInstance().getPendingItems().clear();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // No trip id, bill number or title and no map, with the last flag true to ask
                    // the host for a new trip.
                    fragmentListener.onTripScreenRequested(null, PaginationConstants.ACTION_SUBMIT,
                            "", "", false, "", true);
                }
            });

            searchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.onViewClicked(v);
                        // The entered number is trimmed and lowercased and sent to the server; an
                        // empty entry only shows a toast.
                        String tripId = searchInput.getText().toString().trim().toLowerCase(Locale.getDefault());
                        if (tripId != null && !tripId.isEmpty()) {
                            searchTrips(tripId);
                        } else {
                            showToast("Please enter trip id #");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            searchInput.addTextChangedListener(new TextWatcher() {
                public void afterTextChanged(Editable s) {

                }

                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                // Filters the adapter's current rows on each keystroke, locally and without a
                // server call; before the first adapter exists it only logs.
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        String text = searchInput.getText().toString().trim().toLowerCase(Locale.getDefault());
                        if (tripAdapter != null) {
                            tripAdapter.filter(text);
                        } else {
                            DebugLog.log(logTag, "m_CustomListAdapter is null", 2);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Get trip location details
    public void loadTripLocations(final String a_TripNo) {
        try {
            FileLogger.logToFileOnly(logTag, "getTripLocationData() called");
            showProgress(true, 1);

            String aDeviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String aTLClientID = AppCommon.getInstance().readStringOrImei(getActivity(), "tlClientId", "");
            String aSessionId = AppCommon.getInstance().loadSessionId(getActivity());

            String aRequestData = JsonRequestDataCreator.getInstance().buildTripLocationRequest(
                    UserSession.getInstance().getUserName(getActivity()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    aDeviceIMEI, "" + AppCommon.getInstance().getLatitude(),
                    "" + AppCommon.getInstance().getLongitude(),
                    a_TripNo,
                    aSessionId, aTLClientID);

            if (aRequestData != null) {
                String baseURL = getResources().getString(R.string.generic_road);
                String a_TL_ORDER_URL = getResources().getString(R.string.specific_road);
                String aServerHashForAllCall = HmacSigner.getInstance().hmacSha256Hex(a_TL_ORDER_URL, aRequestData);
                String a_ContentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

                // Same endpoint method as loadTripDetails, but the body comes from
                // buildTripLocationRequest and the reply is read as a BillLocationListResponse.
                SafeRetrofitClient.getInstance().getApi().getTripDetails(baseURL, aServerHashForAllCall,
                        a_ContentType, acceptHeader, userAgent, aRequestData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "GetTripLocationData RESPONSE DATA -> " + response.body());

                            if (response.body() != null) {
                                Gson gson = new Gson();
                                Type isPendingDeliveryListDataFormatType = new TypeToken<BillLocationListResponse>() {
                                }.getType();
                                BillLocationListResponse aResponseJson = gson.fromJson(response.body(), isPendingDeliveryListDataFormatType);

                                String aResponse = aResponseJson.getResponse(), aErrorCode = aResponseJson.getError();
                                String aErrorMessage = aResponseJson.getErrorDesc();

                                if (AppCommon.getInstance().faqItems != null || AppCommon.getInstance().faqItems.size() > 0) {
                                    AppCommon.getInstance().faqItems.clear();
                                }

                                if (aResponse != null && aResponse.equalsIgnoreCase("success")) {
                                    if (aResponseJson.getData() != null) {
                                        for (int nIndex = 0; nIndex < aResponseJson.getData().size(); nIndex++) {
                                            // Only bill number, latitude and longitude are copied
                                            // into each new BillLocation.
                                            BillLocation map = new BillLocation();
                                            map.setBillNo(aResponseJson.getData().get(nIndex).getBillNo());
                                            map.setLatitude(aResponseJson.getData().get(nIndex).getLatitude());
                                            map.setLongitude(aResponseJson.getData().get(nIndex).getLongitude());

                                            AppCommon.getInstance().faqItems.add(map);
                                        }
                                        // Called once after every location is added, so the host
                                        // reads a complete list.
                                        fragmentListener.onTripLocationsLoaded(null, PaginationConstants.ACTION_CLOSE);
                                    } else {
                                        FileLogger.logToFileOnly(logTag, "GetTripLocationData response as rider list is null" + aResponseJson.getData());
                                        String aMessage = "Error Lat Long list is null, error : " + aErrorMessage;
                                        showToast(aMessage);
                                    }
                                } else {
                                    FileLogger.logToFileOnly(logTag, "GetTripLocationData response is failed with error " + aErrorCode + " " + aErrorMessage);
                                    showToast(aErrorMessage);
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "GetTripLocationData response is NULL");
                                String aMessage = "Cannot show map as response is null.";
                                showToast(aMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "GetTripLocationData Exception  -> " + e.toString());
                            showToast("Cannot show map due to parsing exception. ");
                        } finally {
                            showProgress(false, 2);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag, "GetTripLocationData onFailure  -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Slow internet, please retry");
                            } else if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("GetTripLocationData cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Something went wrong, please retry");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showProgress(false, 3);
                        }

                    }
                });
            } else {
                showProgress(false, 1);
                showToast("getTripLocationData failed, Request data is NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Force checkout when the server reports this status code
    public void handleAuthError(String aErrorCode, int nCallerID, String aErrorMessage) {
        try {
            if (aErrorCode.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(aErrorCode, getContext(), aErrorMessage, 53);
                // Checked after forceCheckoutProcessOrder so the logout uses the check-in state
                // that call leaves behind.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                    FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                }
                eventBus.post(37);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //Search trips by trip id.
    public void searchTrips(final String tripId) {
        try {
            FileLogger.logToFileOnly(logTag, "SearchTripListServerCall() called");
            showProgress(true, 1);

            String aDeviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String aSessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String aTLClientID = AppCommon.getInstance().readStringOrImei(getActivity(), "tlClientId", "");

            String aRequestData = JsonRequestDataCreator.getInstance().buildSearchTripRequest(
                    UserSession.getInstance().getUserName(getActivity()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    aDeviceIMEI, "2",
                    "" + AppCommon.getInstance().getLatitude(),
                    "" + AppCommon.getInstance().getLongitude(),
                    "" + tripId, aSessionId, aTLClientID);

            if (aRequestData != null) {
                String baseURL = getResources().getString(R.string.generic_road);
                String a_TL_ORDER_URL = getResources().getString(R.string.specific_road);
                String aServerHashForAllCall = HmacSigner.getInstance().hmacSha256Hex(a_TL_ORDER_URL, aRequestData);
                String a_ContentType = AppCommon.getInstance().getContentType();
                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

                SafeRetrofitClient.getInstance().getApi().searchTrips(baseURL, aServerHashForAllCall,
                        a_ContentType, acceptHeader, userAgent, aRequestData).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(logTag, "SearchTripListServerCall RESPONSE DATA -> " + response.body());

                            if (response.body() != null) {
                                Gson gson = new Gson();
                                Type isPendingDeliveryListDataFormatType = new TypeToken<TripDetailsPageResponse>() {
                                }.getType();
                                TripDetailsPageResponse aResponseJson = gson.fromJson(response.body(), isPendingDeliveryListDataFormatType);

                                String aResponse = aResponseJson.getResponse(), aErrorCode = aResponseJson.getError(),
                                        aErrorMessage = aResponseJson.getErrorDesc();

                                if (aResponse != null && aResponse.equalsIgnoreCase("success")) {
                                    if (aResponseJson.getTripDetails() != null) {
                                        // An empty result list leaves the adapter's rows as they
                                        // were.
                                        if (aResponseJson.getTripDetails().size() > 0) {
                                            //Set all the filtered trips in adapter.
                                            if (tripAdapter != null) {
                                                // setTrips replaces both of the adapter's lists but
                                                // does not redraw; the redraw comes from the text
                                                // reset and notifyUpdate below.
                                                tripAdapter.setTrips((ArrayList<IncomingOrder>)
                                                        aResponseJson.getTripDetails());
                                                // Clearing the box fires onTextChanged, which
                                                // filters with an empty string and so shows every
                                                // search result; setTrips must come first or the old
                                                // rows would be shown again.
                                                searchInput.setText("");
                                                showNoRecordView(false);
                                            }
                                        }
                                        // This check reads the page list in AppCommon, not the
                                        // search results, to choose between redrawing and showing
                                        // the no-record text.
                                        if (AppCommon.getInstance().incomingOrderList.size() > 0) {
                                            if (tripAdapter != null) {
                                                tripAdapter.notifyUpdate();
                                            }
                                        } else {
                                            showNoRecordView(true);
                                        }
                                    } else {
                                        FileLogger.logToFileOnly(logTag, "SearchTripListServerCall response as rider list is null" + aResponseJson.getTripDetails());
                                        String aMessage = "Error Rider list is null, error : " + aErrorMessage;
                                        showToast(aMessage);
                                        showNoRecordView(true);
                                    }
                                } else {
                                    FileLogger.logToFileOnly(logTag, "SearchTripListServerCall response is failed with error " + aErrorCode + " " + aErrorMessage);
                                    showNoRecordView(true);
                                    handleAuthError(aErrorCode, 1, aErrorMessage);
                                }
                            } else {
                                FileLogger.logToFileOnly(logTag, "SearchTripListServerCall response is NULL");
                                String aMessage = "Cannot show trip info as response is null.";
                                showToast(aMessage);
                                showNoRecordView(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(logTag, "SearchTripListServerCall Exception  -> " + e.toString());
                            showToast("Cannot show trip info due to parsing exception. ");
                        } finally {
                            showProgress(false, 2);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(logTag, "SearchTripListServerCall onFailure  -> " + t.toString());
                            if (t instanceof UnknownHostException) {
                                showToast("Please check your internet connection");
                            } else if (t instanceof SocketTimeoutException) {
                                showToast("Slow internet, please retry");
                            } else if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("SearchTripListServerCall cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                showToast("Something went wrong, please retry");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showProgress(false, 3);
                            // A failed search shows the no-record text over whatever rows are
                            // still listed.
                            showNoRecordView(true);
                        }

                    }
                });
            } else {
                showProgress(false, 1);
                showToast("SearchTripListServerCall failed, Request data is NULL");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true shows the no-record text and false hides it with GONE so it takes no space.
     */
    public void showNoRecordView(boolean isError) {
        try {
            if (isError) {
                noRecordView.setVisibility(View.VISIBLE);
            } else {
                noRecordView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Show progress dialog
    public void showProgress(boolean isProgress, int a_nIndex) {
        DebugLog.log("showDialogue", "Showing pendingOrder..." + isProgress + " where = " + a_nIndex, 2);
        try {
            if (getActivity() == null) {
                DebugLog.log("showDialogue", "Cannot display dialog activity is null or isfinishing", 2);
                return;
            }
            if (getActivity() != null && getActivity().isFinishing()) {
                DebugLog.log("showDialogue", "Cannot display dialog activity is null or isfinishing", 2);
                return;
            }
            // The dialog is created even for a hide request, so the first call with false creates
            // it and then dismisses it.
            if (progressDialog == null) {
                DebugLog.log(logTag, "pDialog created", 2);
                progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                progressDialog.setCancelable(false);
            }
            if (!isProgress) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                } else {
                    DebugLog.log("showDialogue", "pDialog is null" + a_nIndex, 2);
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Showing a dialog that is already showing has no further effect, so chained calls share
        // one visible dialog, and the first close hides it for all of them.
        try {
            if (progressDialog != null) {
                progressDialog.show();
            } else {
                DebugLog.log("showDialogue", "pDialog is null" + a_nIndex, 2);
            }
        } catch (Exception e) {
            // If show throws, a new dialog replaces the old one and is shown once more, only while
            // the activity is still live.
            try {
                e.printStackTrace();
                if (getActivity() != null && !getActivity().isFinishing()) {
                    progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    DebugLog.log("showDialogue", "catch, getActivity is null" + a_nIndex, 2);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    //Show Toast message
    public void showToast(final String a_Message) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                Handler mainHandler = new Handler(getActivity().getMainLooper());

                Runnable myRunnable = new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getActivity().getApplicationContext(), a_Message, Toast.LENGTH_LONG).show();

                    }
                };
                mainHandler.post(myRunnable);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Collect and pass data into main adapter
    public void refreshTripAdapter() {
        List<IncomingOrder> locationList = new ArrayList<>();
        FileLogger.logToFileOnly(logTag, AppCommon.getInstance().incomingOrderList.size() + "::");
        try {
            if (recyclerView != null) {
                // Detaching first makes the RecyclerView rebind every row when the adapter is
                // attached again below, so spinners get the new rider list.
                recyclerView.setAdapter(null);
            }
            if (tripAdapter == null) {
                tripAdapter = new TripListAdapter(getActivity(), AppCommon.getInstance().incomingOrderList,
                        riderList);
            } else {
                tripAdapter.updateData(getActivity(), AppCommon.getInstance().incomingOrderList, riderList);
            }
            layoutManager = null;
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(tripAdapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragmentListener; any other context throws RuntimeException
        // here, before any view is made.
        if (context instanceof FragmentListener) {
            fragmentListener = (FragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_trip_main, container, false);
        loadingHelper = new TooltipPopup(getActivity());
        // Views are bound before the first load, since the callbacks it starts use the buttons,
        // recycler and no-record text.
        initViews(v);
        loadAvailableRiders();
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Listener is cleared and an open tooltip closed so neither outlives the host activity.
        fragmentListener = null;
        if (loadingHelper != null && loadingHelper.isShowing()) {
            loadingHelper.dismiss();
        }
    }

    /**
     * Adds three navigation callbacks to the scan and map listeners; the host implements all of
     * them.
     */
    public interface FragmentListener extends ScanTripFragment.ScanListener, MapFragment.MapListener {
        /**
         * Called for edit with trip id, bill number, map display on and the trip number as title,
         * and for create with empty strings, no map and isForCreate true.
         */
        void onTripScreenRequested(Uri uri, int actionId, String tripId, String billNo,
               boolean canDisplayMap, String title, boolean isForCreate);

        void onActionSelected(Uri uri, int actionId, boolean select);

        void onTripLocationsLoaded(Uri uri, int actionId);
    }

    /**
     * Keeps the page rows in tripList and the rows shown in filteredTrips, which getItemCount and
     * every bind read; riderItems is the rider copy each spinner is built from.
     */
    class TripListAdapter extends RecyclerView.Adapter<TripListAdapter.TripViewHolder> {
        ArrayList<IncomingOrder> tripList = new ArrayList<IncomingOrder>();
        ArrayList<IncomingOrder> filteredTrips = new ArrayList<IncomingOrder>();
        ArrayList<RiderItem> riderItems = new ArrayList<RiderItem>();
        private Context context;

        public TripListAdapter(Context context, ArrayList<IncomingOrder> tripList,
                               ArrayList<RiderItem> riderItems) {
            // Field initialisers run before this body, so the three lists exist when updateData
            // clears and fills them.
            updateData(context, tripList, riderItems);
            FileLogger.logToFileOnly("aTripDetailListSize :", tripList.size() + " a_AvailableRiderListSize :" + riderList.size());
        }


        //Filter trips by trip number
        public void filter(String charText) {
            try {
                filteredTrips.clear();
                if (charText != null && !charText.isEmpty() && charText.length() != 0) {
                    for (int q = 0; q < tripList.size(); q++) {
                        if (tripList.get(q).getTripNo().toLowerCase().contains(charText.toLowerCase())) {
                            filteredTrips.add(tripList.get(q));
                        }
                    }
                } else {
                    filteredTrips.addAll(tripList);
                }
                // Redraws after filtering and sets the no-record text from how many rows are left.
                notifyUpdate();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Runs on the UI thread so text watchers and network callbacks can call it; a null
         * activity throws inside the outer try and nothing is redrawn.
         */
        public void notifyUpdate() {
            try {
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        try {
                            notifyDataSetChanged();
                            try {
                                FileLogger.logToFileOnly(logTag, "Filter list " + filteredTrips.size());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (filteredTrips != null && filteredTrips.size() > 0) {
                                showNoRecordView(false);
                            } else {
                                showNoRecordView(true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //Set search results to adapter.
        public void setTrips(ArrayList<IncomingOrder> filteredList) {
            try {
                filteredTrips.clear();
                filteredTrips.addAll(filteredList);
                tripList.clear();
                tripList.addAll(filteredList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Copies the given lists into the adapter's own lists, so later changes to AppCommon's
         * list are not seen until the next call; the context is kept for the view holders' fonts.
         */
        public void updateData(Context context, ArrayList<IncomingOrder> tripList,
                               ArrayList<RiderItem> riderItems) {
            this.context = context;
            if (this.tripList != null) {
                this.tripList.clear();
            }

            if (this.filteredTrips != null) {
                this.filteredTrips.clear();
            }
            this.tripList.addAll(tripList);
            this.filteredTrips.addAll(tripList);

            FileLogger.logToFileOnly("a_AvailableRiderListSize : ", "" + riderItems.size());
            this.riderItems.clear();
            this.riderItems.addAll(riderItems);

            FileLogger.logToFileOnly("aTripDetailListSize :", tripList.size() + " a_AvailableRiderListSize :" + riderList.size());
        }

        @Override
        public int getItemCount() {
            // Counts the filtered rows, so a filter that matches nothing gives an empty list.
            return filteredTrips.size();
        }

        @Override
        public void onBindViewHolder(final TripViewHolder holder, final int position) {
            holder.itemView.setTag(filteredTrips.get(position));
            holder.tripNoText.setText(filteredTrips.get(position).getTripNo());
            holder.deliveryAreaValue.setText(filteredTrips.get(position).getDeliveryArea());
            holder.orderCountValue.setText(filteredTrips.get(position).getOrderCount());

            if (filteredTrips.get(position).getAssignedTo() != null &&
                    !filteredTrips.get(position).getAssignedTo().isEmpty()) {
                holder.assignToValue.setVisibility(View.VISIBLE);
                holder.assignToValue.setText(filteredTrips.get(position).getAssignedTo());

                holder.assignButton.setVisibility(View.GONE);
                holder.riderSpinner.setVisibility(View.GONE);
                holder.arrowDownIcon.setVisibility(View.GONE);
                // Assigned and unassigned rows get different background colours so they can be
                // told apart at a glance.
                holder.parentView.setBackgroundColor(getResources().getColor(R.color.greysample2));
                holder.riderDetailsDropdown.setBackgroundResource(0);
            } else {
                holder.assignToValue.setVisibility(View.GONE);
                holder.assignButton.setVisibility(View.VISIBLE);
                holder.riderSpinner.setVisibility(View.VISIBLE);
                holder.arrowDownIcon.setVisibility(View.VISIBLE);
                holder.riderDetailsDropdown.setBackgroundResource((R.drawable.formbg2_1));
                holder.parentView.setBackgroundColor(getResources().getColor(R.color.greysample1));

                try {
                    if (riderList != null) {
                        // The fragment field is overwritten on every bind, so it holds the adapter
                        // of the most recently bound row.
                        riderSpinnerAdapter = new RiderSpinnerAdapter(getActivity(), riderItems);
                        holder.riderSpinner.setAdapter(riderSpinnerAdapter);
                        holder.riderSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                try {
                                    // The colour is tried a second time after an error; if that
                                    // fails too, the rider id is not stored.
                                    view.setBackgroundColor(getResources().getColor(R.color.white));
                                } catch (Exception e) {
                                    try {
                                        e.printStackTrace();
                                        view.setBackgroundColor(getResources().getColor(R.color.white));
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        return;
                                    }
                                }

                                try {
                                    // Maps the spinner position to the fragment's riderList; a
                                    // position past its end stores an empty id.
                                    if (riderList != null && riderList.size() > i) {
                                        selectedRiderId = riderList.get(i).getRiderId();
                                    } else {
                                        selectedRiderId = "";
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            try {
                // The edit icon shows only when the flag is "1", ignoring case; null, empty or
                // other values hide it.
                if (filteredTrips.get(position).getRiderListFlag() != null &&
                        !filteredTrips.get(position).getRiderListFlag().isEmpty()) {
                    if (filteredTrips.get(position).getRiderListFlag().equalsIgnoreCase("1")) {
                        holder.editIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.editIcon.setVisibility(View.GONE);
                    }
                } else {
                    holder.editIcon.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.assignButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.onViewClicked(v);
                        String riderId = "";

                        FileLogger.logToFileOnly("m_SelectedRiderIdToAssignValue : ",
                                "" + selectedRiderId);

                        // For example, position 0 is the placeholder, whose empty id leads to the
                        // toast below, while position 2 gives the id of the second rider from the
                        // server.
                        int pos = holder.riderSpinner.getSelectedItemPosition();

                        // The rider is taken from this row's own spinner adapter at that
                        // position, so it is the rider shown even if riderList has changed since.
                        Object selectedItem = holder.riderSpinner.getItemAtPosition(pos);
                        if (selectedItem instanceof RiderItem) {
                            riderId = ((RiderItem) selectedItem).getRiderId();
                        }
                        if (riderId == null || riderId.isEmpty() ||
                                selectedRiderName.equalsIgnoreCase("-Select-")) {
                            showToast("Please select a rider");
                            return;
                        }

                        // Uses the position captured at bind time; a filter change redraws the
                        // rows and sets new listeners.
                        assignOrder(filteredTrips.get(position).getTripNo(), riderId);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("Something went wrong.Please try again later.");
                        FileLogger.logToFileOnly(logTag, "Exception failed = " + e.toString());
                    }
                }
            });

            holder.locationIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtils.onViewClicked(v);
                    // Starts the bill-location load for this row's trip; the host is told once the
                    // list is filled.
                    loadTripLocations(filteredTrips.get(position).getTripNo());
                }
            });
            holder.deliveryInfoIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.onViewClicked(v);
                        // The shared popup works as a toggle: while it is showing, a tap on any
                        // row's icon only closes it, and a row with an empty delivery area opens
                        // nothing.
                        if (loadingHelper.isShowing()) {
                            loadingHelper.dismiss();
                        } else if (filteredTrips.get(position).getDeliveryArea() != null &&
                                !filteredTrips.get(position).getDeliveryArea().isEmpty()) {
                            loadingHelper.show(v, filteredTrips.get(position).getDeliveryArea());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            holder.editIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.onViewClicked(v);
                        // Starts the edit flow, which opens the trip screen only if the server
                        // returns locations.
                        loadTripDetails(filteredTrips.get(position).getTripNo());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.trip_info_item,
                    parent, false);
            return new TripViewHolder(view);
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change when the filter changes which rows are shown.
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            // Each position is its own view type, so a holder is only reused for a row at the same
            // position.
            return position;
        }

        /**
         * Holds the views of one trip row; fonts are applied with the adapter's context, which
         * updateData has set before any holder is made.
         */
        public class TripViewHolder extends RecyclerView.ViewHolder {
            public TextView tripIdText;
            public TextView deliveryAreaText;
            public TextView orderCountText;
            public TextView assignLabel;
            public TextView tripNoText;
            public TextView deliveryAreaValue;
            public TextView orderCountValue;
            public TextView assignToValue;
            public Spinner riderSpinner;
            public Button assignButton;
            public ImageView locationIcon;
            public ImageView editIcon;
            public ImageView arrowDownIcon;
            public RelativeLayout riderDetailsDropdown;
            public RelativeLayout parentView;
            public ImageView deliveryInfoIcon;

            public TripViewHolder(View view) {
                super(view);
                tripIdText = (TextView) view.findViewById(R.id.txt_tripid);
                deliveryAreaText = (TextView) view.findViewById(R.id.txt_deliveryarea);
                orderCountText = (TextView) view.findViewById(R.id.txt_ordercount);
                assignLabel = (TextView) view.findViewById(R.id.txt_assign);
                tripNoText = (TextView) view.findViewById(R.id.tripno);
                deliveryAreaValue = (TextView) view.findViewById(R.id.txt_deliverareavalue);
                orderCountValue = (TextView) view.findViewById(R.id.txt_ordercountValue);
                assignToValue = (TextView) view.findViewById(R.id.txt_assigntovalue);
                riderSpinner = (Spinner) view.findViewById(R.id.spinnerrider1);
                assignButton = (Button) view.findViewById(R.id.btn_assign);
                locationIcon = (ImageView) view.findViewById(R.id.locationiconnew);
                editIcon = (ImageView) view.findViewById(R.id.trip_edit);
                arrowDownIcon = (ImageView) view.findViewById(R.id.imagearrowdown);
                riderDetailsDropdown = (RelativeLayout) view.findViewById(R.id.riderdetailsdropdown);
                parentView = (RelativeLayout) view.findViewById(R.id.parentView);
                deliveryInfoIcon = (ImageView) view.findViewById(R.id.deliveryinfoicon);

                AppCommon.applyBoldFontToTextView(context, tripIdText);
                AppCommon.applyBoldFontToTextView(context, deliveryAreaText);
                AppCommon.applyBoldFontToTextView(context, orderCountText);
                AppCommon.applyBoldFontToTextView(context, assignLabel);
                AppCommon.applyRegularFontToTextView(context, tripNoText);
                AppCommon.applyRegularFontToTextView(context, deliveryAreaValue);
                AppCommon.applyRegularFontToTextView(context, orderCountValue);
                AppCommon.applyRegularFontToTextView(context, assignToValue);
                AppCommon.applyBoldFontToButton(context, assignButton);
            }
        }
    }

    /**
     * Spinner rows for riders, built from a copy of the list given at construction, so a later
     * reload does not change rows that were already bound.
     */
    class RiderSpinnerAdapter extends BaseAdapter {
        Context m_Context;
        LayoutInflater m_Inflater;
        ArrayList<RiderItem> a_RiderList = new ArrayList<RiderItem>();

        public RiderSpinnerAdapter(Context context, ArrayList<RiderItem> riderList) {
            m_Context = context;
            m_Inflater = LayoutInflater.from(m_Context);
            if (riderList != null) {
                for (int i = 0; i < riderList.size(); i++) {
                    a_RiderList.add(riderList.get(i));
                }
            }
            FileLogger.logToFileOnly("aRiderListSize : ", a_RiderList.size() + "");
        }

        /**
         * Returns the number of copied riders; the list is created fresh if it is ever null.
         */
        @Override
        public int getCount() {
            int a_OrderCount = 0;

            if (a_RiderList != null) {
                a_OrderCount = a_RiderList.size();
            } else {
                a_RiderList = new ArrayList<RiderItem>();
            }
            return a_OrderCount;
        }

        @Override
        public Object getItem(int position) {
            // Returns the RiderItem the Assign handler reads through getItemAtPosition.
            if (a_RiderList != null) {
                return a_RiderList.get(position);
            }
            return 0;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * BaseAdapter's drop-down view uses this method too, so the closed spinner and its list
         * look the same. A view holder is reused through the view tag, and the rider id is shown
         * next to the name built from first, middle and last name.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                RiderViewHolder holder;

                if (convertView == null || convertView.getTag() == null) {
                    convertView = m_Inflater.inflate(R.layout.text_spinner, parent, false);
                    holder = new RiderViewHolder(convertView);
                    convertView.setTag(holder);
                } else {
                    // reuse the existing holder
                    holder = (RiderViewHolder) convertView.getTag();

                }

                String aStatusName = a_RiderList.get(position).getRiderId();
                // Parts are joined with single spaces, so an empty middle name gives two spaces,
                // for example "X  Y".
                String a_RiderName = a_RiderList.get(position).getFirstName() + " " + a_RiderList.get(position).getMiddleName() +
                        " " + a_RiderList.get(position).getLastName();

                DebugLog.log(logTag, "adapter - aStatusName " + aStatusName + " a_RiderName = " + a_RiderName, 2);

                // If the holder missed the id view, it is looked up again and given a fixed width
                // of 100 pixels.
                if (holder.m_StatusTextView == null) {
                    holder.m_StatusTextView = (TextView) convertView.findViewById(R.id.text_hr);
                    holder.m_StatusTextView.setWidth(100);
                    DebugLog.log(logTag, "spinnerStatus - adapter textview is null !!", 2);
                }
                holder.m_StatusTextView.setText(aStatusName);
                // An empty id marks the placeholder, shown by name only; other riders show their
                // id and then " - " and the name, for example "42" and " - X  Y".
                if (aStatusName.isEmpty()) {
                    holder.m_ContentText.setText(a_RiderName);
                    holder.m_StatusTextView.setVisibility(View.GONE);
                } else {
                    holder.m_ContentText.setText(" - " + a_RiderName);
                    holder.m_StatusTextView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        /**
         * Caches the three views of one spinner row and gives the two text views the regular font
         * once, when the row is inflated.
         */
        private class RiderViewHolder {
            RelativeLayout m_MainLayout;
            TextView m_StatusTextView;
            TextView m_ContentText;

            public RiderViewHolder(View view) {
                m_MainLayout = (RelativeLayout) view.findViewById(R.id.mainlayout);
                m_StatusTextView = (TextView) view.findViewById(R.id.text_hr);
                m_ContentText = (TextView) view.findViewById(R.id.text_content);

                AppCommon.applyRegularFontToTextView(getActivity(), m_StatusTextView);
                AppCommon.applyRegularFontToTextView(getActivity(), m_ContentText);
            }
        }
    }
}
