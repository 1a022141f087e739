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

    // The friend's bonuses, and TRANSFER on the one not yet open: the toast says it is not eligible.
    // The pager slides to the tab's page as the screen draws its frames.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    bonus.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
    RiderJourney.tap(referrals.getChildAt(referrals.getHeaderViewsCount() - referrals.getFirstVisiblePosition()));
    View notYet = null;
    for (int t = 0; t < 50 && notYet == null; t++) {
      // A list clicks its item once the touch's pressed state has shown (a moment after the finger lifts).
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      for (int i = 0; i < referrals.getChildCount(); i++) {
        TextView title = referrals.getChildAt(i).findViewById(R.id.mainTitle);
        if (title != null && title.getText().toString().equals("Asha completed 50 orders")) notYet = referrals.getChildAt(i);
      }
      Thread.sleep(100);
    }
    // The bonus for Asha's 50 orders is not open to transfer yet (the seed's show_button 1): its button is faded.
    RiderJourney.tap(notYet.findViewById(R.id.transferbutton));
    assertEquals(bonus.getString(R.string.not_eligible_transfer_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
  }
}
