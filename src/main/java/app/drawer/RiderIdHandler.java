/*
 * Fetches rider-id content from the server and shows the returned HTML in a full-screen WebView
 * dialog. fetchRiderId collects the session id, user name, stored device id, last sync time, app
 * version, location and a resolved phone number into a JSON body. It signs that body with
 * HmacSigner and the specific_road string, then enqueues a Retrofit call along with the
 * generic_road string. A shared progress dialog is shown before the call and dismissed in the
 * finally block of each callback. A "success" reply with non-empty data goes to showHtmlDialog, an
 * error code equal to AppCommon.statusCode310 goes to the ActionListener, and other errors become
 * toasts.
 */
package app.drawer;

import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.ChildViewHolder;
import com.pridatro.drarotro.R;

import address.AddressResolver;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RiderIdHandler {
    public Context context;
    /**
     * Replaced on each showHtmlDialog call, and read again by the error alert's Try Again button,
     * so it always points at the WebView of the most recently built dialog.
     */
    WebView webView;
    /**
     * Last page height in pixels reported through HeightBridge.resize; stays 0 until the page
     * script calls it.
     */
    float webViewHeight = 0;
    /**
     * progressDialog is created once on first use by showProgress and then reused; htmlDialog is
     * rebuilt on every showHtmlDialog call.
     */
    private Dialog progressDialog, htmlDialog;
    public static final String TAG = "a";

    /**
     * Reached only for the statusCode310 error path in fetchRiderId.
     */
    private RiderIdHandler.ActionListener listener;

    public RiderIdHandler(Context context, RiderIdHandler.ActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Posts to the main looper so network callbacks on any thread can show a toast; the "" prefix
     * turns a null message into the text "null" instead of throwing.
     */
    private void showToast(final String message) {
        new Handler(context.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Toast.makeText(context, "" + message, Toast.LENGTH_LONG).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Builds a new full-screen dialog each call, loads the given HTML string straight into its
     * WebView, and keeps a spinner visible until the page finishes loading.
     */
    public void showHtmlDialog(final String html) {
        try {
            htmlDialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final View dialogLayout = inflater.inflate(R.layout.riderid_dialog_layout, null);
            final ProgressBar progressBar = dialogLayout.findViewById(R.id.progress);
            progressBar.setVisibility(View.VISIBLE);
            final TextView tvTitle = dialogLayout.findViewById(R.id.content_title);
            AppCommon.applyBoldFontToTextView(context, tvTitle);
            if (Build.VERSION.SDK_INT >= 23) {
                webView = (WebView) dialogLayout.findViewById(R.id.webview);
                webView.setVisibility(View.VISIBLE);
            } else {
                webView = (WebView) dialogLayout.findViewById(R.id.webview);
                webView.setVisibility(View.VISIBLE);
            }
            final ImageView ivClose = dialogLayout.findViewById(R.id.crossimage);
            // Script is enabled before the HTML is loaded so the page's own script can run on
            // first load.
            webView.getSettings().setJavaScriptEnabled(true);
            try {
                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly(TAG, " exception html string - " + e.toString());
                // Fallback used only if loadDataWithBaseURL throws; it passes no encoding.
                webView.loadData(html, "text/html", null);
            }
            webView.setVisibility(View.GONE);
            webView.setVisibility(View.VISIBLE);
            webView.getSettings().setJavaScriptEnabled(true);
            // Exposes HeightBridge to page script under the name AndroidFunction, so the page can
            // call AndroidFunction.resize(height).
            webView.addJavascriptInterface(new HeightBridge(), "AndroidFunction");
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.setVerticalScrollBarEnabled(true);
            webView.setHorizontalScrollBarEnabled(true);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    return false;
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    FileLogger.logToFileOnly(TAG, " onPageFinished called");
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    try {
                        view.stopLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                        alertDialog.setTitle("Error");
                        alertDialog.setCancelable(false);
                        alertDialog.setMessage("Check your internet connection and try again.");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Try Again", (dialog, which) -> {
                            try {
                                webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                                alertDialog.dismiss();
                                FileLogger.logToFileOnly(RiderIdHandler.TAG, "FssaiRideridData not loaded - tried again - no internet.");
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(RiderIdHandler.TAG, "Exception FssaiRideridData not loaded - tried again -" + e.toString());
                            }
                        });

                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", (dialog, which) -> {
                            try {
                                alertDialog.dismiss();
                                FileLogger.logToFileOnly(RiderIdHandler.TAG, "FssaiRideridData declied by rider with no internet.");
                            } catch (Exception e) {
                                e.printStackTrace();
                                FileLogger.logToFileOnly(RiderIdHandler.TAG, "Exception FssaiRideridData declied by rider with no internet. - " + e.toString());
                            }
                        });
                        alertDialog.show();

                        super.onReceivedError(view, errorCode, description, failingUrl);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Both the back button and the close image dismiss the dialog.
            htmlDialog.setCancelable(true);
            htmlDialog.setContentView(dialogLayout);
            htmlDialog.show();
            ivClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        htmlDialog.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Looks up the platform view named titleDivider; when the theme has none, divider is
            // null and nothing changes.
            int dividerId = htmlDialog.getContext().getResources().getIdentifier("titleDivider", "id", "android");
            View divider = htmlDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives calls from page script, so resize runs on a WebView thread rather than the UI
     * thread and only stores a number.
     */
    public class HeightBridge {
        @JavascriptInterface
        public void resize(final float height) {
            try {
                // converts the height reported by the page into pixels
                float screenDensity = context.getResources().getDisplayMetrics().density;
                // Scales by display density; for example, a reported 500 at density 2.0 stores
                // 1000.0.
                float heightPx = height * screenDensity;
                FileLogger.logToFileOnly(TAG, "Web view height - " + heightPx);
                webViewHeight = heightPx;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Builds the signed request and handles the asynchronous reply; results surface only through
     * the HTML dialog, the listener or a toast.
     */
    public void fetchRiderId() {
        try {
            String sSessionId = AppCommon.getInstance().loadSessionId(context);
            String sUserName = UserSession.getInstance().getUserName(context);
            // Falls back to "NONE" when no device id is stored under DeviceIMEI.
            String sDeviceIMEI = AppCommon.getInstance().readStringOrImei(context, "DeviceIMEI", "NONE");
            String sLastPlaySyncTime = "" + AppCommon.getInstance().getLastSyncTime();
            String sPHoneNumber = AppCommon.getInstance().readPrefString(context, "KeyPhoneNumber");
            try {
                // Resolution runs only for a non-empty stored number; if it throws, the raw stored
                // value is sent unchanged.
                if (sPHoneNumber != null && !sPHoneNumber.isEmpty()) {
                    sPHoneNumber = AddressResolver.resolve(context, sPHoneNumber);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String requestData = JsonRequestDataCreator.getInstance().buildFssaiRiderIdRequest(sUserName, sLastPlaySyncTime, AppCommon.getInstance().getAppVersion(context), sDeviceIMEI,
                    AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), "1", sPHoneNumber, sSessionId);
            // Shown before the call; the second argument only tags the debug log.
            showProgress(true, 5);
            String genericRoad = context.getResources().getString(R.string.generic_road);
            String specificRoad = context.getResources().getString(R.string.specific_road);
            // The hash covers the exact requestData string sent, so the body must not change after
            // this line.
            String hash = HmacSigner.getInstance().hmacSha256Hex(specificRoad, requestData);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String agent = AppCommon.getInstance().getWebviewUserAgent(context);

            SafeRetrofitClient.getInstance().getApi().getFssaiRiderIdData(genericRoad, hash, contentType, accept, agent, requestData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        // Gson returns null for a null body, which leads to the "Response is null"
                        // toast below.
                        FileLogger.logToFileOnly(TAG, "FssaiRiderid RESPONSE DATA -> " + response.body());
                        Gson gson = new Gson();
                        ChildViewHolder fssaiData = gson.fromJson(response.body(), new TypeToken<ChildViewHolder>() {
                        }.getType());
                        if (fssaiData != null) {
                            // A reply without a response field throws here; the catch swallows it
                            // with no toast, and finally still hides the progress dialog.
                            if (fssaiData.getResponse().equals("success")) {
                                try {
                                    // A success reply with null or empty data shows nothing.
                                    if (fssaiData.getData() != null && !fssaiData.getData().isEmpty()) {
                                        showHtmlDialog(fssaiData.getData());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // The error code is compared case-insensitively with
                                // AppCommon.statusCode310.
                                if (fssaiData.getErrorCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                                    listener.onErrorCode(fssaiData.getErrorMessage(), fssaiData.getErrorCode());
                                } else {
                                    showToast(fssaiData.getErrorMessage());
                                }
                            }
                        } else {
                            showToast("Response is null, please retry !!");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on every path through onResponse, including a parse exception.
                        showProgress(false, 8);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(TAG, "getFSSAIRiderIdData exception -" + t.toString());
                        // Timeouts and unknown hosts get the connectivity toast, cancelled calls
                        // are only logged together with CertPinnedClient.useTimeout, and anything
                        // else gets a generic toast.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {
                            showToast("Please check you internet connection.");
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("getFSSAIRiderIdData cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Something went wrong.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgress(false, 8);
                    }
                }
            });
        } catch (Exception e) {
            // Covers failures while building or enqueuing the request; these are logged only.
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "getFSSAIRiderIdData Exception call  : " + e.toString());
        }
    }


    /**
     * Implemented by the caller to react to the statusCode310 error, receiving the server's
     * message and code.
     */
    public interface ActionListener {
        void onErrorCode(String message, String errorCode);
    }


    /**
     * Non-cancelable so the user cannot dismiss it while a request runs; true shows it, false
     * dismisses it, and from is used only in the debug log.
     */
    public void showProgress(boolean flag, int from) {
        DebugLog.log("showDialogue new HRM doc", flag + " where = " + from, 2);
        try {
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(context);
                progressDialog.setCancelable(false);
            }
            if (progressDialog != null) {
                if (flag)
                    progressDialog.show();
                else
                    progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
