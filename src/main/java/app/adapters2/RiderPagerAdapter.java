/*
 * Supplies the fragments for the rider screen's pager: position 0 is an orders page and position 1
 * an activity log, and any other position or any exception gives a RiderOrdersFragment. Each
 * fragment made is stored by position so that getFragment can return it later. The orders page
 * depends on whether the pager was opened from the menu, on a one-time openOrdersTab flag and on
 * the OrderManager order list, and it sets AppCommon.noPendingOrders to match.
 */
package app.adapters2;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;
import app.pendingorder.ECommerceActivityLogsFragment;
import app.pendingorder.PendingOrderFragment;
import app.pendingorder.RiderActivityLogFragment;
import app.pendingorder.RiderNewOrderFragment;
import app.pendingorder.RiderOrdersFragment;

import com.pridatro.drarotro.Activity.RiderMainActivity;

import java.util.HashMap;

import order.OrderManager;

public class RiderPagerAdapter extends FragmentPagerAdapter{

	int count;
	/**
	 * One-shot flag: it is cleared the first time position 0 is built outside the menu path, so
	 * later rebuilds of that tab use the order-list check.
	 */
	boolean openOrdersTab = false;
	Activity activity;
	boolean fromMenu = false;

	HashMap<Integer, Fragment> fragments = new HashMap<>();

	public RiderPagerAdapter(FragmentManager manager, int count, boolean openOrdersTab, Activity activity, boolean fromMenu){
		super(manager);
		this.count=count;
		this.openOrdersTab = openOrdersTab;
		this.fromMenu = fromMenu;
		if (fragments.size() > 0) {
			fragments.clear();
		}
		this.activity = activity;
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		try {
			super.finishUpdate(container);
		}catch (Exception e){
			FileLogger.logToFileOnly("PagerAdapter", "Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
		}
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public Fragment getItem(int pos) {
		Fragment fragObj;
		Bundle bundle = new Bundle();
		bundle.putString("Tag","OrderTag");
		try{
			if(pos == 0){
				DebugLog.log("PagerAdapter", "Set tab as Orders as position is 0", 2);
				if(fromMenu){
					DebugLog.log("PagerAdapter", "RiderOrdersFragment from menu :"+pos, 2);
					fragObj = new RiderOrdersFragment();
					fragObj.setArguments(bundle);
					fragments.put(pos, fragObj);
					return fragObj;
				}else {
					// Selects the first tab through RiderMainActivity's static tabLayout. If that
					// throws, the catch below falls back to RiderOrdersFragment.
					RiderMainActivity.tabLayout.getTabAt(0).select();

					if (openOrdersTab) {
						openOrdersTab = false;
						fragObj = new RiderNewOrderFragment();
						fragObj.setArguments(bundle);
						fragments.put(pos, fragObj);
						return fragObj;
					} else if (OrderManager.getInstance().getOrderList() != null && (OrderManager.getInstance().getOrderList() == null || OrderManager.getInstance().getOrderList().size() != 0)) {
						AppCommon.noPendingOrders = false;
						DebugLog.log("PagerAdapter", "PendingOrdersFragment :" + pos, 2);
						fragObj = new PendingOrderFragment(activity);
						fragObj.setArguments(bundle);
						fragments.put(pos, fragObj);
						return fragObj;
					} else {
						AppCommon.noPendingOrders = true;
						DebugLog.log("PagerAdapter", "RiderOrdersFragment :" + pos, 2);
						fragObj = new RiderOrdersFragment();
						fragObj.setArguments(bundle);
						fragments.put(pos, fragObj);
						return fragObj;
					}
				}
			}else if(pos == 1){
				DebugLog.log("PagerAdapter", "RiderDepositsFragment :" + pos, 2);
				DebugLog.log("PagerAdapter", "Set tab as Payment as position is 1", 2);
				// Region "1" or "3" and a null region code get RiderActivityLogFragment, and any
				// other region gets ECommerceActivityLogsFragment. These tab-1 fragments get no
				// arguments bundle.
				if(AppCommon.getInstance().getRegionCode() != null){
					if(AppCommon.getInstance().getRegionCode().equals("1") || AppCommon.getInstance().getRegionCode().equals("3")){
						fragObj = new RiderActivityLogFragment();
						fragments.put(pos, fragObj);
						return fragObj;
					}else {
						fragObj = new ECommerceActivityLogsFragment();
						fragments.put(pos, fragObj);
						return fragObj;
					}
				}
				fragObj = new RiderActivityLogFragment();
				fragments.put(pos, fragObj);
				return fragObj;
			}
		}catch (Exception e){
			e.printStackTrace();
			FileLogger.logToFileOnly("pager", "pager excep : "+ e.toString());
		}
		// Reached for positions other than 0 and 1, and after any exception above.
		fragObj = new RiderOrdersFragment();
		fragObj.setArguments(bundle);
		fragments.put(pos, fragObj);
		return fragObj;
	}

	public Fragment getFragment(int key) {
		// Returns the fragment recorded for the key, or null if none has been made for that
		// position.
		if (fragments.containsKey(key)) {
			return fragments.get(key);
		} else {
			return null;
		}
	}

}
