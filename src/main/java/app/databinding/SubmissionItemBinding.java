/*
 * Holds a store name and a distance text for one list row, stored by the protected constructor.
 * inflate inflates R.layout.submission_confirmation_recycler_adapter_item with the default
 * component; inflateWithComponent takes the component explicitly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class SubmissionItemBinding extends ViewDataBinding {
    public final RobotoRegularTextView storeNameText;
    public final RobotoRegularTextView distanceText;

    protected SubmissionItemBinding(Object bindingComponent, View root, int localFieldCount, RobotoRegularTextView storeNameText, RobotoRegularTextView distanceText) {
        super(bindingComponent, root, localFieldCount);
        this.storeNameText = storeNameText;
        this.distanceText = distanceText;
    }

    /**
     * parent gives the root view its LayoutParams even when attachToParent is false. That is the
     * usual choice for a RecyclerView item, since the RecyclerView attaches rows itself.
     */
    public static SubmissionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return inflateWithComponent(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SubmissionItemBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent, Object bindingComponent) {
        return (SubmissionItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.submission_confirmation_recycler_adapter_item, parent, attachToParent, bindingComponent);
    }
}
