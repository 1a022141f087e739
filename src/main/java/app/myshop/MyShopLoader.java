/*
 * Shows a non-cancelable waiting dialog with a seconds countdown while a shop payment is pending,
 * and can restore that wait after a restart. attach must run first: it stores the activities,
 * registers a destroy hook once, and loads prefs. restoreTransaction compares the saved expiry
 * with AppCommon's last sync time. It either clears the saved transaction or reopens the dialog
 * for the time left. The one shared instance owns a single dialog and a single CountDownTimer.
 * When the timer finishes it clears prefs, closes the dialog, re-enables the confirm button and
 * notifies the callback.
 */
package app.myshop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import app.valtavia.PartialPaymentDialog;
import app.common.AppCommon;
import app.log.FileLogger;
import preference.PreferenceHelper;

public class MyShopLoader {

    public static String loaderCode = "9";
    /**
     * Eager singleton, so every caller shares one dialog, one timer and one set of activity
     * references.
     */
    public final static MyShopLoader instance = new MyShopLoader();
    /**
     * Filled by attach or restoreTransaction; resetSharedPref and onFinish read it without a null
     * check.
     */
    SharedPreferences prefs;
    Callback2 callback;

    private CountDownTimer countDownTimer;

    public AlertDialog.Builder builder;
    public AlertDialog progressDialog;
    private String tag = MyShopLoader.class.getSimpleName();

    private BaseActivity baseActivity;
    private Activity activity;
    private boolean lifecycleRegistered = false;

    /**
     * Only onActivityDestroyed does anything. When the attached activity is destroyed it stops the
     * timer, closes the dialog and drops all references, so the singleton does not keep a dead
     * Activity and its views alive.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity a, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity a) {
                }

                @Override
                public void onActivityResumed(Activity a) {
                }

                @Override
                public void onActivityPaused(Activity a) {
                }

                @Override
                public void onActivityStopped(Activity a) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity a, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity a) {
                    // Ignores every other activity, so destroying an unrelated screen leaves the
                    // wait running.
                    if (a != activity && a != baseActivity) {
                        return;
                    }
                    try {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared outside the try, so the references are dropped even if cancel or
                    // dismiss throws.
                    progressDialog = null;
                    builder = null;
                    activity = null;
                    baseActivity = null;
                }
            };

    private MyShopLoader() {
        builder = null;
        progressDialog = null;
    }

    public static MyShopLoader getInstance() {
        return instance;
    }


    /**
     * Builds and shows a fresh dialog each call, then starts a countdown of aWaitingTime
     * milliseconds on it. The from value only tags the log entry. It needs attach to have set
     * activity; if it is null, the exception is caught and nothing shows.
     */
    public void showWaitingLoader(long aWaitingTime, String msg, int from) {

        try {

            FileLogger.logToFileOnly(tag, "ShowMyShopWaitingLoader() called from " + from);

            // Closes any dialog still on screen first, so repeated calls never stack two dialogs.
            if (builder != null) {
                if (progressDialog != null && progressDialog.isShowing()) {
                    FileLogger.logToFileOnly(tag, "ShowMyShopWaitingLoader() already showing, dismiss & show again.");
                    progressDialog.dismiss();
                    progressDialog = null;
                }
                builder = null;
            }

            builder = new AlertDialog.Builder(activity);

            final View dialogView = activity.getLayoutInflater().inflate(R.layout.myshop_waiting_dialog,
                    null);

            // Not cancelable, so back or outside taps cannot close it; only onFinish or activity
            // destruction dismisses it.
            builder.setCancelable(false);
            builder.setView(dialogView);
            progressDialog = builder.create();

            // Shown before the views are looked up, though the views come from dialogView, which
            // was inflated directly.
            progressDialog.show();

            final TextView tv_msg = (TextView) dialogView.findViewById(R.id.tv_msg);
            final TextView tv_timer = (TextView) dialogView.findViewById(R.id.tv_timer);

            tv_msg.setText(msg);

            startTimer(aWaitingTime, tv_timer);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before showWaitingLoader or restoreTransaction can show anything. The
     * lifecycleRegistered flag ensures the application-wide callback is registered only once, even
     * across many attach calls. prefs is loaded only the first time, from baseActivity.
     */
    public void attach(BaseActivity baseActivity, Activity activity) {
        this.baseActivity = baseActivity;
        this.activity = activity;

        if (!lifecycleRegistered && activity != null) {
            activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
            lifecycleRegistered = true;
        }

        if (prefs == null) {
            prefs = PreferenceHelper.get(baseActivity);
        }
    }

    /**
     * Resumes a pending wait after the screen comes back. The stored myShopExpiryTime is compared
     * with AppCommon's last sync time. If the sync time is later, the saved state is cleared.
     * Otherwise the dialog shows again for the difference. For example, expiry 1,000,000 and sync
     * time 940,000 give a 60,000 ms wait, shown as about 60 seconds. An unset expiry reads as 0,
     * so it resets whenever the sync time is positive.
     */
    public void restoreTransaction() {
        try {

            // Falls back to baseActivity for prefs and gives up, only logging, when neither has
            // been attached.
            if (prefs == null) {
                if (baseActivity == null) {
                    FileLogger.logToFileOnly(tag,
                            "initiateOrResetTransaction() context is null!!");
                    return;
                }
                prefs = PreferenceHelper.get(baseActivity);
            }

            long mExpiryTime = prefs.getLong("myShopExpiryTime", 0);
            if (AppCommon.getInstance().getLastSyncTime() > mExpiryTime) {
                FileLogger.logToFileOnly(tag,
                        "MyShop timer expired, reset shared pref.");
                resetSharedPref(2);
            } else {
                // An empty string saved by resetSharedPref is returned as is; the default text
                // applies only when the key is absent.
                String waitMsg = prefs.getString("myShopLoaderText",
                        "Please wait while the payment is being done..");
                // Equal times give a wait of 0, which CountDownTimer finishes at once, running
                // onFinish and its reset.
                long aWaitingTime = mExpiryTime - AppCommon.getInstance().getLastSyncTime();

                FileLogger.logToFileOnly(tag,
                        "aWaitingTime : " + aWaitingTime);

                MyShopLoader.getInstance().showWaitingLoader(aWaitingTime, waitMsg, 2);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Blanks the transaction keys: initiator, order id and loader text become empty, the initiated
     * flag becomes "false" and the expiry becomes 0. Afterwards restoreTransaction takes the reset
     * branch. prefs must already be set, and from only labels the log line.
     */
    public void resetSharedPref(int from) {

        FileLogger.logToFileOnly(tag,
                "resetMyShopSharedPref called from " + from);

        prefs.edit().putString("transactionInitiatedFrom", "").apply();
        prefs.edit().commit();
        prefs.edit().putString("myShopTransactionInitiated", "false").apply();
        prefs.edit().commit();
        prefs.edit().putString("myShopTransactionInitiated_OrderId", "").apply();
        prefs.edit().commit();
        prefs.edit().putString("myShopLoaderText", "").apply();
        prefs.edit().commit();
        prefs.edit().putLong("myShopExpiryTime", 0).apply();
        prefs.edit().commit();
    }


    /**
     * Replaces any running countdown with a new one of aWaitingTime milliseconds that ticks every
     * second, so only one timer ever drives the dialog.
     */
    public void startTimer(long aWaitingTime, final TextView tv_timer) {
        try {

            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            countDownTimer = new CountDownTimer(aWaitingTime, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        tv_timer.setVisibility(View.VISIBLE);

                        // Integer division truncates to whole seconds, so 59,998 ms left shows as
                        // 59.
                        tv_timer.setText(String.valueOf(millisUntilFinished / 1000));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {

                    try {

                        // Clears the saved transaction before touching any views, so a view error
                        // caught below cannot leave a stale expiry behind.
                        resetSharedPref(1);

                        tv_timer.setVisibility(View.GONE);

                        try {
                            tv_timer.clearAnimation();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                            progressDialog = null;
                        }

                        // Assumes baseActivity is still attached; the destroy hook cancels this
                        // timer before clearing it.
                        baseActivity.showTransactionProgress(false, 2.0);

                        try {

                            // Re-enable the confirm button if it was left disabled
                            String isConfirmButtonDesable = prefs
                                    .getString("isConfirmButtonDesable", "");
                            FileLogger.logToFileOnly(tag,
                                    "After isConfirmButtonDesable - "
                                            + isConfirmButtonDesable);
                            // Compared ignoring case, so "true" or "TRUE" also re-enables the
                            // button, and the flag is then stored as "False" so this runs once.
                            if (isConfirmButtonDesable.equalsIgnoreCase("True")) {
                                PartialPaymentDialog.submitButton.setEnabled(true);
                                prefs.edit()
                                        .putString("isConfirmButtonDesable",
                                                "False").apply();
                                prefs.edit().commit();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    try {
                        // Drops the finished timer so the next startTimer or destroy call does not
                        // cancel a stale one.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Called last, with an empty string, after prefs, dialog and button are all
                    // reset; nothing runs if no callback is set.
                    if (callback != null) {
                        callback.onResult("");
                    }
                }
            };

            countDownTimer.start();
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "MyShop startTimerThread excep - " + e.toString());
        }
    }

    public interface Callback2 {
        void onResult(String jsonResponse);
    }
}
