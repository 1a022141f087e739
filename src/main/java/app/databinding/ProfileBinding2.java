/*
 * Declares the typed view fields and the Profile variable of a profile screen binding, and
 * inflates profile_profile_layout, casting the result to this type. ProfileBindingImpl supplies
 * the views through the constructor and implements setProfile by storing the value in mProfile and
 * scheduling a rebind. getProfile reads that field back.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.data.model.fetchProfile.Profile;
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView;
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView;

public abstract class ProfileBinding2 extends ViewDataBinding {

    /**
     * Each view field is final and set once in the constructor. The subclass's slot order decides
     * which layout view lands in which field, so a field name need not match the view id:
     * ProfileBindingImpl puts the view with id tv_city into cityLabel.
     */
    public final de.hdodenhof.circleimageview.CircleImageView profileImage;
    public final ImageView statusIcon;
    public final ProgressBar progressBar;
    public final RobotoRegularTextView cityLabel;
    public final RobotoRegularTextView city;
    public final RobotoRegularTextView dateOfBirthLabel;
    public final RobotoRegularTextView dateOfBirth;
    public final RobotoRegularTextView genderLabel;
    public final RobotoRegularTextView gender;
    public final RobotoRegularTextView mobileNumberLabel;
    public final RobotoRegularTextView mobileNumber;
    public final RobotoRegularTextView nameLabel;
    public final RobotoRegularTextView name;
    public final RobotoRegularTextView statusLabel;
    public final RobotoMediumTextView status;


    /**
     * Written by the subclass's setProfile and read by its executeBindings; it is protected so the
     * subclass can reach it directly.
     */
    protected Profile mProfile;
    
    /**
     * The view arguments are stored in the order received, and _localFieldCount goes to
     * ViewDataBinding to size its table of observed fields.
     */
    protected ProfileBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , de.hdodenhof.circleimageview.CircleImageView profileImage, ImageView statusIcon, ProgressBar progressBar,
                              RobotoRegularTextView cityLabel, RobotoRegularTextView city,
                              RobotoRegularTextView dateOfBirthLabel, RobotoRegularTextView dateOfBirth, RobotoRegularTextView genderLabel,
                              RobotoRegularTextView gender, RobotoRegularTextView mobileNumberLabel, RobotoRegularTextView mobileNumber,
                              RobotoRegularTextView nameLabel, RobotoRegularTextView name, RobotoRegularTextView statusLabel,
                              RobotoMediumTextView status
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.profileImage = profileImage;
        this.statusIcon = statusIcon;
        this.progressBar = progressBar;
        this.cityLabel = cityLabel;
        this.city = city;
        this.dateOfBirthLabel = dateOfBirthLabel;
        this.dateOfBirth = dateOfBirth;
        this.genderLabel = genderLabel;
        this.gender = gender;
        this.mobileNumberLabel = mobileNumberLabel;
        this.mobileNumber = mobileNumber;
        this.nameLabel = nameLabel;
        this.name = name;
        this.statusLabel = statusLabel;
        this.status = status;
    }

    /**
     * Inflates with the default component from DataBindingUtil.getDefaultComponent().
     */
    public static ProfileBinding2 inflate(LayoutInflater inflater, ViewGroup root,
                                         boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Takes the component as an untyped Object and casts the inflated binding, so a
     * ClassCastException follows if the layout maps to a binding of another type.
     */
    @Deprecated
    public static ProfileBinding2 inflate(LayoutInflater inflater, ViewGroup root,
                                         boolean attachToRoot, Object component) {
        return (ProfileBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.profile_profile_layout, root, attachToRoot, component);
    }

    /**
     * Implementations must store the value where getProfile reads it and schedule a rebind so the
     * views show it.
     */
    public abstract void setProfile(Profile profile);

    /** The value last given to setProfile; null until then. */
    public Profile getProfile() {
        return mProfile;
    }

}
