package com.pridatro.drarotro;

import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.tabs.TabLayout;

/** What a rider reads on a screen's tab bar. */
public final class TabTitles {

  private TabTitles() {}

  /** The selected tab's title and the others' stand out from the bar they are drawn on (3:1 at least). */
  public static void assertReadable(TabLayout tabs) {
    Drawable background = tabs.getBackground();
    int bar = background instanceof MaterialShapeDrawable
        ? ((MaterialShapeDrawable) background).getFillColor().getDefaultColor() : ((ColorDrawable) background).getColor();
    for (int[] state : new int[][] {{android.R.attr.state_selected}, {}}) {
      int title = ColorUtils.compositeColors(tabs.getTabTextColors().getColorForState(state, 0), bar);
      assertTrue("tab title " + Integer.toHexString(title) + " on " + Integer.toHexString(bar),
          ColorUtils.calculateContrast(title, bar) >= 3);
    }
  }
}
