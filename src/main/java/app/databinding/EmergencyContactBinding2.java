/*
 * Fills four text inputs from an emergency contact and nominee response, and finds the rest of the
 * form's views for EmergencyContactBinding. setEmergencyContactAndNominee stores the response,
 * sets dirty bit 0x1 and asks for a rebind, while markDirty sets bit 0x2 for a full pass.
 * executeBindings snapshots and clears the flags under the lock, then reads the response's details
 * outside it. Whenever either bit was set, it writes nominee age, emergency contact, nominee name
 * and emergency name into their inputs. Every other view is only found and passed to the
 * superclass constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.data.model.emergencyContactNominee.GetEmergencyContactAndNomineeResponse;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.checkBox.RobotoMediumCheckBox;
import com.pridatro.drarotro.utils.customViews.editText.RobotoRegularEditText;
import com.pridatro.drarotro.utils.customViews.radioButton.RobotoRegularRadioButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class EmergencyContactBinding2 extends EmergencyContactBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Ids cover slots 5 to 29. Slots 1 to 4 have no id entry: mapBindings fills them from the
     * binding tags of the four inputs that receive text. Slot 0 is the root scroll view.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_container, 5);
        sViewsWithIds.put(R.id.tv_emergency_nominee_details, 6);
        sViewsWithIds.put(R.id.tv_contact_in_case_of_emergency, 7);
        sViewsWithIds.put(R.id.tv_please_enter_emergency_details, 8);
        sViewsWithIds.put(R.id.tv_name_of_relative, 9);
        sViewsWithIds.put(R.id.tv_mobile_number, 10);
        sViewsWithIds.put(R.id.tv_emergency_relationship, 11);
        sViewsWithIds.put(R.id.rg_emergency_relationship, 12);
        sViewsWithIds.put(R.id.rb_emergency_parent, 13);
        sViewsWithIds.put(R.id.rb_emergency_brother_sister, 14);
        sViewsWithIds.put(R.id.rb_emergency_husband_wife, 15);
        sViewsWithIds.put(R.id.cb_insurance_claim_same_as_nominee, 16);
        sViewsWithIds.put(R.id.tv_contact_insurance_claim, 17);
        sViewsWithIds.put(R.id.tv_please_enter_nominee_details, 18);
        sViewsWithIds.put(R.id.tv_name_of_nominee, 19);
        sViewsWithIds.put(R.id.tv_age_of_nominee, 20);
        sViewsWithIds.put(R.id.tv_year, 21);
        sViewsWithIds.put(R.id.tv_nominee_relationship, 22);
        sViewsWithIds.put(R.id.rg_nominee_relationship, 23);
        sViewsWithIds.put(R.id.rb_nominee_parent, 24);
        sViewsWithIds.put(R.id.rb_nominee_brother_sister, 25);
        sViewsWithIds.put(R.id.rb_nominee_husband_wife, 26);
        sViewsWithIds.put(R.id.tv_proceed, 27);
        sViewsWithIds.put(R.id.guideline_1, 28);
        sViewsWithIds.put(R.id.guideline_2, 29);
    }

    // 0x1: response variable changed, 0x2: full rebind requested
    private long mDirtyFlags = 0xffffffffffffffffL;
    // views
    private final android.widget.ScrollView rootScroll;

    public EmergencyContactBinding2(DataBindingComponent bindingComponent, View root) {
        // 30 slots: the root, the four tagged inputs and the 25 ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }

    private EmergencyContactBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass parameter order, and many share a type (six radio
        // buttons, thirteen text views). A wrong slot number would compile and hand over the wrong
        // view.
        super(bindingComponent, root, 0
                , (RobotoMediumCheckBox) bindings[16]
                , (RobotoRegularEditText) bindings[4]
                , (RobotoRegularEditText) bindings[2]
                , (RobotoRegularEditText) bindings[3]
                , (RobotoRegularEditText) bindings[1]
                , (Guideline) bindings[28]
                , (Guideline) bindings[29]
                , (ConstraintLayout) bindings[5]
                , (RobotoRegularRadioButton) bindings[14]
                , (RobotoRegularRadioButton) bindings[15]
                , (RobotoRegularRadioButton) bindings[13]
                , (RobotoRegularRadioButton) bindings[25]
                , (RobotoRegularRadioButton) bindings[26]
                , (RobotoRegularRadioButton) bindings[24]
                , (android.widget.RadioGroup) bindings[12]
                , (android.widget.RadioGroup) bindings[23]
                , (RobotoMediumTextView) bindings[20]
                , (RobotoMediumTextView) bindings[7]
                , (RobotoMediumTextView) bindings[17]
                , (RobotoMediumTextView) bindings[6]
                , (RobotoMediumTextView) bindings[11]
                , (RobotoMediumTextView) bindings[10]
                , (RobotoMediumTextView) bindings[19]
                , (RobotoMediumTextView) bindings[9]
                , (RobotoMediumTextView) bindings[22]
                , (RobotoMediumTextView) bindings[8]
                , (RobotoMediumTextView) bindings[18]
                , (RobotoMediumTextView) bindings[27]
                , (RobotoMediumTextView) bindings[21]
        );
        // The four inputs that receive text lose their binding tags once they are captured.
        this.etAgeOfNominee.setTag(null);
        this.etMobileNumber.setTag(null);
        this.etNameOfNominee.setTag(null);
        this.etNameOfRelative.setTag(null);
        // Slot 0 is never passed to the superclass constructor, so the root scroll view is kept in
        // this class.
        this.rootScroll = (android.widget.ScrollView) bindings[0];
        this.rootScroll.setTag(null);
        setRootTag(root);
        // markDirty() assigns 0x2, and executeBindings() checks mask 0x3, which includes it, so
        // the first pass fills the texts from whatever mEmergencyContactNominee holds, even null.
        markDirty();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    public void markDirty() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is replaced. The 0x3 mask in
            // executeBindings still leads to the same four writes.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setEmergencyContactAndNominee(GetEmergencyContactAndNomineeResponse EmergencyContactAndNominee) {
        // The field is written before the flag and outside the lock. If a pass is already running,
        // it can read the new value and then run once more for the bit set below, binding the same
        // data twice.
        this.mEmergencyContactNominee = EmergencyContactAndNominee;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property listeners that variable id 3 changed; this is the same id that
        // setVariable routes here.
        notifyPropertyChanged(3);
        // Several setter calls made before the pass runs merge into one pass, because their bits
        // OR together in mDirtyFlags.
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        String itemDataNomineeAge = null;
        String itemDataEmergencyName = null;
        String itemDataNomineeName = null;
        String itemDataEmergencyContact = null;
        synchronized (this) {
            // Reading and zeroing the flags in one locked step means a setter call that arrives
            // during the pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copied once into a local, so the null checks and the getters below all see the same
        // object even if the setter runs meanwhile.
        com.pridatro.drarotro.data.model.emergencyContactNominee.GetEmergencyContactAndNomineeResponse emergencyContactNominee = mEmergencyContactNominee;
        com.pridatro.drarotro.data.model.emergencyContactNominee.Detail itemDataDetailsEmergencyContactJavaLangObjectNullDetails = null;

        // Example: the constructor leaves 0x2, and a setter called before the first pass makes it
        // 0x3. Since 0x3 & 0x3 is nonzero, the details are read. With flags at 0, nothing is read
        // or written.
        if ((dirtyFlags & 0x3L) != 0) {

                if (emergencyContactNominee != null) {
                    // read itemData.details
                    itemDataDetailsEmergencyContactJavaLangObjectNullDetails = emergencyContactNominee.getDetails();
                }


                // A null response or null details leaves all four strings null. Those nulls are
                // still passed to setText below rather than skipped, so the inputs follow a
                // cleared response.
                if (itemDataDetailsEmergencyContactJavaLangObjectNullDetails != null) {
                    // read itemData.details.nomineeAge
                    itemDataNomineeAge = itemDataDetailsEmergencyContactJavaLangObjectNullDetails.getNomineeAge();
                    // read itemData.details.emergencyName
                    itemDataEmergencyName = itemDataDetailsEmergencyContactJavaLangObjectNullDetails.getEmergencyName();
                    // read itemData.details.nomineeName
                    itemDataNomineeName = itemDataDetailsEmergencyContactJavaLangObjectNullDetails.getNomineeName();
                    // read itemData.details.emergencyContact
                    itemDataEmergencyContact = itemDataDetailsEmergencyContactJavaLangObjectNullDetails.getEmergencyContact();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText compares against the current text and skips unchanged
            // values, so a rebind does not disturb an input the user is typing in.
            TextViewBindingAdapter.setText(this.etAgeOfNominee, itemDataNomineeAge);
            TextViewBindingAdapter.setText(this.etMobileNumber, itemDataEmergencyContact);
            TextViewBindingAdapter.setText(this.etNameOfNominee, itemDataNomineeName);
            TextViewBindingAdapter.setText(this.etNameOfRelative, itemDataEmergencyName);
        }
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 3 is the only id handled; any other id returns false, telling the caller this binding
        // has no such variable. A value of another type makes the cast throw ClassCastException.
        if (3 == variableId) {
            setEmergencyContactAndNominee((GetEmergencyContactAndNomineeResponse) variable);
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field, so no field change triggers a rebind; only the setter and
        // markDirty do.
        return false;
    }
}
