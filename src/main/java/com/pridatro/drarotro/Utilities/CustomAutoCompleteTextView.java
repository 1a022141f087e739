/*
 * An auto-complete field that shows its suggestion drop-down as soon as it gains focus, even
 * before anything is typed. enoughToFilter reports true while the view is focused, and
 * onFocusChanged filters the current text and shows the list when a filter exists and the window
 * is visible. Touches are dropped while another window covers the view.
 */
package com.pridatro.drarotro.Utilities;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatAutoCompleteTextView;

public class CustomAutoCompleteTextView extends AppCompatAutoCompleteTextView {

    private boolean focused = false;

    public CustomAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setFilterTouchesWhenObscured(true);
    }

    /**
     * Does nothing unless the view has focus and its window is visible; otherwise it filters the
     * current text and opens the list.
     */
    private void showDropDownIfReady() {
        if (enoughToFilter()) {
            if (isFocused() && getWindowVisibility() == View.VISIBLE) {
                performFiltering(getText(), 0);
                showDropDown();
            }
        }
    }

    // A focused view is always considered ready to filter
    @Override
    public boolean enoughToFilter() {
        return focused || super.enoughToFilter();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction,

                                  Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (focused) {
            // The flag must be updated before showDropDownIfReady, which reads it through
            // enoughToFilter.
            this.focused = true;
        } else
            this.focused = false;
        getFilter();
        if (getFilter() != null) {
            showDropDownIfReady();
        }
    }

    @Override
    protected void performFiltering(CharSequence text, int keyCode) {
        // Null text is filtered as an empty string, so an empty field still gets a full suggestion
        // list from the filter.
        if (text == null) {
            super.performFiltering("", keyCode);
        } else {
            super.performFiltering(text, keyCode);
        }
    }
}
