package com.pridatro.drarotro.Activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import app.common.AppCommon;
import app.log.FileLogger;
import com.pridatro.drarotro.PojoClasses.VehicleData;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Timer.TimerService;
import java.util.ArrayList;
import java.util.List;
import order.Order;

public class NotificationActivity extends BaseActivity {
    private AlertDialog.Builder m_PopupDialogBuilder;
    EditText m_AdhocEditText = null;
    EditText m_edtMotorNumber1 = null;
    EditText m_edtMotorNumber2 = null;
    EditText m_edtMotorNumber3 = null;
    EditText m_edtMotorNumber4 = null;
    LinearLayout m_vehLinear = null;
    public String m_SelectedVehicleId = "";
    public String m_strSelectedVehicleNo = "";
    public AlertDialog m_Dialog;
    String strError;
    String m_strDefaultValue = "Select a vehicle";
    ImageView im;
    BroadcastReceiver receiver;
    public static Order m_PendingOrderObj = null;
    public int m_PendingOrders = 0 ;
    String sGroupId;
    public void showVehicleListDialog(List<VehicleData> vehicleDataArr, final String strGroupId, final int pos, final Order odr, final Button btnAccept, final Button btnReject )
    {
        try
        {
            // A non-null builder means a vehicle dialog is already open, so a second call returns
            // without showing anything. Every path that closes the dialog or fails must set it
            // back to null, or this method can never show the dialog again.
            if (m_PopupDialogBuilder != null)
            {
                FileLogger.logToFileOnly("TAGNotificationAct", "PullOrderActivity - GenericDialog for pull Order - m_PopupDialogBuilder is not null, hence return.");
                return;
            }
            m_PopupDialogBuilder = new AlertDialog.Builder(NotificationActivity.this);
            LayoutInflater inflater = getLayoutInflater();
            View dialogView = inflater.inflate(R.layout.vehicle_list_layout, null);
            Button btn_ok = (Button) dialogView.findViewById(R.id.submitbutton);
            AppCommon.applyBoldFontToButton(this, btn_ok);
            Button btn_cancel = (Button) dialogView.findViewById(R.id.closebutton);
            AppCommon.applyBoldFontToButton(this, btn_cancel);
            final Spinner spinner = (Spinner) dialogView.findViewById(R.id.spinner_clientlist);
            m_AdhocEditText = dialogView.findViewById(R.id.adhocVehicleNoEditText);
            m_edtMotorNumber1 = dialogView.findViewById(R.id.motornumbertext1);
            m_edtMotorNumber2 = dialogView.findViewById(R.id.motornumbertext2);
            m_edtMotorNumber3 = dialogView.findViewById(R.id.motornumbertext3);
            m_edtMotorNumber4 = dialogView.findViewById(R.id.motornumbertext4);
            m_vehLinear = dialogView.findViewById(R.id.vehicleidlinear);
            AppCommon.applyBoldFontToButton(this, btn_cancel);
            AppCommon.applyRegularFontToEditText(this, m_AdhocEditText);
            AppCommon.applyRegularFontToEditText(this, m_edtMotorNumber1);
            AppCommon.applyRegularFontToEditText(this, m_edtMotorNumber2);
            AppCommon.applyRegularFontToEditText(this, m_edtMotorNumber3);
            AppCommon.applyRegularFontToEditText(this, m_edtMotorNumber4);
            View title_layout = getLayoutInflater().inflate(R.layout.dialogheaderlayout, null);
            TextView txtHeaderTextView = title_layout.findViewById(R.id.headertext);
            AppCommon.applyBoldFontToTextView(this, txtHeaderTextView);
            txtHeaderTextView.setText("VEHICLE LIST");
            txtHeaderTextView.setTextSize(16);
            // Clear any selection left from an earlier dialog, so OK cannot reuse a stale vehicle.
            m_SelectedVehicleId = "";
            m_strSelectedVehicleNo = "";

            try {
                // AllCaps is appended to the existing filters instead of replacing them, so any
                // filters already on the field, such as a length limit, still apply.
                final InputFilter[] editFilters = m_edtMotorNumber1.getFilters();
                final InputFilter[] newFilters = new InputFilter[editFilters.length + 1];
                System.arraycopy(editFilters, 0, newFilters, 0, editFilters.length);
                newFilters[editFilters.length] = new InputFilter.AllCaps();
                m_edtMotorNumber1.setFilters(newFilters);

                final InputFilter[] editFilters2 = m_edtMotorNumber2.getFilters();
                final InputFilter[] newFilters2 = new InputFilter[editFilters2.length + 1];
                System.arraycopy(editFilters2, 0, newFilters2, 0, editFilters2.length);
                newFilters2[editFilters2.length] = new InputFilter.AllCaps();
                m_edtMotorNumber2.setFilters(newFilters2);

                final InputFilter[] editFilters3 = m_edtMotorNumber3.getFilters();
                final InputFilter[] newFilters3 = new InputFilter[editFilters3.length + 1];
                System.arraycopy(editFilters3, 0, newFilters3, 0, editFilters3.length);
                newFilters3[editFilters3.length] = new InputFilter.AllCaps();
                m_edtMotorNumber3.setFilters(newFilters3);

                final InputFilter[] editFilters4 = m_edtMotorNumber4.getFilters();
                final InputFilter[] newFilters4 = new InputFilter[editFilters4.length + 1];
                System.arraycopy(editFilters4, 0, newFilters4, 0, editFilters4.length);
                newFilters4[editFilters4.length] = new InputFilter.AllCaps();
                m_edtMotorNumber4.setFilters(newFilters4);
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (vehicleDataArr.size() > 0) {
                final List<String> vehicleIdArray = new ArrayList<String>();
                final List<String> vehicleNoArray = new ArrayList<String>();
                for (int i = 0; i < vehicleDataArr.size(); i++) {
                    vehicleIdArray.add(vehicleDataArr.get(i).getVehicleId());
                    vehicleNoArray.add(vehicleDataArr.get(i).getVehicleNo());
                }
                // Position 0 of the spinner is a placeholder with id "-2". Inserting it into both
                // lists keeps each spinner position pointing at the matching id and number.
                vehicleIdArray.add(0, "-2");
                // The placeholder text is also checked by the OK handler, so a selection still
                // holding the default label is rejected.
                vehicleNoArray.add(0, m_strDefaultValue);
                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.vehicle_item_child_layout, vehicleNoArray);
                // Specify the layout to use when the list of choices appears
                dataAdapter.setDropDownViewResource(R.layout.vehicle_item_child_layout);
                spinner.setAdapter(dataAdapter);
                // Selecting the placeholder at start makes the first selection callback set id
                // "-2", which the OK handler rejects.
                spinner.setSelection(0, true);
                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        try {
                            spinner.setSelection(position);
                            setVehicleSelection(vehicleIdArray.get(position), vehicleNoArray.get(position));
                        } catch (Exception e) {
                            e.printStackTrace();
                            FileLogger.logToFileOnly("TAGNotificationAct", "Exception = " + e.toString());
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });
            } else {
                // With no vehicles the spinner gets no adapter, so no selection callback runs and
                // m_SelectedVehicleId stays "". OK then only shows the "select a vehicle" toast.
                m_AdhocEditText.setVisibility(View.GONE);
            }
            try
            {
                // Moves focus to the next vehicle number field once the current one is full
                class MyCustomTextWatcher implements TextWatcher
                {
                    private View view;
                    MyCustomTextWatcher(View view) {
                        this.view = view;
                    }
                    /**
                     * The focus moves once the length reaches the threshold: 2 characters in field
                     * 1, and 3 in fields 2 and 3. Field 4 is the last one, so it has no case.
                     */
                    public void afterTextChanged(Editable s)  {
                        String input = s.toString();
                        // The watcher is shared by all four fields, so the view id picks which
                        // rule applies.
                        switch (view.getId()) {
                            case R.id.motornumbertext1:
                                if (input.length() == 2) {
                                    m_edtMotorNumber2.requestFocus();
                                }
                                break;
                            case R.id.motornumbertext2:
                                if (input.length() == 3) {
                                    m_edtMotorNumber3.requestFocus();
                                }
                                break;
                            case R.id.motornumbertext3:
                                if (input.length() == 3) {
                                    m_edtMotorNumber4.requestFocus();
                                }
                                break;
                        }
                    }
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) { }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3){}
                }

                m_edtMotorNumber1.addTextChangedListener(new MyCustomTextWatcher(m_edtMotorNumber1));
                m_edtMotorNumber2.addTextChangedListener(new MyCustomTextWatcher(m_edtMotorNumber2));
                m_edtMotorNumber3.addTextChangedListener(new MyCustomTextWatcher(m_edtMotorNumber3));
                m_edtMotorNumber4.addTextChangedListener(new MyCustomTextWatcher(m_edtMotorNumber4));
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            m_PopupDialogBuilder.setCustomTitle(title_layout);
            m_PopupDialogBuilder.setView(dialogView);
            // Back and outside taps cannot dismiss the dialog. This keeps closing on the two
            // buttons, which are the only places that reset the builder.
            m_PopupDialogBuilder.setCancelable(false);
            m_Dialog = m_PopupDialogBuilder.create();
            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (m_SelectedVehicleId == null || m_SelectedVehicleId.isEmpty()) {
                            String result = "Please select a vehicle !!!!";
                            showToast(result);
                            return;
                        }
                        // Id "-1" means the vehicle number is typed by hand. The four fields are
                        // joined with hyphens; for example "AB", "12", "CD" and "3456" become
                        // "AB-12-CD-3456".
                        if (m_SelectedVehicleId.equalsIgnoreCase("-1")) {
                            if (!isFormValid()) {
                                // The error marker on the first field is cleared both when
                                // validation fails and when it passes. Only the toast reports the
                                // problem.
                                m_edtMotorNumber1.setError(null);
                                showToast("Please enter vehicle no in XX-DD-XX-DDDD");
                                return;
                            }
                            m_edtMotorNumber1.setError(null);
                            m_strSelectedVehicleNo = m_edtMotorNumber1.getText().toString().trim() + "-" + m_edtMotorNumber2.getText().toString().trim() + "-" + m_edtMotorNumber3.getText().toString().trim() + "-" + m_edtMotorNumber4.getText().toString().trim();
                        }
                        // The "-2" check comes after the "-1" branch, but the two ids never
                        // overlap, so their order does not change the result.
                        if (m_SelectedVehicleId.equalsIgnoreCase("-2")) {
                            String result = "Please select a vehicle !!!!";
                            showToast(result);
                            return;
                        }
                        if (m_strSelectedVehicleNo == null || m_strSelectedVehicleNo.isEmpty() || m_strSelectedVehicleNo.equalsIgnoreCase(m_strDefaultValue)) {
                            String result = "Please select a vehicle !!!";
                            showToast(result);
                            return;
                        }
                        FileLogger.logToFileOnly("TAGNotificationAct", "m_SelectedVehicleId = " + m_SelectedVehicleId + " m_SelectedVehicleNo = " + m_strSelectedVehicleNo);
                        saveVehicleData(m_SelectedVehicleId, m_strSelectedVehicleNo, 1);
                        // The pending order comes from the static m_PendingOrderObj, not the odr
                        // parameter. A collect flag of "1" fetches the order; any other value
                        // pulls the group order.
                        if (m_PendingOrderObj.getCollectFlagCode().equalsIgnoreCase("1")) {
                            fetchOrder(strGroupId, "", pos, m_PendingOrderObj, btnAccept, btnReject, "");
                        } else {
                            pullGroupOrder(strGroupId, pos, m_PendingOrderObj, btnAccept, btnReject, "", "", "", "", "", "", m_PendingOrderObj.getPhoneNumber(), "", "");
                        }
                        // The dialog closes only after the vehicle is saved and the order request
                        // is issued. If either throws, the dialog stays open, but the builder is
                        // still reset.
                        m_Dialog.dismiss();
                        m_PopupDialogBuilder = null;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        m_PopupDialogBuilder = null;
                    }
                }
            });

            btn_cancel.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {
                    try {
                        m_Dialog.dismiss();
                        m_PopupDialogBuilder = null;
                    }
                    catch (Exception ex) {
                        ex.printStackTrace();
                        m_PopupDialogBuilder = null;
                    }
                    finally {
                        // Cancel always re-enables the accept and reject buttons through finally,
                        // passing code 9, even if dismiss throws. The OK path does not re-enable
                        // them here.
                        enableButtons(btnAccept,btnReject, pos,9);
                    }
                }
            });
            // The dialog must be shown before the divider lookup, because its views only exist
            // after show.
            m_Dialog.show();
            // The title divider is found by its platform resource name. The lookup can return no
            // view on some platform versions, hence the null check.
            int dividerId = m_Dialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = m_Dialog.findViewById(dividerId);
            if(divider != null)
            {
                divider.setVisibility(View.GONE);
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
            m_PopupDialogBuilder = null;
        }
    }

    public void startTimerService()
    {
        try
        {
            // The service is started only when it is not already running, so repeated calls do not
            // start a second timer.
            if (!AppCommon.getInstance().isServiceRunning(TimerService.class, this)) {
                FileLogger.logToFileOnly("TAGNotificationAct", "......................Timer started from NotificationActivity");
                AppCommon.getInstance().startForegroundServiceFromActivity(TimerService.class, this);
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
    }
}
