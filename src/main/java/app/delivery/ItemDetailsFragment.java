package app.delivery;

import android.widget.TextView;

/**
 * The item-details row of the order process form: RenderPaytmSpecificFragment binds
 * {@link #itemDetailsText} to its "itemDetailstext" view when it builds the form and writes the
 * item selection into it ("All selected", "None selected", in green or red) as the rider picks
 * Full or Partial or checks items; validation reads it back and stops a partial delivery while it is empty.
 * It is static because the view belongs to whichever form was built last.
 */
public final class ItemDetailsFragment {

    /** The item selection text of the current form, or null before any form was built. */
    public static TextView itemDetailsText;

    private ItemDetailsFragment() {
    }
}
