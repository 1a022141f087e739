/*
 * Fills the ActionCardBinding parent with a card made of a banner image, a header, a description,
 * an attempts-remaining line, a help button and a retake button, mapped by id into a seven-slot
 * array. Slot 0, the root ConstraintLayout, is passed to the parent along with the others, so this
 * class holds only the dirty flag. The constructor calls markDirty, which sets the flag and
 * requests a rebind; executeBindings clears it, and hasPendingBindings reports whether it is still
 * set.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumItalicTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public class RetakePhotoBinding extends ActionCardBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.iv_banner, 1);
        sViewsWithIds.put(R.id.tv_header, 2);
        sViewsWithIds.put(R.id.tv_description, 3);
        sViewsWithIds.put(R.id.tv_attempts_remaining, 4);
        sViewsWithIds.put(R.id.ib_help, 5);
        sViewsWithIds.put(R.id.btn_retake_photo, 6);
    }

    /**
     * -1 leaves every bit set, so the card counts as pending from the start.
     */
    private long dirtyFlags = -1L;

    public RetakePhotoBinding(DataBindingComponent bindingComponent, View root) {
        // Seven slots: the root at 0 plus six ids. Slot 6, the retake button, is the highest index
        // and sets that count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent,
                root,
                7,
                sIncludes,
                sViewsWithIds));
    }

    @Override
    protected void executeBindings() {

        synchronized (this) {
            // Resetting the flag ends the pass; no text or image is set here.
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

    /**
     * The parameter named root shadows the parent's root field. That is why the tag clearing below
     * uses this.root to reach the field, while setRootTag receives the view that was passed in.
     */
    private RetakePhotoBinding(DataBindingComponent bindingComponent,
                               View root,
                               Object[] bindings) {

        // Arguments follow the parent's parameter order. The button at slot 6 comes first and the
        // root at slot 0 comes fourth.
        super(bindingComponent,
                root,
                0,
                (RobotoMediumButton) bindings[6],
                (ImageButton) bindings[5],
                (ImageView) bindings[1],
                (ConstraintLayout) bindings[0],
                (RobotoMediumItalicTextView) bindings[4],
                (RobotoRegularTextView) bindings[3],
                (RobotoMediumTextView) bindings[2]);

        // root layout is held by the parent binding
        this.root.setTag(null);

        setRootTag(root);

        // Marks the new card dirty so that its first pass is scheduled.
        markDirty();

    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, because no observed fields were registered (the count
        // given to the parent is 0).
        return false;
    }
}
