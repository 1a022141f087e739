/*
 * Base binding for the rider edit layout, holding final references to toolbar, search, filter,
 * list and paging views. Some views are exposed under two field names that point to one object.
 * The static inflate() creates an instance from activity_rider_edit with the default component,
 * and subclasses such as ActivityLogBinding supply the views through the constructor.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;

public abstract class RiderEditBinding extends ViewDataBinding {

    public final RelativeLayout areaSpinLayout;
    public final RelativeLayout radioLayout1;
    public final RelativeLayout radioLayout2;

    public final ImageView backIcon;
    public final ImageView clearIcon;
    public final LinearLayout contentLayout;

    public final ImageView filterIcon;
    public final ImageView listIcon;

    public final LinearLayout listLayout;
    public final ListView listView;

    public final TextView areaText;
    public final RecyclerView recyclerView;
    public final RelativeLayout rideridLayout;
    public final RelativeLayout searchLayout;
    public final AutoCompleteTextView searchInput;
    /** The same view as {@link #searchInput}, under the name its id gives it. */
    public final AutoCompleteTextView areatv;


    public final EditText searchEdit;
    /** The same view as {@link #searchEdit} (the rider-id search field), under the name RiderEditActivity uses. */
    public final EditText riderIdEdit;
    public final ImageView refreshIcon;

    public final ImageView searchIcon;
    public final Spinner spinner;
    public final ImageView spinnerIcon;
    public final RelativeLayout statusLayout;
    public final AutoCompleteTextView secondarySearchInput;
    /** The same view as {@link #secondarySearchInput}, under the name its id gives it. */
    public final AutoCompleteTextView citytv;


    public final TextView toolbarTitle;
    public final ImageView profileLogo;
    public final Toolbar toolbar;
    public final TextView titleText;
    public final TextView emptyText;

    /**
     * Fields are assigned in parameter order, which differs from declaration order. Many
     * parameters share a type, so a swapped argument compiles but binds the wrong view. For
     * example, ActivityLogBinding passes slot 3 (activitylogtitle) first, so it becomes titleText,
     * and slot 19 (areatv) second, so it becomes searchInput.
     */
    protected RiderEditBinding(Object obj, View view, int i, TextView textView, AutoCompleteTextView autoCompleteTextView, RelativeLayout
            relativeLayout, AutoCompleteTextView autoCompleteTextView2, ImageView imageView, LinearLayout linearLayout, LinearLayout linearLayout2, ImageView imageView2, TextView textView2, ImageView imageView3, ImageView imageView4, TextView textView3, RecyclerView recyclerView, ImageView imageView5, EditText editText, ImageView imageView6, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, ListView listView, ImageView imageView7, RelativeLayout relativeLayout4, Spinner spinner, ImageView imageView8, TextView textView4, RelativeLayout relativeLayout5, RelativeLayout relativeLayout6, Toolbar toolbar) {
        super(obj, view, i);
        this.titleText = textView;
        this.searchInput = autoCompleteTextView;
        // Copies the reference just stored, so areatv and searchInput are always the same object,
        // even when the argument is null.
        this.areatv = this.searchInput;
        this.searchLayout = relativeLayout;
        this.secondarySearchInput = autoCompleteTextView2;
        // citytv is set from secondarySearchInput the same way, so the two never differ.
        this.citytv = this.secondarySearchInput;
        this.backIcon = imageView;
        this.contentLayout = linearLayout;
        this.listLayout = linearLayout2;


        this.profileLogo = imageView2;
        this.toolbarTitle = textView2;
        this.refreshIcon = imageView3;
        this.filterIcon = imageView4;
        this.emptyText = textView3;
        this.recyclerView = recyclerView;
        this.clearIcon = imageView5;
        // Both fields take the same editText argument, so riderIdEdit and searchEdit never differ.
        this.searchEdit = editText;
        this.riderIdEdit = editText;
        this.searchIcon = imageView6;
        this.statusLayout = relativeLayout2;
        this.rideridLayout = relativeLayout3;
        this.listView = listView;
        this.listIcon = imageView7;
        this.areaSpinLayout = relativeLayout4;
        this.spinner = spinner;
        this.spinnerIcon = imageView8;
        this.areaText = textView4;
        this.radioLayout1 = relativeLayout5;
        this.radioLayout2 = relativeLayout6;
        this.toolbar = toolbar;
    }

    /**
     * Inflates with no parent and attachToParent false, so the root comes back unattached and the
     * caller places it in a view hierarchy.
     */
    public static RiderEditBinding inflate(LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }


    @Deprecated
    public static RiderEditBinding inflateWithComponent(LayoutInflater layoutInflater, Object obj) {
        // The cast throws ClassCastException if the binding the library creates for
        // activity_rider_edit is not a RiderEditBinding.
        return (RiderEditBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.activity_rider_edit, null, false, obj);
    }
}
