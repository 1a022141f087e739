package errors;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;
import java.io.IOException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.CancellationException;
import java.util.regex.Pattern;

import app.common.DebugLog;

/**
 * Static view helpers shared by the screens: the double-tap guard on clicked views (under the
 * several names the screens call it by), the check that a failed network call was only cancelled,
 * closing a dialog before its replacement is built, the soft keyboard, and a few input checks.
 */
public final class ViewUtils {

    private static final String TAG = "ViewUtils";
    /** How long a tapped view stays disabled, so a second quick tap is not handled twice. */
    private static final long CLICK_GUARD_MS = 1000L;

    private static final Pattern NAME = Pattern.compile("[A-Za-z][A-Za-z .']*");
    private static final Pattern MOBILE = Pattern.compile("[6-9][0-9]{9}");
    private static final Pattern SEARCH_INPUT = Pattern.compile("[A-Za-z0-9 ]+");
    private static final Pattern PAN = Pattern.compile("[A-Z]{5}[0-9]{4}[A-Z]");

    private ViewUtils() {
    }

    // ---- double-tap guard ------------------------------------------------------------------

    /** Disables the view for a moment after a tap, so a quick second tap does nothing. */
    public static void preventDoubleClick(final View view) {
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, CLICK_GUARD_MS);
    }

    public static void handleClick(View view) {
        preventDoubleClick(view);
    }

    public static void debounceClick(View view) {
        preventDoubleClick(view);
    }

    public static void debounce(View view) {
        preventDoubleClick(view);
    }

    public static void handleViewClick(View view) {
        preventDoubleClick(view);
    }

    public static void onViewClicked(View view) {
        preventDoubleClick(view);
    }

    public static void trackClick(View view) {
        preventDoubleClick(view);
    }

    public static void logClick(View view) {
        preventDoubleClick(view);
    }

    public static void markClicked(View view) {
        preventDoubleClick(view);
    }

    public static void registerClick(View view) {
        preventDoubleClick(view);
    }

    public static void guardClick(View view) {
        preventDoubleClick(view);
    }

    /** The guard, with a short fade so the tap shows. */
    public static void animateClick(final View view) {
        if (view == null) {
            return;
        }
        preventDoubleClick(view);
        view.animate().alpha(0.5f).setDuration(100L).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.animate().alpha(1f).setDuration(100L);
            }
        });
    }

    // ---- cancelled calls -------------------------------------------------------------------

    /**
     * True when a failed call was cancelled rather than failing: OkHttp reports a cancelled call
     * as an IOException "Canceled" (or "Socket closed" when cancelled mid-read).
     */
    public static boolean isCancelled(Throwable t) {
        if (t == null) {
            return false;
        }
        if (t instanceof CancellationException) {
            return true;
        }
        if (t instanceof IOException) {
            String message = t.getMessage();
            if (message != null) {
                String m = message.toLowerCase(Locale.ROOT);
                return m.equals("canceled") || m.equals("cancelled") || m.equals("socket closed");
            }
        }
        return false;
    }

    public static boolean isRequestCancelled(Throwable t) {
        return isCancelled(t);
    }

    public static boolean isCallCancelled(Throwable t) {
        return isCancelled(t);
    }

    public static boolean isCancellation(Throwable t) {
        return isCancelled(t);
    }

    public static boolean isCancelledError(Throwable t) {
        return isCancelled(t);
    }

    public static boolean isCanceled(Throwable t) {
        return isCancelled(t);
    }

    // ---- dialogs ---------------------------------------------------------------------------

    /** Closes the dialog from an earlier call if it is still on screen. */
    public static void dismissDialog(Object builder, Dialog dialog) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            DebugLog.log("dismissDialog: " + e, TAG, 3);
        }
    }

    public static void dismissAlertDialog(Object builder, Dialog dialog) {
        dismissDialog(builder, dialog);
    }

    public static void dismissCompatDialog(Object builder, Dialog dialog) {
        dismissDialog(builder, dialog);
    }

    public static void dismissDialogs(Object builder, Dialog dialog) {
        dismissDialog(builder, dialog);
    }

    public static void dismissExisting(Object builder, Dialog dialog) {
        dismissDialog(builder, dialog);
    }

    public static void dismissIfShowing(Object builder, Dialog dialog) {
        dismissDialog(builder, dialog);
    }

    public static void dismissOldDialog(Object builder, Dialog dialog) {
        dismissDialog(builder, dialog);
    }

    public static void clearDialogs(Object builder, Dialog dialog) {
        dismissDialog(builder, dialog);
    }

    public static void clearOldDialog(Object builder, Dialog dialog) {
        dismissDialog(builder, dialog);
    }

    public static void resetDialog(Object builder, Dialog dialog) {
        dismissDialog(builder, dialog);
    }

    public static void resetDialogs(Object builder, Dialog dialog) {
        dismissDialog(builder, dialog);
    }

    public static void safeDismiss(Object builder, Dialog dialog) {
        dismissDialog(builder, dialog);
    }

    /** True while the dialog of an earlier call is still on screen. */
    public static boolean isDialogShowing(Object builder, Dialog dialog) {
        return dialog != null && dialog.isShowing();
    }

    /** True while the builder of an earlier dialog is still held (callers null it on close). */
    public static boolean isDialogOpen(Object builder, Dialog dialog) {
        return builder != null;
    }

    /**
     * True when no fragment with this tag is already added, so the dialog may be shown; one
     * dismissed just before (its removal committed, not yet run) has gone.
     */
    public static boolean canShowDialog(String tag, FragmentManager fragmentManager, int caller) {
        if (fragmentManager == null || fragmentManager.isStateSaved()) {
            DebugLog.log("canShowDialog(" + caller + ") " + tag + ": no usable fragment manager", TAG, 2);
            return false;
        }
        fragmentManager.executePendingTransactions();
        boolean free = fragmentManager.findFragmentByTag(tag) == null;
        if (!free) {
            DebugLog.log("canShowDialog(" + caller + ") " + tag + " is already showing", TAG, 2);
        }
        return free;
    }

    // ---- views -----------------------------------------------------------------------------

    public static void hideKeyboard(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void resetFocus(View view) {
        if (view != null) {
            view.clearFocus();
        }
    }

    /** Shows the view if it is hidden, hides it if it is shown. */
    public static void toggleVisibility(View view) {
        if (view != null) {
            view.setVisibility(view.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /** Pops the top entry of the activity's fragment back stack. */
    public static void clearBackStack(FragmentActivity activity) {
        if (activity != null) {
            activity.getSupportFragmentManager().popBackStack();
        }
    }

    /** A button label: the text trimmed, empty for none. */
    public static String formatText(String text) {
        return text == null ? "" : text.trim();
    }

    // ---- device ----------------------------------------------------------------------------

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /** The device's first non-loopback address, IPv4 or IPv6 as asked; empty if none. */
    public static String getIPAddress(boolean useIPv4) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address.isLoopbackAddress()) {
                        continue;
                    }
                    String host = address.getHostAddress();
                    boolean isIPv4 = address instanceof Inet4Address;
                    if (useIPv4 && isIPv4) {
                        return host;
                    }
                    if (!useIPv4 && !isIPv4 && host != null) {
                        int zone = host.indexOf('%');
                        return (zone < 0 ? host : host.substring(0, zone)).toUpperCase(Locale.ROOT);
                    }
                }
            }
        } catch (Exception e) {
            DebugLog.log("getIPAddress: " + e, TAG, 3);
        }
        return "";
    }

    /** True on a rooted device: a test-keys build or an su binary on the usual paths. */
    public static boolean isRooted(Context context) {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        String[] paths = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su", "/system/xbin/su",
                "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/su", "/su/bin/su"};
        for (String path : paths) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    // ---- input checks ----------------------------------------------------------------------

    /** A person's name: letters, spaces, dots and apostrophes, starting with a letter. */
    public static boolean isValidName(String name) {
        return name != null && NAME.matcher(name).matches();
    }

    /** An Indian mobile number: ten digits starting with 6 to 9. */
    public static boolean isValidMobileNumber(String number) {
        return number != null && MOBILE.matcher(number).matches();
    }

    /** Search text: letters, digits and spaces only. */
    public static boolean isValidInput(String text) {
        return text != null && SEARCH_INPUT.matcher(text).matches();
    }

    /** A vehicle number starts with the letters of its state code. */
    public static boolean isValidStartChar(String first) {
        return first != null && first.length() == 1 && Character.isLetter(first.charAt(0));
    }

    /** A vehicle number ends with a digit. */
    public static boolean isValidEndChar(String last) {
        return last != null && last.length() == 1 && Character.isDigit(last.charAt(0));
    }

    /** A PAN: five letters, four digits, one letter. */
    public static boolean isValidPan(String pan) {
        return pan != null && PAN.matcher(pan.toUpperCase(Locale.ROOT)).matches();
    }
}
