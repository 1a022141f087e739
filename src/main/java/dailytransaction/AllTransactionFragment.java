/*
 * Shows a paged list of wallet transactions and, for any row, a dialog with the monthly payout
 * breakup for that row's date. Both screens follow the same path: an AsyncTask shows the progress
 * dialog, calls a fetch method on its worker thread that builds a JSON request, signs it with
 * HmacSigner and posts it synchronously through CertPinnedClient, then updates the UI in
 * onPostExecute. Fetched data lives in shared AppCommon state: documentItems holds the transaction
 * rows, alertList holds the breakup particulars, and the static allTransactionOffset and
 * allTransactionCount drive paging. The breakup header values sit in this fragment's string
 * fields, and breakupSuccess passes the fetch outcome from the worker thread to onPostExecute.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import app.wallet.DescItem;
import app.wallet.PayoutItem;
import app.wallet.TransactionDetail;
import app.wallet.WalletSummary;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import errors.ViewUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Response;

public class AllTransactionFragment extends Fragment {

    /**
     * Root layout inflated in onCreateView; kept so that initializeAdapter can bind the views
     * again if passbookList is still null.
     */
    View rootView;
    ListView passbookList;

    /**
     * Created lazily by showProgressDialog and reused by both AsyncTasks, so one dialog instance
     * serves every fetch.
     */
    Dialog progressDialog;
    /**
     * After bindViews this points to the same list object as AppCommon's documentItems, not to a
     * copy.
     */
    ArrayList<TransactionDetail> transactionList = new ArrayList<>();
    TextView noRecordsText;
    TextView beforeButton,nextButton;
    RelativeLayout beforeLayout;
    RelativeLayout nextLayout;
    LinearLayout previousLinear;
    LinearLayout nextLinear;
    MonthlyBreakupAdapter breakupAdapter;
    AllTransactionAdapter transactionAdapter;
    /**
     * Set in BreakupFetchTask.onPostExecute to the shared alertList reference after a breakup
     * fetch succeeds.
     */
    public ArrayList<PayoutItem> breakupList=new ArrayList<>();
    /**
     * Breakup header values filled by fetchMonthlyBreakup and shown by showBreakupDialog; an empty
     * string is displayed as "--" through setTextValue.
     */
    private String daysLogin  = "",totalRejected = "",hoursLoggedIn = "",reachValue = "",tpAmount = "",dapAmount = "",
    amountToPay = "",mbAmount = "",payoutPeriod = "";

    //flag to store the breakup call result
    private boolean breakupSuccess = false;

    public AllTransactionFragment() {
        // Required empty public constructor
    }

    /**
     * This method displays the grand breakup dialog.
     *
     */
    private void showBreakupDialog() {
        // Must run on the UI thread; it is called from BreakupFetchTask.onPostExecute after
        // fetchMonthlyBreakup has filled the fields and alertList.
        try {
            LayoutInflater inflate = (LayoutInflater) getActivity().getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
            View dailogView = inflate.inflate(R.layout.payout_breakup_dialog, null);
            alertDialog.setView(dailogView);
            alertDialog.setCancelable(true);
            final AlertDialog dialogP = alertDialog.create();
            // Window features must be requested before the dialog installs its content, so this
            // call comes after create() but before show().
            dialogP.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogP.show();

            // Views are looked up after show() because the dialog's content is in place by then.
            dialogP.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    try {
                        dialogP.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            //These are the views to display breakup header values
            TextView valDaysLogin=(TextView)dailogView.findViewById(R.id.valDaysLogin);
           TextView valTotalRej=(TextView)dailogView.findViewById(R.id.valTotalRej);
           TextView valHrsLoggedIn=(TextView)dailogView.findViewById(R.id.valHrsLoggedIn);
           TextView reachval=(TextView)dailogView.findViewById(R.id.reachval);
           TextView valTPTitle=(TextView) dailogView.findViewById(R.id.titleTP);
           TextView amtTP=(TextView)dailogView.findViewById(R.id.amtTP);
           TextView amtDAP=(TextView)dailogView.findViewById(R.id.amtDAP);
           TextView amtToPay=(TextView)dailogView.findViewById(R.id.amtAtoPay);
           TextView amtMB=(TextView)dailogView.findViewById(R.id.amtMB);

           ListView particularlistitem=(ListView)dailogView.findViewById(R.id.particularlistitem);
           AllTransactionFragment.fitListViewToChildren(particularlistitem);

           //These are the views to display breakup body values
           LinearLayout headLinear = (LinearLayout) dailogView.findViewById(R.id.headlinear);
           TextView orderTitle=(TextView)dailogView.findViewById(R.id.ordertitle);
           TextView waitingTitle=(TextView)dailogView.findViewById(R.id.waitingtitle);
           TextView acceptTitle=(TextView)dailogView.findViewById(R.id.accepttitle);
           TextView valHrsAirplane=(TextView)dailogView.findViewById(R.id.valHrsAirplane);
           TextView titleParticular=(TextView)dailogView.findViewById(R.id.titleParticular);
           TextView titleNos=(TextView) dailogView.findViewById(R.id.titleNos);
           TextView titleAmount=(TextView) dailogView.findViewById(R.id.titleAmount);
           TextView titleMB=(TextView) dailogView.findViewById(R.id.titleMB);
           TextView titleDAP=(TextView) dailogView.findViewById(R.id.titleDAP);
           TextView titleAtoPay=(TextView) dailogView.findViewById(R.id.titleAtoPay);


           // Each header value goes through setTextValue, so null or empty fields read "--"
           // instead of being blank.
           try {
                setTextValue(daysLogin,valDaysLogin);
               setTextValue(totalRejected,valTotalRej);
               setTextValue(hoursLoggedIn,valHrsLoggedIn);
               setTextValue(reachValue,reachval);
               setTextValue(mbAmount,amtMB);
               // The prefix makes this text non-empty even when payoutPeriod is "", so it never
               // falls back to "--"; an empty period gives "Total payout for ".
               setTextValue("Total payout for "+payoutPeriod,valTPTitle);
               setTextValue(tpAmount,amtTP);
               setTextValue(dapAmount,amtDAP);
               setTextValue(amountToPay,amtToPay);
                // The particulars table is shown only when alertList has entries; otherwise both
                // its header row and its list are hidden so the dialog shows only the totals.
                if (AppCommon.getInstance().alertList != null
                        && AppCommon.getInstance().alertList.size() > 0) {
                  headLinear.setVisibility(View.VISIBLE);
                  particularlistitem.setVisibility(View.VISIBLE);
                    // The adapter takes its own copy of alertList, so the next reset in
                    // fetchMonthlyBreakup does not empty a dialog that is already on screen.
                    breakupAdapter = new MonthlyBreakupAdapter(getActivity(),
                            AppCommon.getInstance().alertList);
                  particularlistitem.setAdapter(breakupAdapter);
                } else {
                  headLinear.setVisibility(View.GONE);
                  particularlistitem.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Fonts are set in their own try so that a failure here leaves the values already
            // written in place.
            try {
                    AppCommon.applyRegularFontToTextView(getActivity(),valDaysLogin);
                AppCommon.applyRegularFontToTextView(getActivity(),valTotalRej);
                AppCommon.applyRegularFontToTextView(getActivity(),valHrsLoggedIn);
                AppCommon.applyRegularFontToTextView(getActivity(),reachval);
                AppCommon.applyRegularFontToTextView(getActivity(),amtMB);
                AppCommon.applyRegularFontToTextView(getActivity(),valTPTitle);
                AppCommon.applyRegularFontToTextView(getActivity(),amtTP);
                AppCommon.applyRegularFontToTextView(getActivity(),amtDAP);
                AppCommon.applyRegularFontToTextView(getActivity(),amtToPay);
                AppCommon.applyRegularFontToTextView(getActivity(),orderTitle);
                AppCommon.applyRegularFontToTextView(getActivity(),waitingTitle);
                AppCommon.applyRegularFontToTextView(getActivity(),acceptTitle);
                AppCommon.applyRegularFontToTextView(getActivity(),valHrsAirplane);
                AppCommon.applyRegularFontToTextView(getActivity(),titleParticular);
                AppCommon.applyRegularFontToTextView(getActivity(),titleNos);
                AppCommon.applyRegularFontToTextView(getActivity(),titleAmount);
                AppCommon.applyRegularFontToTextView(getActivity(),titleMB);
                AppCommon.applyRegularFontToTextView(getActivity(),titleDAP);
                AppCommon.applyRegularFontToTextView(getActivity(),titleAtoPay);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets a ListView's height to the sum of its measured rows plus the dividers between them, so
     * that the list can sit inside a scrolling parent without scrolling itself. Without an adapter
     * it returns without changing anything.
     */
    public static void fitListViewToChildren(ListView lv) {
        try {
            ListAdapter listAdapter = lv.getAdapter();
            if (listAdapter == null) {
                // pre-condition
                return;
            }

            int totalHeight = 0;
            // Width is taken from the list's current width with an UNSPECIFIED mode, so rows are
            // measured without any width limit.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec(lv.getWidth(),
                    View.MeasureSpec.UNSPECIFIED);
            View listItem = null;

            for (int i = 0; i < listAdapter.getCount(); i++) {
                // The previous row view is passed back as the convert view, so the adapter can
                // reuse one view object for all measurements.
                listItem = listAdapter.getView(i, listItem, lv);
                // Layout params are set on the first row only, because reuse hands the same view
                // back for the later rows.
                if (i == 0) {
                    listItem.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
                totalHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = lv.getLayoutParams();
            // Worked example: three rows of 40 px with a 2 px divider give 120 + 2 × (3 − 1) = 124
            // px.
            params.height = totalHeight + (lv.getDividerHeight() * (listAdapter.getCount() - 1));
            lv.setLayoutParams(params);
        } catch (Exception e) {
            FileLogger.logToFileOnly("setListViewHeightBasedOnChildren"," Exception : " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * To fetch alltransactionservercall
     *
     * @param pageNo
     */
    public void fetchAllTransactions(String pageNo) {
        // Runs on AllTransactionFetchTask's worker thread, because execute() below blocks until
        // the server answers.
        String response = null;
        try {
            // The shared list is emptied before the request is sent, so any failure below leaves
            // no rows and refreshTransactionList then shows the no-records text.
            if (AppCommon.getInstance().documentItems == null) {
                AppCommon.getInstance().documentItems = new ArrayList<>();
            } else {
                AppCommon.getInstance().documentItems.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("alltransact", "Exception while adding menu item with only logout : " + e.toString());
        }
        Response<String> apiResponse;
        try {
            String deviceIMEINumber = AppCommon.getInstance().readStringOrImei(getActivity(),"DeviceIMEI","NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            // The page size sent is the count the server returned last time, and pageNo is the
            // offset chosen by the paging buttons.
            String requestData = JsonRequestDataCreator.getInstance().buildAllTransactionsRequest(
                    UserSession.getInstance().getUserName(getActivity()), AppCommon.getInstance().getAppVersion(getActivity()), AppCommon.getInstance().getLastSyncTime()+"", deviceIMEINumber,
                    pageNo,AppCommon.allTransactionCount+"", AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);
            // A null request body stops the call before any network access, leaving documentItems
            // empty.
            if (requestData == null) {
                FileLogger.logToFileOnly("alltransact", "FetchAllTransactionServerCall request is null hence return");
                return;
            }
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // The request body is signed with HmacSigner using the specific_road resource string;
            // the resulting hex string is sent as one of the request's parameters.
            String xContentSHA256Hmac = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            // execute() runs synchronously, which is why this method must be kept off the main
            // thread.
            apiResponse = CertPinnedClient.getTimeoutInstance().
                    getApi().getAllTransactions(genericRoad,xContentSHA256Hmac, contentType, accept, userAgent,requestData).execute();
            response = apiResponse.body();
            FileLogger.logToFileOnly("alltransact", "FetchAllTransactionServerCall RESPONSE DATA -> " + response);
            // An empty body ends the call with documentItems left empty.
            if (apiResponse.body() == null) {
                FileLogger.logToFileOnly("alltransact"," FetchAllTransactionServerCall failure => response is null");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("alltransact", " Exception in FetchAllTransactionServerCall : " + e.toString());
            return;
        }
        try {
            // Both "response" and "error" are read with getString, which throws when a key is
            // missing, so a reply lacking either key is handled by the outer catch and no rows are
            // added.
            JSONObject resp = new JSONObject(apiResponse.body());
            String respDesc = resp.getString("response");
            String errorrecvd=resp.getString("error");
            // The success check ignores case; on any other value the error code goes to
            // handleServiceError with a null description and no rows are parsed.
            if (respDesc == null || !respDesc.equalsIgnoreCase("success")) {
                FileLogger.logToFileOnly("alltransact"," FetchAllTransactionServerCall response is null or failure => response : " + respDesc);
                handleServiceError(errorrecvd, 1,null);
                return;
            } else {
                try {
                    // The server's offset and count replace the static paging state that the next
                    // request and refreshTransactionList use; if either cannot be parsed, the old
                    // value stays and row parsing still goes ahead.
                    String offsetStr = resp.getString("offset");
                    AppCommon.allTransactionOffset = Integer.parseInt(offsetStr);
                    String pageSizeStr = resp.getString("count");
                    AppCommon.allTransactionCount = Integer.parseInt(pageSizeStr);
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            // Every element must hold a "Desc" array and the keys HeadName, date, amount, status,
            // transactionType and TransactionId; a missing key throws, which stops the loop, and
            // rows added before that point are kept.
            JSONArray aAllTransactionArray = resp.getJSONArray("allTransaction");
            if((aAllTransactionArray != null) && aAllTransactionArray.length() > 0){
                try {
                    for(int i=0; i < aAllTransactionArray.length(); i++) {
                        // Only the "name" of each Desc entry is kept, one DescItem per entry; an
                        // empty Desc array gives an empty list, not null.
                        List<DescItem> desc = new ArrayList<>();
                        if(aAllTransactionArray.getJSONObject(i).getJSONArray("Desc").length() > 0) {
                            for(int j=0; j < aAllTransactionArray.getJSONObject(i).getJSONArray("Desc").length(); j++) {
                                String name = aAllTransactionArray.getJSONObject(i).getJSONArray("Desc").getJSONObject(j).getString("name");
                                DescItem descitem=new DescItem();
                                descitem.setName(name);
                                desc.add(descitem);
                            }
                        }else{
                            FileLogger.logToFileOnly("alltransact", "aAllTransactionArray desc is null / empty");
                        }
                        FileLogger.logToFileOnly("alltransact", "aAllTransactionArray desc is null / empty");
                TransactionDetail mAllTransactionDetail = new TransactionDetail(aAllTransactionArray.getJSONObject(i).getString("HeadName"),
                        aAllTransactionArray.getJSONObject(i).getString("date"), aAllTransactionArray.getJSONObject(i).getString("amount"),
                        aAllTransactionArray.getJSONObject(i).getString("status"), desc,aAllTransactionArray.getJSONObject(i).getString("transactionType"),
                        aAllTransactionArray.getJSONObject(i).getString("TransactionId"));
                // Rows are appended in server order, and this is the order the adapter displays
                // them in.
                AppCommon.getInstance().documentItems.add(mAllTransactionDetail);
            }
            FileLogger.logToFileOnly("alltransact", "m_AllTransactionArray size : " + AppCommon.getInstance().documentItems.size());
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("alltransact", "aAllTransactionArray resp parsing exception : " + e.toString());
        }
        }
    } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It is used to bind several views with id.
     */
    public void bindViews(View view) {
        try {
            // These views must be bound before refreshTransactionList runs, because that method
            // reads passbookList, noRecordsText and the two layouts.
            passbookList = (ListView) view.findViewById(R.id.passbooklist);
            noRecordsText = (TextView) view.findViewById(R.id.norecords);
            noRecordsText.setVisibility(View.GONE);
            beforeButton = (TextView) view.findViewById(R.id.beforebutton);
            nextButton = (TextView) view.findViewById(R.id.Nextbutton);
            beforeLayout = (RelativeLayout) view.findViewById(R.id.beforeril);
            nextLayout = (RelativeLayout) view.findViewById(R.id.Nextril);
            previousLinear = (LinearLayout) view.findViewById(R.id.previouslinear);
            nextLinear = (LinearLayout) view.findViewById(R.id.nextlinear);
            // Filling the list here lets rows that are already in documentItems show up as soon as
            // the view is created.
            refreshTransactionList();
            // Reading size() here throws when documentItems was never created; the catch then
            // skips only this log line, since the views are already bound.
            transactionList = AppCommon.getInstance().documentItems;
            FileLogger.logToFileOnly("alltransact", "NewAllTransactionFragment m_GrandAllTransactionList : " + transactionList.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * It is used to refresh the transaction list layout.
     */
    public void refreshTransactionList() {
        try {
            // With rows present, the list is rebuilt from documentItems and the paging buttons are
            // picked from the server's offset and count.
            if ((AppCommon.getInstance().documentItems != null)
                    && AppCommon.getInstance().documentItems.size() > 0) {
                passbookList.setVisibility(View.VISIBLE);
                noRecordsText.setVisibility(View.GONE);
                initializeAdapter(AppCommon.getInstance().documentItems, getActivity());
                FileLogger.logToFileOnly("alltransact","CommonData.m_AllPayouttransactionList size : "+ AppCommon.getInstance().documentItems.size());
                // Worked example: offset 10 and count 10 give 10 <= 10, so only "next" is shown;
                // offset 20 and count 10 show both buttons.
                if(AppCommon.allTransactionOffset <= AppCommon.allTransactionCount){
                    beforeLayout.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.VISIBLE);
                }else {
                    beforeLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // With no rows, "next" stays hidden and "previous" appears only when offset is
                // greater than count, so a user who pages past the end can still go back.
                passbookList.setVisibility(View.GONE);
                noRecordsText.setVisibility(View.VISIBLE);
                if (AppCommon.allTransactionOffset > AppCommon.allTransactionCount) {
                    beforeLayout.setVisibility(View.VISIBLE);
                    nextLayout.setVisibility(View.GONE);
                } else {
                    beforeLayout.setVisibility(View.GONE);
                    nextLayout.setVisibility(View.GONE);
                }
                FileLogger.logToFileOnly("alltransact", "CommonData.m_AllPayouttransactionList is null or empty");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //To fetch Monthly Breakup Server Call
   public void fetchMonthlyBreakup(String date) {
       // Runs on BreakupFetchTask's worker thread because the network call blocks; the result
       // reaches the UI only through the fields it sets and breakupSuccess.
       String responseData=null;
       try {
           //Resetting details variable every time before fetching server call
           resetBreakupData();
           breakupSuccess = false;
       } catch (Exception e) {
           e.printStackTrace();
           FileLogger.logToFileOnly("alltransact", "Exception in resetting breakupdata : " + e.toString());
       }
       try {
           String deviceIMEINumber = AppCommon.getInstance().readStringOrImei(getActivity(),"DeviceIMEI","NONE");
           String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
           // Built like the all-transactions request, with the row's date in place of the page
           // number and count.
           String requestData = JsonRequestDataCreator.getInstance().buildMonthlyBreakup(
                   UserSession.getInstance().getUserName(getActivity()), AppCommon.getInstance().getAppVersion(getActivity()), AppCommon.getInstance().getLastSyncTime()+"", deviceIMEINumber,
                   date, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), sessionId);
           // Each early return leaves breakupSuccess false, so onPostExecute shows no dialog.
           if (requestData == null) {
               FileLogger.logToFileOnly("alltransact", "FetchWithdrawalTransactionServerCall request is null hence return");
               breakupSuccess = false;
               return;
           }
           String genericRoad = getResources().getString(R.string.generic_road);
           String specificRoad = getResources().getString(R.string.specific_road);
           // Signed in the same way as the all-transactions request.
           String xContentSHA256Hmac = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
           String contentType = AppCommon.getInstance().getContentType();
           String accept = AppCommon.getInstance().getAcceptHeader();
           String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
           Response<String> apiResponse = CertPinnedClient.getTimeoutInstance().
                   getApi().getMonthlyBreakup(genericRoad,xContentSHA256Hmac, contentType, accept, userAgent,requestData).execute();
           responseData = apiResponse.body();
           FileLogger.logToFileOnly("alltransact", "MonthlyBreakUpServerCall RESPONSE DATA -> " + responseData);
           if (apiResponse.body() == null) {
               breakupSuccess = false;
              FileLogger.logToFileOnly("alltransact", " FetchWithdrawalTransactionServerCall failure => response is null");
               return;
           }
           // The body is mapped onto WalletSummary with Gson; a body of the JSON literal null
           // yields a null object, which is handled in the else branch below.
           Gson respObj = new Gson();
           Type respType = new TypeToken<WalletSummary>() {}.getType();
           WalletSummary allPayoutTransactionObject = respObj.fromJson(responseData, respType);
           if (allPayoutTransactionObject != null) {
               // This comparison is case-sensitive, unlike the one in fetchAllTransactions, so
               // "Success" takes the failure branch; a null response value throws and the catch
               // marks the call as failed.
               if (allPayoutTransactionObject.getResponse().equals("success")) {
                  // Particulars are appended to the alertList that was just cleared, in server
                  // order, with name, count and amount copied into new PayoutItem objects.
                  if(allPayoutTransactionObject.getParticular() != null){
                       for(int i=0; i < allPayoutTransactionObject.getParticular().size(); i++){
                           PayoutItem payoutItem=new PayoutItem(allPayoutTransactionObject.getParticular().get(i).getName(),
                                   allPayoutTransactionObject.getParticular().get(i).getNos(),
                                   allPayoutTransactionObject.getParticular().get(i).getAmount());
                           AppCommon.getInstance().alertList.add(payoutItem);
                       }
                   }
                   // Header values are stored as received; null values show as "--" in the dialog.
                   daysLogin=allPayoutTransactionObject.getDailyLoggedIn();
                  totalRejected=allPayoutTransactionObject.getTotalrejection();
                  hoursLoggedIn=allPayoutTransactionObject.getHrsLoggedIn();
                  reachValue=allPayoutTransactionObject.getHrsAirplane();
                  tpAmount=allPayoutTransactionObject.getTotalPayout();
                  dapAmount=allPayoutTransactionObject.getDailyAmtPaid();
                  amountToPay=allPayoutTransactionObject.getAmtToPay();
                  mbAmount=allPayoutTransactionObject.getMonthlyBonus();
                  payoutPeriod=allPayoutTransactionObject.getDate();
                   // Set last, after every field is filled, so onPostExecute opens the dialog only
                   // for a fully parsed reply.
                   breakupSuccess = true;
               } else {
                   // The server's error code and description are passed to handleServiceError.
                   breakupSuccess = false;
                  FileLogger.logToFileOnly("alltransact"," FetchWithdrawalTransactionServerCall failure => error : " + allPayoutTransactionObject.getError() + " desc : " + allPayoutTransactionObject.getErrorDesc());
               handleServiceError(allPayoutTransactionObject.getError(), 1,allPayoutTransactionObject.getErrorDesc());
               }
           } else {
               breakupSuccess = false;
               FileLogger.logToFileOnly("alltransact"," FetchWithdrawalTransactionServerCall failure => response is null");
           }
       } catch (Exception e) {
           e.printStackTrace();
           breakupSuccess = false;
           FileLogger.logToFileOnly("alltransact", " Exception in FetchWithdrawalTransactionServerCall : " + e.toString());
       }
   }

    /**
     * Acts only when the error code equals AppCommon.statusCode310, ignoring case; every other
     * code is ignored here. When reached from the fetch methods it runs on the AsyncTask worker
     * thread, and a null errorCode throws and is swallowed by the catch.
     */
    public void handleServiceError(String errorCode, int aApiCall,String description) {
        try {
            if (errorCode.equalsIgnoreCase(AppCommon.statusCode310)){
                // The activity is cast to BaseActivity, so the hosting activity must extend it or
                // the cast throws and the catch skips the rest.
                AppCommon.getInstance().forceCheckoutProcessOrder(errorCode, (BaseActivity) getActivity(), description, 53);
                if (AppCommon.getInstance() != null) {
                    // After the forced checkout, a user who is no longer checked in is also logged
                    // out of check-in.
                    if (!AppCommon.getInstance().isCheckedIn(getActivity())) {
                        FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                        AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

   /**
    * Returns the breakup header fields to "" and leaves alertList empty and non-null, so later
    * code can add to it and check its size without a null test.
    */
   public void resetBreakupData() {
       try {
        daysLogin = "";
        totalRejected="";
        hoursLoggedIn ="";
        reachValue = "";
       tpAmount="";
       dapAmount="";
       amountToPay = "";
       mbAmount="";
       payoutPeriod="";

           if (AppCommon.getInstance().alertList == null) {
               AppCommon.getInstance().alertList = new ArrayList<>();
           }else{
               AppCommon.getInstance().alertList.clear();
           }
       } catch (Exception e) {
           e.printStackTrace();
       }
   }


      /**
       * Supplies the rows of the breakup dialog's particulars list, one PayoutItem per row showing
       * its name, count and amount.
       */
      public class MonthlyBreakupAdapter extends BaseAdapter {

        /**
         * This class implements the monthly breakup BaseAdapter.
         */
        Context aContext;
        ArrayList<PayoutItem> breakupItems;
        ArrayList<PayoutItem> breakupItemsCopy;
        LayoutInflater inflater;

        /**
         * The given list is copied element by element, so later changes to the caller's list do
         * not change the rows shown; a null list gives an empty adapter.
         */
        public MonthlyBreakupAdapter(Context context, ArrayList<PayoutItem> fdList) {
            super();

            aContext = context;
            inflater = LayoutInflater.from(aContext);

            if (breakupItems == null) {
                breakupItems = new ArrayList<>();
            } else {
                breakupItems.clear();
            }
            if (breakupItemsCopy == null) {
                breakupItemsCopy = new ArrayList<>();
            } else {
                breakupItemsCopy.clear();
            }

            if (fdList != null) {
                try {
                    for (int i = 0; i < fdList.size(); i++) {
                        breakupItems.add(fdList.get(i));
                    }
                    // A second copy of the items is also kept.
                    breakupItemsCopy = new ArrayList<>();
                    breakupItemsCopy.addAll(breakupItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DebugLog.log("alltransact", "Inside MonthlyTransactionBaseAdapter total List size = " + breakupItems.size(), 2);
        }

        @Override
        public int getCount() {
            return breakupItems != null ? breakupItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns the item at the position from the adapter's own copy; the position must be
            // within getCount().
            return breakupItems != null ? breakupItems.get(position) : 0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                AllTransactionFragment.MonthlyBreakupAdapter.MonthlyItemViewHolder viewHolder = null;

                // Row views are reused only when they carry a view holder tag; otherwise a new row
                // is inflated and tagged.
                if ((convertView == null) || (convertView.getTag() == null)) {
                    convertView = inflater.inflate(R.layout.monthly_breakup_listitem, parent, false);
                    viewHolder = new AllTransactionFragment.MonthlyBreakupAdapter.MonthlyItemViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (AllTransactionFragment.MonthlyBreakupAdapter.MonthlyItemViewHolder) convertView.getTag();
                }
                // Values are set on every bind, because a reused row still holds text from a
                // previous item.
                viewHolder.name.setText(breakupItems.get(position).getName());
                viewHolder.fdAmount.setText(breakupItems.get(position).getAmount());
                viewHolder.fdNos.setText(breakupItems.get(position).getNos());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        private class MonthlyItemViewHolder {

            TextView name;
            TextView fdNos;
            TextView fdAmount;

            /**
             * It is used to bind several views with id.
             */
            public MonthlyItemViewHolder(View convertView) {
                try {

                   name = (TextView) convertView.findViewById(R.id.name);
                   fdNos= (TextView)convertView.findViewById(R.id.nosFD);
                    fdAmount= (TextView) convertView.findViewById(R.id.amtFD);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Fetches the breakup for one date in the background and opens the breakup dialog when it
     * succeeds; started from the action text of a transaction row.
     */
    class BreakupFetchTask extends AsyncTask<String, String, String> {

        String requestType;

        /**
         * The value is the row's date and is passed unchanged to fetchMonthlyBreakup.
         */
        BreakupFetchTask(String value) {
            requestType=value;
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                DebugLog.log("alltransact", "AttemptGetBreakUpData()", 2);
                // Exceptions from the fetch are logged here; breakupSuccess then stays as the
                // fetch left it, which is false after its reset.
                fetchMonthlyBreakup(requestType);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("alltransact", "FetchAllTransactionServerCall() exception => " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String respDesc) {
            showProgressDialog(false);

            try {
                FileLogger.logToFileOnly("alltransact", "AttemptGetBreakUpData - onPostExecute() isBreakupCallSuccessfull : " + breakupSuccess);
                // The dialog opens only when fetchMonthlyBreakup reached its success branch;
                // otherwise only a log line is written.
                if (breakupSuccess) {
                    // breakupList then shares the list object the dialog adapter copies from.
                    breakupList=AppCommon.getInstance().alertList;
                    showBreakupDialog();

                } else {
                    FileLogger.logToFileOnly("AttemptGetBreakUpData", "Breakup call not successfull");
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("alltransact", "TransactionActivity - FetchAllTransactionServerCall onPostExecute exception => " + e.toString());
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // onPreExecute runs on the UI thread, so an existing dialog is shown directly; the
                // first time, showProgressDialog creates the dialog and marks it non-cancelable.
                if (progressDialog != null) {
                    progressDialog.show();    // showing dialog
                }else{
                    showProgressDialog(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }
    }
    /**
     * This class is used to fetch alltransaction server call asynchronously
     */

    class AllTransactionFetchTask extends AsyncTask<String, String, String> {

        /**
         * Offset value sent to the server as the page number, taken from the static paging state
         * when a paging button is tapped.
         */
        int pageNo;

        AllTransactionFetchTask(int pageNo) {
            this.pageNo = pageNo;
        }

        @Override
        protected String doInBackground(String... args) {
            try {
                DebugLog.log("alltransact", "FetchAllTransactionServerCall()", 2);
                // The number is sent as text; for example 20 is sent as "20".
                fetchAllTransactions(pageNo+"");
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("alltransact", "FetchAllTransactionServerCall() exception => " + e.toString());
            }
            return null;
        }

        @Override
        protected void onPostExecute(String respDesc) {
            showProgressDialog(false);

            try {
                FileLogger.logToFileOnly("alltransact", "TransactionActivity - onPostExecute()");
                // Rebuilds the list and paging buttons from whatever fetchAllTransactions left in
                // documentItems, which is empty after any failure.
                refreshTransactionList();

            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("alltransact", "TransactionActivity - FetchAllTransactionServerCall onPostExecute exception => " + e.toString());
            }
        }

        @Override
        protected void onPreExecute() {
            try {
                // Same dialog handling as BreakupFetchTask.onPreExecute.
                if (progressDialog != null) {
                    progressDialog.show();    // showing dialog
                }else{
                    showProgressDialog(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPreExecute();
        }

    }

    /**
     * Binds transaction rows from documentItems to the passbook list, styles each row by its
     * transaction type and starts a breakup fetch when a row's action text is tapped.
     */
    public class AllTransactionAdapter extends BaseAdapter {

        /**
         * This class implements the all transaction BaseAdapter.
         */
        Context aContext;
        ArrayList<TransactionDetail> transactionItems;
        ArrayList<TransactionDetail> transactionItemsCopy;
        LayoutInflater inflater;

        /**
         * The list is copied into the adapter, so clearing documentItems for the next page does
         * not change the rows on screen until a new adapter is set.
         */
        public AllTransactionAdapter(Context context, ArrayList<TransactionDetail> fdList) {
            super();

            aContext = context;
            inflater = LayoutInflater.from(aContext);

            if (transactionItems == null) {
                transactionItems = new ArrayList<>();
            } else {
                transactionItems.clear();
            }
            if (transactionItemsCopy == null) {
                transactionItemsCopy = new ArrayList<>();
            } else {
                transactionItemsCopy.clear();
            }

            if (fdList != null) {
                try {
                    for (int i = 0; i < fdList.size(); i++) {
                        transactionItems.add(fdList.get(i));
                    }
                    transactionItemsCopy = new ArrayList<>();
                    transactionItemsCopy.addAll(transactionItems);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            DebugLog.log("alltransact", "Inside AllTransactionBaseAdapter total List size = " + transactionItems.size(), 2);
        }

        @Override
        public int getCount() {
            return transactionItems != null ? transactionItems.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return transactionItems != null ? transactionItems.get(position) : 0;
        }

        @Override
        public long getItemId(int arg0) {
            return arg0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
               AllTransactionFragment.AllTransactionAdapter.AllTransactionViewHolder viewHolder = null;

                // A new row is inflated only when no tagged row view is available for reuse.
                if ((convertView == null) || (convertView.getTag() == null)) {
                    convertView = inflater.inflate(R.layout.new_transaction_list_item, parent, false);
                    viewHolder = new AllTransactionFragment.AllTransactionAdapter.AllTransactionViewHolder(convertView);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (AllTransactionFragment.AllTransactionAdapter.AllTransactionViewHolder) convertView.getTag();
                }
                // The listener is set again on every bind so that the position it captures matches
                // the row now shown in a reused view.
                viewHolder.bottomActionText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.onViewClicked(v);
                        // Fetch the breakup for this entry's date and show it in a dialog
                        new AllTransactionFragment.BreakupFetchTask(transactionItems.get(position).getDate()).execute();
                    }
                });
                // Desc names are joined with a newline after each; for names A and B the text
                // becomes "A\nB\n". Rows without Desc entries keep the empty text set below.
                String items="";
                try {
                    viewHolder.transactionType.setText(transactionItems.get(position).getHeadName());
                    viewHolder.date.setText(transactionItems.get(position).getDate());
                    viewHolder.amount.setText(transactionItems.get(position).getAmount());
                    // Cleared first because a reused row may still show the names of another
                    // transaction.
                    viewHolder.foodcount.setText("");
                    viewHolder.detail.setText(transactionItems.get(position).getStatus());
                    viewHolder.bottomDetail.setText(transactionItems.get(position).getTransactionId());
                    if(transactionItems.get(position).getDesc() != null && transactionItems.get(position).getDesc().size()>0){
                        for(int i=0; i < transactionItems.get(position).getDesc().size(); i++){
                            items= items+transactionItems.get(position).getDesc().get(i).getName()+"\n";
                            viewHolder.foodcount.setText(items);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                // Transaction types are compared with AppCommon constants ignoring case; each
                // branch sets the visibility of every optional view, since reused rows keep their
                // previous state.
                if(transactionItems.get(position).getTransactionType().equalsIgnoreCase(AppCommon.stringOneE)){
                    viewHolder.relative2.setVisibility(View.GONE);
                    viewHolder.relative3.setVisibility(View.GONE);
                    viewHolder.detail.setVisibility(View.GONE);
                    viewHolder.foodcount.setVisibility(View.VISIBLE);
                    viewHolder.statusImage.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.buttoncolor));
                    viewHolder.amount.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackcolor));
                }else if(transactionItems.get(position).getTransactionType().equalsIgnoreCase(AppCommon.stringTwoE)){

                    // For this type the relative2 block is shown and the status and description
                    // texts are hidden.
                    viewHolder.relative2.setVisibility(View.VISIBLE);
                    viewHolder.relative3.setVisibility(View.GONE);
                    viewHolder.detail.setVisibility(View.GONE);
                    viewHolder.foodcount.setVisibility(View.GONE);
                    viewHolder.statusImage.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.buttoncolor));
                    viewHolder.amount.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackcolor));
                }else if(transactionItems.get(position).getTransactionType().equalsIgnoreCase(AppCommon.stringThreeE)){
                 // For this type the relative3 block and the status text are shown and the amount
                 // is drawn in red.
                 viewHolder.relative2.setVisibility(View.GONE);
                    viewHolder.relative3.setVisibility(View.VISIBLE);
                    viewHolder.detail.setVisibility(View.VISIBLE);
                 viewHolder.statusImage.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.red));
                 viewHolder.amount.setTextColor(ContextCompat.getColor(getActivity(), R.color.red));
                    // Status "success", ignoring case, is drawn in green; any other status is
                    // drawn in light blue. A null status throws, and the outer catch returns the
                    // row as far as it was bound.
                    if (transactionItems.get(position).getStatus().equalsIgnoreCase("success")){
                        viewHolder.detail.setTextColor(ContextCompat.getColor(getActivity(), R.color.green));

                    }else{
                        viewHolder.detail.setTextColor(ContextCompat.getColor(getActivity(), R.color.lightblue));
                    }

                 viewHolder.foodcount.setVisibility(View.GONE);
                } else {
                    // Any unknown type gets the plain layout with every optional block hidden.
                    DebugLog.log("alltransact","alltransaction adapter else()..", 2);
                    viewHolder.relative2.setVisibility(View.GONE);
                    viewHolder.relative3.setVisibility(View.GONE);
                    viewHolder.detail.setVisibility(View.GONE);
                    viewHolder.foodcount.setVisibility(View.GONE);
                    viewHolder.statusImage.setBackgroundColor(ContextCompat.getColor(getActivity(),R.color.buttoncolor));
                    viewHolder.amount.setTextColor(ContextCompat.getColor(getActivity(), R.color.blackcolor));

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Holds the views of one transaction row so that findViewById runs only when a row is
         * inflated.
         */
        private class AllTransactionViewHolder {

            TextView transactionType;
            TextView date;
            TextView amount;
            TextView detail;
            TextView foodcount;
            TextView bottomDetail;
            RelativeLayout relative2;
            RelativeLayout relative3;
            ImageView statusImage;
           TextView bottomActionText;

            /**
             * It is used to bind several views with id.
             */
            public AllTransactionViewHolder(View convertView) {
                // Lookups and font changes happen once per inflated row, and the holder is then
                // stored as the row's tag.
                try {
                    transactionType = (TextView) convertView.findViewById(R.id.transactiontypetv);
                    date = (TextView) convertView.findViewById(R.id.datetv);
                    amount= (TextView) convertView.findViewById(R.id.amttv);
                    detail = (TextView)convertView.findViewById(R.id.detailtv);
                    foodcount = (TextView) convertView.findViewById(R.id.foodcounttv);
                    date = (TextView) convertView.findViewById(R.id.datetv);
                    amount= (TextView) convertView.findViewById(R.id.amttv);
                    bottomActionText= (TextView) convertView.findViewById(R.id.bottomtv);
                    relative2=(RelativeLayout)convertView.findViewById(R.id.relative2);
                    relative3=(RelativeLayout)convertView.findViewById(R.id.relative3);
                    statusImage=(ImageView)convertView.findViewById(R.id.statusImage);
                    bottomDetail=(TextView)convertView.findViewById(R.id.bottomtvtext3);

                   // Fonts are set in a nested try so that a font failure still leaves all the
                   // view references in place.
                   try {
                        AppCommon.applyRegularFontToTextView(getActivity(),transactionType);
                    AppCommon.applyRegularFontToTextView(getActivity(),date);
                    AppCommon.applyRegularFontToTextView(getActivity(),amount);
                    AppCommon.applyRegularFontToTextView(getActivity(),detail);
                    AppCommon.applyRegularFontToTextView(getActivity(),foodcount);
                    AppCommon.applyRegularFontToTextView(getActivity(),date);
                    AppCommon.applyRegularFontToTextView(getActivity(),amount);
                    AppCommon.applyRegularFontToTextView(getActivity(),bottomActionText);
                    AppCommon.applyRegularFontToTextView(getActivity(),bottomDetail);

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
    * Replaces the list's adapter with a new one built from the given rows; nothing changes when
    * the list or the activity is null.
    */
   public void initializeAdapter(ArrayList<TransactionDetail> a_List, Activity activity) {
        try {
            if (a_List != null) {
                if (activity != null) {
                    // bindViews assigns passbookList before it calls refreshTransactionList, so
                    // this rebinding runs only when the views were never bound, and it does not
                    // loop back here.
                    if(passbookList==null){
                        bindViews(rootView);
                    }
                    transactionAdapter = new AllTransactionFragment.AllTransactionAdapter(activity, a_List);
                    passbookList.setAdapter(transactionAdapter);
                } else {
                    FileLogger.logToFileOnly("alltransact","Activity is null in InitializeAdapter()");
                }
                FileLogger.logToFileOnly("alltransact", "a_List size in InitializeAdapter() : " + a_List.size());
            } else {
                FileLogger.logToFileOnly("alltransact","a_List is null..!!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
   /**
    * Must be called after bindViews, because it uses previousLinear and nextLinear; unbound views
    * make it throw, and the catch then leaves both buttons without listeners.
    */
   public void setClickListeners() {
        try {
            previousLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.onViewClicked(view);
                        FileLogger.logToFileOnly("mPreviousLinear : ","PAYOUT_ALL_TRANSACTION_OFFSET : "+AppCommon.allTransactionOffset+" PAYOUT_ALL_TRANSACTION_COUNT : "+AppCommon.allTransactionCount);
                        // Steps back by two page sizes when the offset allows it: offset 30 with
                        // count 10 gives 30 >= 20, so 10 is requested. Offset 15 with count 10
                        // gives 15 < 20, so 15 is requested.
                        int pageNo = AppCommon.allTransactionOffset >= (AppCommon.allTransactionCount * 2) ? (AppCommon.allTransactionOffset
                                - (AppCommon.allTransactionCount * 2))
                                : AppCommon.allTransactionOffset;
                        new AllTransactionFetchTask(pageNo).execute();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            nextLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.onViewClicked(view);
                        // The next page starts at the offset the server returned with the last
                        // page.
                        int pageNo = AppCommon.allTransactionOffset;
                        new AllTransactionFetchTask(pageNo).execute();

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
     * Shows "--" for a null or empty value, so blank server fields appear as a dash in the breakup
     * dialog.
     */
    public void setTextValue(String time, TextView textView) {
        try {
            if (time != null && !time.isEmpty() ) {
                textView.setText(time);
            } else {
                textView.setText("--");
            }
        } catch (Exception e) {
            FileLogger.logToFileOnly("SetTextValue ", "Exception :" + e.toString());
            textView.setText("--");
            e.printStackTrace();
        }
    }

    /**
     * Safe to call from either thread because the work is posted to the UI thread. It throws, and
     * the catch swallows it, when the fragment has no activity.
     */
    public void showProgressDialog(final boolean aShow) {
        try {
            DebugLog.log("alltransact","ShowProgressDialogue " + aShow, 2);
            // The dialog is created on the UI thread the first time it is needed and then reused.
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (progressDialog == null) {
                        progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                        DebugLog.log("alltransact","pDialog null", 2);
                    }
                    if (progressDialog != null) {
                        if (aShow) {
                            // The dialog is made non-cancelable each time it is shown through this
                            // method, so the user cannot dismiss it while a fetch is running.
                            progressDialog.setCancelable(false);
                            progressDialog.show();
                            DebugLog.log("alltransact","pDialog aShow true", 2);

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before the listeners are set, because setClickListeners needs the paging
        // layouts. No fetch is started here, so the list at first shows whatever documentItems
        // already holds.
        rootView = inflater.inflate(R.layout.fragment_all_transaction_list, container, false);
        try {

            bindViews(rootView);
            setClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

}
