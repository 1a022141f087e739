/*
 * Backs a ViewPager with two activity-log pages, a rider log at position 0 and an e-commerce log
 * at position 1, and logs each time a page is created or torn down. The page count comes from the
 * constructor. FragmentPagerAdapter calls getItem only when its FragmentManager holds no fragment
 * for that position.
 */
package app.adapters2;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.common.DebugLog;
import app.pendingorder.ECommerceActivityLogsFragment;
import app.pendingorder.RiderActivityLogFragment;

public class LoggingPagerAdapter extends FragmentPagerAdapter {
    int  count;

    public LoggingPagerAdapter(@NonNull FragmentManager fm, int pageCount){
        super(fm);
        count = pageCount;
    }

    /**
     * Logs the call, then lets FragmentPagerAdapter detach the fragment as usual.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        DebugLog.log("PagerAdapterActivityLog ", "destroyItem called ", 3);
        super.destroyItem(container, position, object);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        DebugLog.log("PagerAdapterActivityLog ", "instantiateItem called ", 3);
        return super.instantiateItem(container, position);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {

        // Any position other than 0 or 1 yields null, so the count passed in should not exceed 2.
        switch(position){
            case 0:
                return new RiderActivityLogFragment();
            case 1:
                return new ECommerceActivityLogsFragment();
        }
        return null;
    }
}
