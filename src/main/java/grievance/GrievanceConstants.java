package grievance;

import java.util.ArrayList;

import model.GrievanceItem;
import model.GrievanceType;

/**
 * The grievance screens' shared state and the codes the grievance service uses: a ticket's status
 * (open, on hold, closed), who wrote a chat message (the company or the rider) and a message's kind
 * (text or attachment).
 */
public final class GrievanceConstants {

    private GrievanceConstants() {
    }

    // ---- codes of the grievance service ----
    public static final int statusOpen = 1;
    public static final int statusOnHold = 2;
    public static final int statusClosed = 3;
    public static final int closedStatusCode = statusClosed;

    /** A chat message from the company's support desk. */
    public static final int sourceTypeGrab = 1;
    /** A chat message from the rider. */
    public static final int sourceTypeRider = 2;

    public static final int typeText = 1;
    public static final int typeAttachment = 2;

    // ---- state shared by the grievance screens ----
    /** The rider's grievances as last fetched. */
    public static ArrayList<GrievanceItem> allGrievances = new ArrayList<>();
    /** The grievance types a new complaint can have. */
    public static ArrayList<GrievanceType> allGrievanceTypes = new ArrayList<>();
    /** The ticket whose chat is open. */
    public static String selectedTicketId = "";
    /** "1" when the grievance list was opened for a resignation, "0" otherwise. */
    public static String reasonCode = "0";

    public static boolean chatOpenedFlag = false;
    public static boolean newGrievanceAdded = false;
    public static boolean grievanceClosed = false;
    public static boolean grievanceNotReceived = false;
    public static boolean badgeCountAvailable = false;
    /** Set when closing the chat should go back to the grievance list. */
    public static boolean shouldOpenMain = false;
}
