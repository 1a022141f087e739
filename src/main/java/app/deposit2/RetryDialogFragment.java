/*
 * Shows a non-cancelable error dialog with the given message, a Close button and an optional Retry
 * button, and reports the user's choice as a local broadcast. onCreate copies the arguments into
 * fields, then onViewCreated gets the broadcaster, binds the views and attaches the click
 * handlers. Both buttons dismiss the dialog first and then choose the action from isFrom. The
 * isFromClose extra tells the receiver which case occurred: "1" for Close, "0" for a list retry,
 * and "2" for a single-payment retry that carries the trip details.
 */
package app.deposit2;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.log.FileLogger;
import errors.ViewUtils;
import broadcast.LocalBroadcastHelper;
import app.common.AppCommon;
import app.common.DebugLog;

import com.pridatro.drarotro.R;

import org.greenrobot.eventbus.EventBus;

public class RetryDialogFragment extends DialogFragment {


    /**
     * Filled from the arguments in onCreate. Only the single-payment retry branch sends amount,
     * clientId, tripId, position, orderCount and merchantName.
     */
    String errorDesc;
    String scrollType;
    String searchString;
    String isFrom;
    String amount;
    String clientId;
    String tripId;
    boolean retryButtonHidden = false;
    int position = 0;
    String orderCount, merchantName;

    Button closeButton, retryButton;

    LocalBroadcastHelper broadcaster;

    EventBus eventBus = EventBus.getDefault();

    /**
     * The keys written here must match those read in onCreate, including the lowercase
     * "errordesc", "clientid" and "ordercount".
     */
    public static RetryDialogFragment newInstance(String errorDesc, String scrollType, String searchString, String isFrom, boolean isRetryButtonHidden, String amount, String clientID, String tripID, int position, String orderCount, String merchantName) {

        RetryDialogFragment f = new RetryDialogFragment();

        f.setCancelable(false);

        Bundle args = new Bundle();
        args.putString("errordesc", errorDesc);
        args.putString("scrollType", scrollType);
        args.putString("searchString", searchString);
        args.putString("isFrom", isFrom);
        args.putBoolean("isRetryButtonHidden", isRetryButtonHidden);
        args.putString("amount", amount);
        args.putString("clientid", clientID);
        args.putString("tripId", tripID);
        args.putInt("position", position);
        args.putString("ordercount", orderCount);
        args.putString("merchantName", merchantName);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Without arguments every field keeps its default. A null isFrom then makes both click
            // handlers throw after dismissing, so no broadcast is sent.
            if (getArguments() != null) {
                errorDesc = getArguments().getString("errordesc");
                scrollType = getArguments().getString("scrollType");
                searchString = getArguments().getString("searchString");
                isFrom = getArguments().getString("isFrom");
                retryButtonHidden = getArguments().getBoolean("isRetryButtonHidden");
                amount = getArguments().getString("amount");
                clientId = getArguments().getString("clientid");
                tripId = getArguments().getString("tripId");
                position = getArguments().getInt("position");
                orderCount = getArguments().getString("ordercount");
                merchantName = getArguments().getString("merchantName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        return dialog;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Fully transparent window background (color 0), the same treatment the OTP dialog uses.
        if (!(getDialog() == null || getDialog().getWindow() == null))
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));

        return inflater.inflate(R.layout.retrydialog, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        try {
            // Unregisters only when this fragment is actually registered.
            if (eventBus.isRegistered(this)) {
                eventBus.unregister(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("RetryDialogFragment", "Exception " + e.toString());
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // Obtained before the listeners are attached, because both click handlers send through
            // it.
            broadcaster = LocalBroadcastHelper.getInstance(getActivity());
            bindViews(view);
            setClickListeners();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setClickListeners() {
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    ViewUtils.trackClick(v);
                    dismiss();
                    // Close goes back to whichever list opened the dialog. "0" selects the deposit
                    // action, and any other value, including "2" and "3", selects the history
                    // action; both send isFromClose "1".
                    if (isFrom.equalsIgnoreCase("0")) {
                        Intent i = new Intent(AppCommon.retryDepositAction);
                        i.putExtra("scrollType", scrollType);
                        i.putExtra("searchString", searchString);
                        i.putExtra("isFromClose", "1");
                        broadcaster.sendBroadcast(i);

                    } else {
                        Intent i = new Intent(AppCommon.retryHistoryAction);
                        i.putExtra("scrollType", scrollType);
                        i.putExtra("searchString", searchString);
                        i.putExtra("isFromClose", "1");
                        broadcaster.sendBroadcast(i);
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        retryButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {
                    ViewUtils.trackClick(v);
                    dismiss();
                    // For example, isFrom "3" skips this branch, matches the inner test and sends
                    // retryDepositAction with the trip fields and isFromClose "2". isFrom "1"
                    // falls through to retryHistoryAction with isFromClose "0".
                    if (isFrom.equalsIgnoreCase("0")) {
                        Intent i = new Intent(AppCommon.retryDepositAction);
                        i.putExtra("scrollType", scrollType);
                        i.putExtra("searchString", searchString);
                        i.putExtra("isFromClose", "0");
                        broadcaster.sendBroadcast(i);
                    } else {
                        if (isFrom.equalsIgnoreCase("2") || isFrom.equalsIgnoreCase("3")) {
                            FileLogger.logToFileOnly("RetryDialogFragment", "Order Count " + orderCount);
                            Intent i = new Intent(AppCommon.retryDepositAction);
                            i.putExtra("tripId", tripId);
                            i.putExtra("clientId", clientId);
                            i.putExtra("amt", amount);
                            i.putExtra("ordercount", orderCount);
                            // position goes in as an int extra; all the other extras are strings.
                            i.putExtra("position", position);
                            i.putExtra("merchantname", merchantName);
                            i.putExtra("isFromClose", "2");
                            broadcaster.sendBroadcast(i);

                        } else {
                            Intent i = new Intent(AppCommon.retryHistoryAction);
                            i.putExtra("scrollType", scrollType);
                            i.putExtra("searchString", searchString);
                            i.putExtra("isFromClose", "0");
                            broadcaster.sendBroadcast(i);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Sets the error text and button labels in code, then sets Retry's visibility from
     * retryButtonHidden. If this fails early, the button fields stay null, and setClickListeners
     * then throws and is caught in onViewCreated.
     */
    private void bindViews(View view) {
        try {

            TextView titletextview = (TextView) view.findViewById(R.id.titletextview);
            AppCommon.applyRegularFontToTextView(getActivity(), titletextview);
            titletextview.setText(errorDesc);
            closeButton = (Button) view.findViewById(R.id.noclick);
            closeButton.setText("Close");
            retryButton = (Button) view.findViewById(R.id.yesclick);

            retryButton.setText("Retry");
            AppCommon.applyMediumFontToButton(getActivity(), retryButton);
            AppCommon.applyMediumFontToButton(getActivity(), closeButton);

            try {
                // The callers ask for Retry by passing false: the deposit and history lists when
                // nothing is loaded yet, and every single-payment ("2", "3") error.
                if (retryButtonHidden) {

                    // GONE takes the button out of the layout, so Close is the only choice left.
                    retryButton.setVisibility(View.GONE);

                } else {

                    retryButton.setVisibility(View.VISIBLE);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds the fragment through its own transaction rather than calling the inherited show. commit
     * throws IllegalStateException once the manager's state has been saved. That exception is only
     * logged, so in that case the dialog does not appear.
     */
    @Override
    public void show(FragmentManager manager, String tag) {

        try {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commit();
        } catch (Exception e) {
            DebugLog.logMessage("RetryDialogFragment", "Exception" + e.toString());
        }
    }

}
