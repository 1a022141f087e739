package io.github.douglasjunior.androidSimpleTooltip;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for android-simple-tooltip (not in the build), with only the members the app calls:
 * a popup with the given content layout, shown below or above its anchor view.
 */
public class SimpleTooltip {

    private final PopupWindow popupWindow;
    private final View contentView;
    private final View anchorView;
    private final int gravity;

    private SimpleTooltip(Builder builder) {
        anchorView = builder.anchorView;
        gravity = builder.gravity;
        if (builder.contentLayout != 0) {
            contentView = LayoutInflater.from(builder.context).inflate(builder.contentLayout, null, false);
        } else {
            TextView textView = new TextView(builder.context);
            textView.setText(builder.text);
            if (builder.textColor != null) {
                textView.setTextColor(builder.textColor);
            }
            contentView = textView;
        }
        contentView.setBackgroundColor(builder.backgroundColor);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(builder.backgroundColor));
        popupWindow.setOutsideTouchable(builder.dismissOnOutsideTouch);
        popupWindow.setFocusable(false);
        if (builder.dismissOnInsideTouch) {
            contentView.setOnClickListener(v -> dismiss());
        }
        if (builder.onDismissListener != null) {
            final OnDismissListener listener = builder.onDismissListener;
            popupWindow.setOnDismissListener(() -> listener.onDismiss(SimpleTooltip.this));
        }
    }

    /** Told when the tooltip goes away. */
    public interface OnDismissListener {
        void onDismiss(SimpleTooltip tooltip);
    }

    public <T extends View> T findViewById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Any gravity other than Gravity.TOP shows the popup below the anchor in this stub, whereas
     * the library can also place the tooltip at the start, end or centre of the anchor.
     */
    public void show() {
        if (gravity == Gravity.TOP) {
            popupWindow.showAsDropDown(anchorView, 0, -anchorView.getHeight() - contentView.getHeight());
        } else {
            popupWindow.showAsDropDown(anchorView);
        }
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public static class Builder {
        private final Context context;
        private View anchorView;
        private CharSequence text = "";
        private int gravity = Gravity.BOTTOM;
        /**
         * Left at 0, this stub paints a transparent background, whereas the library falls back to
         * its own default tooltip colour.
         */
        private int backgroundColor;
        private int contentLayout;
        private Integer textColor;
        private boolean dismissOnOutsideTouch = true;
        private boolean dismissOnInsideTouch = true;
        private OnDismissListener onDismissListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder anchorView(View anchorView) {
            this.anchorView = anchorView;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder gravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder backgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        public Builder contentLayout(int contentLayout) {
            this.contentLayout = contentLayout;
            return this;
        }

        /** The arrow is not drawn by this stand-in. */
        public Builder showArrow(boolean showArrow) {
            return this;
        }

        /** The arrow is not drawn by this stand-in. */
        public Builder arrowColor(int arrowColor) {
            return this;
        }

        /** The colour of the plain text tooltip (a content layout keeps its own). */
        public Builder textColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** The stand-in does not animate. */
        public Builder animated(boolean animated) {
            return this;
        }

        public Builder dismissOnOutsideTouch(boolean dismiss) {
            this.dismissOnOutsideTouch = dismiss;
            return this;
        }

        public Builder dismissOnInsideTouch(boolean dismiss) {
            this.dismissOnInsideTouch = dismiss;
            return this;
        }

        public Builder onDismissListener(OnDismissListener onDismissListener) {
            this.onDismissListener = onDismissListener;
            return this;
        }

        /** The stand-in draws no overlay. */
        public Builder overlayMatchParent(boolean overlayMatchParent) {
            return this;
        }

        /**
         * This stub builds without checking that an anchor view was given, unlike the library,
         * which throws IllegalArgumentException when it is missing.
         */
        public SimpleTooltip build() {
            return new SimpleTooltip(this);
        }
    }
}
