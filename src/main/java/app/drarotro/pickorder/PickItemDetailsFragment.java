/*
 * Shows the items of one order as a paged list, lets the user search them, runs a per-unit QC
 * checklist for an item in a full-screen dialog, and saves that item's results to a server.
 * onCreateView builds the views, wires the listeners and calls fetchOrderItems. Its signed
 * Retrofit call passes a successful response to FetchQcDetailsTask, which fills in default QC
 * results off the main thread and then rebuilds or filters the list adapter. Non-search responses
 * set the paging fields, and scroll paging, retries and clears read them back. The QC dialog edits
 * SkuResults in place and keeps a snapshot so unsaved edits can be undone; its final Save posts
 * the item through saveItemDetails, which then refetches the page.
 */
package app.drarotro.pickorder;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;
import com.pridatro.drarotro.R;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.delivery.ZalvaVikFragment;
import app.delivery.ReadinessCheck;
import app.delivery.RetryDialogFragment;
import app.delivery.ScrollPaginationListener;
import app.delivery.SearchInfo;
import app.delivery.SearchItemAdapter;
import app.delivery.SearchResponse;
import app.deliver.SerialNumberGenerator;
import app.device.UserSession;
import app.log.FileLogger;
import app.model.RejectionItem;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import dispatch.TripResponse;
import errors.ViewUtils;
import order.Order;
import qc.QcId;
import qc.QcItemDetailsResponse;
import qc.QcList;
import qc.QcResult;
import qc.SkuResults;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PickItemDetailsFragment extends ZalvaVikFragment implements ReadinessCheck {

    /**
     * Tag used for every DebugLog and FileLogger entry written by this fragment.
     */
    private static final String TAG = "PickItemDetailsFragment";
    /**
     * Items currently behind the list. The same list object is handed to the
     * ScrollPaginationListener. The QC save handler reads it by item index, so while the dialog is
     * open it must be in the same order as the adapter's items.
     */
    public List<OrderItemDetailsQc> orderItems = new ArrayList<OrderItemDetailsQc>();
    EventBus eventBus = EventBus.getDefault();
    String pendingText = "";
    /**
     * Re-initialised after every successful fetch with the default filter, the page counter and
     * the number of fetched items. Its nextNumber values supply the serial-number offset given to
     * the list adapter.
     */
    SerialNumberGenerator serialNumberGenerator = new SerialNumberGenerator();
    /**
     * The chained assignment sets both filters to AppCommon.blankText. initViews resets them the
     * same way. defaultFilter is what FetchQcDetailsTask passes to
     * serialNumberGenerator.initialise.
     */
    private String defaultFilter, currentFilter = defaultFilter = AppCommon.blankText;
    private int lastPage = 0;
    private int lastOffset = 0, selectedIndex = -1;
    private View rootView, marginView;
    private TextView headerText, pageIndicatorText;
    TextView noRecordText;
    private ImageView backImage;
    private LinearLayout fixedLayout;
    private RelativeLayout searchLayout;
    /**
     * Read from the "ISFROMPICK" argument. When true, the search bar and QC label can appear, and
     * going back posts an EventBus event through handleBackFromPick.
     */
    private boolean fromPick;
    /**
     * Flag to indicate whether a new fragment(next page) is loading.
     */
    public boolean loadingMore = false;
    /**
     * Server paging flags, kept as strings, where "1" means another page exists in that direction.
     * Both start at "0". While both are "0" the search box's text watcher records typed text into
     * lowerSearchText.
     */
    private String hasPrevious = "0", hasNext = "0";
    /**
     * One list that is reused for every search. It is cleared and refilled on each successful
     * search, and it is the list the suggestion adapter was built on.
     */
    private ArrayList<SearchInfo> searchResults = new ArrayList<SearchInfo>();
    /**
     * Set to true by typing while the result fits on one page. FetchQcDetailsTask then takes its
     * filter path and uses lowerSearchText as the query. This class only ever sets it to true.
     */
    public boolean searchTyped = false;
    public String lowerSearchText = "";
    private ScrollPaginationListener paginationListener;
    /**
     * The last direction string the pagination listener reported, starting at "down". Retries,
     * clears and the refetch after a save all reuse it, so they ask for the page in the direction
     * last scrolled.
     */
    private String scrollDirection = "down";
    /**
     * Variables related to screen
     */
    RecyclerView qcRecycler;
    QcListAdapter qcAdapter;
    RelativeLayout previousButton, nextButton;
    Button saveButton;
    ImageView qcBackArrow;
    TextView aboutTitle, dataHeading;
    /**
     * Index of the unit whose checklist the QC dialog is showing, within the item's SkuResults
     * list (one SkuResults per unit). showQcDialog resets it to 0, and the buttons keep it between
     * 0 and qcSize - 1.
     */
    int currentPageIndex;
    /**
     * Snapshot of the shown page's results, taken in setQcAdapter from clone() of each entry.
     * restorePreviousResult writes it back to undo unsaved edits when the user navigates or
     * closes. Save sets it to null so the edits are kept.
     */
    SkuResults previousQcResult;
    /**
     * State of the image preview dialog. The cancel icon sets the builder back to null so
     * ViewUtils.isDialogShowing lets the next preview open.
     */
    private AlertDialog.Builder alertBuilder;
    public AlertDialog alertDialog;
    /**
     * The only QC dialog. showQcDialog dismisses any earlier one before it builds a new one, and
     * every close path sets this back to null.
     */
    private Dialog qcDialog;
    AutoCompleteTextView searchAutoComplete;
    SearchItemAdapter searchAdapter;
    /**
     * Retry codes that showRetryDialog's onRetry checks. retryItemList refetches the item list,
     * and any other value reruns searchItems.
     */
    final int retryItemList = 0, retrySearch = 1;
    private final int stateOne = 1, stateTwo = 2, stateThree = 3, stateFour = 4, stateFive = 5, stateSix = 6;
    private BaseActivity baseActivity;
    RelativeLayout searchButtonLayout;
    private RelativeLayout clearButtonLayout;
    Button submitButton, closeButton;
    RecyclerView recyclerView;
    //This is a list to stores qc items
    public ArrayList<QcList> qcList = new ArrayList<QcList>();
    //This is a list to stores qc result for all items as per quantity
    public SkuResults defaultQcResult = new SkuResults();
    /**
     * Parcelable read from the "NewOrder" argument. It supplies the header order id, the order id
     * and the client id for every request.
     */
    com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem newOrder;
    /**
     * Parcelable read from the "Order" argument. It supplies the order number, order type and
     * branch code for requests, and the QC flag that limits the dialog to one page.
     */
    private Order order;
    ArrayList<RejectionItem> rejectionItems = new ArrayList<RejectionItem>();
    private String lastSearchText = "";
    private int lastIndex = 0;
    private EditText searchEditText;
    /**
     * Created by FetchQcDetailsTask on a plain page load, or on the first filtered load if none
     * exists yet. The search, clear and QC-close handlers all reuse it.
     */
    QcItemListAdapter listAdapter;
    /**
     * Items-per-page count from the last non-search response with items. It is used to build the
     * footer page text.
     */
    private int recordCount;

    public PickItemDetailsFragment() {

    }

    /**
     * Turns the server's pageCounter string into an int and falls back to 0 if parsing fails. For
     * example "3" gives 3, while "", "abc" or null give 0 with a stack trace. Every fetch, retry
     * and footer calculation reads the page number through this method.
     */
    private int parsePageNumber() {
        int page = 0;
        try {
            page = Integer.parseInt(pageCounter);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return page;
    }

    /**
     * Switches the screen between list and no-record states. The search bar is shown only from
     * pick with a non-empty list. The margin view is shown exactly when the search bar is hidden,
     * so with empty=true the list, fixed layout and search bar are hidden and the margin and
     * no-record text are shown.
     */
    private void showEmptyState(boolean empty) {
        noRecordText.setVisibility(empty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        searchLayout.setVisibility((fromPick && !empty) ? View.VISIBLE : View.GONE);
        fixedLayout.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (searchLayout.getVisibility() == View.VISIBLE) {
            marginView.setVisibility(View.GONE);
        } else {
            marginView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the autocomplete box exists and holds text; an exception counts as false.
     * Scroll paging is blocked while this is true, and the clear button does nothing while it is
     * false.
     */
    private boolean hasSearchText() {
        try {
            return searchAutoComplete != null && !TextUtils.isEmpty(searchAutoComplete.getText());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * onCreate later reads these arguments: "NewOrder" and "Order" as parcelables and "ISFROMPICK"
     * as a boolean.
     */
    public static PickItemDetailsFragment newInstance(Bundle arguments) {
        PickItemDetailsFragment pickFragment = new PickItemDetailsFragment();
        pickFragment.setArguments(arguments);
        return pickFragment;
    }

    /**
     * When opened from pick, posts the Integer 147 on the default EventBus and returns true;
     * otherwise returns false. The close button calls it but ignores the result, and isAvailable
     * returns the result.
     */
    private boolean handleBackFromPick() {
        if (fromPick) {
            EventBus.getDefault().post(147);
            return true;
        }
        return false;
    }

    /**
     * Shows the activity's retry dialog. Closing it goes back. Retrying with retryItemList reruns
     * fetchOrderItems with the captured query, searchId and clearSearch, plus the current
     * scrollDirection and page number. Any other state passes the searchId argument to
     * searchItems.
     */
    private void showRetryDialog(String message, final String query, final String searchId,
                                 final int retryState, final boolean clearSearch) {
        baseActivity.showRetryDialog(message, new RetryDialogFragment.RetryListener() {
            @Override
            public void onClose() {
                baseActivity.onBackPressed();
            }

            @Override
            public void onRetry() {
                try {
                    if (retryState == retryItemList) {
                        fetchOrderItems(query, searchId, scrollDirection, true, parsePageNumber(), clearSearch);
                    } else {
                        searchItems(searchId);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Initializing layout item views
     */
    private void initViews(View objectView) {
        submitButton = objectView.findViewById(R.id.submitbuttonnew);
        closeButton = objectView.findViewById(R.id.closebuttonnew);
        recyclerView = objectView.findViewById(R.id.recyclerview);
        headerText = objectView.findViewById(R.id.headertext);
        TextView qcText = objectView.findViewById(R.id.text_qc);
        searchAutoComplete = (AutoCompleteTextView) objectView.findViewById(R.id.searchAutocompletetextview);
        searchButtonLayout = (RelativeLayout) objectView.findViewById(R.id.searchImage);
        clearButtonLayout = (RelativeLayout) objectView.findViewById(R.id.crosslayout);
        fixedLayout = objectView.findViewById(R.id.fixlayout);
        searchLayout = objectView.findViewById(R.id.searchLayout);
        marginView = objectView.findViewById(R.id.view_margin);
        noRecordText = objectView.findViewById(R.id.norecordtext);
        searchEditText = (EditText) objectView.findViewById(R.id.searchedittext);
        pageIndicatorText = objectView.findViewById(R.id.txt_page_indicator);
        // The header shows "Order Id - " plus spdOid only when that id is non-empty; otherwise it
        // shows just "Order Id".
        if (newOrder != null && !TextUtils.isEmpty(newOrder.getSpdOid())) {
            DebugLog.logMessage(TAG, "orderId " + newOrder.getSpdOid());
            headerText.setText("Order Id - " + newOrder.getSpdOid());
        } else {
            DebugLog.logMessage(TAG, "Order Id is null ");
            headerText.setText("Order Id");
        }
        // INVISIBLE rather than GONE, so the QC label still takes up its space in the layout when
        // not opened from pick.
        qcText.setVisibility(fromPick ? View.VISIBLE : View.INVISIBLE);
        submitButton.setVisibility(View.GONE);
        AppCommon.applyRegularFontToTextView(baseActivity, noRecordText);
        AppCommon.applyRegularFontToTextView(baseActivity, noRecordText);
        AppCommon.applyBoldFontToTextView(baseActivity, pageIndicatorText);
        backImage = (ImageView) objectView.findViewById(R.id.img_back);
        backImage.setVisibility(View.GONE);
        currentFilter = defaultFilter = AppCommon.blankText;
        lastPage = 0;
        lastOffset = 0;
        searchLayout.setVisibility(View.GONE);
        // The page indicator follows this box: visible while the box has text and hidden when it
        // is empty. Fetches and the search button also hide it.
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                DebugLog.logMessage(TAG, "searchEditText onTextChanged " + sequence);
                if (!TextUtils.isEmpty(sequence)) {
                    pageIndicatorText.setVisibility(View.VISIBLE);
                } else {
                    pageIndicatorText.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                DebugLog.logMessage(TAG, "searchEditText afterTextChanged " + editable);
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ViewUtils.preventDoubleClick(v);
                    // The result of handleBackFromPick is ignored here, so the activity goes back
                    // in both cases, after the event is posted if opened from pick.
                    handleBackFromPick();
                    baseActivity.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        searchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int arg2, long arg3) {
                try {
                    // Picking a suggestion puts its text in the box and the cursor at the end,
                    // then fetches items with the suggestion's id and clearSearch true. That fetch
                    // leaves the paging fields alone and FetchQcDetailsTask replaces the list. The
                    // box stays disabled until the clear button re-enables it.
                    SearchInfo info = (SearchInfo) parent.getItemAtPosition(arg2);
                    searchAutoComplete.setText(info.getSearchText());
                    //set cursor at last character
                    searchAutoComplete.setSelection(searchAutoComplete.getText().toString().length());
                    FileLogger.logToFileOnly("selected id", info.getSearchId());
                    fetchOrderItems(info.getSearchText(), info.getSearchId(), scrollDirection, true, parsePageNumber(), true);
                    searchAutoComplete.setEnabled(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        searchAutoComplete.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                try {
                    // Records typed text only while the result has no previous and no next page.
                    // The lowercased, trimmed text becomes the local filter query on the next
                    // fetch result.
                    if (hasPrevious.equalsIgnoreCase("0") && hasNext.equalsIgnoreCase("0")) {
                        searchTyped = true;
                        lowerSearchText = searchAutoComplete.getText().toString().trim().toLowerCase(Locale.getDefault());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        searchButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    ViewUtils.preventDoubleClick(view);
                    final String text = searchAutoComplete.getText().toString().trim();
                    // The trimmed text only asks the server for suggestions; the item list changes
                    // only when a suggestion is picked. Blank input shows a toast instead.
                    if (text.length() > 0) {
                        searchItems(text);
                        pageIndicatorText.setVisibility(View.GONE);

                    } else {
                        baseActivity.showToast("Please enter data");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        clearButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Clears only when the box has text. It empties the box and the local filter,
                    // re-enables typing and refetches with clearSearch true so the paging fields
                    // are kept. The page sent is one less than the counter but not below 0: a
                    // pageCounter of "3" sends 2, and "0" sends 0.
                    if (hasSearchText()) {
                        searchAutoComplete.setText("");
                        listAdapter.filter("");
                        searchAutoComplete.setEnabled(true);
                        int pageNumber = parsePageNumber();
                        int offset = pageNumber > 0 ? pageNumber - 1 : 0;
                        fetchOrderItems("", "", scrollDirection, true, offset, true);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Paging listener built on orderItems. Next or previous loads run only when no search text
        // is present and the matching flag is exactly "1". The direction string is stored first so
        // later retries and refetches reuse it, and the request carries the current page number.
        paginationListener = new ScrollPaginationListener(recyclerView, orderItems) {
            @Override
            public void loadNext(String message) {
                DebugLog.logMessage(TAG, "onLoadNext" + !hasSearchText());
                if (!hasSearchText() && !TextUtils.isEmpty(hasNext)
                        && hasNext.equalsIgnoreCase("1")) {
                    loadingMore = true;
                    scrollDirection = message;
                    fetchOrderItems("", "", message, true, parsePageNumber(), false);
                }
                DebugLog.logMessage(TAG, "Scrolling - 1 scrolling down");
            }

            @Override
            public void loadPrevious(String message) {
                DebugLog.logMessage(TAG, "onLoadPrev" + !hasSearchText());
                if (!hasSearchText() && !TextUtils.isEmpty(hasPrevious)
                        && hasPrevious.equalsIgnoreCase("1")) {
                    loadingMore = true;
                    scrollDirection = message;
                    fetchOrderItems("", "", message, true, parsePageNumber(), false);
                }
                DebugLog.logMessage(TAG, "Scrolling - 4 scrolling up");
            }
        };
        // Adds the scroll listener to RecyclerView
        recyclerView.addOnScrollListener(paginationListener);
    }

    /**
     * The server's page counter as a string, starting at "0". Only successful non-clear responses
     * with at least one item update it, so a suggestion pick or a clear keeps the old value.
     */
    private String pageCounter = "0";

    /**
     * Builds the item-list request from session, device, location, order and paging data, signs
     * it, and enqueues getItemList. A successful response with items updates paging unless
     * clearSearch is set, then starts FetchQcDetailsTask. A response with no items shows the empty
     * state. A network failure offers a retry with the same arguments.
     */
    private void fetchOrderItems(final String query, final String searchId,
                                 final String direction, final boolean showLoader,
                                 final int pageNumber, final boolean clearSearch) {
        try {
            Context context = baseActivity.getApplicationContext();
            String sessionId = AppCommon.getInstance().loadSessionId(context);
            String deviceId = AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE");
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String requestData = JsonRequestDataCreator.getInstance().buildItemListRequest(
                    UserSession.getInstance().getUserName(getActivity()),
                    lastSyncTime,
                    AppCommon.getInstance().getAppVersion(baseActivity),
                    deviceId,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    sessionId,
                    order.getOrderNo(),
                    order.getOrderType(),
                    newOrder.getOrderId(),
                    pageNumber,
                    searchId,
                    newOrder.getClientId(),
                    direction,
                    order.getBranchCode()
            );

            // With no request data, only a toast is shown: no call is made and the loader is never
            // shown.
            if (requestData == null) {
                Toast.makeText(baseActivity, "Cannot get GET ITEM LIST as requestData is null, hence cannot proceed", Toast.LENGTH_SHORT).show();
            } else {
                String genericRoad = this.getResources().getString(R.string.generic_road);
                String specificRoad = this.getResources().getString(R.string.specific_road);
                // HMAC-SHA256 in hex, keyed by the specific_road string and computed over exactly
                // the requestData that is sent next. The request must therefore be final before
                // this line.
                String hmacRoad = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(baseActivity);
                Call<String> call = SafeRetrofitClient.getInstance().getApi().getItemList(genericRoad, hmacRoad,
                        contentType, accept, userAgent, sessionId, requestData
                );
                try {
                    baseActivity.showLoadingDialog(showLoader, 1);
                    call.enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                            try {
                                FileLogger.logToFileOnly(TAG, "GET ITEM LIST RESPONSE DATA -> " + response.body());
                                final Gson gson = new Gson();
                                QcItemDetailsResponse orderResponse = gson.fromJson(response.body(), new TypeToken<QcItemDetailsResponse>() {
                                }.getType());

                                // The loader is hidden before parsing. FetchQcDetailsTask shows it
                                // again in onPreExecute when showLoader is true, and hides it when
                                // it finishes.
                                baseActivity.showLoadingDialog(false, 2);

                                if (orderResponse != null) {
                                    // If the response field is missing, equals throws. The outer
                                    // catch then hides the loader, shows the empty state and logs
                                    // the exception.
                                    if (orderResponse.getResponse().equals("success")) {
                                        try {
                                            if (orderResponse.getOrderItemDetails().size() > 0) {
                                                // clearSearch responses come from a suggestion pick
                                                // or a clear. They leave hasPrevious, hasNext,
                                                // pageCounter and recordCount unchanged, so scroll
                                                // paging continues from the last normally loaded
                                                // page.
                                                if (!clearSearch) {
                                                    hasPrevious = orderResponse.getHasPrev();
                                                    hasNext = orderResponse.getHasNext();
                                                    pageCounter = orderResponse.getPageCounter();
                                                    try {
                                                        recordCount = orderResponse.getCountPerPage();
                                                    } catch (NumberFormatException e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                                new FetchQcDetailsTask(orderResponse, query, showLoader, clearSearch).execute();
                                            } else {
                                                showEmptyState(true);
                                                showToast("Item details not available. Please try again later.");
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            showToast("Order item details are not available.");
                                        }
                                    } else {
                                        FileLogger.logToFileOnly(TAG, "Error in GET ITEM LIST: " + orderResponse.getError() + " " + orderResponse.getErrorDesc());
                                        baseActivity.showToast(orderResponse.getErrorDesc());
                                    }
                                } else {
                                    baseActivity.showToast("Response is null, please retry !!");
                                    showEmptyState(true);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                baseActivity.showLoadingDialog(false, 3);
                                showEmptyState(true);
                                FileLogger.logToFileOnly(TAG, "Exception GET ITEM LIST : " + e.toString());
                            }
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try {
                                FileLogger.logToFileOnly(TAG, "GET ITEM LIST FAILURE -> " + t.toString());
                                String message = null;
                                // Connection errors and other errors both get a toast and a retry
                                // dialog. A cancelled call is only logged, and no dialog is shown
                                // for it.
                                if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                                    message = "Check your Internet connection";
                                    baseActivity.showToast("Check your Internet connection");
                                } else if (ViewUtils.isCancelled(t)) {
                                    FileLogger.logMessage("GET ITEM LIST cancelled "
                                            + CertPinnedClient.useTimeout);
                                } else {
                                    message = "Unknown Error. Please Retry.";
                                    baseActivity.showToast("Unknown Error. Please Retry.");
                                }
                                if (message != null) {
                                    showRetryDialog(message, query, searchId, retryItemList, clearSearch);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally {
                                // Runs for every failure path, including the retry-dialog path, so
                                // the loader never stays up after a failed call.
                                baseActivity.showLoadingDialog(false, 4);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    baseActivity.showLoadingDialog(false, 5);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Exception GET ITEM LIST: " + e.toString());
            baseActivity.showLoadingDialog(false, 6);
        }
    }

    /**
     * Sends the query to the like-search endpoint and only shows suggestions; it does not change
     * the item list. A successful non-empty result replaces searchResults. The adapter is created
     * and attached on the first result and updated in place afterwards. An empty result shows
     * nothing and leaves the old suggestions in place.
     */
    private void searchItems(final String query) {
        try {
            final Context context = baseActivity;
            String sessionId = AppCommon.getInstance().loadSessionId(context);
            String deviceId = AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE");
            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String requestData = JsonRequestDataCreator.getInstance().getjsonLikeItemSearch(
                    UserSession.getInstance().getUserName(context),
                    lastSyncTime,
                    AppCommon.getInstance().getAppVersion(context),
                    deviceId,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(),
                    sessionId,
                    order.getOrderNo(),
                    order.getOrderType(),
                    newOrder.getOrderId(),
                    query,
                    newOrder.getClientId()
            );
            if (requestData == null) {
                Toast.makeText(getContext(), "Cannot get HRM state as requestData is null, hence cannot proceed", Toast.LENGTH_SHORT).show();
            } else {
                String genericRoad = this.getResources().getString(R.string.generic_road);
                String specificRoad = this.getResources().getString(R.string.specific_road);
                String hmacRoad = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
                String contentType = AppCommon.getInstance().getContentType();
                String accept = AppCommon.getInstance().getAcceptHeader();
                final String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
                Call<String> call = SafeRetrofitClient.getInstance().getApi().getLikeSearchItemData(genericRoad, hmacRoad,
                        contentType, accept, userAgent, sessionId, requestData
                );
                // Unlike fetchOrderItems, the loader is always shown for a search. It is hidden
                // after parsing, in the catch block, or in the failure handler's finally block.
                baseActivity.showLoadingDialog(true, 1);
                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        try {
                            FileLogger.logToFileOnly(TAG, "getLikeSearchItemData RESPONSE DATA -> " + response.body());
                            final Gson gson = new Gson();
                            SearchResponse responseData = gson.fromJson(response.body(), new TypeToken<SearchResponse>() {
                            }.getType());
                            baseActivity.showLoadingDialog(false, 6);
                            if (responseData != null) {
                                if (responseData.getResponse().equals("success")) {
                                    if (responseData.getSearchInfo() != null && !responseData.getSearchInfo().isEmpty()) {
                                        DebugLog.logMessage(TAG, "responseData.getItemDetails()");
                                        searchResults.clear();
                                        searchResults.addAll(responseData.getSearchInfo());
                                        // The adapter is attached to the autocomplete box only
                                        // once. Later results go through updateItems on the same
                                        // searchResults list.
                                        if (searchAdapter == null) {
                                            searchAdapter = new SearchItemAdapter(getActivity(), R.id.lbl_name, searchResults);
                                            searchAutoComplete.setAdapter(searchAdapter);
                                            searchAdapter.notifyDataSetChanged();
                                        } else {
                                            searchAdapter.updateItems(searchResults);
                                        }
                                        searchAutoComplete.showDropDown();
                                    }
                                } else {
                                    FileLogger.logToFileOnly(TAG, "Error in GET ORDER LIST: " + responseData.getError() + " " + responseData.getErrorDesc());
                                    baseActivity.showToast(responseData.getErrorDesc());
                                }
                            } else {
                                baseActivity.showToast("Response is null, please retry !!");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            baseActivity.showLoadingDialog(false, 6);
                            FileLogger.logToFileOnly(TAG, "Exception GET ORDER LIST : " + e.toString());
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            FileLogger.logToFileOnly(TAG, "GET ITEM LIST FAILURE -> " + t.toString());
                            String message = null;
                            if (t instanceof UnknownHostException || t instanceof SocketTimeoutException || t instanceof SocketException) {
                                message = "Check your Internet connection";
                                baseActivity.showToast("Check your Internet connection");
                            } else if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("GET ITEM LIST FAILURE cancelled "
                                        + CertPinnedClient.useTimeout);
                            } else {
                                message = "Unknown Error. Please Retry.";
                                baseActivity.showToast("Unknown Error. Please Retry.");
                            }
                            if (message != null) {
                                // The retry request passes "" as searchId with retrySearch, so
                                // onRetry's searchItems call receives that searchId argument.
                                showRetryDialog(message, query, "", retrySearch, false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            baseActivity.showLoadingDialog(false, 7);
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Exception GET ITEM LIST: " + e.toString());
            baseActivity.showLoadingDialog(false, 6);
        }
    }

    /**
     * Restores the previous result in current depending on object index
     *
     * @param qcResultList: This is a previous result array
     */
    public void restorePreviousResult(ArrayList<SkuResults> qcResultList) {
        try {
            if (previousQcResult != null) {
                // This loop only logs the snapshot values before they are copied back.
                for (int l = 0; l < previousQcResult.getResults().size(); l++) {
                    FileLogger.logToFileOnly(TAG, "previousResultSetObject l = " + l + " value = " + previousQcResult.getResults().get(l).getResult());
                }

                // The loop runs over the live page's entry count, so the snapshot needs at least
                // that many entries. That holds when the snapshot was taken from the same page in
                // setQcAdapter.
                for (int m = 0; m < qcResultList.get(currentPageIndex).getResults().size(); m++) {
                    qcResultList.get(currentPageIndex).getResults().get(m).setResult(previousQcResult.getResults().get(m).getResult());
                    qcResultList.get(currentPageIndex).getResults().get(m).setReasonId(previousQcResult.getResults().get(m).getReasonId());
                    qcResultList.get(currentPageIndex).getResults().get(m).setReasonDesc(previousQcResult.getResults().get(m).getReasonDesc());
                }
                previousQcResult = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param qcListRef:   This is a ref list for Object qc
     * @param qcResultList: This is a rec list for Object qc result
     */
    //Code to set adapter from qc list
    public void setQcAdapter(ArrayList<QcList> qcListRef, ArrayList<SkuResults> qcResultList) {
        try {
            // The old adapter is detached first so that only the current page's adapter is
            // attached to the recycler.
            if (qcAdapter != null) {
                qcAdapter = null;
                qcRecycler.setAdapter(null);
            }
            FileLogger.logToFileOnly(TAG, "currentPageId = " + currentPageIndex + " qcResultList.get(currentPageId) = " + qcResultList.get(currentPageIndex) + " size = " + qcResultList.size());
            qcAdapter = new QcListAdapter(baseActivity, qcListRef, qcResultList.get(currentPageIndex), new QcListAdapter.QcClickListener() {
                @Override
                public void onItemClick(String message) {
                    showPreviewDialog(message);
                }
            });
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            qcRecycler.setLayoutManager(layoutManager);
            qcRecycler.setAdapter(qcAdapter);
            if (previousQcResult != null) {
                previousQcResult = null;
            }
            previousQcResult = new SkuResults();
            previousQcResult.setId(qcResultList.get(currentPageIndex).getId());
            previousQcResult.setSkuId(qcResultList.get(currentPageIndex).getSkuId());
            ArrayList<QcResult> qcResultListTemp = new ArrayList<QcResult>();
            for (int j = 0; j < qcResultList.get(currentPageIndex).getResults().size(); j++) {
                QcResult qcResult = new QcResult();
                // Each snapshot entry comes from clone() on the live QcResult instead of keeping a
                // reference to it, so the snapshot and the page being edited are separate entries.
                qcResult = (QcResult) qcResultList.get(currentPageIndex).getResults().get(j).clone();
                if (qcResult == null) {
                    qcResult.setQcId(qcResultList.get(currentPageIndex).getResults().get(j).getQcId());
                    qcResult.setResult(qcResultList.get(currentPageIndex).getResults().get(j).getResult());
                    qcResult.setMandatory(qcResultList.get(currentPageIndex).getResults().get(j).getMandatory());
                    qcResult.setReasonId(qcResultList.get(currentPageIndex).getResults().get(j).getReasonId());
                    qcResult.setReasonDesc(qcResultList.get(currentPageIndex).getResults().get(j).getReasonDesc());
                }
                qcResultListTemp.add(qcResult);
            }
            previousQcResult.setResults(qcResultListTemp);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Exception setQcAdapter = " + e.toString());
        }
    }

    /**
     * @param qcPageId:        This is a index for currentpoint to set header of dialog
     * @param qcPageCountText: This is header text to set for dialog
     */
    //Update the page indicator of qc fragment
    public void updatePageIndicator(int qcPageId, String qcPageCountText) {
        try {
            if (dataHeading != null) {
                FileLogger.logToFileOnly(TAG, "aCurrentPageId : " + qcPageId);
                if (qcPageId < 10) {
                    dataHeading.setText(qcPageCountText + " - 0" + qcPageId);
                } else {
                    dataHeading.setText(qcPageCountText + " - " + qcPageId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Method to show preview dialog window to see image in bigger view
     *
     * @param imageUrl: This is a variable to pass image url to preview
     */
    //Code to show dialog window for image view
    public void showPreviewDialog(String imageUrl) {
        try {
            if (!ViewUtils.isDialogShowing(alertBuilder, alertDialog)) {
                alertBuilder = new AlertDialog.Builder(getActivity());
                View mView = getLayoutInflater().inflate(R.layout.preview_layout, null);
                ImageView cancel = (ImageView) mView.findViewById(R.id.canceltask);
                ImageView previewImage = (ImageView) mView.findViewById(R.id.image);
                alertBuilder.setView(mView);
                alertBuilder.setCancelable(false);
                alertDialog = alertBuilder.create();
                loadImage(imageUrl, previewImage);
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            alertDialog.dismiss();
                            alertBuilder = null;
                        } catch (Exception e) {
                            e.printStackTrace();
                            alertBuilder = null;
                        }
                    }
                });
                alertDialog.show();
                // getIdentifier returns 0 when the platform has no titleDivider id, findViewById
                // then gives null, and the null check skips hiding the divider.
                int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
                View divider = alertDialog.findViewById(dividerId);
                if (divider != null) {
                    divider.setVisibility(View.GONE);
                }
            } else {
                FileLogger.logToFileOnly(TAG, "PullOrderActivity - ShowPickOrRejectOrderConfirmDialog.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            alertBuilder = null;
        }
    }

    /**
     * Methdo to call save item details api
     *
     * @param jsonString: This is a json string
     */
    public void saveItemDetails(String jsonString) {
        try {
            baseActivity.showLoadingDialog(true, 11);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (getActivity() == null) {
            DebugLog.log(TAG, "SaveItemDetailsServerCall getActivity is null", 2);
            return;
        }
        final String deviceId = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
        final String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
        String jsonRequestData = JsonRequestDataCreator.getInstance().buildSaveItemDetailsRequest(
                UserSession.getInstance().getUserName(getActivity()),
                deviceId,
                "" + AppCommon.getInstance().getLastSyncTime(),
                AppCommon.getInstance().getLatitude(),
                AppCommon.getInstance().getLongitude(),
                AppCommon.getInstance().getAppVersion(getContext()),
                sessionId,
                newOrder.getClientId(),
                jsonString,
                newOrder.getOrderId()
        );
        // With no request data, the loader is hidden again and a toast is shown, so no call is
        // made.
        if (jsonRequestData == null) {
            baseActivity.showLoadingDialog(false, 11);
            showToast("SaveItemDetails, " + "Request data is NULL.");
            return;
        }
        String genericRoad = this.getResources().getString(R.string.generic_road);
        String specificRoad = this.getResources().getString(R.string.specific_road);
        String hmacRoad = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonRequestData);
        String contentType = AppCommon.getInstance().getContentType();
        String accept = AppCommon.getInstance().getAcceptHeader();
        String userAgent = AppCommon.getInstance().getWebviewUserAgent(baseActivity);
        Call<String> call = SafeRetrofitClient.getInstance().getApi().saveItemDetails(genericRoad, hmacRoad,
                contentType, accept, userAgent, sessionId, jsonRequestData
        );
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    FileLogger.logToFileOnly("SaveItemDetailsServerCall", response.body());
                    FileLogger.logMessage("SaveItemDetailsServerCall -> " + response.body());
                    final Gson gson = new Gson();
                    TripResponse responseData = gson.fromJson(response.body(), new TypeToken<TripResponse>() {
                    }.getType());
                    if (responseData != null) {
                        if (responseData.getResponse().equals("success")) {
                            if (responseData.getErrorDesc() != null && !responseData.getErrorDesc().isEmpty()) {
                                baseActivity.showToast("" + responseData.getErrorDesc());
                            }
                            onItemSaved("PASSED");
                            // The refetch uses no loader and clearSearch false, so the list and
                            // paging fields are reloaded from the server after the save.
                            fetchOrderItems("", "", scrollDirection, false, parsePageNumber(), false);
                        } else {
                            FileLogger.logToFileOnly(TAG, "Error in SAVE REVERSE ORDER: " + responseData.getError() + " " + responseData.getErrorDesc());
                            showToast(responseData.getErrorDesc());
                        }
                    } else {
                        showToast("Response is null, please retry !!");
                    }
                    baseActivity.showLoadingDialog(false, 11);
                } catch (Exception e) {
                    try {
                        baseActivity.showLoadingDialog(false, 12);
                        e.printStackTrace();
                        showToast("Response parsing error: " + e.getMessage());
                        FileLogger.logToFileOnly(TAG, "SaveItemDetailsServerCall response parsing excep : " + e.toString());
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                try {
                    baseActivity.showLoadingDialog(false, 13);
                    // A failed save is logged and reported with a toast. There is no retry.
                    if (ViewUtils.isCancelled(t)) {
                        FileLogger.logMessage("SaveItemDetailsServerCall cancelled "
                                + CertPinnedClient.useTimeout);
                    } else {
                        DebugLog.log(TAG, "SaveItemDetailsServerCall onFailure" + t.toString(), 2);
                        FileLogger.logToFileOnly(TAG, "SaveItemDetailsServerCall FAILURE -> " + t.toString());
                        showToast("QC details could not be saved. Please retry.");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * @param personImage: This is a variable image url
     * @param mPreview:     This is a variable image id
     */
    //Code to load Image using glide from server side using image url
    public void loadImage(String personImage, ImageView mPreview) {
        try {
            Glide.with(getActivity())
                    .load(personImage)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .centerCrop()
                    .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                    .error(R.drawable.error)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()
                    .into(mPreview);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @param itemIndex    : This is a variable object index
     * @param qcListRef:    This is a List Object id to get teh Object
     * @param qcResultList: This is a List of Result for Object
     * @param qcSize:       This is the number of qc pages
     * @param qcPageHeader: This is a header to set page number info
     */
    //Shows the QC checklist dialog for the selected item
    public void showQcDialog(final int itemIndex, final ArrayList<QcList> qcListRef,
                             final ArrayList<SkuResults> qcResultList, final int qcSize, final String qcPageHeader) {
        try {
            if (qcDialog != null) {
                FileLogger.logToFileOnly(TAG, "Tote dialogue already shown. qcList size is - " + qcListRef.size());
                try {
                    if (qcDialog.isShowing()) {
                        qcDialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                qcDialog = null;
            }
            FileLogger.logToFileOnly(TAG, "Tote dialogue already shown. qcList size is - " + qcListRef.size());
            // A full-screen dialog with no title bar. Its content view is set at the end, after
            // all listeners are wired.
            qcDialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar);
            LayoutInflater li = getActivity().getLayoutInflater();
            View dialogView = li.inflate(R.layout.qc_checlkist_dialog, null);
            aboutTitle = (TextView) dialogView.findViewById(R.id.abouttitle);
            dataHeading = (TextView) dialogView.findViewById(R.id.text_dataheading);
            qcBackArrow = (ImageView) dialogView.findViewById(R.id.backarrow);
            previousButton = (RelativeLayout) dialogView.findViewById(R.id.btn_previous);
            nextButton = (RelativeLayout) dialogView.findViewById(R.id.btn_next);
            saveButton = (Button) dialogView.findViewById(R.id.btn_save);
            qcRecycler = (RecyclerView) dialogView.findViewById(R.id.recycler_qclist);
            aboutTitle.setText("QC LIST");
            currentPageIndex = 0;
            updatePageIndicator(currentPageIndex + 1, qcPageHeader);
            // Returns before the dialog is shown or any listener is attached. The heading was set
            // just before this check and is left as it is.
            if (qcListRef.size() == 0) {
                showToast("Invalid qc list.");
                return;
            }
            // currentPageIndex was just set to 0, so only this branch runs. For example, qcSize 1
            // hides both arrows and labels the button "Save", while qcSize 3 shows only Next and
            // labels it "Save & continue".
            if (currentPageIndex == 0) {
                if (qcSize > 1) {
                    previousButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    saveButton.setText("Save & continue");
                } else {
                    previousButton.setVisibility(View.INVISIBLE);
                    nextButton.setVisibility(View.INVISIBLE);
                    saveButton.setText("Save");
                }
            } else if (currentPageIndex == (qcSize - 1)) {
                saveButton.setText("Save");
                previousButton.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
            } else {
                previousButton.setVisibility(View.VISIBLE);
                saveButton.setText("Save & continue");
                nextButton.setVisibility(View.VISIBLE);
            }
            previousButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        // Restoring before moving rolls the page being left back to its snapshot.
                        // Only the Save button keeps edits, because it drops the snapshot.
                        if (previousQcResult != null) {
                            restorePreviousResult(qcResultList);
                        }
                        // The index never goes below 0. At index 0 the Previous button is hidden,
                        // and on this path the label is always "Save & continue".
                        if (currentPageIndex - 1 >= 0) {
                            currentPageIndex--;
                        }
                        if (currentPageIndex > 0) {
                            previousButton.setVisibility(View.VISIBLE);
                            nextButton.setVisibility(View.VISIBLE);
                            saveButton.setText("Save & continue");
                        } else {
                            previousButton.setVisibility(View.INVISIBLE);
                            nextButton.setVisibility(View.VISIBLE);
                            saveButton.setText("Save & continue");
                        }
                        updatePageIndicator(currentPageIndex + 1, qcPageHeader);
                        setQcAdapter(qcListRef, qcResultList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.preventDoubleClick(view);
                        if (previousQcResult != null) {
                            restorePreviousResult(qcResultList);
                        }
                        // The index never passes qcSize - 1. For example, with qcSize 3, index 1
                        // moves to 2, Next is hidden and the label becomes "Save".
                        if ((currentPageIndex + 1) < qcSize) {
                            currentPageIndex++;
                        }
                        if (currentPageIndex >= (qcSize - 1)) {
                            nextButton.setVisibility(View.INVISIBLE);
                            saveButton.setText("Save");
                        }
                        previousButton.setVisibility(View.VISIBLE);
                        updatePageIndicator(currentPageIndex + 1, qcPageHeader);
                        setQcAdapter(qcListRef, qcResultList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            saveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                // This event is triggered when the positive button is clicked
                public void onClick(View dialog) {
                    try {
                        ViewUtils.preventDoubleClick(dialog);
                        // Reads the results through orderItems. The list's click callback refills
                        // orderItems from listAdapter.items right after this dialog is built, so
                        // itemIndex indexes the adapter's list.
                        for (int i = 0; i < orderItems.get(itemIndex).getQcResult().get(currentPageIndex).getResults().size(); i++) {
                            // Any check still blank on this page is stored as "NO" with reason id
                            // "143" and "Qc Failed". For example, if 3 checks have one answered
                            // and two blank, the two blanks become failures.
                            if (orderItems.get(itemIndex).getQcResult().get(currentPageIndex).getResults().get(i).getResult().equalsIgnoreCase("")) {
                                orderItems.get(itemIndex).getQcResult().get(currentPageIndex).getResults().get(i).setResult("NO");
                                orderItems.get(itemIndex).getQcResult().get(currentPageIndex).getResults().get(i).setReasonId("143");
                                orderItems.get(itemIndex).getQcResult().get(currentPageIndex).getResults().get(i).setReasonDesc("Qc Failed");
                            }
                        }
                        // Recounts all units of the item, not just this page, so the caption
                        // reflects every page saved so far.
                        updateButtonState(itemIndex);
                        FileLogger.logToFileOnly(TAG, "currentPageId - " + currentPageIndex + " totalPageCount - " + qcSize);
                        // On the last page the dialog closes here. The label there is "Save", so
                        // the else branch below then posts the item.
                        if (currentPageIndex == (qcSize - 1)) {
                            //Below code is check the last page of the recycler view
                            if (qcDialog != null) {
                                qcDialog.dismiss();
                            }
                            qcDialog = null;
                        }
                        // Dropping the snapshot means a later back key, back arrow or page move
                        // cannot revert what was just saved.
                        previousQcResult = null;
                        // Whether Save advances or submits depends only on the button label. Every
                        // handler here sets the label, so a label change must also be made in this
                        // comparison.
                        if (saveButton.getText().equals("Save & continue")) {
                            try {
                                if ((currentPageIndex + 1) < qcSize) {
                                    currentPageIndex++;
                                }
                                updatePageIndicator(currentPageIndex + 1, qcPageHeader);
                                if (currentPageIndex >= (qcSize - 1)) {
                                    nextButton.setVisibility(View.INVISIBLE);
                                    saveButton.setText("Save");
                                }
                                previousButton.setVisibility(View.VISIBLE);
                                setQcAdapter(qcListRef, qcResultList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            if (orderItems != null) {
                                if (orderItems.size() > 0) {
                                    try {
                                        // The request carries a one-element array holding only
                                        // this item's JSON. The wrapping object with
                                        // "orderItemDetails" is only logged.
                                        JSONArray jsonArray = new JSONArray("[]");
                                        jsonArray.put(orderItems.get(itemIndex).getJSONObject());
                                        JSONObject jsonObject = new JSONObject();
                                        try {
                                            jsonObject.put("orderItemDetails", jsonArray);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                        if (jsonArray.length() > 0) {
                                            DebugLog.log(TAG, "jsonArray = " + jsonArray.toString(), 1);
                                            DebugLog.log(TAG, "jsonObject = " + jsonObject.toString(), 1);
                                            FileLogger.logToFileOnly(TAG, "jsonArray = " + jsonArray.toString());
                                            FileLogger.logToFileOnly(TAG, "jsonObject = " + jsonObject.toString());
                                            saveItemDetails(jsonArray.toString());
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    showToast("Cannot update item details.");
                                }
                            } else {
                                showToast("Cannot update item details !!!");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        qcDialog = null;
                    }
                }
            });

            try {
                // The back key restores the snapshot and closes the dialog. The listener returns
                // true for every key, so the dialog consumes all key events. A second back event
                // finds the dialog and snapshot already null and changes nothing.
                qcDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            if (previousQcResult != null) {
                                restorePreviousResult(qcResultList);
                            }

                            if (qcDialog != null) {
                                qcDialog.dismiss();
                            }
                            qcDialog = null;
                        }
                        return true;
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                qcDialog = null;
            }
            // Like the back key, but it also refreshes the list adapter so the item's caption
            // shows what was saved before the dialog closed.
            qcBackArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (previousQcResult != null) {
                            restorePreviousResult(qcResultList);
                        }

                        if (listAdapter != null) {
                            listAdapter.refresh();
                        }

                        if (qcDialog != null) {
                            qcDialog.dismiss();
                        }
                        qcDialog = null;
                    } catch (Exception e) {
                        e.printStackTrace();
                        qcDialog = null;
                    }
                }
            });
            try {
                // Binding the first page also takes its snapshot before the dialog appears, so the
                // back key works from the start.
                setQcAdapter(qcListRef, qcResultList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Not cancelable, so a touch outside cannot close it. Only the back key, the back
            // arrow or the last Save close it.
            qcDialog.setCancelable(false);
            qcDialog.setContentView(dialogView);
            qcDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a toast through the activity. If it fails, for example because baseActivity is not set
     * yet, the exception is logged to file.
     */
    public void showToast(String text) {
        try {
            DebugLog.logMessage(TAG, "showtoast baseActivity : " + baseActivity);
            baseActivity.showToast(text);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "RiderNewOrderPage - ShowToast excep : " + e.toString());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Reads the arguments once. Without a bundle, newOrder and order stay null, and the first
     * fetch then throws inside fetchOrderItems, where it is logged and the loader is hidden.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (getArguments() != null) {
                newOrder = getArguments().getParcelable("NewOrder");
                order = getArguments().getParcelable("Order");
                fromPick = getArguments().getBoolean("ISFROMPICK");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The inflated root is cached, so returning to this fragment reuses its views and does not
     * fetch again. The first fetch runs with page 0 because pageCounter starts at "0".
     * baseActivity is set before initViews, which relies on it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_pick_item_details, null);
            baseActivity = ((BaseActivity) getActivity());
            this.initViews(rootView);
            this.setListeners();
            int offset = parsePageNumber();
            fetchOrderItems("", "", scrollDirection, true, offset, false);
        }
        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

     /**
     * @param itemIndex:ListIndex to update button state
     */
    // Update button state after QC dialog update
    public void updateButtonState(int itemIndex) {
        try {
            int mQcResultBlank = 0;
            boolean mQcPass = true;
            int mQcResultFailed = 0;
            ArrayList<SkuResults> qcResult = orderItems.get(itemIndex).getQcResult();
            for (int j = 0; j < qcResult.size(); j++) {
                FileLogger.logToFileOnly(TAG, "here sku id is - " + qcResult.get(j).getSkuId());
                // each unit is counted at most once as blank and once as failed
                boolean firstBlank = true;
                boolean firstFailed = true;
                for (int k = 0; k < qcResult.get(j).getResults().size(); k++) {
                    FileLogger.logToFileOnly(TAG, "here getResult is - " + qcResult.get(j).getResults().get(k).getResult());
                    // A blank answer is checked before the mandatory test, so a unit can count as
                    // blank through one check and as failed through another.
                    if (qcResult.get(j).getResults().get(k).getResult().equalsIgnoreCase("")) {
                        if (firstBlank) {
                            firstBlank = false;
                            mQcResultBlank++;
                        }
                    } else if (qcResult.get(j).getResults().get(k).getMandatory().equalsIgnoreCase("1") && qcResult.get(j).getResults().get(k).getResult().equalsIgnoreCase("No")) {
                        if (firstFailed) {
                            firstFailed = false;
                            mQcResultFailed++;
                        }

                        mQcPass = false;
                    }
                }
            }
            FileLogger.logToFileOnly(TAG, "mQcResultBlank is - " + mQcResultBlank + " mQcPass is - " + mQcPass);
            if (mQcResultBlank > 0) {
                orderItems.get(itemIndex).setButtonState("0");
                orderItems.get(itemIndex).setButtonCaption((orderItems.get(itemIndex).getQuantity() - mQcResultBlank) + " / " + orderItems.get(itemIndex).getQuantity());
            } else {
                if (mQcPass) {
                    orderItems.get(itemIndex).setButtonState("1");
                    orderItems.get(itemIndex).setButtonCaption("Qc List");
                    orderItems.get(itemIndex).setReasonId("");
                    orderItems.get(itemIndex).setReasonDesc("");
                    orderItems.get(itemIndex).setIsChecked("1");
                    orderItems.get(itemIndex).setDeliverCount(orderItems.get(itemIndex).getQuantity() + "");
                    orderItems.get(itemIndex).setRejectCount("0");
                } else {
                    orderItems.get(itemIndex).setButtonState("2");
                    // For example, quantity 3 with 1 failed unit gives "2 / 3", deliver 2 and
                    // reject 1. Quantity 3 with 3 failed units gives "Failed", deliver 0 and
                    // reject 3.
                    if ((orderItems.get(itemIndex).getQuantity() - mQcResultFailed) == 0) {
                        orderItems.get(itemIndex).setButtonCaption("Failed");
                    } else {
                        orderItems.get(itemIndex).setButtonCaption((orderItems.get(itemIndex).getQuantity() - mQcResultFailed) + " / " + orderItems.get(itemIndex).getQuantity());
                    }

                    orderItems.get(itemIndex).setReasonId("143");
                    orderItems.get(itemIndex).setReasonDesc("Qc Failed");
                    orderItems.get(itemIndex).setIsChecked("0");

                    int deliveredCount = orderItems.get(itemIndex).getQuantity() - mQcResultFailed;
                    int failedCount = orderItems.get(itemIndex).getQuantity() - deliveredCount;

                    orderItems.get(itemIndex).setDeliverCount(deliveredCount + "");
                    orderItems.get(itemIndex).setRejectCount(failedCount + "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean isAvailable() {
        return handleBackFromPick();
    }

    /**
     * Empty hook that a successful save calls with "PASSED" before the page is refetched.
     */
    public void onItemSaved(String key) {

    }

    /**
     * Background task that prepares the QC results of the fetched order items
     */

    public class FetchQcDetailsTask extends AsyncTask<Void, Void, Void> {

        /**
         * The response being prepared. Its item list is changed in place in the background and
         * then given to the list adapter.
         */
        QcItemDetailsResponse orderResponse;
        /**
         * The local filter text. An empty query with searchTyped false means a plain page load
         * that replaces the list.
         */
        String searchQuery = "";
        private boolean showLoader = true, clearSearch = false;

        public FetchQcDetailsTask(QcItemDetailsResponse orderItemDetail, String query, boolean showLoader, boolean clearSearch) {
            this.orderResponse = orderItemDetail;
            this.searchQuery = query;
            this.showLoader = showLoader;
            this.clearSearch = clearSearch;
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                FileLogger.logToFileOnly(TAG, "GetQcOrderItemDetails orderItemDetails order before updated -> " + orderResponse.getOrderItemDetails());
                for (int i = 0; i < orderResponse.getOrderItemDetails().size(); i++) {
                    int itemQuantity = orderResponse.getOrderItemDetails().get(i).getQuantity();

                    //***** adding further fields to process qc list for pick api inside Object List Detail arraylist items*****//
                    orderResponse.getOrderItemDetails().get(i).setIsChecked("1");
                    orderResponse.getOrderItemDetails().get(i).setDeliverCount(itemQuantity + "");
                    orderResponse.getOrderItemDetails().get(i).setRejectCount("0");
                    orderResponse.getOrderItemDetails().get(i).setReasonId("");
                    orderResponse.getOrderItemDetails().get(i).setReasonDesc("");

                    if (orderResponse.getOrderItemDetails().get(i).getQcResult() != null &&
                            !orderResponse.getOrderItemDetails().get(i).getQcResult().isEmpty()) {
                        orderResponse.getOrderItemDetails().get(i).setQcResult(orderResponse.getOrderItemDetails().get(i).getQcResult());
                    } else {
                        ArrayList<SkuResults> qcResultList = new ArrayList<SkuResults>();
                        qcResultList.clear();
                        for (int j = 0; j < itemQuantity; j++) {//loop agains no of quantity
                            SkuResults objectResultItem = new SkuResults();
                            objectResultItem.setId((j + 1) + "");//can set autoincremented id here
                            objectResultItem.setSkuId(orderResponse.getOrderItemDetails().get(i).getSkuId());
                            ArrayList<QcResult> mainQuantityResultList = new ArrayList<QcResult>();
                            for (int k = 0; k < orderResponse.getOrderItemDetails().get(i).getQcList().size(); k++) {//loop against no of QCs to set QCList
                                QcResult objectResult = new QcResult();
                                ArrayList<QcId> qcIdList = (ArrayList<QcId>) orderResponse.getOrderItemDetails().get(i).getQcList().get(k).getQcIds();
                                // A QC entry with no ids is skipped and logged, so that unit ends
                                // up with fewer results than the item has QC entries.
                                if (qcIdList.size() > 0) {//only the first qc id is used
                                    objectResult.setQcId(qcIdList.get(0).getId() + "");
                                    objectResult.setResult("");
                                    objectResult.setMandatory(orderResponse.getOrderItemDetails().get(i).getQcList().get(k).getMandatory() + "");
                                    objectResult.setReasonId("");
                                    objectResult.setReasonDesc("");
                                    mainQuantityResultList.add(objectResult);
                                } else {
                                    FileLogger.logToFileOnly(TAG, "Cannot not update result array = " + qcIdList.size() + " Quantity = " + itemQuantity + " it's a blunder.");
                                }
                            }
                            objectResultItem.setResults(mainQuantityResultList);
                            qcResultList.add(objectResultItem);
                        }
                        orderResponse.getOrderItemDetails().get(i).setQcResult(qcResultList);
                    }

                    orderResponse.getOrderItemDetails().get(i).setButtonState(orderResponse.getOrderItemDetails().get(i).getButtonState());
                    orderResponse.getOrderItemDetails().get(i).setButtonCaption(orderResponse.getOrderItemDetails().get(i).getButtonCaption());
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, "GetQcOrderItemDetails orderItemDetails exception -> " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            try {
                showEmptyState(false);
                pageIndicatorText.setVisibility(View.GONE);
                searchEditText.setEnabled(true);
                // If pageCounter is not a number, parseInt throws and the catch skips the whole
                // list update. The finally block still hides the loader.
                serialNumberGenerator.initialise(defaultFilter, Integer.parseInt(pageCounter),
                        orderResponse.getOrderItemDetails().size());
                if ((searchQuery.isEmpty()) && !(searchTyped)) {
                    // On this path nextNumber is called three times: here, inside the log message,
                    // and for the offset. The value given to setSlNoOffset is therefore the third
                    // call's result.
                    serialNumberGenerator.nextNumber();
                    orderItems.clear();
                    orderItems.addAll(orderResponse.getOrderItemDetails());

                    DebugLog.logMessage(TAG, "serial check in pick " + serialNumberGenerator.nextNumber());
                    // The adapter gets the response's own list, while orderItems is a separate
                    // list holding the same items. The click callback re-syncs orderItems from
                    // listAdapter.items.
                    listAdapter = new QcItemListAdapter(baseActivity, orderResponse.getOrderItemDetails(), 1,
                            newOrder, fromPick, noRecordText, new QcItemListAdapter.QcItemCallback() {
                        @Override
                        public void onQcClicked(int itemIndex, ArrayList<QcList> qcListRef,
                                                ArrayList<SkuResults> qcResultList, int size, String qcPageCountText) {
                            orderItems.clear();
                            //Show qc dialog based on order
                            if (order != null && order.getQcFlag().equalsIgnoreCase("1")) {
                                showQcDialog(itemIndex, qcListRef, qcResultList, 1, qcPageCountText);
                            } else {
                                showQcDialog(itemIndex, qcListRef, qcResultList, size, qcPageCountText);
                            }
                            orderItems.addAll(listAdapter.items);
                        }
                    });
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                    recyclerView.setLayoutManager(layoutManager);
                    listAdapter.setSlNoOffset(serialNumberGenerator.nextNumber(), false);
                    recyclerView.setAdapter(listAdapter);
                    int totalRecords = 0;
                    try {
                        totalRecords = Integer.parseInt(orderResponse.getTotalRecords());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                    // The footer comes from the current page number, the total record count (0 if
                    // it cannot be parsed) and the per-page count. An empty footer hides the
                    // indicator.
                    String footerText = footerTextForPageCount(parsePageNumber(),
                            totalRecords, recordCount);
                    if (!TextUtils.isEmpty(footerText)) {
                        pageIndicatorText.setVisibility(View.VISIBLE);
                        pageIndicatorText.setText(footerText);
                        DebugLog.logMessage(TAG, "footerText " + footerText);
                    } else {
                        pageIndicatorText.setVisibility(View.GONE);
                    }
                } else {
                    if (searchTyped) {
                        // Text typed while the result fit on one page replaces the query passed
                        // in.
                        searchQuery = lowerSearchText;
                    }
                    if (listAdapter == null) {
                        orderItems.clear();
                        orderItems.addAll(orderResponse.getOrderItemDetails());
                        listAdapter = new QcItemListAdapter(baseActivity, orderItems, 1,
                                newOrder, fromPick, noRecordText, new QcItemListAdapter.QcItemCallback() {
                            @Override
                            public void onQcClicked(int itemIndex, ArrayList<QcList> qcListRef,
                                                    ArrayList<SkuResults> qcResultList, int size, String qcPageCountText) {
                                orderItems.clear();
                                //Show qc dialog based on order
                                if (order != null && order.getQcFlag().equalsIgnoreCase("1")) {
                                    showQcDialog(itemIndex, qcListRef, qcResultList, 1, qcPageCountText);
                                } else {
                                    showQcDialog(itemIndex, qcListRef, qcResultList, size, qcPageCountText);
                                }
                                orderItems.addAll(listAdapter.items);
                            }
                        });
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                        recyclerView.setLayoutManager(layoutManager);
                        listAdapter.setSlNoOffset(serialNumberGenerator.nextNumber(), false);
                        recyclerView.setAdapter(listAdapter);
                        searchEditText.setEnabled(true);
                        listAdapter.filter(searchQuery);
                    } else {
                        //for sending serial number offset
                        listAdapter.setSlNoOffset(serialNumberGenerator.nextNumber(), false);
                        // A suggestion pick or a clear replaces the adapter's items with the
                        // fetched ones. Both boxes are emptied, the filter is reset, and then both
                        // boxes are set to the query ("" after a clear). The edit box is left
                        // disabled.
                        if (clearSearch) {
                            orderItems.clear();
                            orderItems.addAll(orderResponse.getOrderItemDetails());
                            searchEditText.setText("");
                            searchAutoComplete.setText("");
                            listAdapter.filter("");
                            listAdapter.replaceItems(orderItems);
                            searchAutoComplete.setText(searchQuery);
                            searchEditText.setText(searchQuery);
                            searchEditText.setEnabled(false);
                        } else {
                            searchEditText.setEnabled(true);
                            listAdapter.filter(searchQuery);
                        }
                    }
                }
            } catch (Exception e) {
                try {
                    e.printStackTrace();
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            } finally {
                try {
                    // Hides the loader whatever happened, including when the list update threw.
                    baseActivity.showLoadingDialog(false, 15);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before doInBackground, so the loader hidden by the response
            // handler appears again while items are prepared, but only when showLoader is true.
            baseActivity.showLoadingDialog(showLoader, 104);
        }
    }
}
