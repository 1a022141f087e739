/*
 * Holds three icons, a name text and a title text for the store_list_recycler_adapter layout, and
 * inflates that layout through the data binding library. inflate() forwards to
 * inflateWithComponent() with the default component, and the constructor only stores the views it
 * is given.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class StoreListItemBinding extends ViewDataBinding {

    public final AppCompatImageView firstIcon;

    public final AppCompatImageView secondIcon;

    public final AppCompatImageView thirdIcon;
    public final RobotoMediumTextView nameText;

    public final RobotoBoldTextView titleText;

    protected StoreListItemBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, AppCompatImageView appCompatImageView2, AppCompatImageView appCompatImageView3, RobotoMediumTextView robotoMediumTextView, RobotoBoldTextView robotoBoldTextView) {
        super(obj, view, i);
        this.firstIcon = appCompatImageView;
        this.secondIcon = appCompatImageView2;
        this.thirdIcon = appCompatImageView3;
        this.nameText = robotoMediumTextView;
        this.titleText = robotoBoldTextView;
    }

    /**
     * The boolean is the attachToParent flag. With false the root comes back unattached, while
     * viewGroup still supplies its layout params.
     */
    public static StoreListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        return inflateWithComponent(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static StoreListItemBinding inflateWithComponent(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        // The cast throws ClassCastException if the library's binding for this layout is not a
        // StoreListItemBinding.
        return (StoreListItemBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.store_list_recycler_adapter, viewGroup, z, obj);
    }
}
