/*
 * Lets a user record feedback about the merchant whose name and id are read from shared
 * preferences. It loads feedback types and categories from the server into two spinners, tracks
 * the chosen ids, validates the form and posts the feedback. onCreate hides the action row and
 * calls fetchFeedbackTypes; a success reply fills feedbackTypes and feedbackCategories, each led
 * by a hint entry with an empty id, and shows the row. The spinner listeners copy the chosen ids
 * into selectedTypeId and selectedCategoryId, which validateInput and submitFeedback read. Both
 * requests share one progress dialog, shown before enqueueing and dismissed in each callback's
 * finally block.
 */
package com.pridatro.drarotro.AuditModule.Actvities;

import app.common.AppCommon;
import app.common.DebugLog;
import app.common.HmacSigner;
import app.databinding.ProfileFormBinding;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.network.SafeRetrofitClient;
import app.request.JsonRequestDataCreator;
import errors.ViewUtils;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.lang.reflect.Type;
import java.util.ArrayList;

import oc.CategoriesResponse;
import oc.CategoryItem;
import oc.SimpleResponse;
import oc.TypeItem;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This activity will provide screen to record the merchant feed.
 */
public class RecordMerchantFeedActivity extends BaseActivity {

    /**
     * Created lazily by showTransactionProgressDialog and shared by both requests; onPause drops
     * the reference only while the dialog is hidden.
     */
    Dialog progressDialog;
    /**
     * Assigned first thing in onCreate; the activity's view lookups all go through it, so nothing
     * that touches views may run before that assignment.
     */
    ProfileFormBinding binding;
    String logTag = "RecordMerchantFeedActivity";
    /**
     * Backs the type spinner. Index 0 is the hint entry with an empty id and index n+1 holds the
     * nth server type, so spinner positions index this list directly. TypeAdapter holds this same
     * list object.
     */
    ArrayList<TypeItem> feedbackTypes = new ArrayList<>();
    public TypeAdapter typeAdapter;
    /**
     * Used as the name of the leading placeholder entry; because that entry's id is empty,
     * choosing it leaves selectedTypeId empty and validateInput rejects the form.
     */
    private final String typeHint = "- Feedback Type -";
    private final String categoryHint = "- Feedback Category -";
    public CategoryAdapter categoryAdapter;
    /**
     * Same layout as feedbackTypes: hint at index 0, server categories after it, and the same list
     * object is held by CategoryAdapter.
     */
    ArrayList<CategoryItem> feedbackCategories = new ArrayList<>();

    /**
     * Type id that shows the option row in the type listener and makes the order reference field
     * required in validateInput.
     */
    private final String orderTypeId = "1";
    private final String otherTypeId = "2";

    private final String serviceLabel = "Service";
    private final String groomingLabel = "Grooming";
    private final String moneyLabel = "Money";
    private final String systemLabel = "System";
    private final String othersLabel = "Others";

    /**
     * Written only by the spinner listeners and reset to empty when the hint entry is chosen or no
     * list is loaded; submitFeedback sends the ids and only logs the names.
     */
    String selectedTypeName = "", selectedCategoryName = "";
    String selectedTypeId = "", selectedCategoryId = "";
    /**
     * Default bus; in the statusCode310 branch of both responses the integer 37 is posted on it
     * just before this screen finishes.
     */
    EventBus eventBus = EventBus.getDefault();

    /**
     * Appends the hint entry, then a fresh CategoryItem copying only id and name for each server
     * item, then binds a new adapter. It appends rather than replaces, so the list must be cleared
     * first, as fetchFeedbackTypes does; for 3 server categories the list ends with 4 entries. A
     * null argument throws after the hint is added, so no adapter is set.
     */
    private void populateCategories(ArrayList<CategoryItem> categories) {
        try {

            CategoryItem defaultItem = new CategoryItem();
            defaultItem.setId("");
            defaultItem.setName(categoryHint);
            feedbackCategories.add(defaultItem);

            for (int i = 0; i < categories.size(); i++) {
                CategoryItem item = new CategoryItem();
                item.setId(categories.get(i).getId());
                item.setName(categories.get(i).getName());
                feedbackCategories.add(item);
            }

            setCategoryAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same steps as populateCategories for types: hint first, then id and name copies, then
     * setTypeAdapter, so spinner position p maps to server type p-1, e.g. position 2 is the second
     * server type.
     */
    private void populateTypes(ArrayList<TypeItem> types) {
        try {

            TypeItem defaultItem = new TypeItem();
            defaultItem.setId("");
            defaultItem.setName(typeHint);
            feedbackTypes.add(defaultItem);

            for (int i = 0; i < types.size(); i++) {
                TypeItem item = new TypeItem();
                item.setId(types.get(i).getId());
                item.setName(types.get(i).getName());
                feedbackTypes.add(item);
            }

            setTypeAdapter();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the type and category lists in one call and fills both spinners from the reply. The
     * body comes from JsonRequestDataCreator with the user name, last sync time, app version,
     * device id, latitude, longitude and session id. Both lists are cleared before sending, so a
     * refresh from the right icon does not add a second hint entry or duplicate items.
     */
    private void fetchFeedbackTypes() {

        try {

            // Device id from AppCommon, with NONE passed as the default value.
            String aDeviceId = AppCommon.getInstance().readStringOrImei(getApplicationContext(),"DeviceIMEI", "NONE");
            String aDriverId = UserSession.getInstance().getUserName(getApplicationContext());
            // The last sync time is turned into a string by concatenation so it fits the builder's
            // string parameters.
            String aVSetId = "" + AppCommon.getInstance().getLastSyncTime();
            String aAppVersion = AppCommon.getInstance().getAppVersion(getApplicationContext());
            // The device id is also sent in the device-name slot of the request.
            String aDeviceName = aDeviceId;
            String aStatusCodeA = AppCommon.getInstance().getLatitude();
            String aStatusCodeB = AppCommon.getInstance().getLongitude();
            String aSessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            String aJsonContent = JsonRequestDataCreator.getInstance().buildFeedbackCategoriesRequest(aDriverId,
                    aVSetId, aAppVersion, aDeviceName, aStatusCodeA, aStatusCodeB, aSessionId);

            // A null body stops here with a toast, before the dialog is shown, so no dialog is
            // left open.
            if (aJsonContent == null) {
                showToast("Request data is NULL");
                return;
            }

            // In the normal flow these branches clear the same list objects the adapters already
            // hold; a new list is created only if the field was null.
            if (feedbackCategories != null) {
                feedbackCategories.clear();
            } else {
                feedbackCategories = new ArrayList<>();
            }

            if (feedbackTypes != null) {
                feedbackTypes.clear();
            } else {
                feedbackTypes = new ArrayList<>();
            }

            // Shown only after the request is built; each callback below dismisses it in its
            // finally block.
            showTransactionProgressDialog(true, 1);

            // Endpoint values come from string resources; the HMAC is computed over the exact
            // aJsonContent that is sent, so changing the body after signing would leave header and
            // body out of step.
            String aGenericRoad = getResources().getString(R.string.generic_road);
            String aUrlClsPart = getResources().getString(R.string.specific_road);
            // signed header for the request body
            String aJsonHmac = HmacSigner.getInstance().hmacSha256Hex(aUrlClsPart, aJsonContent);

            String aContentType = AppCommon.getInstance().getContentType();
            String aAccept = AppCommon.getInstance().getAcceptHeader();
            String aWebuser = AppCommon.getInstance().getWebviewUserAgent(this);

            // Arguments go in the order the API method takes them: the generic_road string, the
            // HMAC, content type, accept header, the WebView user agent and the JSON body.
            Call<String> aTarget = SafeRetrofitClient.getInstance().getApi().fetchFeedbackCategories(
                    aGenericRoad,
                    aJsonHmac,
                    aContentType,
                    aAccept,
                    aWebuser,
                    aJsonContent
            );

            // enqueue returns at once and the request runs in the background; what the user sees
            // is decided in the two callbacks.
            aTarget.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        // The raw body is logged before parsing, so a reply that later fails to
                        // parse is still recorded in the file log.
                        FileLogger.logToFileOnly(logTag, "GetFeedbackTypeCategoryServerCall RESPONSE DATA -> " + response.body());

                        if (response.body() != null) {

                            Type listType = new TypeToken<CategoriesResponse>() {
                            }.getType();

                            // Malformed JSON throws here and is caught below; the finally block
                            // still dismisses the dialog.
                            CategoriesResponse e = new Gson().fromJson(response.body(), listType);

                            // The comparison is case-sensitive and calls equals on the parsed
                            // field, so a reply without a response field throws and ends in the
                            // catch.
                            if (e.getResponse().equals("success")) {

                                // Shown on any success reply, even if the lists then turn out to
                                // be empty.
                                binding.actionRow.setVisibility(View.VISIBLE);

                                // The casts require the getters to return ArrayList instances; any
                                // other List type throws ClassCastException and ends in the catch.
                                ArrayList<TypeItem> types = (ArrayList<TypeItem>) e.getType();
                                ArrayList<CategoryItem> categories = (ArrayList<CategoryItem>) e.getCategory();

                                // Both lists must be non-empty; otherwise the spinners keep the
                                // lists that were just cleared and the user is asked to refresh.
                                if (types != null && !types.isEmpty() && categories != null && !categories.isEmpty()) {
                                    FileLogger.logToFileOnly(logTag,"GetFeedbackTypeCategoryServerCall - Fill adapter....");
                                    populateTypes(types);
                                    populateCategories(categories);
                                } else {
                                    showToast("No data found, please click refresh icon.");
                                }

                            } else {

                                // Hidden on every non-success reply, as it is in onFailure.
                                binding.actionRow.setVisibility(View.GONE);
                                // statusCode310 starts the forced checkout: AppCommon handles the
                                // order checkout with the error code and description, the user is
                                // logged out of check-in when no longer checked in, 37 is posted
                                // and the screen closes. Other errors show the server's
                                // description.
                                if (e.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                                    AppCommon.getInstance().forceCheckoutProcessOrder(e.getError(), RecordMerchantFeedActivity.this, e.getErrorDesc(), 53);
                                    if (AppCommon.getInstance() != null) {
                                        boolean isCheckedIn = AppCommon.getInstance().isCheckedIn(getApplicationContext());
                                        if (!isCheckedIn) {
                                            FileLogger.logToFileOnly("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                            AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                        }
                                    }
                                    eventBus.post(37);
                                    finish();

                                }else{
                                    showToast(e.getDesc());
                                }

                            }
                        } else {
                            // Retrofit leaves body() null for a non-2xx HTTP status, so that case
                            // lands here with a generic message.
                            showToast("Something went wrong, please try again.");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs on every path out of onResponse, including parse failures, so the
                        // dialog shown before enqueue is closed.
                        showTransactionProgressDialog(false, 2);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(logTag, "GetFeedbackTypeCategoryServerCall FAILURE -> " + t.toString());
                        binding.actionRow.setVisibility(View.GONE);
                        // Host lookup, timeout and socket failures count as connectivity problems;
                        // anything else, cancellation included, gets the generic retry message.
                        if (t instanceof java.net.UnknownHostException ||
                                t instanceof java.net.SocketTimeoutException ||
                                t instanceof java.net.SocketException) {
                            showToast("Please check your internet connection and refresh.");
                        } else {
                            showToast("Unknown Error. Please retry.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showTransactionProgressDialog(false, 3);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the form fields, the chosen ids and merchant data from preferences, and posts them
     * with the same header and signing steps as fetchFeedbackTypes. It does no field checks of its
     * own; the submit button calls validateInput first. A success reply opens the feedback list,
     * statusCode310 takes the forced checkout path and other errors show the server's description.
     */
    private void submitFeedback() {

        try {

            String aDeviceId = AppCommon.getInstance().readStringOrImei(getApplicationContext(),"DeviceIMEI", "NONE");
            String aDriverId = UserSession.getInstance().getUserName(getApplicationContext());
            String aVSetId = "" + AppCommon.getInstance().getLastSyncTime();
            String aAppVersion = AppCommon.getInstance().getAppVersion(getApplicationContext());
            String aDeviceName = aDeviceId;
            String aStatusCodeA = AppCommon.getInstance().getLatitude();
            String aStatusCodeB = AppCommon.getInstance().getLongitude();

            // Merchant, client and location ids, mobile number, OTP and contact name come from
            // preference keys, not from this screen's fields.
            String aMerchantId = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditMerchantId");
            String aClientId = AppCommon.getInstance().readPrefString(getApplicationContext(),"AuditClientId");
            String aMerchantLocId = AppCommon.getInstance().readPrefString(getApplicationContext(), "GalvaVanId");
            String aMessage = binding.inputField.getText().toString().trim();
            // Empty whenever the selected type is not orderTypeId, since the type listener clears
            // this field on any other choice.
            String aOrderRefNo = binding.secondInputField.getText().toString().trim();
            String aRiderName = binding.thirdInputField.getText().toString().trim();
            // Type and category names are only logged below; the request itself carries the ids.
            String aSelectedType = selectedTypeName;
            String aSelectedTypeId = selectedTypeId;
            String aSelectedCategory = selectedCategoryName;
            String aSelectedCategoryId = selectedCategoryId;
            String aMobileNo = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditMerchantMobileNo");
            String aMerchantOtp = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditMerchantOTP");
            String aCpName = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditContactPersonName");
            String aSessionId = AppCommon.getInstance().loadSessionId(getApplicationContext());

            FileLogger.logToFileOnly(logTag, "SaveMerchantFeedbackServerCall() called" +
                    " - aOrderRefNo: " + aOrderRefNo +
                    " , aRiderName: " + aRiderName +
                    " , aSelectedType: " + aSelectedType +
                    " , aSelectedTypeId: " + aSelectedTypeId +
                    " , aSelectedCategory: " + aSelectedCategory +
                    " , aSelectedCategoryId: " + aSelectedCategoryId+", aClientId : "+aClientId);

            String aJsonContent = JsonRequestDataCreator.getInstance().saveMerchantFeedbackRequest(
                    aDriverId, aVSetId, aAppVersion, aDeviceName, aStatusCodeA, aStatusCodeB,
                    aMerchantId, aClientId, aOrderRefNo, aRiderName, aSelectedCategoryId, aSelectedTypeId,
                    aMessage, aMerchantLocId, aMobileNo, aMerchantOtp, aCpName, aSessionId);

            // Returns before the dialog is shown, so nothing needs dismissing.
            if (aJsonContent == null) {
                showToast("Request data is NULL");
                return;
            }

            showTransactionProgressDialog(true, 1);

            String aGenericRoad = getResources().getString(R.string.generic_road);
            String aUrlClsPart = getResources().getString(R.string.specific_road);
            // signed header for the request body
            String aJsonHmac = HmacSigner.getInstance().hmacSha256Hex(aUrlClsPart, aJsonContent);

            String aContentType = AppCommon.getInstance().getContentType();
            String aAccept = AppCommon.getInstance().getAcceptHeader();
            String aWebuser = AppCommon.getInstance().getWebviewUserAgent(this);

            Call<String> aTarget = SafeRetrofitClient.getInstance().getApi().saveMerchantFeedback(
                    aGenericRoad,
                    aJsonHmac,
                    aContentType,
                    aAccept,
                    aWebuser,
                    aJsonContent
            );

            aTarget.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        FileLogger.logToFileOnly(logTag, "SaveMerchantFeedbackServerCall RESPONSE DATA -> " + response.body());

                        // A null body shows no toast on this call; only the dialog is dismissed in
                        // finally.
                        if (response.body() != null) {

                            Type listType = new TypeToken<SimpleResponse>() {
                            }.getType();

                            SimpleResponse e = new Gson().fromJson(response.body(), listType);

                            // showToast checks isFinishing before openMerchantFeedList calls
                            // finish, so the success message is still queued.
                            if (e.getResponse().equals("success")) {
                                showToast("Feedback submitted successfully.");
                                openMerchantFeedList();
                            } else if (e.getError().equalsIgnoreCase(AppCommon.statusCode310)) {


                                // Same forced checkout steps as in fetchFeedbackTypes; this branch
                                // is reached only when the response field is not success.
                                AppCommon.getInstance().forceCheckoutProcessOrder(e.getError(), RecordMerchantFeedActivity.this, e.getErrorDesc(), 53);
                                if (AppCommon.getInstance() != null) {
                                    boolean isCheckedIn = AppCommon.getInstance().isCheckedIn(getApplicationContext());
                                    if (!isCheckedIn) {
                                        FileLogger.logToFileOnly("shifttime", "57 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                                        AppCommon.getInstance().logoutFromCheckin(getApplicationContext(), 3);
                                    }
                                }
                                eventBus.post(37);
                                finish();
                            }else{
                                showToast(e.getDesc());
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showTransactionProgressDialog(false, 2);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {
                        FileLogger.logToFileOnly(logTag, "SaveMerchantFeedbackServerCall FAILURE -> " + t.toString());
                        // Unlike fetchFeedbackTypes, failures here leave the action row as it is.
                        if (t instanceof java.net.UnknownHostException ||
                                t instanceof java.net.SocketTimeoutException ||
                                t instanceof java.net.SocketException) {
                            showToast("Please check your internet connection. ");
                        } else if (ViewUtils.isCancelled(t)) {
                            // A call that ViewUtils.isCancelled reports as cancelled is only
                            // written to the log, without a toast.
                            FileLogger.logMessage("GetMerchantFeedbacksServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Unknown Error. Please retry.");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showTransactionProgressDialog(false, 3);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets regular or bold typefaces on the labels, the three input fields and the submit button;
     * the calls share one try, so an exception from one skips all that follow.
     */
    private void applyViewFonts() {

        try {

            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.badgeText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.footnoteText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.titleText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.labelText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.valueText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.noteText);

            AppCommon.applyRegularFontToEditText(getApplicationContext(), binding.inputField);
            AppCommon.applyRegularFontToEditText(getApplicationContext(), binding.secondInputField);
            AppCommon.applyRegularFontToEditText(getApplicationContext(), binding.thirdInputField);
            AppCommon.applyBoldFontToButton(getApplicationContext(), binding.submitButton);

            AppCommon.applyBoldFontToTextView(getApplicationContext(), binding.captionText);
            AppCommon.applyBoldFontToTextView(getApplicationContext(), binding.hintText);
            AppCommon.applyRegularFontToTextView(getApplicationContext(), binding.subtitleText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears the error on the order and message fields as soon as their text changes, so errors
     * set by validateInput go away once the user edits. The third field gets no watcher, and
     * validateInput sets no error on it.
     */
    private void addErrorClearingWatchers() {
        try {
            binding.secondInputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        binding.secondInputField.setError(null);

                    } catch (Exception rEX) {
                        rEX.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            binding.inputField.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    try {
                        binding.inputField.setError(null);

                    } catch (Exception rEX) {
                        rEX.printStackTrace();
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Makes the binding's toolbar the support action bar and sets an empty title; any exception is
     * printed and onCreate carries on.
     */
    private void setupToolbar() {
        try {
            Toolbar myToolbar = binding.toolbar;
            if (myToolbar != null) {
                setSupportActionBar(myToolbar);
            }
            setSupportActionBar(binding.toolbar);
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only if the message is filled, a type and a category with non-empty ids are
     * chosen and, for type orderTypeId, an order reference is given. Example: empty message, type
     * 1, a category chosen and an empty order field puts errors on both fields and returns false.
     * Any exception returns false.
     */
    private boolean validateInput() {
        boolean isValid = false;
        try {
            // only committed to isValid once every check has run without an exception
            boolean allFilled = true;

            String aMessage = binding.inputField.getText().toString().trim();
            // Every field check runs even after one fails, so each empty field shows its error at
            // once.
            if (aMessage.isEmpty()) {
                binding.inputField.setError("Please enter some feedback.");
                allFilled = false;
            }

            String aSelectedTypeId = selectedTypeId;
            String aSelectedCategoryId = selectedCategoryId;

            // An empty id means the hint entry is selected or the lists never loaded. The else-if
            // shows at most one toast, with the type message before the category one.
            if (aSelectedTypeId.isEmpty()) {
                showToast("Please select type");
                allFilled = false;
            } else if (aSelectedCategoryId.isEmpty()) {
                showToast("Please select category");
                allFilled = false;
            }

            // This branch skips the assignment, so isValid stays false even when every other check
            // passed; otherwise the result is allFilled.
            if (selectedTypeId.equalsIgnoreCase(orderTypeId)
                    && binding.secondInputField.getText().toString().trim().isEmpty()) {
                binding.secondInputField.setError("Please enter order Id.");
            } else {
                isValid = allFilled;
            }

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(logTag, "ValidatePerson() excep : " + e.toString());
        }
        return isValid;
    }

    /**
     * Spinner adapter over the activity's category list. It keeps the same list object, so
     * getCount follows later clears and additions to it. The selection listener reads
     * feedbackCategories by position, not through getItem or getItemId.
     */
    public class CategoryAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private final ArrayList<CategoryItem> items;

        public CategoryAdapter(ArrayList<CategoryItem> values) {
            this.items = values;
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, leaving the spinner empty instead of throwing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CategoryViewHolder holder;
            // A view without a holder tag is inflated anew; a tagged one is reused and only its
            // text is updated.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.audit_spinner_list_bg_area, parent, false);
                holder = new CategoryViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (CategoryViewHolder) convertView.getTag();
            }

            try {
                // An out-of-range position is caught, and a reused row keeps its previous text.
                holder.label.setText(items.get(position).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        /**
         * Caches the row's label so reuse skips findViewById; the font is applied once, when the
         * row is created.
         */
        private class CategoryViewHolder {
            TextView label;

            public CategoryViewHolder(View view) {
                label = (TextView) view.findViewById(R.id.reasontextv);
                AppCommon.applyRegularFontToTextView(RecordMerchantFeedActivity.this, label);
            }
        }
    }

    /**
     * Same structure as CategoryAdapter, over feedbackTypes and with the same row layout; the type
     * listener indexes feedbackTypes by position.
     */
    public class TypeAdapter extends BaseAdapter {

        private LayoutInflater inflater = null;
        private final ArrayList<TypeItem> items;

        public TypeAdapter(ArrayList<TypeItem> values) {
            this.items = values;
            this.inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TypeViewHolder holder;
            // Same reuse rule as CategoryAdapter: only views that carry a holder tag are reused.
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.audit_spinner_list_bg_area, parent, false);
                holder = new TypeViewHolder(convertView);
                convertView.setTag(holder);

            } else {
                holder = (TypeViewHolder) convertView.getTag();
            }

            try {
                holder.label.setText(items.get(position).getName());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return convertView;
        }

        private class TypeViewHolder {
            TextView label;

            public TypeViewHolder(View view) {
                label = (TextView) view.findViewById(R.id.reasontextv);
                AppCommon.applyRegularFontToTextView(RecordMerchantFeedActivity.this, label);
            }
        }
    }

    /**
     * Called from populateCategories once the list is complete; it builds a new adapter on each
     * load and sets it on the category spinner.
     */
    public void setCategoryAdapter() {
        try {
            FileLogger.logToFileOnly(logTag, "SetFeedbackCategoryAdapter() called.");
            categoryAdapter = new CategoryAdapter(feedbackCategories);
            binding.countrySpinner.setAdapter(categoryAdapter);
        } catch (Exception rEX) {
            rEX.printStackTrace();
        }
    }

    /**
     * Called from populateTypes once the list is complete; it builds a new adapter over
     * feedbackTypes each time.
     */
    public void setTypeAdapter() {
        try {
            FileLogger.logToFileOnly(logTag, "SetFeedbackTypeAdapter() called.");
            typeAdapter = new TypeAdapter(feedbackTypes);
            binding.typeSpinner.setAdapter(typeAdapter);
        } catch (Exception rEX) {
            rEX.printStackTrace();
        }
    }

    /**
     * Wires the refresh icon, both spinners, the back icon and the submit button, and needs
     * binding to be set already. Refresh clears both lists and reloads them from the server.
     */
    public void setListeners() {

        try {

            binding.rightIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        ViewUtils.hideKeyboard(v);
                        fetchFeedbackTypes();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            binding.typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    try {

                        // position indexes feedbackTypes directly, which holds because the adapter
                        // shows this same list with the hint at index 0, so position 0 yields an
                        // empty id.
                        if (feedbackTypes != null && !feedbackTypes.isEmpty()) {
                            selectedTypeId = feedbackTypes.get(position).getId();
                            // The name is kept only for a real entry, so choosing the hint clears
                            // both id and name.
                            if (selectedTypeId != null && !selectedTypeId.isEmpty()) {
                                selectedTypeName = feedbackTypes.get(position).getName();
                            } else {
                                selectedTypeName = "";
                            }
                            FileLogger.logToFileOnly(logTag, "onItemSelect type : " + selectedTypeId);

                            // Only the order type "1" shows the option row. Choosing any other
                            // type hides it and also empties the order field.
                            if (selectedTypeId.equalsIgnoreCase(orderTypeId)) {
                                binding.optionRow.setVisibility(View.VISIBLE);
                            } else {
                                binding.optionRow.setVisibility(View.GONE);
                                binding.secondInputField.setText("");
                            }
                        } else {
                            // With no types loaded, the selection is reset, which makes
                            // validateInput ask for a type.
                            selectedTypeId = "";
                            selectedTypeName = "";
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            binding.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                    try {

                        // Same mapping as the type listener, with position 0 as the hint; the
                        // category choice affects no other field.
                        if (feedbackCategories != null && !feedbackCategories.isEmpty()) {
                            selectedCategoryId = feedbackCategories.get(position).getId();
                            if (selectedCategoryId != null && !selectedCategoryId.isEmpty()) {
                                selectedCategoryName = feedbackCategories.get(position).getName();
                            } else {
                                selectedCategoryName = "";
                            }
                        } else {
                            selectedCategoryId = "";
                            selectedCategoryName = "";
                        }
                        FileLogger.logToFileOnly(logTag, "onItemSelect category : " + selectedCategoryId);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            binding.leftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Goes through onBackPressed, so the back icon and the system back key
                        // both end in openMerchantFeedList.
                        onBackPressed();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            binding.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Nothing is sent unless validateInput returns true.
                        if (!validateInput()) {
                            return;
                        }
                        submitFeedback();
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
     * Shows or hides the shared dialog, creating it through AppCommon on first use. where only
     * tags the debug log: this class passes 1 before requests, 2 after responses and 3 after
     * failures. Each show makes the dialog non-cancelable, so the user waits for a callback to
     * dismiss it.
     */
    @Override
    public void showTransactionProgressDialog(boolean status, int where) {
        DebugLog.log(logTag, "Showing ..." + status + " where =" + where, 2);
        try {
            if (progressDialog == null) {
                progressDialog = AppCommon.getInstance().createProgressDialog(this);
            }

            // If creation yields null, the call does nothing.
            if (progressDialog != null) {
                if (status) {
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                } else {
                    progressDialog.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts MerchantFeedActivity and finishes this one; the transition override after finish
     * applies the push-down animations to this change.
     */
    public void openMerchantFeedList() {
        try {
            Intent a = new Intent(this, MerchantFeedActivity.class);
            startActivity(a);
            finish();
            overridePendingTransition(R.anim.push_down_in, R.anim.push_down_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showToast(final String aMessage) {
        try {
            // Skipped once the activity is finishing; otherwise the toast is posted to the main
            // looper, so callers on any thread can use it.
            if (!this.isFinishing()) {
                Handler handler = new Handler(this.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Concatenation with an empty string turns a null message into the
                            // text null instead of throwing.
                            Toast.makeText(RecordMerchantFeedActivity.this, "" + aMessage, Toast.LENGTH_SHORT).show();
                        } catch (Exception rEx) {
                            rEx.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception rEx) {
            rEx.printStackTrace();
        }
    }

    /**
     * Runs the superclass back handling first, then also opens the feedback list through
     * openMerchantFeedList.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {
            openMerchantFeedList();

        } catch (Exception rEX) {
            rEX.printStackTrace();
        }
    }

    /**
     * The binding must exist before the toolbar, fonts and listeners use it. The header shows the
     * stored merchant name followed by its id in parentheses, e.g. a name of Store A with id 42
     * gives Store A (42). The action row stays hidden until fetchFeedbackTypes gets a success
     * reply; that call is asynchronous, so the listeners are attached before it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_record_merchant_feed);

        try {

            setupToolbar();
            applyViewFonts();
            String aMerchantName = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditMerchantName");
            String aMerchantId = AppCommon.getInstance().readPrefString(getApplicationContext(), "AuditMerchantId");
            binding.hintText.setText(aMerchantName + " (" + aMerchantId + ")");

            binding.actionRow.setVisibility(View.GONE);
            fetchFeedbackTypes();
            setListeners();
            addErrorClearingWatchers();

        } catch (Exception rEx) {
            rEx.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        try {
            super.onPause();
            // The reference is dropped only when the dialog is not showing, so a dialog showing at
            // pause time can still be hidden through this field when the request completes.
            if (progressDialog != null && !progressDialog.isShowing()) {
                progressDialog = null;
            }
        } catch (Exception rEX) {
            rEX.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
