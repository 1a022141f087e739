/*
 * Shows one page at a time of the user's withdrawal transactions, loaded from a server with a
 * signed request. onCreateView binds the views, draws whatever rows are already in the shared
 * AppCommon.getInstance().videoItems list and wires the previous and next clicks. Each click
 * starts a FetchAllTransactionsTask: it shows a progress dialog, runs fetchWithdrawalTransactions
 * off the main thread, then hides the dialog and calls refreshListState on the main thread. The
 * fetch and the refresh talk only through shared state: the videoItems list and the static
 * AppCommon.transactionOffset and AppCommon.pageSize10D fields, which the fetch overwrites and the
 * refresh and click handlers read.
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

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import app.wallet.WithdrawalListResponse;
import app.wallet.WithdrawalTransaction;
import errors.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public class WithdrawalTransactionFragment extends Fragment {

    View rootView;
    ListView passbookList;
    TextView beforeButton, nextButton, noRecordsText;
    RelativeLayout beforeLayout, nextLayout;
    LinearLayout previousLayout, nextLinearLayout;
    /**
     * Pointed at the shared videoItems list by initViews. Fetches clear and refill that same list
     * in place, so this reference stays current unless a fetch has to create the list because it
     * was null.
     */
    ArrayList<WithdrawalTransaction> transactions = new ArrayList<>();
    /**
     * Created lazily by showProgressDialog and then reused by every later task, so only one dialog
     * exists per fragment.
     */
    Dialog progressDialog;
    /**
     * Replaced by a new adapter on every refreshListState that finds rows.
     */
    WithdrawalTransactionAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Views are bound before the listeners are attached because setPagingListeners reads
     * previousLayout and nextLinearLayout. A failure in either step is only printed, and the
     * inflated view is still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_new_withdrawal, container, false);
        try {
            initViews(rootView);
            setPagingListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Makes a blocking Retrofit call through execute(), so it must run off the main thread;
     * FetchAllTransactionsTask calls it from doInBackground. offset is the start index as a
     * decimal string, for example "10". On a "success" reply it overwrites the static offset and
     * page size and appends one row per returned transaction to the shared list. On any other
     * reply it passes the error code to handleServerError.
     */
    public void fetchWithdrawalTransactions(String offset){
        // Stays null when the shared list did not exist yet, and then the catch below has nothing
        // to restore.
        ArrayList<WithdrawalTransaction> previousItems = null;
        try {
            // The shared list is emptied before the request is sent. Any early return below
            // therefore leaves it empty, and the screen then shows "no records" rather than
            // the previous page. An exception puts the previous rows back.
            try {
                if (AppCommon.getInstance().videoItems == null) {
                    AppCommon.getInstance().videoItems = new ArrayList<>();
                } else {
                    previousItems = new ArrayList<>(AppCommon.getInstance().videoItems);
                    AppCommon.getInstance().videoItems.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("withdrawal", "Exception while adding menu item with only logout : " + e.toString());
            }

            // The value stored under "DeviceIMEI" is read with "NONE" as its default.
            String deviceImei = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String sessionId=AppCommon.getInstance().loadSessionId(getActivity());
            // The page size goes into the request as text, so a page size of 10 is sent as "10".
            String dailyTransactionJsonRequest = JsonRequestDataCreator.getInstance().buildWithdrawalTransactionsRequest(UserSession.getInstance().getUserName(getActivity()),
                    AppCommon.getInstance().getAppVersion(getActivity()), ""+AppCommon.getInstance().getLastSyncTime(), deviceImei, offset, ""+AppCommon.pageSize10D, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);

            if(dailyTransactionJsonRequest == null){
                FileLogger.logToFileOnly("withdrawal", "FetchWithdrawalTransactionServerCall request is null hence return");
                return;
            }

            // generic_road is passed as the first argument of the API call. specific_road is the
            // HMAC key.
            String gRoad = getResources().getString(R.string.generic_road);
            String sRoad = getResources().getString(R.string.specific_road);
            // The HMAC-SHA256 hex signature covers the exact request string sent below, so any
            // change to the body after this line would make the signature no longer match it.
            String XSignature= HmacSigner.getInstance().hmacSha256Hex(sRoad, dailyTransactionJsonRequest);
            String cType = AppCommon.getInstance().getContentType();
            String aHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent =  AppCommon.getInstance().getWebviewUserAgent(getContext());
            // Retrofit gives a null body for non-2xx replies, and that case takes the final else
            // branch and only logs.
            Response<String> withdrawalTransactionFetchResponse = CertPinnedClient.getTimeoutInstance().getApi().getWithdrawalTransactions(gRoad, XSignature, cType, aHeader, userAgent, dailyTransactionJsonRequest).execute();

            FileLogger.logToFileOnly("withdrawal", "FetchWithdrawalTransactionServerCall RESPONSE DATA -> "+withdrawalTransactionFetchResponse.body());

            if(withdrawalTransactionFetchResponse.body() != null) {
                WithdrawalListResponse withdrawalListResponseData = null;

                Gson g = new Gson();
                String dataString = withdrawalTransactionFetchResponse.body();
                // Malformed JSON makes Gson throw, and the outer catch puts the previous page
                // back.
                withdrawalListResponseData = g.fromJson(dataString, new TypeToken<WithdrawalListResponse>(){}.getType());

                if(withdrawalListResponseData != null){
                    // equals() is case-sensitive here, while row statuses are compared with
                    // equalsIgnoreCase. A null response field throws, and the outer catch puts
                    // the previous page back.
                    if(withdrawalListResponseData.getResponse().equals("success")) {
                        try {
                            // Both values share one try. If the offset fails to parse, the count
                            // keeps its old value. If only the count fails, the new offset is
                            // still kept. For example, "20" and "10" give transactionOffset 20 and
                            // pageSize10D 10.
                            AppCommon.transactionOffset = Integer.parseInt(withdrawalListResponseData.getOffset());
                            AppCommon.pageSize10D = Integer.parseInt(withdrawalListResponseData.getCount());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if(withdrawalListResponseData.getWithdrawlTransaction() == null){
                            FileLogger.logToFileOnly("withdrawal", "getWithdrawalTransaction is null: ");
                        }else{
                            List<WithdrawalTransaction> aWithdrawalTransactionList = withdrawalListResponseData.getWithdrawlTransaction();
                            if (aWithdrawalTransactionList != null) {
                                try {
                                    for(int index=0; index<aWithdrawalTransactionList.size(); index++){
                                        // Each row is rebuilt from six fields of the parsed object
                                        // and appended to the shared list. An exception partway
                                        // through keeps the rows already added. It is caught here,
                                        // so the previous page is not restored.
                                        WithdrawalTransaction transaction = new WithdrawalTransaction(aWithdrawalTransactionList.get(index).getHeadName(), aWithdrawalTransactionList.get(index).getDesc(), aWithdrawalTransactionList.get(index).getDate(), aWithdrawalTransactionList.get(index).getAmount(), aWithdrawalTransactionList.get(index).getStatus(), aWithdrawalTransactionList.get(index).getTransactionId());
                                        AppCommon.getInstance().videoItems.add(transaction);
                                    }
                                    FileLogger.logToFileOnly("withdrawal", "m_WithdrawalTransactionArray size : " + AppCommon.getInstance().videoItems.size());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                FileLogger.logToFileOnly("withdrawal", "responseData.getWithdrawalTransaction() is null!!");
                            }
                        }
                    }
                    else{
                        FileLogger.logToFileOnly("withdrawal", " FetchWithdrawalTransactionServerCall failure => error : " + withdrawalListResponseData.getError() + " desc : " + withdrawalListResponseData.getErrorDesc());
                        // The status argument is always 1 from this call site.
                        handleServerError(withdrawalListResponseData.getError(), 1, withdrawalListResponseData.getErrorDesc());
                    }
                }
                else{
                    FileLogger.logToFileOnly("withdrawal", " FetchWithdrawalTransactionServerCall failure => response is null");
                }

            }else{
                FileLogger.logToFileOnly("withdrawal", " FetchWithdrawalTransactionServerCall failure => response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("withdrawal", " Exception in FetchWithdrawalTransactionServerCall : " + e.toString());
            // The restore writes the snapshot back into the same list object, so the transactions
            // field and any existing list references still see it.
            if (previousItems != null && AppCommon.getInstance().videoItems != null) {
                AppCommon.getInstance().videoItems.clear();
                AppCommon.getInstance().videoItems.addAll(previousItems);
            }
        }
    }

    /**
     * noRecordsText is hidden first, and refreshListState then decides which of the list and the
     * empty text is visible. The shared list is read into transactions only after that refresh.
     */
    public void initViews(View rootView){
        try {
            passbookList = (ListView) rootView.findViewById(R.id.passbooklist);
            noRecordsText = (TextView) rootView.findViewById(R.id.norecords);
            noRecordsText.setVisibility(View.GONE);
            beforeButton = (TextView) rootView.findViewById(R.id.beforebutton);
            nextButton = (TextView) rootView.findViewById(R.id.Nextbutton);
            beforeLayout = (RelativeLayout) rootView.findViewById(R.id.beforeril);
            nextLayout = (RelativeLayout) rootView.findViewById(R.id.Nextril);
            previousLayout = (LinearLayout) rootView.findViewById(R.id.previouslinear);
            nextLinearLayout = (LinearLayout) rootView.findViewById(R.id.nextlinear);
            refreshListState();
            transactions = AppCommon.getInstance().videoItems;
            FileLogger.logToFileOnly("withdrawal",  "NewWithdrawalFragment m_GrandWithdrawalTransactionList : " + transactions.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rows present: the list is shown and the next button is always visible. The previous button
     * is visible only when transactionOffset is greater than the page size. With a page size of
     * 10, offset 10 shows only next, and offset 30 shows both. No rows: the empty text is shown
     * and next is hidden. Previous is visible only past the first page, so offset 30 shows
     * previous and offset 10 shows neither. All work is on views, so it must run on the main
     * thread.
     */
    public void refreshListState() {
        try {
            if (AppCommon.getInstance().videoItems != null && AppCommon.getInstance().videoItems.size() > 0) {

                passbookList.setVisibility(View.VISIBLE);
                noRecordsText.setVisibility(View.GONE);
                // The adapter is rebuilt each time because it keeps its own copy of the rows
                // rather than reading the shared list.
                initializeAdapter(AppCommon.getInstance().videoItems, getActivity());
                FileLogger.logToFileOnly("withdrawal", "CommonData.m_WithdrawalTransactionList size : " + AppCommon.getInstance().videoItems.size());
                if(AppCommon.transactionOffset<= AppCommon.pageSize10D){
                    beforeLayout.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.VISIBLE);
                }else{
                    beforeLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                }

            } else {
                passbookList.setVisibility(View.GONE);
                noRecordsText.setVisibility(View.VISIBLE);
                if(AppCommon.transactionOffset> AppCommon.pageSize10D){
                    beforeLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.GONE);
                }
                else{
                    beforeLayout.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.GONE);
                }
                FileLogger.logToFileOnly("withdrawal", "CommonData.m_WithdrawalTransactionList is null or empty");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    /**
     * Only the code equal, ignoring case, to AppCommon.statusCode310 is acted on, and any other
     * code is ignored. The hosting activity must be a BaseActivity; otherwise the cast throws and
     * the catch swallows it, as it does for a null code.
     */
    public void handleServerError(String a_Error, int a_Status, String i_Desc) {
        try {
            if (a_Error.equalsIgnoreCase(AppCommon.statusCode310)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(a_Error, (BaseActivity) getActivity(), i_Desc, 53);
                // After the forced checkout, a user who is not checked in is also logged out of
                // check-in.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                    FileLogger.logToFileOnly("shifttime","54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null list only logs. A null activity, as when the fragment is detached, leaves the old
     * adapter in place but still logs the list size.
     */
    public void initializeAdapter(ArrayList<WithdrawalTransaction> a_List, Activity a_Activity) {
        try {
            if (a_List != null) {
                if (a_Activity != null) {
                    // initViews binds passbookList before it calls refreshListState, so this
                    // re-bind runs at most once and cannot loop.
                    if(passbookList == null){
                        initViews(rootView);
                    }
                    // The adapter copies the row references, so a later fetch that clears the
                    // shared list on a background thread does not change the rows on screen until
                    // the next refresh.
                    adapter = new WithdrawalTransactionAdapter(a_Activity, a_List);
                    passbookList.setAdapter(adapter);
                } else {
                    FileLogger.logToFileOnly("withdrawal", "Activity is null in InitializeAdapter()");
                }
                FileLogger.logToFileOnly("withdrawal", "a_List size in InitializeAdapter() : " + a_List.size());
            } else {
                FileLogger.logToFileOnly("withdrawal", "a_List is null..!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks are taken on previousLayout and nextLinearLayout, while refreshListState shows and
     * hides beforeLayout and nextLayout. Each click starts a new task, because an AsyncTask
     * instance can be executed only once.
     */
    public void setPagingListeners(){
        try {
            previousLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        // transactionOffset holds the start of the page after the one shown, so
                        // going back one page means subtracting two page sizes. For example,
                        // offset 30 with page size 10 requests offset 10.
                        int toBackOffset = AppCommon.transactionOffset - AppCommon.pageSize10D*2;
                        // When stepping back would go below zero, for example offset 15 with page
                        // size 10 gives -5, the first page is requested instead.
                        if (toBackOffset < 0) {
                            toBackOffset = 0;
                        }
                        FetchAllTransactionsTask fetchTransactionTask = new FetchAllTransactionsTask(toBackOffset);
                        fetchTransactionTask.execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            nextLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.preventDoubleClick(v);
                        // The stored offset already points at the next page, so it is sent
                        // unchanged. Offset 20 requests rows from 20.
                        int toBackOffset = AppCommon.transactionOffset;
                        FetchAllTransactionsTask fetchTransactionTask = new FetchAllTransactionsTask(toBackOffset);
                        fetchTransactionTask.execute();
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
     * The String parameters and the result are unused; the page start comes through the
     * constructor instead.
     */
    class FetchAllTransactionsTask extends AsyncTask<String, String, String> {
        int offset;
        FetchAllTransactionsTask(int offset) {
            this.offset = offset;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                DebugLog.log("withdrawal", "FetchAllTransactionServerCall()", 2);
                fetchWithdrawalTransactions(""+offset);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("withdrawal", "FetchAllTransactionServerCall() exception => " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            showProgressDialog(false);
            try {
                FileLogger.logToFileOnly("withdrawal", "TransactionActivity - onPostExecute()");
                refreshListState();
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("withdrawal", "TransactionActivity - FetchAllTransactionServerCall onPostExecute exception => " + e.toString());
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                if (progressDialog != null) {
                    progressDialog.show();
                } else {
                    showProgressDialog(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }
    }

    /**
     * The work is posted to the UI thread, and runOnUiThread runs it at once when called from that
     * thread. A null activity throws before posting, and the catch leaves the dialog unchanged.
     * The dialog is created on the first call even when aShow is false.
     */
    public void showProgressDialog(boolean aShow) {
        try {
            DebugLog.log("withdrawal", "ShowProgressDialogue " + aShow, 2);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                        DebugLog.log("withdrawal", "pDialog null", 2);
                    }
                    if (progressDialog != null) {
                        if (aShow) {
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            DebugLog.log("withdrawal", "pDialog aShow true", 2);
                        } else if (progressDialog != null) {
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
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Serves rows from its own items list, filled when it is built, so the shared list can change
     * without affecting the rows already shown.
     */
    public class WithdrawalTransactionAdapter extends BaseAdapter {
        Context context;
        LayoutInflater inflater;
        ArrayList<WithdrawalTransaction> items;
        ArrayList<WithdrawalTransaction> itemsCopy;

        /**
         * Looks up the six row TextViews once per inflated row and applies the regular font to
         * each. It is stored as the row's tag so recycled rows skip both steps.
         */
        private class ViewHolder {
            TextView typeText;
            TextView dateText;
            TextView amountText;
            TextView detailText;
            TextView bottomText;
            TextView transactionIdText;

            public ViewHolder(View rootView) {
                try {
                    typeText = (TextView) rootView.findViewById(R.id.transactiontypetv);
                    dateText = (TextView) rootView.findViewById(R.id.datetv);
                    amountText = (TextView) rootView.findViewById(R.id.amttv);
                    detailText = (TextView) rootView.findViewById(R.id.detailtv); 
                    bottomText = (TextView) rootView.findViewById(R.id.bottomtv);
                    transactionIdText = (TextView) rootView.findViewById(R.id.transactionid);
                    try {
                        AppCommon.applyRegularFontToTextView(getActivity(), typeText);
                        AppCommon.applyRegularFontToTextView(getActivity(), dateText);
                        AppCommon.applyRegularFontToTextView(getActivity(), amountText);
                        AppCommon.applyRegularFontToTextView(getActivity(), detailText);
                        AppCommon.applyRegularFontToTextView(getActivity(), bottomText);
                        AppCommon.applyRegularFontToTextView(getActivity(), transactionIdText);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * Copies each element reference from bookingList in order. A null bookingList yields an
         * adapter with zero rows.
         */
        public WithdrawalTransactionAdapter(Context context, ArrayList<WithdrawalTransaction> bookingList) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);

            if (items == null) {
                items = new ArrayList<>();
            } else {
                items.clear();
            }

            if (itemsCopy == null) {
                itemsCopy = new ArrayList<>();
            } else {
                itemsCopy.clear();
            }

            if (bookingList != null) {
                try {
                    for (int index = 0; index < bookingList.size(); index++) {
                        items.add(bookingList.get(index));
                    }

                    itemsCopy = new ArrayList<>();
                    itemsCopy.addAll(items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DebugLog.log("withdrawal", "Inside WithdrawalTransactionBaseAdapter total List size = " + items.size(), 2);
        }

        /**
         * Reports zero rows when items is null, so the ListView draws nothing.
         */
        @Override
        public int getCount() {
            if (items != null)
                return items.size();
            return 0;
        }

        @Override
        public Object getItem(int position) {
            if (items != null)
                return items.get(position);
            return 0;
        }

        /**
         * The row id is just the position, so ids are not stable across adapter rebuilds.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View rowView = convertView;
            try {
                WithdrawalTransactionAdapter.ViewHolder holder;

                // A recycled view without a tag is inflated fresh, so every row in use carries a
                // ViewHolder.
                if (rowView == null || rowView.getTag() == null) {
                    rowView = inflater.inflate(R.layout.new_withdrawal_transaction_list_item, parent, false);
                    holder = new WithdrawalTransactionAdapter.ViewHolder(rowView);
                    rowView.setTag(holder);
                } else {
                    holder = (WithdrawalTransactionAdapter.ViewHolder) rowView.getTag();
                }

                try {
                    String transactionId = items.get(position).getTransactionId();
                    String amount = items.get(position).getAmount();
                    String date = items.get(position).getDate();
                    String headname = items.get(position).getHeadName();
                    String status = items.get(position).getStatus();

                    holder.transactionIdText.setText(transactionId);
                    holder.amountText.setText(amount);
                    holder.dateText.setText(date);
                    holder.typeText.setText(headname);
                    holder.detailText.setText(status);

                    // The status comparison ignores case, so "SUCCESS" and "success" both give
                    // green, and any other status gives light blue. The colour is set on every
                    // bind because recycled rows keep the colour from their previous item.
                    if (items.get(position).getStatus().equalsIgnoreCase("success")) {
                        holder.detailText.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));
                    } else {
                        holder.detailText.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightblue));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception exp) {
                exp.printStackTrace();
            }
            return rowView;
        }
    }
}
