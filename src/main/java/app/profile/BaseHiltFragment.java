/*
 * Base fragment that wires Hilt injection by hand. On attach it wraps the host context in a
 * component context, then injects once through the FragmentInjector obtained from the lazily
 * created FragmentComponentManager. getContext and the layout inflater both hand out
 * component-aware wrappers, and the default ViewModel factory is wrapped by ViewModelFactories.
 */
package app.profile;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.util.Casts;
import app.util.Preconditions;
import app.util.Supplier;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import ui.base.BaseFragment2;
import viewmodel.ViewModelFactories;

public abstract class BaseHiltFragment<B extends ViewDataBinding> extends BaseFragment2<B> implements Supplier {
    private ContextWrapper componentContext;
    private boolean injected;

    /** Declared again here so that Kotlin subclasses can also read it as the logTag property. */
    public abstract String getLogTag();

    /**
     * Volatile together with componentLock gives double-checked lazy creation: one manager even if
     * threads race.
     */
    private volatile FragmentComponentManager componentManager;

    private final Object componentLock = new Object();

    @Override public final Object get() { return getComponentManager().generatedComponent();}

    public final FragmentComponentManager getComponentManager() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Overridable hook; getComponentManager calls it at most once per fragment.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public BaseHiltFragment() {
        super();
        injected = false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws when the fragment is attached again to a different activity than the one its
        // wrapper was built for.
        Preconditions.checkState(
                componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        ensureComponentContext();
        injectIfNeeded();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentContext();
        injectIfNeeded();
    }

    private void ensureComponentContext() {
        if (componentContext == null) {
            // Built once from the host context and reused, so later calls return the same wrapper.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    @Override
    public Context getContext() {
        // Returns null before attach and after detach. While attached, the kept wrapper is returned.
        if (super.getContext() == null) {
            return null;
        }
        ensureComponentContext();
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater's context lets views inflated by this fragment resolve the
        // fragment's component.
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * The flag is set before injecting, so a second onAttach or a re-entrant call cannot inject
     * twice; the component from get() is cast to FragmentInjector.
     */
    protected void injectIfNeeded() {
        if (!injected) {
            injected = true;
            //noinspection unchecked
            ((FragmentInjector) get()).injectFragment(Casts.cast(this));
        }
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory returned by the superclass.
        return ViewModelFactories.forFragment(this, super.getDefaultViewModelProviderFactory());
    }
}
