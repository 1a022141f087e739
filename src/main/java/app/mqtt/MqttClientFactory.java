package app.mqtt;

import app.mqtt.client.MqttClientHandle;
import app.mqtt.options.MqttConnectionOptions;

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
    MqttClientHandle createClient(URI serverUri,
                                            MqttConnectionOptions options,
                                            String clientId) throws MqttException;

    /**
     * Throws IllegalArgumentException when the uri cannot be used with this factory.
     */
    void checkUri(URI uri) throws IllegalArgumentException;
}
