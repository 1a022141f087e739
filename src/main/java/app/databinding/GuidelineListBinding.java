package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

/**
 * Binding whose two guidelines frame the content layout; neither list view gets an adapter here.
 */
public abstract class GuidelineListBinding extends ViewDataBinding {
  public final Guideline startGuideline;

  public final Guideline endGuideline;

  public final ConstraintLayout contentLayout;

  public final RecyclerView listView;

  public final RecyclerView secondListView;

  public final RobotoMediumTextView headerText;

  public final RobotoRegularTextView bodyText;

  public final RobotoRegularTextView captionText;

  public final RobotoMediumTextView actionText;

  public final RobotoMediumTextView footerText;

  public final View divider;

  /**
   * listView and secondListView share a type, as do several text views, so argument order is the
   * only thing tying each field to its view.
   */
  protected GuidelineListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Guideline startGuideline, Guideline endGuideline, ConstraintLayout contentLayout,
      RecyclerView listView, RecyclerView secondListView, RobotoMediumTextView headerText,
      RobotoRegularTextView bodyText, RobotoRegularTextView captionText,
      RobotoMediumTextView actionText, RobotoMediumTextView footerText, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.contentLayout = contentLayout;
    this.listView = listView;
    this.secondListView = secondListView;
    this.headerText = headerText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.actionText = actionText;
    this.footerText = footerText;
    this.divider = divider;
  }
}
