/*
 * An immutable holder for an error name, a description and a numeric code. The constructor sets
 * them once and the getters read them back. toString renders all three on a single line.
 */
package app.delivery;

public class HandleServiceException {
    private final String error;
    private final String errorDesc;
    private final int errorCode;

    public HandleServiceException(String error, String errorDesc, int errorCode) {
        this.error = error;
        this.errorDesc = errorDesc;
        this.errorCode = errorCode;
    }

    public String getError() {
        return error;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    @Override
    public String toString() {
        return "HandleServiceException{" +
                "errorDesc='" + errorDesc + '\'' +
                ", error='" + error + '\'' +
                ", errorCode=" + errorCode +
                '}';
    }
}
