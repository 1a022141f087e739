/*
 * Shows the preferences defined in R.xml.preferences, with a custom action bar carrying a black
 * Settings title in the app's regular font over the floatbuttoncolor background.
 */
package com.pridatro.drarotro.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pridatro.drarotro.R;

import app.common.AppCommon;

public class SettingsActivity extends PreferenceActivity {


    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActionBar is used four times and returns null when the theme has no action bar, so
        // this screen needs a theme that provides one.
        getActionBar().setBackgroundDrawable(getResources().getDrawable(R.color.floatbuttoncolor));
        // Custom view shown and default title hidden so only the inflated title appears.
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);
        LayoutInflater inflator = LayoutInflater.from(this);
        View customView = inflator.inflate(R.layout.setting_toolbar, null);
        TextView titleTextView = (TextView) customView.findViewById(R.id.title);
        titleTextView.setText("Settings");
        titleTextView.setTextColor(Color.BLACK);
        AppCommon.applyRegularFontToTextView(this, titleTextView);
        getActionBar().setCustomView(customView);
        // The fragment replaces the content root, so no layout file is set for this activity.
        getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();

    }





    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
