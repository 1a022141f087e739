package app.rejection;

/**
 * One row linking a client to a reason id.
 */
public class ReasonEntry {
    public String clientId;    // client the reason applies to
    public String reasonId;    // id of the reason
}
