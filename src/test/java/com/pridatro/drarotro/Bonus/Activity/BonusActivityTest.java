package com.pridatro.drarotro.Bonus.Activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import referral.JoiningBonusFragment;
import referral.ReferralBonusFragment;

import stubs.server.StandInServer;

/** The rider's bonuses: joining and referral totals, and the riders referred. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class BonusActivityTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  private static Fragment fragment(Activity activity, Class<? extends Fragment> type) {
    for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
      if (type.isInstance(f)) return f;
    }
    return null;
  }

  @Test
  public void bonusTotalsAndReferralsAreShown() throws Exception {
    Activity bonus = Robolectric.buildActivity(BonusActivity.class,
        RiderJourney.tapDrawer(RiderJourney.home(server), "Bonus")).setup().get();
    RiderJourney.waitForCall(server, "getBonusDetails");
    RiderJourney.waitForCall(server, "none");

    assertEquals("1000", ((TextView) bonus.findViewById(R.id.rsamount)).getText().toString());
    assertEquals("700", ((TextView) bonus.findViewById(R.id.rsreferralamount)).getText().toString());
    TabLayout tabs = bonus.findViewById(R.id.tab_layout);
    assertEquals("Referral", tabs.getTabAt(1).getText().toString());

    // The joining tab: the joining bonus; the referral tab: one friend, two bonuses.
    View joining = fragment(bonus, JoiningBonusFragment.class).getView();
    assertEquals("Joining bonus", ((TextView) joining.findViewById(R.id.title)).getText().toString());
    assertEquals("1000", ((TextView) joining.findViewById(R.id.amount)).getText().toString());
    tabs.getTabAt(1).select();
    ShadowLooper.idleMainLooper();
    ExpandableListView referrals = fragment(bonus, ReferralBonusFragment.class).getView().findViewById(R.id.list);
    assertEquals(1, referrals.getExpandableListAdapter().getGroupCount());
    assertEquals(2, referrals.getExpandableListAdapter().getChildrenCount(0));
  }
}
