/*
 * Tests the help screen opened from the rider home's drawer. helpTiles builds HelpActivity from
 * the intent the drawer starts, waits for the instructions from the server and lays out the grid.
 * tour taps a tile, confirms its instruction dialog and returns the activity that is started next.
 * One test checks the three default instructions and the grievance tour. The other adds a
 * notification instruction to the server's store before the screen opens, then checks the deposit
 * and notification tours.
 */
package com.pridatro.drarotro.help.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.Activity.RiderMainActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.Grievance.GrievanceActivities.GrievanceMainActivity;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.cms.activity.CmsDepositsActivity;
import com.pridatro.drarotro.RiderJourney;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** Help, from the rider home's drawer: the statutory instructions from the stand-in, one opened, and its tour opening its screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class HelpTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Opens help from the rider home's drawer and returns its tiles, laid out. */
  private RecyclerView helpTiles() throws Exception {
    // The cast to RiderMainActivity is needed to reach handleDrawerItemClick.
    RiderMainActivity home = (RiderMainActivity) RiderJourney.home(server);
    home.handleDrawerItemClick(AppCommon.helpKey);
    Intent opened;
    // Handling the drawer click may start other activities first. These are skipped until the help
    // activity's intent appears, and the loop also stops once no started intent is left.
    do {
      opened = RiderJourney.nextStartedActivity();
    } while (opened != null && !HelpActivity.class.getName().equals(opened.getComponent().getClassName()));
    HelpActivity help = Robolectric.buildActivity(HelpActivity.class, opened).setup().get();
    RiderJourney.waitForCall(server, "statutoryInstruction");

    RecyclerView tiles = help.findViewById(R.id.rv_help);
    RiderJourney.waitUntil(() -> tiles.getAdapter() != null);
    // The grid must be measured and laid out before getChildAt can return its tiles.
    tiles.measure(0, 0);
    tiles.layout(0, 0, 1000, 2000);
    return tiles;
  }

  /** Taps tile {@code position} (bound as the grid binds it), confirms its instruction and returns the screen its tour starts. */
  @SuppressWarnings("unchecked")
  private static Intent tour(RecyclerView tiles, int position) throws Exception {
    RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = tiles.getAdapter();
    // A tile outside the laid-out rows may have no child view. So the holder is created and bound
    // through the adapter, the same calls the grid makes, which gives it a live click listener.
    RecyclerView.ViewHolder tile = adapter.createViewHolder(tiles, adapter.getItemViewType(position));
    adapter.bindViewHolder(tile, position);
    tile.itemView.performClick();
    // Tapping a tile shows its instruction dialog, and the dialog's OK button starts the tour. The
    // looper is idled so that the start is queued before it is read.
    ShadowDialog.getLatestDialog().findViewById(R.id.btn_show_details_ok).performClick();
    ShadowLooper.idleMainLooper();
    return RiderJourney.nextStartedActivity();
  }

  @Test
  public void instructionsListAndTheTourOpensTheGrievances() throws Exception {
    RecyclerView tiles = helpTiles();
    // The server returns three instructions by default, and the first one is the grievance entry.
    assertEquals(3, tiles.getAdapter().getItemCount());
    TextView first = tiles.getChildAt(0).findViewById(R.id.tv_title);
    assertEquals("Raise a grievance", first.getText().toString());

    tiles.getChildAt(0).performClick();
    Dialog instruction = ShadowDialog.getLatestDialog();
    assertEquals("Tell us about a problem with your payout, an order or the app.",
        ((TextView) instruction.findViewById(R.id.textViewErrorOverlayContent)).getText().toString());
    instruction.findViewById(R.id.btn_show_details_ok).performClick();
    ShadowLooper.idleMainLooper();
    Intent next = RiderJourney.nextStartedActivity();
    assertEquals(GrievanceMainActivity.class.getName(), next.getComponent().getClassName());
  }

  @Test
  public void depositAndNotificationToursOpenTheirScreens() throws Exception {
    // This is added before helpTiles runs, so the server returns it with the list and it becomes
    // the fourth tile, at position 3.
    server.store().add("helpInstructions", instruction("notification", "Your offers"));
    RecyclerView tiles = helpTiles();
    assertEquals(4, tiles.getAdapter().getItemCount());
    // Position 2 is the third default instruction, and its tour opens the deposits screen.
    assertEquals(CmsDepositsActivity.class.getName(), tour(tiles, 2).getComponent().getClassName());
    assertEquals(NotificationActivity.class.getName(), tour(tiles, 3).getComponent().getClassName());
  }

  /**
   * Builds one instruction record in the shape the store keeps. The title, with a period added,
   * also serves as the instruction text; showVideo is 0, showFTUE is 1 and the video address is
   * empty.
   */
  private static JsonObject instruction(String slug, String title) {
    JsonObject i = new JsonObject();
    i.addProperty("slug", slug);
    i.addProperty("title", title);
    i.addProperty("inst", title + ".");
    i.addProperty("showVideo", "0");
    i.addProperty("showFTUE", "1");
    i.addProperty("videoURL", "");
    return i;
  }
}
