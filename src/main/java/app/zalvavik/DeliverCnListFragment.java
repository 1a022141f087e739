/*
 * Shows a page of consignment orders in a RecyclerView and lets the user page back and forth,
 * refresh, or act on single items. onCreateView reads the arguments into fields, then initViews
 * builds the adapter and wires the refresh, previous and next buttons, which ask the host
 * activity's cart repository for data instead of changing the list directly. New data and paging
 * flags come back as Bundles on the default EventBus, and onEventMainThread uses them to refresh
 * the adapter or toggle the paging buttons. The paging controls stay visible only while a page
 * counter stored in shared preferences under a customer, trip and order type key is non-empty, and
 * the back arrow clears that counter. Item actions from the adapter return here through the
 * listener interfaces and are passed on to the cart repository or to checkCnPod.
 */
package app.zalvavik;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters2.DeliverCnListAdapter;
import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import callbacks.ResignationSubmitListener;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.ConsignmentOrder;
import com.pridatro.drarotro.PojoClasses.OrderFields;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import order.Order;
import errors.ViewUtils;
import preference.PreferenceHelper;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Shows the CN list of a delivery with previous/next paging.
 */
public class DeliverCnListFragment extends ZalvaVikFragment implements ResignationSubmitListener,DeliverCnListAdapter.CnActionListener, DeliverCnListAdapter.ReasonSelectListener {
    View rootView;
    public DeliverCnListAdapter adapter;
    TextView noRecordText;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager = null;
    OrderFields request = null;
    ResignationSubmitListener listener;
    String screenHeader, flowType, tripId, customerId, deliverOtp,
            notLandingReasonId, rejectionId, orderType, selectedReasonId,
            selectedReasonDesc, rescheduleDate, rescheduleTime, fromFullReject;
    String hasPrev, hasNext;
    public Button prevButton, nextButton;
    RelativeLayout navLayout;
    Order order;
    ArrayList<ConsignmentOrder> cnListData;
    SharedPreferences prefs;
    TextView headerText;
    /**
     * Default EventBus instance, registered in onCreateView so that onEventMainThread receives
     * posted Bundles.
     */
    private final EventBus eventBus = EventBus.getDefault();
    private String pendingKey = "";
    private int counter = 0;
    String isFromPrevNext,scrollType;
    private final int statusCodeOne = 1;
    private final int statusCodeTwo = 2;
    private final int statusCodeThree = 3;
    private final int statusCodeFour = 4;
    private final int statusCodeFive = 5;
    private final int statusCodeSix = 6;
    private final int statusCodeSeven = 7;
    private OrderProcessActivity processActivity;
    String extra="";

    /**
     * Binds the fragment to the given activity through the constructor; the no-argument
     * constructor below leaves processActivity null until onAttach sets it from the host activity.
     */
    public static DeliverCnListFragment newInstance(Bundle bundle, Activity activity) {
        DeliverCnListFragment f = new DeliverCnListFragment(activity);
        // Arguments set here are read only in onCreateView, through readArguments.
        f.setArguments(bundle);
        return f;
    }

    /**
     * A non-OrderProcessActivity caller is only logged, leaving processActivity null; later calls such
     * as initViews then fail on processActivity.
     */
    public DeliverCnListFragment(Activity activity) {
        try {
            processActivity = (OrderProcessActivity) activity;
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("DeliverCNLIstFragment", "Error casting to OrderProcessActivity " + e);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Covers the framework recreating the fragment through the no-argument constructor. A
        // reference already set by the other constructor is kept, and the instanceof test avoids a
        // cast failure for any other host.
        if (processActivity == null && context instanceof OrderProcessActivity) {
            processActivity = (OrderProcessActivity) context;
        }
    }

    /**
     * Android needs a public no-argument constructor to recreate the fragment from saved state;
     * with this one, processActivity is filled only in onAttach.
     */
    public DeliverCnListFragment(){

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root are not resolved
        // against the container.
        rootView = inflater.inflate(R.layout.deliver_cn_list_fragment, null);
        listener = this;
        // readArguments must run before initViews, which builds the header, the request and the
        // adapter from the fields that readArguments fills.
        readArguments(getArguments());
        initViews();
        try {
            // Registered after initViews so that handlers touching views find them already set.
            // The isRegistered check stops EventBus from rejecting a second registration when the
            // view is created again.
            if (!eventBus.isRegistered(this)) eventBus.register(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // onDestroyView normally unregisters first, so this check usually finds nothing left
            // to do and keeps a second unregister from running.
            if (eventBus.isRegistered(this)) eventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With null arguments every field keeps its current value. A missing key leaves its field
     * null, since no read supplies a default. The keys are spelled in mixed styles (CustomerId
     * next to trip_id), and each must match what the sender puts in the Bundle.
     */
    private void readArguments(final Bundle arguments) {
        if (arguments != null) {
            scrollType = arguments.getString("scroll_type");
            flowType = arguments.getString("flow_type");
            tripId = arguments.getString("trip_id");
            customerId = arguments.getString("CustomerId");
            deliverOtp = arguments.getString("DeliverOTP");
            notLandingReasonId = arguments.getString("deliverOtpNotLandingReasonId");
            rejectionId = arguments.getString("RejectionId");
            orderType = arguments.getString("reliance_order_type");
            selectedReasonId = arguments.getString("SELECTEDREASONID");
            selectedReasonDesc = arguments.getString("SELECTEDREASONDESC");
            rescheduleDate = arguments.getString("RESCHEDULEDATE");
            rescheduleTime = arguments.getString("RESCHEDULETIME");
            fromFullReject = arguments.getString("FROMFULLREJECT");
            // When no Order is passed, order stays null. The refresh, previous and next handlers
            // then fail on getOrderNumber, and the error is caught and only printed.
            order = arguments.getParcelable("Order");
            isFromPrevNext = arguments.getString("ISFROMPREVNEXT");
            cnListData = arguments.getParcelableArrayList("CNLISTDATA");
            hasPrev = arguments.getString("HASPREV");
            hasNext = arguments.getString("HASNEXT");
            screenHeader = arguments.getString("SCREEN_HEADER");
            FileLogger.logToFileOnly("DeliverCNLIstFragment", "DeliverCNFragment screenHeader : " + screenHeader);
        }
    }


    /**
     * Can be called again after updateArguments: it drops the old adapter and request and rebuilds
     * them from the current fields.
     */
    public void initViews() {
        headerText = (TextView) rootView.findViewById(R.id.podcntitle);
        prevButton = (Button) rootView.findViewById(R.id.prevbutton1);
        nextButton = (Button) rootView.findViewById(R.id.nextbutton1);
        navLayout = (RelativeLayout) rootView.findViewById(R.id.nextpreviouslayout_deliver);

        AppCommon.applyBoldFontToTextView(getActivity(), headerText);
        AppCommon.applyBoldFontToButton(getActivity(), prevButton);
        AppCommon.applyBoldFontToButton(getActivity(), nextButton);


        ImageView backarrow = (ImageView) rootView.findViewById(R.id.backarrow);
        ImageView imageViewRefresh = (ImageView) rootView.findViewById(R.id.imageview_refresh);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_deliver_CN_No);
        noRecordText = (TextView) rootView.findViewById(R.id.norecordtextview);


        // A null or empty SCREEN_HEADER argument falls back to the fixed Deliver CNs title.
        if (screenHeader == null || screenHeader.isEmpty()) {
            screenHeader = "Deliver CNs";
        }
        headerText.setText(screenHeader);
        recyclerView.setAdapter(null);
        request = null;
        // Bundles the request context from the arguments. The same object goes to every adapter
        // built in this fragment, including the one made later in onEventMainThread.
        request = new OrderFields(tripId, customerId, deliverOtp, notLandingReasonId, rejectionId, orderType, selectedReasonId, selectedReasonDesc, rescheduleDate, rescheduleTime, fromFullReject);

        // An empty or missing list leaves the RecyclerView without an adapter and shows the
        // no-record text. A later DeliverCNListAdapter event that carries data builds the adapter
        // then.
        if (cnListData != null && cnListData.size() > 0) {
            adapter = null;
            layoutManager = null;
            // The fragment is passed as the listener for resignation submit, CN actions and reason
            // selection, the interfaces it implements. Adapter callbacks therefore land in
            // onSubmitted, onCnSubmit and onReasonSelected.
            adapter = new DeliverCnListAdapter(scrollType,flowType, "0", order, cnListData, hasPrev, hasNext, getActivity(), processActivity, request, listener, this, selectedReasonId, fromFullReject, this);
            layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            noRecordText.setVisibility(View.GONE);
        } else {
            noRecordText.setVisibility(View.VISIBLE);
        }
        // Leaves the initial button visibility to the cart repository. It is given the same
        // customer, trip and order type that form the page-counter key in this class.
        processActivity.getCartRepository(processActivity).updateCnPaginationButtons(
                hasPrev, hasNext, prevButton, nextButton, navLayout, customerId, tripId, orderType
        );

        backarrow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // The counter is emptied before leaving, so on the next visit
                    // hasValidPageCounter keeps the paging controls hidden until a new counter is
                    // stored.
                    clearPageCounter(customerId, tripId, orderType);
                    processActivity.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        imageViewRefresh.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    ViewUtils.trackClick(v);
                    // Refresh, previous and next send the same request and differ only in the
                    // first argument: empty here, down for previous and up for next. The new list
                    // arrives later as an event, not as a return value.
                    processActivity.getCartRepository(processActivity).getCnListData("",
                            flowType, tripId, customerId, "", "", "",
                            order.getOrderNumber(), selectedReasonId,
                            selectedReasonDesc, rescheduleDate,
                            rescheduleTime, fromFullReject, order,
                            "1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        prevButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    ViewUtils.trackClick(v);
                    processActivity.getCartRepository(processActivity).getCnListData("down",
                            flowType, tripId, customerId,"",
                            "","", order.getOrderNumber(), selectedReasonId,
                            selectedReasonDesc, rescheduleDate, rescheduleTime,
                            fromFullReject, order,"1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    ViewUtils.trackClick(v);
                    processActivity.getCartRepository(processActivity).getCnListData("up",
                            flowType, tripId, customerId,"",
                            "","", order.getOrderNumber(), selectedReasonId,
                            selectedReasonDesc, rescheduleDate, rescheduleTime,
                            fromFullReject, order,"1");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Shows each button only when its flag is 1. It then hides both buttons and the whole nav bar
     * when neither flag is set or no page counter is stored. Example: hasPrev 1, hasNext 0 and a
     * stored counter show only previous, while the same flags with an empty counter hide
     * everything. This method only ever hides navLayout and never shows it again.
     */
    public void updateBottomButtons(String hasPrev, String hasNext, String customerId, String tripId, String orderType) {
        FileLogger.logToFileOnly("DeliverCNLIstFragment", "hasPrev - " + hasPrev + "hasNext -" + hasNext);

        boolean prevvisible = hasPrevPage(hasPrev);
        if (prevvisible) {
            setButtonVisible(true, prevButton);
        } else {
            setButtonVisible(false, prevButton);
        }

        boolean nextvisible = hasNextPage(hasNext);
        if (nextvisible) {
            setButtonVisible(true, nextButton);
        } else {
            setButtonVisible(false, nextButton);
        }

        boolean checkforvalidpagecounter = hasValidPageCounter(customerId, tripId, orderType);

        FileLogger.logToFileOnly("DeliverCNLIstFragment", "hasValidPageCounter - " + checkforvalidpagecounter);

        if (prevvisible || nextvisible) {
            if (!checkforvalidpagecounter) {
                FileLogger.logToFileOnly("DeliverCNLIstFragment", "hasValidPageCounter not valid - ");
                prevButton.setVisibility(View.GONE);
                nextButton.setVisibility(View.GONE);
                navLayout.setVisibility(View.GONE);
            }
        } else {
            FileLogger.logToFileOnly("DeliverCNLIstFragment", "hasValidPageCounter not valid - ");
            prevButton.setVisibility(View.GONE);
            nextButton.setVisibility(View.GONE);
            navLayout.setVisibility(View.GONE);
        }
    }

    public void clearPageCounter(String customerId, String tripId, String orderType) {
        try {
            // Uses the same key format as hasValidPageCounter, so both must change together. With
            // customer C1, trip T9 and order type X the key is CnListPageCounter-C1-T9-X, and a
            // null part becomes the text null.
            String key = "CnListPageCounter" + "-" + customerId + "-" + tripId + "-" + orderType;

            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(getActivity());
            }
            // Stores an empty string instead of removing the key, and hasValidPageCounter reads
            // that as no counter. apply writes the change in the background.
            prefs.edit().putString(key, "").apply();
            prefs.edit().commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Matches only 1, ignoring case. 0, true or an empty string give false, and a null flag throws
     * inside the try and also gives false.
     */
    public boolean hasNextPage(String hasNext) {
        try {
            if (hasNext.equalsIgnoreCase("1")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Follows the same rule as hasNextPage: only 1 counts, and null gives false.
     */
    public boolean hasPrevPage(String hasPrev) {
        try {
            if (hasPrev.equalsIgnoreCase("1")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Any non-empty stored value counts as valid, and the counter is not parsed. So 0 is valid,
     * while an empty string, a missing key or an error is not.
     */
    public boolean hasValidPageCounter(String customerId, String tripId, String orderType) {
        try {
            // prefs is loaded lazily and shared with clearPageCounter.
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(getActivity());
            }

            String key = "CnListPageCounter" + "-" + customerId + "-" + tripId + "-" + orderType;

            String pagecounter = prefs.getString(key, "");

            FileLogger.logToFileOnly("DeliverCNLIstFragment", "CnListPageCounter - " + pagecounter);

            if (pagecounter != null && !pagecounter.isEmpty()) {
                return true;
            }
            return false;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void onSubmitted(final String otpValue, int type, String customerId, String assignmentId,
                            String latitude, String longitude, String lastSyncTime, String deliveryGps, String deliveryLatitude, String deliveryLongitude) {
        // With a null or empty OTP nothing is sent and only a toast is shown. Otherwise the
        // request goes out with the fixed values 3 and AppCommon.twoK after the OTP.
        if (otpValue == null || otpValue.isEmpty()) {
            processActivity.showToast("Cannot resend OTP. Please try again later.");
        } else {
            processActivity.getCartRepository(processActivity).startAsyncRequest(otpValue, 3,
                    AppCommon.twoK, customerId, assignmentId,
                    latitude, longitude, lastSyncTime, deliveryGps, deliveryLatitude, deliveryLongitude);
        }
    }

    /**
     * Reloads the adapter from the cart repository's current items; before the adapter exists this
     * does nothing.
     */
    public void refreshList() {
        try {
            if (adapter != null) {
                adapter.refreshList(processActivity.getCartRepository(processActivity).getOrderItems());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden button takes no layout space. A null button is
     * caught and left alone.
     */
    public void setButtonVisible(boolean enabled, Button button) {
        try {
            if (enabled) {
                button.setVisibility(View.VISIBLE);
            } else {
                button.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters as soon as the view is destroyed, so no later event touches released views.
        // The guarded call in onDestroy then has nothing left to do.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Subscribe
    public void onEventMainThread(Bundle data) {
        FileLogger.logToFileOnly("DeliverCNLIstFragment", "onEventMainThread data " + data.toString());
        try {
            // The API entry selects the action. A Bundle without it, or with an unknown value, is
            // ignored after logging.
            String api = data.getString("API");
            if (api != null) {
                // This match is case-sensitive, unlike the two below. The three checks are
                // separate ifs, but a single value can match only one of them.
                if (api.equals("checkToDisplayBottomButtons")) {
                    updateBottomButtons(data.getString("HASPREV"), data.getString(
                            "HASNEXT"), data.getString("CustomerId"), data.getString(
                            "trip_id"), data.getString("reliance_order_type"));
                }

                // Only shows the no-record text; the list and its adapter are left as they are.
                if (api.equalsIgnoreCase("m_DeliverNoRecordFound")) {
                    noRecordText.setVisibility(View.VISIBLE);
                }

                // Replaces the adapter contents with the posted list; builds the adapter first
                // when none exists and the posted list is non-empty.
                if (api.equalsIgnoreCase("DeliverCNListAdapter")) {
                    //refreshing


                    ArrayList<ConsignmentOrder> cnListData = data.getParcelableArrayList("CNLISTDATA");
                    // The posted list lives only in this local, which hides the field of the same
                    // name. The adapter is built with the paging flags from the arguments. With no
                    // adapter and no posted data, nothing changes on screen.
                    if (adapter == null && cnListData != null && cnListData.size() > 0) {
                        adapter = new DeliverCnListAdapter(scrollType,flowType, "0", order, cnListData, hasPrev, hasNext, getActivity(), processActivity, request, listener, this, selectedReasonId, fromFullReject, this);
                        layoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setAdapter(adapter);
                        noRecordText.setVisibility(View.GONE);
                    } else if (adapter!= null) {
                        DebugLog.logWithLevel("DeliverCNLIstFragment", "CNData after bundle " + cnListData, 1);
                        adapter.refreshList(cnListData);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCnSubmit(int type, String customerId, String assignmentId, String latitude, String longitude, String lastSyncTime, String deliveryGps, String deliveryLatitude, String deliveryLongitude) {
        try {
            // All arguments go to checkCnPod unchanged, and anything it throws is printed and
            // swallowed.
            checkCnPod(type, customerId, assignmentId, latitude, longitude, lastSyncTime, deliveryGps, deliveryLatitude, deliveryLongitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReasonSelected(int position, String reasonId, String reasonDesc, String rescheduleDate, Order order, String rescheduleTime) {
        // Sends both the values just chosen in the adapter (reasonId, reasonDesc and the new date
        // and time) and the fragment's original selection from its arguments. The parameters hide
        // the fields, hence the this prefix on the last date and time. position is not passed on.
        processActivity.getCartRepository(processActivity).rejectCnEwaybill(order, reasonDesc, rescheduleDate, rescheduleTime, reasonId, flowType, customerId, selectedReasonId, selectedReasonDesc, this.rescheduleDate, this.rescheduleTime, fromFullReject);
    }

    public void updateArguments(Bundle arguments) {
        // Only refreshes the fields. The header, request and adapter keep their old values until
        // initViews runs again.
        readArguments(arguments);
    }
}
