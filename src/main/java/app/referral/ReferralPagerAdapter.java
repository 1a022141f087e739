package app.referral;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

/**
 * The pages of the referral screen's two tabs: New Reference (0) and History (1). The page count
 * is the tab count the caller passes.
 */
public class ReferralPagerAdapter extends FragmentPagerAdapter {

    int count;

    public ReferralPagerAdapter(FragmentManager fragmentManager, int totalTabs) {
        super(fragmentManager);
        this.count = totalTabs;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 1) {
            return new OldReferenceFragment();
        }
        return new NewReferenceFragment();
    }
}
