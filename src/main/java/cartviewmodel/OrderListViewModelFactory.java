/*
 * Builds OrderListViewModel instances for a ViewModelProvider and passes in the session data that
 * the view model's constructor requires; a request for any other class throws
 * IllegalArgumentException.
 */
package cartviewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.cart.deliver.CommonRequestData;

public class OrderListViewModelFactory implements ViewModelProvider.Factory {
    private CommonRequestData session;
    public OrderListViewModelFactory(CommonRequestData session){
        this.session=session;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        if(modelClass.isAssignableFrom(OrderListViewModel.class)){
            return (T) new OrderListViewModel(session);
        }
        throw new IllegalArgumentException("ViewModel Not Found");
    }
}
