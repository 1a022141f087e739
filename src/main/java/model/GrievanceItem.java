/*
 * Holds one grievance ticket as the list reply gives it. Gson fills the ten text fields from the
 * JSON keys their annotations name, or the constructor sets them all at once, and the getters only
 * read them back.
 */
package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One grievance ticket of the rider, as listed by the grievance list call (ModuleListResponse)
 * and shown in GrievanceMainActivity's list.
 */
public class GrievanceItem {

    /**
     * Filled from the JSON key "id", not "ticket_code"; getGrievanceCode reads the latter, so the
     * two identifiers stay apart.
     */
    @SerializedName("id")
    @Expose
    private String ticketNumber;
    @SerializedName("name")
    @Expose
    private String ticketName;
    @SerializedName("title")
    @Expose
    private String ticketTitle;
    @SerializedName("creationTime")
    @Expose
    private String creationTime;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("ct_title")
    @Expose
    private String creationTimeTitle;
    @SerializedName("created_date")
    @Expose
    private String ticketDate;
    /**
     * The badge count arrives and stays as text. A caller that needs a number must parse it and
     * handle a missing key, which leaves the field null.
     */
    @SerializedName("badgeCount")
    @Expose
    private String badgeCount;
    @SerializedName("time")
    @Expose
    private String ticketTime;
    @SerializedName("ticket_code")
    @Expose
    private String grievanceCode;

    /**
     * Takes the values in field order, all as text. Nothing is checked, so null arguments are kept
     * and returned by the getters.
     */
    public GrievanceItem(String ticketNumber, String ticketName, String ticketTitle, String creationTime,
                         String status, String creationTimeTitle, String ticketDate, String badgeCount,
                         String ticketTime, String grievanceCode) {
        this.ticketNumber = ticketNumber;
        this.ticketName = ticketName;
        this.ticketTitle = ticketTitle;
        this.creationTime = creationTime;
        this.status = status;
        this.creationTimeTitle = creationTimeTitle;
        this.ticketDate = ticketDate;
        this.badgeCount = badgeCount;
        this.ticketTime = ticketTime;
        this.grievanceCode = grievanceCode;
    }

    public String getTicketNumber() {
        return ticketNumber;
    }

    public String getTicketName() {
        return ticketName;
    }

    public String getTicketTitle() {
        return ticketTitle;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getStatus() {
        return status;
    }

    public String getCreationTimeTitle() {
        return creationTimeTitle;
    }

    public String getTicketDate() {
        return ticketDate;
    }

    public String getBadgeCount() {
        return badgeCount;
    }

    public String getTicketTime() {
        return ticketTime;
    }

    public String getGrievanceCode() {
        return grievanceCode;
    }
}
