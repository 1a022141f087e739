/*
 * Supplies two fragment pages, an activity log at position 0 and an e-commerce activity log at
 * position 1, with the page count set by the constructor.
 */
package app.adapters2;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.pendingorder.ActivityLogFragment;
import app.pendingorder.EcomActivityLogFragment;

public class TabPagerAdapter extends FragmentPagerAdapter {

    int count;

    public TabPagerAdapter(@NonNull FragmentManager fm, int pageCount) {
        super(fm);

        count = pageCount;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {

        // Positions beyond 1 return null, so a pageCount above 2 leaves pages with no fragment.
        switch (position) {
            case 0:
                return new ActivityLogFragment();
            case 1:
                return new EcomActivityLogFragment();
        }
        return null;
    }

}
