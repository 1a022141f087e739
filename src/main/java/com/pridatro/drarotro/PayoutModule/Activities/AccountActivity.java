/*
 * Hosts a screen with a toolbar and one frame that shows either WithdrawalFragment or
 * WithdrawalTransactionFragment, picked by an integer id. onCreate inflates the layout, gets the
 * local broadcast helper, binds the views and wires the refresh tap, in that order. The tap
 * handler needs refresh_layout bound before the listener is attached, and needs broadcastSender
 * set before any tap. onResume calls showDefaultFragment every time, so returning to the screen
 * puts WithdrawalFragment back in the frame. While isRefreshing is false, a tap on the refresh
 * area sends a local broadcast with refreshAction, and each outcome is written to the payout log
 * file.
 */
package com.pridatro.drarotro.PayoutModule.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import app.common.AppCommon;
import app.log.FileLogger;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;
import org.greenrobot.eventbus.EventBus;
import errors.ViewUtils;
import broadcast.LocalBroadcastHelper;
import dailytransaction.WithdrawalTransactionFragment;
import withdrawal.WithdrawalFragment;

public class AccountActivity extends BaseActivity {


    TextView toolbartext;
    ProgressBar toolbarprogressbar;
    RelativeLayout refresh_layout;
    ImageView refresh_icon;
    private Toolbar toolbar;
    LocalBroadcastHelper broadcastSender;

    WithdrawalFragment primaryFragment;
    WithdrawalTransactionFragment secondaryFragment;

    /**
     * The process-wide default EventBus; onDestroy unregisters this activity from it.
     */
    private EventBus eventBus = EventBus.getDefault();
    /**
     * Gates the refresh tap: while it is true, a tap is only logged and no broadcast goes out.
     */
    private boolean isRefreshing = false;
    /**
     * Set to true by each tap that sends the refresh broadcast.
     */
    private boolean refreshRequested = false;

    // Broadcast action sent when the refresh icon is tapped
    String refreshAction = "grab.com.thegrabapp.RefreshBroadCast";

    /**
     * Installs the given toolbar as the support action bar and sets its title to an empty string.
     * If getSupportActionBar returns null, the NullPointerException is caught and printed, and the
     * screen goes on without a title change.
     */
    private void setupToolbar(Toolbar t_Toolbar) {
        try {
            if (t_Toolbar != null) {
                setSupportActionBar(t_Toolbar);
            }

            setSupportActionBar(t_Toolbar);
            getSupportActionBar().setTitle("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Replaces whatever is in R.id.mainframelayout with the fragment for the id: 1 is
     * WithdrawalFragment and 2 is WithdrawalTransactionFragment, while any other id only logs and
     * shows nothing new. Each fragment is created on its first request and then reused, so calling
     * changeFragment(2) twice builds one WithdrawalTransactionFragment and replaces with that same
     * instance both times.
     */
    public void changeFragment(int a_FragmentId) {

        try {
            // Logs every request, unknown ids included, before the switch decides anything.
            FileLogger.logToFileOnly("payout", "ChangeFragment a_FragmentId = " + a_FragmentId);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            switch (a_FragmentId) {
                case 2:
                    try {
                        if (secondaryFragment == null) {
                            secondaryFragment = new WithdrawalTransactionFragment();
                        }
                        fragmentTransaction.replace(R.id.mainframelayout, secondaryFragment);
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                case 1:
                    try {
                        if (primaryFragment == null) {
                            primaryFragment = new WithdrawalFragment();
                        }
                        fragmentTransaction.replace(R.id.mainframelayout, primaryFragment);
                        fragmentTransaction.commit();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly("payout", "AccountActivity - ChangeFragment exception - " + e.toString());
        }

    }


    /**
     * Looks up the toolbar, its title text, progress bar and refresh area in activity_account, so
     * it must run after setContentView. A failed lookup ends the method through the outer catch,
     * which leaves every later view field null.
     */
    public void bindViews() {
        try {
            toolbar = (Toolbar) findViewById(R.id.toolbar);
            toolbartext = (TextView) findViewById(R.id.toolbartext);
            setupToolbar(toolbar);

            toolbarprogressbar = findViewById(R.id.toolbar_progress_bar);
            // The toolbar spinner starts hidden.
            toolbarprogressbar.setVisibility(View.GONE);

            refresh_layout = findViewById(R.id.refreshIconLayout);
            refresh_icon = findViewById(R.id.refreshiconimageview);

            try {
                // A font failure is caught and printed here on its own, apart from the view
                // lookups.
                AppCommon.applyRegularFontToTextView(AccountActivity.this, toolbartext);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs bindViews to have set refresh_layout first; if it is null, the NullPointerException is
     * caught and no listener is attached.
     */
    public void setupRefreshClick() {
        try {
            refresh_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Runs on every tap, before the isRefreshing check.
                        ViewUtils.handleViewClick(view);
                        if (!isRefreshing) {
                            FileLogger.logToFileOnly("payout", "AccountActivity -  Refresh button clicked.");
                            refreshRequested = true;
                            // The intent carries only the action string and no extras.
                            Intent intent = new Intent(refreshAction);
                            broadcastSender.sendBroadcast(intent);
                        } else {
                            FileLogger.logToFileOnly("payout", "AccountActivity -  Refresh button clicked, but refresh is already in process, do nothing");
                        }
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
     * Selects id 1, so the default content is WithdrawalFragment.
     */
    public void showDefaultFragment(){
        try {
            changeFragment(1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView sits outside the try, so a layout failure is not swallowed, while
        // failures in the later setup steps are only printed.
        setContentView(R.layout.activity_account);
        try {
            broadcastSender = LocalBroadcastHelper.getInstance(getApplicationContext());
            bindViews();
            setupRefreshClick();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            FileLogger.logToFileOnly("payout","AccountActivity - m_EventBus is unregistered");
            eventBus.unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Runs on every resume, not only the first, which resets the frame to
            // WithdrawalFragment each time the screen comes back.
            showDefaultFragment();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
