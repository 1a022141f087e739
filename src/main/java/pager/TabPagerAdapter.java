/*
 * FragmentPagerAdapter that maps positions 0 to 3 to four transaction fragments and reports the
 * tab count given to its constructor. Each getItem call also writes its position into the static
 * AppCommon.counterI9. FragmentPagerAdapter calls getItem when no fragment for that position is
 * held yet, and it may create neighbouring pages ahead of time. As a result, the static holds the
 * position of the last page created, which may differ from the page on screen.
 */
package pager;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import app.common.AppCommon;

import dailytransaction.AllTransactionFragment;
import dailytransaction.DailyTransactionFragment;
import dailytransaction.MonthlyTransactionFragment;
import dailytransaction.WithdrawalTransactionFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {
    /**
     * Returned unchanged by getCount. A value above 4 lets the pager ask for positions that reach
     * the default case.
     */
    int count;
    Activity activity;


    public TabPagerAdapter(FragmentManager fragmentManager, int totalTabs,Activity activity) {
        super(fragmentManager);
        this.count = totalTabs;
        this.activity=activity;

    }


    @Override
    public int getCount() {
        return count;
    }


    @Override
    public Fragment getItem(int i) {
        // Creates a new fragment for the position, and the matching counterI9 write happens before
        // the fragment is returned.
        switch (i) {
            case 0:
                AllTransactionFragment allTransactionFragment = new AllTransactionFragment();
                AppCommon.counterI9 = 0;
                return allTransactionFragment;
            case 1:
                DailyTransactionFragment dailyTransactionFragment = new DailyTransactionFragment();
                AppCommon.counterI9 = 1;
                return dailyTransactionFragment;
            case 2:
                MonthlyTransactionFragment monthlyTransactionFragment = new MonthlyTransactionFragment();
                AppCommon.counterI9 = 2;
                return monthlyTransactionFragment;
            case 3:
                WithdrawalTransactionFragment withdrawalTransactionFragment = new WithdrawalTransactionFragment();
                AppCommon.counterI9 = 3;
                return withdrawalTransactionFragment;
            // Positions outside 0 to 3 return null, so totalTabs must not exceed 4.
            default:
                return null;
        }
    }
}
