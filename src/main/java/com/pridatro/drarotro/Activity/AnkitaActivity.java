/*
 * Shows the activity_ankita layout with its toolbar installed as the support action bar, and
 * applies the push-up transition when the screen stops.
 */
package com.pridatro.drarotro.Activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.pridatro.drarotro.R;

public class AnkitaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ankita);

        Toolbar toolbar = (Toolbar)findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);
    }
    @Override
    protected void onStop() {
        super.onStop();
        this.overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
    }
}
