package app.galvavan;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.g0_2;
import androidx.fragment.app.x_2;

import app.common.DebugLog;

/**
 * Pager over two fixed pages; the page count comes from the caller and can exceed the pages q can
 * build.
 */
public class AuditPagerAdapter extends g0_2 {
    int pageCount ;

    public AuditPagerAdapter(x_2 supportFragmentManager, int count) {
        super(supportFragmentManager);
        pageCount = count ;
    }

    @Override
    public void a(ViewGroup container, int position, Object object) {
        DebugLog.log("AuditPagerAdapter ","destroyItem called ",3);
        super.a(container, position, object);
    }

    @Override
    public int c() {
        return pageCount;
    }

    @Override
    public Object g(ViewGroup container, int position) {
        DebugLog.log("AuditPagerAdapter ","instantiateItem called ",3);
        return super.g(container, position);
    }

    @Override
    public Fragment q(int position) {
        // Only positions 0 and 1 build a fragment; any other position returns null, so pageCount
        // above 2 hands the pager a null page.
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
