/*
 * Shows a Profile's status and five detail strings in six text views. Any view whose value
 * NullSafeUtils.isMeaningful rejects gets a blank-space string resource instead. setProfile stores
 * the object in the inherited mProfile and sets bit 0x1, while markDirty and invalidateAll set bit
 * 0x2, and both paths call requestRebind. executeBindings later takes and clears the flags under
 * the lock, reads the profile through null checks, picks each text and writes all six views
 * together. The only state shared across these calls is the dirtyFlags field, guarded by this
 * object's monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public class ProfileBindingImpl extends ProfileBinding2 {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 7 to 15 have id entries here. Slots 1 to 6, the six views that executeBindings
        // writes, have none, and slot 0 is the root, which gives the count of 16 passed to
        // mapBindings.
        sViewsWithIds = new SparseIntArray();
        // The pairing of ids to fields comes from the constructor's argument order: slot 7 becomes
        // profileImage, while tv_city's slot 14 becomes cityLabel and tv_name's slot 11 becomes
        // nameLabel.
        sViewsWithIds.put(R.id.civ_profile, 7);
        sViewsWithIds.put(R.id.progressBar, 8);
        sViewsWithIds.put(R.id.iv_profile_status, 9);
        sViewsWithIds.put(R.id.tv_profile_status, 10);
        sViewsWithIds.put(R.id.tv_name, 11);
        sViewsWithIds.put(R.id.tv_date_of_birth, 12);
        sViewsWithIds.put(R.id.tv_mobile_number, 13);
        sViewsWithIds.put(R.id.tv_city, 14);
        sViewsWithIds.put(R.id.tv_gender, 15);
    }
    /**
     * Bit 0x1 means the profile changed and bit 0x2 means a full invalidation; starting at -1L
     * sets both, so the first pass binds everything.
     */
    private long dirtyFlags = -1L;
    private final ConstraintLayout rootLayout;

    public ProfileBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base parameter order; the six written views come from slots 5, 3,
        // 6, 4, 2 and 1, for city, dateOfBirth, gender, mobileNumber, name and status.
        super(bindingComponent, root, 0
            , (CircleImageView) bindings[7]
            , (ImageView) bindings[9]
            , (ProgressBar) bindings[8]
            , (RobotoRegularTextView) bindings[14]
            , (RobotoRegularTextView) bindings[5]
            , (RobotoRegularTextView) bindings[12]
            , (RobotoRegularTextView) bindings[3]
            , (RobotoRegularTextView) bindings[15]
            , (RobotoRegularTextView) bindings[6]
            , (RobotoRegularTextView) bindings[13]
            , (RobotoRegularTextView) bindings[4]
            , (RobotoRegularTextView) bindings[11]
            , (RobotoRegularTextView) bindings[2]
            , (RobotoRegularTextView) bindings[10]
            , (RobotoMediumTextView) bindings[1]
            );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // These six views are the only ones executeBindings writes; their tags are cleared once
        // mapping has placed them.
        this.city.setTag(null);
        this.dateOfBirth.setTag(null);
        this.gender.setTag(null);
        this.mobileNumber.setTag(null);
        this.name.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        // Sets 0x2 and requests the first pass.
        markDirty();
    }

    @Override
    protected void executeBindings() {
        // The flags are copied to a local and zeroed in one locked step. A setProfile that arrives
        // mid-pass therefore sets a fresh bit and gets its own rebind instead of being cleared by
        // this one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String detailsMobileNumber1 = null;
        boolean detailsMobileNumberJavaLangStringEmpty = false;
        java.lang.String javaLangStringEmpty = null;
        java.lang.String detailsName = null;
        boolean nameJavaLangStringEmpty = false;
        java.lang.String detailsCity = null;
        java.lang.String detailsDateofbirth = null;
        boolean detailsDateofbirthJavaLangStringEmpty = false;
        // mProfile is read once, so the whole pass works from one profile even if setProfile
        // replaces it meanwhile.
        com.pridatro.drarotro.data.model.fetchProfile.Profile profile = this.mProfile;
        java.lang.String detailsGender = null;
        boolean detailsGenderJavaLangStringEmpty = false;
        boolean cityJavaLangStringEmpty = false;
        java.lang.String detailsName1 = null;
        java.lang.String detailsGender1 = null;
        java.lang.String detailsDateofbirth1 = null;
        com.pridatro.drarotro.data.model.fetchProfile.ProfileDetails profileDetails = null;
        java.lang.String profileStatus = null;
        java.lang.String detailsMobileNumber = null;
        boolean javaLangStringEmpty2 = false;
        java.lang.String detailsCity1 = null;

        // Bits 0x1 and 0x2 are the only triggers: when neither is set, no field is read and no
        // view is touched.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null profile leaves profileStatus and profileDetails null, and each of those
                // nulls is still passed to isMeaningful below.
                if (profile != null) {
                    // read profile.status
                    profileStatus = profile.getStatus();
                    // read profile.details
                    profileDetails = profile.getDetails();
                }


                // Without details, the five detail strings stay null and still go through
                // isMeaningful below.
                if (profileDetails != null) {
                    // read profile.details.dateofbirth
                    detailsDateofbirth1 = profileDetails.getDateofbirth();
                    // read profile.details.gender
                    detailsGender1 = profileDetails.getGender();
                    // read profile.details.mobileNumber
                    detailsMobileNumber = profileDetails.getMobileNumber();
                    // read profile.details.name
                    detailsName1 = profileDetails.getName();
                    // read profile.details.city
                    detailsCity1 = profileDetails.getCity();
                }
            // read app.ui.util.NullSafeUtils.isMeaningful(profile.status)
            javaLangStringEmpty2 = app.ui.util.NullSafeUtils.isMeaningful(profileStatus);
            if((dirtyFlags & 0x3L) != 0) {
                if(javaLangStringEmpty2) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // read app.ui.util.NullSafeUtils.isMeaningful(profile.details.dateofbirth)
            detailsDateofbirthJavaLangStringEmpty = app.ui.util.NullSafeUtils.isMeaningful(detailsDateofbirth1);
            // read app.ui.util.NullSafeUtils.isMeaningful(profile.details.gender)
            detailsGenderJavaLangStringEmpty = app.ui.util.NullSafeUtils.isMeaningful(detailsGender1);
            // read app.ui.util.NullSafeUtils.isMeaningful(profile.details.mobileNumber)
            detailsMobileNumberJavaLangStringEmpty = app.ui.util.NullSafeUtils.isMeaningful(detailsMobileNumber);
            // read app.ui.util.NullSafeUtils.isMeaningful(profile.details.name)
            nameJavaLangStringEmpty = app.ui.util.NullSafeUtils.isMeaningful(detailsName1);
            // read app.ui.util.NullSafeUtils.isMeaningful(profile.details.city)
            cityJavaLangStringEmpty = app.ui.util.NullSafeUtils.isMeaningful(detailsCity1);
            if((dirtyFlags & 0x3L) != 0) {
                if(detailsDateofbirthJavaLangStringEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailsGenderJavaLangStringEmpty) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(detailsMobileNumberJavaLangStringEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(nameJavaLangStringEmpty) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(cityJavaLangStringEmpty) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }

        // Each text is the profile value when isMeaningful accepted it, and R.string.blank_space
        // otherwise, read through that view's own resources. For example, if isMeaningful accepts
        // a status of "Active", the status view shows "Active"; if it rejects it, the view gets
        // the blank_space string.
        if ((dirtyFlags & 0x3L) != 0) {

                // read isMeaningful(profile.details.dateofbirth) ? (profile.details.dateofbirth) : (@string/blank_space)
                detailsDateofbirth = detailsDateofbirthJavaLangStringEmpty ? detailsDateofbirth1 : dateOfBirth.getResources().getString(R.string.blank_space);
                // read isMeaningful(profile.details.gender) ? (profile.details.gender) : (@string/blank_space)
                detailsGender = detailsGenderJavaLangStringEmpty ? detailsGender1 : gender.getResources().getString(R.string.blank_space);
                // read isMeaningful(profile.details.mobileNumber) ? (profile.details.mobileNumber) : (@string/blank_space)
                detailsMobileNumber1 = detailsMobileNumberJavaLangStringEmpty ? detailsMobileNumber : mobileNumber.getResources().getString(R.string.blank_space);
                // read isMeaningful(profile.details.name) ? (profile.details.name) : (@string/blank_space)
                detailsName = nameJavaLangStringEmpty ? detailsName1 : name.getResources().getString(R.string.blank_space);
                // read isMeaningful(profile.status) ? (profile.status) : (@string/blank_space)
                javaLangStringEmpty = javaLangStringEmpty2 ? profileStatus : status.getResources().getString(R.string.blank_space);
                // read isMeaningful(profile.details.city) ? (profile.details.city) : (@string/blank_space)
                detailsCity = cityJavaLangStringEmpty ? detailsCity1 : city.getResources().getString(R.string.blank_space);
        }
        // All six views are written together whenever either trigger bit was set, even if only one
        // value changed.
        if ((dirtyFlags & 0x3L) != 0) {

            // TextViewBindingAdapter.setText returns early when the new text has the same contents
            // as the current one, so an unchanged string causes no setText call on the view.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.city, detailsCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateOfBirth, detailsDateofbirth);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.gender, detailsGender);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mobileNumber, detailsMobileNumber1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, detailsName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.status, javaLangStringEmpty);
        }
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, including one from a setProfile after the last snapshot, reports
            // a pending pass.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void markDirty() {
        synchronized(this) {
            // Overwrites rather than or-ing, so a pending 0x1 is dropped; 0x2 alone still passes
            // the 0x3 mask and rebinds every view.
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public void setProfile(com.pridatro.drarotro.data.model.fetchProfile.Profile Profile) {
        // The value is stored before the flag is raised, so the pass requested below reads the new
        // profile.
        this.mProfile = Profile;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        // Tells property-change listeners on this binding that id 6 changed, before asking for a
        // rebind.
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // 6 is the id that setProfile notifies.
        if (variableId == 6) {
            // A non-Profile value throws ClassCastException at this cast.
            setProfile((com.pridatro.drarotro.data.model.fetchProfile.Profile) variable);
            return true;
        }
        // Any other id is reported as not handled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is watched, so there are no field changes
        // to react to.
        return false;
    }
}
