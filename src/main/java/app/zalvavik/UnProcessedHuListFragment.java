/*
 * Shows a paged list of pending HU ids for one order inside OrderProcessActivity and fetches each
 * page from the server. onCreateView reads the Order from the arguments, then setupViews wires the
 * RecyclerView, the touch and scroll listeners and the submit button, and requests the first page.
 * The touch listener records the drag direction in scrollingType. When a drag reaches an end of
 * the list, the scroll listener inserts a loading placeholder and requests the next page in that
 * direction. fetchUnProcessedHus builds and signs the request, sends it asynchronously, stores the
 * server's page counter in shared preferences, and replaces huList with the page it gets back.
 */
package app.zalvavik;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.HuIdItem;
import com.pridatro.drarotro.PojoClasses.HuPageResponse;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import order.Order;
import app.device.UserSession;
import errors.ViewUtils;
import preference.PreferenceHelper;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnProcessedHuListFragment extends Fragment {
    /**
     * Set by the scroll listener before it asks for a page and cleared when the response or
     * failure callback finishes, so further drags start no new request while one is pending.
     */
    public boolean loadingMore = false;
    /**
     * Holds a blank value or one of AppCommon's direction constants; the scroll listener compares
     * it by reference against those same constants.
     */
    public String scrollingType = AppCommon.blankText;
    public String lastScrollingType = AppCommon.blankText;
    /**
     * Y position of the last ACTION_DOWN; it is reset to 0 on ACTION_UP, so each gesture measures
     * its direction from its own starting point.
     */
    public int lastTouchY = 0;
    public int upTouchY = 0;
    /**
     * Read from the arguments in onCreateView; setupViews, fetchUnProcessedHus and the adapter all
     * dereference it, so the fragment needs an Order argument.
     */
    Order order;
    public SharedPreferences prefs;
    /**
     * Set by the one-argument constructor, or by onAttach when the host is an
     * OrderProcessActivity; used for progress dialogs, toasts and back navigation.
     */
    private OrderProcessActivity activity;
    private RecyclerView.LayoutManager layoutManager;
    private UnProcessedHuAdapter adapter;
    /**
     * Backs the adapter directly; while a page loads it can also hold one placeholder item whose
     * HU id is "-1".
     */
    ArrayList<HuIdItem> huList = new ArrayList();

    public UnProcessedHuListFragment() {
    }

    public void restoreState(Bundle savedInstanceState) {

    }


    private void setupViews(View view) {
        Button btnSubmit = (Button) view.findViewById(R.id.btnSubmit);

        //recycler view data setting handle
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.digitalitemrecyclerview);
        layoutManager = new LinearLayoutManager(getActivity());
        adapter = new UnProcessedHuAdapter();
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        scrollingType = AppCommon.blankText;
        TextView headerText = view.findViewById(R.id.headertext);
        AppCommon.applyBoldFontToTextView(getActivity().getApplicationContext(), headerText);
        headerText.setText("PENDING HU LIST");
        lastScrollingType = AppCommon.blankText;
        scrollingType = AppCommon.blankText;
        lastTouchY = 0;
        upTouchY = 0;
        //setting listener for page scrolling and touch scrolling
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    event.getX();
                    int y = (int) event.getY();

                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //touch started, remember where
                            lastScrollingType = AppCommon.blankText;
                            lastTouchY = y;
                            DebugLog.log("UnProcessedHuListFragment", "Scrolling DOWN - " + y, 2);
                            break;
                        case MotionEvent.ACTION_UP:
                            upTouchY = y;
                            // An equal y keeps the direction set by earlier MOVE events. Example:
                            // DOWN at 400 and UP at 250 gives upDirection.
                            if (y > lastTouchY) {
                                //action to load new area
                                lastScrollingType = scrollingType = AppCommon.downDirection;
                            } else if (y < lastTouchY) {
                                //action to load up area
                                lastScrollingType = scrollingType = AppCommon.upDirection;
                            }
                            lastTouchY = 0;
                            upTouchY = 0;
                            DebugLog.log("UnProcessedHuListFragment", "Scrolling UP - " + y, 2);
                            DebugLog.log("UnProcessedHuListFragment", "Scrolling RESULT - " + lastScrollingType, 2);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // Compares against the DOWN position rather than the previous MOVE, so
                            // the direction reflects the whole drag so far; DOWN at 400 then MOVE
                            // at 420 gives downDirection.
                            if (y > lastTouchY) {
                                //action to load new area
                                lastScrollingType = scrollingType = AppCommon.downDirection;
                            } else if (y < lastTouchY) {
                                //action to load up area
                                lastScrollingType = scrollingType = AppCommon.upDirection;
                            }
                            DebugLog.log("UnProcessedHuListFragment", "Scrolling MOVE - " + y + " m_UnProcessedHuScrollingType " + scrollingType, 2);
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }
        });
        //setting listener for page scrolling and touch scrolling
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Only the start of a drag triggers a paging check; settling and idle states are
                // ignored.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    try {
                        DebugLog.log("UnProcessedHuListFragment", "Scrolling state " + newState, 2);
                        final LinearLayoutManager scrollLayoutManager = (LinearLayoutManager) rv.getLayoutManager();
                        // The check runs 100 ms later on this thread's looper, which gives the
                        // touch listener time to record the drag direction and the list time to
                        // move.
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        if (!loadingMore) {
                                            if (huList != null && huList.size() != 0) {
                                                // The last visible position equals the final index,
                                                // so the list is showing its bottom edge.
                                                if (scrollLayoutManager != null && scrollLayoutManager.findLastVisibleItemPosition() == huList.size() - 1) {
                                                    //Action to load new page as new layout appear in rv
                                                    if (scrollingType == AppCommon.downDirection) {
                                                        //action to load new page in down direction
                                                        loadingMore = true;
                                                        // Position 0 makes loadMoreItem put the placeholder
                                                        // at the top of the list.
                                                        loadMoreItem(0, AppCommon.downDirection);
                                                        DebugLog.log("UnProcessedHuListFragment", "Scrolling - 1", 2);
                                                    } else if (scrollingType == AppCommon.upDirection) {
                                                        //action to load new page in up direction
                                                        loadingMore = true;
                                                        // The last index puts the placeholder at the end
                                                        // when the list has more than one item; with a
                                                        // single item the index is 0 and the placeholder
                                                        // goes to the top.
                                                        loadMoreItem(huList.size() - 1, AppCommon.upDirection);
                                                        DebugLog.log("UnProcessedHuListFragment", "Scrolling - 4", 2);
                                                    }
                                                } else if (scrollLayoutManager != null && scrollLayoutManager.findFirstVisibleItemPosition() == 0 && scrollingType == AppCommon.downDirection) {
                                                    //first item reached
                                                    loadingMore = true;
                                                    loadMoreItem(0, AppCommon.downDirection);
                                                    DebugLog.log("UnProcessedHuListFragment", "Scrolling Up - And first node displayed", 2);
                                                }
                                            } else {
                                                //order list is empty
                                                DebugLog.log("UnProcessedHuListFragment", "Scrolling list is empty so dont load.", 2);
                                            }
                                        }
                                    }
                                },
                                100);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        // Submit only leaves the screen through the activity's back handling; this listener sends
        // no request.
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        // First page request: the primary customer id is passed as customerId, the customer code
        // as otpCode, and the direction is blank.
        fetchUnProcessedHus(order, order.getTripId(), order.getPrimaryCustomerId(), order.getCustomerCode(), true, AppCommon.blankText);

    }

    /**
     * Inserts a loading placeholder and requests the page for the given direction, but only when
     * the caller has already set loadingMore. Example: with five items and upDirection, pos is 4,
     * so the placeholder is appended at index 5.
     */
    private void loadMoreItem(int pos, String direction) {
        try {
            if (loadingMore) {
                FileLogger.logToFileOnly("UnProcessedHuListFragment", "Inside loadMoreItem");

                //placeholder item shows the loading row
                HuIdItem placeholderItem = new HuIdItem();
                // The HU id "-1" is how onBindViewHolder and removeLoadingRow recognise the
                // placeholder.
                placeholderItem.setHuId("-1");
                //add the placeholder at the end or at the start
                if (pos > 0) {
                    huList.add(placeholderItem);
                    adapter.notifyItemInserted(huList.size() - 1);
                } else {
                    huList.add(0, placeholderItem);
                    adapter.notifyItemInserted(0);
                }


                // The direction is passed through as a string, and loaded is true so the callback
                // clears loadingMore when it finishes.
                fetchUnProcessedHus(order, order.getTripId(), order.getPrimaryCustomerId(), order.getCustomerCode(), true, "" + direction);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans from the end, removes the first placeholder it finds there and refreshes the whole
     * adapter; without a placeholder the list is left unchanged.
     */
    private void removeLoadingRow() {
        for (int i = huList.size() - 1; i >= 0; i--) {
            if ("-1".equalsIgnoreCase(huList.get(i).getHuId())) {
                huList.remove(i);
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }


    /**
     * Keeps the activity through the non-default constructor. A fragment that the system recreates
     * with the empty constructor gets its activity again in onAttach.
     */
    public static UnProcessedHuListFragment newInstance(Bundle bundle, Activity activity) {
        UnProcessedHuListFragment itemSelectionFragment = new UnProcessedHuListFragment(activity);
        itemSelectionFragment.setArguments(bundle);
        return itemSelectionFragment;
    }

    private void readOrderArgument(Bundle args) {
        if (args != null) {
            // With no arguments, order keeps its previous value, and setupViews dereferences it
            // right afterwards.
            order = args.getParcelable("Order");
        }


    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host of any other type leaves activity as the constructor set it.
        if (context instanceof OrderProcessActivity) {
            activity = (OrderProcessActivity) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the container's layout params are not applied. The
        // arguments are read before setupViews because setupViews fetches with the order.
        View v = inflater.inflate(R.layout.unprocessed_hu_list_fragment, null);
        readOrderArgument(getArguments());
        setupViews(v);
        return v;
    }


    public UnProcessedHuListFragment(Activity activity) {
        // The cast throws ClassCastException for any activity that is not an OrderProcessActivity.
        this.activity = (OrderProcessActivity) activity;
    }


    /**
     * Builds the paging request from the user, device, session, location, saved page counter and
     * direction, signs it, and enqueues it. The callbacks then update the progress dialog, huList,
     * the stored page counter and loadingMore.
     */
    public void fetchUnProcessedHus(Order order, String tripIdParam, String customerId, String otpCode, boolean loaded, String direction) {
        try {
            activity.showProgressDialog(true, 9);

            // prefs is loaded lazily here, in the callback and in the adapter, because none of
            // these places can count on another having set it.
            if (prefs == null) {
                prefs = PreferenceHelper.getPreferences(getActivity());
            }


            String imei = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String timestamp = "" + AppCommon.getInstance().getLastSyncTime();

            // The page-counter key uses the order's own trip id and customer code, not the
            // tripIdParam and otpCode arguments.
            String tripIdValue = order.getTripId();
            String customerValue = order.getCustomerCode();

            String primaryCustomerId = order.getPrimaryCustomerId();
            String pageCounterKey = "UnProcessedHuListPageCounter";
            // Example: for primary customer P1, trip T9 and customer code C3, the key is
            // UnProcessedHuListPageCounter-P1-T9-C3.
            pageCounterKey = pageCounterKey + "-" + primaryCustomerId + "-" + tripIdValue + "-" + customerValue;
            FileLogger.logToFileOnly("UnProcessedHuListFragment", "UnProcessedHuListPageCounter is - " + pageCounterKey);
            // Empty when no counter has been stored yet, and that empty value is what the first
            // request sends.
            String pageCount = prefs.getString(pageCounterKey, "");


            String dataObj = JsonRequestDataCreator.getInstance().buildUnProcessedHuListRequest(
                    UserSession.getInstance().getUserName(getActivity()),
                    timestamp,
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    imei,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    sessionId,
                    pageCount,
                    direction,
                    order.getCustomerId(),
                    tripIdParam,
                    customerId,
                    otpCode,
                    order.getRiderId());


            // A null body means the request could not be built, so the dialog is closed and
            // nothing is sent.
            if (dataObj == null) {
                activity.showProgressDialog(false, 10);
                activity.showToast("Cannot process totes.");
                return;
            }

            // Both strings come from resources: genericRoad goes to the API call as its first
            // argument, and specificRoad is the signing key.
            String genericRoad = getActivity().getResources().getString(R.string.generic_road);
            String specificRoad = getActivity().getResources().getString(R.string.specific_road);

            // The signature is the HMAC-SHA256 hex of the exact request body, keyed with the
            // specificRoad string. Any change to dataObj after this line would break the
            // match.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, dataObj);


            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String webviewUA = AppCommon.getInstance().getWebviewUserAgent(getActivity());
            activity.showProgressDialog(true, 10);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().getUnProcessedHuList(
                    genericRoad,
                    signature,
                    contentType,
                    accept,
                    webviewUA,
                    sessionId,
                    dataObj
            );
            // Retrofit on Android delivers onResponse and onFailure on the main thread, which lets
            // both callbacks touch views and huList.
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("UnProcessedHuListFragment", "GetUnProcessedWithPaginationDataServerCall RESPONSE -> " + response.body());
                        Gson gson = new Gson();

                        // A null body or a missing response field throws here, and the outer catch
                        // turns that into a parsing-error toast.
                        HuPageResponse hupageResponse = gson.fromJson(response.body(), new TypeToken<HuPageResponse>() {
                        }.getType());
                        if (hupageResponse.getResponse().equalsIgnoreCase("success")) {
                            try {
                                activity.showProgressDialog(false, 11);
                                String mKey = "UnProcessedHuListPageCounter";
                                // Same key layout as the read in fetchUnProcessedHus, but built
                                // from the customerId parameter; both callers pass the order's
                                // primary customer id, so this write lands on the key that was
                                // read.
                                mKey = mKey + "-" + customerId + "-" + tripIdValue + "-" + customerValue;
                                FileLogger.logToFileOnly("UnProcessedHuListFragment", "UnProcessedHuListPageCounter is - " + mKey);
                                if (prefs == null) {
                                    prefs = PreferenceHelper.getPreferences(getActivity());
                                }

                                // A missing or empty counter keeps the stored value, so the next
                                // request sends the previous counter again.
                                if (hupageResponse.getHuPageCounter() != null && !hupageResponse.getHuPageCounter().isEmpty()) {
                                    prefs.edit().putString(mKey, hupageResponse.getHuPageCounter()).apply();
                                    prefs.edit().commit();
                                }
                                if (huList == null) {
                                    huList = new ArrayList();
                                }


                                // A non-empty page replaces the whole list, placeholder included,
                                // so only the latest page is shown rather than an accumulated
                                // list.
                                if (hupageResponse.getHuData() != null && hupageResponse.getHuData().size() > 0) {
                                    huList.clear();
                                    huList.addAll(hupageResponse.getHuData());
                                } else {
                                    try {
                                        // A null getHuData throws here and is caught, so the
                                        // placeholder is still removed below.
                                        if (hupageResponse.getHuData().size() == 0 && hupageResponse.getErrorDesc() != null && !hupageResponse.getErrorDesc().isEmpty()) {
                                            activity.showToast(hupageResponse.getErrorDesc());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    //remove the loading layout
                                    removeLoadingRow();
                                }


                                if (adapter != null) {
                                    adapter.notifyDataSetChanged();

                                }


                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly("UnProcessedHuListFragment", "4 Exception : " + e.toString());
                            }
                        } else {
                            activity.showProgressDialog(false, 19);
                            removeLoadingRow();
                            // An error equal to AppCommon.statusCode310 hands over to the forced
                            // checkout flow instead of showing a toast.
                            if (hupageResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                AppCommon.getInstance().forceCheckoutProcessOrder(hupageResponse.getError(), getContext(), hupageResponse.getErrorDesc(), -1);
                            } else {
                                activity.showToast("" + hupageResponse.getErrorDesc());
                                FileLogger.logToFileOnly("UnProcessedHuListFragment", "GetUnProcessedWithPaginationDataServerCall - " + hupageResponse.getErrorDesc());
                            }
                        }


                    } catch (Exception e) {
                        activity.showProgressDialog(false, 12);
                        activity.showToast("GetUnProcessedWithPaginationDataServerCall Response parsing error: " + e.toString());
                        e.printStackTrace();

                        FileLogger.logToFileOnly("UnProcessedHuListFragment", "GetUnProcessedWithPaginationDataServerCall call - excep : " + e.toString());
                    } finally {

                        // Both callers pass loaded as true, so every finished response lets the
                        // scroll listener ask for a page again.
                        if (loaded) {
                            loadingMore = false;
                        }
                    }

                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        activity.showProgressDialog(false, 13);
                        removeLoadingRow();
                        FileLogger.logToFileOnly("UnProcessedHuListFragment", "GetUnProcessedWithPaginationDataServerCall FAILURE -> " + t.toString());

                        // Timeouts and unknown hosts are reported as connection problems;
                        // cancelled calls are only logged, with no toast.
                        if ((t instanceof SocketTimeoutException) || (t instanceof UnknownHostException)) {
                            activity.showToast("Please check your internet connection !!!");
                        } else if (ViewUtils.isRequestCancelled(t)) {
                            //logging only cancellation request.
                            FileLogger.logMessage("GetUnProcessedWithPaginationDataServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            activity.showToast("Something went wrong !!!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        FileLogger.logToFileOnly("UnProcessedHuListFragment", "GetUnProcessedWithPaginationDataServerCall Excep : " + e.toString());
                    } finally {

                        if (loaded) {
                            loadingMore = false;
                        }

                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("UnProcessedHuListFragment", "GetUnProcessedWithPaginationDataServerCall Main Excep : " + e.toString());
        }
    }


    /**
     * Reads the enclosing fragment's huList on every call, so a change to the list appears only
     * after the fragment notifies the adapter.
     */
    public class UnProcessedHuAdapter extends RecyclerView.Adapter<UnProcessedHuAdapter.HuViewHolder> {

        public UnProcessedHuAdapter() {
            try {
                FileLogger.logToFileOnly("UnProcessedHuListFragment", "Inside recycler view");
                // In setupViews the adapter is built before any page arrives, so this logs the
                // size at that point.
                FileLogger.logToFileOnly("UnProcessedHuListFragment", "order list size is " + huList.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public class HuViewHolder extends RecyclerView.ViewHolder {
            TextView orderIdText, serialNoText;
            LinearLayout orderLayout;
            /**
             * Shown in place of orderLayout when the row is the placeholder.
             */
            RelativeLayout loadingLayout;

            public HuViewHolder(View viewitem) {
                super(viewitem);
                try {
                    orderIdText = (TextView) viewitem.findViewById(R.id.orderidtext);
                    AppCommon.applyRegularFontToTextView(getActivity(), orderIdText);
                    serialNoText = viewitem.findViewById(R.id.serialno);
                    AppCommon.applyRegularFontToTextView(getActivity(), serialNoText);
                    orderLayout = viewitem.findViewById(R.id.orderlayout);
                    loadingLayout = viewitem.findViewById(R.id.loadinglayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        @Override
        public UnProcessedHuAdapter.HuViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View viewitem = LayoutInflater.from(viewGroup.getContext()).inflate(
                    R.layout.unprocessed_hu_child_layout, viewGroup, false);
            return new UnProcessedHuAdapter.HuViewHolder(viewitem);
        }


        @Override
        public void onBindViewHolder(UnProcessedHuAdapter.HuViewHolder m_HuViewHolder, int position) {
            try {

                // Skips positions that no longer exist after the list was replaced, and skips null
                // items.
                if (huList == null || huList.size() <= position || huList.get(position) == null) {
                    return;
                }

                FileLogger.logToFileOnly("UnProcessedHuListFragment", "m_UnProcessedHuList data is  - " + huList.size());
                // A real item with a null HU id throws here and the outer catch swallows it, so
                // the recycled row keeps its old content.
                if (huList.get(position).getHuId().equalsIgnoreCase("-1")) {
                    //showing the loading layout
                    try {
                        // Both visibilities are set in each branch because holders are reused
                        // between placeholder rows and data rows.
                        m_HuViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                        m_HuViewHolder.orderLayout.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        m_HuViewHolder.loadingLayout.setVisibility(View.GONE);
                        m_HuViewHolder.orderLayout.setVisibility(View.VISIBLE);
                        m_HuViewHolder.orderIdText.setText("HU ID  -   " + huList.get(position).getHuId());
                        order.getPrimaryCustomerId();
                        order.getTripId();
                        order.getCustomerCode();
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }

                    try {
                        if (prefs == null) {
                            prefs = PreferenceHelper.getPreferences(getActivity());
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            // The count includes the placeholder, so it takes up a row while a page loads.
            return huList.size();
        }

    }
}
