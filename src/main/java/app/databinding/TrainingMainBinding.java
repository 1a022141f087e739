/*
 * Holds the training main screen's views: the toolbar with its title, profile logo and refresh
 * icon, and a main layout with a RecyclerView and a no-record text. The one-argument inflate fills
 * in the default binding component and delegates to the deprecated two-argument form, which
 * inflates R.layout.activity_training_main and casts the result.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;

public abstract class TrainingMainBinding extends ViewDataBinding {

    public final LinearLayout entireContent;
    public final RelativeLayout mainLayout;
    public final RecyclerView mainRecyclerView;
    public final TextView noRecordTextView;
    public final ImageView profileLogo;
    public final ImageView refreshIcon;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;

    /**
     * Two TextViews and two ImageViews are among the arguments, so their order alone decides which
     * becomes toolbarTitle or noRecordTextView, and which becomes profileLogo or refreshIcon.
     */
    protected TrainingMainBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout entireContent, RelativeLayout mainLayout, RecyclerView mainRecyclerView, TextView noRecordTextView, ImageView profileLogo, ImageView refreshIcon, Toolbar toolbar, TextView toolbarTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.entireContent = entireContent;
        this.mainLayout = mainLayout;
        this.mainRecyclerView = mainRecyclerView;
        this.noRecordTextView = noRecordTextView;
        this.profileLogo = profileLogo;
        this.refreshIcon = refreshIcon;
        this.toolbar = toolbar;
        this.toolbarTitle = toolbarTitle;
    }

    public static TrainingMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TrainingMainBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and without attaching, so the caller must place the root view
        // itself.
        return (TrainingMainBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_training_main, null, false, component);
    }
}
