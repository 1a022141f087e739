package pager;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import referral.JoiningBonusFragment;
import referral.ReferralBonusFragment;

/**
 * The bonus screen's two tabs: joining (position 0) and referral (position 1). Both read the bonus
 * details from AppCommon.orderListener; refreshPages makes the pages already shown read them again.
 */
public class BonusPagerAdapter extends FragmentPagerAdapter {

    JoiningBonusFragment joiningFragment;
    ReferralBonusFragment referralFragment;

    public BonusPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new JoiningBonusFragment();
        }
        return new ReferralBonusFragment();
    }

    /** Keeps the fragment shown at each position, whether just made or restored by the manager. */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        if (fragment instanceof JoiningBonusFragment) {
            joiningFragment = (JoiningBonusFragment) fragment;
        } else if (fragment instanceof ReferralBonusFragment) {
            referralFragment = (ReferralBonusFragment) fragment;
        }
        return fragment;
    }

    public void refreshPages() {
        if (joiningFragment != null && joiningFragment.getView() != null) {
            joiningFragment.refresh();
        }
        if (referralFragment != null && referralFragment.getView() != null) {
            referralFragment.refresh();
        }
    }
}
