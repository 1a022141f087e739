/*
 * Drives a payment setup flow through one shared instance. fetchEzetapConfig stores the context
 * and activity, signs and posts a config request, and on success passes the returned payment
 * config string to initialise. initialise parses that string into the key, store and mode fields,
 * validates them with the user name, and hands a JSON body to a_2.f with request code 10001.
 * handleResponse receives activity results: success on 10001 calls getLoginResponse2, which uses
 * request code 10011, and success on 10011 shows a completion dialog. fetchEzetapConfig must run
 * first, because the dialogs need the stored activity and the other steps read the stored context.
 */
package app.payment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.ConfigResponse;
import com.pridatro.drarotro.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import org.json.JSONObject;

import errors.AnnouncementHelper;
import errors.ViewUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.announce.CheckOutSingleton;
import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import address.AddressResolver;
import preference.PreferenceHelper;

public class EzetapMenu {

    /**
     * Prefix for every log line written by this class.
     */
    private String logTag = EzetapMenu.class.getSimpleName();
    /**
     * Created eagerly, so all callers share the same fields, dialogs and context.
     */
    private static final EzetapMenu ourInstance = new EzetapMenu();
    /**
     * Defaults apply until parsePaymentConfig overwrites them. A failed parse leaves appKey,
     * storeId and appMode empty.
     */
    private String menuType = "1";
    private String appMode = "";
    private String storeId = "";
    private String appKey = "";
    /**
     * Hold the generic dialog currently built; both are set to null when its button is clicked, so
     * the next showGenericDialog starts from null.
     */
    private AlertDialog alertDialog = null;
    AlertDialog.Builder dialogBuilder = null;
    /**
     * Loaded lazily in initialise from the stored context and then reused.
     */
    SharedPreferences preferences;
    /**
     * Created on the first showProgressDialog call and reused afterwards, bound to whatever
     * context was stored at that moment.
     */
    Dialog progDailog;
    /**
     * Both are set by fetchEzetapConfig; handleResponse fills context only when it is still null,
     * and showGenericDialog needs activity, otherwise its exception is caught and no dialog
     * appears.
     */
    Context context;
    Activity activity;
    private EzetapMenu() {
    }

    public static EzetapMenu getInstance() {
        return ourInstance;
    }

    /**
     * Expects four fields joined by "<=>" in the order menuType, appKey, storeId, appMode, for
     * example "1<=>k<=>s<=>m". appKey, storeId and appMode are cleared first, so input with fewer
     * than four fields returns false and leaves them empty. A null input lands in the catch.
     */
    private boolean parsePaymentConfig(String strPaymentConfig) {
        try {
            FileLogger.logToFileOnly(logTag , "EzyTapMenu PaymentConfig received");
            // menuType<=>appKey<=>storeId<=>appMode
            String[] separated = strPaymentConfig.split("<=>");
            appKey = "";
            storeId = "";
            appMode = "";
            // Fields beyond the fourth are ignored, and menuType keeps its earlier value when
            // fewer than four arrive; trimming turns " k " into "k", and a field of spaces becomes
            // empty, which initialise then reports as invalid.
            if (separated.length > 3) {
                menuType = separated[0].toString().trim();
                appKey = separated[1].toString().trim();
                storeId = separated[2].toString().trim();
                appMode = separated[3].toString().trim();
                return true;
            }
        }
        catch (Exception excp){
            excp.printStackTrace();
            FileLogger.logToFileOnly(logTag, "EzyTapMenu parsePaymentConfigField excp : " + excp.toString());
        }

        return false;
    }

    /**
     * Request codes 10001 and 10011 are the ones passed in initialise and getLoginResponse2;
     * context1 is used only as a fallback when no context is stored yet.
     */
    public void handleResponse(Context context1 , int requestCode, int resultCode, Intent intent) {

        try {

            if(context == null) {
                FileLogger.logToFileOnly(logTag, "HandleResponseForMenu - context is null, resetting it");
                context = context1;
            }
            FileLogger.logToFileOnly(logTag, "HandleResponseForMenu - requestCode = " + requestCode + "resultCode = " + resultCode + ", intent : " + intent);
            // The response is logged here in encrypted form for every request code, before the
            // switch handles it.
            if (intent != null && intent.hasExtra("response")) {

                try {

                    // A failed encryption only skips this log line; the switch below still handles
                    // the raw response.
                    String finalResponse = AddressResolver.encrypt(context, intent.getStringExtra("response"));
                    FileLogger.logToFileOnly(logTag, "HandleResponseForMenu - Response from ezetap after encryption is  - " + finalResponse);
                }catch (Exception e){

                    e.printStackTrace();
                }

                FileLogger.logToFileOnly(logTag, "HandleResponseForMenu - response received");
            }


            switch (requestCode) {

                case 10001:
                        // Any result code other than RESULT_OK shows the failure dialog.
                        if (resultCode == Activity.RESULT_OK) {
                            // RESULT_OK without a response extra shows the cancelled dialog, while
                            // a status other than success shows nothing; a missing status key
                            // makes getString throw, and the outer catch only logs it.
                            if (intent != null  && intent.hasExtra("response")) {
                            JSONObject jsonResponse = new JSONObject(intent.getStringExtra("response"));
                            String status = jsonResponse.getString("status");
                            if (status != null && !status.isEmpty() && status.equalsIgnoreCase("success")) {

                                // Chains into the second request, whose result returns here as
                                // request code 10011.
                                getLoginResponse2();
                            }

                        }  else{
                            showGenericDialog("Payment Setup", "Request cancelled. Please try again later.", "Ok");
                            }
                        }else {
                            showGenericDialog("Payment Setup", "Request failed. Please try again later!!", "Ok");
                        }
                        break;

                case 10011:
                    try {
                        if (resultCode == Activity.RESULT_OK) {
                             // With a null intent or no response extra, getStringExtra gives null,
                             // the StringBuilder constructor throws, and the catch below logs it
                             // without any dialog.
                             StringBuilder responseStringBuilder = new StringBuilder(intent.getStringExtra("response"));
                             String response = responseStringBuilder.toString();
                             DebugLog.log(logTag, "HandleResponseForMenu - responseStringBuilder : " + response, 2);
                             JSONObject jsonResponse = new JSONObject(response);
                             String status = jsonResponse.getString("status");
                            // The comparison ignores case, so "SUCCESS" also counts; any other
                            // status shows nothing.
                            if (status != null && !status.isEmpty() && status.equalsIgnoreCase("success")) {
                                showGenericDialog("Payment Setup", "Payment setup already completed.", "Ok");
                            }
                        } else {

                            showGenericDialog("Payment Setup" , "Request failed. Please try again later.", "Ok");
                                }
                    } catch (Exception e) {
                        FileLogger.logToFileOnly(logTag, "HandleResponseForMenu - excep 1 : " + e.toString());
                        e.printStackTrace();
                    }
                    break;
                // Other request codes are only logged, never shown to the user.
                default:
                    try {
                        if (intent != null  && intent.hasExtra("response")) {
                            FileLogger.logToFileOnly(logTag, "HandleResponseForMenu - default case : response received");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }

        } catch (Exception excp) {
            try {
                FileLogger.logToFileOnly(logTag, "HandleResponseForMenu Exception in parsing ezetap response1- " + excp.toString());
                excp.printStackTrace();
            }catch(Exception excp2){
                FileLogger.logToFileOnly(logTag, "EzytapMenu Exception in parsing ezetap response2- " + excp2.toString());
                excp2.printStackTrace();
            }
        }
    }


    /**
     * Builds a one-button dialog from custom layouts on the stored activity; earlier builder and
     * dialog references are dropped before the new ones are made.
     */
    public void showGenericDialog(String heading, String Message, String ok) {

        try {

            if (dialogBuilder != null) {
                FileLogger.logToFileOnly(logTag, "ShowGenericDialogueWithOkOnly dialogProcessAllTote not null, recreating..");
                dialogBuilder = null;
                alertDialog = null;
            } else {
                DebugLog.logMessage(logTag, "ShowGenericDialogueWithOkOnly dialogProcessAllTote is null, recreating..");
            }

            // A null activity throws here, and the outer catch prints the trace without showing
            // anything.
            dialogBuilder = new AlertDialog.Builder(activity);
            View dialogLayout = activity.getLayoutInflater().inflate(R.layout.payamountdialog, null);
            TextView txt = (TextView) dialogLayout.findViewById(R.id.titletextview);
            AppCommon.applyRegularFontToTextView(activity, txt);
            Button noBtn = (Button) dialogLayout.findViewById(R.id.noclick);
            Button yesBtn = (Button) dialogLayout.findViewById(R.id.yesclick);
            yesBtn.setText(ViewUtils.formatText(ok));

            View titleView = activity.getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView title = (TextView) titleView.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(activity, title);
            title.setText(heading);
            title.setTextSize(20f);

            txt.setText(Message);
            dialogBuilder.setCustomTitle(titleView);
            dialogBuilder.setView(dialogLayout);
            // Not cancelable on either object, so only the button closes it.
            dialogBuilder.setCancelable(false);
            alertDialog = dialogBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();

            // The second button is hidden after show, leaving only the ok button, and the no
            // listener below only runs if that visibility changes.
            noBtn.setVisibility(View.GONE);
            yesBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Clearing both references lets the next call take the null branch at the
                        // top.
                        alertDialog.dismiss();
                        dialogBuilder = null;
                        alertDialog = null;
                        ViewUtils.handleClick(v);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        alertDialog.dismiss();
                        dialogBuilder = null;
                        alertDialog = null;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Looks up the platform title divider by name and recolours it; the null check skips
            // this where no such view is found.
            int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if(divider!=null)
                divider.setBackgroundColor(activity.getResources().getColor(R.color.white));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * show true displays the shared dialog and false dismisses it; if createProgressDialog returns
     * null, both calls do nothing.
     */
    public void showProgressDialog(boolean show) {
        try {
            DebugLog.log(logTag, "ShowProgressDialogue " + show, 2);
            if (progDailog == null) {
                progDailog = AppCommon.getInstance().createProgressDialog(context);
                DebugLog.log(logTag, "pDialog null", 2);
            }
            if (progDailog != null) {
                if (show) {
                    progDailog.setCancelable(false);
                    progDailog.show();
                    DebugLog.log(logTag, "pDialog aShow true", 2);

                } else {
                    if(progDailog != null)
                        progDailog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


        /**
         * Posting to the context's main looper lets network callbacks call this from any thread;
         * "" + msg prints a null message as "null", and a null context throws here and is logged.
         */
        public void showToast(final String msg) {
        try {
            Handler mainHandle = new Handler(context.getMainLooper());
            mainHandle.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
                FileLogger.logToFileOnly(logTag, "EzytapMenu - ShowToast exception : " + e.toString());
            e.printStackTrace();
        }
    }


    /**
     * appType is saved to preferences before any validation, so it stays stored even when the
     * credentials are rejected.
     */
    public void initialise(String appType, String configJson) {
        FileLogger.logToFileOnly(logTag, "doInitializeEzyTapMenu()  - " + context);
        JSONObject m_initializeBody = new JSONObject();
        try {
            if(preferences == null)
                preferences = PreferenceHelper.getPreferences(context);

            try{
                preferences.edit().putString("initialise_for_upi" , appType).apply();
                preferences.edit().commit();
            }catch(Exception excp){
                excp.printStackTrace();
            }

            String errorMsg = "", userName = null;
            // The return value is ignored. A failed parse leaves the fields empty, and the checks
            // below report it.
            parsePaymentConfig(configJson);

            try {

                // Each failing check overwrites errorMsg, so only the last one shows: a config
                // "1<=>k" leaves all three empty and, with a valid user, reports "Invalid App mode
                // ". A null config throws in the parse before the fields are cleared, so values
                // from an earlier call remain here.
                if(appKey == null || appKey.isEmpty()){
                    FileLogger.logToFileOnly(logTag, "EzyTapMenu m_AppKey is null/empty : " + appKey);
                    errorMsg = "Invalid AppKey " + appKey;
                }

                if(storeId == null || storeId.isEmpty()){
                    FileLogger.logToFileOnly(logTag, "EzyTapMenu m_StoreId is null/empty : " + storeId);
                    errorMsg = "Invalid Store Id " + storeId;
                }

                if(appMode == null || appMode.isEmpty()){
                    FileLogger.logToFileOnly(logTag, "EzyTapMenu m_AppMode is null/empty : " + appMode);
                    errorMsg = "Invalid App mode " + appMode;
                }

                // If this throws, errorMsg becomes "Some error occurred", but userName stays null
                // and the check after the catch replaces that with "Invalid User Name null".
                userName = UserSession.getInstance().getUserName(context);
                FileLogger.logToFileOnly(logTag, "EzyTapMenu userName = " + userName);

            }catch(Exception exp){

                errorMsg = "Some error occurred " + exp.getMessage();
                FileLogger.logToFileOnly(logTag, "EzyTapMenu Exception doInitializeEzeTap = " + exp.toString());
                exp.printStackTrace();
            }

            // A user name of "None", in any case, counts as missing.
            if(userName == null || userName.isEmpty() || userName.equalsIgnoreCase("None")) {
                errorMsg = "Invalid User Name " + userName;
            }

            if(!errorMsg.isEmpty()){
                showGenericDialog("Invalid Ezetap Credentials", errorMsg, "Ok");
                return;
            }

            // The store id joins the user name here, and an empty or null result stops the flow
            // with its own dialog.
            String uniqueUserName = AppCommon.getInstance().buildUniqueUserName(userName, storeId);

            if(uniqueUserName == null || uniqueUserName.isEmpty()) {

                errorMsg = "Invalid Unique User Name " + uniqueUserName;
                showGenericDialog("Invalid Ezetap Credentials", errorMsg, "Ok");
                return;
            }

            // The same appKey goes under both key fields, and the two flags are sent as the
            // strings "false", not booleans.
            m_initializeBody.put("appMode", this.appMode);
            m_initializeBody.put("demoAppKey", this.appKey);
            m_initializeBody.put("prodAppKey", this.appKey);
            m_initializeBody.put("merchantName", this.storeId);
            m_initializeBody.put("userName",uniqueUserName);
            m_initializeBody.put("currencyCode", "INR");
            m_initializeBody.put("captureSignature", "false");
            m_initializeBody.put("prepareDevice", "false");

            FileLogger.logToFileOnly(logTag, "EzyTapMenu Initialise string prepared, appMode =" + this.appMode);
            // Request code 10001 is the value the first case of handleResponse matches.
            com.eze.api.a_2.f(context, 10001, m_initializeBody);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "EzyTapMenu Initialise excep : " + e.toString());
        }
    }


    /**
     * Stores context and activity for every later step; checkoutSource appears only in a log line.
     */
    public void fetchEzetapConfig(Context context1 , Activity activity1, int checkoutSource) {

        try {
            context= context1;
            activity = activity1;
            String userName = UserSession.getInstance().getUserName(context1);
            String sessionId = AppCommon.getInstance().loadSessionId(context1);

            // "NONE" is the default passed when no stored value is found.
            String deviceImei = AppCommon.getInstance().readStringOrImei(context1, "DeviceIMEI", "NONE");
            String requestData;
            String signature = "";

                requestData = JsonRequestDataCreator.getInstance().buildEzetapConfigForMenuRequest(
                        userName,
                        "" + AppCommon.getInstance().getLastSyncTime(),
                        AppCommon.getInstance().getAppVersion(context1),
                        deviceImei,
                        AppCommon.getInstance().getLatitude(),
                        AppCommon.getInstance().getLongitude(), sessionId, "" ,"" ,"");

            // A null request shows a toast and returns before the progress dialog is shown.
            if (requestData == null) {
                showToast("Cannot getEzetapConfigForMenuServerCall as requestData is null");
                return;
            }else {
                showProgressDialog(true);
            }

            // genericRoad is the first argument of the API call, while specificRoad is used only
            // as the signing key.
            String genericRoad = context1.getResources().getString(R.string.generic_road);
            String specificRoad = context1.getResources().getString(R.string.specific_road);

            // The signature is computed over the signing key and the exact request body that is sent.
            // Changing either after this line would invalidate it.
            signature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(context1);

            // The call is asynchronous, so the progress dialog stays up until onFailure or
            // onResponse dismisses it.
            CertPinnedClient.getTimeoutInstance().getApi().getEzetapConfigForMenu(
                    genericRoad,
                    signature,
                    contentType,
                    acceptHeader,
                    userAgent, sessionId, requestData).enqueue(new Callback<String>() {
                @Override
                public void onFailure(Call<String> call, Throwable t) {

                    // Unknown host and socket timeout get fixed messages; any other failure shows
                    // its own message.
                    FileLogger.logToFileOnly(logTag, "onFailure getEzetapConfigForMenuServerCall : " + t.toString());
                    showProgressDialog(false);
                    try {
                        if (t instanceof UnknownHostException) {
                            showToast("Please check your internet connection");
                        } else if (t instanceof SocketTimeoutException) {
                            showToast("Slow internet, please retry");
                        } else {
                            showToast("Unknown Exception : " + t.getMessage());
                        }
                    } catch (Exception ex) { ex.printStackTrace(); }
                }


                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        FileLogger.logToFileOnly(logTag, "getEzetapConfigForMenuServerCall response received, code -> " + response.code());
                        Gson gson = new Gson();
                        // The body is parsed before the null check; Gson returns null for a null
                        // string, which leads to the "Response is null" toast.
                        ConfigResponse configResponse = gson.fromJson(response.body(), new TypeToken<ConfigResponse>() {
                        }.getType());

                        if (response.body() != null && configResponse != null) {
                            // The result must equal "success" exactly, case included;
                            // AppCommon.statusCode4 below becomes the appType saved in
                            // preferences.
                            if (configResponse.getResult().equals("success")) {
                                try {
                                   initialise(AppCommon.statusCode4, configResponse.getPaymentConfig());
                                } catch (Exception excp) {
                                    excp.printStackTrace();
                                }
                            } else {
                                // The error message is shown once here for every status.
                                showToast(configResponse.getErrorMessage());

                                try {
                                    // Only statusCode310 starts the checkout flow; the check on
                                    // CheckOutSingleton.isRunning skips a second start while one
                                    // is running.
                                    if (configResponse.getStatusCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                                        try {
                                            AppCommon.getInstance().setCheckoutSource(context1, AppCommon.stringElevenI);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        if (!CheckOutSingleton.isRunning) {
                                            FileLogger.logToFileOnly(logTag, "Ezetap menu - Starting CheckOutIntentService -" + checkoutSource);
                                            AnnouncementHelper announcementHelper = new AnnouncementHelper();
                                            AppCommon.getInstance().checkOutSingleton(context1, null, announcementHelper);
                                        }

                                    } else {
                                        FileLogger.logToFileOnly(logTag, "getEzetapConfigForMenuServerCall error : " + configResponse.getErrorMessage());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            showToast("Response is null, please retry !!");
                        }
                    } catch (Exception ex) {

                        FileLogger.logToFileOnly(logTag, "Exception in getEzetapConfigForMenuServerCall : " + ex.toString());
                        showToast("" + ex.getMessage());
                        ex.printStackTrace();
                    }
                    finally {
                        // Runs on every onResponse path, including caught exceptions, so the
                        // progress dialog is always dismissed.
                        showProgressDialog(false);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "Exception main getEzetapConfigForMenuServerCall - " + e.toString());
            // Dismisses the progress dialog if setup threw after showing it.
            showProgressDialog(false);
        }
    }



    /**
     * Uses the stored context; request code 10011 is matched by the second case of handleResponse.
     */
    public void getLoginResponse2() {
        FileLogger.logToFileOnly(logTag, "EzyTapMenu getLoginResponse() called 10011");
        try {
            com.eze.api.a_2.d(context , 10011);
        }
        catch (Exception excp){
            FileLogger.logToFileOnly(logTag, "EzyTapMenu getLoginResponse() excep :  " + excp.toString());
            excp.printStackTrace();
        }
    }

}
