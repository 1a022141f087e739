/*
 * Shows a payment QR image in a dialog that cannot be cancelled and counts down how long it stays
 * open, using one shared instance. attach must run first to set the activity and copy
 * CnListController's current event listener. showQrDialog closes any dialog still open, builds a
 * new one and loads the image with Glide; startTimer begins a one-second countdown only once the
 * image is ready, and the dialog closes when it ends. Outcomes reach the listener as action codes:
 * 1 for a failed image load, 2 for a setup exception, and 3 when the countdown ends.
 */
package app.payment2;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.AppCommon;
import app.log.FileLogger;
import app.order.CnListController;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.GlideException;
import com.pridatro.drarotro.Activity.BaseActivity;
import com.pridatro.drarotro.R;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class PaymentQrDialog {

    private static final PaymentQrDialog instance = new PaymentQrDialog();
    private BaseActivity activity;
    private String tag = PaymentQrDialog.class.getSimpleName();
    /**
     * Copied from CnListController.eventListener when attach runs, so a later change to that field
     * is not seen until attach runs again.
     */
    private DialogActionListener listener;


    /**
     * A non-null builder marks a dialog as open; every dismissal path resets it to null, and
     * showQrDialog checks it to close the previous dialog first.
     */
    public AlertDialog.Builder builder = null;
    public AlertDialog dialog = null;

    // Timer members
    private CountDownTimer timer;
    /**
     * Countdown label, replaced each time a dialog is built; timer callbacks write to whichever
     * label is current.
     */
    public TextView timerText;
    private Animation blinkAnimation;


    /**
     * The private constructor leaves getInstance as the only way to reach the single instance.
     */
    private PaymentQrDialog() {
    }

    public static PaymentQrDialog getInstance() {
        return instance;
    }

    /**
     * Replaces any open QR dialog with a new one that shows the image at imageUrl. duration is in
     * milliseconds and is used only after the image has loaded. On a setup exception, the builder
     * is reset and action 2 is reported.
     */
    public void showQrDialog(final String imageUrl, long duration) {
        try {
            // An open dialog is dismissed and its countdown cancelled before the new one is built,
            // so at most one QR dialog and one timer are live at a time.
            if (builder != null) {
                FileLogger.logToFileOnly(tag, "dialogAssetBuilder is not null, hence return from showing dialog");
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                dialog.dismiss();
                builder = null;
            }
            builder = new AlertDialog.Builder(activity);
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.rpsl_payment_dialog, null);
            ImageView qrCode = view.findViewById(R.id.iv_QrCode);
            timerText = view.findViewById(R.id.tv_Qrcodetimer);
            TextView tvTittle = view.findViewById(R.id.tv_Tittle);
            builder.setView(view);
            // Cancelling is turned off on both the builder and the dialog, so the back key and
            // outside taps do not close it; only the timer, a load failure or a new showQrDialog
            // call close it.
            builder.setCancelable(false);
            dialog = builder.create();
            dialog.setCancelable(false);
            // The dialog is shown before the image loads, so the progress placeholder appears
            // first.
            dialog.show();
            AppCommon.applyBoldFontToTextView(activity, timerText);
            AppCommon.applyBoldFontToTextView(activity, tvTittle);
            loadQrImage(imageUrl, qrCode, duration);
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "Exception in ShowRPSLPaymentDialogue box - " + e.toString());
            builder = null;
            listener.onAction(2);
        }
    }

    /**
     * Attaches the activity and the listener for dialog events.
     */
    public void attach(BaseActivity activity) {
        this.activity = activity;
        this.listener = CnListController.eventListener;
    }

    /**
     * Loads the QR image asynchronously into imageView. A load failure shows a toast, reports
     * action 1 and closes the dialog, while a ready image starts the countdown. The activity's
     * progress is hidden as soon as the load is queued, not when it finishes.
     */
    public void loadQrImage(String imageUrl, ImageView imageView, long duration) {
        try {
            Glide.with(activity)
                    .load(imageUrl)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean firstResource) {
                            FileLogger.logToFileOnly(tag, "onLoadFailed called - " + e.toString());
                            activity.showToast("Failed to display qr code : " + e.getMessage());
                            listener.onAction(1);
                            if (builder != null) {
                                dialog.dismiss();
                                builder = null;
                            }
                            // Returning false lets Glide go on to show the error drawable set
                            // below.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean firstResource) {
                            FileLogger.logToFileOnly(tag, "onResourceReady called");
                            // The countdown starts only when the image is on screen, so download
                            // time is not counted against the duration.
                            startTimer(duration);
                            return false;
                        }

                    }).centerCrop()
                    .placeholder(android.R.drawable.progress_indeterminate_horizontal) //Progress Bar drawable during image loading
                    .error(R.drawable.bank_not_approved)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);
            if (activity != null) {
                activity.showTransactionProgress(false, 27);
            }
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "loadImage Excepiton - " + e.toString());
            activity.showToast("Failed to display QR Code : " + e.getMessage());
            listener.onAction(2);
            if (builder != null) {
                dialog.dismiss();
                builder = null;
            }
        }
    }

    /**
     * Duration is in milliseconds; ticks come each second, e.g. 30000
     * gives displayed values of about 29 down to 0.
     */
    public void startTimer(long durationMillis) {
        try {
            // A timer still running from an earlier image is cancelled first, so two countdowns
            // never write to the same label.
            if (timer != null) {
                timer.cancel();
                timer = null;
            }

            // Apply blink animation
            try {
                blinkAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink);
                timerText.startAnimation(blinkAnimation);
            } catch (Exception ex) {
                ex.printStackTrace();
                FileLogger.logToFileOnly(tag, "startTimerThread 1 - " + ex.toString());
            }

            // onTick shows whole seconds using integer division, e.g. 12800 ms remaining shows 12.
            timer = new CountDownTimer(durationMillis, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    try {
                        timerText.setVisibility(View.VISIBLE);
                        timerText.setText(String.valueOf(millisUntilFinished / 1000));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFinish() {
                    try {
                        timerText.setVisibility(View.GONE);
                        // Stop animation on finish
                        try {
                            timerText.clearAnimation();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        activity.showToast("Timer completed.");
                        // The dialog is dismissed before action 3 is reported, so the listener
                        // finds it already closed.
                        if (builder != null) {
                            dialog.dismiss();
                            builder = null;
                        }
                        listener.onAction(3);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    try {
                        // The finished timer's reference is cleared, so the next startTimer finds
                        // nothing to cancel.
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            timer.start();
        } catch (Exception e) {
            e.printStackTrace();
            FileLogger.logToFileOnly(tag, "RPSL startTimerThread excep - " + e.toString());
        }
    }
}
