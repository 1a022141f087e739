/*
 * Binds the 23 id'd views of the activity_verify_merchant_phone layout to
 * VerifyMerchantPhoneBinding's fields. The layout has no variables, so executeBindings only clears
 * mDirtyFlags. The public constructor maps the view tree into a 24-slot array. The private one
 * casts each slot to its field's type, clears the root RelativeLayout's tag, registers itself on
 * the root and calls markDirty to request the first pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;

public class VerifyMerchantPhoneBindingImpl extends VerifyMerchantPhoneBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  private static final SparseIntArray sViewsWithIds;

  /**
   * -1 keeps hasPendingBindings true from construction until the first executeBindings.
   */
  private long mDirtyFlags = -1L;

  private final RelativeLayout mboundView0;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These ids take slots 1 to 23; slot 0 is reserved for the root RelativeLayout held in
    // mboundView0.
    sViewsWithIds.put(R.id.entirecontent, 1);
    sViewsWithIds.put(R.id.toolbar, 2);
    sViewsWithIds.put(R.id.profilelogo, 3);
    sViewsWithIds.put(R.id.title, 4);
    sViewsWithIds.put(R.id.imageicon, 5);
    sViewsWithIds.put(R.id.merchantname, 6);
    sViewsWithIds.put(R.id.resetmerchant, 7);
    sViewsWithIds.put(R.id.contacttitle, 8);
    sViewsWithIds.put(R.id.contactdetail, 9);
    sViewsWithIds.put(R.id.merchantnamelay1, 10);
    sViewsWithIds.put(R.id.personnametitletv, 11);
    sViewsWithIds.put(R.id.personnametexttv, 12);
    sViewsWithIds.put(R.id.merchantphonelay1, 13);
    sViewsWithIds.put(R.id.merchantphonetitletv, 14);
    sViewsWithIds.put(R.id.merchantnamephonetexttv, 15);
    sViewsWithIds.put(R.id.getotplayout, 16);
    sViewsWithIds.put(R.id.enterotplay1, 17);
    sViewsWithIds.put(R.id.enterotptitletv, 18);
    sViewsWithIds.put(R.id.enterotptexttv, 19);
    sViewsWithIds.put(R.id.buttonlay, 20);
    sViewsWithIds.put(R.id.submitbutton, 21);
    sViewsWithIds.put(R.id.getotpbuttonlay, 22);
    sViewsWithIds.put(R.id.getotpbutton, 23);
  }

  public VerifyMerchantPhoneBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 24 is the 23 id slots plus the root.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0L;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    // Reads the flag under the same lock markDirty uses, so a flag set on another thread is seen
    // here.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  public void markDirty() {
    synchronized(this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  private VerifyMerchantPhoneBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Arguments follow the base parameter list, not the id list. For example, merchantnamelay1 is
    // slot 10 and becomes merchantNameLayout, the thirteenth argument. Likewise, submitbutton's
    // slot 21 becomes submitButton and, through the base, verifyOtpButton.
    super(bindingComponent, root, 0, (LinearLayout) bindings[20], (TextView) bindings[9], (TextView) bindings[8], (RelativeLayout) bindings[17], (EditText) bindings[19], (TextView) bindings[18], (LinearLayout) bindings[1], (Button) bindings[23], (LinearLayout) bindings[22], (LinearLayout) bindings[16], (ImageView) bindings[5], (TextView) bindings[6], (RelativeLayout) bindings[10], (EditText) bindings[15], (RelativeLayout) bindings[13], (TextView) bindings[14], (EditText) bindings[12], (TextView) bindings[11], (ImageView) bindings[3], (ImageView) bindings[7], (Button) bindings[21], (TextView) bindings[4], (Toolbar) bindings[2]);
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
        // This is the last step, run once every field and the root tag are set, so the requested
        // pass sees a complete binding.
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
        return false;
    }
}
