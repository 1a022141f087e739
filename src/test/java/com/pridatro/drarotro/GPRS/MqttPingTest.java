package com.pridatro.drarotro.GPRS;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;

import androidx.preference.PreferenceManager;

import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.RiderJourney;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.moquette.interception.AbstractInterceptHandler;
import io.moquette.interception.messages.InterceptPublishMessage;

import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Properties;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.MqttHelper;
import stubs.server.StandInServer;

/** While on shift, the location service sends the rider's position to the MQTT broker. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class MqttPingTest {

  private StandInServer server;
  private Server broker;
  /** "topic payload" of each message the broker receives. */
  private final LinkedBlockingQueue<String> published = new LinkedBlockingQueue<>();

  @Before
  public void start() throws Exception {
    server = StandInServer.start();
    Properties config = new Properties();
    config.setProperty("host", InetAddress.getLoopbackAddress().getHostAddress());
    config.setProperty("port", "0");
    config.setProperty("websocket_port", "disabled");
    config.setProperty("allow_anonymous", "true");
    config.setProperty("persistence_enabled", "false");
    config.setProperty("telemetry_enabled", "false");
    broker = new Server();
    broker.startServer(new MemoryConfig(config), Collections.singletonList(new AbstractInterceptHandler() {
      @Override public String getID() { return "MqttPingTest"; }
      @Override public void onSessionLoopError(Throwable error) {}
      @Override public void onPublish(InterceptPublishMessage message) {
        published.add(message.getTopicName() + " " + message.getPayload().toString(StandardCharsets.UTF_8));
      }
    }));
  }

  @After
  public void stop() throws Exception {
    // The phone leaves the broker first (a dropped client would keep reconnecting).
    if (MqttHelper.getInstance().isConnected()) MqttHelper.getInstance().client.disconnect();
    broker.stopServer();
    server.stop();
  }

  @Test
  public void theLocationIsPublishedWhileOnShift() throws Exception {
    RiderJourney.home(server);
    // The settings that send the ping over MQTT, to this broker, every two seconds (the app's
    // first start clears the settings, so they are written after it).
    SharedPreferences.Editor settings = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit();
    settings.putInt("pingLocationViaMqtt", 1).putInt("serverfrequency", 2000);
    settings.putString("mqtt_connection_url", InetAddress.getLoopbackAddress().getHostAddress() + ":" + broker.getPort());
    settings.putString("mqttTopicPubIdRealtime", "rider/realtime").commit();
    // The helper is made once a process (maybe by an earlier test): it reads this phone's settings.
    java.lang.reflect.Field helperSettings = MqttHelper.class.getDeclaredField("preferences");
    helperSettings.setAccessible(true);
    helperSettings.set(MqttHelper.getInstance(), null);
    // The location service, started again (as each screen's binding may), reads the settings.
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    String ping = null;
    for (int i = 0; i < 100 && ping == null; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
      ping = published.poll(100, TimeUnit.MILLISECONDS);
    }
    assertNotNull("no ping reached the broker", ping);
    // The topic set, and the fields the service joins with "|": user, ..., latitude, longitude, ..., checked in, order.
    assertEquals("rider/realtime", ping.substring(0, ping.indexOf(' ')));
    String[] fields = ping.substring(ping.indexOf(' ') + 1).split("\\|");
    assertEquals(18, fields.length);
    assertEquals("9876543210", fields[0]);
    assertEquals(String.valueOf(RiderJourney.HOTSPOT_LAT), fields[3]);
    assertEquals(String.valueOf(RiderJourney.HOTSPOT_LNG), fields[4]);
    assertEquals("1", fields[16]);
  }
}
