/*
 * Holds the views of one deposit date-range list item: a client name, order-count and total-amount
 * labels with their values, a divider and the root ConstraintLayout. The two static inflate
 * methods build it from its layout resource through ViewDataBinding.inflateInternal. The
 * three-argument one supplies the default binding component and delegates to the deprecated
 * four-argument one, which does the inflation and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class DepositDateRangeItemBinding extends ViewDataBinding {

    public final RobotoBoldTextView clientNameText;
    public final View dividerView;
    public final RobotoMediumTextView numberOfOrdersText;
    public final RobotoMediumTextView numberOfOrdersValueText;
    public final ConstraintLayout rootLayout;
    public final RobotoMediumTextView totalAmountText;
    public final RobotoMediumTextView totalAmountValueText;

    /**
     * Label and value views share one type, so swapping numberOfOrdersText with
     * numberOfOrdersValueText, or the two total-amount views, compiles but mislabels the row.
     */
    protected DepositDateRangeItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout rootLayout, RobotoBoldTextView clientNameText, RobotoMediumTextView numberOfOrdersText, RobotoMediumTextView numberOfOrdersValueText, RobotoMediumTextView totalAmountText, RobotoMediumTextView totalAmountValueText, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.clientNameText = clientNameText;
        this.numberOfOrdersText = numberOfOrdersText;
        this.numberOfOrdersValueText = numberOfOrdersValueText;
        this.totalAmountText = totalAmountText;
        this.totalAmountValueText = totalAmountValueText;
        this.dividerView = dividerView;
    }

    @Deprecated
    public static DepositDateRangeItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot, Object component) {
        // The cast throws ClassCastException if the inflated layout's binding is of another class;
        // when attachToRoot is true, the inflated view is added to root at once.
        return (DepositDateRangeItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.deposit_date_range_recycler_adapter_item, root, attachToRoot, component);
    }

    public static DepositDateRangeItemBinding inflate(final LayoutInflater inflater, final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
