/*
 * Builds a GoingToPick request body through the creator's singleton and parses it as a JSON array,
 * whose first element names the call and whose second carries the rider's inputData.
 */
package app.request;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A plain Application is used, so the app's own application class is not started for this test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonRequestDataCreatorTest {

  @Test
  public void goingToPickBodyNamesTheCallAndCarriesTheRidersInput() throws Exception {
    String body = JsonRequestDataCreator.getInstance().buildGoingToPickRequest(
        "R100", "ORD-1", "2026-12-12 10:00:00", "1.0", "imei-1", "19.07", "72.87", "sid-9", "C7");

    JSONArray call = new JSONArray(body);
    assertEquals("GoingToPick", call.getJSONObject(0).getString("callName"));
    JSONObject input = call.getJSONObject(1).getJSONObject("inputData");
    assertEquals("ORD-1", input.getString("orderId"));
    assertEquals("sid-9", input.getString("sid"));
    // appSource was not passed in, so the creator fills in "2" on its own.
    assertEquals("2", input.getString("appSource"));
  }
}
