/*
 * Shows an OCR profile-details response in a scrolling form. setProfileDetails stores the
 * response, marks it dirty and schedules a rebind; executeBindings later copies its fields into
 * six detail labels, the address input and the consent check box. Two dirty bits share one word
 * under the instance lock: 0x1 for a new response and 0x2 for a full invalidation. Every view
 * update runs when either bit is set. Text fields that fail NullSafeUtils.isMeaningful are
 * replaced by the blank_space string resource, while the current address and its flag are bound as
 * read.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.data.model.ocrDetail.GetOCRProfileDetailsResponse;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.util.NullSafeUtils;

/**
 * mProfileDetails and the view fields used below are inherited from OcrProfileDetailsBinding.
 */
public class OcrProfileDetailsBinding2 extends OcrProfileDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 9 to 31 are found by view id and slot 0 is the root. Slots 1 to 8 are absent from this
     * map, so mapBindings fills them from the views' tags. The 32 in the constructor must equal
     * the highest slot plus one.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 9);
        sViewsWithIds.put(R.id.ib_refresh, 10);
        sViewsWithIds.put(R.id.tv_header, 11);
        sViewsWithIds.put(R.id.tv_retrieved_information, 12);
        sViewsWithIds.put(R.id.view_1, 13);
        sViewsWithIds.put(R.id.tv_aadhaar_number, 14);
        sViewsWithIds.put(R.id.view_2, 15);
        sViewsWithIds.put(R.id.tv_full_name, 16);
        sViewsWithIds.put(R.id.view_3, 17);
        sViewsWithIds.put(R.id.tv_dob, 18);
        sViewsWithIds.put(R.id.view_4, 19);
        sViewsWithIds.put(R.id.tv_gender, 20);
        sViewsWithIds.put(R.id.view_5, 21);
        sViewsWithIds.put(R.id.tv_pan_number, 22);
        sViewsWithIds.put(R.id.view_6, 23);
        sViewsWithIds.put(R.id.tv_address, 24);
        sViewsWithIds.put(R.id.view_7, 25);
        sViewsWithIds.put(R.id.tv_enter_current_address, 26);
        sViewsWithIds.put(R.id.view_8, 27);
        sViewsWithIds.put(R.id.tv_select_valid_address_proof, 28);
        sViewsWithIds.put(R.id.rv_address_proof, 29);
        sViewsWithIds.put(R.id.tv_upload_photo, 30);
        sViewsWithIds.put(R.id.tv_proceed, 31);
    }

    private final ScrollView scrollView;

    public OcrProfileDetailsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 32,
                sIncludes, sViewsWithIds));
    }
    private OcrProfileDetailsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type the superclass constructor expects at that position, in
        // that constructor's order rather than slot order. A misplaced slot shows up as a
        // ClassCastException, or, between two text views of the same type, as text landing in the
        // wrong view.
        super(bindingComponent, root, 0
            , (com.pridatro.drarotro.utils.customViews.checkBox.RobotoMediumCheckBox) bindings[7]
            , (com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText) bindings[8]
            , (android.widget.ImageButton) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[14]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[1]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[24]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[6]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[18]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[3]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[26]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[16]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[2]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[20]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[4]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[11]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[22]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[5]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[31]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[12]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView) bindings[28]
            , (com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView) bindings[30]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[17]
            , (android.view.View) bindings[19]
            , (android.view.View) bindings[21]
            , (android.view.View) bindings[23]
            , (android.view.View) bindings[25]
            , (android.view.View) bindings[27]
            );
        // mapBindings matched these views through their tags; each tag is set back to null once
        // the reference is held.
        this.consentCheckBox.setTag(null);
        this.inputField.setTag(null);
        // Slot 0, the root ScrollView, is not passed to the superclass, so it is kept in this
        // private field.
        this.scrollView = (android.widget.ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.detailLabel2.setTag(null);
        this.detailLabel4.setTag(null);
        this.detailLabel6.setTag(null);
        this.detailLabel9.setTag(null);
        this.detailLabel11.setTag(null);
        this.detailLabel13.setTag(null);
        // Registers this binding on its root view, then markAllDirty queues the first pass of
        // executeBindings.
        setRootTag(root);
        markAllDirty();
    }

    public void markAllDirty() {
        synchronized(this) {
            // Sets only the invalidate-all bit 0x2. executeBindings tests the mask 0x3, so this
            // redraws every view just as a new response does.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means either bit, or the all-ones starting value, is still waiting for
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setProfileDetails(GetOCRProfileDetailsResponse ProfileDetails) {
        // The response is stored before the flag is raised, so a pass that sees bit 0x1 reads this
        // value. Null is accepted and leads to the defaults in executeBindings.
        this.mProfileDetails = ProfileDetails;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property listeners that variable 4, the one setVariable routes here,
        // has changed.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags in one locked step. A setProfileDetails call arriving during
        // this pass then raises a fresh bit and gets its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String profileDetailsDateofbirth = null;
        java.lang.String profileDetailsPanid = null;
        java.lang.String profileDetailsAddress = null;
        java.lang.String profileDetailsAadharid = null;
        java.lang.String profileDetailsCurrentAddress = null;
        // Read once into a local, so every value below comes from the same response even if
        // setProfileDetails replaces it during the pass.
        com.pridatro.drarotro.data.model.ocrDetail.GetOCRProfileDetailsResponse profileDetails = this.mProfileDetails;
        // These defaults stay when profileDetails is null: the check box ends up unchecked and
        // every string stays null.
        boolean profileDetailsCurrentAddressFlag = false;
        java.lang.String profileDetailsFullName = null;
        java.lang.String profileDetailsGender = null;
        boolean hasDateOfBirth = false;
        boolean hasPan = false;
        boolean hasAddress = false;
        boolean hasAadhaar = false;
        boolean hasName = false;
        boolean hasGender = false;
        java.lang.String panValue = null;
        java.lang.String addressValue = null;
        java.lang.String nameValue = null;
        java.lang.String aadhaarValue = null;
        java.lang.String dobValue = null;
        java.lang.String genderValue = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null response every getter is skipped, and the has* results then depend
                // only on what isMeaningful returns for null.
                if (profileDetails != null) {
                    // read profileDetails.dateofbirth
                    profileDetailsDateofbirth = profileDetails.getDateofbirth();
                    // read profileDetails.currentAddressFlag
                    profileDetailsCurrentAddressFlag = profileDetails.getCurrentAddressFlag();
                    // read profileDetails.panid
                    profileDetailsPanid = profileDetails.getPanid();
                    // read profileDetails.address
                    profileDetailsAddress = profileDetails.getAddress();
                    // read profileDetails.aadharid
                    profileDetailsAadharid = profileDetails.getAadharid();
                    // read profileDetails.currentAddress
                    profileDetailsCurrentAddress = profileDetails.getCurrentAddress();
                    // read profileDetails.fullName
                    profileDetailsFullName = profileDetails.getFullName();
                    // read profileDetails.gender
                    profileDetailsGender = profileDetails.getGender();
                }


                // read isMeaningful(profileDetails.dateofbirth)
                hasDateOfBirth = NullSafeUtils.isMeaningful(profileDetailsDateofbirth);
                // read isMeaningful(profileDetails.panid)
                hasPan = NullSafeUtils.isMeaningful(profileDetailsPanid);
                // read isMeaningful(profileDetails.address)
                hasAddress = NullSafeUtils.isMeaningful(profileDetailsAddress);
                // read isMeaningful(profileDetails.aadharid)
                hasAadhaar = NullSafeUtils.isMeaningful(profileDetailsAadharid);
                // read isMeaningful(profileDetails.fullName)
                hasName = NullSafeUtils.isMeaningful(profileDetailsFullName);
                // read isMeaningful(profileDetails.gender)
                hasGender = NullSafeUtils.isMeaningful(profileDetailsGender);
            if((dirtyFlags & 0x3L) != 0) {
                if(hasDateOfBirth) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasPan) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasAddress) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasAadhaar) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasName) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(hasGender) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // Example: if gender is "Female" and passes isMeaningful, genderValue is "Female"; if it
        // fails, genderValue becomes the blank_space string. Each fallback is read through the
        // Resources of the label that will show it.
        if ((dirtyFlags & 0x3L) != 0) {

                // read hasGender ? profileDetails.gender : @string/blank_space
                genderValue = hasGender ? profileDetailsGender : detailLabel11.getResources().getString(com.pridatro.drarotro.R.string.blank_space);
                // read hasName ? profileDetails.fullName : @string/blank_space
                nameValue = hasName ? profileDetailsFullName : detailLabel9.getResources().getString(com.pridatro.drarotro.R.string.blank_space);
                // read hasDateOfBirth ? profileDetails.dateofbirth : @string/blank_space
                dobValue = hasDateOfBirth ? profileDetailsDateofbirth : detailLabel6.getResources().getString(com.pridatro.drarotro.R.string.blank_space);
                // read hasAadhaar ? profileDetails.aadharid : @string/blank_space
                aadhaarValue = hasAadhaar ? profileDetailsAadharid : detailLabel2.getResources().getString(com.pridatro.drarotro.R.string.blank_space);
                // read hasAddress ? profileDetails.address : @string/blank_space
                addressValue = hasAddress ? profileDetailsAddress : detailLabel4.getResources().getString(com.pridatro.drarotro.R.string.blank_space);
                // read hasPan ? profileDetails.panid : @string/blank_space
                panValue = hasPan ? profileDetailsPanid : detailLabel13.getResources().getString(com.pridatro.drarotro.R.string.blank_space);
        }
        // All eight setters run together under the one mask, so each rebind rewrites every view.
        // The adapter's setText leaves a view unchanged when its text already matches.
        if ((dirtyFlags & 0x3L) != 0) {
            // The check box follows currentAddressFlag directly, with no blank-space style
            // fallback.
            CompoundButtonBindingAdapter.setChecked(this.consentCheckBox, profileDetailsCurrentAddressFlag);
            // The current address is written into the editable field exactly as the response holds
            // it, with no isMeaningful check.
            TextViewBindingAdapter.setText(this.inputField, profileDetailsCurrentAddress);
            TextViewBindingAdapter.setText(this.detailLabel2, aadhaarValue);
            TextViewBindingAdapter.setText(this.detailLabel4, addressValue);
            TextViewBindingAdapter.setText(this.detailLabel6, dobValue);
            TextViewBindingAdapter.setText(this.detailLabel9, nameValue);
            TextViewBindingAdapter.setText(this.detailLabel11, genderValue);
            TextViewBindingAdapter.setText(this.detailLabel13, panValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public void invalidateAll() {
        markAllDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 4 is the id that setProfileDetails notifies.
        if (variableId == 4) {
            // A value of any type other than GetOCRProfileDetailsResponse under id 4 throws
            // ClassCastException. Null passes the cast and clears the shown response.
            setProfileDetails((GetOCRProfileDetailsResponse) variable);
            return true;
        }
        // Any other id returns false, telling the caller that this layout has no such variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so field changes never trigger a rebind.
        return false;
    }
}
