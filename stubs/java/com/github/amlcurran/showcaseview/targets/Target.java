package com.github.amlcurran.showcaseview.targets;

import android.view.View;

/**
 * Stand-in for the ShowcaseView library (not on Maven Central): what a showcase points at.
 */
public interface Target {
    View getView();
}
