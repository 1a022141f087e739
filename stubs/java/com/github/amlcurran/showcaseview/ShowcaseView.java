/*
 * Unlike the library, which cuts a highlighted area around the target view, this overlay dims the
 * whole screen evenly.
 */
package com.github.amlcurran.showcaseview;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.amlcurran.showcaseview.targets.Target;

/**
 * Stand-in for the ShowcaseView library (not on Maven Central), with only the members the app
 * calls: a dimmed overlay over the activity showing a title, a text and one button, pointing at a
 * target view (named in the text area's description); hide() removes it.
 */
public class ShowcaseView extends RelativeLayout {

    private final Activity activity;
    private final TextView titleView;
    private final TextView textView;
    private final Button button;
    private Target target;

    ShowcaseView(Activity activity) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(Color.argb(200, 0, 0, 0));
        setClickable(true);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(activity);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(20);
        textView = new TextView(activity);
        textView.setTextColor(Color.WHITE);
        content.addView(titleView);
        content.addView(textView);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.CENTER_VERTICAL);
        addView(content, contentParams);
        button = new Button(activity);
        button.setText(android.R.string.ok);
        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        buttonParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        addView(button, buttonParams);
    }

    public void setContentTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setContentText(CharSequence text) {
        textView.setText(text);
    }

    public void setTarget(Target target) {
        this.target = target;
        View view = target != null ? target.getView() : null;
        textView.setContentDescription(view != null ? view.getContentDescription() : null);
    }

    public Target getTarget() {
        return target;
    }

    public void setButtonText(CharSequence text) {
        button.setText(text);
    }

    public void setButtonPosition(RelativeLayout.LayoutParams params) {
        button.setLayoutParams(params);
    }

    public void show() {
        if (getParent() == null) {
            ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public static class Builder {

        private final ShowcaseView showcaseView;

        public Builder(Activity activity) {
            showcaseView = new ShowcaseView(activity);
        }

        /**
         * The library switches to its newer showcase drawing here, while this stub leaves the
         * overlay unchanged.
         */
        public Builder withNewStyleShowcase() {
            return this;
        }

        /** The library's theme attributes are not reproduced; the overlay keeps its own look. */
        public Builder setStyle(int theme) {
            return this;
        }

        public Builder setTarget(Target target) {
            showcaseView.setTarget(target);
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener listener) {
            showcaseView.button.setOnClickListener(listener);
            return this;
        }

        public Builder setContentTitle(CharSequence title) {
            showcaseView.setContentTitle(title);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.setContentText(text);
            return this;
        }

        public ShowcaseView build() {
            showcaseView.show();
            return showcaseView;
        }
    }
}
