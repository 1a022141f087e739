package model;

/**
 * One entry of the team lead's pending trip list (AppCommon.getPendingItems()): a scanned or typed
 * bill, numbered from 1 in the order it was added, with its verification status (0 = not verified
 * yet), or, when a trip is opened on the map, a numbered location of the trip.
 */
public class MapMarker {

    private String id;
    private String billNo;
    private int status;
    private String latitude;
    private String longitude;

    /** A bill scanned or typed in (ScanTripFragment, CreateTripFragment). */
    public MapMarker(String id, String billNo, int status) {
        this.id = id;
        this.billNo = billNo;
        this.status = status;
    }

    /** A location of a trip (TripListFragment, from the trip's locations). */
    public MapMarker(String id, String latitude, String longitude) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
        this.billNo = "";
    }

    public String getId() {
        return id;
    }

    public String getBillNo() {
        return billNo;
    }

    /** The scanned barcode is the bill number. */
    public String getBarcodeText() {
        return billNo;
    }

    /** The text the list shows for the entry: its bill number. */
    public String getDisplayName() {
        return billNo;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }
}
