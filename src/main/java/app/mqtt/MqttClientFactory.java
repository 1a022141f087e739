package app.mqtt;

import org.eclipse.paho.client.mqttv3.internal.NetworkModule;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;

import java.net.URI;
import java.util.Set;

import org.eclipse.paho.client.mqttv3.MqttException;

/**
 * Supplies clients for a set of URI schemes.
 */
public interface MqttClientFactory {

    Set<String> getSchemes();

    /**
     * Create a client for the server at uri.
     * @param options MqttConnectionOptions to use for the connection.
     */
    NetworkModule createClient(URI serverUri,
                                            MqttConnectOptions options,
                                            String clientId) throws MqttException;

    /**
     * Throws IllegalArgumentException when the uri cannot be used with this factory.
     */
    void checkUri(URI uri) throws IllegalArgumentException;
}
