package app.http;

/**
 * How the app talks to the card reader: a mock reader, none, USB accessory or Bluetooth.
 */
public enum CommunicationMode {
    MOCK,
    NONE,
    USBA,
    BT
}
