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
    RiderJourney.waitUntil(() -> ((TextView) bonus.findViewById(R.id.rsreferralamount)).getText().toString().equals("950")
        && fragment(bonus, JoiningBonusFragment.class) != null);

    assertEquals("1000", ((TextView) bonus.findViewById(R.id.rsamount)).getText().toString());
    assertEquals("950", ((TextView) bonus.findViewById(R.id.rsreferralamount)).getText().toString());
    TabLayout tabs = bonus.findViewById(R.id.tab_layout);
    assertEquals("Referral", tabs.getTabAt(1).getText().toString());

    // The joining tab: the joining bonus; the referral tab: one friend, three bonuses.
    View joining = fragment(bonus, JoiningBonusFragment.class).getView();
    assertEquals("Joining bonus", ((TextView) joining.findViewById(R.id.title)).getText().toString());
    assertEquals("1000", ((TextView) joining.findViewById(R.id.amount)).getText().toString());
    tabs.getTabAt(1).select();
    ShadowLooper.idleMainLooper();
    ExpandableListView referrals = fragment(bonus, ReferralBonusFragment.class).getView().findViewById(R.id.list);
    assertEquals(1, referrals.getExpandableListAdapter().getGroupCount());
    assertEquals(3, referrals.getExpandableListAdapter().getChildrenCount(0));

    // The friend's bonuses, and TRANSFER on the one not yet open: the toast says it is not eligible.
    // The pager slides to the tab's page as the screen draws its frames.
    org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    bonus.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(320, 470, android.graphics.Bitmap.Config.ARGB_8888)));
    RiderJourney.tap(referrals.getChildAt(referrals.getHeaderViewsCount() - referrals.getFirstVisiblePosition()));
    // The bonus for Asha's 50 orders is not open to transfer yet (the seed's show_button 1): its button is faded.
    RiderJourney.tap(row(referrals, "Asha completed 50 orders").findViewById(R.id.transferbutton));
    assertEquals(bonus.getString(R.string.not_eligible_transfer_message), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

    // The one for Asha's 25 orders is open (show_button 2): TRANSFER pays it to the bank account, and OK
    // reloads the list, where it is credited, named by its UTR, with no button. It is the third: the list scrolls to it.
    referrals.setSelectedChild(0, 2, true);
    RiderJourney.tap(row(referrals, "Asha completed 25 orders").findViewById(R.id.transferbutton));
    android.app.Dialog paid = RiderJourney.dialogWith(R.id.noclick);
    assertEquals("SUCCESS", ((TextView) paid.findViewById(R.id.headertext)).getText().toString());
    assertEquals("250 sent to your bank account ending 5678, reference UTR80014",
        ((TextView) paid.findViewById(R.id.titletextview)).getText().toString());
    RiderJourney.tap(paid.findViewById(R.id.noclick));
    View credited = row(referrals, "Asha completed 25 orders");
    for (int t = 0; t < 50 && credited.findViewById(R.id.transferbutton).getVisibility() != View.GONE; t++) {
      Thread.sleep(100);
      credited = row(referrals, "Asha completed 25 orders");
    }
    assertEquals(View.GONE, credited.findViewById(R.id.transferbutton).getVisibility());
    assertEquals("UTR80014", ((TextView) credited.findViewById(R.id.utrtext)).getText().toString());
    assertEquals("Credited", ((TextView) credited.findViewById(R.id.statustext)).getText().toString());
  }

  /** The bonus row with that title, once the list shows it (a list clicks its item a moment after the finger lifts). */
  private static View row(ExpandableListView referrals, String title) throws Exception {
    for (int t = 0; t < 50; t++) {
      org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
      for (int i = 0; i < referrals.getChildCount(); i++) {
        TextView shown = referrals.getChildAt(i).findViewById(R.id.mainTitle);
        if (shown != null && shown.getText().toString().equals(title)) return referrals.getChildAt(i);
      }
      Thread.sleep(100);
    }
    throw new AssertionError(title + " not listed");
  }
}
