package app.duty;

import com.pridatro.drarotro.R;

/** The attribute tables the custom views read their XML attributes with. */
public final class AttributeIdTables {

    private AttributeIdTables() {
    }

    /** MaskEditText: 0 mask, 1 placeholder, 2 slotMode (values of mask.MaskMode). */
    public static final int[] maskEditText = R.styleable.MaskEditText;
}
