/*
 * Switches between two deposit fragments in one container, driven by a TabLayout. Each tab
 * selection replaces the container with a new fragment. After recreation, the fragment manager
 * restores the last fragment, and the code only moves the tab selection to match it.
 */
package com.pridatro.drarotro.Activity;

import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import com.pridatro.drarotro.R;

import app.deposit2.DepositHistoryFragment;
import app.deposit2.DepositListFragment;

/**
 * The older cash-deposit screen: the pending deposit list (DepositListFragment, with pay-all by
 * OTP) and the deposit history (DepositHistoryFragment) on two tabs. The fragments cast their host
 * to this class.
 */
public class DepositsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposits);
        TabLayout tabs = findViewById(R.id.deposit_tabs);
        tabs.addTab(tabs.newTab().setText(R.string.deposits_tab_pending));
        tabs.addTab(tabs.newTab().setText(R.string.history));
        // A rebuilt TabLayout selects its first added tab, so a restored history fragment would
        // sit under the Pending tab without this check.
        if (savedInstanceState != null && getSupportFragmentManager()
                .findFragmentById(R.id.deposit_container) instanceof DepositHistoryFragment) {
            tabs.getTabAt(1).select();
        }
        // The listener is added after the restored selection is set, so that selection does not
        // replace the restored fragment.
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // Only a fresh start adds the list; after recreation the restored fragment is already in
        // the container.
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    /**
     * Position 0 gives the list, and any other position gives the history; each switch builds a
     * new fragment and drops the old one's state.
     */
    private void showTab(int position) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.deposit_container, position == 0
                        ? new DepositListFragment(this) : new DepositHistoryFragment(this))
                .commit();
    }
}
