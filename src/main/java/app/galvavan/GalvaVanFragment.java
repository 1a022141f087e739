/*
 * Lets the user pick an area from a spinner, loads that area's merchants from the server into a
 * searchable list, and on submit asks the server to check the chosen merchant before moving on to
 * phone verification. Area rows are read from AppCommon's deliveryList and merchant rows are
 * written into AppCommon's faqItems2, so both lists are shared through that singleton, while
 * MerchantAdapter keeps its own copies for filtering. An area pick leads to
 * GetMerchantListServerCall and then setMerchantAdapter. Typing or tapping a row fills the search
 * box, and the submit button matches that text to a merchant, runs validateFields and calls
 * MerchantRadiusCheckServerCall. Both server calls send a signature computed from the request
 * body, and they share one progress dialog that every callback dismisses. A local broadcast
 * received while the fragment is resumed rebuilds the area spinner.
 */
package app.galvavan;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.databinding.AuditMerchantBinding;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.merchant.MerchantInfo;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import api.rider.ExternalListResponse;
import api.rider.IdNameItem;
import broadcast.LocalBroadcastHelper;
import oc.SimpleResponse;
import errors.ViewUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.AuditModule.Actvities.VerifyMerchantPhoneActivity;
import com.pridatro.drarotro.GPRS.GPRSService;
import com.pridatro.drarotro.R;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GalvaVanFragment extends Fragment {
    String TAG = "NewGalvaVanFragment";
    AuditMerchantBinding binding;
    /**
     * Stays null until the first non-empty merchant list is shown, and the search watcher checks
     * for null, so typing before then filters nothing.
     */
    GalvaVanFragment.MerchantAdapter merchantAdapter = null;
    BroadcastReceiver merchantReceiver;
    /**
     * Set from the spinner pick. Both are reset to empty when the picked entry has no id or the
     * pick throws, and selectedAreaId decides which toast validateFields shows when no merchant
     * list is visible.
     */
    String selectedAreaName = "", selectedAreaId = "";
    /**
     * The merchant chosen by the submit button's name match. It is reset by clearMerchantList and
     * by a failed match, and it is the input to the radius check.
     */
    String a_SelectedMerchantId = "" , a_SelectedClientId = "" , a_SelectedMerchantName = "";
    /**
     * The action the receiver is registered for in onResume. A local broadcast with this action
     * rebuilds the area spinner.
     */
    String refreshAreaAction = "grab.com.thegrabapp.RefreshAuditArea";
    EventBus eventBus = EventBus.getDefault();
    /**
     * Obtained in onCreateView and used to hide the keyboard after an area pick or a list tap. If
     * it is null, the hide call throws and is caught.
     */
    InputMethodManager imm;
    /**
     * One progress dialog shared by both server calls. It is created lazily on the first
     * showProgress call.
     */
    Dialog pDialog;
    /**
     * Holds the audit count of the merchant matched on submit, or "-" when the search text matches
     * no merchant.
     */
    String mSelectedMerchantCode = "";
    TextWatcher textWatcher;



    /**
     * Sends the selected merchant and client ids to the radius-check endpoint, together with the
     * user name, last sync time, app version, device IMEI value, latitude, longitude and session
     * id. Only a "success" reply saves the merchant and opens phone verification. Other replies
     * show a message, may restart the GPRS service, or pass to the checkout error handling. The
     * method returns at once, and the outcome arrives in the callbacks.
     */
    private void MerchantRadiusCheckServerCall(final String aSelectedMerchantId , final String aSelectedClientId , final String mSelectedMerchantName) {
        try
        {
            FileLogger.logToFileOnly(TAG,"MerchantRadiusCheckServerCall() called, mSelectedMerchantId : "+aSelectedMerchantId+" , mSelectedMerchantName : "+mSelectedMerchantName+", mSelectedClientId : "+aSelectedClientId);

            try
            {
                final String IMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
                String deviceId = AppCommon.getInstance().loadSessionId(getActivity());
                String data = JsonRequestDataCreator.getInstance().GetJSONMerchantRadiusCheck(UserSession.getInstance().getUserName(getActivity()), "" + AppCommon.getInstance().getLastSyncTime(),
                        AppCommon.getInstance().getAppVersion(getActivity()), IMEI, aSelectedMerchantId, aSelectedClientId , "" + AppCommon.getInstance().getLatitude(), "" + AppCommon.getInstance().getLongitude(), deviceId);
                // When no request body is built, the user sees a toast and nothing is sent, so the
                // progress dialog is never shown in that case.
                if (data != null) {

                    try
                    {
                        // Shown just before enqueue. The finally blocks of both callbacks dismiss
                        // it. The second argument only reaches the debug log.
                        showProgress(true,1);

                        String ROAD = getResources().getString(R.string.generic_road);
                        String PARAMPAGE = getResources().getString(R.string.specific_road);
                        // The signature is computed over this exact data string, which is the same
                        // string passed as the request body below. Changing data after this line
                        // would send a body that differs from what was signed.
                        String SIGNATURE = HmacSigner.getInstance().hmacSha256Hex(PARAMPAGE, data);
                        String content_type = AppCommon.getInstance().getContentType();
                        String acceptType = AppCommon.getInstance().getAcceptHeader();
                        String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
                        // enqueue returns immediately. Exactly one of onResponse or onFailure then
                        // runs for this call.
                        SafeRetrofitClient.getInstance().getApi().getMerchantRadiusCheck(ROAD, SIGNATURE, content_type, acceptType, userAgent, data).enqueue(new Callback<String>() {
                            @Override
                            public void onResponse(Call<String> call, Response<String> responseData) {
                                try
                                {
                                    FileLogger.logToFileOnly(TAG,"MerchantRadiusCheckServerCall RESPONSE DATA -> "+responseData.body());
                                    // Retrofit leaves body() null for non-2xx responses, so an
                                    // HTTP error status ends up in the generic "Unknown Error"
                                    // toast.
                                    if(responseData.body()!=null) {

                                        Gson gson = new Gson();
                                        SimpleResponse responseModel = gson.fromJson(responseData.body(), new TypeToken<SimpleResponse>() {
                                        }.getType());
                                        // This assumes getResponse() is non-null. A body without
                                        // it throws here, which is caught below with an error
                                        // toast, and the progress dialog is still dismissed.
                                        if(responseModel.getResponse().equalsIgnoreCase("success"))
                                        {
                                            // Preferences are written before the next screen is
                                            // started, because openVerifyMerchantPhone finishes
                                            // the host activity right away.
                                            saveSelectedMerchant(aSelectedMerchantId, aSelectedClientId , mSelectedMerchantName);
                                            openVerifyMerchantPhone();
                                        }
                                        else
                                        {
                                            // Code "7" restarts the GPRS service but does not end
                                            // handling. The next check still runs, and unless the
                                            // code also equals statusCode310, the description
                                            // toast is shown as well.
                                            if(responseModel.getError().equalsIgnoreCase("7"))
                                            {
                                                FileLogger.logToFileOnly(TAG,"GalvaVan errorcode : "+responseModel.getError());
                                                restartGprsService();

                                            }
                                            // statusCode310 is passed to handleCheckoutError,
                                            // which shows no toast of its own. Every other error
                                            // shows getDesc with a leading space. A null error
                                            // code throws and ends in the generic toast from the
                                            // catch.
                                            if(responseModel.getError().equalsIgnoreCase(AppCommon.statusCode310))
                                            {
                                                handleCheckoutError(responseModel.getError() , 1 , responseModel.getErrorDesc());
                                            }
                                            else
                                            {
                                                showToast(" "+responseModel.getDesc());
                                            }

                                        }
                                    }
                                    else
                                    {
                                        showToast("Unknown Error. Please retry.");
                                    }

                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                    // The callback can run after the fragment has lost its
                                    // activity, so the toast is skipped in that case.
                                    if (getActivity() != null) {
                                        showToast("Unknown Error. Please retry.");
                                    }
                                }
                                finally
                                {
                                    // Runs whatever the outcome, including a parse failure or a
                                    // null response field, so the dialog cannot stay up after a
                                    // reply.
                                    showProgress(false,2);
                                }

                            }

                            @Override
                            public void onFailure(Call<String> call, Throwable t) {
                                try
                                {
                                    FileLogger.logToFileOnly(TAG,"MerchantRadiusCheckServerCall FAILURE -> "+t.toString());
                                    // Unknown host, timeout and socket failures (including
                                    // SocketException subclasses) share one connectivity message.
                                    // A cancelled call is only logged and shows nothing. Any other
                                    // throwable gets the generic retry text.
                                    if (t instanceof UnknownHostException) {

                                        showToast("Please check your internet connection. ");

                                    } else if (t instanceof SocketTimeoutException) {

                                        showToast("Please check your internet connection. ");

                                    } else if (t instanceof SocketException) {
                                        showToast("Please check your internet connection. ");
                                    }
                                    else if (ViewUtils.isCancelled(t))
                                    {
                                        FileLogger.logMessage("MerchantRadiusCheckServerCall cancelled "+ CertPinnedClient.useTimeout);
                                    }
                                    else {
                                        showToast("Unknown Error. Please retry.");
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                finally
                                {
                                    showProgress(false,3);
                                }
                            }
                        });
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } else {
                    showToast("MerchantRadiusCheckServerCall, Request data is NULL");
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * On API 26 and later, the service is started only when GPRSService reports that it is not
     * running, so a running instance is left as is. On older versions, a running instance is
     * stopped first and then started again. ContextCompat.startForegroundService falls back to a
     * plain startService below API 26.
     */
    private void restartGprsService() {

        // Returns early when the fragment is detached, because building the Intent and starting
        // the service both need the activity as context.
        if(getActivity() == null)
        {
            FileLogger.logToFileOnly(TAG,"GalvaVanFragment - ReStartGPRSService() called - activity is null, return !!");
            return;
        }

        Intent sensorService = new Intent(this.getActivity(), GPRSService.class);
        try {

            FileLogger.logToFileOnly(TAG,"GalvaVanFragment - ReStartGPRSService() called.");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // start service if service is not running
                if (!GPRSService.isRunning()) {
                    try
                    {
                        ContextCompat.startForegroundService(getActivity(), sensorService);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            else
            {
                if (GPRSService.isRunning()) {

                    FileLogger.logToFileOnly(TAG,"18 stop service--------");
                    getActivity().stopService(sensorService);
                }
                try
                {
                    ContextCompat.startForegroundService(getActivity(), sensorService);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }


        } catch (Exception exp) {
            exp.printStackTrace();
            FileLogger.logToFileOnly(TAG,"GalvaVanFragment -> Exception occured -> "+exp.toString());
        }
    }

    /**
     * Applies bold to the submit button and merchant label and regular to the area label and
     * search box. A failure, such as a missing activity, is caught and the default fonts stay.
     */
    private void applyFonts() {
        try
        {
            AppCommon.applyBoldFontToButton(getActivity(), binding.submitButton);
            AppCommon.applyBoldFontToTextView(getActivity(), binding.merchantLabel);
            AppCommon.applyRegularFontToTextView(getActivity(), binding.areaLabel);
            AppCommon.applyRegularFontToTextView(getActivity(), binding.merchantSearch);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Returns true only when the merchant layout is visible and both the merchant id and client id
     * are non-empty. Example: merchant id "12" with client id "" first sets the result to true,
     * then the client check resets it to false and shows the toast. With both empty, the same
     * toast appears twice. When the layout is hidden, the result stays false and the toast depends
     * on whether an area id is set.
     */
    private boolean validateFields()
    {
        boolean needToReturn=false;
        try
        {
            // The layout is hidden from onCreateView until a non-empty merchant list arrives, and
            // again on empty or failed replies. A hidden layout therefore means nothing could have
            // been picked.
            if (binding.merchantLayout.getVisibility() == View.VISIBLE)
            {
                        if (a_SelectedMerchantId == null || a_SelectedMerchantId.isEmpty()) {
                            needToReturn = false;
                            showToast("Please select a merchant from the list");
                        } else
                        {
                            needToReturn = true;
                        }

                        if (a_SelectedClientId == null || a_SelectedClientId.isEmpty()) {
                            needToReturn = false;
                            showToast("Please select a merchant from the list");
                        }


            }
            else
            {
                if(selectedAreaId.isEmpty())
                {
                    showToast("Please select an area from the list");
                }
                else
                {
                    showToast("No merchant found for this area");
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "AuditMain ValidateFields() excep : " + e.toString());
        }

        return needToReturn;
    }

    /**
     * Drops the current selection and empties the shared faqItems2 list in place, creating it
     * first if it is null, so the add calls in GetMerchantListServerCall always have a list.
     * MerchantAdapter copied the entries, so its rows are not affected by this clear.
     */
    public void clearMerchantList() {
        try
        {
            a_SelectedMerchantId = "";a_SelectedMerchantName = "";  a_SelectedClientId = "";
            if(AppCommon.getInstance().faqItems2 == null)
            {
                AppCommon.getInstance().faqItems2 = new ArrayList<MerchantInfo>();
            }
            else
            {
                AppCommon.getInstance().faqItems2.clear();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Requests the merchants for an area and rebuilds faqItems2 from the reply. The three
     * arguments go into the request body along with the fixed value "1" and the session id. The
     * list and selection are cleared before sending, so a failed call leaves faqItems2 empty and
     * the merchant layout hidden.
     */
    public void GetMerchantListServerCall(String aMerchantID , String aAreaID , String aMerchantName) {
        try
        {
            FileLogger.logToFileOnly(TAG,"Audit GetMerchantListServerCall() called.");
            final String IMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String deviceId = AppCommon.getInstance().loadSessionId(getActivity());

            String data = JsonRequestDataCreator.getInstance().buildMerchantListRequest(UserSession.getInstance().getUserName(getActivity()),
                    "" + AppCommon.getInstance().getLastSyncTime(),
                    AppCommon.getInstance().getAppVersion(getActivity()),
                    IMEI,
                    AppCommon.getInstance().getLatitude(),
                    AppCommon.getInstance().getLongitude(),
                    aMerchantID,
                    aAreaID,
                    aMerchantName,
                    "1",
                    deviceId);

            if (data != null) {

                // Cleared before the request rather than in onResponse, so the previous area's
                // merchants are gone even if this call fails. The submit button then has no list
                // to match against.
                clearMerchantList();

                try
                {
                    showProgress(true,7);

                    String ROAD = getResources().getString(R.string.generic_road);
                    String PARAMPAGE = getResources().getString(R.string.specific_road);
                    String SIGNATURE = HmacSigner.getInstance().hmacSha256Hex(PARAMPAGE, data);
                    String content_type = AppCommon.getInstance().getContentType();
                    String acceptType = AppCommon.getInstance().getAcceptHeader();
                    String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
                    SafeRetrofitClient.getInstance().getApi().getMerchantList(ROAD, SIGNATURE, content_type, acceptType, userAgent, data).enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> responseData) {
                            try
                            {
                                FileLogger.logToFileOnly(TAG,"Merchant GetMerchantListServerCall RESPONSE DATA -> "+responseData.body());


                                if (responseData.body() != null) {
                                    Gson gson = new Gson();
                                    ExternalListResponse responseModel = gson.fromJson(responseData.body(), new TypeToken<ExternalListResponse>() {
                                    }.getType());
                                    if (responseModel != null) {

                                        // A reply without a response field throws here. The catch
                                        // below hides the merchant layout and the finally
                                        // dismisses the dialog.
                                        if (responseModel.getResponse().equalsIgnoreCase("success")) {
                                            if (responseModel.getData() != null && responseModel.getData().size() > 0) {
                                                // Each data item becomes one MerchantInfo holding
                                                // merchant id, client id, name and audit count,
                                                // appended in server order. Duplicate names are
                                                // kept, and the submit button's match takes the
                                                // first of them.
                                                for (int i = 0; i < responseModel.getData().size() ; i++)
                                                {
                                                    String a_MerchantID = responseModel.getData().get(i).getMerchantId();
                                                    String a_ClientID = responseModel.getData().get(i).getClientId();
                                                    String a_MerchantName = responseModel.getData().get(i).getName();
                                                    String a_Auditcount = responseModel.getData().get(i).getAuditCount();
                                                    MerchantInfo m = new MerchantInfo(a_MerchantID, a_ClientID, a_MerchantName ,a_Auditcount );
                                                    AppCommon.getInstance().faqItems2.add(m);
                                                }
                                                // validateFields accepts a submit only while this
                                                // layout is visible, so it must be shown here for
                                                // any merchant to be submittable.
                                                binding.merchantLayout.setVisibility(View.VISIBLE);
                                                setMerchantAdapter();
                                            } else {
                                                FileLogger.logToFileOnly(TAG,"Merchant GetMerchantListServerCall get data is null");
                                                binding.merchantLayout.setVisibility(View.GONE);
                                                showToast("No merchant found for this area");
                                            }

                                            FileLogger.logToFileOnly(TAG,"Merchant GetMerchantListServerCall m_EODMerchantList size : " + AppCommon.getInstance().faqItems2.size());
                                        } else {
                                            FileLogger.logToFileOnly(TAG,"Merchant GetMerchantListServerCall error response " + responseModel.getError() + " error desc : " + responseModel.getErrorDesc());

                                            // The error description is shown first.
                                            // handleCheckoutError then acts only when the code
                                            // equals statusCode310.
                                            showToast(responseModel.getErrorDesc());
                                            binding.merchantLayout.setVisibility(View.GONE);
                                            handleCheckoutError(responseModel.getError() , 2 , responseModel.getErrorDesc());

                                        }
                                    } else {
                                        FileLogger.logToFileOnly(TAG,"Merchant GetMerchantListServerCall RESPONSE responseData is null");
                                        binding.merchantLayout.setVisibility(View.GONE);
                                    }
                                } else {
                                    FileLogger.logToFileOnly(TAG,"Merchant GetMerchantListServerCall RESPONSE responseData.body() is null");
                                    binding.merchantLayout.setVisibility(View.GONE);
                                }

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(TAG,"Merchant GetMerchantListServerCall RESPONSE Exception DATA -> "+e.toString());
                                binding.merchantLayout.setVisibility(View.GONE);
                            }
                            finally
                            {
                                showProgress(false,8);
                            }

                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            try
                            {
                                FileLogger.logToFileOnly(TAG,"Merchant GetMerchantListServerCall RESPONSE Exception -> "+t.toString());
                                // Hidden before the error is classified, so a failed call does not
                                // leave an old list on screen, even for a cancelled call.
                                binding.merchantLayout.setVisibility(View.GONE);
                                if (t instanceof UnknownHostException) {

                                    showToast("Please check your internet connection. ");

                                } else if (t instanceof SocketTimeoutException) {

                                    showToast("Please check your internet connection. ");

                                } else if (t instanceof SocketException) {

                                    showToast("Please check your internet connection. ");
                                }
                                else if (ViewUtils.isCancelled(t))
                                {
                                    FileLogger.logMessage("GetMerchantListServerCall cancelled "+ CertPinnedClient.useTimeout);
                                }
                                else {
                                    showToast("Unknown Error. Please Retry.");
                                }

                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                            finally
                            {
                                showProgress(false,9);
                            }

                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            } else {
                showToast("Merchant GetMerchantListServerCall request data is null.");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the merchants for the current area with an empty merchant id and name. The spinner
     * listener calls it right after setting selectedAreaId.
     */
    public void refreshMerchantList() {
        try
        {
            GetMerchantListServerCall("", selectedAreaId, "");
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Acts only when the error equals statusCode310, ignoring case. Any other code returns without
     * effect. It forces the checkout process through AppCommon with the host cast to BaseActivity,
     * logs out of check-in when the user is no longer checked in, and posts the integer 37 on the
     * default EventBus in both branches. A null error or a host that is not a BaseActivity throws,
     * the exception is caught, and the remaining steps are skipped.
     */
    public void handleCheckoutError(String error , int from , String errordesc)
    {
        try
        {
            if (error.equalsIgnoreCase(AppCommon.statusCode310))
            {
                AppCommon.getInstance().forceCheckoutProcessOrder(error, (BaseActivity) getActivity(), errordesc, 73);
                // This check runs after forceCheckoutProcessOrder, so it sees the check-in state
                // that call leaves behind.
                if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                    FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                    AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                    eventBus.post(37);
                } else {
                    eventBus.post(37);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new AreaAdapter over deliveryList itself, not a copy. The spinner listener indexes
     * the same list by position, so the rows it reads match what is displayed. A null or empty
     * list keeps the previous adapter and shows a toast.
     */
    public void setAreaAdapter()
    {
        if(AppCommon.getInstance().deliveryList != null && AppCommon.getInstance().deliveryList.size() > 0)
        {
            GalvaVanFragment.AreaAdapter adapter = new GalvaVanFragment.AreaAdapter(AppCommon.getInstance().deliveryList);
            binding.areaSpinner.setAdapter(adapter);
        }
        else
        {
            showToast("Couldn't fetch area data, try again later");
            FileLogger.logToFileOnly(TAG,"SetAreaAdapter m_EODAreaList is null or empty ");
        }
    }

    public void setMerchantAdapter()
    {
        try
        {
            if(AppCommon.getInstance().faqItems2 != null && AppCommon.getInstance().faqItems2.size() > 0)
            {
                // Clearing the box fires the search watcher while the old adapter is still
                // assigned, so any previous adapter is filtered with an empty string. The new
                // adapter below then starts unfiltered over a copy of faqItems2.
                binding.merchantSearch.setText("");
                merchantAdapter = new GalvaVanFragment.MerchantAdapter(getActivity(), AppCommon.getInstance().faqItems2);
                ListView mListView = binding.merchantListView;
                if (mListView == null) {
                    showToast("List is null.");
                } else {
                    mListView.setAdapter(merchantAdapter);
                }
            }
            else
            {
                showToast("Couldn't fetch merchant data, try again later");
                FileLogger.logToFileOnly(TAG,"SetMerchantAdapter m_EODMerchantList is null or empty ");
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Wires the area spinner, merchant row taps, the search watcher and the submit button.
     * onCreateView calls it. setAreaAdapter runs first so the spinner has rows before its listener
     * is attached.
     */
    public void setupListeners() {
        try {
            setAreaAdapter();
            if (binding.areaSpinner != null) {
                binding.areaSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    public void onItemSelected(AdapterView<?> a_Partent, View a_View, int a_position, long a_id) {
                        try {
                            // Every pick clears the previous merchants and selection first, even
                            // when the new entry turns out to be unusable. Spinner also reports
                            // its initial selection after an adapter is set, so a first area with
                            // a non-empty id loads its merchants without a tap.
                            clearMerchantList();
                            if (AppCommon.getInstance().deliveryList != null && AppCommon.getInstance().deliveryList.size() > 0) {
                                // An entry with an empty id resets the area fields and hides the
                                // merchant layout. validateFields then asks the user to select an
                                // area.
                                if (!AppCommon.getInstance().deliveryList.get(a_position).getId().isEmpty()) {
                                    selectedAreaId = AppCommon.getInstance().deliveryList.get(a_position).getId();
                                    selectedAreaName = AppCommon.getInstance().deliveryList.get(a_position).getName();
                                    refreshMerchantList();
                                } else {
                                    selectedAreaId = "";
                                    selectedAreaName = "";
                                    FileLogger.logToFileOnly(TAG, "binding.areaspinnerauditmerchant on select id is empty");
                                    binding.merchantLayout.setVisibility(View.GONE);
                                }
                            } else {
                                selectedAreaId = "";
                                selectedAreaName = "";
                                FileLogger.logToFileOnly(TAG, "binding.areaspinnerauditmerchant on select m_EODAreaList is null or empty");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            selectedAreaId = "";
                            selectedAreaName = "";
                            FileLogger.logToFileOnly(TAG, "binding.areaspinnerauditmerchant on select Exception : " + e.toString());
                        } finally {
                            try
                            {
                                // The keyboard is hidden after every pick, including ones that
                                // threw.
                                imm.hideSoftInputFromWindow(binding.merchantSearch.getWindowToken(), 0);
                            }
                            catch(Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }

                    public void onNothingSelected(AdapterView<?> a_Partent) {
                    }
                });
            }

            binding.merchantListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> a_Partent, View a_View, int position, long id)
                {
                    try
                    {
                        // The tapped row's name text is copied into the search box. That fires the
                        // watcher and narrows the list to names containing it. Selection itself
                        // happens only on submit, by matching this text.
                        String selectedEntity = ((TextView) a_View.findViewById(R.id.reasontextv)).getText().toString();
                        binding.merchantSearch.setText(selectedEntity);

                        try
                        {
                            imm.hideSoftInputFromWindow(binding.merchantSearch.getWindowToken(), 0);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                        FileLogger.logToFileOnly(TAG, "m_MerchantSpinner on click mSelectedAreaId : " + selectedAreaId);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                        binding.merchantSearch.setText("");
                        FileLogger.logToFileOnly(TAG, "m_MerchantSpinner on click Exception : " + e.toString());
                    }
                }
            });

            textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count)
                {
                    try
                    {
                        // The query is trimmed and lowercased with the default locale, and filter
                        // lowercases again. Example: typing " Mart " keeps every merchant whose
                        // name contains "mart" in any letter case.
                        String text = binding.merchantSearch.getText().toString().trim().toLowerCase(Locale.getDefault());
                        if(merchantAdapter!=null)
                        {
                            merchantAdapter.filter(text);
                        }

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            binding.merchantSearch.addTextChangedListener(textWatcher);

            binding.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        // The selection comes from the search box text rather than from a tapped
                        // row, so typed text that exactly equals a merchant name also selects it.
                        String a_CurrentlySelectedMerchantName = binding.merchantSearch.getText().toString().trim();
                        if(a_CurrentlySelectedMerchantName!=null && !a_CurrentlySelectedMerchantName.isEmpty())
                        {
                            if(AppCommon.getInstance().faqItems2 != null && AppCommon.getInstance().faqItems2.size() > 0)
                            {
                                int index = -1;
                                // Both sides are trimmed and compared ignoring case, and the first
                                // match wins. Example: box text "abc store" matches a merchant
                                // named "ABC Store ". Just "abc" matches nothing and clears the
                                // selection.
                                for (int i = 0; i < AppCommon.getInstance().faqItems2.size(); i++)
                                {
                                    String a_MerchantName = AppCommon.getInstance().faqItems2.get(i).getName().toString().trim();
                                    if (a_CurrentlySelectedMerchantName.equalsIgnoreCase(a_MerchantName))
                                    {
                                        // logged before the match index is stored
                                        FileLogger.logToFileOnly(TAG, "Merchant selected index = " + index+" , "+ "a_SelectedMerchantName: " + a_CurrentlySelectedMerchantName + " , m_EODMerchantList name: " + a_MerchantName+" , length : "+a_CurrentlySelectedMerchantName.length()+" , "+a_MerchantName.length());
                                        index = i;
                                        break;
                                    }

                                }
                                FileLogger.logToFileOnly(TAG, "Merchant selected index = " + index);
                                if (index > -1)
                                {
                                    a_SelectedMerchantId = AppCommon.getInstance().faqItems2.get(index).getMerchantId();
                                    a_SelectedClientId = AppCommon.getInstance().faqItems2.get(index).getClientId();
                                    a_SelectedMerchantName = AppCommon.getInstance().faqItems2.get(index).getName();
                                    mSelectedMerchantCode = AppCommon.getInstance().faqItems2.get(index).getAuditCount();
                                    FileLogger.logToFileOnly(TAG, "Merchant selected index = " + a_SelectedMerchantId + " " + a_SelectedMerchantName);
                                }
                                else
                                {
                                    // No exact match clears the selection, so validateFields will
                                    // reject this submit with the "select a merchant" toast.
                                    a_SelectedMerchantId = "";
                                    a_SelectedClientId = "";
                                    a_SelectedMerchantName = "";
                                    mSelectedMerchantCode = "-";
                                    FileLogger.logToFileOnly(TAG, "m_RiderSpinner on select mSelectedMerchantId is empty");
                                }
                            }

                        }
                        else
                        {
                            // An empty box clears the selection the same way. A non-empty box with
                            // no loaded list leaves the ids as clearMerchantList set them.
                            a_SelectedMerchantId = "";
                            a_SelectedClientId = "";
                            a_SelectedMerchantName = "";
                        }
                        // validateFields shows its own toast, so a failed check simply returns
                        // here.
                        if(!validateFields())
                        {
                            return;
                        }

                        ViewUtils.hideKeyboard(v);

                        MerchantRadiusCheckServerCall(a_SelectedMerchantId , a_SelectedClientId , a_SelectedMerchantName);

                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the shared dialog on first use and shows or dismisses it on the UI thread. true
     * shows a non-cancellable dialog and false dismisses it. Without an activity, the
     * runOnUiThread call throws and is caught, so nothing happens.
     */
    public void showProgress(final boolean aShow , final int where) {
        DebugLog.log("showDialogue", "ExcecutiveDash Showing ..." + aShow+" where = "+where,2);
        try
        {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (pDialog == null)
                    {
                        pDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                        DebugLog.log(TAG, "pDialog null" ,2);
                    }

                    if (pDialog != null) {
                        if (aShow) {
                            pDialog.setCancelable(false);
                            pDialog.show();

                            DebugLog.log(TAG, "pDialog aShow true",2);

                        } else {
                            if (pDialog != null)
                            {
                                pDialog.dismiss();
                            }
                        }
                    }

                }
            });
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    /**
     * Posts the toast to the main looper, so callers on any thread can use it. The "" + msg
     * concatenation turns a null message into the text "null". Nothing is shown while the activity
     * is finishing.
     */
    public void showToast(String msg)
    {
        if(!getActivity().isFinishing()) {

            new Handler(getActivity().getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(getActivity(), "" + msg, Toast.LENGTH_LONG).show();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    public void setupViews()
    {

    }

    /**
     * Order matters here. binding must exist before setupListeners and applyFonts touch its views,
     * and the merchant layout is hidden afterwards so nothing is selectable until a list arrives.
     * The receiver is only created here, and onResume, which runs later, registers it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        binding = AuditMerchantBinding.inflate(inflater, container, false);
        View rootview = binding.getRoot();

        FileLogger.logToFileOnly("Audit","Audit Fragmet Merchant onCreateView called");
        try
        {
            imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            eventBus.register(this);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        setupListeners();

        applyFonts();

        setupViews();

        binding.merchantLayout.setVisibility(View.GONE);


        // Rebuilds the area spinner from deliveryList whenever the refresh broadcast arrives. Only
        // the adapter is replaced, so the spinner listener set in setupListeners stays attached.
        merchantReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    setAreaAdapter();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        return rootview;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The receiver is registered in onResume and released in onPause, and again here. EventBus is
     * registered in onCreateView and released here.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        try
        {
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(merchantReceiver);
            merchantReceiver = null;
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            eventBus.unregister(this);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        try
        {
            LocalBroadcastHelper.getInstance(getActivity()).unregisterReceiver(merchantReceiver);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * A broadcast sent while paused is not received, and nothing here reloads the areas. The
     * spinner keeps its rows until the next broadcast.
     */
    @Override
    public void onResume() {
        super.onResume();

        try
        {
            FileLogger.logToFileOnly("Audit","Audit Fragmet Merchant Onresume called");
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            LocalBroadcastHelper.getInstance(getActivity()).registerReceiver(merchantReceiver, new IntentFilter(refreshAreaAction));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Keeps two lists of the same MerchantInfo references. allMerchants is the fixed set passed
     * in, and filteredMerchants is the subset on screen. filter rebuilds the second from the
     * first, so the full set survives any search, and clearing faqItems2 later does not remove
     * these rows.
     */
    public class MerchantAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<MerchantInfo> filteredMerchants = new ArrayList<>();
        ArrayList<MerchantInfo> allMerchants = new ArrayList<>();

        /**
         * A null list makes addAll throw. The exception is caught, and the adapter stays empty or
         * partly filled.
         */
        public MerchantAdapter(Context context, ArrayList<MerchantInfo> listOfMerchants) {
            try {
                this.context = context;
                inflater = LayoutInflater.from(context);



                if (this.filteredMerchants != null)
                {
                    this.filteredMerchants.clear();
                }

                if (this.filteredMerchants == null)
                {
                    this.filteredMerchants = new ArrayList<MerchantInfo>();
                }


                this.filteredMerchants.addAll(listOfMerchants);


                if (this.allMerchants != null) {
                    this.allMerchants.clear();
                }

                if (this.allMerchants == null) {
                    this.allMerchants = new ArrayList<MerchantInfo>();
                }

                this.allMerchants.addAll(listOfMerchants);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getCount() {
            return filteredMerchants.size();
        }

        @Override
        public Object getItem(int i) {
            return filteredMerchants.get(i);
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * An empty query restores every merchant. Otherwise, the kept rows are those whose
         * lowercased name contains the query, in their original order. Example: names "Blue Mart"
         * and "Red Shop" with query "mart" leave only "Blue Mart". notifyDataSetChanged makes the
         * list redraw with the new count.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            filteredMerchants.clear();
            if (charText.length() == 0) {
                filteredMerchants.addAll(allMerchants);
            } else {
                for (MerchantInfo wp : allMerchants) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        filteredMerchants.add(wp);
                    }
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Reuses a row only when it carries a holder tag, and otherwise inflates a new one. An
         * empty audit count writes empty text, so a reused row does not keep the previous
         * merchant's count. If a lookup throws, the row is returned with whatever text it already
         * had.
         */
        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(final int position, View row, final ViewGroup parent) {

            MerchantAdapter.MerchantViewHolder holder = null;
            if (row == null || row.getTag() == null) {
                int resource = R.layout.list_values_string;

                row = inflater.inflate(resource, parent, false);
                holder = new MerchantAdapter.MerchantViewHolder(row);
                row.setTag(holder);
            } else {
                holder = (MerchantAdapter.MerchantViewHolder) row.getTag();
            }
            try {
                String m_MerchantName = filteredMerchants.get(position).getName();
                holder.nameText.setText(m_MerchantName);
                if(!filteredMerchants.get(position).getAuditCount().isEmpty())
                {
                    holder.countText.setText(filteredMerchants.get(position).getAuditCount());
                }
                else
                {
                    holder.countText.setText("");
                }


            } catch (Exception e) {
                e.printStackTrace();
            }

            return row;
        }


        /**
         * Looks up the name and count views once per inflated row and applies the regular font to
         * both, using the adapter's context.
         */
        private class MerchantViewHolder {
            TextView nameText , countText;
            public MerchantViewHolder(View row)
            {
                nameText = (TextView)row.findViewById(R.id.reasontextv);
                countText = (TextView)row.findViewById(R.id.counttextv);

                AppCommon.applyRegularFontToTextView(context,nameText);
                AppCommon.applyRegularFontToTextView(context,countText);

            }
        }



    }

    /**
     * Spinner adapter that reads names by position straight from the list it was given.
     * setAreaAdapter passes deliveryList, the same list the spinner listener reads, so positions
     * agree.
     */
    public class AreaAdapter extends BaseAdapter {

        private ArrayList<IdNameItem> areas;
        private LayoutInflater inflater = null;

        public AreaAdapter(ArrayList<IdNameItem> areas) {
            this.areas = areas;
            // The inflater is taken from the current activity, so construction needs the fragment
            // to be attached. Its callers run from onCreateView or from the receiver while
            // resumed.
            inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            // A null list counts as zero rows, so the spinner shows nothing instead of failing.
            if (areas != null)
            {
                return areas.size();
            }
            else
            {
                return 0;
            }
        }

        public Object getItem(int position)
        {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        @SuppressLint({"ViewHolder", "InflateParams"})
        public View getView(int position, View row, ViewGroup parent)
        {
            GalvaVanFragment.AreaAdapter.AreaViewHolder holder = null;
            // Reuses a row only when it already carries an AreaViewHolder tag. Otherwise it
            // inflates the area row layout and tags it.
            if (row == null || row.getTag() == null)
            {
                row = inflater.inflate(R.layout.audit_spinner_list_bg_area, parent, false);
                holder = new GalvaVanFragment.AreaAdapter.AreaViewHolder(row);
                row.setTag(holder);
            }
            else
            {
                holder = (GalvaVanFragment.AreaAdapter.AreaViewHolder) row.getTag();
            }
            try {
                holder.labelText.setText(areas.get(position).getName());

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return row;
        }

        private class AreaViewHolder
        {
            TextView labelText;
            public AreaViewHolder(View row)
            {
                labelText = (TextView) row.findViewById(R.id.reasontextv);
            }
        }

    }

    /**
     * Starts the phone verification screen and finishes the host activity, so going back does not
     * return to this screen. overridePendingTransition, called right after finish, applies the
     * push-up animation to this switch.
     */
    public void openVerifyMerchantPhone()
    {
        try
        {
            Intent intent = new Intent(getActivity(), VerifyMerchantPhoneActivity.class);
            startActivity(intent);
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * Writes the three values as string preferences under AuditMerchantId, AuditClientId and
     * AuditMerchantName, but only when the merchant id is non-empty. Client id and name are
     * written as given, even if empty. The radius-check success path calls it just before
     * openVerifyMerchantPhone.
     */
    public void saveSelectedMerchant(String aSelectedMerchantId , String aSelectedClientId , String mSelectedMerchantName )
    {
        try
        {
            if(aSelectedMerchantId!=null && !aSelectedMerchantId.isEmpty())
            {
                AppCommon.getInstance().writeStringPref(getActivity(), "AuditMerchantId", aSelectedMerchantId);
                AppCommon.getInstance().writeStringPref(getActivity(), "AuditClientId", aSelectedClientId);
                AppCommon.getInstance().writeStringPref(getActivity(), "AuditMerchantName", mSelectedMerchantName);

            }
            else
            {
                FileLogger.logToFileOnly(TAG,"ValidateIdAndSaveMerchant aSelectedMerchantId is empty");
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
