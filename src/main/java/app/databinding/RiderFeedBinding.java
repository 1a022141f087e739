/*
 * Holds twenty-six views of the rider feed screen as public final fields, among them a toolbar, a
 * filter spinner, a search input, a ListView and several layouts. A subclass passes every view
 * through the protected constructor, which stores them in parameter order. The static inflate
 * methods inflate R.layout.activity_rider_feed through ViewDataBinding.inflateInternal with no
 * parent and cast the result to this type. inflate uses the default component;
 * inflateWithComponent takes one explicitly.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public abstract class RiderFeedBinding extends ViewDataBinding {

    public final ImageView backButton;
    public final ImageView closeButton;
    public final RelativeLayout headerLayout;
    public final RelativeLayout contentLayout;
    public final Spinner filterSpinner;
    public final ImageView searchIcon;
    public final TextView titleText;
    public final ImageView clearIcon;
    public final EditText searchInput;
    public final TextView emptyText;
    public final TextView subtitleText;
    public final RelativeLayout filterLayout;
    public final ImageView locationIcon;
    public final Button submitButton;
    public final LinearLayout footerLayout;
    public final ListView feedList;
    public final RelativeLayout statusLayout;
    public final TextView statusText;
    public final RelativeLayout bottomLayout;
    public final TextView countText;
    public final ImageView leftIcon;
    public final ImageView rightIcon;
    public final RelativeLayout overlayLayout;
    public final RelativeLayout progressLayout;
    public final Toolbar toolbar;
    public final LinearLayout bottomBar;

    /**
     * Seven parameters are ImageView, seven are RelativeLayout and five are TextView. Two views of
     * one type passed in each other's place therefore compile and bind silently to the wrong
     * fields. No argument is checked for null.
     */
    protected RiderFeedBinding(Object bindingComponent, View root, int localFieldCount, ImageView backButton, ImageView closeButton, RelativeLayout headerLayout, RelativeLayout contentLayout, Spinner filterSpinner, ImageView searchIcon, TextView titleText, ImageView clearIcon, EditText searchInput, TextView emptyText, TextView subtitleText, RelativeLayout filterLayout, ImageView locationIcon, Button submitButton, LinearLayout footerLayout, ListView feedList, RelativeLayout statusLayout, TextView statusText, RelativeLayout bottomLayout, TextView countText, ImageView leftIcon, ImageView rightIcon, RelativeLayout overlayLayout, RelativeLayout progressLayout, Toolbar toolbar, LinearLayout bottomBar) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = backButton;
        this.closeButton = closeButton;
        this.headerLayout = headerLayout;
        this.contentLayout = contentLayout;
        this.filterSpinner = filterSpinner;
        this.searchIcon = searchIcon;
        this.titleText = titleText;
        this.clearIcon = clearIcon;
        this.searchInput = searchInput;
        this.emptyText = emptyText;
        this.subtitleText = subtitleText;
        this.filterLayout = filterLayout;
        this.locationIcon = locationIcon;
        this.submitButton = submitButton;
        this.footerLayout = footerLayout;
        this.feedList = feedList;
        this.statusLayout = statusLayout;
        this.statusText = statusText;
        this.bottomLayout = bottomLayout;
        this.countText = countText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.overlayLayout = overlayLayout;
        this.progressLayout = progressLayout;
        this.toolbar = toolbar;
        this.bottomBar = bottomBar;
    }

    /**
     * Inflates without a parent and without attaching, so the caller must attach getRoot() to the
     * window or a container itself.
     */
    public static RiderFeedBinding inflate(LayoutInflater inflater) {
        // Uses the component returned by androidx.databinding.DataBindingUtil.getDefaultComponent() as the default.
        return inflateWithComponent(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RiderFeedBinding inflateWithComponent(LayoutInflater inflater, Object bindingComponent) {
        // With a null parent, LayoutInflater builds no LayoutParams from the root's layout_*
        // attributes. The cast throws ClassCastException if the layout yields a binding of another
        // class.
        return (RiderFeedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_rider_feed, null, false, bindingComponent);
    }
}
