package com.pridatro.drarotro.Services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.ExecutiveDashboard.ExcecutiveDashboardLandingActivity;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;

import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import address.AddressResolver;
import preference.PreferenceHelper;
import stubs.server.StandInServer;

/** The user's picture: downloaded from the server and shown where the profile reads it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class RiderProfileImageDownloadServiceTest {

  private static final String[] TRUST = {"javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword"};
  private final String[] trustBefore = new String[TRUST.length];
  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
    // The phone trusts the stand-in's certificate as it trusts the server's.
    for (int i = 0; i < TRUST.length; i++) trustBefore[i] = System.getProperty(TRUST[i]);
    System.setProperty(TRUST[0], Paths.get("stubs", "server", "tls", "standin-tls.p12").toAbsolutePath().toString());
    System.setProperty(TRUST[1], "PKCS12");
    System.setProperty(TRUST[2], "standin");
  }

  @After
  public void stopServer() {
    for (int i = 0; i < TRUST.length; i++) {
      if (trustBefore[i] == null) System.clearProperty(TRUST[i]);
      else System.setProperty(TRUST[i], trustBefore[i]);
    }
    server.stop();
  }

  @Test
  public void theDownloadedPictureIsShownOnTheProfile() throws Exception {
    // A staff user logs in (the executive dashboard shows the user's picture in its drawer).
    RiderJourney.acceptAgreement(RiderJourney.logIn(server, "9876500009", "Staff@123", "getAgreementData"));
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    Context app = RuntimeEnvironment.getApplication();
    // Nothing in the app stores the picture's address: the test stores it as the app keeps addresses.
    String url = server.tlsBaseUrl() + "rider/profileImage?mobileNo=9876500009";
    PreferenceHelper.getPreferences(app).edit().putString("RiderProfileImage", AddressResolver.encrypt(app, url)).apply();
    // Nothing in the app starts the service: it is started with the intent its own class takes.
    Intent start = new Intent(app, RiderProfileImageDownloadService.class);
    RiderProfileImageDownloadService service =
        Robolectric.buildService(RiderProfileImageDownloadService.class, start).create().get();
    service.onHandleIntent(start);
    ShadowLooper.idleMainLooper();
    service.onDestroy();
    assertTrue(server.calls().toString(), server.calls().contains("/rider/profileImage"));
    assertEquals("Profile_Image_9876500009.jpg", PreferenceHelper.getPreferences(app).getString("Login_Profile_Image", ""));
    assertTrue(RiderProfileImageDownloadService.downloadSucceeded);

    ExcecutiveDashboardLandingActivity dashboard = Robolectric.buildActivity(ExcecutiveDashboardLandingActivity.class,
        new Intent(app, ExcecutiveDashboardLandingActivity.class)).setup().get();
    ImageView picture = dashboard.findViewById(R.id.riderprofilelogo);
    RiderJourney.waitUntil(() -> picture.getDrawable() != null);
    assertNotNull("the profile shows no picture", picture.getDrawable());
  }
}
