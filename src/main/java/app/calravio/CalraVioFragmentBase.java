package app.calravio;

import androidx.databinding.ViewDataBinding;

import app.util.Casts;
import ui.base.HiltBaseFragment2;
import ocr.CalraVioInjector;

/**
 * Hilt base of CalraVioFragment: it wraps the context, builds the fragment's component once and injects
 * the fragment on its first attach (CalraVioInjector).
 */
public abstract class CalraVioFragmentBase<B extends ViewDataBinding> extends HiltBaseFragment2<B> {

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();

    @Override
    protected void inject() {
        ((CalraVioInjector) generatedComponent()).inject((CalraVioFragment) Casts.cast(this));
    }
}
