/*
 * Shows a paged list of daily transactions loaded from a server. A FetchTransactionsTask shows a
 * progress dialog, then calls fetchTransactions on a background thread with a start offset.
 * fetchTransactions signs and posts the request, parses the reply into TransactionSummary objects
 * in the shared AppCommon.orderDetails3 list, and updates the static AppCommon.transactionOffset
 * and transactionPageSize. Back on the main thread, onPostExecute calls updateList, which rebuilds
 * a TransactionAdapter from that shared list and picks which page controls to show. The views are
 * looked up in onCreateView, and updateList, initAdapter and the click listeners rely on them.
 */
package dailytransaction;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.network.CertPinnedClient;
import app.device.UserSession;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.wallet.NameItem;
import app.wallet.TransactionSummary;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class DailyTransactionFragment extends Fragment {

    TextView nextButton;
    TextView beforeButton;
    RelativeLayout nextLayout, beforeLayout;
    LinearLayout previousLayout, nextPageLayout;
    ListView transactionList;
    TextView noRecordsText;
    TransactionAdapter adapter;
    View rootView;
    Dialog progressDialog;
    /**
     * Starts as an empty list. After initViews it refers to the same list object as
     * AppCommon.orderDetails3.
     */
    ArrayList<TransactionSummary> transactions = new ArrayList<>();

    /**
     * Calls the server with a blocking Retrofit execute(), so it runs on the background thread of
     * FetchTransactionsTask and not on the main thread. The offset is the start index, sent as
     * text. It returns early if the request cannot be built, if the call throws, or if the body is
     * null.
     */
    public void fetchTransactions(String offset) {
        try {
            // The shared list is emptied before any request. If the fetch then fails, the list
            // stays empty and updateList shows the no-records state instead of the previous page.
            if (AppCommon.getInstance().orderDetails3 == null)
                AppCommon.getInstance().orderDetails3 = new ArrayList<TransactionSummary>();
            else
                AppCommon.getInstance().orderDetails3.clear();
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("dailytransact", "Exception while adding menu item with only logout : " + e.toString());
        }

        Response<String> myResponse;
        try {
            String deviceIMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String sessionID = AppCommon.getInstance().loadSessionId(getActivity());

            // The request carries user, app version, last sync time, device id, offset, page size
            // and location, plus the session id. The page size sent is the current
            // AppCommon.transactionPageSize, which the reply may overwrite.
            String strRequest = JsonRequestDataCreator.getInstance().buildDailyTransactionsRequest(
                    UserSession.getInstance().getUserName(getActivity()),
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    "" + AppCommon.getInstance().getLastSyncTime(), deviceIMEI, offset, "" + AppCommon.transactionPageSize,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(), sessionID
            );

            // When the builder returns null, no call is made and the shared list stays empty.
            if (strRequest == null) {
                FileLogger.logToFileOnly("dailytransact", "FetchDailyTransactionServerCall request is null hence return");
                return;
            }

            // Both values are resource strings. The first is passed to the API call and the second
            // is used only by the signer.
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);

            // Request signature over the path and request body
            String a_Sign = HmacSigner.getInstance().sign(specificRoad, strRequest);

            String a_ContentType = AppCommon.getInstance().getContentType();
            String a_AcceptType = AppCommon.getInstance().getAcceptHeader();
            String a_UserAgentType = AppCommon.getInstance().getWebviewUserAgent(getContext());

            // execute() blocks until the reply arrives. A network failure throws and ends in the
            // catch below, which returns without parsing.
            myResponse = CertPinnedClient.getTimeoutInstance().getApi()
                    .postDailyTransactions(genericRoad, a_Sign, a_ContentType,
                            a_AcceptType, a_UserAgentType, strRequest).execute();

            FileLogger.logToFileOnly("dailytransact", "FetchDailyTransactionServerCall RESPONSE DATA -> " + myResponse.body());
            if (myResponse.body() == null) {
                FileLogger.logToFileOnly("dailytransact", " FetchDailyTransactionServerCall failure => response is null");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("dailytransact", " Exception in FetchDailyTransactionServerCall : " + e.toString());
            return;
        }

        // JSON errors in this block are printed and swallowed. Entries already appended to the
        // shared list before the error stay in it.
        try {
            JSONObject responseJSONObject = new JSONObject(myResponse.body());

            String response = responseJSONObject.getString("response");
            // getString throws when a key is missing. A reply without an "error" key therefore
            // ends in the catch and adds no entries, even if "response" says success.
            String errorCode = responseJSONObject.getString("error");

            if (response != null && response.equalsIgnoreCase("success")) {

                try {
                    // The offset and count from the reply replace the static paging state that
                    // updateList and the page buttons read. For example, offset "20" and count
                    // "10" set offset 20 and page size 10. If parsing fails partway, the values
                    // not yet parsed keep their old values.
                    AppCommon.transactionOffset = Integer.parseInt(responseJSONObject.getString("offset"));
                    AppCommon.transactionPageSize = Integer.parseInt(responseJSONObject.getString("count"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                JSONArray jsonArray = responseJSONObject.getJSONArray("dailyTransaction");

                for (int i = 0; i < jsonArray.length(); i++) {

                    List<NameItem> desc = new ArrayList<>();
                    // getJSONArray throws when "Desc" is missing, and that ends the whole loop
                    // through the outer catch. An empty Desc array skips only this entry.
                    if (jsonArray.getJSONObject(i).getJSONArray("Desc") != null
                            && jsonArray.getJSONObject(i).getJSONArray("Desc").length() > 0) {
                        for (int j = 0; j < jsonArray.getJSONObject(i).getJSONArray("Desc").length(); j++) {
                            // Each Desc element contributes only its "name" string, wrapped in a
                            // NameItem.
                            String name = jsonArray.getJSONObject(i).getJSONArray("Desc").getJSONObject(j).getString("name");
                            NameItem nameItem = new NameItem();
                            nameItem.setName(name);
                            desc.add(nameItem);
                        }

                        // Argument order is HeadName, date, amount, status, then the list of
                        // names.
                        TransactionSummary transactionSummary = new TransactionSummary(
                                jsonArray.getJSONObject(i).getString("HeadName"),
                                jsonArray.getJSONObject(i).getString("date"),
                                jsonArray.getJSONObject(i).getString("amount"),
                                jsonArray.getJSONObject(i).getString("status"),
                                desc
                        );

                        // Appends to the shared list. The screen does not show it until updateList
                        // builds a new adapter.
                        AppCommon.getInstance().orderDetails3.add(transactionSummary);

                        FileLogger.logToFileOnly("dailytransact", "m_DailyTransactionArray size : " + AppCommon.getInstance().orderDetails3.size());
                    } else {
                        FileLogger.logToFileOnly("dailytransact", "DailyTransaction desc is null/empty");
                    }
                }
            } else {
                FileLogger.logToFileOnly("dailytransact", "response is null or failure");
                // The error code goes to handleCheckoutResult with 2 and a null message. When
                // reached through FetchTransactionsTask, this runs on the background thread.
                handleCheckoutResult(errorCode, 2, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row and paging views and hides the no-records text. It then calls updateList,
     * which renders whatever the shared list already holds; no fetch happens here. After that,
     * transactions is pointed at the shared list.
     */
    public void initViews(View rootView) {
        try {
            transactionList = (ListView) rootView.findViewById(R.id.passbooklist);
            noRecordsText = (TextView) rootView.findViewById(R.id.norecords);
            noRecordsText.setVisibility(View.GONE);
            beforeButton = (TextView) rootView.findViewById(R.id.beforebutton);
            nextButton = (TextView) rootView.findViewById(R.id.Nextbutton);
            beforeLayout = (RelativeLayout) rootView.findViewById(R.id.beforeril);
            nextLayout = (RelativeLayout) rootView.findViewById(R.id.Nextril);
            previousLayout = (LinearLayout) rootView.findViewById(R.id.previouslinear);
            nextPageLayout = (LinearLayout) rootView.findViewById(R.id.nextlinear);
            updateList();

            transactions = AppCommon.getInstance().orderDetails3;

            FileLogger.logToFileOnly("dailytransact", "NewDailyTransactionFragment m_GrandDailyTransactionList : " + transactions.size());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Chooses between the list and the no-records text, and which page layouts show, from the
     * shared list and the static offset and page size. Only beforeLayout and nextLayout change
     * visibility. The click listeners sit on previousLayout and nextPageLayout.
     */
    public void updateList() {
        try {
            if (AppCommon.getInstance().orderDetails3 != null && AppCommon.getInstance().orderDetails3.size() > 0) {

                transactionList.setVisibility(View.VISIBLE);
                noRecordsText.setVisibility(View.GONE);
                initAdapter(AppCommon.getInstance().orderDetails3, getActivity());
                FileLogger.logToFileOnly("dailytransact", "CommonData.DailyTransactionList size : " + AppCommon.getInstance().orderDetails3.size());

                // With rows present, an offset at or below one page size means the first page. For
                // example, offset 10 with size 10 shows only next. Offset 20 with size 10 shows
                // both.
                if (AppCommon.transactionOffset <= AppCommon.transactionPageSize) {
                    beforeLayout.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.VISIBLE);
                } else {
                    beforeLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                }

            } else {
                transactionList.setVisibility(View.GONE);
                noRecordsText.setVisibility(View.VISIBLE);
                // With no rows, an offset past the first page shows only previous, so the user can
                // step back. For example, offset 30 with size 10 after paging beyond the end.
                if (AppCommon.transactionOffset > AppCommon.transactionPageSize) {
                    beforeLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.GONE);
                } else {
                    beforeLayout.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.GONE);
                }
                FileLogger.logToFileOnly("dailytransact", "CommonData.DailyTransactionList is null or empty");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when errorCode matches AppCommon.forceCheckoutStatus, ignoring case. It then runs
     * the forced checkout with the activity cast to BaseActivity, the message and 53. A null
     * errorCode ends in the catch with nothing done.
     */
    public void handleCheckoutResult(String errorCode, int a_FromController, String message) {
        try {
            if (errorCode.equalsIgnoreCase(AppCommon.forceCheckoutStatus)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(errorCode,
                        (BaseActivity) getActivity(), message, 53);
                // Checked after the forced checkout. If the user is no longer checked in,
                // logoutFromCheckin is called with 3.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                    FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new TransactionAdapter on every call. That adapter copies the entries it is given,
     * so later changes to the shared list show only after another call. A null list or a null
     * activity leaves the current adapter in place and only logs.
     */
    public void initAdapter(ArrayList<TransactionSummary> a_List, Activity a_Context) {
        try {
            if (a_List != null) {
                if (a_Context != null) {
                    // initViews sets transactionList before it calls updateList, so this nested
                    // call does not come back here again.
                    if (transactionList == null)
                        initViews(rootView);

                    adapter = new TransactionAdapter(a_Context, a_List);
                    transactionList.setAdapter(adapter);
                } else {
                    FileLogger.logToFileOnly("dailytransact", "Activity is null in InitializeAdapter()");
                }
                FileLogger.logToFileOnly("dailytransact", "a_List size in InitializeAdapter() : " + a_List.size());
            } else {
                FileLogger.logToFileOnly("dailytransact", "a_List is null..!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPageClickListeners() {
        try {
            previousLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.trackClick(view);

                        int offset = 0;
                        // The server offset points past the current page, so stepping back
                        // subtracts two pages. For example, with page size 10 and offset 30, the
                        // request starts at 10. Below two pages it returns to the first page.
                        if (AppCommon.transactionOffset >= AppCommon.transactionPageSize * 2)
                            offset = AppCommon.transactionOffset - (AppCommon.transactionPageSize * 2);
                        else
                            offset = 0;
                        new FetchTransactionsTask(offset).execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            nextPageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.trackClick(view);
                        // Requests the page that starts at the offset the server last returned.
                        // For example, offset 20 sends "20".
                        new FetchTransactionsTask(AppCommon.transactionOffset).execute();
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
     * Posts the work to the UI thread, so it can be called from either thread. The dialog is
     * created once on first use and then reused. Passing false only dismisses it. A detached
     * fragment, where getActivity() is null, ends in the catch.
     */
    public void showProgress(final boolean a_Show) {
        try {
            DebugLog.log("dailytransact", "ShowProgressDialogue " + a_Show, 2);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                        DebugLog.log("dailytransact", "pDialog null", 2);
                    }
                    if (progressDialog != null) {
                        if (a_Show) {
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            DebugLog.log("dailytransact", "pDialog aShow true", 2);
                        } else {
                            if (progressDialog != null)
                                progressDialog.dismiss();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without attaching to the container, as the fragment framework attaches the
        // returned view. initViews must run before setPageClickListeners, because the listeners go
        // on views it looks up.
        rootView = inflater.inflate(R.layout.fragment_new_daily_transaction, container, false);
        try {
            initViews(rootView);
            setPageClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Holds its own list, filled at construction by copying the entries passed in. Rows therefore
     * reflect the source list as it was when the adapter was built.
     */
    public class TransactionAdapter extends BaseAdapter {
        ArrayList<TransactionSummary> transactions;
        ArrayList<TransactionSummary> transactionsCopy;

        Context context;

        LayoutInflater inflater;


        public TransactionAdapter(Context c, ArrayList<TransactionSummary> transactions) {
            this.context = c;
            this.inflater = LayoutInflater.from(context);

            if (this.transactions == null) {
                this.transactions = new ArrayList<TransactionSummary>();
            } else {
                this.transactions.clear();
            }

            if (this.transactionsCopy == null) {
                this.transactionsCopy = new ArrayList<TransactionSummary>();
            } else {
                this.transactionsCopy.clear();
            }

            // Copies elements in order. A null argument leaves the adapter empty, with a count of
            // 0.
            if (transactions != null) {
                try {
                    for (int i = 0; i < transactions.size(); i++) {
                        this.transactions.add(transactions.get(i));
                    }

                    this.transactionsCopy = new ArrayList<TransactionSummary>();
                    this.transactionsCopy.addAll(this.transactions);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            DebugLog.log("dailytransact", "Inside DailyTransactionBaseAdapter total List size = " + this.transactions.size(), 2);
        }

        @Override
        public int getCount() {
            if (transactions != null) {
                return transactions.size();
            }
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (transactions != null) {
                return transactions.get(position);
            }
            return 0;
        }

        /**
         * The row id is just the position, so ids are not stable across refreshes.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a recycled row only when it carries a holder tag; otherwise it inflates a new row
         * and tags it. The bind steps run in their own try, so a bad entry leaves a partly filled
         * row instead of failing the list.
         */
        @Override
        public View getView(int position, View cv, ViewGroup parent) {
            try {

                TransactionViewHolder holder = null;

                if (cv != null && cv.getTag() != null) {
                    holder = (TransactionViewHolder) cv.getTag();
                } else {
                    cv = inflater.inflate(R.layout.new_daily_transaction_list_item, parent, false);
                    holder = new TransactionViewHolder(cv);
                    cv.setTag(holder);
                }


                try {
                    holder.transactionType.setText(transactions.get(position).getHeadName());
                    holder.date.setText(transactions.get(position).getDate());
                    holder.amount.setText(transactions.get(position).getAmount());
                    String names = "";
                    // Cleared first so a recycled row does not keep the previous entry's names
                    // when the new entry has none.
                    holder.foodCount.setText("");
                    if (transactions.get(position).getDesc() != null && transactions.get(position).getDesc().size() > 0) {

                        for (int i = 0; i < transactions.get(position).getDesc().size(); i++) {
                            // Each name is followed by a newline. For example, names "Tea" and
                            // "Bun" give "Tea\nBun\n".
                            names = names + transactions.get(position).getDesc().get(i).getName() + "\n";
                            holder.foodCount.setText(names);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            } catch (Exception e) {
                e.printStackTrace();
            }


            return cv;

        }

        /**
         * Caches the row's text views and applies the regular font to each view once, when the row
         * is created rather than on every bind.
         */
        private class TransactionViewHolder {
            TextView transactionType;
            TextView date;
            TextView amount;
            TextView foodCount;
            TextView ecomCount;
            TextView otherCount;

            public TransactionViewHolder(View cv) {

                try {
                    transactionType = (TextView) cv.findViewById(R.id.transactiontypetv);
                    date = (TextView) cv.findViewById(R.id.datetv);
                    amount = (TextView) cv.findViewById(R.id.amttv);
                    foodCount = (TextView) cv.findViewById(R.id.foodcounttv);
                    ecomCount = (TextView) cv.findViewById(R.id.ecomcounttv);
                    otherCount = (TextView) cv.findViewById(R.id.othercounttv);
                    try {
                        // getActivity() here is the enclosing fragment's activity, which supplies
                        // the context for the font.
                        AppCommon.applyRegularFontToTextView(getActivity(), transactionType);
                        AppCommon.applyRegularFontToTextView(getActivity(), date);
                        AppCommon.applyRegularFontToTextView(getActivity(), amount);
                        AppCommon.applyRegularFontToTextView(getActivity(), foodCount);
                        AppCommon.applyRegularFontToTextView(getActivity(), ecomCount);
                        AppCommon.applyRegularFontToTextView(getActivity(), otherCount);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * One task per page request, with the offset fixed at construction. onPreExecute shows
     * progress on the main thread, doInBackground fetches, and onPostExecute dismisses the dialog
     * and redraws.
     */
    class FetchTransactionsTask extends AsyncTask<String, String, String> {

        int offset = 0;

        FetchTransactionsTask(int offset) {
            this.offset = offset;
        }

        @Override
        protected String doInBackground(String... strings) {
            try {
                DebugLog.log("dailytransact", "FetchAllTransactionServerCall()", 2);

                // The int offset is turned into the string form fetchTransactions sends.
                fetchTransactions("" + offset);

            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("dailytransact", "FetchAllTransactionServerCall() exception => " + e.toString());
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // doInBackground always returns null, so the dialog is dismissed and the list redrawn
            // whether or not the fetch succeeded.
            showProgress(false);

            try {
                FileLogger.logToFileOnly("dailytransact", "TransactionActivity - onPostExecute()");
                updateList();
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("dailytransact", "TransactionActivity - FetchAllTransactionServerCall onPostExecute exception => " + e.toString());
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // Reuses an existing dialog directly. Otherwise showProgress creates it; on the
                // main thread runOnUiThread runs the work at once, so the dialog shows before the
                // fetch starts.
                if (progressDialog != null) {
                    progressDialog.show();
                } else {
                    showProgress(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }
    }
}
