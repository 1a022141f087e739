/*
 * Keeps one MQTT client for the app and publishes text messages to a topic read from preferences.
 * The eager singleton's constructor runs initialise, which reads the broker address and topic from
 * default shared preferences, builds the client id from package, user name and session id,
 * installs callbacks and calls connect. publish then reuses that client, starting a new connect
 * first when it is not connected. Callbacks report only through DebugLog, whose calls do nothing
 * here, and FileLogger.
 */
package app.common;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import app.device.UserSession;
import app.log.FileLogger;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttMessage;

import com.pridatro.drarotro.Controller.ApplicationController;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttException;

public class MqttHelper {
	private static MqttHelper instance = new MqttHelper();
	String clientId = null;
	/**
	 * Static and overwritten by each initialise, so every publish uses the topic read most
	 * recently.
	 */
	public static String publishTopic;
	final String gprsTopic = "GPRS_SUB";
	String connectionUrl = null;
	SharedPreferences preferences;
	String realtimeTopic = null;
	public static String serverUri;
	public MqttAndroidClient client;

	private MqttHelper() {

		initialise();

	}

	public static MqttHelper getInstance() {
		return instance;
	}

	/**
	 * Any exception here is printed and leaves client as it was, which is null if the first run
	 * failed before the client was created.
	 */
	public void initialise() {

		try {

			if (preferences == null) {
				preferences = PreferenceManager.getDefaultSharedPreferences(ApplicationController.getAppContext());
			}

			this.connectionUrl = preferences.getString("mqtt_connection_url", "0");
			this.realtimeTopic = preferences.getString("mqttTopicPubIdRealtime", "0");

			String appName = UserSession.getInstance().getUserName(ApplicationController.getAppContext());
			String appPackage = ApplicationController.getAppContext().getPackageName();
			String appSessionId = AppCommon.getInstance().loadSessionId(ApplicationController.getAppContext());

			serverUri = "tcp://" + connectionUrl + "";
			if (appPackage == null || appPackage.isEmpty())
				appPackage = "com.example.taxiapp";

			// Example: package app.pkg, user u1 and session s9 give the id "app.pkg:u1:s9".
			clientId = appPackage + ":" + appName + ":" + appSessionId;
			publishTopic = realtimeTopic;

			client = new MqttAndroidClient(ApplicationController.getAppContext(), serverUri, clientId);
			DebugLog.log("MqttHelper", "InitialiseMqtt", DebugLog.USER_RELEASE);
			client.setCallback(new MqttCallbackExtended() {
				@Override
				public void connectionLost(Throwable cause) {
					DebugLog.log("MqttHelper", "InitialiseMqtt connectionLost" + cause, DebugLog.USER_RELEASE);
				}

				@Override
				public void messageArrived(String topic, MqttMessage message)
						throws Exception {
					DebugLog.log("MqttHelper", "InitialiseMqtt messageArrived " + message.toString(), DebugLog.USER_RELEASE);
				}

				@Override
				public void deliveryComplete(IMqttDeliveryToken token) {
					// Reading the token's message can fail after delivery; the exception is logged
					// to file so it does not escape the callback.
					try {
						DebugLog.log("MqttHelper", "Message delivered successfully to topic : \"" + token.getMessage().toString() + "\".", DebugLog.USER_RELEASE);
					} catch (Exception ex) {
						FileLogger.logToFileOnly("MqttHelper",ex.getCause()+" -- "+ex.getLocalizedMessage()+" -- "+ex.getMessage()+" -- ");
					}
				}

				@Override
				public void connectComplete(boolean reconnect, String address) {
					DebugLog.log("MqttHelper", "InitialiseMqtt connectComplete", DebugLog.USER_RELEASE);
				}
			});

			connect();

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void connect() {
		// Automatic reconnect lets the client reconnect by itself after a lost connection, and
		// clean session means the broker keeps no state between connections.
		MqttConnectOptions connOpt = new MqttConnectOptions();
		connOpt.setAutomaticReconnect(true);
		connOpt.setCleanSession(true);

		// client.connect returns at once and reports success or failure later on the listener;
		// only a synchronous MqttException reaches the catch below.
		try {
			connOpt.setUserName("<MQTT_USERNAME>");
		    connOpt.setPassword("<MQTT_PASSWORD>".toCharArray());
						// Connect to the server
			client.connect(connOpt, null,
					new IMqttActionListener() {
						@Override
						public void onSuccess(IMqttToken token) {
							DebugLog.log("MqttHelper", "connect succeed", DebugLog.USER_RELEASE);
						}

						@Override
						public void onFailure(IMqttToken token, Throwable e) {
							Log.w("Mqtt", "Failed to connect to: " + serverUri+e.toString());
							FileLogger.logToFileOnly("MqttHelper", "connect failed " + serverUri+e.toString());
						}
					});

		} catch (MqttException e) {
			e.printStackTrace();
			FileLogger.logToFileOnly("MqttHelper", "connect failed MqttException" +e.toString());
		}

	}

	/**
	 * Assumes initialise created client; otherwise this throws.
	 */
	public boolean isConnected() {

		return client.isConnected();

	}

	public void publish(final String message) {

		try {

			// connect only starts an attempt, so the publish below still runs at once; an
			// MqttException from publishing while unconnected is caught and logged.
			if (!client.isConnected()) {
				connect();
				DebugLog.log("MqttHelper", "mqttAndroidClient false!", DebugLog.USER_RELEASE);
			}

			// QoS 0 sends at most once, with no acknowledgement or retry.
			int qos = 0;
			MqttMessage rdMRealtime = new MqttMessage();

			rdMRealtime.setPayload(message.getBytes());
			rdMRealtime.setQos(qos);
			client.publish(publishTopic, rdMRealtime, null,
					new IMqttActionListener() {
						@Override
						public void onSuccess(IMqttToken arg0) {
							FileLogger.logToFileOnly("MqttHelper", "publish succeed! for RequestData "+ message);
						}

						@Override
						public void onFailure(IMqttToken arg0, Throwable arg1) {
							FileLogger.logToFileOnly("MqttHelper", "publish failed! for RequestData "+ message);
						}
					});
		} catch (MqttException e) {
			e.printStackTrace();
			FileLogger.logToFileOnly("MqttHelper", "publish failed! MqttException:" + e.toString());
		}

		catch (Exception ex) {
			FileLogger.logToFileOnly("MqttHelper", "publish failed! Exception:" + ex.toString());
		}
	}

}
