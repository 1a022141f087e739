/*
 * Feeds a ViewPager with GalvaVanFragment at position 0 and RiderAuditFragment at position 1.
 * instantiateItem and destroyItem only log and defer to FragmentPagerAdapter, which reuses a
 * cached fragment for a position and calls getItem only when none exists yet.
 */
package app.galvavan;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentManager;

import app.common.DebugLog;

/**
 * Pager over two fixed pages; the page count comes from the caller and can exceed the pages getItem can
 * build.
 */
public class AuditPagerAdapter extends FragmentPagerAdapter {
    int pageCount ;

    public AuditPagerAdapter(FragmentManager supportFragmentManager, int count) {
        super(supportFragmentManager);
        pageCount = count ;
    }

    /**
     * The base class detaches the fragment rather than removing it, so it can be reattached
     * without calling getItem again.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        DebugLog.log("AuditPagerAdapter ","destroyItem called ",3);
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        DebugLog.log("AuditPagerAdapter ","instantiateItem called ",3);
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new GalvaVanFragment();
            case 1:
                return new RiderAuditFragment();
            default:;
        }
        return null;
    }
}
