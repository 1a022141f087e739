/*
 * Holds the profile screen's views in public final fields that a subclass constructor fills once:
 * a proceed button, a guideline, a main ConstraintLayout container, a RecyclerView and a profile
 * text.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;

public abstract class ProfileBinding3 extends ViewDataBinding {

    public final Guideline guideline;
    public final ConstraintLayout mainContainer;
    public final RobotoMediumButton proceedButton;
    public final RecyclerView profileRecyclerView;
    public final RobotoMediumTextView profileText;

    /**
     * Every argument has a distinct type, so passing them in the wrong order fails to compile
     * instead of binding the wrong view.
     */
    protected ProfileBinding3(Object _bindingComponent, View _root, int _localFieldCount, RobotoMediumButton proceedButton, Guideline guideline, ConstraintLayout mainContainer, RecyclerView profileRecyclerView, RobotoMediumTextView profileText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.proceedButton = proceedButton;
        this.guideline = guideline;
        this.mainContainer = mainContainer;
        this.profileRecyclerView = profileRecyclerView;
        this.profileText = profileText;
    }
}
