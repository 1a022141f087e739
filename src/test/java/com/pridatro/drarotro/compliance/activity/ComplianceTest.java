/*
 * Drives the compliance screen against a StandInServer that is started fresh before each test and
 * stopped after it. The activity is built from the intent the rider home's drawer produces. The
 * test waits for the compliance call and then for the document image request, checks the two
 * listed rows and opens the first document's preview dialog. The steps must run in this order,
 * because the rows and the picture exist only after their calls have been answered.
 */
package com.pridatro.drarotro.compliance.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.compliance.preview.PreviewComplianceDialogFragment;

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

import stubs.server.StandInServer;

/** Compliance documents: the rider's documents and their status, one downloaded and previewed. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class ComplianceTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    // Each test gets its own server, so recorded calls and stored data cannot carry over from one
    // test to the next.
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    // JUnit runs this after every test, including a failed one, so the server never outlives its
    // test.
    server.stop();
  }

  @Test
  public void documentsListWithTheirStatusAndOneIsPreviewed() throws Exception {
    ComplianceActivity screen = Robolectric.buildActivity(ComplianceActivity.class,
        RiderJourney.tapDrawer(RiderJourney.home(server), "Compliance Documents")).setup().get();
    RiderJourney.waitForCall(server, "riderCompliance");

    RecyclerView rows = screen.findViewById(R.id.rv_compliance);
    RiderJourney.waitUntil(() -> rows.getAdapter() != null);
    // A RecyclerView creates no child rows until it is measured and laid out; without these two
    // calls getChildAt(0) would return null.
    rows.measure(0, 0);
    rows.layout(0, 0, 1000, 2000);
    assertEquals(2, rows.getAdapter().getItemCount());
    View licence = rows.getChildAt(0);
    assertEquals("Driving licence", ((TextView) licence.findViewById(R.id.tv_document_title)).getText().toString());
    assertEquals("Verified", ((TextView) licence.findViewById(R.id.tv_document_status)).getText().toString());
    // The second row is checked only for its not-available label, which is shown there.
    assertEquals(View.VISIBLE,
        rows.getChildAt(1).findViewById(R.id.tv_compliance_document_not_available).getVisibility());

    ImageView document = licence.findViewById(R.id.iv_compliance_document);
    RiderJourney.waitForCall(server, "/compliance/document");
    RiderJourney.waitUntil(() -> document.getDrawable() != null);
    RiderJourney.tap(document);
    PreviewComplianceDialogFragment preview = null;
    // The dialog is found by its type among the activity's fragments. If several match, the last
    // one wins; if none match, preview stays null and the assertion below fails.
    for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
      if (f instanceof PreviewComplianceDialogFragment) preview = (PreviewComplianceDialogFragment) f;
    }
    assertNotNull(preview);
    ImageView shown = preview.getView().findViewById(R.id.iv_compliance_document);
    // Confirms that the preview holds a decoded bitmap 4 pixels wide.
    assertEquals(4, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());
    // The picture is drawn with a height, the window wrapping its content.
    RiderJourney.waitUntil(() -> shown.getHeight() != 0);
    assertTrue(shown.isShown() && shown.getHeight() > 0);
  }
}
