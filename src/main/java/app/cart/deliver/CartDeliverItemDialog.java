/*
 * Shows an order's items in a paged dialog list that can be searched. onCreate reads the order,
 * the order item and two int flags from the arguments. onCreateView builds the views once, creates
 * the view model and requests the current page. It then observes the view model's result, which
 * drives a progress indicator, an error toast, a retry dialog or handleResponse. handleResponse
 * records the paging fields, clears itemDetails, sets the footer and starts SortItemListTask. That
 * task parses the response into tempItemDetails on a background thread, moves the parsed items
 * into itemDetails, and refreshes the adapter on the main thread. itemDetails is passed to the
 * adapter and to the pagination listener, so the dialog keeps one list object and refills it in
 * place rather than replacing it.
 */
package app.cart.deliver;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.PojoClasses.GetOrderList.OrderItem;
import com.pridatro.drarotro.PojoClasses.QcPojo.OrderItemDetailsQc;

import app.delivery.ScrollPaginationListener;
import app.delivery.RetryDialogFragment;

import cartviewmodel.OrderListViewModel;
import cartviewmodel.OrderListViewModelFactory;

import app.pickup.toteadapter.OrderItemAdapter;

import app.deliver.SerialNumberGenerator;

import order.Order;

import order.tote.ToteItemInfoDialog;

import orderitem.ItemListResponse;

import app.common.AppCommon;
import app.common.DebugLog;

import app.log.FileLogger;

import app.device.UserSession;

import errors.ViewUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class CartDeliverItemDialog extends DialogFragment {
    private OrderItemAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ScrollPaginationListener paginationListener;
    private OrderListViewModel viewModel;
    /**
     * Set by fetchItems to the query it sent; the observer passes it to handleResponse as the
     * filter text, and a non-empty value sends parsing down the search path.
     */
    private String lastQuery;
    /**
     * Holds the last request as a lambda so the retry dialog can repeat it with the same query,
     * page, order and sort order.
     */
    private Runnable retryRequest;
    private TextView pageIndicatorText;
    /**
     * Flags copied from each non-empty response; the pagination callbacks request another page
     * only when the relevant flag equals 1.
     */
    private int hasPrevious = 0;
    private int hasNext = 0;
    /**
     * Page number taken from the last response's page counter; before any response it is the int
     * default 0, and that is the page the first request asks for.
     */
    private int currentPage;
    private int totalPages;

    TextView orderIdText;
    RelativeLayout searchImageLayout;
    Button okButton;
    Button cancelButton;
    AutoCompleteTextView searchAutoComplete;
    TextView noRecordText;
    RelativeLayout checkLayout;
    RecyclerView orderItemListView;
    private int isTripClosed, returnAll;
    /**
     * Sort direction sent with every request, starting at "down"; the pagination callbacks
     * overwrite it with the value the scroll listener passes, and SortItemListTask feeds it to
     * pageHelper.
     */
    private String sortOrder = "down";
    private Order order;
    private OrderItem orderItem;
    private boolean isFromPick;
    private BaseActivity activity;
    private View rootView;
    /**
     * Backing list of the adapter and the pagination listener; it is cleared and refilled in
     * place.
     */
    private ArrayList<OrderItemDetailsQc> itemDetails = new ArrayList<>();
    /**
     * Scratch list for the most recently parsed response; it is cleared at the start of every
     * parse, and the reject-request dialog filters against it.
     */
    private ArrayList<OrderItemDetailsQc> tempItemDetails = new ArrayList<>();

    boolean isLoading = false;
    final int sortModeNone = 0;
    final int sortModeAscending = 1;
    final int sortModeDescending = 2;

    /**
     * Turns the sort order, page number and list size into the serial offset that the adapter uses
     * to number rows.
     */
    private final SerialNumberGenerator pageHelper = new SerialNumberGenerator();
    private int selectedIndex = -1;

    /**
     * Must run after the activity field is set, because fonts and the adapter use it; any
     * exception is logged and stops the remaining setup.
     */
    private void initViews(View view) {
        try {
            DebugLog.logMessage("CartDeliverItemDialog", "m_ToteReturnAllButtonIsOn = 1");
            okButton = view.findViewById(R.id.okclick);
            cancelButton = view.findViewById(R.id.cancelclick);
            orderItemListView = view.findViewById(R.id.orderItemListView);
            orderIdText = view.findViewById(R.id.orderidtext);
            searchImageLayout = view.findViewById(R.id.searchImage);
            searchAutoComplete = view.findViewById(R.id.searchAutocompletetextview);
            noRecordText = view.findViewById(R.id.norecordtext);
            pageIndicatorText = view.findViewById(R.id.txt_page_indicator);
            AppCommon.applyBoldFontToTextView(activity, pageIndicatorText);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            orderItemListView.setLayoutManager(layoutManager);
            checkLayout = view.findViewById(R.id.check);
            // The check header is hidden when the trip-closed flag is 0 and left as laid out
            // otherwise.
            if (isTripClosed == 0) {
                if (checkLayout != null)
                    checkLayout.setVisibility(View.GONE);
                DebugLog.logMessage("CartDeliverItemDialog", "Hide m_HeaderCheckLayout");
            }
            AppCommon.applyBoldFontToTextView(activity, pageIndicatorText);
            // With a threshold of 1, the search field offers suggestions after a single typed
            // character.
            searchAutoComplete.setThreshold(1);
            AppCommon.applyRegularFontToTextView(activity, noRecordText);
            // The adapter gets the shared itemDetails list plus the order, the flags and the order
            // item read in onCreate; only the reject callback does any work.
            adapter = new OrderItemAdapter(getContext(), itemDetails, new OrderItemAdapter.ItemActionListener() {
                @Override
                public void onRejectRequested(int a_Position, OrderItemDetailsQc a_ToteOrderItemDetail) {
                    try {
                        if (a_ToteOrderItemDetail != null) {
                            FileLogger.logToFileOnly("CartDeliverItemDialog", "showInfoList itemid " + a_ToteOrderItemDetail.getSkuId() + " - itemname - " + a_ToteOrderItemDetail.getItemName());
                            // Opens an item info dialog for the tapped row's SKU, filtered against
                            // tempItemDetails, which holds the most recently parsed response.
                            new ToteItemInfoDialog(getActivity(), false, order).filterItems(a_ToteOrderItemDetail.getSkuId(), tempItemDetails);
                        } else {
                            FileLogger.logToFileOnly("CartDeliverItemDialog", "orderItemDetail is null !!");
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onSubmitStateChanged(boolean a_EnableSubmit) {
                }

                @Override
                public void onReturnAllChanged(boolean a_EnableReturnAll) {
                }
            }, activity, true, order, isTripClosed, returnAll, orderItem);

            // The order id comes from the order item; a null item or an empty id leaves only the
            // "Order Id" label.
            if (orderItem != null && !TextUtils.isEmpty(orderItem.getSpdOid())) {
                orderIdText.setText("Order Id - " + orderItem.getSpdOid());
            } else {
                orderIdText.setText("Order Id");
            }
            orderItemListView.setAdapter(adapter);
            TextView headerText = view.findViewById(R.id.headertext);
            TextView headerDownText = view.findViewById(R.id.headerdowntext);
            AppCommon.applyBoldFontToTextView(activity.getApplicationContext(), headerText);
            AppCommon.applyBoldFontToTextView(activity.getApplicationContext(), headerDownText);
            headerText.setText("ITEM DETAILS");
            headerText.setTextSize(20);
            headerDownText.setTextSize(18);
            cancelButton.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            FileLogger.logToFileOnly("CartDeliverItemDialog", "Initialize excep : " + ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Needs the buttons and the RecyclerView that initViews found, so it must run after initViews.
     */
    private void setListeners() {
        try {
            okButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The OK button only passes the view to the shared click handler and logs
                        // the current items as JSON; it neither dismisses the dialog nor sends
                        // anything.
                        ViewUtils.handleViewClick(view);
                        DebugLog.logMessage("CartDeliverItemDialog", "after modifying and saving item details " + new Gson().toJson(itemDetails));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Applied to the hosting activity, not to this dialog.
            activity.setFinishOnTouchOutside(false);

            // The listener receives the same itemDetails list the adapter shows. Each callback
            // saves the sort order it is given and asks again for currentPage, and the result
            // returns through the view model observer.
            paginationListener = new ScrollPaginationListener(orderItemListView, itemDetails) {
                @Override
                public void loadPrevious(String a_SortOrder) {
                    // Runs only when the last response set this flag to 1; otherwise the callback
                    // only logs.
                    if (hasNext == 1) {
                        int tempCurrentPage = currentPage;
                        sortOrder = a_SortOrder;
                        requestItems("", "", tempCurrentPage, order, a_SortOrder);
                    }
                    DebugLog.logMessage("CartDeliverItemDialog", "onLoadNext");
                }

                @Override
                public void loadNext(String a_SortOrder) {
                    if (hasPrevious == 1) {
                        int tempCurrentPage = currentPage;
                        sortOrder = a_SortOrder;
                        requestItems("", "", tempCurrentPage, order, a_SortOrder);
                    }
                    DebugLog.logMessage("CartDeliverItemDialog", "onLoadPrev");
                }
            };
            orderItemListView.addOnScrollListener(paginationListener);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stores the request before running it, so a failed call can be repeated exactly by
     * retryRequest.run() from the retry dialog.
     */
    private void requestItems(String query, String searchType, int page, Order order, String sortOrder) {
        retryRequest = () -> fetchItems(query, searchType, page, order, sortOrder);
        retryRequest.run();
    }

    private void fetchItems(String a_Query,
                            String a_SearchType,
                            int a_Page,
                            Order a_Order,
                            String a_SortOrder) {

        // The view model is created in onCreateView before the first request, so this call must
        // not come earlier. The result arrives later through the observer, not as a return value.
        viewModel.fetchOrderList(a_Query, a_SearchType,
                a_Page, a_Order,
                orderItem, a_SortOrder, false);

        // Every call shown passes an empty query, so handleResponse currently always receives an
        // empty filter and takes the non-search path.
        lastQuery = a_Query;
    }

    /**
     * Expects the keys "Order", "GetOrders", "ISFROMPICK", "IS_TRIP_CLOSED" and "RETURN_ALL",
     * which onCreate reads.
     */
    public static CartDeliverItemDialog newInstance(Bundle args) {
        CartDeliverItemDialog fragment = new CartDeliverItemDialog();
        fragment.setArguments(args);
        return fragment;
    }


// Observe data

    private void observeViewModel() {
        // Tied to the view lifecycle owner, so updates stop once the dialog's view is destroyed. A
        // null response is ignored.
        viewModel.result.observe(getViewLifecycleOwner(),
                new Observer<ApiResponse<ItemListResponse>>() {
                    @Override
                    public void onChanged(ApiResponse<ItemListResponse> response) {
                        if (response != null) {
                            try {
                                switch (response.getStatus()) {
                                    case 0:
                                        // Status 0 shows or hides the activity's progress
                                        // indicator according to the response flag.
                                        activity.showProgress(response.isFlag(), 5);
                                        break;
                                    case 2:
                                        // Status 2 shows the error's string form as a toast and
                                        // leaves the list unchanged.
                                        activity.showToast("" + response.getError().toString());
                                        break;
                                    case 1:
                                        // Status 1 carries data; lastQuery decides whether the
                                        // parse appends matches or fills the list.
                                        handleResponse(response.getData(), lastQuery);
                                        break;
                                    case 3:
                                        // Status 3 offers a retry dialog; any other status does
                                        // nothing.
                                        activity.showRetryDialog(response.getMessage(),
                                                new RetryDialogFragment.RetryListener() {
                                                    @Override
                                                    public void onRetry() {
                                                        // Repeats the stored request with the same arguments
                                                        // as before.
                                                        retryRequest.run();
                                                    }

                                                    @Override
                                                    public void onClose() {
                                                        // Closing the retry dialog also dismisses this item
                                                        // dialog.
                                                        dismiss();
                                                    }
                                                });
                                        break;
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                });


    }


    /**
     * Runs on the background thread of SortItemListTask. Each JSON entry becomes an
     * OrderItemDetailsQc with defaults for missing fields, and the result goes into itemDetails.
     * When isSearch is true, SKUs already in the list are skipped.
     */
    private void parseItemDetails(ItemListResponse itemDetails, boolean isSearch) {

        try {
            // The scratch list is reused, so it has to be emptied first; otherwise earlier results
            // would be added again.
            if (tempItemDetails.size() > 0)
                tempItemDetails.clear();

            Gson gson = new Gson();
            // The typed item list is serialised back to a JSON string so that each field can be
            // read by key with org.json.
            String orderItemDetail = gson.toJson(itemDetails.getOrderItemDetails());
            DebugLog.logMessage("CartDeliverItemDialog", "orderItemDetails data " + orderItemDetail);

            JSONArray oJsonObjectOrderList = new JSONArray();
            oJsonObjectOrderList = new JSONArray(orderItemDetail);

            oJsonObjectOrderList = new JSONArray(oJsonObjectOrderList.toString());

            int itemsPerCategory = 0;
            int categoryCount = 0;
            for (int i = 0; i < oJsonObjectOrderList.length(); i++) {
                String category = "", itemId = "", isFood = "", itemName = "", unitPrice = "", quantity = "",
                        isChecked = "", reasonId = "", reasonDesc = "", deliver_count = "", reject_count = "",
                        asset_id = "", asset_wise_deliver_and_reject = "", parentId = "", num = "", den = "",
                        actItemId = "", missingDetails = "", showCheckbox = "";

                try {
                    // These six fields are required: a missing one makes getString throw, and the
                    // whole entry is skipped while the loop moves on.
                    category = oJsonObjectOrderList.getJSONObject(i).getString(AppCommon.categoryKey);
                    // The list is OrderItemDetailsQc as Gson writes it: the id and name under item_id and item_name.
                    itemId = oJsonObjectOrderList.getJSONObject(i).getString("item_id");
                    isFood = oJsonObjectOrderList.getJSONObject(i).getString(AppCommon.isFoodKey);
                    itemName = oJsonObjectOrderList.getJSONObject(i).getString(AppCommon.KEY_ITEM_NAME);
                    unitPrice = oJsonObjectOrderList.getJSONObject(i).getString(AppCommon.unitPriceKey);
                    quantity = oJsonObjectOrderList.getJSONObject(i).getString(AppCommon.quantityKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    FileLogger.logToFileOnly("CartDeliverItemDialog", "GenerateOrderDetailsArray continue the loop -> " + ex.toString());
                    continue;
                }

                // Fetching isChecked
                try {
                    // A missing or empty checked flag becomes "0", meaning unchecked.
                    isChecked = oJsonObjectOrderList.getJSONObject(i).getString(AppCommon.isCheckedKey);
                    if (isChecked == null || isChecked.isEmpty()) {
                        isChecked = "0";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    isChecked = "0";
                }

                // Fetching reasonId
                try {
                    // optString returns an empty string for a missing key, so the optional fields
                    // below end up empty rather than throwing.
                    reasonId = oJsonObjectOrderList.getJSONObject(i).optString(AppCommon.reasonIdKey);
                    if (reasonId == null || reasonId.isEmpty()) {
                        reasonId = "";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    reasonId = "";
                }

                // Fetching reasonDesc
                try {
                    reasonDesc = oJsonObjectOrderList.getJSONObject(i).optString(AppCommon.reasonDescKey);
                    if (reasonDesc == null || reasonDesc.isEmpty()) {
                        reasonDesc = "";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    reasonDesc = "";
                }

                // Fetching deliver_count
                try {
                    deliver_count = oJsonObjectOrderList.getJSONObject(i).optString(AppCommon.deliverCountKey);
                    if (deliver_count == null || deliver_count.isEmpty()) {
                        deliver_count = "0";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    deliver_count = "0";
                }

                // Fetching reject_count
                try {
                    // With no reject count, the item is treated as fully rejected: the count takes
                    // the quantity, so a quantity of "5" gives a reject count of "5".
                    reject_count = oJsonObjectOrderList.getJSONObject(i).optString(AppCommon.rejectCountKey);
                    if (reject_count == null || reject_count.isEmpty()) {
                        reject_count = quantity;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    reject_count = quantity;
                }

                // Fetching asset_id
                try {
                    asset_id = oJsonObjectOrderList.getJSONObject(i).optString(AppCommon.assetIdKey);
                    if (asset_id == null || asset_id.isEmpty()) {
                        asset_id = "";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    asset_id = "";
                }

                // Fetching asset_wise_deliver_and_reject
                try {
                    asset_wise_deliver_and_reject = oJsonObjectOrderList.getJSONObject(i).optString(AppCommon.assetWiseDeliverAndRejectKey);
                    if (asset_wise_deliver_and_reject == null || asset_wise_deliver_and_reject.isEmpty()) {
                        asset_wise_deliver_and_reject = "";
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    asset_wise_deliver_and_reject = "";
                }

                // Fetching parentId
                try {
                    // Empty values from here on are passed through unchanged.
                    parentId = oJsonObjectOrderList.getJSONObject(i).optString(AppCommon.parentIdKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    parentId = "";
                }

                // Fetching num
                try {
                    num = oJsonObjectOrderList.getJSONObject(i).optString(AppCommon.numKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    num = "";
                }

                // Fetching den
                try {
                    den = oJsonObjectOrderList.getJSONObject(i).optString(AppCommon.denKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    den = "";
                }

                // Fetching actItemId
                try {
                    actItemId = oJsonObjectOrderList.getJSONObject(i).optString(AppCommon.actItemIdKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    actItemId = "";
                }

                // Fetching missingDetails
                try {
                    missingDetails = oJsonObjectOrderList.getJSONObject(i).optString(AppCommon.missingDetailsKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    missingDetails = "";
                }

                // Fetching showCheckbox
                try {
                    showCheckbox = oJsonObjectOrderList.getJSONObject(i).optString(AppCommon.showCheckboxKey);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    showCheckbox = "";
                }

                // Once an entry with a non-empty reason id appears, the flag stays 1 for the rest
                // of the loop. For entries A (no reason), B (reason), C (no reason), only A is
                // forced to be delivered, because B sets the flag before the check below.
                if (!reasonId.isEmpty() && categoryCount == 0) {
                    categoryCount = 1;
                }

                // until an item with a reason is seen, items are treated as fully delivered
                if (categoryCount == 0) {
                    isChecked = "1";
                    reasonId = "";
                    reasonDesc = "";
                    deliver_count = quantity;
                    reject_count = "0";
                }

                // If the quantity is not an integer, parseInt throws into the outer catch. That
                // ends the whole parse, and none of this response's items reach itemDetails.
                OrderItemDetailsQc parsedItem = new OrderItemDetailsQc(
                        "", itemDetails.getOrderId(), category, itemId,
                        itemId, isFood, itemName, unitPrice,
                        Integer.parseInt(quantity), "0",
                        isChecked, reasonId, reasonDesc, deliver_count, reject_count,
                        asset_id, asset_wise_deliver_and_reject, parentId, num, den,
                        actItemId, "", missingDetails, showCheckbox
                );

                // Entries whose category is not "-99" (compared case-insensitively) get a running
                // index starting at 1. For categories X, -99, Y the indexes are 1, none, 2.
                if (!parsedItem.getCategory().equalsIgnoreCase("-99")) {
                    DebugLog.logMessage("CartDeliverItemDialog", "tempObject_One inside");
                    itemsPerCategory++;
                    parsedItem.setIndexId(itemsPerCategory + "");
                }

                // add the object in the list
                tempItemDetails.add(parsedItem);
            }

            DebugLog.logMessage("CartDeliverItemDialog", "m_ToteOrderItemDetailListForAdapter data " + tempItemDetails);
            // An empty parse leaves itemDetails untouched; handleResponse has already cleared it,
            // so the list stays empty.
            if (tempItemDetails.size() > 0) {
                if (isSearch)
                    appendNewItems(tempItemDetails);
                else
                    this.itemDetails.addAll(tempItemDetails);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


    }

    /**
     * Appends each new item whose skuId is not already held by an item that was in itemDetails
     * before this call. When itemDetails is empty, every new item is added.
     */
    public void appendNewItems(ArrayList<OrderItemDetailsQc> newItems) {
        try {
            // Taking the size before the loop means newly added items are not compared with each
            // other. Two new items that share a SKU are both added.
            int existingCount = itemDetails.size();
            for (int k = 0; k < newItems.size(); k++) {
                boolean exists = false;
                for (int i = 0; i < existingCount; i++) {
                    // SKU comparison ignores case, so "ab1" matches an existing "AB1". A null SKU
                    // on an existing item throws, and the catch stops the remaining appends.
                    if (itemDetails.get(i).getSkuId().equalsIgnoreCase(newItems.get(k).getSkuId())) {
                        exists = true;
                        break;
                    }
                }
                if (!exists) {
                    DebugLog.logMessage("item id added", newItems.get(k).getSkuId());
                    itemDetails.add(newItems.get(k));
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public int pageCount(int totalItem,
                         int itemPerPage) {
        int count = 0;
        try {
            // Rounds up. 45 items at 20 per page gives 2.25, which becomes 3. A zero page size
            // gives no exception: the double division yields Infinity, which casts to
            // Integer.MAX_VALUE, or NaN for 0/0, which casts to 0.
            count = (int) Math.ceil((double) totalItem / (double) itemPerPage);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return count;
    }


    public String footerText(int currentPage,
                             int totalRecords,
                             int countPerPage) {

        DebugLog.logMessage("CartDeliverItemDialog",
                "footerTextForPageCount currentPage "
                        + currentPage + " totalPages "
                        + totalRecords + " countPerPage "
                        + countPerPage);

        // No records means no footer, and handleResponse then hides the indicator.
        if (totalRecords < 1) return "";
        // A single record is always reported as one page, whatever the page size.
        if (totalRecords == 1)
            return currentPage + " / " +
                    totalRecords + " Page";

        // For example, page 2 of 45 records at 20 per page computes 3 pages and returns "2 / 3
        // Pages"; 15 records at 20 per page returns "1 / 1 Page".
        long pageCount = pageCount(totalRecords,
                countPerPage);

        DebugLog.logMessage("CartDeliverItemDialog",
                "footerTextForPageCount calculatedTotalPage " + pageCount);

        // A negative page size gives a count of zero or less (45 / -20 rounds up to -2), which
        // produces an empty footer.
        if (pageCount <= 0) return "";

        String footerText =
                currentPage + " / "
                        + pageCount
                        + " " + (pageCount > 1
                        ? "Pages" : "Page");


        return footerText;
    }

    /**
     * Parses off the main thread while the progress indicator shows, then updates the adapter back
     * on the main thread. Each response handled starts a new task.
     */
    private class SortItemListTask extends AsyncTask<String, String, String> {

        ItemListResponse responseData;
        boolean isSearch = false;
        String searchText = "";

        SortItemListTask(ItemListResponse a_ResponseData,
                         boolean a_IsSearch,
                         String a_SearchText) {
            this.responseData = a_ResponseData;
            this.isSearch = a_IsSearch;
            this.searchText = a_SearchText;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before parsing begins.
            activity.showProgress(true, 4);
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Parse errors are logged here; the task still returns normally, so onPostExecute
                // always runs and hides the progress indicator.
                parseItemDetails(responseData, isSearch);
            } catch (final Exception e) {
                e.printStackTrace();
                DebugLog.log("CartDeliverItemDialog", "SortItemListAsync error: " + e.toString(), 2);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String jsonData) {

            try {
                activity.showProgress(false, 7);

                // A search result numbers rows from offset 1 and filters the adapter by the text.
                // Otherwise the offset comes from the sort order, page and size, and the whole
                // list is shown again.
                if (!searchText.isEmpty()) {
                    adapter.setSerialOffset(1, true);
                    adapter.filterItems(searchText);
                } else {
                    // This must follow the parse, because the item count passed in is the size of
                    // the newly filled list.
                    pageHelper.update(sortOrder, currentPage, itemDetails.size());
                    adapter.setSerialOffset(pageHelper.getSerialOffset(), false);
                    adapter.setAllItems(itemDetails);
                }
            } catch (final Exception e) {
                activity.showProgress(false, 6);
                e.printStackTrace();
            }
        }
    }


    /**
     * Called for status 1. A null or empty item list changes nothing: the old items, footer and
     * paging flags stay as they were.
     */
    public void handleResponse(ItemListResponse response, String filterText) {
        if (response.getOrderItemDetails() != null &&
                !response.getOrderItemDetails().isEmpty()) {
            DebugLog.logMessage("CartDeliverItemDialog", "responseData.getItemDetails()");
            // The paging fields are refreshed before parsing, so the pagination callbacks and the
            // footer both use this response's values.
            currentPage = response.getPageCounter();
            totalPages = response.getTotalRecords();
            hasPrevious = response.getHasPrevious();
            hasNext = response.getHasNext();
            // Cleared here on the main thread before the task starts; the task then refills the
            // same list object.
            itemDetails.clear();

            int totalRecords;
            try {
                totalRecords = response.getTotalRecords();
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                totalRecords = 0;
            }
            int countPerPage;
            try {
                countPerPage = response.getCountPerPage();
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
                countPerPage = 0;
            }
            totalPages = totalRecords;

            String pageCounterText = footerText(currentPage,
                    totalRecords,
                    countPerPage);

            FileLogger.logToFileOnly("CartDeliverItemDialog",
                    "Footer Text " + pageCounterText);

            // An empty footer text hides the page indicator instead of showing a blank label.
            if (!TextUtils.isEmpty(pageCounterText)) {
                pageIndicatorText.setVisibility(View.VISIBLE);
                pageIndicatorText.setText(pageCounterText);
            } else {
                pageIndicatorText.setVisibility(View.GONE);
            }

            // A non-empty filter runs the task in search mode, which appends only new SKUs and
            // then filters the adapter by the text.
            if (filterText != null
                    && !filterText.isEmpty()) {
                new SortItemListTask(response,
                        true, filterText).execute();
            } else
                new SortItemListTask(response,
                        false, "").execute();
        }
    }

    /**
     * Reads the dialog's inputs from the arguments; without arguments, order and orderItem stay
     * null and the flags stay 0.
     */
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
// Args
        try {
            if (getArguments() != null) {
                order = getArguments().getParcelable("Order");
                orderItem = getArguments().getParcelable("GetOrders");
                isFromPick = getArguments().getBoolean("ISFROMPICK");
                isTripClosed = getArguments().getInt("IS_TRIP_CLOSED");
                returnAll = getArguments().getInt("RETURN_ALL");

                // Log
                DebugLog.log("CartDeliverItemDialog", "ORDER ID: " + order, 1);
                DebugLog.log("CartDeliverItemDialog", "GET ORDERS: " + orderItem, 1);
                // The fields are already assigned at this point. A null order item throws here,
                // and the catch skips only the remaining log lines.
                DebugLog.log("CartDeliverItemDialog", "SCAN STATUS: " + orderItem.getScanStatus(), 1);
                DebugLog.log("CartDeliverItemDialog", "IS FROM PICK: " + isFromPick, 1);
                DebugLog.log("CartDeliverItemDialog", "a_IsTripClosed: " + isTripClosed, 1);
                DebugLog.log("CartDeliverItemDialog", "a_ReturnAll: " + returnAll, 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The view is built once per fragment instance. A later call returns the cached root without
     * adding listeners, creating a view model, sending a request or registering an observer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle args) {
//Root
        if (rootView == null) {
            // The activity field must be set before initViews, which uses it for fonts and for the
            // adapter.
            rootView = inflater.inflate(R.layout.cart_deliver_item_dialog,
                    container, false);
// Activity
            activity = (BaseActivity) getActivity();
// Init
            initViews(rootView);
// Setup Listeners
            setListeners();

            // The view model is scoped to this fragment and built by a factory from the shared
            // request data.
            AppCommon appCommon = AppCommon.getInstance();
            UserSession userSession = UserSession.getInstance();
            CommonRequestData data =
                    CommonRequestData.getInstance(activity,
                            appCommon, userSession);
            viewModel =
                    new ViewModelProvider(this,
                            new OrderListViewModelFactory(data))
                            .get(OrderListViewModel.class);

            // The first request goes out before the observer is attached. Since the result is
            // delivered through the view model's LiveData, it reaches the observer once it is
            // registered.
            requestItems("", "", currentPage,
                    order, sortOrder);
            observeViewModel();
        }

//Return

        return rootView;
    }


    /**
     * Drops the stored request lambda, which captures this fragment and the order, so the fragment
     * no longer keeps it.
     */
    @Override
    public void onDestroy() {
        if (retryRequest != null) {
            retryRequest = null;
        }
        super.onDestroy();
    }
}
