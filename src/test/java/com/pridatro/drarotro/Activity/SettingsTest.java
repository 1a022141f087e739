package com.pridatro.drarotro.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.pridatro.drarotro.R;

/** Settings: the preference screen of R.xml.preferences under the custom "Settings" bar. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

  @Test
  public void showsThePreferencesUnderItsTitle() {
    SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
    TextView title = settings.getActionBar().getCustomView().findViewById(R.id.title);
    assertEquals("Settings", title.getText().toString());
    assertTrue(settings.getFragmentManager().findFragmentById(android.R.id.content)
        instanceof SettingsActivity.SettingsFragment);
  }
}
