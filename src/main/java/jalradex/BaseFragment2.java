package jalradex;

import ui.base.HiltBaseFragment2;
import android.content.Intent;

import androidx.databinding.ViewDataBinding;

import app.util.Casts;
import kotlin.Pair;
import kotlin.Triple;
import android.app.Dialog;
import ui.base.BaseViewModel;
import verification.JalraDexEntryPoint;
import verification.UploadResponse;

/**
 * Hilt base of the Aadhaar screens (AadhaarIdentityProofFragment, JalraDexOTPFragment): it wraps the context, builds
 * the fragment's component once and injects the fragment on its first attach (UploadResponse / JalraDexEntryPoint).
 * The screens keep the base fragment's hooks; the OTP screen's own names for two of them are handed on below.
 */
public abstract class BaseFragment2<B extends ViewDataBinding, VM extends BaseViewModel> extends HiltBaseFragment2<B> {

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();

    /** The screen's view model, of the type the subclass names. */
    public abstract VM getViewModel();

    /** The binding the base inflated, of the type the subclass names (Kotlin reads it as viewDataBinding). */
    public B getViewDataBinding() {
        return getBinding();
    }

    /** The activity's network-failure dialog (networkfailure_dialog: illustration, title, description, action). */
    public Dialog getFailureDialog() {
        return getNetworkErrorDialog();
    }

    /** The view model asked for a confirmation; screens that show one override this. */
    protected void onTripleEvent(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> triple) {
    }

    /** The view model asked for a service to start; screens that start one override this. */
    protected void onPairEvent(Pair<? extends Intent, Boolean> pair) {
    }

    @Override
    protected void startService2(Pair<? extends Intent, Boolean> value) {
        onPairEvent(value);
    }

    @Override
    protected void showAlertDialog(Triple<String, ? extends Pair<? extends Runnable, ? extends Runnable>, String> value) {
        onTripleEvent(value);
    }

    @Override
    protected void inject() {
        if (this instanceof JalraDexOTPFragment) {
            ((JalraDexEntryPoint) generatedComponent()).inject((JalraDexOTPFragment) Casts.cast(this));
        } else {
            ((UploadResponse) generatedComponent()).inject((AadhaarIdentityProofFragment) Casts.cast(this));
        }
    }
}
