/*
 * Every public method returns a new AppViewModelFactory holding the application and the screen's
 * default factory. The methods differ only in how the application is reached: straight from the
 * activity, or through the fragment's activity. The factory picks by class: a BaseViewModel
 * subclass is made by reflection with a data manager fetched at that moment, and anything else,
 * with or without creation extras, is passed to the delegate.
 */
package viewmodel;

import android.app.Application;

import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.pridatro.drarotro.Controller.AppDataManagerEntryPoint;
import com.pridatro.drarotro.data.remote.AppDataManager;

import java.lang.reflect.Constructor;

import dagger.hilt.EntryPoints;
import ui.base.BaseViewModel;

/**
 * The default view-model factories of the app's activities and fragments: every {@link BaseViewModel}
 * subclass is built with the application's one {@link AppDataManager}, taken from the application
 * component; any other view model goes to the screen's own default factory.
 */
public class ViewModelFactories {

    /**
     * Protected so HiltViewModelFactory can extend it; all members are static.
     */
    protected ViewModelFactories() {
    }

    public static ViewModelProvider.Factory create(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
        return new AppViewModelFactory(activity.getApplication(), delegateFactory);
    }

    /**
     * Returns the same factory as create, under another name.
     */
    public static ViewModelProvider.Factory activityFactory(ComponentActivity activity, ViewModelProvider.Factory delegateFactory) {
        return create(activity, delegateFactory);
    }

    public static ViewModelProvider.Factory fragmentFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        // requireActivity throws IllegalStateException when the fragment has no activity, so this
        // works only while the fragment is attached.
        return new AppViewModelFactory(fragment.requireActivity().getApplication(), delegateFactory);
    }

    /**
     * This method and the next three return fragmentFactory's result unchanged.
     */
    public static ViewModelProvider.Factory getFragmentFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return fragmentFactory(fragment, delegateFactory);
    }

    public static ViewModelProvider.Factory forFragment(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return fragmentFactory(fragment, delegateFactory);
    }

    public static ViewModelProvider.Factory wrapFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return fragmentFactory(fragment, delegateFactory);
    }

    public static ViewModelProvider.Factory createFactory(Fragment fragment, ViewModelProvider.Factory delegateFactory) {
        return fragmentFactory(fragment, delegateFactory);
    }

    /** Builds BaseViewModel subclasses through their (AppDataManager) constructor. */
    private static final class AppViewModelFactory implements ViewModelProvider.Factory {
        private final Application application;
        private final ViewModelProvider.Factory delegateFactory;

        AppViewModelFactory(Application application, ViewModelProvider.Factory delegateFactory) {
            this.application = application;
            this.delegateFactory = delegateFactory;
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
            if (BaseViewModel.class.isAssignableFrom(modelClass)) {
                return createWithDataManager(modelClass);
            }
            return delegateFactory.create(modelClass);
        }

        @NonNull
        @Override
        public <T extends ViewModel> T create(@NonNull Class<T> modelClass, @NonNull CreationExtras extras) {
            // The extras are dropped for a BaseViewModel, so such a view model gets only the data
            // manager and never a SavedStateHandle.
            if (BaseViewModel.class.isAssignableFrom(modelClass)) {
                return createWithDataManager(modelClass);
            }
            return delegateFactory.create(modelClass, extras);
        }

        private <T extends ViewModel> T createWithDataManager(Class<T> modelClass) {
            // Looked up from the application component on each creation, not when the factory is
            // built.
            AppDataManager appDataManager =
                    EntryPoints.get(application, AppDataManagerEntryPoint.class).appDataManager();
            try {
                // getConstructor finds only a public constructor taking exactly AppDataManager.
                // Its absence (NoSuchMethodException) and an exception thrown inside the
                // constructor (InvocationTargetException) are both ReflectiveOperationExceptions,
                // so each ends in the IllegalStateException below, which names the class.
                Constructor<T> constructor = modelClass.getConstructor(AppDataManager.class);
                return constructor.newInstance(appDataManager);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create an instance of " + modelClass.getName(), e);
            }
        }
    }
}
