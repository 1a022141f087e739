/*
 * Shows the e-way bill rows of one order in a list backed by the shared
 * AppCommon.getInstance().cartCharges list, checks and submits them, and pages more rows in from
 * the server. readArguments fills the trip, customer, order and count fields, then initViews wires
 * the list, refresh, confirm and back controls, so that order is required. Dragging at either end
 * of the list inserts a row whose eway bill number is "-1", saves the whole list through
 * saveEwayBillNo in mode "0", and on success refreshEwayBillNo loads the next page with isList
 * true, replaces the shared list and clears isLoading. Confirm checks every mandatory row, then
 * either submits a rejection through the cart repository or saves in mode "1", whose success also
 * ends in that rejection. The page counter for each order lives in SharedPreferences under a key
 * built from customer, trip and order ids, and Bundles posted on the default EventBus rebuild the
 * adapter or reorder its rows.
 */
package app.zalvavik;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.EwayBillDetails;
import com.pridatro.drarotro.PojoClasses.PagedResponse;
import com.pridatro.drarotro.PojoClasses.PodResponse;
import com.pridatro.drarotro.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import order.Order;
import app.order.CnListController;
import app.adapters2.OrderEwayBillAdapter;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.request.JsonRequestDataCreator;
import app.device.UserSession;
import app.network.SafeRetrofitClient;
import app.network.CertPinnedClient;
import preference.PreferenceHelper;
import errors.ViewUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EwayBillRefreshFragment extends Fragment
{
    // Instance variables.
    private BaseActivity baseActivity;
    /**
     * The process-wide default bus. It is registered in onCreateView and unregistered in
     * onDestroy, so onEventMainThread only receives Bundles between those two calls.
     */
    private final EventBus eventBus = EventBus.getDefault();
    /**
     * Filled from the argument Bundle by readArguments and handed unchanged to every server call
     * and rejection submission. They stay null when the fragment has no arguments.
     */
    String tripId, customerId, totalOrderCount, totalRejectedCount, partialCount;
    /**
     * Its customer, trip and order ids form the page counter key, and its order number and type go
     * into both requests.
     */
    Order order;
    ImageView refreshImage;
    RecyclerView recyclerView;
    /**
     * Created only when the shared list already has rows at view creation, or on the
     * EWAYBILLREFRESHFRAGMENTUIUPDATE event. Until then it is null, which is why removePlaceholder
     * and the refresh callback check it before notifying.
     */
    public OrderEwayBillAdapter adapter;
    Button confirmButton;

    /**
     * Scroll direction tracking for pagination.
     * */
    public String scrollingType = AppCommon.emptyStringC, pendingScrollType = AppCommon.emptyStringC;
    /**
     * Set true just before a paging row is inserted. The delayed scroll runnable and
     * insertPlaceholderAndSave both read it, so only one paging save and refresh runs at a time.
     */
    public boolean isLoading = false;
    /**
     * Raw Y of the last ACTION_DOWN in the list's own coordinates, compared with later MOVE and UP
     * positions to work out the drag direction.
     */
    public int touchDownY = 0;
    public int touchUpY = 0;
    /**
     * Loaded lazily with PreferenceHelper on first use by refreshEwayBillNo or resetPageCounter,
     * then kept for later calls.
     */
    public SharedPreferences preferences;

    public void restoreState(Bundle savedInstanceState)
    {

    }

    /**
     * Must run after readArguments, because the adapter and every listener capture tripId,
     * customerId and order from the fields.
     */
    private void initViews(View fragmentView)
    {
        TextView ewayBillTitle = fragmentView.findViewById(R.id.ewaybilltitle);
        AppCommon.applyRegularFontToTextView(getActivity(), ewayBillTitle);

        ImageView backArrow = fragmentView.findViewById(R.id.backarrow);
        refreshImage = fragmentView.findViewById(R.id.imageview_refresh);
        recyclerView = fragmentView.findViewById(R.id.rv_RefreshEwayBillNo);
        // Clearing the adapter means a screen opened with no rows shows an empty list until an
        // event or a later call sets one.
        recyclerView.setAdapter(null);

        confirmButton = fragmentView.findViewById(R.id.btn_confirm);

        // The adapter reads the shared list, so it is only attached when that list exists and has
        // at least one row.
        if(AppCommon.getInstance().cartCharges != null && AppCommon.getInstance().cartCharges.size() > 0)
        {
            adapter = new OrderEwayBillAdapter(getActivity(), getActivity(), tripId, order);
            // A span count of 1 gives a single column. GridLayoutManager extends
            // LinearLayoutManager, which is what lets the scroll listener cast it and ask for the
            // first and last visible positions.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 1);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        }

        // Starts each new view with no known direction, so a drag that begins before any MOVE
        // event loads nothing.
        pendingScrollType = scrollingType = AppCommon.emptyStringC;
        touchDownY = 0;
        touchUpY = 0;

        // Track the touch direction to decide which page to load next.
        recyclerView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                int x = (int)event.getX();
                int y = (int)event.getY();

                // getAction is not masked, so secondary-pointer down and up events carry a pointer
                // index, match no case, and are ignored.
                switch (event.getAction())
                {
                    case MotionEvent.ACTION_DOWN:
                    {
                        // Only the pending direction is cleared here. scrollingType keeps the last
                        // direction until a MOVE or UP changes it.
                        pendingScrollType = AppCommon.emptyStringC;
                        touchDownY = y;
                        DebugLog.log("EwayBillRefreshFragment", "Scrolling DOWN - " + y, 2);
                    }
                    break;
                    case MotionEvent.ACTION_UP:
                    {
                        touchUpY = y;
                        // A larger Y means the finger moved down the screen. Example: down at 400
                        // and up at 250 gives 250 < 400, so upDirection2. Equal values leave both
                        // fields as they were.
                        if (y > touchDownY) {
                            pendingScrollType = AppCommon.downDirection2;
                            scrollingType = pendingScrollType;
                        } else if (y < touchDownY) {
                            pendingScrollType = AppCommon.upDirection2;
                            scrollingType = pendingScrollType;
                        }
                        // Zeroing after UP means a MOVE that arrives without a new DOWN is
                        // compared against 0, so any positive Y reads as the down direction.
                        touchDownY = touchUpY = 0;
                        DebugLog.log("EwayBillRefreshFragment", "Scrolling UP - " + y, 2);
                        DebugLog.log("EwayBillRefreshFragment", "Scrolling RESULT - " + pendingScrollType, 2);
                    }
                    break;
                    case MotionEvent.ACTION_MOVE:
                    {
                        // Updating on every MOVE gives the delayed scroll runnable a direction
                        // that is already set when the drag state begins.
                        if (y > touchDownY) {
                            pendingScrollType = AppCommon.downDirection2;
                            scrollingType = pendingScrollType;
                        } else if (y < touchDownY) {
                            pendingScrollType = AppCommon.upDirection2;
                            scrollingType = pendingScrollType;
                        }
                        DebugLog.log("EwayBillRefreshFragment", "Scrolling MOVE - " + y + " scrollingTypeEwayBills " + scrollingType, 2);
                    }
                    break;
                }
                // Returning false leaves the event to the RecyclerView, so normal scrolling still
                // happens.
                return false;
            }
        });

        // Load another page when the list is dragged at its first or last item.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                // Only the start of a drag is acted on. Settling and idle states never trigger a
                // load.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                {
                    try
                    {
                        DebugLog.log("EwayBillRefreshFragment", "Scrolling state " + newState, 2);
                        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        // The Handler uses the looper of the thread that delivers scroll
                        // callbacks. During the 100 ms wait, further MOVE events can update
                        // scrollingType before the direction is read.
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // isLoading guards against a second placeholder and request while
                                // one load is in flight. It is cleared in the refresh callbacks
                                // when isList is true, or when a paging save fails.
                                if(!isLoading)
                                {
                                    if(AppCommon.getInstance().cartCharges != null && AppCommon.getInstance().cartCharges.size() != 0)
                                    {
                                        // The last row counts as reached when the last visible
                                        // position equals size - 1. With 5 rows, position 4 must
                                        // be on screen.
                                        if (layoutManager != null && layoutManager.findLastVisibleItemPosition() == (AppCommon.getInstance().cartCharges.size()-1))
                                        {
                                            //bottom of list!
                                            if (scrollingType == AppCommon.downDirection2)
                                            {
                                                isLoading = true;
                                                insertPlaceholderAndSave(0, AppCommon.downDirection2, tripId, customerId, order);
                                                DebugLog.log("EwayBillRefreshFragment", "Scrolling - 1", 2);
                                            }
                                            else if (scrollingType == AppCommon.upDirection2)
                                            {
                                                isLoading = true;
                                                insertPlaceholderAndSave((AppCommon.getInstance().cartCharges.size() - 1), AppCommon.upDirection2, tripId, customerId, order);
                                                DebugLog.log("EwayBillRefreshFragment", "Scrolling - 4", 2);
                                            }
                                        }
                                        else if (layoutManager != null && layoutManager.findFirstVisibleItemPosition() == 0 && scrollingType == AppCommon.downDirection2)
                                        {
                                            //top of list!
                                            isLoading = true;
                                            insertPlaceholderAndSave(0, AppCommon.downDirection2, tripId, customerId, order);
                                            DebugLog.log("EwayBillRefreshFragment", "Ewaybill Scrolling Up - And first node displayed", 2);
                                        }
                                    }
                                    else
                                    {
                                        // With no rows there is nothing to page from, and
                                        // isLoading stays false.
                                        DebugLog.log("EwayBillRefreshFragment", "Scrolling list is empty dont load", 2);
                                    }
                                }
                            }
                        }, 100); // Delay of 100 ms
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Refresh clears the stored page counter and then fetches in mode "1" with isList false. A
        // successful response with rows then starts the rejection task rather than only redrawing.
        refreshImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                try
                {
                    ViewUtils.handleClick(v);
                    // The arguments are tripId, orderId and customerId, which resetPageCounter
                    // turns into customerId-tripId-orderId. This is the same key refreshEwayBillNo
                    // builds from the order whenever the fragment's ids match the order's own.
                    resetPageCounter(tripId,order.getOrderId(), customerId);
                    refreshEwayBillNo(tripId, customerId, "", "1", order, false, totalOrderCount, totalRejectedCount, partialCount);
                }
                catch (Exception error)
                {
                    error.printStackTrace();
                }
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                ViewUtils.handleClick(v);
                try
                {
                    // With rows present the fields are checked before anything is sent. With no
                    // rows the rejection is submitted directly (see the else branch).
                    if(AppCommon.getInstance().cartCharges != null && AppCommon.getInstance().cartCharges.size() > 0)
                    {
                        FileLogger.logToFileOnly("EwayBillRefreshFragment", "List size is - " + AppCommon.getInstance().cartCharges.size());

                        // At most one of these flags becomes true, because every failing check
                        // breaks out of the loop at the first bad row.
                        boolean ewayBillAllZeros = false;
                        boolean ewayBillBlank = false;
                        boolean ewayBillWrongSize = false;
                        boolean ewayBillNotNumeric = false;
                        boolean expiryDateBlank = false;
                        // Starts true and is cleared by any failed check or by any valid mandatory
                        // row not marked rejected. Rows whose flag is not "1" are skipped
                        // entirely, so a list with no mandatory rows also ends in a rejection
                        // submission.
                        boolean userHasRejectedAllCns = true;

                        for(int i=0; i < AppCommon.getInstance().cartCharges.size(); i++)
                        {
                            FileLogger.logToFileOnly("EwayBillRefreshFragment", "Eway bill no of - " + i + " is " + AppCommon.getInstance().cartCharges.get(i).getEwayBillNo() + "Eway bill mandatory flag - " + AppCommon.getInstance().cartCharges.get(i).getEwayflag());

                            //EWAY BILL IS MANDATORY FOR THIS ITEM
                            if(AppCommon.getInstance().cartCharges.get(i).getEwayflag().equalsIgnoreCase("1"))
                            {
                                int eWayBillNoSize = AppCommon.getInstance().cartCharges.get(i).getEwayBillNo().trim().length();
                                String eWayBillNo = AppCommon.getInstance().cartCharges.get(i).getEwayBillNo().trim();
                                FileLogger.logToFileOnly("EwayBillRefreshFragment", "Size of eway bill no is - " + eWayBillNoSize + " ewayBill is  - " + eWayBillNo);
                                // Checks run in a fixed order per row: blank, length, all zeros,
                                // digits, then expiry. For example "12345" is not blank but has
                                // length 5, so only the wrong-size message is shown.
                                if(eWayBillNo.equalsIgnoreCase(""))
                                {
                                    //EWAY BILL IS BLANK
                                    ewayBillBlank = true;
                                    userHasRejectedAllCns = false;
                                    break;
                                }

                                //EWAY BILL IS NOT BLANK - BUT IS INCORRECT SIZE
                                if(eWayBillNoSize != 12)
                                {
                                    ewayBillWrongSize = true;
                                    userHasRejectedAllCns = false;
                                    break;
                                }

                                //EWAY BILL IS NOT BLANK - AND IS CORRECT SIZE - YET HAS ONLY 0's
                                if(eWayBillNo.equalsIgnoreCase("000000000000"))
                                {
                                    ewayBillAllZeros = true;
                                    userHasRejectedAllCns = false;
                                    break;
                                }

                                //EWAY BILL IS NOT BLANK - AND IS CORRECT SIZE - YET CONTAINS NON-DIGITS
                                if(!TextUtils.isDigitsOnly(eWayBillNo))
                                {
                                    ewayBillNotNumeric = true;
                                    userHasRejectedAllCns = false;
                                    break;
                                }

                                //EXPIRY DATE SHOULD BE THERE
                                if(AppCommon.getInstance().cartCharges.get(i).getExpiryDate().equalsIgnoreCase(""))
                                {
                                    expiryDateBlank = true;
                                    userHasRejectedAllCns = false;
                                    break;
                                }

                                // A fully valid mandatory row that is not marked "1" as rejected
                                // means at least one row is kept, so the save path runs instead of
                                // the rejection.
                                if(!AppCommon.getInstance().cartCharges.get(i).getIsRejected().equalsIgnoreCase("1"))
                                {
                                    userHasRejectedAllCns = false;
                                }
                            }
                        }

                        FileLogger.logToFileOnly("EwayBillRefreshFragment", "userHasRejectedAllCns = " + userHasRejectedAllCns);

                        // The order of these branches decides which single toast is shown. A row
                        // that passes everything but is not rejected reaches the save branch.
                        if(ewayBillBlank)
                        {
                            baseActivity.showToast("Please Enter Eway Bill No.");
                        }
                        else if(ewayBillWrongSize)
                        {
                            baseActivity.showToast("Please Enter valid Eway Bill No.");
                        }
                        else if(ewayBillAllZeros)
                        {
                            baseActivity.showToast("Please Enter valid Eway Bill No.");
                        }
                        else if(ewayBillNotNumeric)
                        {
                            baseActivity.showToast("Please Enter valid Eway Bill No (Numeric only).");
                        }
                        else if(expiryDateBlank)
                        {
                            baseActivity.showToast("Please Select Eway Bill Expiry Date.");
                        }
                        else if(userHasRejectedAllCns)
                        {
                            // Every mandatory row is valid and rejected, so nothing needs saving
                            // and the rejection goes straight to the cart repository.
                            baseActivity.getCartRepository(baseActivity).submitRejection(tripId, customerId, "", "", "", order.getOrderNumber(), "", "", "", "", "0", order, totalOrderCount, totalRejectedCount, partialCount);
                        }
                        else
                        {
                            String ewayBillData = "";
                            if(AppCommon.getInstance().cartCharges != null && AppCommon.getInstance().cartCharges.size() > 0)
                            {
                                ewayBillData = buildEwayBillJson(AppCommon.getInstance().cartCharges);
                            }

                            // Mode "1" with an empty direction. On success saveEwayBillNo submits
                            // the rejection itself, so no refresh follows.
                            saveEwayBillNo(tripId, customerId, order, ewayBillData , "", "1", totalOrderCount, totalRejectedCount, partialCount);
                        }
                    }
                    else
                    {
                        // With an empty or missing list there are no eway bills to save, so
                        // confirm only submits the rejection.
                        baseActivity.getCartRepository(baseActivity).submitRejection(tripId, customerId, "", "", "", order.getOrderNumber(), "", "", "", "", "0", order, totalOrderCount, totalRejectedCount, partialCount);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    // Any runtime error during checking or submitting is only logged, and the
                    // screen stays as it is.
                    FileLogger.logToFileOnly("EwayBillRefreshFragment", "Exception in submit = " + e.toString());
                }
            }
        });

        initBackArrow(backArrow);
    }

    /**
     * Closes this screen and return to previous screen.
     * */
    private void initBackArrow(ImageView backArrow)
    {
        backArrow.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                try
                {
                    getActivity().onBackPressed();
                }
                catch (Exception error)
                {
                    error.printStackTrace();
                }
            }
        });
    }

    /**
     * Runs only while isLoading is true. It adds a row with eway bill number "-1" at the front
     * when position is 0 and at the end otherwise, then saves the whole list in mode "0" so that
     * the save's success triggers a list refresh in the same direction.
     */
    private void insertPlaceholderAndSave(int position, String direction, String tripId, String customerId, Order order)
    {
        try
        {
            if(isLoading)
            {
                // Insert placeholder at the end or at the start of the list
                EwayBillDetails placeholder = new EwayBillDetails();
                placeholder.setEwayBillNo("-1");
                if (position > 0)
                {
                    AppCommon.getInstance().cartCharges.add(placeholder);
                    // After appending, the new row's index is size - 1. With 3 rows before the
                    // add, the adapter is told about index 3.
                    adapter.notifyItemInserted(AppCommon.getInstance().cartCharges.size() - 1);
                }
                else
                {
                    AppCommon.getInstance().cartCharges.add(0, placeholder);
                    adapter.notifyItemInserted(0);
                }

                //Save the modified list after inserting the placeholder
                String ewayBillData = "";
                if(AppCommon.getInstance().cartCharges != null && AppCommon.getInstance().cartCharges.size() > 0)
                {
                    // The serialised list includes the "-1" row, so the server receives it
                    // together with the real rows.
                    ewayBillData = buildEwayBillJson(AppCommon.getInstance().cartCharges);
                }
                // Mode "0" routes a successful save into refreshEwayBillNo with isList true. The
                // count arguments are blank because that path never reaches a rejection
                // submission.
                saveEwayBillNo(tripId, customerId, order, ewayBillData, "" + direction, "0", "", "", "");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Removes the last placeholder row from the list, if one is present.
     */
    private void removePlaceholder()
    {
        if (AppCommon.getInstance().cartCharges == null)
        {
            return;
        }
        for (int i = (AppCommon.getInstance().cartCharges.size() - 1); i >= 0; i--)
        {
            // The literal goes first, so a row whose number is null is compared without throwing.
            if ("-1".equalsIgnoreCase(AppCommon.getInstance().cartCharges.get(i).getEwayBillNo()))
            {
                AppCommon.getInstance().cartCharges.remove(i);
                if (adapter != null)
                {
                    adapter.notifyItemRemoved(i);
                }
                break;
            }
        }
    }

    /**
     * Creates a new instance with the given arguments.
     * */
    public static EwayBillRefreshFragment newInstance(Bundle paramsBundle, Activity activity)
    {
        EwayBillRefreshFragment fragment = new EwayBillRefreshFragment();
        fragment.setArguments(paramsBundle);
        return fragment;
    }

    /**
     * Reads the keys trip_id, CustomerId, Order, TOTALORDERCOUNT, TOTALREJECTEDCOUNT and
     * PARTIALCOUNT. A missing key leaves its field null, and a missing Bundle leaves all of them
     * unset.
     */
    private void readArguments(Bundle arguments)
    {
        if(arguments != null)
        {
            tripId = arguments.getString("trip_id");
            customerId = arguments.getString("CustomerId");
            order = arguments.getParcelable("Order");
            totalOrderCount = arguments.getString("TOTALORDERCOUNT");
            totalRejectedCount = arguments.getString("TOTALREJECTEDCOUNT");
            partialCount = arguments.getString("PARTIALCOUNT");
        }
    }

    /**
     * Builds EwayBill data into JSON format.
     * */
    public String buildEwayBillJson(ArrayList<EwayBillDetails> ewayBillDetailsList)
    {
        JSONArray cnEwayBillArray =  new JSONArray();
        try
        {
            for(int i=0; i < ewayBillDetailsList.size(); i++)
            {
                JSONObject ewayBill = new JSONObject();
                ewayBill.put("orderId", ewayBillDetailsList.get(i).getOrderId());
                ewayBill.put("ewayBillNo", ewayBillDetailsList.get(i).getEwayBillNo());
                ewayBill.put("ewayBill_Expiry", ewayBillDetailsList.get(i).getExpiryDate());
                cnEwayBillArray.put(ewayBill);
            }

            FileLogger.logToFileOnly("EwayBillRefreshFragment", "Generated json for eay bill data is  - " + cnEwayBillArray.toString());
        }
        catch (Exception e)
        {
            // If a row fails midway, the objects already added are kept, so the returned array can
            // be shorter than the list.
            e.printStackTrace();
        }
        return cnEwayBillArray.toString();
    }

    /**
     * Fetches a page of eway bill numbers from the server.
     * */
    public void refreshEwayBillNo(String tripId, String customerId, String direction, String mode, Order order, boolean isList, String totalOrderCount, String totalRejectedCount, String partialCount)
    {
        try
        {
            baseActivity.setProgressVisible(true, 9);

            String DeviceId, SessionId;

            DeviceId = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            SessionId = AppCommon.getInstance().loadSessionId(getActivity());

            // The last sync time is turned into a string by concatenation, so the request carries
            // its text form.
            String strLastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();

            // Example: customer C1, trip T9 and order 42 give "EwayBillListPageCounter-C1-T9-42",
            // so each order pages on its own.
            String listPageCounterKey = "EwayBillListPageCounter-" + order.getCustomerId() + "-" + order.getTripId() + "-" + order.getOrderId();
            FileLogger.logToFileOnly("EwayBillRefreshFragment", "EwayBillListPageCounter is - " + listPageCounterKey);
            if(preferences == null)
            {
                preferences = PreferenceHelper.getDefaultPreferences(getContext());
            }
            // Falls back to "1" only when the key was never written. After resetPageCounter the
            // stored value is the empty string, and that is what gets sent.
            String pageCounter = preferences.getString(listPageCounterKey, "1");

            JsonRequestDataCreator requestDataCreator = JsonRequestDataCreator.getInstance();
            String jsonRPR = requestDataCreator.buildRefreshEwayBillNoRequest(UserSession.getInstance().getUserName(getActivity()), strLastSyncTime,
                    AppCommon.getInstance().getAppVersion(getActivity()), DeviceId,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "2", tripId, customerId, pageCounter, direction, mode, "", SessionId, order.getOrderType());

            // A null request body means nothing is sent. The progress is hidden and a toast is
            // shown instead.
            if (jsonRPR == null)
            {
                baseActivity.setProgressVisible(false, 10);
                baseActivity.showToast("Cannot process totes.");
            }
            else
            {
                final String genericRoad = getActivity().getResources().getString(R.string.generic_road);
                String specificRoad = getActivity().getResources().getString(R.string.specific_road);
                // The signature is a hex HMAC-SHA256 of the exact JSON body, keyed with the
                // specific_road string, so the body must not change after this point.
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonRPR);

                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(getActivity());

                baseActivity.setProgressVisible(true, 10);

                // Retrofit delivers these callbacks on the Android main thread after the call
                // completes. They read and write the fragment's fields and the shared list at that
                // later time.
                SafeRetrofitClient.getInstance().getApi().refreshEwayBillNo(genericRoad, signature, contentType, accept, userAgent, SessionId, jsonRPR).enqueue(new Callback<String>()
                {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response)
                    {
                        try
                        {
                            FileLogger.logToFileOnly("EwayBillRefreshFragment", "refreshEwayBillNoServerCall RESPONSE -> " + response.body());
                            Gson gson = new Gson();
                            // An empty or unparseable body causes an exception that the outer
                            // catch handles by hiding the progress and showing a parsing-error
                            // toast.
                            PagedResponse pickOrderResponse = gson.fromJson(response.body(), new TypeToken<PagedResponse>()
                            {
                            }.getType());
                            if(pickOrderResponse.getResponse().equalsIgnoreCase("success"))
                            {
                                try
                                {
                                    baseActivity.setProgressVisible(false, 11);

                                    if (preferences == null)
                                    {
                                        preferences = PreferenceHelper.getDefaultPreferences(getContext());
                                    }
                                    String listPageCounterKey = "EwayBillListPageCounter-" + order.getCustomerId() + "-" + order.getTripId() + "-" + order.getOrderId();
                                    FileLogger.logToFileOnly("EwayBillRefreshFragment", "EwayBillListPageCounter is - " + listPageCounterKey);
                                    // A missing or empty counter in the response keeps the old
                                    // stored value, so the next request asks for the same page
                                    // again.
                                    if (pickOrderResponse.getEwbPageCounter() != null && !pickOrderResponse.getEwbPageCounter().isEmpty())
                                    {
                                        preferences.edit().putString(listPageCounterKey, pickOrderResponse.getEwbPageCounter()).apply();
                                        preferences.edit().commit();
                                    }
                                    //EwayBillListHasNext , EwayBillListHasPrev
                                    preferences.edit().putString("EwayBillListHasNext", pickOrderResponse.getHasNext()).apply();
                                    preferences.edit().commit();
                                    preferences.edit().putString("EwayBillListHasPrev", pickOrderResponse.getHasPrev()).apply();
                                    preferences.edit().commit();

                                    if (AppCommon.getInstance().cartCharges == null)
                                    {
                                        AppCommon.getInstance().cartCharges = new ArrayList<>();
                                    }

                                    // A page with rows replaces the whole list, and the "-1" row
                                    // goes with it. An empty page keeps the current rows and only
                                    // removes the "-1" row.
                                    if (pickOrderResponse.getData() != null && pickOrderResponse.getData().size() > 0)
                                    {
                                        AppCommon.getInstance().cartCharges.clear();
                                        AppCommon.getInstance().cartCharges.addAll(pickOrderResponse.getData());
                                    } else if (AppCommon.getInstance().cartCharges.size() > 0)
                                    {
                                        // Remove the last loading placeholder
                                        removePlaceholder();
                                    }

                                    // Nothing is dispatched when the list ends up empty. For a
                                    // direct refresh, mode "0" shows the order dialog and mode "1"
                                    // starts the rejection task through
                                    // CnListController.peekInstance().
                                    if (AppCommon.getInstance().cartCharges != null && AppCommon.getInstance().cartCharges.size() > 0)
                                    {
                                        if(!isList)
                                        {
                                            if (mode.equalsIgnoreCase("0"))
                                            {
                                                CnListController.peekInstance().showOrderDialog(tripId, customerId, order, totalOrderCount, totalRejectedCount, partialCount);
                                            }

                                            if(mode.equalsIgnoreCase("1"))
                                            {
                                                CnListController.peekInstance().startRejectionTask(true, tripId, customerId, order);
                                            }
                                        }
                                        else if(isList)
                                        {
                                            if(adapter != null)
                                            {
                                                // The contents were replaced wholesale, so a full
                                                // data-set change is signalled rather than per-item
                                                // events.
                                                adapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly("EwayBillRefreshFragment", "4 Exception : " + e.toString());
                                }
                            } else
                            {
                                baseActivity.setProgressVisible(false, 19);
                                // Only a paging load has a "-1" row to take back out. A direct
                                // refresh inserts none.
                                if (isList)
                                {
                                    removePlaceholder();
                                }
                                // The error code decides the follow-up: one code submits the
                                // rejection, statusCode310 forces the checkout process, and any
                                // other code shows the server's error description.
                                if (pickOrderResponse.getError().equalsIgnoreCase(AppCommon.stringCode307))
                                {
                                    baseActivity.getCartRepository(baseActivity).submitRejection(tripId, customerId, "", "", "", order.getOrderNumber(), "", "", "", "", "0", order, totalOrderCount, totalRejectedCount, EwayBillRefreshFragment.this.partialCount);
                                } else if (pickOrderResponse.getError().equalsIgnoreCase(AppCommon.statusCode310))
                                {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(pickOrderResponse.getError(), getContext(), pickOrderResponse.getErrorDesc(), 4);
                                } else
                                {
                                    baseActivity.showToast("" + pickOrderResponse.getErrorDesc());
                                    FileLogger.logToFileOnly("EwayBillRefreshFragment", "refreshEwayBillNoServerCall - " + pickOrderResponse.getErrorDesc());
                                }
                            }
                        }
                        catch (Exception e)
                        {
                            baseActivity.setProgressVisible(false, 12);
                            baseActivity.showToast("refreshEwayBillNoServerCall Response parsing error: " + e.toString());
                            e.printStackTrace();
                            FileLogger.logToFileOnly("EwayBillRefreshFragment", "refreshEwayBillNoServerCall call - excep : " + e.toString());
                        }
                        finally
                        {
                            // Runs after every outcome of onResponse, but isLoading is cleared
                            // only for paging loads, which are the only ones that set it.
                            if(isList)
                            {
                                isLoading = false;
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t)
                    {
                        try
                        {
                            baseActivity.setProgressVisible(false, 13);
                            FileLogger.logToFileOnly("EwayBillRefreshFragment", "refreshEwayBillNoServerCall FAILURE -> " + t.toString());
                            // A network failure during paging removes the "-1" row, so the list
                            // returns to its real rows.
                            if (isList)
                            {
                                removePlaceholder();
                            }
                            // Timeouts and unknown hosts get a connection toast. Cancellations are
                            // only logged. Any other failure shows a generic toast.
                            if (t instanceof SocketTimeoutException || t instanceof UnknownHostException)
                            {
                                baseActivity.showToast("Please check your internet connection !!!");
                            }
                            else if (ViewUtils.isCancellation(t))
                            {
                                FileLogger.logMessage("refreshEwayBillNoServerCall cancelled " + CertPinnedClient.useTimeout);
                            }
                            else
                            {
                                baseActivity.showToast("Something went wrong !!!");
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("EwayBillRefreshFragment", "refreshEwayBillNoServerCall Excep : " + e.toString());
                        }
                        finally
                        {
                            if(isList)
                            {
                                isLoading = false;
                            }
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FileLogger.logToFileOnly("EwayBillRefreshFragment", "refreshEwayBillNoServerCall Main Excep : " + e.toString());
        }
    }

    /**
     * This method resets pagination params.
     * */
    public void resetPageCounter(String tripCode, String tripDto, String CustomerId)
    {
        try
        {
            // SharedPreferences for Page Counter
            String listPageCounterKey = "EwayBillListPageCounter-" + CustomerId + "-" + tripCode + "-" + tripDto;
            FileLogger.logToFileOnly("EwayBillRefreshFragment", "EwayBillListPageCounter is - " + listPageCounterKey);
            if (preferences == null)
            {
                preferences = PreferenceHelper.getDefaultPreferences(getActivity());
            }
            preferences.edit().putString(listPageCounterKey, "").apply();
            preferences.edit().commit();
        }
        catch (Exception e)
        {
            FileLogger.logToFileOnly("EwayBillRefreshFragment", "Exception in saving EwayBillListPageCounter in sharedPreferences");
            e.printStackTrace();
        }
    }

    /**
     * Saves the entered eway bill numbers on the server.
     * */
    public void saveEwayBillNo(String tripId, String customerId, Order order, String cnEwayBillNo, String direction, String mode, String totalOrderCount, String totalRejectedCount, String partialCount)
    {
        try
        {
            baseActivity.setProgressVisible(true, 9);

            String DeviceId, SessionId;

            DeviceId = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            SessionId = AppCommon.getInstance().loadSessionId(getActivity());

            String strLastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();

            JsonRequestDataCreator requestDataCreator = JsonRequestDataCreator.getInstance();
            // cnEwayBillNo is expected to be the array string from buildEwayBillJson. The order
            // number and type come from the order argument.
            String jsonRPR = requestDataCreator.buildSaveEwayBillNoRequest(UserSession.getInstance().getUserName(getActivity()), strLastSyncTime,
                    AppCommon.getInstance().getAppVersion(getActivity()), DeviceId,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), tripId, customerId, cnEwayBillNo, order.getOrderNumber(), SessionId, order.getOrderType());

            if (jsonRPR == null)
            {
                baseActivity.setProgressVisible(false, 10);
                baseActivity.showToast("Cannot process totes.");
            }
            else
            {
                final String genericRoad = getActivity().getResources().getString(R.string.generic_road);
                String specificRoad = getActivity().getResources().getString(R.string.specific_road);
                // The same signing as in refreshEwayBillNo: a hex HMAC-SHA256 of this exact body
                // with the specific_road key.
                String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonRPR);

                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(getActivity());

                baseActivity.setProgressVisible(true, 10);

                SafeRetrofitClient.getInstance().getApi().saveEwayBillNo(genericRoad, signature, contentType, accept, userAgent, SessionId, jsonRPR).enqueue(new Callback<String>()
                {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response)
                    {
                        try
                        {
                            FileLogger.logToFileOnly("EwayBillRefreshFragment", "SaveEwayBillNoServerCall RESPONSE -> " + response.body());
                            Gson gson = new Gson();
                            PodResponse pickOrderResponse = gson.fromJson(response.body(), new TypeToken<PodResponse>()
                            {
                            }.getType());
                            if (pickOrderResponse.getResponse().equalsIgnoreCase("success"))
                            {
                                try
                                {
                                    baseActivity.setProgressVisible(false, 11);

                                    // The follow-up refresh takes trip and customer ids from the
                                    // order rather than from the method arguments, and passes the
                                    // page direction through unchanged.
                                    if(mode.equalsIgnoreCase("0"))
                                    {
                                        refreshEwayBillNo(order.getTripId(), order.getCustomerId(), "" + direction, "0", order, true, totalOrderCount, totalRejectedCount, partialCount);
                                    }
                                    else if(mode.equalsIgnoreCase("1"))
                                    {
                                        baseActivity.getCartRepository(baseActivity).submitRejection(tripId, customerId, "", "", "", order.getOrderNumber(), "", "", "", "", "0", order, totalOrderCount, totalRejectedCount, EwayBillRefreshFragment.this.partialCount);
                                    }
                                } catch (Exception e)
                                {
                                    e.printStackTrace();
                                    FileLogger.logToFileOnly("EwayBillRefreshFragment", "4 Exception : " + e.toString());
                                }
                            }
                            else
                            {
                                baseActivity.setProgressVisible(false, 19);
                                // A rejected paging save clears the flag and removes the row here,
                                // because the refresh that would normally do so is skipped.
                                if (mode.equalsIgnoreCase("0"))
                                {
                                    isLoading = false;
                                    removePlaceholder();
                                }
                                // The server's error description is always shown. The
                                // statusCode310 error additionally triggers the forced checkout
                                // process.
                                baseActivity.showToast(pickOrderResponse.getErrorDesc());
                                if (pickOrderResponse.getError().equalsIgnoreCase(AppCommon.statusCode310))
                                {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(pickOrderResponse.getError(), getContext(), pickOrderResponse.getErrorDesc(), 4);
                                }
                            }
                        } catch (Exception e)
                        {
                            baseActivity.setProgressVisible(false, 12);
                            baseActivity.showToast("SaveEwayBillNoServerCall Response parsing error: " + e.toString());
                            // A parsing error during a paging save gets the same clean-up as a
                            // rejected one, so a later drag can load again.
                            if (mode.equalsIgnoreCase("0"))
                            {
                                isLoading = false;
                                removePlaceholder();
                            }
                            e.printStackTrace();
                            FileLogger.logToFileOnly("EwayBillRefreshFragment", "PickOrder call - excep : " + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t)
                    {
                        try
                        {
                            baseActivity.setProgressVisible(false, 13);
                            FileLogger.logToFileOnly("EwayBillRefreshFragment", "DeliverAllToteServerCall FAILURE -> " + t.toString());
                            // The transport failure path gets the same mode "0" clean-up before
                            // the toast is chosen.
                            if (mode.equalsIgnoreCase("0"))
                            {
                                isLoading = false;
                                removePlaceholder();
                            }
                            if (t instanceof SocketTimeoutException || t instanceof UnknownHostException)
                            {
                                baseActivity.showToast("Please check your internet connection !!!");
                            }
                            else if (ViewUtils.isCancellation(t))
                            {
                                FileLogger.logMessage("DeliverAllToteServerCall cancelled " + CertPinnedClient.useTimeout);
                            }
                            else
                            {
                                baseActivity.showToast("Something went wrong !!!");
                            }
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("EwayBillRefreshFragment", "5 Excep : " + e.toString());
                        }
                    }
                });
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FileLogger.logToFileOnly("EwayBillRefreshFragment", "DeliverAllToteServerCall Main Excep : " + e.toString());
        }
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Inflating with a null parent attaches nothing here. The fragment manager adds the
        // returned view itself.
        View fragmentView = inflater.inflate(R.layout.eway_bill_refresh_fragment, null);
        // Must be set before initViews and before any server call, because every click and
        // callback uses it for progress, toasts and the cart repository.
        baseActivity = (BaseActivity)getActivity();
        readArguments(getArguments());
        initViews(fragmentView);

        try
        {
            //Register this fragment on the eventbus object.
            if (!this.eventBus.isRegistered(this))
            {
                this.eventBus.register(this);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return fragmentView;
    }

    // Handle onDestroy
    @Override
    public void onDestroy()
    {
        // Unregistering here stops further Bundles from reaching the fragment after it is
        // destroyed.
        super.onDestroy();
        try
        {
            if (this.eventBus.isRegistered(this))
            {
                this.eventBus.unregister(this);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
    }

    /**
     * No threadMode is given, so EventBus calls this on the thread that posts the Bundle, whatever
     * the method name says.
     */
    @Subscribe
    public void onEventMainThread(Bundle data)
    {
        FileLogger.logToFileOnly("EwayBillRefreshFragment", "onEventMainThread data " + data.toString());
        try
        {
            // The "API" key picks the action. Bundles without it are ignored.
            String action = data.getString("API");
            if (action != null)
            {
                // Rebuilds the adapter with the trip id from the event and the fragment's current
                // order, for cases where it was not created in initViews.
                if (action.equals("EWAYBILLREFRESHFRAGMENTUIUPDATE"))
                {
                    try
                    {
                        String tripId = data.getString("trip_id");
                        adapter = new OrderEwayBillAdapter(baseActivity, baseActivity, tripId, order);
                        GridLayoutManager gridLayoutManager = new GridLayoutManager(baseActivity, 1);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setAdapter(adapter);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else if (action.equalsIgnoreCase("EWAYBILLSCREEN"))
                {
                    // The parcelled FailedOrder list is handed to the adapter for reordering.
                    // Without an adapter, or with an empty list, the event is only logged.
                    ArrayList m_FailedOrder = data.getParcelableArrayList("FailedOrder");
                    if(m_FailedOrder != null && !m_FailedOrder.isEmpty() )
                    {
                        if(adapter != null)
                        {
                            adapter.reorderOrders(m_FailedOrder);
                        }
                        else
                        {
                            FileLogger.logToFileOnly("EwayBillRefreshFragment", "m_OrderWiseEwaybillRefreshAdapter is null");
                        }

                    }
                    else
                    {
                        FileLogger.logToFileOnly("EwayBillRefreshFragment", "m_FailedOrder is null");
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
