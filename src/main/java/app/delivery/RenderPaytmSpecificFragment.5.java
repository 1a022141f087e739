package app.delivery;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.PojoClasses.AlternateContactResponse;
import com.pridatro.drarotro.PojoClasses.ReceiverInfoResponse;
import com.pridatro.drarotro.PojoClasses.UploadResponse;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.ui.OrderProcessActivity;
import app.device.UserSession;
import errors.ViewUtils;
import order.Order;
import order.OrderManager;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RenderPaytmSpecificFragment extends Fragment {
    public static Bitmap signatureBitmap;
    OrderProcessActivity orderActivity;
    Order order;
    private boolean isBusy = false;
    private View rootView;

    private AlertDialog.Builder m_PopupDialogBuilder;
    public AlertDialog alertDialog;
    String othernote,lastDeliveryCode;
    public final int reasonTextId;
    public final int reasonIndex;
    public final String rejectLabel;
    public final String deliverLabel;
    public final String confirmLabel;
    public final String otpApiKey;
    public final String cancelLabel2;
    String customerName;

    String entityLabel;
    String defaultReasonId = "0";
    private String defaultReasonLabel = "Select reason";
    String homeLabel = "Home", secondaryLabel = "Secondary", pendingStatus;
    boolean hasChanges;
    String lastSelection;



    //For otpResend method

    private int currentOtpType;
    private final int otpTypeFive;
    private String errorMessage;



    private final AppCommon appConfig;
    String lastStatus;
    String idProofNumber,noneSelectedText;



    /**
     * Sends a resend-OTP request and returns a result code that is also stored in currentOtpType:
     * 6 on server success, 2 on a server-side error, 3 on unknown host or socket timeout, 5 on any
     * other call or parse failure, 1 when the request body could not be built, and 4 when building
     * the request itself throws. Every path also sets errorMessage and AppCommon's deliveryModel,
     * which is set to null on all paths except 6 and 2.
     */
    public int resendOtp(String awbNumber, int a_OTPType, final String alternateNo) {
        try {

            // Create request data for server call
            String a_SessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String a_Username = UserSession.getInstance().getUserName(getActivity());
            String a_IMEI = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String a_LastSyncTime = AppCommon.getInstance().getLastSyncTime() + "";
            String a_AppVersion = AppCommon.getInstance().getAppVersion(getActivity());
            String latitude = AppCommon.getInstance().getStatusCodeA();
            String longitude = AppCommon.getInstance().getStatusCodeB();

            // A null request body is treated as a build failure and returns code 1 without
            // contacting the server.
            String a_PickupRequestData = JsonRequestDataCreator.getInstance().buildResendOtpRequest(a_Username, a_LastSyncTime, a_AppVersion, a_IMEI, latitude, longitude, awbNumber, a_SessionId, a_OTPType + "", alternateNo);
            if (a_PickupRequestData == null) {
                currentOtpType = 1;
                errorMessage = "Please try again later.";
                AppCommon.getInstance().deliveryModel = null;
                return 1;
            }

            String a_ResendOtpUrl = getResources().getString(R.string.generic_road);
            String aPath = getResources().getString(R.string.specific_road);
            // The signature is an HMAC-SHA256 hex digest over the path resource and the exact
            // request string, so the body passed to resendOtp must be this same string, unchanged,
            // or the signature will not match it.
            String aSignature = HmacSigner.getInstance().hmacSha256Hex(aPath, a_PickupRequestData);
            String aContentType = AppCommon.getInstance().getContentType();
            String aAccept = AppCommon.getInstance().getAcceptHeader();
            String aUserAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            Call<String> responseCall = CertPinnedClient.getTimeoutInstance().getApi().resendOtp(a_ResendOtpUrl, aSignature, aContentType, aAccept, aUserAgent, a_PickupRequestData);
            try {
                // Runs the call synchronously, so this method blocks its thread until the server
                // answers or the timeout client gives up; calling it on the main thread would fail
                // or freeze the UI.
                Response<String> a_Response = responseCall.execute();
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ResendOtpServerCall RESPONSE DATA -> " + a_Response.body());
                Gson aGson = new Gson();
                Type type = new TypeToken<ReceiverInfoResponse>() {
                }.getType();
                ReceiverInfoResponse aDeliveryModel = null;
                // A null response body makes fromJson return null, so the next line throws and the
                // result falls through to code 5 instead of 2.
                aDeliveryModel = aGson.fromJson(a_Response.body(), type);
                // Return this model back
                if (aDeliveryModel.getResponse().equalsIgnoreCase("success")) {
                    errorMessage = "";
                    currentOtpType = 6;
                    AppCommon.getInstance().deliveryModel = aDeliveryModel;
                    return 6;
                } else {
                    errorMessage = aDeliveryModel.getErrorDesc();
                    // The failed model is still stored, so callers can read its error fields after
                    // a return of 2.
                    AppCommon.getInstance().deliveryModel = aDeliveryModel;
                    currentOtpType = 2;
                    // The server error code is kept in lastSelection only on this path; every
                    // other path leaves it unchanged.
                    lastSelection = aDeliveryModel.getError();
                    return 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ResendOtpServerCall RESPONSE FAILURE -> " + e.toString());
                // Unknown host and socket timeout both map to code 3, so callers cannot tell them
                // apart from the return value alone.
                if (e instanceof UnknownHostException) {
                    errorMessage = "Please check your internet connection and try again.";
                    currentOtpType = 3;
                    AppCommon.getInstance().deliveryModel = null;
                    return 3;
                }
                if (e instanceof SocketTimeoutException) {
                    errorMessage = "Please check your internet connection and try again.";
                    currentOtpType = 3;
                    AppCommon.getInstance().deliveryModel = null;
                    return 3;
                }
                errorMessage = "Please check your internet connection and try again.";
                currentOtpType = 5;
                AppCommon.getInstance().deliveryModel = null;
                return 5;
            }
        } catch (Exception e) {
            e.printStackTrace();
            errorMessage = "Please try again later.";
            currentOtpType = 4;
            AppCommon.getInstance().deliveryModel = null;
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "ResendOtpServerCall Main exception : " + e.toString());
            return 4;
        }
    }


    /**
     * Shows a dialog that asks for an alternate mobile number and a reason, then submits both
     * through updateAlternateContact. Only one instance is shown at a time: m_PopupDialogBuilder
     * acts as the "dialog open" marker and is reset to null on every close and error path.
     */
    public void showAlternateNoDialog(List<String> deliveryOtpAlternateNoStatus, List<String> deliveryOtpAlternateNo, String awb, final String alternateNoFlag) {

        try {
            // Returns early when a dialog from an earlier call is still on screen, so repeated
            // taps do not stack dialogs.
            if (ViewUtils.isDialogShowing(m_PopupDialogBuilder, alertDialog)) {
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "PullOrderActivity - GenericDialog for pull Order - m_PopupDialogBuilder is not null, hence return.");
                return;
            }

            m_PopupDialogBuilder = new AlertDialog.Builder(getActivity());
            LayoutInflater factory = this.getLayoutInflater();
            final View entryView = factory.inflate(R.layout.alternate_no_capture_layout, null);

            final EditText alternateNO = (EditText) entryView.findViewById(R.id.alternateMobileeditext);
            // Set Regular font for the EditText.
            AppCommon.applyRegularFontToEditText(getActivity(), alternateNO);

            // Set font for the positive button.
            final Button positiveButton = (Button) entryView.findViewById(R.id.yesclickdenied);
            AppCommon.applyBoldFontToButton(getActivity(), positiveButton);

            // Set font for the negative button.
            final Button negativeButton = (Button) entryView.findViewById(R.id.noclickdenied);
            AppCommon.applyBoldFontToButton(getActivity(), negativeButton);

            final Spinner spinnerReason = (Spinner) entryView.findViewById(R.id.spinnerretryotp_reason);
            final TextView mainHeaderTextView = (TextView) entryView.findViewById(R.id.headertext);

            // Set BOLD font on the header text view.
            AppCommon.applyBoldFontToTextView(this.getActivity(), mainHeaderTextView);
            mainHeaderTextView.setText("ALTERNATE MOBILE");
            mainHeaderTextView.setTextSize(20);


            m_PopupDialogBuilder.setView(entryView);

            // The dialog is closed only through its own buttons.
            m_PopupDialogBuilder.setCancelable(false);

            alertDialog = m_PopupDialogBuilder.create();
            positiveButton.setText("SUBMIT");
            negativeButton.setText("CLOSE");

            // The list size is read before the placeholder is inserted. With an empty list, no
            // adapter is set, the spinner stays empty, and SUBMIT will fail when it reads the
            // selected item.
            int listSize = deliveryOtpAlternateNoStatus.size();
            if (listSize > 0) {
                // Inserts the placeholder at index 0 of both lists so that they stay aligned by
                // index. This changes the caller's lists, so calling this method twice with the
                // same lists inserts the placeholder twice.
                deliveryOtpAlternateNoStatus.add(0, "0");
                deliveryOtpAlternateNo.add(0, defaultReasonLabel);
                ArrayAdapter<String> aReasonListAdapter = new ArrayAdapter<String>(getActivity(), R.layout.ecom_reason_item, deliveryOtpAlternateNo);
                aReasonListAdapter.setDropDownViewResource(R.layout.ecom_reason_listitem);
                spinnerReason.setAdapter(aReasonListAdapter);
                // Position 0 is the placeholder reason, whose id is "0".
                spinnerReason.setSelection(0, true);
            }

            spinnerReason.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View itemSelected, int selectedItemPosition, long selectedId) {
                    try {
                        spinnerReason.setSelection(selectedItemPosition);
                          // Reads the id at the same index as the label, which relies on both
                          // lists having the same length and order.
                          lastDeliveryCode = deliveryOtpAlternateNoStatus.get(selectedItemPosition);
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt","ShowCaptureAlternateNoDialogue selection: " + spinnerReason.getSelectedItem().toString() +" m_ReasonIdDeliveryOtpAlternateNo = " + lastDeliveryCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Exception = " + e.toString());
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });


            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        try {
                            String mobileNo = alternateNO.getText().toString().trim();
                            if (mobileNo == null || mobileNo.isEmpty()) {
                                orderActivity.showToast("Please Enter alternate mobile no ");
                                return;
                            }
                            // Only the length is checked here. Any input of 10 or more characters
                            // passes, and the characters are not checked to be digits.
                            if (mobileNo.length() < 10) {
                                orderActivity.showToast("Please enter valid mobile number");
                                return;
                            }

                            String selectedReason = spinnerReason.getSelectedItem().toString();
                            // Rejects the placeholder by comparing its label, so a real reason
                            // whose text matches defaultReasonLabel would also be rejected.
                            if(selectedReason == null || selectedReason.isEmpty() || selectedReason.equalsIgnoreCase(defaultReasonLabel)) {
                                orderActivity.showToast("Please Select Reason");
                                return;
                            }

                            // lastDeliveryCode is whatever the spinner listener last stored; if
                            // the listener never fired, it can still hold a value from an earlier
                            // dialog.
                            updateAlternateContact(awb, mobileNo, lastDeliveryCode, alternateNoFlag);
                            // The dialog closes as soon as the request is queued, before the
                            // server answers; the result is reported later through toasts from
                            // updateAlternateContact.
                            alertDialog.dismiss();
                            m_PopupDialogBuilder = null;

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        m_PopupDialogBuilder = null;
                    }
                }
            });

            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        alertDialog.dismiss();
                        m_PopupDialogBuilder = null;
                    } catch (Exception exception) {
                        exception.printStackTrace();
                        m_PopupDialogBuilder = null;
                    }
                }
            });


            alertDialog.show();
            // Note....This code remove the title divider for the Alert dialog.
            int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setVisibility(View.GONE);
            }

        } catch (Exception exception) {
                exception.printStackTrace();
                m_PopupDialogBuilder = null;
            }

    }
    /**
     * Uploads the signature image saved for this AWB as multipart data and deletes the local file
     * only after the server reports success. The progress bar is shown first and hidden on every
     * completion path of the call.
     */
    public void uploadSignature(String awbNumber, final String transactionType) {
        File aImageFileToDelete;
        try {


            orderActivity.showProgress(true, 15); // Show progress bar


            String currentFileName = awbNumber + "-signature.png";
            // The file name is fixed as "<awb>-signature.png", so the upload only finds files
            // saved with that exact name.
            File imageFile = new File(AppCommon.getExternalDataDir() + "/" + AppCommon.signatureDebugDir + "/" + currentFileName);
            // getName never returns null for a File built from a path, so this branch does not
            // run; if it did, it would return with the progress bar still showing.
            if (imageFile.getName() == null) {
                // imaFileName cannot be empty...So do nothing
                FileLogger.logToFileOnly("sign", "File name cannot be empty.");
                return;
            }

            try {
                if (imageFile.exists() == false) {
                    orderActivity.showProgress(false, 17); // hide progress bar

                    // File does not exists
                    FileLogger.logToFileOnly("sign", "File name doesnot exist.");
                    return;
                }
            } catch (Exception ef) {
                ef.printStackTrace();
                orderActivity.showProgress(false, 17); // hide progress bar
                return;
            }

            String a_Username = UserSession.getInstance().getUserName(getActivity());
            String a_SessionId = AppCommon.getInstance().loadSessionId(getActivity());


            // Kept in a separate variable so the callback below can delete the same file once the
            // upload succeeds.
            aImageFileToDelete = imageFile;
            DebugLog.log("RenderPaytmSpecificFgmt", "Signature - Path : " + imageFile.getAbsolutePath(), 2);

            RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), imageFile);
            Map<String, RequestBody> requestDataForUpload = new HashMap<>();
            String imaFileName = imageFile.getName();
            DebugLog.log("RenderPaytmSpecificFgmt", "Signature - aFileName = " + imaFileName, 2);

            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Signature - aFileName after .jpg check => " + imaFileName);
            requestDataForUpload.put("fileToUpload", requestFile);

            String imageMetaData1 = "fileToUpload\";  filename=\"" + a_SessionId + "|" + a_Username + "-11-" + imageFile.getName() + "\"";
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Signature - UPLOAD IMAGE FOR RESTAURANT ORDER REQUEST DATA -> " + requestDataForUpload);

            String a_ContentType = "text/plain";
            AppCommon.getInstance().getLastSyncTime();
            String a_Accept = AppCommon.getInstance().getAcceptHeader();
            String aUserAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

            Call<String> responseCall = SafeRetrofitClient.getInstance().getApi().uploadImage(requestDataForUpload,
                    a_ContentType, a_Accept,aUserAgent, a_SessionId, a_Username, AppCommon.stringElevenL, AppCommon.getInstance().getLastSyncTime() + imaFileName,
                    AppCommon.jpegExt, transactionType, imageMetaData1);
            responseCall.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Signature - UPLOAD IMAGE FOR RESTAURANT ORDER GOT RESPONSE -> " + response.body());
                        Gson gson = new Gson();
                        Type type = new TypeToken<UploadResponse>() {
                        }.getType();
                        UploadResponse model = null;
                        model = gson.fromJson(response.body(), type);
                        // When the body is null, model is null and this line throws, so the catch
                        // runs: the file is kept and the progress bar is still hidden by the
                        // finally block.
                        if (model.getStatus().equals("success")) {
                            boolean delete = aImageFileToDelete.delete(); // Delete only on server success
                            if (delete) {
                                DebugLog.log("RenderPaytmSpecificFgmt", "Signature - Image deleted : ", 2);
                            } else {
                                DebugLog.log("RenderPaytmSpecificFgmt", "Signature - Image Not deleted : ", 2);
                            }

                        } else if (model.getErrorCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                            AppCommon.getInstance().forceCheckoutProcessOrder(model.getErrorCode(), orderActivity.getApplicationContext(), model.getErrorMessage(), -1);
                        }
                    } catch (Exception el) {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Signature - Exception - Image Not deleted : ");
                        el.printStackTrace();
                    } finally {
                        orderActivity.showProgress(false, 17); // hide progress bar
                    }
                    DebugLog.log("RenderPaytmSpecificFgmt", "RiderNewOrder - Success hahahaha - > " + response.body(), 2);
                }  // end of onResponse

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Signature - UPLOAD IMAGE FOR RESTAURANT ORDER FAILURE -> " + t.toString());
                    // Network failure keeps the local file, so the signature is still there to
                    // upload again.
                    orderActivity.showProgress(false, 990);
                }
            });
        } catch (Exception exception) {
            // An exception before enqueue leaves the progress bar visible, because only the
            // callbacks hide it.
            exception.printStackTrace();
        }
    }



    /**
     * Clears the checked flag on every QC item, saves the item list back into the order as JSON,
     * updates the local database, refreshes the pending orders, and shows noneSelectedText in red.
     * Null QC lists or empty item details stop the method early.
     */
    public void uncheckAllOrderItems() {
        try {
            if (AppCommon.getInstance().orderDetailsQc == null) return;
            if (AppCommon.getInstance().qcItems == null) return;

            // Uncheck all the order details - Step 1.
            for (int a_Count = 0; a_Count < AppCommon.getInstance().orderDetailsQc.size(); a_Count++) {
                AppCommon.getInstance().qcItems.get(a_Count).setIsChecked("0");
            }

            String a_OrderItemDetailsString = order.getOrderItemDetails();

            if (a_OrderItemDetailsString == null || a_OrderItemDetailsString.isEmpty() == true) {
                // cannot update order... as a_OrderItemDetailsString is empty or null
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UnCheckAllOrderItems() - Cannot Update order as a_OrderItemDetailsString is empty or null " + a_OrderItemDetailsString);
                return;
            }

            JSONObject aOrderObject = null;
            JSONArray aOrderArray = new JSONArray();
            if (AppCommon.getInstance().qcItems == null) return;

            for (int a_Count = 0; a_Count < AppCommon.getInstance().qcItems.size(); a_Count++) {
                aOrderObject = new JSONObject();
                aOrderObject.put(AppCommon.categoryKey, AppCommon.getInstance().qcItems.get(a_Count).getCategory() + "");
                aOrderObject.put(AppCommon.itemIdKey, AppCommon.getInstance().qcItems.get(a_Count).getSkuId() + "");
                aOrderObject.put(AppCommon.isFoodKey, AppCommon.getInstance().qcItems.get(a_Count).getIsFood() + "");
                aOrderObject.put(AppCommon.itemNameKey, AppCommon.getInstance().qcItems.get(a_Count).getItemName() + "");
                aOrderObject.put(AppCommon.unitPriceKey, AppCommon.getInstance().qcItems.get(a_Count).getUnitPrice() + "");
                aOrderObject.put(AppCommon.quantityKey, AppCommon.getInstance().qcItems.get(a_Count).getQuantity() + "");
                // isChecked is written without string concatenation, so it stays the exact value
                // set above ("0").
                aOrderObject.put(AppCommon.isCheckedKey, AppCommon.getInstance().qcItems.get(a_Count).getIsChecked());

                // Reason, count and parent fields are each in their own try block, so a failure in
                // one field group still leaves the rest of the item in the array.
                try {
                    aOrderObject.put(AppCommon.reasonIdKey, AppCommon.getInstance().qcItems.get(a_Count).getReasonId());
                    aOrderObject.put(AppCommon.reasonDescKey, AppCommon.getInstance().qcItems.get(a_Count).getReasonDesc());
                } catch (Exception ee) {
                    ee.printStackTrace();
                }

                try {
                    aOrderObject.put(AppCommon.deliverCountKey, AppCommon.getInstance().qcItems.get(a_Count).getDeliverCount() + "");
                    aOrderObject.put(AppCommon.rejectCountKey, AppCommon.getInstance().qcItems.get(a_Count).getRejectCount() + "");
                } catch (Exception ed) {
                    ed.printStackTrace();
                }

                try {
                    aOrderObject.put(AppCommon.parentIdKey, AppCommon.getInstance().qcItems.get(a_Count).getParentId() + "");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                aOrderArray.put(aOrderObject);
            }

            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UnCheckAllOrderItems() - Final modified array order details - " + aOrderArray.toString());
            String a_ModifiedItemList = aOrderArray.toString(); // Create JSON structured data

            // JSONArray.toString never returns null or an empty string; even an empty list gives
            // "[]", which is still saved.
            if (a_ModifiedItemList == null || a_ModifiedItemList.isEmpty() == true) {
                // cannot update order... as a_ModifiedItemList is empty or null
                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UnCheckAllOrderItems() - Cannot Update order as modifiedItemList is empty or null " + a_ModifiedItemList);
                return;
            }

            try {
                // Set order item details in the order object
                order.setOrderItemDetails(a_ModifiedItemList);

                // Update type 2 is passed through to the database handler unchanged; the meaning
                // of that value is defined there.
                int a_TypeOfUpdate = 2;
                int a_UpdateCount = AppCommon.getInstance().getOrderDbHandler().updateOrder(order, a_TypeOfUpdate);

                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UnCheckAllOrderItems() - Modified orderItemDetails order updated record count -> " + a_UpdateCount);

                // Flags a refresh before requesting one, so the pending list is reloaded from the
                // updated record.
                OrderManager.getInstance().setRefreshNeeded(true);
                OrderManager.getInstance().refreshPendingOrders();

                try {

                            // This reads a static TextView from another fragment, which is null
                            // when that screen is not built, so it is checked before use.
                            if(RenderRelianceSpecificFragment.getStatusTextView() != null) {
                                RenderRelianceSpecificFragment.getStatusTextView().setText(noneSelectedText);
                                RenderRelianceSpecificFragment.getStatusTextView().setTextColor(getResources().getColor(R.color.red));
                            }else{
                                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UnCheckAllOrderItems() - m_ItemDetailsValueTextView is null");
                            }


                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UnCheckAllOrderItems() - Modified orderItemDetails order updated record count -> " + a_UpdateCount + "Pending order list refreshed.");

            } catch (Exception exe) {
                exe.printStackTrace();
            }

        } catch (Exception exx) {
            exx.printStackTrace();
            FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "Cannot Update order as a_OrderItemDetailsString exception " + exx.toString());
        }
    }


    /**
     * Sends the alternate number and reason for an AWB to the server, signed the same way as the
     * OTP resend. Success shows the server message, error 310 forces a checkout, and every path
     * hides the progress bar except an exception thrown before enqueue.
     */
    public void updateAlternateContact(final String awbNo, final String alternatenumber, final String reasonId, final String alternateNumberFlag) {
        try {
            orderActivity.showProgress(true, 101);

            String latitude = AppCommon.getInstance().getStatusCodeA();
            String longitude = AppCommon.getInstance().getStatusCodeB();
            String imei = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            String emailId = UserSession.getInstance().getUserName(getActivity());
            String appversion = AppCommon.getInstance().getAppVersion(getActivity());


            String alternateContactRequesData = JsonRequestDataCreator.getInstance().buildAlternateContactRequest(emailId, appversion, imei, latitude, longitude, awbNo, alternatenumber, reasonId, sessionId, alternateNumberFlag);
            if (alternateContactRequesData == null) {
                orderActivity.showProgress(false, 102); // Hide progress bar
                orderActivity.showToast("UpdateAlternateContactDetails request data is null.");
                return;
            }

            String aUrl = getResources().getString(R.string.generic_road);
            String aPath = getResources().getString(R.string.specific_road);
            // The signature covers the exact request string, which is why the same string is
            // passed as the body.
            String aSignature = HmacSigner.getInstance().hmacSha256Hex(aPath, alternateContactRequesData);
            String aContentType = AppCommon.getInstance().getContentType();
            String aAccept = AppCommon.getInstance().getAcceptHeader();
            String aUserAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());
            SafeRetrofitClient.getInstance().getApi().updateAlternateContactDetails(aUrl, aSignature, aContentType, aAccept, aUserAgent, alternateContactRequesData).enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {
                    try {
                        FileLogger.logToFileOnly("RenderPaytmSpecificFgmt", "UpdateAlternateNoResponse RESPONSE DATA-> " + response.body());
                        Gson gson = new Gson();
                        Type type = new TypeToken<AlternateContactResponse>() {
                        }.getType();
                        AlternateContactResponse alternateContactResponse = null;
                        // Parsing happens before the null check below; gson returns null for a
                        // null body, and the null branch then handles it without dereferencing the
                        // model.
                        alternateContactResponse = gson.fromJson(response.body(), type);
                        if (response.body() != null) {
                            if (alternateContactResponse.getStatus().equalsIgnoreCase("success")) {
                                orderActivity.showProgress(false, 1035);
                                orderActivity.showToast(alternateContactResponse.getMessage());
                            } else {
                                orderActivity.showToast(alternateContactResponse.getErrorMessage());
                                if (alternateContactResponse.getErrorCode().equalsIgnoreCase(AppCommon.statusCode310)) {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(alternateContactResponse.getErrorCode(), orderActivity.getApplicationContext(), alternateContactResponse.getErrorMessage(), -1);
                                }
                                orderActivity.showProgress(false, 1034);
                            }
                        } else {
                            orderActivity.showToast("Invalid response. Please try again later.");
                            orderActivity.showProgress(false, 1035);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        orderActivity.showToast("Please try again later.");
                        orderActivity.showProgress(false, 1036);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        orderActivity.showProgress(false, 104); // Hide progress bar.
                        if (t instanceof UnknownHostException) {
                            orderActivity.showToast("Please check your internet connection");
                        } else if (t instanceof SocketTimeoutException) {
                            orderActivity.showToast("Slow internet, please retry");
                        } else {
                            // Cancelled calls are only logged and show no toast, since the user
                            // did not hit a network error.
                            if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("UpdateAlternateContactDetails cancelled " + CertPinnedClient.useTimeout);
                            } else {
                                orderActivity.showToast("Error in getting order details : " + t.toString());
                            }
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    } finally {
                        // Hides the progress bar again here so it is hidden even if showing a
                        // toast threw an exception.
                        orderActivity.showProgress(false, 104);
                    }
                }

            });
        } catch (Exception e) {
            e.printStackTrace();

        }

    }
}
