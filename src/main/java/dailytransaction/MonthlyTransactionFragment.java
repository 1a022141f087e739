/*
 * Shows a paged list of monthly payout records and, when a record is tapped, a dialog with the
 * payout breakup for that record's date. For paging, MonthlyTaskClass runs
 * fetchMonthlyTransactions on a worker thread. That call refills the shared AppCommon
 * orderDetailList and the static offset and count, and refreshMonthlyView then rebinds
 * MonthlyAdapter and sets which paging controls are visible. For a breakup, BreakupTask runs
 * fetchBreakup, which resets and refills the breakup string fields and AppCommon alertList and
 * sets isBreakupCallSuccessfull. Its onPostExecute opens showBreakupDialog only when that flag is
 * true. Both requests are signed with HMAC-SHA256 and sent with a blocking Retrofit execute, so
 * they must stay off the UI thread. Failures are caught and logged, not thrown.
 */
package dailytransaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import app.wallet.NameItem;
import app.wallet.PaymentInfo;
import app.wallet.PayoutItem;
import app.wallet.WalletSummary;
import errors.ViewUtils;

/**
 * State is split between instance fields (views, breakup values, the progress dialog) and the
 * AppCommon singleton's lists and static offset and count. The AppCommon state outlives this
 * fragment and is shared with any other code that uses AppCommon.
 */
public class MonthlyTransactionFragment extends Fragment {
    View rootView;
    ListView passbookList;
    MonthlyAdapter monthlyAdapter;
    BreakupAdapter breakupAdapter;
    TextView noRecordsView;
    TextView beforeButton;
    TextView nextButton;
    RelativeLayout beforeLayout;
    RelativeLayout nextLayoutContainer;
    /**
     * initViews points this field at the same list object as AppCommon orderDetailList, so it sees
     * the clear and add calls made by fetchMonthlyTransactions.
     */
    ArrayList<PaymentInfo> monthlyList = new ArrayList();
    /**
     * After a successful breakup call, BreakupTask.onPostExecute points this at the AppCommon
     * alertList object. The breakup dialog itself reads alertList directly.
     */
    public ArrayList<PayoutItem> particularList = new ArrayList();
    /**
     * The breakup fields start empty, and resetBreakupData empties them again before each breakup
     * request. Because setTextValue shows "--" for null or empty text, a value the server omits
     * appears as "--".
     */
    private String daysLogin = "";
    private String totalRejection = "";
    private String hoursLoggedIn = "";
    private String reachValue = "";
    private String totalPayout = "";
    private String dailyAmtPaid = "";
    private String amtToPay = "";
    private String monthlyBonus = "";
    private String payoutDate = "";
    /**
     * fetchBreakup writes this flag on the worker thread, and BreakupTask.onPostExecute reads it
     * on the UI thread. It is false before each call and on every failure path, and becomes true
     * only after a "success" response has been copied into the fields.
     */
    private boolean isBreakupCallSuccessfull = false;
    /**
     * The progress dialog is created lazily on the UI thread by showProgress and reused by both
     * AsyncTasks for the life of the fragment.
     */
    Dialog pDialog;
    LinearLayout previousLayout;
    LinearLayout nextLayout;

    public MonthlyTransactionFragment() {
    }

    /**
     * Builds a dialog from the breakup fields and the AppCommon alertList and shows it. It must
     * run on the UI thread after fetchBreakup has succeeded, and BreakupTask.onPostExecute is what
     * guarantees that order. The dialog is shown before its text views are filled, and setting
     * text afterwards updates the views already on screen. Any exception stops the rest of the
     * setup and is only printed.
     */
    private void showBreakupDialog() {
        try {
            LayoutInflater inflater = (LayoutInflater)this.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            android.app.AlertDialog.Builder alertBuilder = new android.app.AlertDialog.Builder(this.getActivity());
            View view = inflater.inflate(R.layout.payout_breakup_dialog, (ViewGroup)null);
            alertBuilder.setView(view);
            alertBuilder.setCancelable(true);
            final AlertDialog alertDialog = alertBuilder.create();
            alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            alertDialog.show();
            alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                public void onDismiss(DialogInterface dialog) {
                    try {
                        alertDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // These views are looked up in the inflated dialog layout, not in the fragment's root
            // view.
            TextView mDaysLogin = (TextView)view.findViewById(R.id.valDaysLogin);
            TextView mTotalRejection = (TextView)view.findViewById(R.id.valTotalRej);
            TextView mHoursLoggedIn = (TextView)view.findViewById(R.id.valHrsLoggedIn);
            TextView mReachValue = (TextView)view.findViewById(R.id.reachval);
            TextView mTitleTp = (TextView)view.findViewById(R.id.titleTP);
            TextView mTotalPayout = (TextView)view.findViewById(R.id.amtTP);
            TextView mDailyAmtPaid = (TextView)view.findViewById(R.id.amtDAP);
            TextView mAmtToPay = (TextView)view.findViewById(R.id.amtAtoPay);
            TextView mMonthlyBonus = (TextView)view.findViewById(R.id.amtMB);
            ListView mParticularListItem = (ListView)view.findViewById(R.id.particularlistitem);
            // At this point the list has no adapter, so this call returns without changing
            // anything. The sizing that matters happens after the adapter is set below.
            setListViewHeightBasedOnChildren(mParticularListItem);
            LinearLayout headLinearLayout = (LinearLayout)view.findViewById(R.id.headlinear);
            TextView titleOt = (TextView)view.findViewById(R.id.ordertitle);
            TextView titleWd = (TextView)view.findViewById(R.id.waitingtitle);
            TextView titleAl = (TextView)view.findViewById(R.id.accepttitle);
            TextView titleAp = (TextView)view.findViewById(R.id.valHrsAirplane);
            TextView titleName = (TextView)view.findViewById(R.id.titleParticular);
            TextView titleNos = (TextView)view.findViewById(R.id.titleNos);
            TextView titleAmount = (TextView)view.findViewById(R.id.titleAmount);
            TextView titleMb = (TextView)view.findViewById(R.id.titleMB);
            TextView titleDap = (TextView)view.findViewById(R.id.titleDAP);
            TextView titleAtp = (TextView)view.findViewById(R.id.titleAtoPay);

            try {
                this.setTextValue(this.daysLogin, mDaysLogin);
                this.setTextValue(this.totalRejection, mTotalRejection);
                this.setTextValue(this.hoursLoggedIn, mHoursLoggedIn);
                this.setTextValue(this.reachValue, mReachValue);
                this.setTextValue(this.monthlyBonus, mMonthlyBonus);
                // The title joins a fixed label with payoutDate. When the date is empty the result
                // is "Total payout for ", which is not empty, so it is shown as is instead of
                // "--".
                String payoutTitle = "Total payout for ";
                payoutTitle = payoutTitle + this.payoutDate;
                this.setTextValue(payoutTitle, mTitleTp);
                this.setTextValue(this.totalPayout, mTotalPayout);
                this.setTextValue(this.dailyAmtPaid, mDailyAmtPaid);
                this.setTextValue(this.amtToPay, mAmtToPay);
                // fetchBreakup fills alertList from the response's "particular" array. When that
                // list is null or empty, for example on a success response with no particulars,
                // the header row and the list are hidden.
                if(AppCommon.getInstance().alertList != null && AppCommon.getInstance().alertList.size() > 0) {
                    headLinearLayout.setVisibility(View.VISIBLE);
                    mParticularListItem.setVisibility(View.VISIBLE);
                    // BreakupAdapter copies the entries into its own list. A later
                    // resetBreakupData, which clears alertList in place, therefore does not empty
                    // the rows of a dialog that is already open.
                    this.breakupAdapter = this.new BreakupAdapter(this.getActivity(), AppCommon.getInstance().alertList);
                    mParticularListItem.setAdapter(this.breakupAdapter);
                    // Sets the ListView's height to the sum of its measured rows so every row is
                    // laid out at full height, not scrolled inside a short list.
                    setListViewHeightBasedOnChildren(mParticularListItem);
                } else {
                    headLinearLayout.setVisibility(View.GONE);
                    mParticularListItem.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Fonts are applied in their own try block after the values are set. A font failure
            // cannot undo the text already written, and a text failure does not stop the fonts
            // from being applied.
            try {
                AppCommon.applyRegularFontToTextView(this.getActivity(), mDaysLogin);
                AppCommon.applyRegularFontToTextView(this.getActivity(), mTotalRejection);
                AppCommon.applyRegularFontToTextView(this.getActivity(), mHoursLoggedIn);
                AppCommon.applyRegularFontToTextView(this.getActivity(), mReachValue);
                AppCommon.applyRegularFontToTextView(this.getActivity(), mMonthlyBonus);
                AppCommon.applyRegularFontToTextView(this.getActivity(), mTitleTp);
                AppCommon.applyRegularFontToTextView(this.getActivity(), mTotalPayout);
                AppCommon.applyRegularFontToTextView(this.getActivity(), mDailyAmtPaid);
                AppCommon.applyRegularFontToTextView(this.getActivity(), mAmtToPay);
                AppCommon.applyRegularFontToTextView(this.getActivity(), titleOt);
                AppCommon.applyRegularFontToTextView(this.getActivity(), titleWd);
                AppCommon.applyRegularFontToTextView(this.getActivity(), titleAl);
                AppCommon.applyRegularFontToTextView(this.getActivity(), titleAp);
                AppCommon.applyRegularFontToTextView(this.getActivity(), titleName);
                AppCommon.applyRegularFontToTextView(this.getActivity(), titleNos);
                AppCommon.applyRegularFontToTextView(this.getActivity(), titleAmount);
                AppCommon.applyRegularFontToTextView(this.getActivity(), titleMb);
                AppCommon.applyRegularFontToTextView(this.getActivity(), titleDap);
                AppCommon.applyRegularFontToTextView(this.getActivity(), titleAtp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Measures each row the adapter produces and sets the list's layout height to their total plus
     * the dividers between them. It must be called after setAdapter, because with no adapter it
     * returns and leaves the height as it was. For example, three rows of 40 px each with a 2 px
     * divider give 120 + 2 × 2 = 124 px.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        try {
            ListAdapter listAdapter = listView.getAdapter();
            if(listAdapter == null) {
                return;
            }

            int totalHeight = 0;
            // If the list has not been laid out yet, its width is 0.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
            View listItem = null;

            for(int i = 0; i < listAdapter.getCount(); ++i) {
                // Passing the previous row back as convertView lets the adapter reuse one view
                // through its tagged-holder path. Each row is measured before the next getView
                // call refills that view.
                listItem = listAdapter.getView(i, listItem, listView);
                if(i == 0) {
                    // Only the first row is given explicit layout params. With a recycling adapter
                    // the later rows are the same view object and keep them.
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
                }

                // Measuring the height as UNSPECIFIED makes each row report its full wrap-content
                // height.
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams layoutParams = listView.getLayoutParams();
            // There is one divider fewer than there are rows. For example, five rows with a summed
            // height of 300 px and a 1 px divider give 300 + 1 × 4 = 304 px.
            layoutParams.height = totalHeight + listView.getDividerHeight() * (listAdapter.getCount() - 1);
            listView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            // Errors are only logged to file and printed, so the list keeps whatever height it had
            // before.
            FileLogger.logToFileOnly("setListViewHeightBasedOnChildren", " Exception : " + e.toString());
            e.printStackTrace();
        }

    }

    /**
     * Performs a blocking network request and must run on a worker thread;
     * MonthlyTaskClass.doInBackground calls it. The offset argument is the string form of the
     * start position. The page size sent is the static monthlyTransactionCount, which the previous
     * response set.
     */
    public void fetchMonthlyTransactions(String offset) {
        try {
            try {
                // The shared list is emptied before the request is sent. If any later step fails,
                // refreshMonthlyView therefore sees an empty list and shows the no-records view,
                // not the old page.
                if(AppCommon.getInstance().orderDetailList == null) {
                    AppCommon.getInstance().orderDetailList = new ArrayList();
                } else {
                    AppCommon.getInstance().orderDetailList.clear();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reads the stored device identifier, falling back to "NONE" when none is saved.
            String deviceID = AppCommon.getInstance().readStringOrImei(this.getActivity(), "DeviceIMEI", "NONE");
            String userName = UserSession.getInstance().getUserName(this.getActivity());
            String sessionId = AppCommon.getInstance().loadSessionId(this.getActivity());
            // The request carries the user, app version, last sync time, device id, offset, page
            // size, location and session id. A null result means the builder could not form a
            // request, so nothing is sent and the list stays empty.
            String requestData = JsonRequestDataCreator.getInstance().buildMonthlyTransactionsRequest(userName, AppCommon.getInstance().getAppVersion(this.getActivity()), "" + AppCommon.getInstance().getLastSyncTime(), deviceID, offset, "" + AppCommon.monthlyTransactionCount, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);
            if(requestData == null) {
                FileLogger.logToFileOnly("monthlytransact", "FetchMonthlyTransactionServerCallOld request is null hence return");
                return;
            }

            // specificRoad is used only as the HMAC key, and genericRoad only as the first
            // argument of the API call.
            String genericRoad = this.getResources().getString(R.string.generic_road);
            String specificRoad = this.getResources().getString(R.string.specific_road);
            // The signature is computed over the exact request body. The same requestData string must be
            // sent unchanged, or the signature will not match it.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this.getContext());
            // Retrofit's execute blocks this thread until a response arrives or the client's
            // timeout ends. A network failure throws, and the outermost catch logs it.
            Response response = CertPinnedClient.getTimeoutInstance().getApi().getMonthlyTransactions(genericRoad, signature, contentType, acceptHeader, userAgent, requestData).execute();
            // The body is logged before the null check. String concatenation turns a null body
            // into the text "null", so this line does not throw.
            FileLogger.logToFileOnly("monthlytransact", "FetchMonthlyTransactionServerCallOld RESPONSE DATA -> " + (String)response.body());
            if(response.body() != null) {
                // org.json's getString throws when a key is missing. A body without "response"
                // therefore goes straight to the outermost catch.
                final JSONObject mRetValue = new JSONObject((String)response.body());
                JSONArray mMonthlyTransactionArray;
                // Only the exact string "success" counts. Any other value takes the error branch,
                // which reads "error" and "errordesc".
                if(mRetValue.getString("response").equals("success")) {
                    try {
                        // The server's offset and count overwrite the statics that drive the
                        // paging buttons and the next and previous offsets. If either value is
                        // missing or not numeric, the exception is swallowed here and the
                        // remaining values stay as they were. For example, a valid offset with a
                        // missing count updates the offset and keeps the old count.
                        AppCommon.monthlyTransactionOffset = Integer.parseInt(mRetValue.getString("offset"));
                        AppCommon.monthlyTransactionCount = Integer.parseInt(mRetValue.getString("count"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // org.json's getJSONArray throws JSONException for a missing or non-array key.
                    // That exception reaches the outermost catch, and the list stays empty.
                    if(mRetValue.getJSONArray("monthlyTransaction") != null) {
                        try {
                            mMonthlyTransactionArray = mRetValue.getJSONArray("monthlyTransaction");
                            // This counter is used only by the logging loop after the parse loop.
                            int i = 0;

                            // Each array element becomes one PaymentInfo, in server order. If an
                            // element lacks "HeadName", "date", "amount", "status" or "Desc", the
                            // inner catch ends the loop and keeps the entries already added. For
                            // example, if the third element has no "status", two rows are shown.
                            for(int index = 0; index < mRetValue.getJSONArray("monthlyTransaction").length(); ++index) {
                                List<NameItem> detailsArray = new ArrayList<>();
                                PaymentInfo mPaymentInfo;
                                NameItem nameItem;
                                // An empty "Desc" array yields an empty detailsArray, and that
                                // row's detail text then stays blank in MonthlyAdapter.
                                if(mMonthlyTransactionArray.getJSONObject(index).getJSONArray("Desc") != null && mMonthlyTransactionArray.getJSONObject(index).getJSONArray("Desc").length() > 0) {
                                    String transitem = "";

                                    for(int j = 0; j < mMonthlyTransactionArray.getJSONObject(index).getJSONArray("Desc").length(); ++j) {
                                        // Each "Desc" entry contributes only its "name";
                                        // MonthlyAdapter later joins these names with newlines.
                                        transitem = mMonthlyTransactionArray.getJSONObject(index).getJSONArray("Desc").getJSONObject(j).getString("name");
                                        nameItem = new NameItem();
                                        nameItem.setName(transitem);
                                        detailsArray.add(nameItem);
                                    }

                                    FileLogger.logToFileOnly("monthlytransact", "m_DailyTransactionArray size : " + AppCommon.getInstance().orderDetails3.size());
                                } else {
                                    FileLogger.logToFileOnly("monthlytransact", "DailyTransaction desc is null/empty");
                                }

                                // The constructor receives HeadName, the detail names, date,
                                // amount and status in that order. MonthlyAdapter shows this
                                // object's getReference, getDate and getDescription in the type,
                                // date and amount views.
                                mPaymentInfo = new PaymentInfo(mRetValue.getJSONArray("monthlyTransaction").getJSONObject(index).getString("HeadName"), detailsArray, mRetValue.getJSONArray("monthlyTransaction").getJSONObject(index).getString("date"), mRetValue.getJSONArray("monthlyTransaction").getJSONObject(index).getString("amount"), mRetValue.getJSONArray("monthlyTransaction").getJSONObject(index).getString("status"));
                                AppCommon.getInstance().orderDetailList.add(mPaymentInfo);
                            }

                            FileLogger.logToFileOnly("monthlytransact", "m_MonthlyTransactionArray size : " + AppCommon.getInstance().orderDetailList.size());

                            // Logs each parsed entry, continuing from the counter declared before
                            // the parse loop, which starts at 0.
                            for(; i < AppCommon.getInstance().orderDetailList.size(); ++i) {
                                FileLogger.logToFileOnly("monthlytransact", "m_MonthlyTransactionArray HeadName : " + AppCommon.getInstance().orderDetailList.get(i).getReference());
                                FileLogger.logToFileOnly("monthlytransact", "m_MonthlyTransactionArray date : " + AppCommon.getInstance().orderDetailList.get(i).getDate());
                                FileLogger.logToFileOnly("monthlytransact", "m_MonthlyTransactionArray amount : " + AppCommon.getInstance().orderDetailList.get(i).getDescription());
                                FileLogger.logToFileOnly("monthlytransact", "m_MonthlyTransactionArray status : " + AppCommon.getInstance().orderDetailList.get(i).getAmount());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        FileLogger.logToFileOnly("monthlytransact", "getMonthlyTransaction is null: ");
                    }
                } else {
                    // getString throws here too if "error" or "errordesc" is missing, and the
                    // outermost catch then logs that exception in place of this message.
                    FileLogger.logToFileOnly("monthlytransact", " FetchMonthlyTransactionServerCallOld failure => error : " + mRetValue.getString("error") + " desc : " + mRetValue.getString("errordesc"));
                    // The 1 marks this as the monthly list call; fetchBreakup passes 2.
                    this.handleError(mRetValue.getString("error"), 1, mRetValue.getString("errordesc"));
                }
            } else {
                FileLogger.logToFileOnly("monthlytransact", " FetchMonthlyTransactionServerCallOld failure => response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("monthlytransact", " Exception in FetchMonthlyTransactionServerCallOld : " + e.toString());
        }

    }

    /**
     * Binds the layout's views to fields and shows whatever orderDetailList already holds. No
     * request is started here. If orderDetailList is null, the size call throws, the catch below
     * swallows it, and refreshMonthlyView is skipped.
     */
    public void initViews(View rootView) {
        try {
            this.passbookList = (ListView)rootView.findViewById(R.id.passbooklist);
            this.noRecordsView = (TextView)rootView.findViewById(R.id.norecords);
            // The no-records text stays hidden until refreshMonthlyView decides between it and the
            // list.
            this.noRecordsView.setVisibility(View.GONE);
            this.beforeButton = (TextView)rootView.findViewById(R.id.beforebutton);
            this.nextButton = (TextView)rootView.findViewById(R.id.Nextbutton);
            this.beforeLayout = (RelativeLayout)rootView.findViewById(R.id.beforeril);
            this.nextLayoutContainer = (RelativeLayout)rootView.findViewById(R.id.Nextril);
            this.previousLayout = (LinearLayout)rootView.findViewById(R.id.previouslinear);
            this.nextLayout = (LinearLayout)rootView.findViewById(R.id.nextlinear);
            this.monthlyList = AppCommon.getInstance().orderDetailList;
            FileLogger.logToFileOnly("monthlytransact", "NewMonthlyTransactionFragment m_GrandMonthlyTransactionList : " + this.monthlyList.size());
            this.refreshMonthlyView();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Switches between the list and the no-records text and sets the paging controls from the
     * static offset and count. It must run on the UI thread; initViews and
     * MonthlyTaskClass.onPostExecute call it. When there are rows, the next control is always
     * shown.
     */
    public void refreshMonthlyView() {
        try {
            if(AppCommon.getInstance().orderDetailList != null && AppCommon.getInstance().orderDetailList.size() > 0) {
                this.passbookList.setVisibility(View.VISIBLE);
                this.noRecordsView.setVisibility(View.GONE);
                // initAdapter builds a fresh MonthlyAdapter on every refresh instead of updating
                // the old one.
                this.initAdapter(AppCommon.getInstance().orderDetailList, this.getActivity());
                FileLogger.logToFileOnly("monthlytransact", "m_MonthlyTransactionArray size : " + AppCommon.getInstance().orderDetailList.size());
                // After the first page the server's offset is at most one page size. For example,
                // offset 10 with count 10 hides the previous control. Offset 20 with count 10
                // shows both controls.
                if(AppCommon.monthlyTransactionOffset <= AppCommon.monthlyTransactionCount) {
                    this.beforeLayout.setVisibility(View.GONE);
                    this.nextLayoutContainer.setVisibility(View.VISIBLE);
                } else {
                    this.beforeLayout.setVisibility(View.VISIBLE);
                    this.nextLayoutContainer.setVisibility(View.VISIBLE);
                }
            } else {
                this.passbookList.setVisibility(View.GONE);
                this.noRecordsView.setVisibility(View.VISIBLE);
                // An empty page reached beyond the first page, for example offset 40 with count
                // 10, shows only the previous control so the user can step back. Otherwise both
                // controls are hidden.
                if(AppCommon.monthlyTransactionOffset > AppCommon.monthlyTransactionCount) {
                    this.beforeLayout.setVisibility(View.VISIBLE);
                    this.nextLayoutContainer.setVisibility(View.GONE);
                } else {
                    this.beforeLayout.setVisibility(View.GONE);
                    this.nextLayoutContainer.setVisibility(View.GONE);
                }

                FileLogger.logToFileOnly("monthlytransact", "m_MonthlyTransactionArray is null or empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Requests the payout breakup for one record's date and stores it in the fields and alertList
     * for showBreakupDialog. It performs a blocking network request and runs on BreakupTask's
     * worker thread. The date is the tapped row's getDate value, sent unchanged.
     */
    public void fetchBreakup(String date) {
        try {
            try {
                // Resetting first means a failed call leaves empty values and an empty alertList,
                // never the previous record's breakup. The flag is cleared so only a later success
                // can set it.
                this.resetBreakupData();
                this.isBreakupCallSuccessfull = false;
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("monthlytransact", "Exception in resetting breakupdata : " + e.toString());
            }

            String userName = UserSession.getInstance().getUserName(this.getActivity());
            String versionName = AppCommon.getInstance().getAppVersion(this.getActivity());
            long lastSyncTime = AppCommon.getInstance().getLastSyncTime();
            String sessionId = AppCommon.getInstance().loadSessionId(this.getActivity());
            String deviceID = AppCommon.getInstance().readStringOrImei(this.getActivity(), "DeviceIMEI", "NONE");
            String requestData = JsonRequestDataCreator.getInstance().buildMonthlyBreakup(userName, versionName, "" + lastSyncTime, deviceID, date, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);
            if(requestData == null) {
                FileLogger.logToFileOnly("monthlytransact", "FetchWithdrawalTransactionServerCall request is null hence return");
                this.isBreakupCallSuccessfull = false;
                return;
            }

            String genericRoad = this.getResources().getString(R.string.generic_road);
            String specificRoad = this.getResources().getString(R.string.specific_road);
            // The same key and signing scheme are used as for the monthly request, computed over
            // this exact request body.
            String signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this.getContext());
            Response response = CertPinnedClient.getTimeoutInstance().getApi().getMonthlyBreakup(genericRoad, signature, contentType, acceptHeader, userAgent, requestData).execute();
            FileLogger.logToFileOnly("monthlytransact", "MonthlyBreakUpServerCall RESPONSE DATA -> " + (String)response.body());
            String mDummyResponse = "{\"response\":\"success\",\"error\":\"0\",\"errordesc\":\"\",\n\n\"name\":\"jan\",\n\"dailyLoggedIn\":\"10\",\n\"totalrejection\":\"5\",\n\"hrsLoggedIn\":\"2\",\n\"hrsAirplane\":\"5\",\n\"totalPayout\":\"20000\",\n\"dailyAmtPaid\":\"2000\",\n\"amtToPay\":\"8000\",\n\"particular\":[{\"name\":\"FOOD X 11 DEL\",\"nos\":\"10\",\"amt\":\"2000\"},\n{\"name\":\"ECOM X 11 DEL\",\"nos\":\"10\",\"amt\":\"1000\"},\n{\"name\":\"OTHER X 11 DEL\",\"nos\":\"20\",\"amt\":\"500\"}],\n\"monthlyBonus\":\"23232\",\n\"date\":\"Sep 07, 2017\"}";
            DebugLog.log("monthlytransact", "mDummyResponse : " + mDummyResponse, 2);
            // A null body, for example from a non-2xx response, skips parsing and leaves the flag
            // false.
            if(response.body() != null) {
                Gson gson = new Gson();
                // Gson maps the body onto WalletSummary. It returns null for an empty body, which
                // the check below handles, and throws for malformed JSON, which the outer catch
                // logs.
                WalletSummary walletSummary = gson.fromJson((String)response.body(), (new TypeToken<WalletSummary>() {
                }).getType());
                if(walletSummary == null) {
                    this.isBreakupCallSuccessfull = false;
                    FileLogger.logToFileOnly("monthlytransact", " FetchWithdrawalTransactionServerCall failure => response is null");
                    return;
                }

                // A null response value makes equals throw. The outer catch then logs it and
                // clears the flag.
                if(walletSummary.getResponse().equals("success")) {
                    if(walletSummary.getParticular() != null) {
                        // Each entry in "particular" is copied as name, count and amount into a
                        // PayoutItem and appended to alertList, which resetBreakupData left
                        // non-null and empty.
                        for(int i = 0; i < walletSummary.getParticular().size(); ++i) {
                            PayoutItem payoutItem = new PayoutItem(walletSummary.getParticular().get(i).getName(), walletSummary.getParticular().get(i).getNos(), walletSummary.getParticular().get(i).getAmount());
                            AppCommon.getInstance().alertList.add(payoutItem);
                            FileLogger.logToFileOnly("monthlytransact", " resp - CommonData.getInstance().m_MonthlyTransactionParticularArray size : " + AppCommon.getInstance().alertList.size());
                        }
                    }

                    // Fields missing from the JSON stay null in WalletSummary, and setTextValue
                    // later shows them as "--". The hrsAirplane value is stored in reachValue and
                    // shown in the dialog's reachval view.
                    this.daysLogin = walletSummary.getDailyLoggedIn();
                    this.totalRejection = walletSummary.getTotalrejection();
                    this.hoursLoggedIn = walletSummary.getHrsLoggedIn();
                    this.reachValue = walletSummary.getHrsAirplane();
                    this.totalPayout = walletSummary.getTotalPayout();
                    this.dailyAmtPaid = walletSummary.getDailyAmtPaid();
                    this.amtToPay = walletSummary.getAmtToPay();
                    this.monthlyBonus = walletSummary.getMonthlyBonus();
                    this.payoutDate = walletSummary.getDate();
                    // The flag is set only after every field and the particulars list have been
                    // filled, so onPostExecute never opens the dialog with partial data.
                    this.isBreakupCallSuccessfull = true;
                } else {
                    this.isBreakupCallSuccessfull = false;
                    FileLogger.logToFileOnly("monthlytransact", " FetchWithdrawalTransactionServerCall failure => error : " + walletSummary.getError() + " desc : " + walletSummary.getErrorDesc());
                    // The 2 marks this as the breakup call; fetchMonthlyTransactions passes 1.
                    this.handleError(walletSummary.getError(), 2, walletSummary.getErrorDesc());
                }
            } else {
                this.isBreakupCallSuccessfull = false;
                FileLogger.logToFileOnly("monthlytransact", " FetchWithdrawalTransactionServerCall failure => response is null");
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.isBreakupCallSuccessfull = false;
            FileLogger.logToFileOnly("monthlytransact", " Exception in FetchWithdrawalTransactionServerCall : " + e.toString());
        }

    }

    /**
     * Acts only when the code equals AppCommon.forceCheckoutErrorCode, ignoring case; other codes
     * are only logged by the callers. It is called from worker threads, so the checkout and logout
     * calls run off the UI thread. A null code, or a host activity that is not a BaseActivity,
     * throws inside the try and nothing further happens.
     */
    public void handleError(String error_code, int callType, String error_desc) {
        try {
            if(error_code.equalsIgnoreCase(AppCommon.forceCheckoutErrorCode)) {
                AppCommon.getInstance().forceCheckoutProcessOrder(error_code, (BaseActivity)this.getActivity(), error_desc, 53);
                // After the forced checkout, the user is logged out of check-in only if AppCommon
                // no longer reports them as checked in.
                if(AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(this.getActivity())) {
                    FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(this.getActivity(), 3);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Empties every breakup field and makes sure alertList exists and is empty. The list is
     * cleared in place, so particularList, which holds the same object after an earlier success,
     * empties too.
     */
    public void resetBreakupData() {
        try {
            this.daysLogin = "";
            this.totalRejection = "";
            this.hoursLoggedIn = "";
            this.reachValue = "";
            this.totalPayout = "";
            this.dailyAmtPaid = "";
            this.amtToPay = "";
            this.monthlyBonus = "";
            this.payoutDate = "";
            if(AppCommon.getInstance().alertList == null) {
                AppCommon.getInstance().alertList = new ArrayList();
            } else {
                AppCommon.getInstance().alertList.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds a new MonthlyAdapter over the given list and attaches it to the passbook list. A null
     * list or a null activity only logs and leaves the current adapter in place.
     */
    public void initAdapter(ArrayList<PaymentInfo> a_List, Activity a_Activity) {
        try {
            if(a_List != null) {
                if(a_Activity != null) {
                    // If the views are not bound yet, initViews binds them and itself calls
                    // refreshMonthlyView, which comes back here. That nested call finds
                    // passbookList set, so the recursion stops after one level.
                    if(this.passbookList == null) {
                        this.initViews(this.rootView);
                    }

                    // The adapter copies the entries into its own list. Later changes to
                    // orderDetailList therefore do not alter the rows shown until the next
                    // refresh.
                    this.monthlyAdapter = new MonthlyAdapter(a_Activity, a_List);
                    this.passbookList.setAdapter(this.monthlyAdapter);
                } else {
                    FileLogger.logToFileOnly("monthlytransact", "Activity is null in InitializeAdapter()");
                }

                FileLogger.logToFileOnly("monthlytransact", "a_List size in InitializeAdapter() : " + a_List.size());
            } else {
                FileLogger.logToFileOnly("monthlytransact", "a_List is null..!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Attaches the previous and next click handlers, each of which starts a MonthlyTaskClass for a
     * computed offset. It must run after initViews has bound previousLayout and nextLayout;
     * onCreateView calls the two methods in that order.
     */
    public void setNavigationListeners() {
        try {
            this.previousLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        ViewUtils.onViewClicked(v);
                        int offset = AppCommon.monthlyTransactionOffset;
                        // The stored offset already points past the page on screen, so going back
                        // subtracts two page sizes. For example, offset 30 and count 10 gives 10.
                        // When the offset is below twice the count, for example offset 15 and
                        // count 10, the first page at offset 0 is requested.
                        if(AppCommon.monthlyTransactionOffset >= 2 * AppCommon.monthlyTransactionCount) {
                            offset = AppCommon.monthlyTransactionOffset - 2 * AppCommon.monthlyTransactionCount;
                        } else {
                            offset = 0;
                        }

                        // A new task is created per click because an AsyncTask instance can
                        // execute only once.
                        MonthlyTaskClass monthlyTask = MonthlyTransactionFragment.this.new MonthlyTaskClass(offset);
                        monthlyTask.execute(new String[0]);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            this.nextLayout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        ViewUtils.onViewClicked(v);
                        // The next page starts at the offset the server returned. For example,
                        // after a response with offset 20, a tap requests offset 20.
                        int offset = AppCommon.monthlyTransactionOffset;
                        MonthlyTaskClass monthlyTask = MonthlyTransactionFragment.this.new MonthlyTaskClass(offset);
                        monthlyTask.execute(new String[0]);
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
     * Shows the value, or "--" when it is null or empty, so blank server fields never appear as
     * empty space.
     */
    public void setTextValue(String value, TextView mTextView) {
        try {
            if(value != null && !value.isEmpty()) {
                mTextView.setText(value);
            } else {
                mTextView.setText("--");
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly("SetTextValue ", "Exception :" + e.toString());
            mTextView.setText("--");
            e.printStackTrace();
        }

    }

    /**
     * Shows or hides the shared progress dialog, creating it on first use. The work is posted with
     * runOnUiThread, so it can be called from any thread. While the fragment is detached,
     * getActivity returns null and the exception is swallowed. The dialog is made non-cancelable
     * each time it is shown.
     */
    public void showProgress(final boolean aShow) {
        try {
            DebugLog.log("monthlytransact", "ShowProgressDialogue " + aShow, 2);
            this.getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if(MonthlyTransactionFragment.this.pDialog == null) {
                        MonthlyTransactionFragment.this.pDialog = AppCommon.getInstance().createProgressDialog(MonthlyTransactionFragment.this.getActivity());
                        DebugLog.log("monthlytransact", "pDialog null", 2);
                    }

                    if(MonthlyTransactionFragment.this.pDialog != null) {
                        if(aShow) {
                            MonthlyTransactionFragment.this.pDialog.setCancelable(false);
                            MonthlyTransactionFragment.this.pDialog.show();
                            DebugLog.log("monthlytransact", "pDialog aShow true", 2);
                        } else if(MonthlyTransactionFragment.this.pDialog != null) {
                            MonthlyTransactionFragment.this.pDialog.dismiss();
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates the layout and binds the views before attaching the listeners, because
     * setNavigationListeners uses the layouts that initViews finds.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_new_monthly_transaction, container, false);

        try {
            this.initViews(this.rootView);
            this.setNavigationListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return this.rootView;
    }

    public void onDetach() {
        super.onDetach();
    }

    /**
     * One-shot task that loads the breakup for one date. onPreExecute shows progress,
     * doInBackground calls fetchBreakup, and onPostExecute hides progress and opens the dialog on
     * success. Results travel through the fragment fields and the flag, not through the return
     * value.
     */
    class BreakupTask extends AsyncTask<String, String, String> {
        String date;

        BreakupTask(String date) {
            this.date = date;
        }

        protected void onPreExecute() {
            try {
                // onPreExecute runs on the UI thread, so an existing dialog is shown directly.
                // Otherwise showProgress creates it and marks it non-cancelable.
                if(MonthlyTransactionFragment.this.pDialog != null) {
                    MonthlyTransactionFragment.this.pDialog.show();
                } else {
                    MonthlyTransactionFragment.this.showProgress(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            try {
                DebugLog.log("monthlytransact", "AttemptGetBreakUpData()", 2);
                MonthlyTransactionFragment.this.fetchBreakup(this.date);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("monthlytransact", "FetchAllTransactionServerCall() exception => " + e.toString());
            }

            // The result is unused; onPostExecute reads isBreakupCallSuccessfull instead.
            return null;
        }

        protected void onPostExecute(String result) {
            // On the UI thread, runOnUiThread runs its action at once. The progress dialog is
            // therefore dismissed before the breakup dialog opens.
            MonthlyTransactionFragment.this.showProgress(false);

            try {
                FileLogger.logToFileOnly("monthlytransact", "AttemptGetBreakUpData - onPostExecute() isBreakupCallSuccessfull : " + MonthlyTransactionFragment.this.isBreakupCallSuccessfull);
                if(MonthlyTransactionFragment.this.isBreakupCallSuccessfull) {
                    // This shares the list object rather than copying it, so the next
                    // resetBreakupData also empties particularList.
                    MonthlyTransactionFragment.this.particularList = AppCommon.getInstance().alertList;
                    FileLogger.logToFileOnly("monthlytransact", "AttemptGetBreakUpData - onPostExecute() size : " + MonthlyTransactionFragment.this.particularList.size());
                    MonthlyTransactionFragment.this.showBreakupDialog();
                } else {
                    FileLogger.logToFileOnly("AttemptGetBreakUpData", "Breakup call not successfull");
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("monthlytransact", "TransactionActivity - FetchAllTransactionServerCall onPostExecute exception => " + e.toString());
            }

        }
    }

    /**
     * One-shot task that loads one page of monthly records at a fixed offset, then refreshes the
     * list and paging controls on the UI thread.
     */
    class MonthlyTaskClass extends AsyncTask<String, String, String> {
        int offset;

        MonthlyTaskClass(int offset) {
            this.offset = offset;
        }

        protected void onPreExecute() {
            try {
                if(MonthlyTransactionFragment.this.pDialog != null) {
                    MonthlyTransactionFragment.this.pDialog.show();
                } else {
                    MonthlyTransactionFragment.this.showProgress(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPreExecute();
        }

        protected String doInBackground(String... params) {
            try {
                DebugLog.log("monthlytransact", "FetchAllTransactionServerCall()", 2);
                // The integer offset is sent as a decimal string. For example, 20 becomes "20".
                MonthlyTransactionFragment.this.fetchMonthlyTransactions("" + this.offset);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("monthlytransact", "FetchAllTransactionServerCall() exception => " + e.toString());
            }

            return null;
        }

        protected void onPostExecute(String result) {
            MonthlyTransactionFragment.this.showProgress(false);

            try {
                FileLogger.logToFileOnly("monthlytransact", "TransactionActivity - onPostExecute()");
                // Refreshing after the task also runs after a failed fetch, which shows the
                // no-records view because fetchMonthlyTransactions cleared the list first.
                MonthlyTransactionFragment.this.refreshMonthlyView();
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("monthlytransact", "TransactionActivity - FetchAllTransactionServerCall onPostExecute exception => " + e.toString());
            }

        }
    }

    /**
     * Supplies the breakup dialog's rows, one per payout particular, each showing name, count and
     * amount.
     */
    public class BreakupAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;
        ArrayList<PayoutItem> items;
        ArrayList<PayoutItem> itemsCopy;

        public BreakupAdapter(Context mContext, ArrayList<PayoutItem> a_List) {
            this.context = mContext;
            this.inflater = LayoutInflater.from(this.context);
            if(this.items == null) {
                this.items = new ArrayList();
            } else {
                this.items.clear();
            }

            if(this.itemsCopy == null) {
                this.itemsCopy = new ArrayList();
            } else {
                this.itemsCopy.clear();
            }

            // A null list gives an adapter whose getCount is 0.
            if(a_List != null) {
                try {
                    for(int i = 0; i < a_List.size(); ++i) {
                        this.items.add(a_List.get(i));
                    }

                    this.itemsCopy = new ArrayList();
                    this.itemsCopy.addAll(this.items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DebugLog.log("monthlytransact", "Inside MonthlyTransactionBaseAdapter total List size = " + this.items.size(), 2);
        }

        public int getCount() {
            return this.items != null?this.items.size():0;
        }

        public Object getItem(int position) {
            return this.items != null?this.items.get(position):0;
        }

        public long getItemId(int position) {
            return (long)position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                BreakupAdapter.BreakupViewHolder holder;
                // A recycled row that carries its holder is refilled without a new inflate.
                // setListViewHeightBasedOnChildren depends on this reuse when it measures every
                // row through a single view.
                if(convertView != null && convertView.getTag() != null) {
                    holder = (BreakupAdapter.BreakupViewHolder)convertView.getTag();
                } else {
                    convertView = this.inflater.inflate(R.layout.monthly_breakup_listitem, parent, false);
                    holder = this.new BreakupViewHolder(convertView);
                    convertView.setTag(holder);
                }

                // The amount goes to the amtFD view and the count to the nosFD view.
                holder.nameView.setText(this.items.get(position).getName());
                holder.amountView.setText(this.items.get(position).getAmount());
                holder.countView.setText(this.items.get(position).getNos());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        private class BreakupViewHolder {
            TextView nameView;
            TextView countView;
            TextView amountView;

            /**
             * Caches the three text views and applies the regular font once per inflated row, not
             * on every bind.
             */
            public BreakupViewHolder(View view) {
                try {
                    this.nameView = (TextView)view.findViewById(R.id.name);
                    this.countView = (TextView)view.findViewById(R.id.nosFD);
                    this.amountView = (TextView)view.findViewById(R.id.amtFD);

                    try {
                        AppCommon.applyRegularFontToTextView(MonthlyTransactionFragment.this.getActivity(), this.nameView);
                        AppCommon.applyRegularFontToTextView(MonthlyTransactionFragment.this.getActivity(), this.countView);
                        AppCommon.applyRegularFontToTextView(MonthlyTransactionFragment.this.getActivity(), this.amountView);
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
     * Supplies the monthly list rows. Each row shows a record's type, date, amount and joined
     * detail names, plus a tappable view that opens that record's breakup.
     */
    public class MonthlyAdapter extends BaseAdapter {
        LayoutInflater inflater;
        Context context;
        ArrayList<PaymentInfo> items;
        ArrayList<PaymentInfo> itemsCopy;

        public MonthlyAdapter(Context mContext, ArrayList<PaymentInfo> a_List) {
            this.context = mContext;
            this.inflater = LayoutInflater.from(this.context);
            if(this.items == null) {
                this.items = new ArrayList();
            } else {
                this.items.clear();
            }

            if(this.itemsCopy == null) {
                this.itemsCopy = new ArrayList();
            } else {
                this.itemsCopy.clear();
            }

            if(a_List != null) {
                try {
                    for(int i = 0; i < a_List.size(); ++i) {
                        this.items.add(a_List.get(i));
                    }

                    this.itemsCopy = new ArrayList();
                    this.itemsCopy.addAll(this.items);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            DebugLog.log("monthlytransact", "Inside MonthlyTransactionBaseAdapter total List size = " + this.items.size(), 2);
        }

        public int getCount() {
            return this.items != null?this.items.size():0;
        }

        public Object getItem(int position) {
            return this.items != null?this.items.get(position):0;
        }

        public long getItemId(int position) {
            return (long)position;
        }

        /**
         * The name buffer is rebuilt on each call, so a recycled row never carries over the
         * previous record's detail text.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            String nameArray = "";

            try {
                MonthlyTransactionFragment.MonthlyAdapter.MonthlyViewHolder holder;
                if(convertView != null && convertView.getTag() != null) {
                    holder = (MonthlyTransactionFragment.MonthlyAdapter.MonthlyViewHolder)convertView.getTag();
                } else {
                    convertView = this.inflater.inflate(R.layout.new_monthly_transaction_list_item, parent, false);
                    holder = this.new MonthlyViewHolder(convertView);
                    convertView.setTag(holder);
                }

                // The listener is replaced on every bind. A recycled row therefore opens the
                // breakup for the record it now shows, using that record's date.
                holder.bottomView.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            ViewUtils.onViewClicked(v);
                            MonthlyTransactionFragment.BreakupTask task = MonthlyTransactionFragment.this.new BreakupTask(MonthlyAdapter.this.items.get(position).getDate());
                            task.execute(new String[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
                holder.dateView.setText(this.items.get(position).getDate());
                holder.amountView.setText(this.items.get(position).getDescription());
                holder.typeView.setText(this.items.get(position).getReference());
                // Cleared first so a record with no detail names shows nothing, not the names from
                // the row's previous record.
                holder.detailView.setText("");
                if(this.items.get(position).getItems() != null && this.items.get(position).getItems().size() > 0) {
                    for(int i = 0; i < this.items.get(position).getItems().size(); ++i) {
                        // The names are joined with a newline after each one. For example, "A" and
                        // "B" give "A\nB\n", which the view shows after the loop ends.
                        nameArray = nameArray + this.items.get(position).getItems().get(i).getName() + "\n";
                        holder.detailView.setText(nameArray);
                    }
                }

                DebugLog.log("monthlytransact", "adapter position : " + position + " ,PAYOUT_MONTHLY_TRANSACTION_OFFSET : " + AppCommon.monthlyTransactionOffset, 3);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Holds the row's five text views. bottomView is the tap target that starts BreakupTask.
         */
        private class MonthlyViewHolder {
            TextView typeView;
            TextView dateView;
            TextView amountView;
            TextView detailView;
            TextView bottomView;

            public MonthlyViewHolder(View view) {
                try {
                    this.typeView = (TextView)view.findViewById(R.id.transactiontypetv);
                    this.dateView = (TextView)view.findViewById(R.id.datetv);
                    this.amountView = (TextView)view.findViewById(R.id.amttv);
                    this.detailView = (TextView)view.findViewById(R.id.detailtv);
                    this.bottomView = (TextView)view.findViewById(R.id.bottomtv);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }
}
