/*
 * Runs NorvonorFileDownloaderIntentService once against a StandInServer and checks the result on
 * disk. Preferences written before the service starts tell it that a download was requested, where
 * the archive is and what to call it. After the intent is handled, the test reads the unpacked
 * files, checks that the archive is gone and reads the success toast.
 */
package com.pridatro.drarotro.norvonor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.Intent;

import androidx.preference.PreferenceManager;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.common.AppCommon;
import stubs.server.StandInServer;

/**
 * The UPI SDK's files downloaded from the backend and unpacked. Nothing in the app starts the
 * service or writes the download it resumes; the test keeps that download (step, address, file
 * name) where the service reads it and starts the service with the Intent Android would hand it.
 */
@RunWith(RobolectricTestRunner.class)
public class NorvonorFileDownloaderIntentServiceTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    server.stop();
    // Also clears the system property that holds the server's base address, so a later test cannot
    // pick up this server's address.
    System.clearProperty(StandInServer.BASE_PROPERTY);
  }

  @Test
  public void theSdkFilesAreDownloadedAndUnpacked() throws Exception {
    Context app = RuntimeEnvironment.getApplication();
    // commit writes synchronously, unlike apply, so the values are in place before the service
    // reads them.
    PreferenceManager.getDefaultSharedPreferences(app).edit()
        .putInt(NorvonorFileDownloaderIntentService.MINOR_STATUS_KEY, NorvonorFileDownloaderIntentService.STATE_DOWNLOAD_REQUESTED)
        .putString(NorvonorFileDownloaderIntentService.PREF_FILE_URL_KEY, server.baseUrl() + "norvonor/sdk-files.zip")
        .putString(NorvonorFileDownloaderIntentService.PREF_COMPRESSED_FILE_NAME_KEY, "sdk-files.zip")
        .commit();

    // handleIntent runs the service's work on the test thread. The looper is then idled so that
    // anything posted to the main thread, such as the toast, runs.
    Robolectric.buildIntentService(NorvonorFileDownloaderIntentService.class,
        new Intent(app, NorvonorFileDownloaderIntentService.class)).create().handleIntent();
    ShadowLooper.idleMainLooper();

    File dir = new File(AppCommon.getExternalDataDir(), "norvonor");
    // The extracted files land in a norvonor folder under the app's external data directory, and
    // their contents are compared byte for byte as UTF-8.
    assertEquals("Stand-in Bank", new String(Files.readAllBytes(new File(dir, "banks.txt").toPath()), StandardCharsets.UTF_8));
    assertEquals("{\"merchantVpa\": \"ridermerchant@upi\", \"storeCode\": \"STORE01\"}",
        new String(Files.readAllBytes(new File(dir, "upi_config.json").toPath()), StandardCharsets.UTF_8));
    // The downloaded archive is deleted once its contents are extracted.
    assertFalse(new File(dir, "sdk-files.zip").exists());
    assertEquals("File downloaded & extracted successfully. Please proceed for transaction !!!",
        ShadowToast.getTextOfLatestToast());
  }
}
