package com.github.amlcurran.showcaseview.targets;

import android.app.Activity;
import android.view.View;

/**
 * Stand-in for the ShowcaseView library (not on Maven Central): a showcase target given as a view
 * or as a view id looked up in an activity.
 */
public class ViewTarget implements Target {

    private final View view;

    public ViewTarget(View view) {
        this.view = view;
    }

    public ViewTarget(int viewId, Activity activity) {
        this.view = activity.findViewById(viewId);
    }

    @Override
    public View getView() {
        return view;
    }
}
