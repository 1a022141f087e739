/*
 * Builds the OnboardingPagerBinding parent from a pager screen with a ViewPager2, a circle
 * indicator, previous and next image buttons, skip and start buttons, and a guideline. Each is
 * found by id and passed to the parent by its slot in an eight-slot array. Unlike the sibling
 * bindings, this class keeps no root field: the root slot goes to the parent as well. A dirty flag
 * drives the binding cycle. markDirty sets it and requests a rebind, and executeBindings clears
 * it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;

import me.relex.circleindicator.CircleIndicator3;

public class OnboardingBinding3 extends OnboardingPagerBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Seven ids map to slots 1 to 7, including the guideline, so the parent receives it as a
     * mapped view too.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.viewPagerSlider, 1);
        sViewsWithIds.put(R.id.ib_previous, 2);
        sViewsWithIds.put(R.id.circleIndicator, 3);
        sViewsWithIds.put(R.id.ib_next, 4);
        sViewsWithIds.put(R.id.btn_skip, 5);
        sViewsWithIds.put(R.id.btn_start, 6);
        sViewsWithIds.put(R.id.guideline_1, 7);
    }

    /**
     * -1 sets every bit, so the binding is pending before anything calls markDirty.
     */
    private long dirtyFlags = -1L;

    public OnboardingBinding3(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root at 0 plus seven mapped ids, with the guideline taking the last
        // one, 7.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
                root,
                8,
                sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            // With no bound values, the pass has nothing to do beyond marking itself done.
            dirtyFlags = 0L;
        }

    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }

        return false;
    }

    public void markDirty() {

        synchronized (this) {
            dirtyFlags = 1L;
        }

        requestRebind();

    }

    private OnboardingBinding3(DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {

        // The argument order follows the parent constructor, not the slot numbers. For example,
        // the start button at slot 6 comes before the skip button at slot 5, and the root at slot
        // 0 comes second to last.
        super(bindingComponent,
                root,
                0,
                (RobotoMediumButton) bindings[6],
                (RobotoMediumButton) bindings[5],
                (CircleIndicator3) bindings[3],
                (Guideline) bindings[7],
                (ImageButton) bindings[4],
                (ImageButton) bindings[2],
                (ConstraintLayout) bindings[0],
                (ViewPager2) bindings[1]);

        // root layout is held by the parent binding
        pagerContainer.setTag(null);

        // Tags the passed root with this binding. This is a separate step from clearing the tag on
        // the parent's root layout just above.
        setRootTag(root);

        // Requested last so that the first pass runs on a fully built binding.
        markDirty();

    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every variable id is reported as accepted, and the value is dropped.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
