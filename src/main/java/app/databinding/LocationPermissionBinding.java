/*
 * Holds the location-permission screen's views in public final fields that a subclass constructor
 * sets once: an illustration image, a use-of-location text, two description texts and a turn-on
 * button.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;

import com.pridatro.drarotro.utils.customViews.button.RobotoBoldButton;
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView;

public abstract class LocationPermissionBinding extends ViewDataBinding {

    public final ImageView illustrationImage;
    public final RobotoBoldTextView locationDescriptionOne;
    public final RobotoBoldTextView locationDescriptionTwo;
    public final RobotoBoldTextView useOfLocationText;
    public final RobotoBoldButton turnOnButton;

    /**
     * The three text views share RobotoBoldTextView, so only their order here, descriptions one
     * and two followed by useOfLocationText, ties each field to its view.
     */
    protected LocationPermissionBinding(Object _bindingComponent, View _root, int _localFieldCount, RobotoBoldButton turnOnButton, ImageView illustrationImage, RobotoBoldTextView locationDescriptionOne, RobotoBoldTextView locationDescriptionTwo, RobotoBoldTextView useOfLocationText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.turnOnButton = turnOnButton;
        this.illustrationImage = illustrationImage;
        this.locationDescriptionOne = locationDescriptionOne;
        this.locationDescriptionTwo = locationDescriptionTwo;
        this.useOfLocationText = useOfLocationText;
    }
}
