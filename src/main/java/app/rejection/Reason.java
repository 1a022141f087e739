package app.rejection;

/**
 * A reason id with its description text.
 */
public class Reason {
    public String reasonId;    // reason code
    public String description; // reason description
}
