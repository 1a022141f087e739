/*
 * Drives a two-stage form for creating a lead. Next checks the client, name, ten-character mobile
 * number, address and local photo, uploads the photo, and then uses the returned URL to ask the
 * server for merchants. Submit checks every field again, now including that URL and a chosen
 * merchant, and posts the lead. The client list comes from a stored JSON preference and the
 * merchant list from the server; both are mirrored into AppCommon singleton lists that the spinner
 * listeners index by position. Photos come from a separate camera screen launched with a generated
 * file name, and an EventBus integer event then shows the saved file. Each network call runs
 * asynchronously through Retrofit and toggles one shared progress dialog; a created lead is saved
 * locally as an Order and the form is reset.
 */
package com.pridatro.drarotro.Lead;

import app.network.SafeRetrofitClient;
import app.network.CertPinnedClient;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import app.databinding.LeadActivityBinding;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.GlideException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.io.File;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import preference.PreferenceHelper;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.model.ClientInfo;
import app.api.model.MerchantInfo;
import app.api.model.LeadResponse;
import app.api.model.MerchantResponse;
import app.api.model.UrlResponse;

import order.Order;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.common.HmacSigner;
import app.common.AppCommon;
import app.common.DebugLog;

import app.device.UserSession;
import app.request.JsonRequestDataCreator;
import app.log.FileLogger;
import errors.ViewUtils;

/**
 * Registers itself on the default EventBus in onCreate and unregisters in onDestroy, so onEvent is
 * delivered only between those two calls.
 */
public class LeadActivity extends BaseActivity {
    public String TAG = LeadActivity.class.getSimpleName();
    EventBus eventBus = EventBus.getDefault();

    /**
     * Built by initDatePicker and handed to each DatePickerDialog that showDatePicker creates. It
     * stays null until setListeners has run initDatePicker.
     */
    DatePickerDialog.OnDateSetListener date = null;
    /**
     * Receives the picked year, month and day. Only those three fields are set, so its time of day
     * stays whatever it was when the activity was created.
     */
    Calendar myCalendar = Calendar.getInstance();
    /**
     * Obtained in applyFonts. The Next and Submit handlers use it to hide the keyboard, so
     * applyFonts must run before either button can be tapped.
     */
    InputMethodManager inputMethodManager;

    /**
     * Created on the first showProgressDialog call and reused for every later show and dismiss, so
     * all network calls share one dialog.
     */
    Dialog progressDialog;

    /**
     * clientId and clientName are set by the client spinner from AppCommon.cartLines. Both fall
     * back to empty strings when the selection cannot be read.
     */
    public String clientId;
    public String clientName;
    /**
     * merchantId and merchantName are set by the merchant spinner from AppCommon.cartDiscounts.
     * validateFields rejects a submit while merchantId is null or empty.
     */
    public String merchantId;
    public String merchantName;
    public String leadName;
    public String leadAddress;
    public String extraOne;
    public String extraTwo;
    public String extraThree;
    /**
     * Generated when the photo view is tapped. It locates the file under the lead images directory
     * for the existence check in Next, the upload, the preview in onEvent and the deletion in
     * resetForm.
     */
    public String capturedFileName;
    /**
     * pickupTime holds the HH:mm text from the time picker and leadDate the dd-MM-yyyy text from
     * the date picker; both are read back from their fields by Next and Submit.
     */
    public String pickupTime;
    public String leadDate;
    public String mobileNumber;
    SharedPreferences prefs;

    /**
     * Parsed from the defaultClientList preference by loadClientList. ClientAdapter renders names
     * from this list, and populateClientSpinner installs an adapter only when it is non-empty.
     */
    ArrayList<ClientInfo> clientList = new ArrayList<>();
    ArrayList<MerchantInfo> merchantList = new ArrayList<>();
    /**
     * Normalized name of the file being uploaded. It is set at the start of uploadImage and logged
     * again from the upload callback.
     */
    String imageFileName;

    DatePickerDialog datePickerDialog;

    /**
     * Guards the Submit handler against re-entry. Only Submit sets it; it is cleared on validation
     * failure, on exceptions, by createLead and its callbacks, by resetForm, and by the Next and
     * Cancel handlers.
     */
    boolean isSubmitting = false;

    /**
     * URL returned by a successful photo upload. Submit passes it to validateFields and
     * createLead, so a lead cannot be submitted until an upload has succeeded.
     */
    String imageUrl = "";

    /**
     * Inflated in onCreate before any other method runs. Every view access in the class goes
     * through this binding.
     */
    @SuppressLint("StaticFieldLeak")
    public static LeadActivityBinding binding;

    // Function to update
    // Label for date
    private void updateDateLabel(Calendar myCalendar) {
        // Formats the date as two-digit day, two-digit month and four-digit year separated by
        // hyphens. The fixed Locale.US keeps the text from varying with the device language, and
        // the same string is written to the date field and to the log.
        try {
            String myFormat = "dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.US);

            binding.leadDateInput.setText(sdf.format(myCalendar.getTime()));
            FileLogger.logToFileOnly(TAG, "Selected Date : " + sdf.format(myCalendar.getTime()));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Rebuilds clientList from the JSON array stored under defaultClientList, where each element
     * must carry clientId and clientName strings. It then copies the same entries, in the same
     * order, into AppCommon.cartLines, which lets the spinner listener use an adapter position as
     * an index into cartLines. A missing or empty preference leaves both lists as they were. A
     * malformed element throws into the catch, leaving clientList with only the entries parsed
     * before it and cartLines unchanged.
     */
    public void loadClientList() {
        try {
            String clientList1 = AppCommon.getInstance().readPrefString(this, "defaultClientList");

            if (clientList1 != null && !clientList1.isEmpty()) {

                if (clientList != null) {
                    clientList.clear();
                }

                JSONArray clientListJasonArray = new JSONArray(clientList1);

                for (int index = 0; index < clientListJasonArray.length(); index++) {
                    ClientInfo objClientInfo = new ClientInfo();
                    objClientInfo.setClientId(clientListJasonArray.getJSONObject(index).getString("clientId"));
                    objClientInfo.setClientName(clientListJasonArray.getJSONObject(index).getString("clientName"));
                    clientList.add(objClientInfo);
                }

                // cartLines is emptied first so that repeated calls do not append duplicate
                // clients.
                if (AppCommon.getInstance().cartLines != null)
                    AppCommon.getInstance().cartLines.clear();

                AppCommon.getInstance().cartLines.addAll(clientList);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Spinner adapter over a list of ClientInfo. Each row uses the spinner_item_disabled layout
     * with a black, regular-font label.
     */
    public class ClientAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<ClientInfo> items;

        public ClientAdapter(Context context, ArrayList<ClientInfo> itemes) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.items = itemes;

        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the spinner shows no rows instead of failing.
            int itemCount = 0;
            if (items != null) {
                itemCount = items.size();
            }
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            // With a null list this returns the boxed integer 0 rather than a ClientInfo, so a
            // caller that casts the result must check its type first.
            int itemCount = 0;
            if (items != null) {
                return items.get(position);
            }
            return itemCount;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows without a tag are inflated fresh, while reused rows keep the holder stored in
            // their tag, so the colour and font setup in ViewHolder runs once per inflated row.
            // The label text is read from the activity's clientList at the same position, which is
            // the list populateClientSpinner passes in.
            ViewHolder holder;
            // Check if the view already exists
            if (convertView != null && convertView.getTag() != null) {
                // View already exists, get the holder instance from the view
                holder = (ViewHolder) convertView.getTag();
            } else {
                // View doesn't exist, inflate the layout to create the view
                convertView = inflater.inflate(R.layout.spinner_item_disabled, parent, false);

                // Use the holder pattern to optimize performance
                // Set up holder with references to necessary UI components
                holder = new ViewHolder(convertView);

                // Associate the holder with the view for later reuse
                convertView.setTag(holder);
            }


            // Update the holder's components based on the current position
            holder.label.setText(clientList.get(position).getClientName());

            return convertView;
        }

        /**
         * Finds text_hr once per inflated row and styles it, so getView only has to set the text.
         */
        private class ViewHolder {
            // Holder class to store the view references for reuse
            TextView label;

            public ViewHolder(View convertView) {
                // Initialize the view references
                label = (TextView) convertView.findViewById(R.id.text_hr);
                label.setTextColor(getResources().getColor(R.color.blackcolor));
                AppCommon.applyRegularFontToTextView(LeadActivity.this, label);
            }
        }
    }

    /**
     * Only builds the listener stored in date; showDatePicker creates the dialog itself. pickerId
     * appears only in the debug log.
     */
    public void initDatePicker(int pickerId) {
        try {
            DebugLog.log(TAG, "BasicInfo - DatePick " + pickerId, Log.DEBUG);
            try {
                date = new DatePickerDialog.OnDateSetListener() {

                    boolean isDateSet = false;

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        try {
                            FileLogger.logToFileOnly(TAG, "OnDateSet : " + year + " , " + monthOfYear + " , " + dayOfMonth);
                            // DatePicker months are zero-based, like Calendar.MONTH, so
                            // monthOfYear is stored unchanged. Month index 0, for instance, is
                            // written out as 01 by the dd-MM-yyyy label.
                            myCalendar.set(Calendar.YEAR, year);
                            myCalendar.set(Calendar.MONTH, monthOfYear);
                            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                            long currentDateInMiliseconds = Calendar.getInstance().getTimeInMillis();
                            // Adds ten minutes, 10 * 60 * 1000 = 600000 ms, to the picked moment.
                            // Both it and the current time are written to the file log for
                            // comparison.
                            long selectedDateInMiliseconds = myCalendar.getTimeInMillis() + 10 * 60 * 1000;

                            FileLogger.logToFileOnly(TAG, "selectedDateInMiliseconds : " + selectedDateInMiliseconds + " currentDateInMiliseconds " + currentDateInMiliseconds);

                            // Writes the date into the visible field. That text is what Next and
                            // Submit later read as the lead date.
                            updateDateLabel(myCalendar);

                            isDateSet = true;

                            DebugLog.log(TAG, "UpdateDOBLabel(), month : " + myCalendar.get(Calendar.MONTH), Log.DEBUG);
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(TAG, "Exception  : " + e.toString());
                        }

                    }

                };

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Besides setting fonts, it fetches the InputMethodManager and hides merchantLayout, so the
     * merchant section starts hidden until fetchMerchants reveals it.
     */
    public void applyFonts() {
        try {
            inputMethodManager = (InputMethodManager)
                    LeadActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);


            AppCommon.applyRegularFontToTextView(this, binding.headerTitle);
            AppCommon.applyBoldFontToTextView(this, binding.clientLabel);
            AppCommon.applyBoldFontToTextView(this, binding.leadNameLabel);
            AppCommon.applyBoldFontToTextView(this, binding.mobileLabel);
            AppCommon.applyBoldFontToTextView(this, binding.addressLabel);
            AppCommon.applyBoldFontToTextView(this, binding.merchantLabel);
            AppCommon.applyBoldFontToTextView(this, binding.imageLabel);
            AppCommon.applyRegularFontToEditText(this, binding.leadNameInput);
            AppCommon.applyRegularFontToEditText(this, binding.leadAddressInput);
            AppCommon.applyRegularFontToEditText(this, binding.extraOneInput);
            AppCommon.applyRegularFontToEditText(this, binding.extraTwoInput);
            AppCommon.applyRegularFontToEditText(this, binding.extraThreeInput);
            AppCommon.applyBoldFontToButton(this, binding.nextButton);
            AppCommon.applyBoldFontToButton(this, binding.cancelButton);
            AppCommon.applyBoldFontToButton(this, binding.submitButton);
            AppCommon.applyBoldFontToTextView(this, binding.dateLabel);
            AppCommon.applyRegularFontToEditText(this, binding.mobileNumberInput);
            binding.merchantLayout.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With an empty clientList the spinner gets no adapter and therefore no rows to select.
     * clientId then stays null, so Next and Submit stop at the client check.
     */
    public void populateClientSpinner() {
        if (clientList.size() > 0) {
            ClientAdapter adapter = new ClientAdapter(this, clientList);
            binding.clientSpinner.setAdapter(adapter);
        }
    }

    /**
     * Wraps the AppCommon.cartDiscounts list itself, and builds a new adapter on every call so
     * that a fresh merchant list resets the spinner.
     */
    public void populateMerchantSpinner() {
        MerchantAdapter adapter = new MerchantAdapter(this, AppCommon.getInstance().cartDiscounts);
        binding.merchantSpinner.setAdapter(adapter);
    }

    /**
     * Uses the same row layout and null handling as ClientAdapter, but getView reads merchant
     * names from its own items list.
     */
    public class MerchantAdapter extends BaseAdapter {

        Context context;
        LayoutInflater inflater;
        ArrayList<MerchantInfo> items;

        public MerchantAdapter(Context context, ArrayList<MerchantInfo> itemes) {
            this.context = context;
            inflater = LayoutInflater.from(context);
            this.items = itemes;

        }

        @Override
        public int getCount() {
            int itemCount = 0;
            if (items != null) {
                itemCount = items.size();
            }
            return itemCount;
        }

        @Override
        public Object getItem(int position) {
            int itemCount = 0;
            if (items != null) {
                return items.get(position);
            }
            return itemCount;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Check if the view already exists
            if (convertView != null && convertView.getTag() != null) {
                // View already exists, get the holder instance from the view
                holder = (ViewHolder) convertView.getTag();
            } else {
                // View doesn't exist, inflate the layout to create the view
                convertView = inflater.inflate(R.layout.spinner_item_disabled, parent, false);

                // Use the holder pattern to optimize performance
                // Set up holder with references to necessary UI components
                holder = new ViewHolder(convertView);

                // Associate the holder with the view for later reuse
                convertView.setTag(holder);
            }


            // Update the holder's components based on the current position
            holder.label.setText(items.get(position).getMerchantName());

            return convertView;
        }

        private class ViewHolder {
            // Holder class to store the view references for reuse
            TextView label;

            public ViewHolder(View convertView) {
                // Initialize the view references
                label = (TextView) convertView.findViewById(R.id.text_hr);
                label.setTextColor(getResources().getColor(R.color.blackcolor));
                AppCommon.applyRegularFontToTextView(LeadActivity.this, label);
            }
        }
    }

    /**
     * Starts LeadCameraLauncher as a plain activity rather than for a result, passing the file
     * name to save under and a request code string. The form learns that the capture has finished
     * only through onEvent.
     */
    public void openCamera(String fileName) {

        try {
            Intent leadIntent = new Intent(LeadActivity.this, LeadCameraLauncher.class);
            leadIntent.putExtra("DocumentName", fileName);
            leadIntent.putExtra("RequestCode", "104");
            LeadActivity.this.startActivity(leadIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Runs after a lead has been created. It empties every text input, restores the camera icon,
     * deletes the captured photo file and hides the merchant section. The finally block clears
     * isSubmitting even if a view call throws.
     */
    public void resetForm() {


        try {
            binding.leadNameInput.setText("");
            binding.leadAddressInput.setText("");
            binding.extraOneInput.setText("");
            binding.extraTwoInput.setText("");
            binding.extraThreeInput.setText("");
            binding.leadImageView.setImageResource(R.drawable.camera512);
            binding.mobileNumberInput.setText("");
            binding.leadDateInput.setText("");
            binding.pickupTimeInput.setText("");

            try {


                // Builds the path the same way as the upload and the preview do. If
                // capturedFileName is null, string concatenation ends the path in the text null,
                // and the file simply is not found.
                String filePath = AppCommon.getExternalDataDir() + File.separator + AppCommon.leadImagesDir + File.separator + capturedFileName;
                File myFile = new File(filePath);
                if (myFile.exists()) {
                    myFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (binding.merchantLayout.getVisibility() == View.VISIBLE) {
                binding.merchantLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            isSubmitting = false;
        }

    }

    /**
     * true shows the dialog and false dismisses it. dialogIndex is only logged, so the log shows
     * which call site toggled the dialog. Because one dialog is shared, a dismiss from any
     * callback hides it even while another call is still running.
     */
    @Override
    public void showProgressDialog(boolean value, int dialogIndex) {

        DebugLog.log("showDialogue", "Showing ..." + value + " where = " + dialogIndex, Log.VERBOSE);

        try {
            if (progressDialog == null)
                progressDialog = AppCommon.getInstance().createProgressDialog(LeadActivity.this);

            if (progressDialog != null) {
                if (value) {
                    // Not cancelable, so the user cannot back out of the dialog while a request is
                    // outstanding.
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
     * Dismisses any earlier dialog before replacing the reference, so repeated taps never leave
     * two pickers open. The picker always opens on today's date rather than the previously chosen
     * one, and it reports through the listener built by initDatePicker.
     */
    public void showDatePicker() {
        try {
            DebugLog.log(TAG, "SetDate() called", Log.DEBUG);

            if (datePickerDialog != null) {
                datePickerDialog.dismiss();
            }
            datePickerDialog = new DatePickerDialog(this, date, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wires every control on the form. onCreate calls it once, after the client spinner has
     * received its adapter.
     */
    public void setListeners() {
        try {
            binding.backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LeadActivity.this.finish();
                    // Applies the push-up animation to the closing transition; Cancel does the
                    // same.
                    LeadActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            });

            // Setting any listener makes the header clickable, so it consumes taps that would
            // otherwise fall through to views behind it.
            binding.headerLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });


            if (binding.clientSpinner != null) {
                binding.clientSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        // The position indexes AppCommon.cartLines, which loadClientList filled in
                        // the same order as the clientList the adapter shows. An out-of-range
                        // index throws into the catch, which clears both values.
                        try {
                            if (AppCommon.getInstance().cartLines != null) {
                                clientId = AppCommon.getInstance().cartLines.get(i).getClientId();
                                clientName = AppCommon.getInstance().cartLines.get(i).getClientName();
                            } else {
                                clientName = "";
                                clientId = "";
                            }

                            // A change of client hides the merchant section, since its merchants
                            // were fetched with the earlier clientId. Next must be pressed again
                            // to load merchants for the new client.
                            binding.merchantLayout.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            clientName = "";
                            clientId = "";
                            FileLogger.logToFileOnly(TAG, "m_ClintlistSpinner on select is null or empty");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            if (binding.merchantSpinner != null) {
                binding.merchantSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            // The position indexes AppCommon.cartDiscounts, the same list the
                            // merchant adapter wraps, so row i maps to merchant i.
                            if (AppCommon.getInstance().cartDiscounts != null) {
                                merchantId = AppCommon.getInstance().cartDiscounts.get(i).getMerchantId();
                                merchantName = AppCommon.getInstance().cartDiscounts.get(i).getMerchantName();
                            } else {
                                merchantId = "";
                                merchantName = "";

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            merchantId = "";
                            merchantName = "";
                            FileLogger.logToFileOnly(TAG, "m_merchantistSpinner on select is null or empty");
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

            binding.nextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        try {


                            // Hiding the keyboard has its own try so that a null
                            // InputMethodManager does not stop validation.
                            inputMethodManager.hideSoftInputFromWindow(binding.leadAddressInput.getWindowToken(), 0);
                        } catch (Exception ee) {
                            ee.printStackTrace();
                        }

                        try {
                            ViewUtils.preventDoubleClick(v);

                            if (clientList != null) {
                                leadName = binding.leadNameInput.getText().toString();
                                leadAddress = binding.leadAddressInput.getText().toString();
                                pickupTime = binding.pickupTimeInput.getText().toString().trim();
                                leadDate = binding.leadDateInput.getText().toString().trim();
                                mobileNumber = binding.mobileNumberInput.getText().toString().trim();


                                // Checks run in a fixed order and only the first failure is
                                // reported: client, name, mobile present, mobile of exactly ten
                                // characters, address, then the photo file on disk.
                                if (clientId != null && !clientId.isEmpty()) {

                                    if (leadName != null && !leadName.isEmpty()) {

                                        if (mobileNumber != null && !mobileNumber.isEmpty()) {


                                            // The two bounds together require exactly ten
                                            // characters. 0123456789 passes, and a nine- or
                                            // eleven-character entry shows the invalid-number
                                            // toast. Only the length is checked here.
                                            if (mobileNumber.length() <= 10 && mobileNumber.length() >= 10) {
                                                if (leadAddress != null && !leadAddress.isEmpty()) {

                                                    // The photo must exist locally before it is
                                                    // uploaded. A missing file, for example when no
                                                    // picture was taken, only produces a toast.
                                                    String filePath = AppCommon.getExternalDataDir() + File.separator + AppCommon.leadImagesDir + File.separator + capturedFileName;
                                                    try {
                                                        File attachmentFile = new File(filePath);
                                                        if (attachmentFile.exists()) {

                                                            // Hands off to the asynchronous chain of uploadImage
                                                            // followed by fetchMerchants; nothing in this
                                                            // handler waits for it.
                                                            uploadImage(clientId, leadName, leadAddress, capturedFileName, pickupTime, leadDate, mobileNumber);

                                                        } else {
                                                            showToast("Picture does not exist.");
                                                        }
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }

                                                } else {
                                                    showToast("Please enter lead address.");
                                                }
                                            } else
                                                showToast("Please Enter valid Mobile Number");

                                        } else {
                                            showToast("Please Enter Mobile Number");
                                        }
                                    } else {
                                        showToast("Please enter lead name.");

                                    }
                                } else {
                                    showToast("Please select the client first.");
                                }
                            } else {
                                showToast("Client list is empty.");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } finally {
                        isSubmitting = false;
                    }
                }

            });

            binding.leadImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new name is generated on every tap, so the form always refers to the most
                    // recent capture. An empty user name yields an empty name, and openCamera is
                    // still called with it.
                    capturedFileName = generateFileName();
                    openCamera(capturedFileName);
                    // the captured picture is shown from onEvent once the camera screen reports back
                }
            });

            binding.submitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        // Only one submit runs at a time. The flag is set here and cleared on
                        // validation failure, on an exception, and by createLead.
                        if (!isSubmitting) {
                            ViewUtils.preventDoubleClick(v);
                            isSubmitting = true;
                            // A null cartDiscounts means no merchant list is available, so the tap
                            // is dropped after clearing the flag.
                            if (AppCommon.getInstance().cartDiscounts != null) {

                                extraOne = "" + binding.extraOneInput.getText().toString();
                                extraTwo = "" + binding.extraTwoInput.getText().toString();
                                extraThree = "" + binding.extraThreeInput.getText().toString();
                                leadName = "" + binding.leadNameInput.getText().toString();
                                leadAddress = "" + binding.leadAddressInput.getText().toString();
                                pickupTime = "" + binding.pickupTimeInput.getText().toString().trim();
                                leadDate = "" + binding.leadDateInput.getText().toString().trim();
                                // Unlike in Next, the mobile number is not trimmed here, so
                                // surrounding spaces count toward the ten-character check.
                                mobileNumber = "" + binding.mobileNumberInput.getText().toString();

                                // Validates everything again, this time also requiring the
                                // uploaded imageUrl and a merchant, because the fields may have
                                // been edited since Next.
                                if (validateFields(clientId, merchantId, leadName, leadAddress, mobileNumber, imageUrl)) {

                                    createLead(clientId, merchantId, leadAddress, leadName, extraOne, extraTwo, extraThree, imageUrl, pickupTime, leadDate, mobileNumber);
                                } else {
                                    isSubmitting = false;
                                    return;
                                }
                            } else {
                                isSubmitting = false;
                            }
                        }

                        // Also runs when the guard blocked the tap or when the lead request has
                        // been sent. A validation failure returns before reaching this line.
                        inputMethodManager.hideSoftInputFromWindow(binding.extraTwoInput.getWindowToken(), 0);
                    } catch (Exception e) {
                        e.printStackTrace();
                        isSubmitting = false;
                    }
                }
            });

            binding.cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isSubmitting = false;
                    LeadActivity.this.finish();
                    LeadActivity.this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
                }
            });


            binding.leadDateInput.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {

                        showDatePicker();


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            // Must run before the date field can be tapped, because showDatePicker passes the
            // listener this creates. Taps are handled only after onCreate returns, so registering
            // the click handler above it first causes no gap.
            initDatePicker(1);

            // The hour and minute are read once here, so every time picker opened later starts at
            // the time the form was set up, not the time of the tap.
            Calendar mcurrentTime = Calendar.getInstance();
            int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
            int minute = mcurrentTime.get(Calendar.MINUTE);
            binding.pickupTimeInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {

                        TimePickerDialog mTimePicker;
                        // false selects the 12-hour picker face, but the callback still receives
                        // an hour from 0 to 23.
                        mTimePicker = new TimePickerDialog(LeadActivity.this, new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                                try {


                                    java.util.Calendar calendarNow = java.util.Calendar.getInstance();

                                    calendarNow.set(Calendar.HOUR_OF_DAY, selectedHour);
                                    calendarNow.set(Calendar.MINUTE, selectedMinute);

                                    String message = "";

                                    // Zero-pads both parts into 24-hour HH:mm. Hour 9 with minute
                                    // 5 becomes 09:05, and hour 14 with minute 30 becomes 14:30.
                                    if (selectedHour < 10) {
                                        message += "0" + selectedHour + ":";
                                    } else {
                                        message += selectedHour + ":";
                                    }

                                    if (selectedMinute < 10) {
                                        message += "0" + selectedMinute;
                                    } else {
                                        message += selectedMinute;
                                    }


                                    FileLogger.logToFileOnly(TAG, "selected time " + selectedHour + ":" + selectedMinute + " and formated time " + message);

                                    binding.pickupTimeInput.setText(message);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        }, hour, minute, false);

                        mTimePicker.show();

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
     * Callable from any thread, including network callbacks, because the toast is posted to the
     * main looper. Nothing is queued once the activity is finishing.
     */
    @Override
    public void showToast(final String toastMessage) {
        if (!isFinishing()) {
            Handler mainHandler = new Handler(getMainLooper());

            Runnable myRunnable = new Runnable() {
                @Override
                public void run() {
                    try {

                        // Prefixing with an empty string turns a null message, such as a missing
                        // server error description, into the text null instead of throwing.
                        Toast.makeText(LeadActivity.this, "" + toastMessage, Toast.LENGTH_LONG).show();
                    } catch (Exception
                            e) {
                        e.printStackTrace();
                    }
                }

            };
            mainHandler.post(myRunnable);


        }
    }

    /**
     * Sends the photo as a multipart body. On a success response it stores the returned URL in
     * imageUrl and continues to fetchMerchants with it. The progress dialog is shown on entry and
     * dismissed on every failure path here. On success it stays up for fetchMerchants, which shows
     * it again and dismisses it when that call ends.
     */
    public void uploadImage(String clientId, String leadName, String leadAddress, String leadimageFile, String pickupTime, String leadDate, String mobileNumber) {
        try {
            showProgressDialog(true, 5);
            FileLogger.logToFileOnly(TAG, "Lead UploadImageFile -" + leadimageFile);

            imageFileName = leadimageFile;
            // Normalizes the extension. A name containing .png is kept as is, a name with neither
            // .jpg nor .JPG gets .jpg appended, and a lowercase .jpg.jpg collapses to one. So abc
            // becomes abc.jpg, and abc.jpg.jpg becomes abc.jpg.
            if (imageFileName.contains(".png")) {
                FileLogger.logToFileOnly(TAG, "Lead UploadImageFile UploadImageFile - file is .png");
            } else {
                if (!imageFileName.contains(".jpg") && !imageFileName.contains(".JPG")) {
                    imageFileName += ".jpg";
                }

                if (imageFileName.contains(".jpg.jpg") || imageFileName.contains(".JPG.JPG")) {
                    imageFileName = imageFileName.replace(".jpg.jpg", ".jpg");
                    FileLogger.logToFileOnly(TAG, "Lead UploadImageFile UploadImageFile case 2 = " + imageFileName);
                }
            }

            String filePath = AppCommon.getExternalDataDir() + File.separator + AppCommon.leadImagesDir + File.separator + imageFileName;
            File uploadFile = new File(filePath);
            try {
                FileLogger.logToFileOnly(TAG, "Lead UploadImageFile uploadFile path = " + uploadFile.getAbsolutePath() + " size = " + uploadFile.length());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The existence check uses the normalized name, which can differ from the
            // capturedFileName that Next checked.
            if (uploadFile.exists()) {

                Map<String, RequestBody> params = new HashMap<String, RequestBody>();

                // The whole file becomes the part body, with multipart/form-data as its media
                // type.
                RequestBody image = RequestBody.create(MediaType.parse("multipart/form-data"), uploadFile);

                String extension_image = imageFileName;

                String encryptedSessionId = AppCommon.getInstance().loadSessionId(this.getApplicationContext());
                String userName = UserSession.getInstance().getUserName(this.getApplicationContext());

                params.put("fileToUpload", image);
                // Builds a quoted key that carries the file name; for photo.jpg it reads
                // fileToUpload"; filename="photo.jpg". It goes to the API as a separate argument,
                // while the map keeps the plain fileToUpload key.
                String key_new = "fileToUpload\";" + " filename=\"" + imageFileName + "\"";
                FileLogger.logToFileOnly(TAG, "Lead UploadImageFile IMAGE FILE REQUEST DATA -> " + params + " key_new = " + key_new);

                String acceptHeader = AppCommon.getInstance().getAcceptHeader();
                String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);

                // The argument after the empty string joins the last sync time and the file name
                // with no separator; sync time 1700 and a.jpg give 1700a.jpg.
                Call<String> call = SafeRetrofitClient.getInstance().getApi().uploadFile(params, "text/plain", acceptHeader, userAgent, encryptedSessionId, userName, "", AppCommon.getInstance().getLastSyncTime() + extension_image, AppCommon.jpegExt, key_new);

                call.enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {

                        try {

                            //Convert JSON Response to POJO class...
                            Gson gson = new Gson();

                            Type type = new TypeToken<UrlResponse>() {
                            }.getType();
                            // Retrofit gives a null body for an unsuccessful HTTP status, and Gson
                            // returns null for null input. The getResponse call below then throws
                            // into the catch, which reports an upload failure and dismisses the
                            // dialog.
                            UrlResponse fileUploadPojo = gson.fromJson(response.body(), type);
                            FileLogger.logToFileOnly(TAG, "Lead UploadImageFile IMAGE FILE GOT RESPONSE -> " + response.body());

                            // Only the exact string success counts. Anything else shows the
                            // server's errorDesc and ends the chain before any merchants are
                            // fetched.
                            if (fileUploadPojo.getResponse().equals("success")) {

                                String filePath = fileUploadPojo.getUrl();
                                FileLogger.logToFileOnly(TAG, "Lead UploadImageFile name : " + imageFileName + " url " + filePath);

                                // imageUrl is set before the merchant request goes out because
                                // Submit later validates and sends it.
                                imageUrl = filePath;
                                fetchMerchants(clientId, leadName, leadAddress, filePath, pickupTime, leadDate, mobileNumber);
                            } else {
                                showToast("" + fileUploadPojo.getErrorDesc());
                                showProgressDialog(false, 18);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly(TAG, "Lead UploadImageFile IMAGE catch -> " + e.toString());

                            showToast("Failure while uploading file..!!");
                            showProgressDialog(false, 18);
                        }
                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            // A cancelled call is only logged, with no toast. Every failure
                            // dismisses the dialog in the finally block.
                            if (ViewUtils.isCancelled(t)) {
                                FileLogger.logMessage("UploadImageFile cancelled " + CertPinnedClient.useTimeout);

                            } else {


                                FileLogger.logToFileOnly(TAG, "Lead Pick frm Gallery - UPLOAD IMAGE FILE FAILURE -> " + t.toString());
                                showToast("Failure while uploading file..!!");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            showProgressDialog(false, 6);
                        }
                    }
                });
            } else {
                showToast("Picture does not exist.");
                showProgressDialog(false, 18);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Lead Final Exception  in UploadGrievanceImageFileToServer : " + e.toString());
            showToast("Failure while uploading file..!!");
            showProgressDialog(false, 17);

        }
    }

    /**
     * Posts a signed JSON request carrying the form data and photo URL. On success it replaces
     * AppCommon.cartDiscounts with the returned merchants, rebuilds the merchant spinner, reveals
     * its section and scrolls toward it. Each response and each failure dismisses the progress
     * dialog in finally.
     */
    public void fetchMerchants(String clientId, String leadName, String leadAddress, String imageUrl, String pickupTime, String leadDate, String mobileNumber) {

        try {

            showProgressDialog(true, 6);
            String encryptedSessionId = AppCommon.getInstance().loadSessionId(this);
            String userName = UserSession.getInstance().getUserName(this);

            String deviceIMEI = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");

            String jsonParams = JsonRequestDataCreator.getInstance().buildMerchantListRequest(userName, "" + AppCommon.getInstance().getLastSyncTime(), AppCommon.getInstance().getAppVersion(this),
                    deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), clientId, leadName, leadAddress, imageUrl,
                    pickupTime, leadDate, mobileNumber, encryptedSessionId);


            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // Computes an HMAC-SHA256 hex digest of the exact JSON string, with the specific_road
            // resource as the other input, and sends it with the request. jsonParams must not
            // change after this line.
            String hmacHash = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonParams);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().getMerchantList(genericRoad, hmacHash, contentType, acceptHeader, userAgent, jsonParams);
            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        FileLogger.logToFileOnly(TAG, "getMerchantListservercall RESPONSE DATA -> " + response.body());

                        Gson gson = new Gson();
                        Type type = new TypeToken<MerchantResponse>() {
                        }.getType();

                        MerchantResponse loginResponse = gson.fromJson(response.body(), type);
                        if (loginResponse.getResponse().equals("success")) {
                            // An empty or missing merchant array keeps the earlier cartDiscounts
                            // contents and shows a toast instead.
                            if (loginResponse.getMerchantData() != null && loginResponse.getMerchantData().size() > 0) {
                                if (AppCommon.getInstance().cartDiscounts != null) {
                                    AppCommon.getInstance().cartDiscounts.clear();
                                }
                                // cartDiscounts is the list the merchant spinner reads by
                                // position, so it is refilled before populateMerchantSpinner
                                // builds the new adapter.
                                AppCommon.getInstance().cartDiscounts.addAll(loginResponse.getMerchantData());
                                populateMerchantSpinner();
                                binding.merchantLayout.setVisibility(View.VISIBLE);
                                ScrollView scrollView = binding.scrollView;
                                if (scrollView != null) {
                                    // Posted so the scroll runs after the newly shown merchant
                                    // section has been laid out, bringing it into view.
                                    scrollView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            binding.scrollView.smoothScrollBy(0, binding.scrollView.getBottom());
                                        }
                                    });
                                }
                            } else {
                                showToast("Merchant list is empty.");
                            }
                        } else {
                            showToast(loginResponse.getErrorDesc());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgressDialog(false, 8);
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {

                        FileLogger.logToFileOnly(TAG, "getMerchantServerCall exception -" + t.toString());
                        // Timeouts and unknown hosts get a connectivity toast, cancellations are
                        // only logged, and any other failure gets a generic message.
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {

                            showToast("Please check you internet connection.");
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("getMerchantServerCall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Something went wrong.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgressDialog(false, 8);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Lead Final Exception  in merchant list  : " + e.toString());
        }

    }

    /**
     * Builds user_device_random_synctime.jpg. User u1, device NONE, random 42 and sync time 1700
     * give u1_NONE_42_1700.jpg. If the user name is null or empty, it shows a toast and returns an
     * empty string.
     */
    public String generateFileName() {

        String fileName = "";

        try {

            String aUserName = UserSession.getInstance().getUserName(LeadActivity.this);
            String aDeviceImei = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");
            String aRandomNo = generateRandomNumber();
            String aCurrentTime = "" + AppCommon.getInstance().getLastSyncTime();


            FileLogger.logToFileOnly(TAG, "aUserName " + aUserName + " aDeviceImei " + aDeviceImei + " aRandomNo " + aRandomNo + " aCurrentTime " + aCurrentTime);

            if (aUserName != null && !aUserName.isEmpty()) {

                if (aRandomNo == "" && aCurrentTime.isEmpty()) {
                    showToast("Something went wrong.Please login again.");
                } else {
                    fileName = aUserName + "_" + aDeviceImei + "_" + aRandomNo + "_" + aCurrentTime + ".jpg";
                }
            } else {
                showToast("User name is empty. Please login again.");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileName;
    }

    /**
     * nextInt(99999998) returns 0 to 99999997, and adding 1 shifts the range to 1 to 99999998; a
     * draw of 0 becomes 1. The value is returned as decimal text, or as an empty string if
     * anything throws.
     */
    public String generateRandomNumber() {
        String aRandom = "";

        try {
            SecureRandom secureRandomGenerator = new SecureRandom();

            long aRandomNumber = (long) (secureRandomGenerator.nextInt(99999998) + 1);

            aRandom = "" + aRandomNumber;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return aRandom;
    }

    /**
     * Posts the final lead as signed JSON. On success it saves a local Order copy, shows the
     * server message and resets the form; otherwise it shows errorDesc. The sync time is read once
     * and reused for both the request and the local record, so both carry the same value.
     */
    public void createLead(String clientId, String merchantId, String leadAddress, String leadName, String extraOne,
                           String extraTwo, String extraThree, String imageUrl, String pickupTime, String leadDate, String mobileNumber) {

        try {
            showProgressDialog(true, 11);
            String encryptedSessionId = AppCommon.getInstance().loadSessionId(this);
            String userName = UserSession.getInstance().getUserName(this);

            String deviceIMEI = AppCommon.getInstance().readStringOrImei(this, "DeviceIMEI", "NONE");

            String lastSyncTime = "" + AppCommon.getInstance().getLastSyncTime();

            String jsonParams = JsonRequestDataCreator.getInstance().GetJSONCreateLead(userName, lastSyncTime, AppCommon.getInstance().getAppVersion(this),
                    deviceIMEI, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), clientId, merchantId, leadAddress, leadName,
                    extraOne, extraTwo, extraThree, imageUrl, pickupTime, leadDate, mobileNumber, encryptedSessionId);


            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            // Signed the same way as the merchant request, so jsonParams must stay unchanged after
            // this line.
            String hmacHash = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonParams);
            String contentType = AppCommon.getInstance().getContentType();
            String acceptHeader = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(this);
            Call<String> call = SafeRetrofitClient.getInstance().getApi().createLead(genericRoad, hmacHash, contentType, acceptHeader, userAgent, jsonParams);

            call.enqueue(new Callback<String>() {
                @Override
                public void onResponse(Call<String> call, Response<String> response) {

                    try {

                        FileLogger.logToFileOnly(TAG, "createleadservercall RESPONSE DATA -> " + response.body());

                        Gson gson = new Gson();
                        Type type = new TypeToken<LeadResponse>() {
                        }.getType();

                        LeadResponse loginResponse = gson.fromJson(response.body(), type);
                        if (loginResponse.getResponse().equals("success")) {


                            // saveLeadToDatabase receives latitude and longitude in its statusA
                            // and statusB parameters. These are read again when the response
                            // arrives, not taken from the request.
                            saveLeadToDatabase(loginResponse.getLeadId(), leadName, leadAddress, clientId, merchantId, AppCommon.getInstance().getLatitude(), AppCommon.getInstance().getLongitude(), extraTwo, extraOne, extraThree, lastSyncTime, mobileNumber, loginResponse.getLeadStatus(), leadDate, pickupTime);

                            showToast(loginResponse.getMsg());
                            // resetForm runs only on success, so a rejected lead leaves the form
                            // filled in for correction.
                            resetForm();
                        } else {
                            showToast(loginResponse.getErrorDesc());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgressDialog(false, 8);
                        // Both callbacks clear the Submit guard together with dismissing the
                        // dialog.
                        isSubmitting = false;
                    }
                }

                @Override
                public void onFailure(Call<String> call, Throwable t) {
                    try {

                        FileLogger.logToFileOnly(TAG, "createleadservercall exception -" + t.toString());
                        if (t instanceof SocketTimeoutException || t instanceof UnknownHostException) {

                            showToast("Please check you internet connection.");
                        } else if (ViewUtils.isCancelled(t)) {
                            FileLogger.logMessage("createleadservercall cancelled " + CertPinnedClient.useTimeout);
                        } else {
                            showToast("Something went wrong.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        showProgressDialog(false, 8);
                        isSubmitting = false;
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(TAG, "Lead Final Exception  in create lead call  : " + e.toString());
        } finally {
            // This finally runs as soon as enqueue returns, so the Submit guard is released before
            // the server answers; each callback clears it again.
            isSubmitting = false;
        }
    }

    /**
     * Maps the lead onto an Order. The lead id fills lead id, reference, creator and order name;
     * the lead name fills customer and contact name; statusA and statusB fill both the current and
     * the initial status codes; and the sync time fills every time field that gets a value. Most
     * other fields get empty strings or 0 flags. The record is added through the order database
     * handler unless isOrderExists reports its order id. An exception is logged, and the lead then
     * exists only on the server.
     */
    public void saveLeadToDatabase(String leadId, String leadName, String leadAddress, String clientId, String merchantId,
                                   String statusA, String statusB, String extraTwo, String extraOne, String extraThree,
                                   String lastSyncTime, String mobileNumber, String leadStatus, String leadDate, String pickupTime) {

        try {

            Order objOrderRList = new Order();
            objOrderRList.setActiveFlag(String.valueOf(1));
            objOrderRList.setUserName(UserSession.getInstance().getUserName(LeadActivity.this));
            objOrderRList.setMerchantId(merchantId);
            objOrderRList.setCustomerName(leadName);
            objOrderRList.setLeadId(leadId);
            objOrderRList.setReferenceNo(leadId);
            objOrderRList.setRemarks(extraTwo);
            objOrderRList.setMobileNumber(mobileNumber);
            objOrderRList.setContactName(leadName);
            objOrderRList.setAddress(leadAddress);
            objOrderRList.setAddressLine2("");
            objOrderRList.setLeadStatus("" + leadStatus);
            objOrderRList.setAdditionalInfo(extraThree);
            objOrderRList.setCity("");
            objOrderRList.setState("");
            objOrderRList.setClientId(clientId);
            objOrderRList.setRemarks(extraTwo);
            objOrderRList.setOrderStatus(String.valueOf("6"));
            objOrderRList.setPriority(String.valueOf("1"));
            objOrderRList.setPlotTime(lastSyncTime);
            // All eight sync status slots, 0 through 7, are marked SYNCED. The calls are out of
            // index order but cover each slot exactly once.
            objOrderRList.setSyncStatus("SYNCED", 0);
            objOrderRList.setSyncStatus("SYNCED", 1);
            objOrderRList.setSyncStatus("SYNCED", 2);
            objOrderRList.setSyncStatus("SYNCED", 3);
            objOrderRList.setSyncStatus("SYNCED", 5);
            objOrderRList.setSyncStatus("SYNCED", 6);
            objOrderRList.setSyncStatus("SYNCED", 4);
            objOrderRList.setSyncStatus("SYNCED", 7);
            objOrderRList.setUpdatedTime(lastSyncTime);
            objOrderRList.setCreatedTime(lastSyncTime);
            objOrderRList.setModifiedTime(lastSyncTime);
            objOrderRList.setAssignedTime(lastSyncTime);
            objOrderRList.setWaitingEtaWithTraffic("");
            // Timestamp slots 0 to 4 get the sync time; slots 5 to 7 are set to empty strings
            // further down.
            objOrderRList.setTimestamp(0, lastSyncTime);
            objOrderRList.setTimestamp(1, lastSyncTime);
            objOrderRList.setTimestamp(2, lastSyncTime);
            objOrderRList.setTimestamp(3, lastSyncTime);
            objOrderRList.setTimestamp(4, lastSyncTime);
            objOrderRList.setDeliveredTime("");
            objOrderRList.setStatusCodeA(statusA);
            objOrderRList.setStatusCodeB(statusB);
            objOrderRList.setLastSyncTime(lastSyncTime);
            objOrderRList.setOrderTime(lastSyncTime);
            objOrderRList.setSlot("");
            objOrderRList.setClientCode(clientId);
            objOrderRList.setPaymentMode("");
            objOrderRList.setCollectedAmount("");
            objOrderRList.setTimestamp(5, "");
            objOrderRList.setTimestamp(6, "");
            objOrderRList.setTimestamp(7, "");
            objOrderRList.setSequence("1");
            objOrderRList.setOtp("");
            objOrderRList.setOtpTime("");
            objOrderRList.setNote("");
            objOrderRList.setReceiverName("");
            objOrderRList.setReceiverRelation("");
            objOrderRList.setSignaturePath("");
            objOrderRList.setPhotoPath("");
            objOrderRList.setEntryMode("Manual");
            objOrderRList.setCreatedBy(leadId);
            objOrderRList.setSyncTime(lastSyncTime);
            objOrderRList.setInitialStatusCodeA(statusA);
            objOrderRList.setInitialStatusCodeB(statusB);
            objOrderRList.setAlternateAddress("");
            objOrderRList.setAdditionalMobileNo("");
            objOrderRList.setAdditionalMobileList("");
            objOrderRList.setZone("");
            objOrderRList.setGrabCircleIcon("");
            objOrderRList.setGrabCircleReward("");
            objOrderRList.setTrafficTimestamp("");
            objOrderRList.setEtaDescription("");
            objOrderRList.setBookingRemark("");
            objOrderRList.setCameraActionType("");
            objOrderRList.setCameraEnforcedFlag("0");
            objOrderRList.setReceiverPhoneEnforcedFlag("0");
            objOrderRList.setSignatureEnforcedFlag("0");
            objOrderRList.setPinEnforcedFlag("0");
            objOrderRList.setBookOrderFlag("0");
            objOrderRList.setAutoPluginFlag("1");
            objOrderRList.setStartTime("");
            objOrderRList.setStartTimeOtp("");
            objOrderRList.setEndTime("");
            objOrderRList.setExtraInfo("");
            objOrderRList.setGuid("");
            objOrderRList.setNumberOfPackages("");
            objOrderRList.setPackageId("");
            objOrderRList.setParentPackageId("");
            objOrderRList.setOrderInfo("");
            objOrderRList.setOrderName(leadId);
            objOrderRList.setOrderSyncTime("");
            objOrderRList.setOtpEditable("0");
            objOrderRList.setOtpStatus("");
            objOrderRList.setPackageCategoryId("");
            objOrderRList.setPaymentAmount("");
            objOrderRList.setBookingTimeStamp("");
            objOrderRList.setUntagTimeStamp("");
            objOrderRList.setPickupSlot("");
            objOrderRList.setBookingAction("");

            objOrderRList.setCancelReason("");
            objOrderRList.setReturnReason("");
            objOrderRList.setRetryCount("0");
            objOrderRList.setBranchCode("");
            objOrderRList.setOrderCategory("");
            objOrderRList.setCodAmount("0");
            objOrderRList.setDeliveryInstructions("");
            objOrderRList.setLandmark("");
            objOrderRList.setCustomerEmail("");
            objOrderRList.setCustomerCompany("");
            objOrderRList.setBookingId("");
            objOrderRList.setCarrierName("");
            objOrderRList.setTrackingNumber("");
            objOrderRList.setTrackingUrl("");
            objOrderRList.setCallStartTime("");
            objOrderRList.setCallEndTime("");
            objOrderRList.setCallDuration("");
            objOrderRList.setCallStatus("");
            objOrderRList.setCallRecordingPath("");
            objOrderRList.setCallNumber("");
            objOrderRList.setSubZone("");
            objOrderRList.setCancelTime("");
            objOrderRList.setCancelledBy("");
            objOrderRList.setPinCode("");
            objOrderRList.setBookingMessage("");
            objOrderRList.setOrderRemarks("");
            objOrderRList.setOrderNote("");
            objOrderRList.setOrderReference("");
            objOrderRList.setPackageWeight("");
            objOrderRList.setBookingStatus("");
            objOrderRList.setAttemptCount("");
            objOrderRList.setCallAttempts("");
            objOrderRList.setBatchId("");
            objOrderRList.setInvoiceNumber("");
            objOrderRList.setProductName("");
            objOrderRList.setProductCode("");
            objOrderRList.setRouteId("");
            objOrderRList.setReceiverMobile("");
            objOrderRList.setAlternateContactName("");
            objOrderRList.setTripId("");
            // The empty-string prefix turns a null date or time into the text null rather than
            // storing a null.
            objOrderRList.setLeadDate("" + leadDate);
            objOrderRList.setBookingType("LEAD");
            objOrderRList.setPickupTime("" + pickupTime);

            // When no handler exists yet, the stored databaseversion, defaulting to 1, is passed
            // to initButtonSound. The calls below fetch the handler again and need it to be
            // non-null; otherwise the exception is caught and logged.
            if (AppCommon.getInstance().getOrderDbHandler() == null) {
                if (prefs == null) {
                    prefs = PreferenceHelper.getPreferences(this);
                }
                int oldVersion = prefs.getInt("databaseversion", 1);
                AppCommon.getInstance().initButtonSound(getApplicationContext(), oldVersion);
            }

            // If an order with the same id already exists, the insert is skipped and only logged.
            if (AppCommon.getInstance().getOrderDbHandler().isOrderExists(objOrderRList.getOrderId())) {
                FileLogger.logToFileOnly(TAG, "Duplicate Order " + objOrderRList.getOrderId() + " hence discarded.");
                return;
            }

            AppCommon.getInstance().getOrderDbHandler().addNewOrder(objOrderRList);

        } catch (Exception e) {
            e.printStackTrace();

            FileLogger.logToFileOnly(TAG, "Error in adding lead to database - " + e.toString());
        }
    }

    /**
     * Runs the same checks as Next, minus the file check, and then requires imageUrl and
     * merchantId. Only the first failure is shown as a toast, and false is returned; an exception
     * also yields false.
     */
    public boolean validateFields(String clientId, String merchantId, String leadName, String
            leadAddress, String mobileNumber, String imageUrl) {

        try {
            if (clientId != null && !clientId.isEmpty()) {
                if (leadName != null && !leadName.isEmpty()) {
                    if (mobileNumber != null && !mobileNumber.isEmpty()) {
                        // Exactly ten characters, the same rule Next applies.
                        if (mobileNumber.length() <= 10 && mobileNumber.length() >= 10) {
                            if (leadAddress != null && !leadAddress.isEmpty()) {
                                if (imageUrl != null && !imageUrl.isEmpty()) {
                                    if (merchantId != null && !merchantId.isEmpty()) {
                                        return true;
                                    } else {
                                        showToast("Please Select Merchant");
                                    }
                                } else {
                                    showToast("Image url is empty. Please try again later.");
                                }
                            } else {
                                showToast("Please Enter Lead Address");
                            }
                        } else {
                            showToast("Please Enter valid Mobile Number");
                        }
                    } else {
                        showToast("Please Enter Mobile Number");
                    }
                } else {
                    showToast("Please Enter Lead Name");
                }
            } else {
                showToast("Please Select Client");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * The order of calls matters. The binding must exist before applyFonts touches views,
     * loadClientList must fill clientList before populateClientSpinner checks its size, and
     * setListeners comes last so the handlers see the finished setup. Registering on EventBus here
     * pairs with unregistering in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = LeadActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        eventBus.register(this);

        applyFonts();
        loadClientList();

        populateClientSpinner();

        setListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        try {
            eventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With no thread mode given, EventBus delivers Integer events on the posting thread. Codes 103
     * and 104 show a preview of the file named by capturedFileName, any other value is ignored,
     * and a null event throws into the outer catch.
     */
    @Subscribe
    public void onEvent(Integer whichActivityClosed) {
        try {
            if (whichActivityClosed.intValue() == 103 || whichActivityClosed.intValue() == 104) {
                // The picture for the lead was just taken; show it on the form
                try {

                    String capturedImageFilePath = AppCommon.getExternalDataDir() + File.separator + AppCommon.leadImagesDir + File.separator + capturedFileName;
                    FileLogger.logToFileOnly(TAG, "Image url in create lead is = " + capturedImageFilePath);

                    // The load is tied to the application context rather than this activity. Both
                    // listener methods return false, which lets Glide set the loaded image or the
                    // error drawable on the view itself.
                    Glide.with(getApplicationContext()).load(capturedImageFilePath).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).centerCrop().placeholder(android.R.drawable.progress_indeterminate_horizontal).error(R.drawable.new_header_user).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform().into(binding.leadImageView);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
