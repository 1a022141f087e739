/*
 * Shows referral bonus groups from AppCommon's orderListener in an expandable list, where each
 * child row is one bonus record whose showButton code decides whether a transfer button appears.
 * Tapping an active button starts TransferBonusTask, which shows a progress dialog and runs
 * transferBonus on a background thread to post a signed JSON request. It then shows a success or
 * error dialog. transferBonus reports its outcome through the shared fields state, message and
 * bonusDetails, which onPostExecute reads once the call returns. The host activity must implement
 * both listener interfaces, and closing a success dialog notifies its BalanceTransferListener.
 */
package referral;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;

import app.common.AppCommon;
import app.common.HmacSigner;
import app.device.UserSession;
import app.log.FileLogger;
import app.network.CertPinnedClient;
import app.request.JsonRequestDataCreator;
import bonus.response.BonusGroup;
import bonus.response.BonusTypeResponse;
import errors.ViewUtils;
import androidx.preference.PreferenceManager;
import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltip;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Needs an attached activity for nearly everything it does, since views, dialogs, preferences and
 * the request data all come from getActivity().
 */
public class ReferralBonusFragment extends Fragment {
    /**
     * Tag passed to every FileLogger call in this class, including those made from the adapter.
     */
    public final String TAG = ReferralBonusFragment.class.getSimpleName();
    /**
     * Holds the parsed server reply only after a successful transfer and is reset to null on every
     * other outcome, so onPostExecute may read getMsg() from it only on the success path.
     */
    public BonusTypeResponse bonusDetails;
   /**
    * Created lazily by refreshList the first time orderListener has a non-empty group list, and
    * reused after that.
    */
   public ReferralAdapter adapter;
   private SharedPreferences preferences;
   /**
    * Reassigned on every group click to the clicked row's indicator, so it only ever refers to the
    * most recently clicked group.
    */
   ImageView indicatorIcon;
   TextView titleView;
   TextView noRecordView;
   ExpandableListView listView;
    private OnFragmentInteractionListener fragmentListener;
   private BalanceTransferListener balanceTransferListener;
   /**
    * The tooltip currently on screen; the dismiss listener set in showTooltip resets it to null.
    */
   SimpleTooltip tooltip;
   /**
    * Created on the first showProgress call and reused for every later show or dismiss.
    */
   private Dialog progressDialog;

    /**
     * Compared case-insensitively with a record's showButton: "0" hides the button and shows the
     * UTR text, "1" shows an enabled faded button, "2" shows the normal button, and any other
     * value hides both.
     */
    private final String statusHidden = "0", statusFaded = "1", statusActive = "2";
    /**
     * Result codes that transferBonus stores in state. In onPostExecute only stateSuccess counts
     * as success, so stateIdle, which is also the value after a null request body, is shown as an
     * error.
     */
    private final int stateIdle = 7, stateServerError = 8, stateNetworkError = 9, stateException = 10, stateFailure = 11, stateSuccess = 12;

    /**
     * Text for the error dialog; left empty on success and when the request body could not be
     * built.
     */
    private String message = "";
    private int state = stateIdle;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ReferralBonusFragment() {
    }

    /**
     * Must run before refreshList and setupGroupClickListener, since both use the fields set here;
     * onCreateView keeps that order.
     */
    public void bindViews(View fragmentView) {
        titleView = (TextView) fragmentView.findViewById(R.id.title);
        listView = (ExpandableListView) fragmentView.findViewById(R.id.list);
        noRecordView = (TextView) fragmentView.findViewById(R.id.norecdfound);
        AppCommon.applyBoldFontToTextView(getActivity(), noRecordView);
        AppCommon.applyBoldFontToTextView(getActivity(), titleView);
    }

    /**
     * Shows the list when orderListener has a non-empty group list, otherwise the "no record" view.
     * If orderListener is null, visibility is left unchanged. The adapter is created once and
     * afterwards reloads its data, and is set on a newly created list view. The title shows the
     * group count in parentheses, for example "Bonus(3)" for three groups.
     */
    public void refreshList() {
        try {
            if (AppCommon.getInstance().orderListener != null) {
                if ((AppCommon.getInstance().orderListener.getGroups() != null) && (AppCommon.getInstance().orderListener.getGroups().size() != 0)) {
                    if (adapter == null) {
                        adapter = new ReferralAdapter();
                        listView.setAdapter(adapter);
                    } else {
                        adapter.refreshData();
                        // The list may hold some other adapter, so the shared one is set again
                        // only when it is not the current one, which avoids resetting the list
                        // needlessly.
                        if (listView.getExpandableListAdapter() != adapter) {
                            listView.setAdapter(adapter);
                        }
                    }
                    noRecordView.setVisibility(View.GONE);
                    titleView.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.VISIBLE);
                    titleView.setText(AppCommon.getInstance().orderListener.getTitle() + "(" + AppCommon.getInstance().orderListener.getGroups().size() + ")");
                } else {
                    listView.setVisibility(View.GONE);
                    titleView.setVisibility(View.GONE);
                    noRecordView.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception ex) {
            // Any exception is printed and swallowed, so the views may stay partly updated.
            ex.printStackTrace();
        }
    }

    /**
     * Same as refreshList, offered under a shorter name for callers.
     */
    public void refresh() {
        refreshList();
    }


    /**
     * Builder and dialog of the last result dialog are kept in fields so the next showResultDialog
     * can first close the old one through ViewUtils.safeDismiss.
     */
    private AlertDialog.Builder alertBuilder = null;
    AlertDialog alertDialog = null;
    /**
     * Builds a result dialog from the payamountdialog layout with a custom header. With success
     * true the header reads SUCCESS and the button OK; with false they read ERROR and CANCEL. The
     * RETRY button is hidden, so the single remaining button is the only way to close it.
     */
    public void showResultDialog(String result, boolean success) {
        try {
            ViewUtils.safeDismiss(alertBuilder, alertDialog);

            LayoutInflater inflater = getActivity().getLayoutInflater();
            alertBuilder = new AlertDialog.Builder(getActivity());
            View payAmountRoot = inflater.inflate(R.layout.payamountdialog, null);
            View payAmountTitle = inflater.inflate(R.layout.dialogheaderlayout, null);
            TextView titleTextView = (TextView) payAmountTitle.findViewById(R.id.headertext);
            TextView detailTextView = (TextView) payAmountRoot.findViewById(R.id.titletextview);

            AppCommon.applyBoldFontToTextView(getActivity(), titleTextView);
            AppCommon.applyRegularFontToTextView(getActivity(), detailTextView);
            if (success) {
                titleTextView.setText("SUCCESS");
            } else {
                titleTextView.setText("ERROR");
            }

            titleTextView.setTextSize(20f);
            detailTextView.setText(result);

            alertBuilder.setCustomTitle(payAmountTitle);
            alertBuilder.setView(payAmountRoot);
            // Non-cancelable on both the builder and the dialog, so back and outside touches do
            // nothing and the button's handler always runs.
            alertBuilder.setCancelable(false);
            alertDialog = alertBuilder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();

            Button noButton = (Button) payAmountRoot.findViewById(R.id.noclick);
            AppCommon.applyBoldFontToButton(getActivity(), noButton);
            if (success) {
                noButton.setText("OK");
            } else {
                noButton.setText("CANCEL");
            }
            Button yesButton = (Button) payAmountRoot.findViewById(R.id.yesclick);
            AppCommon.applyBoldFontToButton(getActivity(), yesButton);
            yesButton.setText("RETRY");
            yesButton.setVisibility(View.GONE);

            noButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View aView) {
                    ViewUtils.debounceClick(aView);
                    alertDialog.dismiss();
                    alertBuilder = null;
                    // Only a success dialog notifies the host; the null check matters because
                    // onDetach clears the listener.
                    if (success && balanceTransferListener != null) {
                        balanceTransferListener.onTransferRequested();
                    }
                }
            });

            // Finds the platform title divider by resource name and recolors it white; when the
            // lookup finds no view the null check skips recoloring.
            int dividerId = alertDialog.getContext().getResources().getIdentifier("android:id/titleDivider", null, null);
            View divider = alertDialog.findViewById(dividerId);
            if (divider != null) {
                divider.setBackgroundColor(getActivity().getResources().getColor(R.color.white));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returning true tells ExpandableListView the click is handled, so this code expands or
     * collapses the group itself and swaps the plus/minus icon. getGroupView later sets the same
     * icon from isExpanded when the row is redrawn.
     */
    public void setupGroupClickListener() {
        try {
            listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long l) {
                    try {
                        indicatorIcon = (ImageView) view.findViewById(R.id.indicatoricon);
                        if (expandableListView.isGroupExpanded(groupPosition)) {
                            expandableListView.collapseGroup(groupPosition);
                            if (indicatorIcon != null) {
                                indicatorIcon.setImageResource(R.drawable.pluswhite);
                            }
                        } else {
                            expandableListView.expandGroup(groupPosition);
                            if (indicatorIcon != null) {
                                indicatorIcon.setImageResource(R.drawable.minuswhite);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from both the main thread and the background transfer, so the work is posted to the
     * UI thread. The where value only goes to the log. If the fragment is detached, getActivity()
     * returns null and the exception is caught and printed.
     */
    public void showProgress(final boolean show, final int where) {
        try {
            FileLogger.logToFileOnly(TAG, "ShowProgressDialogue Showing ..." + show + " where = " + where);
            if (!getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The dialog is built once and made non-cancelable so the user can't close
                        // it while a transfer runs.
                        if (progressDialog == null) {
                            progressDialog = AppCommon.getInstance().createProgressDialog(getActivity());
                            progressDialog.setCancelable(false);
                        }

                        if (progressDialog != null) {
                            if (show) {
                                progressDialog.show();
                            } else {
                                progressDialog.dismiss();
                            }
                        }
                    }
                });
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Posts to the main looper, so it can be called from any thread; "" + message turns a null
     * message into the text "null".
     */
    public void showToast(final String message) {
        try {
            if (getActivity() != null && !getActivity().isFinishing()) {
                new Handler(getActivity().getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Toast.makeText(getActivity(), "" + message, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a tooltip anchored to view on the given Gravity side using the grey custom layout,
     * which is closed by touching inside it. The text is written again into the layout's titletext
     * view with the regular font, and the layout's next button is hidden.
     */
    public void showTooltip(View view, String msg, int side) {
        try {
            tooltip = new SimpleTooltip.Builder(getActivity())
                    .onDismissListener(new SimpleTooltip.OnDismissListener() {
                        @Override
                        public void onDismiss(SimpleTooltip dismissedTooltip) {
                            try {
                                tooltip = null;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    })
                    .anchorView(view)
                    .text(msg)
                    .backgroundColor(getActivity().getResources().getColor(R.color.lightgrey))
                    .arrowColor(getActivity().getResources().getColor(R.color.blackcolor))
                    .textColor(getActivity().getResources().getColor(R.color.blackcolor))
                    .contentLayout(R.layout.tooltip_custom_grey_layout)
                    .gravity(side)
                    .showArrow(true)
                    .overlayMatchParent(false)
                    .dismissOnInsideTouch(true)
                    .animated(true)
                    .build();

            // assign the text into the layout
            TextView text = tooltip.findViewById(R.id.titletext);
            text.setText(msg);
            text.setTextColor(getActivity().getResources().getColor(R.color.blackcolor));
            AppCommon.applyRegularFontToTextView(getActivity(), text);

            // hide the next button
            Button closeTextView = tooltip.findViewById(R.id.btn_next);
            closeTextView.setVisibility(View.GONE);

            FileLogger.logToFileOnly(TAG, "JoiningBonusFragment simpleTooltipMain created.");
            tooltip.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blocking call: Retrofit's execute runs the request on the calling thread, so this must run
     * off the main thread, as TransferBonusTask does. It returns the new state and also stores
     * state, message and bonusDetails for onPostExecute. Outcomes: success gives stateSuccess; a
     * non-success reply gives stateServerError with the server's text; a lookup failure or timeout
     * gives stateNetworkError; other request or parse errors give stateFailure; errors before the
     * call give stateException.
     */
    public int transferBonus(final String id, final String bonusType, final String refereeEid) {
        try {
            String userName = UserSession.getInstance().getUserName(getActivity());
            String sessionId = AppCommon.getInstance().loadSessionId(getActivity());
            // The device id is read under the key "DeviceIMEI", falling back to "NONE".
            String deviceId = AppCommon.getInstance().readStringOrImei(getActivity(), "DeviceIMEI", "NONE");

            // The body carries user, location, last sync time as text, app version and device id,
            // plus the record's id, bonus type and referee id and the session id.
            String jsonBody = JsonRequestDataCreator
                    .getInstance()
                    .buildTransferBonus(userName, AppCommon.getInstance().getLatitude(),
                            AppCommon.getInstance().getLongitude(),
                            AppCommon.getInstance().getLastSyncTime() + "",
                            AppCommon.getInstance().getAppVersion(getActivity()),
                            deviceId, id, bonusType, refereeEid, sessionId);

            // When no body can be built, the progress dialog is hidden here and stateIdle is
            // returned with an empty message; onPostExecute then shows an empty error dialog and
            // re-enables the button.
            if (jsonBody == null) {
                showProgress(false, 3);
                state = stateIdle;
                message = "";
                bonusDetails = null;
                return state;
            }

            // The signature is computed by hmacSha256Hex with specificRoad over the exact jsonBody
            // string that is sent, so the body must not change between signing and posting.
            String genericRoad = getResources().getString(R.string.generic_road);
            String specificRoad = getResources().getString(R.string.specific_road);
            String newSignature = HmacSigner.getInstance().hmacSha256Hex(specificRoad, jsonBody);
            String contentType = AppCommon.getInstance().getContentType();
            String accept = AppCommon.getInstance().getAcceptHeader();
            String userAgent = AppCommon.getInstance().getWebviewUserAgent(getContext());

            // genericRoad, the signature and the content-type, accept and user-agent values all go
            // to postTransferBonus with the body; the client comes from
            // CertPinnedClient.getTimeoutInstance().
            final Call<String> call = CertPinnedClient.getTimeoutInstance().getApi().postTransferBonus(genericRoad, newSignature, contentType, accept, userAgent, jsonBody);
            try {
                Response<String> response = call.execute();
                FileLogger.logToFileOnly(TAG, "TransferBonusServerCall " + "Referral " + "RESPONSE DATA -> " + response.body());
                // Gson returns null for a null body, for example on an error status, so
                // getResponse() then throws and the inner catch sets stateFailure.
                BonusTypeResponse bonusTypeResponse = new Gson().fromJson(response.body(), new TypeToken<BonusTypeResponse>() {
                }.getType());
                // The match is exact and case-sensitive: "Success" or any other value takes the
                // server-error path.
                if (bonusTypeResponse.getResponse().equals("success")) {
                    message = "";
                    state = stateSuccess;
                    bonusDetails = bonusTypeResponse;
                    return state;
                } else {
                    if (preferences == null) {
                        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    }
                    // The server's error description is kept in the default shared preferences
                    // under BONUS_DETAILS_WITH_ERROR, as well as in message for the dialog.
                    preferences.edit().putString("BONUS_DETAILS_WITH_ERROR", bonusTypeResponse.getErrorDesc()).apply();
                    preferences.edit().commit();
                    message = bonusTypeResponse.getErrorDesc();
                    bonusDetails = null;
                    state = stateServerError;
                    // Only when the error code equals AppCommon.statusCode310, ignoring case, a
                    // forced checkout is run, followed by logoutFromCheckin if the user is no
                    // longer checked in.
                    if (bonusTypeResponse.getError().equalsIgnoreCase(AppCommon.statusCode310)) {
                        AppCommon.getInstance().forceCheckoutProcessOrder(bonusTypeResponse.getError(), (BaseActivity) getActivity(), bonusTypeResponse.getErrorDesc(), 53);

                        if (AppCommon.getInstance() != null && !AppCommon.getInstance().isCheckedIn(getActivity())) {
                            FileLogger.logToFileOnly("shifttime", "54 CheckOutIntentService - User is not checked in, hence do not make Checkout call");
                            AppCommon.getInstance().logoutFromCheckin(getActivity(), 3);
                        }
                    }
                    return state;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                FileLogger.logToFileOnly(TAG, "TransferBonusServerCall " + "Referral " + "RESPONSE FAILURE -> " + exception.toString());
                // UnknownHostException and SocketTimeoutException give stateNetworkError; any
                // other exception here, parse errors included, gives stateFailure with a slightly
                // different message.
                if (exception instanceof UnknownHostException || exception instanceof SocketTimeoutException) {
                    message = "Please check your internet connection !!!";
                    state = stateNetworkError;
                    bonusDetails = null;
                    return state;
                } else {
                    message = "Please check your internet connection and try again.";
                    state = stateFailure;
                    bonusDetails = null;
                    return state;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = "Please try again later.";
            state = stateException;
            bonusDetails = null;
            FileLogger.logToFileOnly(TAG, "TransferBonusServerCall " + "Referral " + "Main exception : " + e.toString());
            return state;
        }
    }

    /**
     * The host must implement both interfaces or attaching fails. BalanceTransferListener is
     * checked first, so a host missing both reports that one.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BalanceTransferListener) {
            balanceTransferListener = (BalanceTransferListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement BalanceTransferListener");
        }

        if (context instanceof OnFragmentInteractionListener) {
            fragmentListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    /**
     * Views are bound, then the click listener is set, then the list is filled, because the later
     * steps use the fields bindViews sets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_referral_bonus, container, false);
        bindViews(rootView);
        setupGroupClickListener();
        refreshList();
        return rootView;
    }

    /**
     * Clearing the listeners means a result dialog closed after detaching no longer calls the old
     * host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        fragmentListener = null;
        balanceTransferListener = null;
    }

    public interface OnFragmentInteractionListener {

    }

    /**
     * Called when the user closes a success dialog with its OK button.
     */
    public interface BalanceTransferListener {
        public void onTransferRequested();
    }

    /**
     * Runs one transfer. The clicked button comes in already disabled; it is re-enabled here only
     * on failure. After success it stays disabled until the row is bound again, when getChildView
     * sets it from the record's showButton.
     */
    public class TransferBonusTask extends AsyncTask<Void, Void, Void> {
        String id, bonusType, refereeEid;
        View m_ClickedButtonView;

        public TransferBonusTask(String id, String bonusType, String refereeEid, View view) {
            this.id = id;
            this.bonusType = bonusType;
            this.refereeEid = refereeEid;
            this.m_ClickedButtonView = view;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the progress dialog before the network call; onPostExecute hides it again.
            showProgress(true, 1);
        }

        @Override
        protected Void doInBackground(Void... routeJoiningBonusRequests) {
            // The return value is not needed, because the outcome is kept in the fragment's
            // fields.
            transferBonus(id, bonusType, refereeEid);
            return null;
        }

        @Override
        protected void onPostExecute(Void voids) {
            super.onPostExecute(voids);

            // Any of the five non-success codes shows message as an error. Otherwise the state
            // must be stateSuccess, the only case where bonusDetails is set, and its getMsg() text
            // is shown as success.
            if (state == stateIdle || state == stateServerError || state == stateNetworkError ||
                    state == stateFailure || state == stateException) {
                showResultDialog(message, false);
                if (m_ClickedButtonView != null) {
                    m_ClickedButtonView.setEnabled(true);
                    FileLogger.logToFileOnly(TAG, "m_ClickedButtonView reenabled");
                }
            } else {
                showResultDialog(bonusDetails.getMsg(), true);
            }

            // Hidden after the result dialog is shown; transferBonus may already have hidden it
            // when the body was null.
            showProgress(false, 2);
        }
    }

    /**
     * Each group is a BonusGroup whose getRecords() list supplies the child rows. All ids are 0
     * and hasStableIds returns false, so the list relies on positions only.
     */
    public class ReferralAdapter extends BaseExpandableListAdapter {
        private Activity activity;
        private LayoutInflater inflater = null;
        ImageView indicatorIcon;
        ArrayList<BonusGroup> groups;

        /**
         * Copies the current orderListener groups into its own list, so the adapter's rows
         * change only through refreshData. The constructor needs an attached fragment, since the
         * inflater comes from getActivity().
         */
        public ReferralAdapter() {
            groups = new ArrayList<>();
            groups.clear();
            groups.addAll(AppCommon.getInstance().orderListener.getGroups());
            activity = getActivity();
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Copies the current orderListener groups again and notifies the list so it redraws every
         * row from the new data.
         */
        public void refreshData() {
            groups.clear();
            groups.addAll(AppCommon.getInstance().orderListener.getGroups());
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Returns the bonus record at the given position; an out-of-range position throws from
            // the list.
            return (groups.get(groupPosition)).getRecords().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        /**
         * Rows are recycled, so a view holder is kept as the view's tag and a fresh view is
         * inflated when none is there. Each bind sets text, button state, click handlers and
         * status color again, because a recycled view still shows an older record.
         */
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            ChildViewHolder childViewHolder = null;
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.bonus_group_list_item_layout, parent, false);
                childViewHolder = new ChildViewHolder(convertView);
                convertView.setTag(childViewHolder);
            } else {
                childViewHolder = (ChildViewHolder) convertView.getTag();
            }
            try {
                FileLogger.logToFileOnly(TAG, "group position "
                        + groupPosition + " child " + childPosition + " name " +
                        groups.get(groupPosition).getRecords().get(childPosition).getTitle()
                        + " showbutton " + groups.get(groupPosition).getRecords().get(childPosition).getShowButton());

                childViewHolder.title.setText(groups.get(groupPosition).getRecords().get(childPosition).getTitle());
                childViewHolder.rsText.setText(groups.get(groupPosition).getRecords().get(childPosition).getTotalAmount());
                // A null showButton throws here; the catch prints it and the rest of the row keeps
                // the recycled view's values.
                if (groups.get(groupPosition).getRecords().get(childPosition).getShowButton().equalsIgnoreCase(statusHidden)) {
                    childViewHolder.transferButton.setVisibility(View.GONE);
                    childViewHolder.transferButton.setEnabled(false);
                    childViewHolder.utrText.setVisibility(View.VISIBLE);
                    childViewHolder.utrText.setText(groups.get(groupPosition).getRecords().get(childPosition).getUtrNo());
                } else if (groups.get(groupPosition).getRecords().get(childPosition).getShowButton().equalsIgnoreCase(statusFaded)) {
                    childViewHolder.transferButton.setVisibility(View.VISIBLE);
                    childViewHolder.transferButton.setEnabled(true);
                    childViewHolder.transferButton.setBackgroundResource(R.drawable.yellow_button_faded);
                    childViewHolder.utrText.setVisibility(View.GONE);
                } else if (groups.get(groupPosition).getRecords().get(childPosition).getShowButton().equalsIgnoreCase(statusActive)) {
                    childViewHolder.transferButton.setVisibility(View.VISIBLE);
                    childViewHolder.utrText.setVisibility(View.GONE);
                    childViewHolder.transferButton.setBackgroundResource(R.drawable.yellowbutton);
                    childViewHolder.transferButton.setEnabled(true);
                } else {
                    childViewHolder.transferButton.setVisibility(View.GONE);
                    childViewHolder.utrText.setVisibility(View.GONE);
                    childViewHolder.transferButton.setEnabled(false);
                }
                // The handler is set again on every bind. It reads the record through the captured
                // positions when clicked, so after refreshData it sees whatever record is at that
                // position then.
                childViewHolder.transferButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {
                        try {
                            ViewUtils.debounceClick(view);
                            // Only a status "2" record can transfer. A faded "1" button is enabled
                            // but only shows the not-eligible toast.
                            if (groups.get(groupPosition).getRecords().get(childPosition).getShowButton().equalsIgnoreCase(statusActive)) {
                                // Disabled before the task starts to block a second tap; it is
                                // re-enabled when a field is missing, on an exception here, or
                                // when the task fails.
                                view.setEnabled(false);
                                String a_Id = groups.get(groupPosition).getRecords().get(childPosition).getId();
                                String a_Bonus_Type = groups.get(groupPosition).getRecords().get(childPosition).getBonusType();
                                String a_Referee_Eid = groups.get(groupPosition).getRecords().get(childPosition).getRefereeEid();

                                FileLogger.logToFileOnly(TAG, "g-position "
                                        + groupPosition + "c-position " + childPosition + " a_Id = "
                                        + a_Id + " a_Bonus_Type " + a_Bonus_Type
                                        + " a_Referee_Eid " + a_Referee_Eid);

                                // All three ids must be non-null and non-empty; otherwise the
                                // attempt is only logged and the button enabled again.
                                if (a_Id == null || a_Id.isEmpty() || a_Bonus_Type == null ||
                                        a_Bonus_Type.isEmpty() || a_Referee_Eid == null || a_Referee_Eid.isEmpty()) {
                                    FileLogger.logToFileOnly(TAG, "Cannot transfer bonus as some the field is null or empty.");
                                    view.setEnabled(true);
                                } else {
                                    new TransferBonusTask(a_Id, a_Bonus_Type, a_Referee_Eid, view).execute();
                                }
                            } else {
                                showToast(AppCommon.notEligibleTransferMessage);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            view.setEnabled(true);
                            FileLogger.logToFileOnly(TAG, "Exception referral transfer - " + e.toString());
                        }
                    }
                });

                // Uses the first rosterHelper status whose code matches the record's status,
                // ignoring case, for the label, text color, indicator color and a 4-pixel border
                // on the status background. When nothing matches, these views keep what they last
                // showed.
                if (AppCommon.getInstance().rosterHelper != null && AppCommon.getInstance().rosterHelper.getStatuses() != null) {
                    for (int i = 0; i < AppCommon.getInstance().rosterHelper.getStatuses().size(); i++) {
                        if (groups.get(groupPosition).getRecords().get(childPosition).getStatus().equalsIgnoreCase(
                                AppCommon.getInstance().rosterHelper.getStatuses().get(i).getCode())) {
                            childViewHolder.statusText.setText(AppCommon.getInstance().rosterHelper.getStatuses().get(i).getLabel());
                            // Color.parseColor accepts forms such as "#RRGGBB" and throws
                            // IllegalArgumentException otherwise; the outer catch prints it, and
                            // the info icon handler below is then not set.
                            int statusColor = Color.parseColor(AppCommon.getInstance().rosterHelper.getStatuses().get(i).getColor());
                            childViewHolder.statusText.setTextColor(statusColor);
                            // The cast needs the status layout background to be a
                            // GradientDrawable; any other drawable throws ClassCastException into
                            // the outer catch.
                            GradientDrawable shape = (GradientDrawable) childViewHolder.statusLayout.getBackground();
                            shape.setStroke(4, statusColor);
                            childViewHolder.colorIndicator.setBackgroundColor(statusColor);
                            break;
                        }
                    }
                }

                // With both title and UTR non-empty the tooltip shows "title\nutr", for example
                // "Referral bonus" and "U123" on two lines; with only one non-empty it shows that
                // one; with neither it only logs.
                childViewHolder.infoIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            ViewUtils.debounceClick(view);
                            if (groups.get(groupPosition).getRecords().get(childPosition).getTitle() != null &&
                                    !groups.get(groupPosition).getRecords().get(childPosition).getTitle().isEmpty()
                                    && groups.get(groupPosition).getRecords().get(childPosition).getUtrNo() != null &&
                                    !groups.get(groupPosition).getRecords().get(childPosition).getUtrNo().isEmpty()) {
                                showTooltip(view, groups.get(groupPosition).getRecords().get(childPosition).getTitle()
                                        + "\n" + groups.get(groupPosition).getRecords().get(childPosition).getUtrNo(), Gravity.BOTTOM);
                            } else if (groups.get(groupPosition).getRecords().get(childPosition).getTitle() != null && !groups.get(groupPosition).getRecords().get(childPosition).getTitle().isEmpty()) {
                                showTooltip(view, groups.get(groupPosition).getRecords().get(childPosition).getTitle(), Gravity.BOTTOM);
                            } else if (groups.get(groupPosition).getRecords().get(childPosition).getUtrNo() != null && !groups.get(groupPosition).getRecords().get(childPosition).getUtrNo().isEmpty()) {
                                showTooltip(view, groups.get(groupPosition).getRecords().get(childPosition).getUtrNo(), Gravity.BOTTOM);
                            } else {
                                FileLogger.logToFileOnly(TAG, "Both value is null or empty");
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return convertView;
        }

        /**
         * Counts the records of one group; each call is also logged.
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            FileLogger.logToFileOnly(TAG, "child of group " + groupPosition + " count " + groups.get(groupPosition).getRecords().size());
            return groups.get(groupPosition).getRecords().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return groups.get(groupPosition);
        }

        /**
         * Returns 0 only if groups is null; otherwise the size of the copied list.
         */
        @Override
        public int getGroupCount() {
            if (groups != null) {
                FileLogger.logToFileOnly(TAG, "group count " + groups.size());
                return groups.size();
            }

            return 0;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        /**
         * Uses the same tag-based holder reuse as child rows and sets name, amount and the
         * plus/minus icon from isExpanded, so a redrawn group matches its expansion state.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GroupViewHolder groupViewHolder;
            if (convertView == null || convertView.getTag() == null) {
                convertView = inflater.inflate(R.layout.referral_group_layout, parent, false);
                groupViewHolder = new GroupViewHolder(convertView);
                convertView.setTag(groupViewHolder);
            } else {
                groupViewHolder = (GroupViewHolder) convertView.getTag();
            }

            indicatorIcon = (ImageView) convertView.findViewById(R.id.indicatoricon);
            try {
                groupViewHolder.title.setText(groups.get(groupPosition).getName());
                groupViewHolder.amount.setText(groups.get(groupPosition).getAmount());
                FileLogger.logToFileOnly(TAG, "group position "
                        + groupPosition + " name " + groups.get(groupPosition).getName());
                if (isExpanded) {
                    groupViewHolder.indicatorIcon.setImageResource(R.drawable.minuswhite);
                } else {
                    groupViewHolder.indicatorIcon.setImageResource(R.drawable.pluswhite);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return convertView;
        }

        /**
         * False because every id above is 0, which could not tell rows apart.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Rows can't be selected; taps are handled by the transfer button and the info icon inside
         * each row.
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return false;
        }

        /**
         * Caches a child row's views and applies fonts once at creation; a failed lookup is
         * printed and leaves later fields null.
         */
        public class ChildViewHolder {
            TextView title;
            TextView utrText, rsIcon, rsText, statusText;
            ImageView infoIcon;
            Button transferButton;
            View colorIndicator;
            RelativeLayout statusLayout;

            public ChildViewHolder(View view) {
                try {
                    title = (TextView) view.findViewById(R.id.mainTitle);
                    rsIcon = (TextView) view.findViewById(R.id.rsicon);
                    rsText = (TextView) view.findViewById(R.id.rs);
                    utrText = (TextView) view.findViewById(R.id.utrtext);
                    statusText = (TextView) view.findViewById(R.id.statustext);
                    statusLayout = (RelativeLayout) view.findViewById(R.id.statusrelative);
                    infoIcon = (ImageView) view.findViewById(R.id.infoicon);
                    transferButton = (Button) view.findViewById(R.id.transferbutton);
                    colorIndicator = (View) view.findViewById(R.id.colorindicator);
                    AppCommon.applyBoldFontToTextView(activity, title);
                    AppCommon.applyBoldFontToTextView(activity, rsIcon);
                    AppCommon.applyBoldFontToTextView(activity, rsText);
                    AppCommon.applyRegularFontToTextView(activity, utrText);
                    AppCommon.applyBoldFontToTextView(activity, statusText);
                    AppCommon.applyBoldFontToButton(activity, transferButton);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        /**
         * Caches a group row's views and applies bold fonts once at creation, so rebinding only
         * sets text and the icon.
         */
        public class GroupViewHolder {
            TextView title;
            TextView rsIcon, amount;
            ImageView indicatorIcon;

            public GroupViewHolder(View view) {
                title = (TextView) view.findViewById(R.id.title);
                rsIcon = (TextView) view.findViewById(R.id.rsicon);
                amount = (TextView) view.findViewById(R.id.amount);
                indicatorIcon = (ImageView) view.findViewById(R.id.indicatoricon);
                AppCommon.applyBoldFontToTextView(activity, title);
                AppCommon.applyBoldFontToTextView(activity, rsIcon);
                AppCommon.applyBoldFontToTextView(activity, amount);
            }
        }
    }
}
