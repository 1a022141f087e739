/*
 * Tests ReferralActivity, opened from the home's "Refer a friend" drawer item. open() returns once
 * the history and a call named none have reached the server. form() finds the
 * NewReferenceFragment's view, and choose() selects spinner items by their trimmed text. The tests
 * check three things: submitting a friend stores the referral on the server and empties the form;
 * a rebuilt screen whose city load is held back still offers cities; and a history reply failing
 * with HTTP 500 after a referral leaves the form emptied and the referral stored.
 */
package com.pridatro.drarotro.ReferralClasses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.referral.NewReferenceFragment;

import com.google.gson.JsonObject;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.NewPayoutModule.Activities.NewPayoutLandingTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.TabTitles;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubs.server.StandInServer;

/** Referring a friend: city, area, name and number, sent to the server. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ReferralActivityTest {

  /**
   * Each test gets its own server; the referral test also points the clients away from it for a
   * while.
   */
  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
  }

  /** Picks the item shown as {@code text}, once the spinner holds it, and lets the screen react to it. */
  private static void choose(View form, Spinner spinner, String text) throws Exception {
    // Waits up to five seconds for the text to appear but does not fail if it never does; when
    // several items match, the last one is selected.
    RiderJourney.waitUntil(() -> java.util.stream.IntStream.range(0, spinner.getCount())
        .anyMatch(i -> text.equals(String.valueOf(spinner.getItemAtPosition(i)).trim())));
    for (int i = 0; i < spinner.getCount(); i++) {
      if (text.equals(String.valueOf(spinner.getItemAtPosition(i)).trim())) spinner.setSelection(i);
    }
    // Spinner selection callbacks are delivered during layout, so the form is laid out at
    // 1080×1920 and the looper is run to let the screen load what depends on the choice.
    form.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
    form.layout(0, 0, 1080, 1920);
    ShadowLooper.idleMainLooper();
  }

  /** Opens Refer a friend from the home's drawer and waits until the screen has loaded. */
  private ActivityController<ReferralActivity> open() throws Exception {
    Intent next = NewPayoutLandingTest.fromDrawer(server, "Refer a friend");
    // The drawer item must start ReferralActivity itself, not some other screen.
    assertEquals(ReferralActivity.class.getName(), next.getComponent().getClassName());
    ActivityController<ReferralActivity> referral = Robolectric.buildActivity(ReferralActivity.class, next).setup();
    RiderJourney.waitForCall(server, "getReferralHistory");
    // Waits for the call named none as well, so both loads are in before the test touches the
    // form.
    RiderJourney.waitForCall(server, "none");
    return referral;
  }

  /** The New Reference form on the referral screen. */
  private static View form(Activity referral) {
    // Returns the view of the last NewReferenceFragment the manager holds, or null when there is
    // none.
    View form = null;
    for (Fragment f : ((FragmentActivity) referral).getSupportFragmentManager().getFragments()) {
      if (f instanceof NewReferenceFragment) form = f.getView();
    }
    return form;
  }

  @Test
  public void riderRefersAFriend() throws Exception {
    Activity referral = open().get();
    TabTitles.assertReadable(referral.findViewById(R.id.tab_layout));

    View form = form(referral);
    choose(form, form.findViewById(R.id.citytextspinner), "Bengaluru");
    choose(form, form.findViewById(R.id.areatextspinner), "Koramangala");
    EditText name = form.findViewById(R.id.NameTextInput);
    name.setText("Suresh Babu");
    ((EditText) form.findViewById(R.id.NumberTextInput)).setText("9812345678");
    // Submits the filled form; the city and area were chosen first because the area list depends
    // on the city.
    form.findViewById(R.id.submitclick).performClick();
    RiderJourney.waitForCall(server, "friendReferral");
    // An emptied name field is the sign that the reply to friendReferral was handled.
    RiderJourney.waitUntil(() -> name.getText().length() == 0);

    JsonObject referred = server.store().find("referrals", "referralPhone", "9812345678");
    assertNotNull(referred);
    assertEquals("Suresh Babu", referred.get("referralName").getAsString());
    // The area is sent as its id, A1, not as its name Koramangala.
    assertEquals("A1", referred.get("areaId").getAsString());
    // After the thanks the form is empty for the next friend.
    assertEquals("", ((EditText) form.findViewById(R.id.NameTextInput)).getText().toString());
    assertEquals("", ((EditText) form.findViewById(R.id.NumberTextInput)).getText().toString());
  }

  @Test
  public void citiesStayCitiesWhenTheScreenIsRebuilt() throws Exception {
    ActivityController<ReferralActivity> referral = open();
    View form = form(referral.get());
    choose(form, form.findViewById(R.id.citytextspinner), "Bengaluru");
    choose(form, form.findViewById(R.id.areatextspinner), "Koramangala");

    // The phone is turned, and the form is built again before the screen's new city load comes
    // back: it offers the cities loaded before, not the areas.
    java.util.List<Runnable> loads = new java.util.ArrayList<>();
    // AsyncTasks are queued instead of run, so the recreated form is built before any load comes
    // back; the override is reset at once so later tasks run normally.
    ShadowPausedAsyncTask.overrideExecutor(loads::add);
    Spinner city = form(referral.recreate().get()).findViewById(R.id.citytextspinner);
    ShadowPausedAsyncTask.overrideExecutor(null);
    // Runs the held loads on the real pool without waiting for them, so the spinner read next is
    // the one the rebuilt form started with.
    loads.forEach(AsyncTask.THREAD_POOL_EXECUTOR::execute);
    java.util.List<String> offered = new java.util.ArrayList<>();
    for (int i = 0; i < city.getCount(); i++) offered.add(String.valueOf(city.getItemAtPosition(i)).trim());
    // Prints every offered item when Bengaluru is missing.
    assertTrue(offered.toString(), offered.contains("Bengaluru"));
  }

  @Test
  public void aFailedHistoryReplyAfterAReferralLeavesTheScreenStanding() throws Exception {
    Activity referral = open().get();
    View form = form(referral);
    choose(form, form.findViewById(R.id.citytextspinner), "Bengaluru");
    choose(form, form.findViewById(R.id.areatextspinner), "Koramangala");
    EditText name = form.findViewById(R.id.NameTextInput);
    name.setText("Suresh Babu");
    ((EditText) form.findViewById(R.id.NumberTextInput)).setText("9812345679");
    form.findViewById(R.id.submitclick).performClick();
    while (!server.calls().contains("friendReferral")) Thread.sleep(50);

    // The referral is taken; the history asked for next fails with HTTP 500 and no body.
    com.sun.net.httpserver.HttpServer failing = RiderJourney.failingServer();
    RiderJourney.waitUntil(() -> name.getText().length() == 0);
    // Gives the history call time to fail, then runs the looper so its failure is handled on the
    // main thread.
    Thread.sleep(500);
    ShadowLooper.idleMainLooper();
    failing.stop(0);
    // The clients still point at the stopped failing server, so they are pointed back at this
    // test's server.
    System.setProperty(StandInServer.BASE_PROPERTY, server.baseUrl());
    assertEquals("", name.getText().toString());
    // The referral sent before the failure is still stored.
    assertNotNull(server.store().find("referrals", "referralPhone", "9812345679"));
  }
}
