package app.http;

/**
 * How the card reader service logs the rider in: with the app key (bypass) or with a user id.
 */
public enum LoginMode {
    EZETAP_LOGIN_BYPASS,
    EZETAP_LOGIN_CUSTOM
}
