/*
 * Builds HuViewModel with the session data and preferences given once to the factory, so the
 * provider can create a view model that needs constructor arguments.
 */
package app.hu.viewmodel;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.cart.deliver.CommonRequestData;

import androidx.lifecycle.viewmodel.CreationExtras;

public class HuViewModelFactory implements ViewModelProvider.Factory {

    private final CommonRequestData session;
    private final SharedPreferences prefs;

    public HuViewModelFactory(CommonRequestData session, SharedPreferences prefs) {
        this.session = session;
        this.prefs = prefs;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {

        // Accepts HuViewModel or any supertype of it, such as ViewModel; the unchecked cast
        // depends on this check.
        if (modelClass.isAssignableFrom(HuViewModel.class)) {
            return (T) new HuViewModel(session, prefs);
        }

        throw new IllegalArgumentException("ViewModel Not Found");
    }

    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        return ViewModelProvider.Factory.super.create(modelClass, extras);
    }
}
