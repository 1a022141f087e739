package app.delivery2;

/**
 * Reply of the server to a lite-order upload (postBeltaNo), read with Gson: status ("success" or
 * not), data (the order ids the server did not accept, empty when it took them all), and the
 * code/errorCode and message of a refusal (402, 403).
 */
public class ServerResponse {
    private String status;
    private String data;
    private String code;
    private String errorCode;
    private String message;

    public String getStatus() {
        return status;
    }

    public String getData() {
        return data;
    }

    public String getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }
}
