package com.pridatro.drarotro.OrderNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.pridatro.drarotro.Activity.NotificationActivity;
import com.pridatro.drarotro.AppStartTest;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.RiderJourney;
import com.pridatro.drarotro.ui.lms.ExternalNoticeHandlerActivity;
import com.pridatro.drarotro.ui.lms.LMSTrainingWebviewActivity;

import app.common.AppCommon;
import order.OrderManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.StandInServer;

/** A new order comes by push: the app shows a notification and offers the order on NotificationActivity. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStartTest.PlayServicesPresent.class)
public class NewOrderPushTest {

  private StandInServer server;

  @Before
  public void startServer() throws Exception {
    server = StandInServer.start();
  }

  @After
  public void stopServer() {
    forgetOrders();
    server.stop();
  }

  /**
   * Empties the phone's order table and the offers on screen, as on a fresh install: AppCommon, a
   * process-wide singleton, keeps the order table of an earlier test open.
   */
  public static void forgetOrders() {
    if (shown != null) {
      // the screen of an earlier offer closes, as its receivers would with it
      try {
        shown.pause().stop().destroy();
      } catch (RuntimeException e) {
        e.printStackTrace();
      }
      shown = null;
    }
    NotificationActivity.notificationList2.clear();
    JobSchedulerKeepingWork.work.clear();
    if (AppCommon.getInstance().getOrderDbHandler() != null) {
      AppCommon.getInstance().getOrderDbHandler().getWritableDatabase().delete("GrandOrderTable", null, null);
    }
    OrderManager.getInstance().clear(true);
  }

  /** The seeded rider logs in, accepts the agreement and is on shift at the first hotspot. */
  public static void riderOnShift(StandInServer server) throws Exception {
    Activity login = RiderJourney.logIn(server, "9876543210", "Rider@123", "getAgreementData");
    RiderJourney.acceptAgreement(login);
    RiderJourney.standAt(RiderJourney.HOTSPOT_LAT, RiderJourney.HOTSPOT_LNG);
    forgetOrders();
  }

  private static ActivityController<NotificationActivity> shown;

  /** The data of a new-order push as the backend sends it: the order's fields by column name. */
  public static Map<String, String> orderPush(String orderId) {
    Map<String, String> data = new LinkedHashMap<>();
    data.put("OrderId", orderId);
    data.put("RestaurantName", "Fresh Mart");
    data.put("BillNo", "AWB5001");
    data.put("Amount", "450.00");
    data.put("OrderType", "1");
    data.put("FlowType", "1");
    data.put("SyncType", "1");
    data.put("AssignMode", "Assigned");
    data.put("OrderTimestamp", String.valueOf(System.currentTimeMillis() - 60_000));
    data.put("ThresholdTimeLimit", "60");
    return data;
  }

  /** Hands the app a push as FCM does and follows it to the incoming-order screen. */
  public static NotificationActivity receivePush(Map<String, String> data) throws Exception {
    push(data);
    Intent screen = RiderJourney.nextStartedActivity();
    assertEquals(NotificationActivity.class.getName(), screen.getComponent().getClassName());
    shown = Robolectric.buildActivity(NotificationActivity.class, screen).setup();
    NotificationActivity activity = shown.get();
    ShadowLooper.idleMainLooper();
    return activity;
  }

  /** Hands the app a push as FCM does; the service the app starts for it takes it. */
  public static void push(Map<String, String> data) {
    while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService() != null
        | shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
      // the services and screens the app started before the push
    }
    GcmNotificationListenerService fcm = Robolectric.setupService(GcmNotificationListenerService.class);
    fcm.onMessageReceived(new RemoteMessage("fcm-sender", data, null, RemoteMessage.PRIORITY_HIGH));
    Intent creater = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    assertEquals(OrderCreaterService.class.getName(), creater.getComponent().getClassName());
    Robolectric.buildService(OrderCreaterService.class, creater).create().startCommand(0, 1);
  }

  /**
   * The phone's job scheduler, keeping the work a JobIntentService's enqueue hands it, which the
   * test then runs as the job would.
   */
  @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
  public static class JobSchedulerKeepingWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
    public static final List<Intent> work = new ArrayList<>();

    @Implementation
    @Override
    public int enqueue(JobInfo job, JobWorkItem item) {
      work.add(item.getIntent());
      return super.enqueue(job, item);
    }
  }

  /** The row the incoming-order list shows at {@code position}, as the list view binds it. */
  public static View row(NotificationActivity activity, int position) {
    ListView list = activity.findViewById(R.id.notificationlist);
    return list.getAdapter().getView(position, null, list);
  }

  @Test
  public void aPushedOrderIsNotifiedAndOfferedToTheRider() throws Exception {
    riderOnShift(server);

    NotificationActivity screen = receivePush(orderPush("ORD1001"));

    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    boolean shown = false;
    for (Notification n : shadowOf(manager).getAllNotifications()) {
      shown |= "Notification Received".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
    }
    assertTrue("notification shown", shown);
    ListView list = screen.findViewById(R.id.notificationlist);
    assertEquals(1, list.getAdapter().getCount());
    View row = row(screen, 0);
    assertEquals("ORD1001", ((TextView) row.findViewById(R.id.orderNo)).getText().toString());
    assertTrue(row.findViewById(R.id.acceptbutton).isEnabled());
  }

  @Test
  public void tappingTheOrderNotificationWithdrawsIt() throws Exception {
    riderOnShift(server);
    receivePush(orderPush("ORD1001"));
    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    Notification shown = null;
    for (Notification n : shadowOf(manager).getAllNotifications()) {
      if ("Notification Received".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) shown = n;
    }
    int before = shadowOf(manager).size();

    // the rider taps it: Android delivers its content intent to CancelNotification
    Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
    new CancelNotification().onReceive(RuntimeEnvironment.getApplication(), tap);

    assertEquals(before - 1, shadowOf(manager).size());
    for (Notification n : shadowOf(manager).getAllNotifications()) {
      assertTrue(n != shown);
    }
  }

  @Test
  public void aTrainingNoticeByPushOpensTheTraining() throws Exception {
    riderOnShift(server);
    Map<String, String> data = new LinkedHashMap<>();
    data.put("body", "{\"title\": \"New training\", \"description\": \"Handling cash at the door\","
        + " \"thumbnail\": \"https://lms.example/t.png\", \"embedded_url\": \"https://lms.example/course/7\"}");
    GcmNotificationListenerService fcm = Robolectric.setupService(GcmNotificationListenerService.class);
    fcm.onMessageReceived(new RemoteMessage("fcm-sender", data, null, RemoteMessage.PRIORITY_HIGH));

    NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
        .getSystemService(Context.NOTIFICATION_SERVICE);
    Notification notice = null;
    for (Notification n : shadowOf(manager).getAllNotifications()) {
      if ("New training".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)))) notice = n;
    }
    // the rider taps it
    Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
    assertEquals(ExternalNoticeHandlerActivity.class.getName(), tap.getComponent().getClassName());
    Robolectric.buildActivity(ExternalNoticeHandlerActivity.class, tap).setup();
    Intent training = RiderJourney.nextStartedActivity();
    assertEquals(LMSTrainingWebviewActivity.class.getName(), training.getComponent().getClassName());
    assertEquals("https://lms.example/course/7", training.getStringExtra("LMS_TRAINING_URL"));
  }
}
