/*
 * Holds final references to twenty-four views of one screen built from platform and AppCompat
 * widgets. They are a Toolbar, a ListView, an EditText, a Button, an image, a ScrollView, a
 * LinearLayout, five RelativeLayouts and twelve TextViews. A subclass hands them in through the
 * protected constructor, and each lands in a final field that can't change afterward. Nothing here
 * binds data, sets an adapter or changes visibility.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

public abstract class ListScreenBinding extends ViewDataBinding  {
    public final RelativeLayout emptyLayout;
    public final TextView titleText;
    public final TextView subtitleText;
    /**
     * A platform ListView, not a RecyclerView; no adapter or listener is attached here.
     */
    public final ListView itemListView;
    public final RelativeLayout loadingLayout;
    public final RelativeLayout errorLayout;
    public final ScrollView contentScroll;
    public final TextView detailText1;
    public final TextView detailText2;
    public final TextView detailText3;
    public final TextView detailText4;
    public final RelativeLayout footerLayout;
    public final TextView footerText;
    public final RelativeLayout bottomBar;
    public final ImageView logoView;
    public final TextView captionText1;
    public final TextView captionText2;
    public final TextView captionText3;
    public final TextView captionText4;
    public final Toolbar toolbar;
    public final LinearLayout resultLayout;
    public final Button confirmButton;
    public final EditText searchField;
    public final TextView countText;
    /**
     * Five parameters are named differently from the fields they fill. textView5, countLabel,
     * textView7 and textView8 go to captionText1 through captionText4, and textView15 goes to
     * countText. Match arguments by position, not by name, when calling or changing this
     * constructor.
     */
    protected ListScreenBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout emptyLayout
        , TextView titleText
        , TextView subtitleText
        , ListView itemListView
        , RelativeLayout loadingLayout
        , RelativeLayout errorLayout
        , ScrollView contentScroll
        , TextView detailText1
        , TextView detailText2
        , TextView detailText3
        , TextView detailText4
        , RelativeLayout footerLayout
        , TextView footerText
        , RelativeLayout bottomBar
        , ImageView logoView
        , TextView textView5
        , TextView countLabel
        , TextView textView7
        , TextView textView8
        , Toolbar toolbar
        , LinearLayout resultLayout
        , Button confirmButton
        , EditText searchField
        , TextView textView15
    ) {
        // _localFieldCount goes unchanged to ViewDataBinding, which sizes its observed-field table
        // from it.
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyLayout = emptyLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.itemListView = itemListView;
        this.loadingLayout = loadingLayout;
        this.errorLayout = errorLayout;
        this.contentScroll = contentScroll;
        this.detailText1 = detailText1;
        this.detailText2 = detailText2;
        this.detailText3 = detailText3;
        this.detailText4 = detailText4;
        this.footerLayout = footerLayout;
        this.footerText = footerText;
        this.bottomBar = bottomBar;
        this.logoView = logoView;
        this.captionText1 = textView5;
        this.captionText2 = countLabel;
        this.captionText3 = textView7;
        this.captionText4 = textView8;
        this.toolbar = toolbar;
        this.resultLayout = resultLayout;
        this.confirmButton = confirmButton;
        this.searchField = searchField;
        this.countText = textView15;
    }
}
