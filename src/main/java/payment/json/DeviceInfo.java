package payment.json;

/**
 * The card reader the app is paired with and the wallet user it serves, as PaymentJsonMapper reads
 * them when it builds a request's extra and communication parameters. Nothing in the app pairs a
 * reader (the card reader's SDK is a stand-in that never connects one), so both stay null: no
 * communication device parameters are added, and the wallet user id reads "WALLET_USER_null".
 */
public final class DeviceInfo {

    private static String communicationDeviceId;
    private static String userId;

    private DeviceInfo() {
    }

    /** The paired reader's device id, or null when no reader is paired. */
    public static String getCommunicationDeviceId() {
        return communicationDeviceId;
    }

    /** The wallet user's id, or null when none is known. */
    public static String getUserId() {
        return userId;
    }
}
