/*
 * Plain holder for one row of the chilled-item table: ChilledItemDatabase.getAllItems fills the
 * order, runsheet and client ids through the setters, and callers read them back through the
 * getters.
 */
package app.chilled;

public class ChilledItem {

    private String orderId;
    private String runsheetId;
    private String clientId;

    public String getClientId() {
        return clientId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRunsheetId() {
        return runsheetId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRunsheetId(String runsheetId) {
        this.runsheetId = runsheetId;
    }
}
