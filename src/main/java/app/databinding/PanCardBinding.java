/*
 * Binds a layout to a GetPanInfoResponse. setPanInfo stores the response and sets bit 0x1,
 * markOcrDirty sets bit 0x2, and either bit makes executeBindings read ocrimage.frontimage.
 * Whether NullSafeUtils.isMeaningful accepts that string decides the visibility: btnClear and
 * ivPanBack show while ivPanFront, tvDob and tvStatus are gone, or the reverse. The same string
 * goes to BaseFragment2.loadImage for ivPanBack. dirtyFlags is read and written only under this
 * object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.util.NullSafeUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.data.model.pan.GetPanInfoResponse;
import com.pridatro.drarotro.data.model.pan.PanOCRImage;
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;
import ui.base.BaseFragment2;

public class PanCardBinding extends PanInfoBinding  {

    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Slots 6 to 14 are found by id and slot 0 is the root, so the array size is 15. Slots 1 to 5
     * are absent from this map; mapBindings finds those views through their binding tags instead.
     */
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
viewIdMap.put(R.id.main_container, 6);
viewIdMap.put(R.id.tv_header, 7);
viewIdMap.put(R.id.til_pan_card_number, 8);
viewIdMap.put(R.id.et_pan_card_number, 9);
viewIdMap.put(R.id.view_pan_card_number, 10);
viewIdMap.put(R.id.tv_pan_number_error, 11);
viewIdMap.put(R.id.view_pan, 12);
viewIdMap.put(R.id.tv_description, 13);
viewIdMap.put(R.id.btn_proceed, 14);
}
    private final ScrollView scrollRoot;

    private long dirtyFlags = -1;
    public PanCardBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewIdMap));
    }
    private PanCardBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RobotoMediumButton) bindings[14]
            , (RobotoRegularEditText) bindings[9]
            , (ImageButton) bindings[5]
            , (ImageView) bindings[1]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[6]
            , (TextInputLayout) bindings[8]
            , (RobotoRegularTextView) bindings[13]
            , (RobotoMediumTextView) bindings[7]
            , (RobotoMediumTextView) bindings[11]
            , (RobotoMediumTextView) bindings[3]
            , (RobotoMediumTextView) bindings[2]
            , (View) bindings[12]
            , (View) bindings[10]
            );
        // Clears the tags of the five views that executeBindings updates; the root's tag is
        // cleared the same way below.
        this.btnClear.setTag(null);
        this.ivPanFront.setTag(null);
        this.ivPanBack.setTag(null);
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.tvDob.setTag(null);
        this.tvStatus.setTag(null);
        setRootTag(root);
        markOcrDirty();
    }
    @Override
    protected void executeBindings() {
        // Copies and zeroes the flags in one locked step. A setPanInfo during this pass therefore
        // sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        GetPanInfoResponse panInfoVar = mPanInfo;
        PanOCRImage panInfoOcrimage = null;
        String panInfoOcrimageFrontimage = null;
        boolean ocrFrameFrontimageNonNull1 = false;
        int frontImageVisibility = 0;
        int noFrontImageVisibility = 0;


        // Runs for either 0x1 or 0x2. If mPanInfo or its ocrimage is null, the front-image string
        // stays null and isMeaningful decides from that.
        if ((dirtyFlags & 0x3L) != 0) {



                if (panInfoVar != null) {
                    // read pan_info.ocrimage
                    panInfoOcrimage = panInfoVar.getOcrimage();
                }
                if (panInfoOcrimage != null) {
                    // read pan_info.ocrimage.frontimage
                    panInfoOcrimageFrontimage = panInfoOcrimage.getFrontimage();
                }


                // read NullSafeUtils.isMeaningful(pan_info.ocrimage.frontimage)
                ocrFrameFrontimageNonNull1 = NullSafeUtils.isMeaningful(panInfoOcrimageFrontimage);
            if((dirtyFlags & 0x3L) != 0) {
                if(ocrFrameFrontimageNonNull1) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read NullSafeUtils.isMeaningful(pan_info.ocrimage.frontimage) ? View.VISIBLE : View.GONE
                frontImageVisibility = ((ocrFrameFrontimageNonNull1) ? (View.VISIBLE) : (View.GONE));
                // read NullSafeUtils.isMeaningful(pan_info.ocrimage.frontimage) ? View.GONE : View.VISIBLE
                noFrontImageVisibility = ((ocrFrameFrontimageNonNull1) ? (View.GONE) : (View.VISIBLE));
        }
        // Uses the same 0x3 mask as the block above, so the views only get values computed in this
        // pass.
        if ((dirtyFlags & 0x3L) != 0) {

            this.btnClear.setVisibility(frontImageVisibility);
            this.ivPanFront.setVisibility(noFrontImageVisibility);
            this.ivPanBack.setVisibility(frontImageVisibility);
            // Passes the string even when ivPanBack has just been set to GONE. The
            // icon_placeholder_small and icon_error_placeholder_small drawables are resolved from
            // the view's context.
            BaseFragment2.loadImage(this.ivPanBack, panInfoOcrimageFrontimage, androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivPanBack.getContext(), R.drawable.icon_placeholder_small), androidx.appcompat.content.res.AppCompatResources.getDrawable(this.ivPanBack.getContext(), R.drawable.icon_error_placeholder_small));
            this.tvDob.setVisibility(noFrontImageVisibility);
            this.tvStatus.setVisibility(noFrontImageVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPanInfo(GetPanInfoResponse PanInfo) {
        this.mPanInfo = PanInfo;
        synchronized(this) {
            // ORs rather than assigns, so a pending 0x2 survives: 0x2 becomes 0x3 and one pass
            // serves both.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    public void markOcrDirty() {
        synchronized(this) {
            // Assigns, which drops a pending 0x1. Nothing is lost, because executeBindings treats
            // 0x1 and 0x2 alike through the 0x3 mask.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        markOcrDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 5 is the id that setPanInfo notifies.
        if (variableId == 5) {
            // A non-null value of another type throws ClassCastException here. Any other id
            // returns false and leaves mPanInfo unchanged.
            setPanInfo((GetPanInfoResponse) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
