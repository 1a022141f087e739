package cms.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import app.util.Casts;
import app.util.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import ui.base.BaseFragment;

/**
 * Hilt base for OrderInfoDialogFragment. It wraps the context and injects once through
 * ViewInjector when the fragment is attached.
 */
public abstract class InjectableFragmentT<B extends ViewDataBinding> extends BaseFragment<B> implements GeneratedComponentManager<Object> {
    private boolean injected = false;


    private ContextWrapper contextWrapper;

    private void ensureContextWrapper() {
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
    }

    private volatile FragmentComponentManager componentManager;
    private final Object componentLock = new Object();

    /**
     * Double-checked locking; the volatile field makes the instance built inside the lock visible
     * to other threads.
     */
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
     * Creates a new component manager for this fragment. This is called by {@link
     * #getComponentManager()} when none has been created yet.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Injects this fragment through the generated component, at most once.
     */
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a second onAttach call, or a repeated call to
            // inject, does nothing.
            injected = true;
            ((ViewInjector) generatedComponent()).inject((OrderInfoDialogFragment) Casts.cast(this));

        }
    }

    @Override
    public Context getContext() {
        // Before attach or after detach there is no base context, so this returns null instead of
        // building a wrapper around null or handing out a stale one.
        if (super.getContext() == null) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return viewmodel.HiltViewModelFactory.createFactory(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Returns the generated component of this fragment's component manager.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        ContextWrapper wrapper = contextWrapper;
        // The check fails when the fragment is attached again to a different activity, because the
        // wrapper built earlier still points at the old one.
        Preconditions.checkState(
                wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be"
                        + " retained.");

        ensureContextWrapper();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a Hilt context wrapper, so views created from this fragment's layout
        // can be injected.
        return LayoutInflater.from(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

}
