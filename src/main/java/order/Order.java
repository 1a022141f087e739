/*
 * Keeps an order as one insertion-ordered map of text values keyed by column name. Every getter
 * reads through value(), which turns a missing or null entry into the empty string, and every
 * setter puts straight into the map. Stage work goes through the two eight-entry column arrays,
 * indexed by stage number. refreshDetails lifts the fields of the wpData and OrderPackageDetails
 * JSON into the same map and records their keys in refreshedKeys, so clearCache can take exactly
 * those back out. The map and that list are the whole state, and the parcel code, copy and clone
 * carry both in the same order.
 */
package order;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One order of the rider, as the grand order table ({@code app.db.OrderDatabase}) stores it and the
 * order screens show it.
 *
 * <p>Every value is text and lives in one field map: a value that has a column of the order table
 * is kept under the column's name ({@code app.db.OrderColumn#toString()}), so an order built from a
 * pushed order's field map ({@link #Order(LinkedHashMap, Context)}) and one read from a table row
 * answer the same getters; the several spellings the screens use for one value (for example
 * {@code getAcceptTime}, {@code getAcceptTimeStamp}, {@code getOrderAcceptTimeStamp}) read the same
 * entry. A value never set reads as the empty string. Each stage of the order (0 accept, 1 reach,
 * 2 picked, 3 delivered, 4 rejected, 5 to return, 6 returned, 7 partial deliver) has a sync status
 * and a timestamp column.
 */
public class Order implements Parcelable, Cloneable {

    /**
     * Indexed by stage number 0 to 7, in the same order as TIMESTAMP_COLUMNS; for example, stage 3
     * reads or writes SyncStatusDelivered. A stage outside 0 to 7 makes getSyncStatus and
     * setSyncStatus throw ArrayIndexOutOfBoundsException.
     */
    private static final String[] SYNC_STATUS_COLUMNS = {
            "SyncStatusAccept", "SyncStatusReach", "SyncStatusPicked", "SyncStatusDelivered",
            "SyncStatusRejected", "SyncStatusToReturn", "SyncStatusReturned", "SyncStatusPartialDeliver"};
    /**
     * Indexed by stage like SYNC_STATUS_COLUMNS and spelled exactly as the table's columns, so
     * index 7 is PartialDelTimestmp. The named timestamp accessors use the same keys, so
     * setTimestamp(2, t) changes what getPickedTimeStamp returns.
     */
    private static final String[] TIMESTAMP_COLUMNS = {
            "AcceptTimeStamp", "ReachTimeStamp", "PickedTimeStamp", "DeliveredTimeStamp",
            "RejectTimeStamp", "ToReturnTimeStamp", "ReturnedTimeStamp", "PartialDelTimestmp"};
    /** The columns holding JSON objects whose fields {@link #refreshDetails()} makes readable. */
    private static final String[] DETAIL_JSON_COLUMNS = {"wpData", "OrderPackageDetails"};

    /**
     * Holds every value of the order. A LinkedHashMap keeps insertion order, so writeToParcel and
     * copy reproduce the entries in the order they were first put. A key can map to null when a
     * setter is given null, and value() reads that as the empty string.
     */
    private final LinkedHashMap<String, String> details = new LinkedHashMap<>();
    /** Keys that {@link #refreshDetails()} added, removed again by {@link #clearCache()}. */
    private final List<String> refreshedKeys = new ArrayList<>();

    /**
     * Starts with no entries, so every getter returns the empty string until a setter or
     * refreshDetails fills it.
     */
    public Order() {
    }

    /** An order from a pushed order's field map, keyed by the order table's column names. */
    public Order(LinkedHashMap<String, String> orderDetails, Context context) {
        // A null map gives an empty order instead of a NullPointerException.
        if (orderDetails != null) {
            // Copies the entries as they are now; later changes to the passed map, or to this
            // order, do not reach the other.
            details.putAll(orderDetails);
        }
    }

    /**
     * Rebuilds an order written by writeToParcel. The reads must follow the exact write order
     * (count, then key and value pairs, then the refreshed-key list), or every later value is read
     * from the wrong place.
     */
    protected Order(Parcel in) {
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            // Each key is followed by its value. A null value comes back as null because
            // writeString and readString both accept it.
            details.put(in.readString(), in.readString());
        }
        // Restores which keys came from refreshDetails, so clearCache on the rebuilt order removes
        // the same entries it would have removed on the sender.
        in.readStringList(refreshedKeys);
    }

    /**
     * Lets Android rebuild an Order from a Parcel; a Parcelable class must expose this creator
     * under the name CREATOR.
     */
    public static final Creator<Order> CREATOR = new Creator<Order>() {
        @Override
        public Order createFromParcel(Parcel in) {
            return new Order(in);
        }

        @Override
        public Order[] newArray(int size) {
            return new Order[size];
        }
    };

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The entry count goes first so the reading constructor knows how many key and value pairs
        // follow.
        dest.writeInt(details.size());
        for (Map.Entry<String, String> e : details.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
        // Written after the map, matching the read order in the Parcel constructor.
        dest.writeStringList(refreshedKeys);
    }

    /**
     * Every getter reads through here. A missing key and a key holding null both come back as "",
     * so callers never get null but also cannot tell an unset value from an empty one.
     */
    private String value(String key) {
        String v = details.get(key);
        return v == null ? "" : v;
    }

    /** A separate order with the same values. */
    public Order copy() {
        // Copies both the map and the refreshed-key list into new collections. The strings
        // themselves are shared, and since strings cannot change, a change to the copy's entries
        // leaves this order alone.
        Order copy = new Order();
        copy.details.putAll(details);
        copy.refreshedKeys.addAll(refreshedKeys);
        return copy;
    }

    /** The same as {@link #copy()}. */
    @Override
    public Order clone() {
        // Does not call super.clone(), so no CloneNotSupportedException can arise. The result gets
        // its own collections rather than sharing them, as a field-by-field clone would.
        return copy();
    }

    // ---- stages ------------------------------------------------------------------------------

    public String getSyncStatus(int stage) {
        // Stage 1, for example, reads SyncStatusReach; a stage never set gives "" rather than a
        // status.
        return value(SYNC_STATUS_COLUMNS[stage]);
    }

    public void setSyncStatus(String status, int stage) {
        // Writes the sync column of the stage. The one-argument setSyncStatus further down writes
        // OrderStatus instead, so the argument count decides which column changes.
        details.put(SYNC_STATUS_COLUMNS[stage], status);
    }

    /**
     * Same column as setSyncStatus(status, stage).
     */
    public void setSyncState(String status, int stage) {
        setSyncStatus(status, stage);
    }

    /**
     * Same column as setSyncStatus(status, stage); it does not touch the SyncFlag key that
     * NotificationItem.setSyncFlag writes on its own map.
     */
    public void setSyncFlag(String status, int stage) {
        setSyncStatus(status, stage);
    }

    /**
     * Another entry point to setSyncStatus(status, stage).
     */
    public void setStateSyncStatus(String status, int stage) {
        setSyncStatus(status, stage);
    }

    /**
     * Writes whatever status it is given into the stage's sync column, exactly as
     * setSyncStatus(status, stage) does.
     */
    public void markSynced(String status, int stage) {
        setSyncStatus(status, stage);
    }

    /**
     * The parameters run stage first, the reverse of setSyncStatus. setTimestamp(0, t) has the
     * same effect as setAcceptTime(t) and setTimestampOne(t).
     */
    public void setTimestamp(int stage, String timestamp) {
        details.put(TIMESTAMP_COLUMNS[stage], timestamp);
    }

    /**
     * Reads the isDeviceNeeded entry, the same one getIsDeviceNeeded reads; DeviceNeeded, which
     * getDeviceNeeded reads, is a different key.
     */
    public String getisDeviceNeeded() {
        return value("isDeviceNeeded");
    }

    /** "1" when the order's rejection takes back the whole order. */
    public String rejectReasonKey() {
        return value("RejectReasonKey");
    }

    // ---- detail JSON -------------------------------------------------------------------------

    /**
     * Makes the fields of the order's JSON detail columns readable through the getters (a field
     * "merchantLandmark" through getMerchantLandmark()); a value the order already has is kept.
     */
    public void refreshDetails() {
        // Collects the keys set during this call. A second detail column therefore cannot
        // overwrite a field the first one already supplied, so wpData wins over
        // OrderPackageDetails for a shared field.
        List<String> added = new ArrayList<>();
        for (String column : DETAIL_JSON_COLUMNS) {
            String json = details.get(column);
            // Skips a missing column and any text that does not start with a brace after trimming,
            // such as an empty string or a JSON array.
            if (json == null || !json.trim().startsWith("{")) {
                continue;
            }
            try {
                // A malformed object throws a JSONException here; the catch below handles it, so
                // that column adds nothing.
                JSONObject object = new JSONObject(json);
                for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                    String field = it.next();
                    // Upper-cases only the first letter to match the getters' keys:
                    // merchantLandmark becomes MerchantLandmark, and a field that already starts
                    // upper-case keeps its name. An empty field name throws here, and the catch
                    // below then ends this column while keeping the keys it had already added.
                    String key = Character.toUpperCase(field.charAt(0)) + field.substring(1);
                    // A field is taken only when its JSON value is not null, no earlier column
                    // supplied it in this call, and the order either lacks the key or has it only
                    // from an earlier refresh. For example, wpData {"name":"A","landmark":"B"} on
                    // an order whose Name came from the table gives Landmark=B and leaves Name
                    // untouched.
                    if (!object.isNull(field) && !added.contains(key)
                            && (!details.containsKey(key) || refreshedKeys.contains(key))) {
                        // optString turns numbers and booleans into their text, so {"eta":15}
                        // gives Eta="15". A nested object or array is stored as its JSON text.
                        details.put(key, object.optString(field));
                        added.add(key);
                    }
                }
            } catch (Exception ignored) {
                // a column that is not a JSON object adds nothing
            }
        }
        // The order of these three steps matters. Keys added again this time are first taken out
        // of the old list, so clearCache drops only the stale keys of the previous refresh.
        // Example: the last refresh added A and B and this one adds A again; removeAll leaves B,
        // clearCache removes B from the map and empties the list, and addAll then records A.
        refreshedKeys.removeAll(added);
        clearCache();
        // Records this call's keys so that a later refresh may overwrite them and clearCache may
        // drop them.
        refreshedKeys.addAll(added);
    }

    /** Drops the values {@link #refreshDetails()} added. */
    public void clearCache() {
        // Removes each recorded key whatever it holds now, so a value a setter wrote under such a
        // key after the refresh is dropped too. A key the order already had before the refresh was
        // never recorded, so it stays.
        for (String key : refreshedKeys) {
            details.remove(key);
        }
        // Empties the list, so a second call in a row removes nothing.
        refreshedKeys.clear();
    }

    // ---- values ------------------------------------------------------------------------------

    public String getAcceptLocation() {
        return value("AcceptLocation");
    }

    public void setAcceptLocation(String value) {
        details.put("AcceptLocation", value);
    }

    public String getAcceptRemarks() {
        return value("AcceptRemarks");
    }

    /**
     * Reads AcceptTimeStamp, the stage 0 timestamp, as getAcceptTimeStamp and
     * getOrderAcceptTimeStamp do; setTimestamp(0, t) changes it too.
     */
    public String getAcceptTime() {
        return value("AcceptTimeStamp");
    }

    /**
     * Writes the stage 0 timestamp. setAcceptTimeStamp, setAcceptTimestamp and setTimestampOne
     * write the same entry, so whichever runs last wins.
     */
    public void setAcceptTime(String value) {
        details.put("AcceptTimeStamp", value);
    }

    public String getAcceptTimeStamp() {
        return value("AcceptTimeStamp");
    }

    /**
     * Same AcceptTimeStamp entry as setAcceptTime.
     */
    public void setAcceptTimeStamp(String value) {
        details.put("AcceptTimeStamp", value);
    }

    /**
     * The lower-case s spelling of setAcceptTimeStamp; both write AcceptTimeStamp.
     */
    public void setAcceptTimestamp(String value) {
        details.put("AcceptTimeStamp", value);
    }

    /**
     * AcceptedAt is its own entry, separate from the stage 0 timestamp that getAcceptTime reads.
     */
    public String getAcceptedAt() {
        return value("AcceptedAt");
    }

    public void setActiveFlag(String value) {
        details.put("ActiveFlag", value);
    }

    public void setAdditionalInfo(String value) {
        details.put("AdditionalInfo", value);
    }

    public void setAdditionalMobileList(String value) {
        details.put("AdditionalMobileList", value);
    }

    public void setAdditionalMobileNo(String value) {
        details.put("AdditionalMobileNo", value);
    }

    /**
     * Reads Address. It is separate from Address1 and Address2, which getAddress1,
     * getCustomerAddress and the line getters read.
     */
    public String getAddress() {
        return value("Address");
    }

    public void setAddress(String value) {
        details.put("Address", value);
    }

    /**
     * Address1 is shared with getAddressLine1, getCustomerAddress, getCustomerAddress1 and
     * setCustomerAddress, so a write through any of its setters shows in all of them.
     */
    public String getAddress1() {
        return value("Address1");
    }

    public void setAddress1(String value) {
        details.put("Address1", value);
    }

    /**
     * Address2 is shared with getAddressLine2, getCustomerAddress2 and setAddressLine2.
     */
    public String getAddress2() {
        return value("Address2");
    }

    public void setAddress2(String value) {
        details.put("Address2", value);
    }

    public String getAddressCode() {
        return value("AddressCode");
    }

    /**
     * Another name for getAddress1.
     */
    public String getAddressLine1() {
        return value("Address1");
    }

    /**
     * Another name for getAddress2.
     */
    public String getAddressLine2() {
        return value("Address2");
    }

    /**
     * Writes Address2, so getAddress2 and getCustomerAddress2 see the value as well.
     */
    public void setAddressLine2(String value) {
        details.put("Address2", value);
    }

    public String getAddressText() {
        return value("AddressText");
    }

    /**
     * The key starts with a lower-case letter. refreshDetails upper-cases the first letter of
     * every detail field, so it never fills this entry; only the order's own data or setAllPick
     * does.
     */
    public String getAllPick() {
        return value("allPick");
    }

    public void setAllPick(String value) {
        details.put("allPick", value);
    }

    public String getAltPhone() {
        return value("AltPhone");
    }

    public void setAlternateAddress(String value) {
        details.put("AlternateAddress", value);
    }

    public void setAlternateContactName(String value) {
        details.put("AlternateContactName", value);
    }

    /**
     * Amount is also read by getOrderAmount. ToCollect is a separate entry.
     */
    public String getAmount() {
        return value("Amount");
    }

    public void setAmount(String value) {
        details.put("Amount", value);
    }

    /**
     * Writes AmountCollected, which is a different key from CollectedAmount, the one
     * getCollectedAmount reads and setCollectedAmount writes.
     */
    public void setAmountCollected(String value) {
        details.put("AmountCollected", value);
    }

    /**
     * Writes AmountReceivingMode, the entry getAmountReceivingMode reads, despite the different
     * method name.
     */
    public void setAmountReceivedMode(String value) {
        details.put("AmountReceivingMode", value);
    }

    public String getAmountReceivingMode() {
        return value("AmountReceivingMode");
    }

    /**
     * Reads ToCollect, as getToCollect and getToCollectAmount do. getTtdAmountToCollect reads
     * newToCollectAmount instead, so the two can differ.
     */
    public String getAmountToCollect() {
        return value("ToCollect");
    }

    public String getAreaId() {
        return value("AreaId");
    }

    public void setAreaId(String value) {
        details.put("AreaId", value);
    }

    public String getAreaName() {
        return value("AreaName");
    }

    public void setAreaName(String value) {
        details.put("AreaName", value);
    }

    public String getArrivalTime() {
        return value("ArrivalTime");
    }

    public String getAssetFlag() {
        return value("AssetFlag");
    }

    /**
     * Lower-case key like allPick, so refreshDetails never fills it.
     */
    public String getAssetsCount() {
        return value("assetsCount");
    }

    public void setAssetsCount(String value) {
        details.put("assetsCount", value);
    }

    public String getAssetsIds() {
        return value("assetsIds");
    }

    public void setAssetsIds(String value) {
        details.put("assetsIds", value);
    }

    public String getAssetsType() {
        return value("assetsType");
    }

    public void setAssetsType(String value) {
        details.put("assetsType", value);
    }

    public String getAssignMode() {
        return value("AssignMode");
    }

    public String getAssignedTime() {
        return value("AssignedTime");
    }

    public void setAssignedTime(String value) {
        details.put("AssignedTime", value);
    }

    public void setAttemptCount(String value) {
        details.put("AttemptCount", value);
    }

    public void setAttemptedServerTime(String value) {
        details.put("AttemptedServerTime", value);
    }

    public void setAttemptedTime(String value) {
        details.put("AttemptedTime", value);
    }

    public String getAutoAssignReferenceId() {
        return value("AutoAssignReferenceId");
    }

    public String getAutoPick() {
        return value("autoPick");
    }

    public void setAutoPick(String value) {
        details.put("autoPick", value);
    }

    public void setAutoPluginFlag(String value) {
        details.put("AutoPluginFlag", value);
    }

    public void setAutoStuckFlag(String value) {
        details.put("AutoStuckFlag", value);
    }

    /**
     * Awb, AwbNo and AwbNumber are three separate entries; a value stored under one is not seen by
     * the other getters.
     */
    public String getAwb() {
        return value("Awb");
    }

    public String getAwbFlag() {
        return value("AwbFlag");
    }

    public String getAwbMode() {
        return value("AwbMode");
    }

    public String getAwbNo() {
        return value("AwbNo");
    }

    public String getAwbNumber() {
        return value("AwbNumber");
    }

    public String getBarcodes() {
        return value("Barcodes");
    }

    public void setBarcodes(String value) {
        details.put("Barcodes", value);
    }

    public String getBatchCode() {
        return value("BatchCode");
    }

    public String getBatchId() {
        return value("BatchId");
    }

    public void setBatchId(String value) {
        details.put("BatchId", value);
    }

    public String getBillAddress() {
        return value("BillAddress");
    }

    public String getBillFlag() {
        return value("BillFlag");
    }

    /**
     * Shared with getBillNumber, so setBillNo changes what both return.
     */
    public String getBillNo() {
        return value("BillNo");
    }

    public void setBillNo(String value) {
        details.put("BillNo", value);
    }

    /**
     * Another name for getBillNo.
     */
    public String getBillNumber() {
        return value("BillNo");
    }

    public void setBookOrderFlag(String value) {
        details.put("BookOrderFlag", value);
    }

    public void setBookingAction(String value) {
        details.put("BookingAction", value);
    }

    public void setBookingId(String value) {
        details.put("BookingId", value);
    }

    public void setBookingMessage(String value) {
        details.put("BookingMessage", value);
    }

    public void setBookingRemark(String value) {
        details.put("BookingRemark", value);
    }

    public void setBookingStatus(String value) {
        details.put("BookingStatus", value);
    }

    public void setBookingTimeStamp(String value) {
        details.put("BookingTimeStamp", value);
    }

    public void setBookingType(String value) {
        details.put("BookingType", value);
    }

    public String getBranchCode() {
        return value("BranchCode");
    }

    public void setBranchCode(String value) {
        details.put("BranchCode", value);
    }

    public void setBucketInfo(String value) {
        details.put("BucketInfo", value);
    }

    public String getBulkDelivery() {
        return value("BulkDelivery");
    }

    public void setBulkDeliveryDuration(String value) {
        details.put("BulkDeliveryDuration", value);
    }

    public void setBulkEndTime(String value) {
        details.put("BulkEndTime", value);
    }

    public void setBulkStartTime(String value) {
        details.put("BulkStartTime", value);
    }

    public void setCallAttempts(String value) {
        details.put("CallAttempts", value);
    }

    public void setCallDuration(String value) {
        details.put("CallDuration", value);
    }

    public void setCallEndTime(String value) {
        details.put("CallEndTime", value);
    }

    public String getCallMask() {
        return value("CallMask");
    }

    public void setCallNumber(String value) {
        details.put("CallNumber", value);
    }

    public void setCallRecordingPath(String value) {
        details.put("CallRecordingPath", value);
    }

    public void setCallStartTime(String value) {
        details.put("CallStartTime", value);
    }

    public void setCallStatus(String value) {
        details.put("CallStatus", value);
    }

    public void setCameraActionType(String value) {
        details.put("CameraActionType", value);
    }

    public void setCameraEnforcedFlag(String value) {
        details.put("CameraEnforcedFlag", value);
    }

    public void setCancelReason(String value) {
        details.put("CancelReason", value);
    }

    /**
     * Writes CancelTime. getCancelledTime reads CancelledTime, and setCancelledTimestamp writes a
     * third key, so none of these setters changes what getCancelledTime returns.
     */
    public void setCancelTime(String value) {
        details.put("CancelTime", value);
    }

    public void setCancelledBy(String value) {
        details.put("CancelledBy", value);
    }

    public String getCancelledTime() {
        return value("CancelledTime");
    }

    public void setCancelledTimestamp(String value) {
        details.put("CancelledTimestamp", value);
    }

    public void setCardAmount(String value) {
        details.put("CardAmount", value);
    }

    public void setCarrierName(String value) {
        details.put("CarrierName", value);
    }

    /**
     * CashAmount is its own entry, apart from CashReceived and CashCollectAmount, which have their
     * own accessors.
     */
    public void setCashAmount(String value) {
        details.put("CashAmount", value);
    }

    public String getCashCollectAmount() {
        return value("CashCollectAmount");
    }

    public String getCashReceived() {
        return value("CashReceived");
    }

    public void setCashReceived(String value) {
        details.put("CashReceived", value);
    }

    public String getCategory() {
        return value("Category");
    }

    public String getChannel() {
        return value("Channel");
    }

    public String getCheckDeliveryRange() {
        return value("CheckDeliveryRange");
    }

    public String getChequeNo() {
        return value("ChequeNo");
    }

    public void setChequeNo(String value) {
        details.put("ChequeNo", value);
    }

    public void setCity(String value) {
        details.put("City", value);
    }

    public String getClient() {
        return value("Client");
    }

    public void setClient(String value) {
        details.put("Client", value);
    }

    public String getClientCode() {
        return value("ClientCode");
    }

    public void setClientCode(String value) {
        details.put("ClientCode", value);
    }

    public String getClientId() {
        return value("ClientId");
    }

    public void setClientId(String value) {
        details.put("ClientId", value);
    }

    public String getClientName() {
        return value("ClientName");
    }

    /**
     * Reads ClientOTP, the key setClntOtp writes.
     */
    public String getClientOtp() {
        return value("ClientOTP");
    }

    public String getClientRef() {
        return value("ClientRef");
    }

    public String getClientType() {
        return value("ClientType");
    }

    /**
     * Writes ClientOTP, so getClientOtp returns the value.
     */
    public void setClntOtp(String value) {
        details.put("ClientOTP", value);
    }

    public String getCnId() {
        return value("CnId");
    }

    public String getCnListController() {
        return value("CnListController");
    }

    public String getCnNumber() {
        return value("CnNumber");
    }

    /**
     * CodAmount is separate from ToCollect and Amount, so setting it does not change
     * getAmountToCollect or getAmount.
     */
    public void setCodAmount(String value) {
        details.put("CodAmount", value);
    }

    /**
     * CollectFlag and CollectFlagCode are two separate entries.
     */
    public String getCollectFlag() {
        return value("CollectFlag");
    }

    public String getCollectFlagCode() {
        return value("CollectFlagCode");
    }

    public String getCollectedAmount() {
        return value("CollectedAmount");
    }

    public void setCollectedAmount(String value) {
        details.put("CollectedAmount", value);
    }

    public void setCollectedServerTime(String value) {
        details.put("CollectedServerTime", value);
    }

    public void setCollectedTime(String value) {
        details.put("CollectedTime", value);
    }

    public String getCollectionDetails() {
        return value("CollectionDetails");
    }

    /**
     * Writes Comment, not Comments; getComments reads Comments, which only setComments writes.
     */
    public void setComment(String value) {
        details.put("Comment", value);
    }

    public String getComments() {
        return value("Comments");
    }

    public void setComments(String value) {
        details.put("Comments", value);
    }

    public void setCommitValue(String value) {
        details.put("CommitValue", value);
    }

    public void setCompletedFlag(String value) {
        details.put("CompletedFlag", value);
    }

    public void setCompletedServerTime(String value) {
        details.put("CompletedServerTime", value);
    }

    public void setCompletedTime(String value) {
        details.put("CompletedTime", value);
    }

    public void setConfirmed(String value) {
        details.put("Confirmed", value);
    }

    /**
     * getContactCol reads the same contactCOL entry, and setContactCol writes it. The lower-case c
     * keeps refreshDetails from filling it.
     */
    public String getContactCOL() {
        return value("contactCOL");
    }

    /**
     * Same contactCSO entry as getContactCso and setContactCso.
     */
    public String getContactCSO() {
        return value("contactCSO");
    }

    public String getContactCol() {
        return value("contactCOL");
    }

    public void setContactCol(String value) {
        details.put("contactCOL", value);
    }

    public String getContactCso() {
        return value("contactCSO");
    }

    public void setContactCso(String value) {
        details.put("contactCSO", value);
    }

    /**
     * Same contactHI entry as getContactHi and setContactHi.
     */
    public String getContactHI() {
        return value("contactHI");
    }

    public String getContactHi() {
        return value("contactHI");
    }

    public void setContactHi(String value) {
        details.put("contactHI", value);
    }

    public void setContactName(String value) {
        details.put("ContactName", value);
    }

    public String getContactNumber() {
        return value("ContactNumber");
    }

    public void setCreatedBy(String value) {
        details.put("CreatedBy", value);
    }

    public String getCreatedTime() {
        return value("CreatedTime");
    }

    public void setCreatedTime(String value) {
        details.put("CreatedTime", value);
    }

    public String getCurrency() {
        return value("Currency");
    }

    public String getCurrentLatLng() {
        return value("CurrentLatLng");
    }

    public void setCurrentLocation(String value) {
        details.put("CurrentLocation", value);
    }

    public void setCurrentStatus(String value) {
        details.put("CurrentStatus", value);
    }

    /**
     * Writes CustomerOTP, which getCustomerOTP and getCustomerOtp read back. DeliveryOtp and
     * deliverOtp are other keys.
     */
    public void setCustOtp(String value) {
        details.put("CustomerOTP", value);
    }

    /**
     * Reads Address1, not Address, so setCustomerAddress and setAddress1 write what it returns.
     */
    public String getCustomerAddress() {
        return value("Address1");
    }

    public void setCustomerAddress(String value) {
        details.put("Address1", value);
    }

    public String getCustomerAddress1() {
        return value("Address1");
    }

    public String getCustomerAddress2() {
        return value("Address2");
    }

    public String getCustomerAddressLine() {
        return value("CustomerAddressLine");
    }

    public String getCustomerCode() {
        return value("CustomerCode");
    }

    public void setCustomerComment(String value) {
        details.put("CustomerComment", value);
    }

    public void setCustomerCompany(String value) {
        details.put("CustomerCompany", value);
    }

    public void setCustomerEmail(String value) {
        details.put("CustomerEmail", value);
    }

    /**
     * The key is customerId with a lower-case c. It is separate from CustomerCode, CustomerNo and
     * CustomerNumber, each read by its own getter.
     */
    public String getCustomerId() {
        return value("customerId");
    }

    public void setCustomerId(String value) {
        details.put("customerId", value);
    }

    public String getCustomerLatLng() {
        return value("CustomerLatLng");
    }

    /**
     * Reads Name, the same entry as getName and getOrderName. setName, setCustomerName and
     * setOrderName all change what these three return.
     */
    public String getCustomerName() {
        return value("Name");
    }

    public void setCustomerName(String value) {
        details.put("Name", value);
    }

    public String getCustomerNo() {
        return value("CustomerNo");
    }

    public String getCustomerNumber() {
        return value("CustomerNumber");
    }

    public String getCustomerOTP() {
        return value("CustomerOTP");
    }

    public String getCustomerOtp() {
        return value("CustomerOTP");
    }

    /**
     * Reads Phone, as getPhone does. PhoneNumber is separate.
     */
    public String getCustomerPhone() {
        return value("Phone");
    }

    public void setCustomerSignature(String value) {
        details.put("CustomerSignature", value);
    }

    public String getDeclaredValue() {
        return value("DeclaredValue");
    }

    public String getDefaultSignature() {
        return value("DefaultSignature");
    }

    public String getDeliverImageName() {
        return value("DeliverImageName");
    }

    /**
     * DeliverLat and DeliverLatitude are different keys, and setDeliverLat affects only this
     * getter. setDeliveryLatitude writes a third key, DeliveryLatitude.
     */
    public String getDeliverLat() {
        return value("DeliverLat");
    }

    public void setDeliverLat(String value) {
        details.put("DeliverLat", value);
    }

    public String getDeliverLatitude() {
        return value("DeliverLatitude");
    }

    /**
     * Also written by setDeliveredLocation.
     */
    public String getDeliverLocation() {
        return value("DeliverLocation");
    }

    public void setDeliverLocation(String value) {
        details.put("DeliverLocation", value);
    }

    public String getDeliverLong() {
        return value("DeliverLong");
    }

    public void setDeliverLong(String value) {
        details.put("DeliverLong", value);
    }

    public String getDeliverLongitude() {
        return value("DeliverLongitude");
    }

    /**
     * Lower-case deliverOtp. setDeliveryOtp writes DeliveryOtp, which this getter does not read.
     */
    public String getDeliverOtp() {
        return value("deliverOtp");
    }

    public void setDeliverOtp(String value) {
        details.put("deliverOtp", value);
    }

    public String getDeliverRadius() {
        return value("DeliverRadius");
    }

    public void setDeliverRadius(String value) {
        details.put("DeliverRadius", value);
    }

    public String getDeliverRating() {
        return value("DeliverRating");
    }

    public String getDeliverReasonId() {
        return value("DeliverReasonId");
    }

    public String getDeliverSignatureName() {
        return value("DeliverSignatureName");
    }

    /**
     * Reads DeliveredTimeStamp, the stage 3 timestamp, as getDeliveredTime, getDeliveredTimeStamp
     * and getOrderDeliveredTimeStamp do.
     */
    public String getDeliverTime() {
        return value("DeliveredTimeStamp");
    }

    /**
     * One of five setters of the stage 3 timestamp, along with setDeliveredTime,
     * setDeliveredTimeStamp, setDeliveredTimestamp and setTimestampFour.
     */
    public void setDeliverTime(String value) {
        details.put("DeliveredTimeStamp", value);
    }

    /**
     * Reads DeliverTimeStamp, a different key from DeliveredTimeStamp. Neither setDeliverTime nor
     * setTimestamp(3, t) changes what it returns.
     */
    public String getDeliverTimeStamp() {
        return value("DeliverTimeStamp");
    }

    public String getDeliveredAt() {
        return value("DeliveredAt");
    }

    /**
     * Writes DeliverLocation, the same entry as setDeliverLocation.
     */
    public void setDeliveredLocation(String value) {
        details.put("DeliverLocation", value);
    }

    public void setDeliveredServerTime(String value) {
        details.put("DeliveredServerTime", value);
    }

    public String getDeliveredTime() {
        return value("DeliveredTimeStamp");
    }

    public void setDeliveredTime(String value) {
        details.put("DeliveredTimeStamp", value);
    }

    public String getDeliveredTimeStamp() {
        return value("DeliveredTimeStamp");
    }

    public void setDeliveredTimeStamp(String value) {
        details.put("DeliveredTimeStamp", value);
    }

    public void setDeliveredTimestamp(String value) {
        details.put("DeliveredTimeStamp", value);
    }

    public String getDeliveryAddress() {
        return value("DeliveryAddress");
    }

    public String getDeliveryAreaCode() {
        return value("DeliveryAreaCode");
    }

    public String getDeliveryAreaLat() {
        return value("DeliveryAreaLat");
    }

    public String getDeliveryAreaLong() {
        return value("DeliveryAreaLong");
    }

    /**
     * DeliveryAt and DeliveredAt are separate entries; setDeliveryAt changes only this one.
     */
    public String getDeliveryAt() {
        return value("DeliveryAt");
    }

    public void setDeliveryAt(String value) {
        details.put("DeliveryAt", value);
    }

    public String getDeliveryCode() {
        return value("DeliveryCode");
    }

    /**
     * getDeliveryCriteriaPassed and setDeliveryCriteriaPassed use the same key text, which must
     * match the table's column name character for character.
     */
    public String getDeliveryCriteriaPassed() {
        return value("DelivryCriteriaPassed");
    }

    public void setDeliveryCriteriaPassed(String value) {
        details.put("DelivryCriteriaPassed", value);
    }

    public String getDeliveryId() {
        return value("DeliveryId");
    }

    public void setDeliveryInstructions(String value) {
        details.put("DeliveryInstructions", value);
    }

    public String getDeliveryLatLng() {
        return value("DeliveryLatLng");
    }

    public void setDeliveryLatitude(String value) {
        details.put("DeliveryLatitude", value);
    }

    public void setDeliveryLongitude(String value) {
        details.put("DeliveryLongitude", value);
    }

    public String getDeliveryMode() {
        return value("DeliveryMode");
    }

    public String getDeliveryNote() {
        return value("DeliveryNote");
    }

    public String getDeliveryNoteValue() {
        return value("DeliveryNoteValue");
    }

    public void setDeliveryOtp(String value) {
        details.put("DeliveryOtp", value);
    }

    public void setDeliveryStatus(String value) {
        details.put("DeliveryStatus", value);
    }

    /**
     * DeliveryTime is its own entry, not the DeliveredTimeStamp stage timestamp.
     */
    public String getDeliveryTime() {
        return value("DeliveryTime");
    }

    public void setDeliveryTime(String value) {
        details.put("DeliveryTime", value);
    }

    public String getDeliveryType() {
        return value("DeliveryType");
    }

    public String getDeliveryView() {
        return value("DeliveryView");
    }

    public void setDeliveryView(String value) {
        details.put("DeliveryView", value);
    }

    public String getDestinationAddress() {
        return value("DestinationAddress");
    }

    public String getDestinationLatLng() {
        return value("DestinationLatLng");
    }

    public String getDeviceDetails() {
        return value("DeviceDetails");
    }

    public String getDeviceFlag() {
        return value("DeviceFlag");
    }

    /**
     * The key deviceId starts lower-case, as does deviceType, unlike DeviceFlag and DeviceDetails.
     */
    public String getDeviceId() {
        return value("deviceId");
    }

    public void setDeviceId(String value) {
        details.put("deviceId", value);
    }

    public void setDeviceKey(String value) {
        details.put("DeviceKey", value);
    }

    public String getDeviceMandatory() {
        return value("DeviceMandatory");
    }

    public void setDeviceMandatory(String value) {
        details.put("DeviceMandatory", value);
    }

    /**
     * Reads DeviceNeeded. getIsDeviceNeeded and getisDeviceNeeded read isDeviceNeeded instead.
     */
    public String getDeviceNeeded() {
        return value("DeviceNeeded");
    }

    public void setDeviceNeeded(String value) {
        details.put("DeviceNeeded", value);
    }

    public String getDeviceType() {
        return value("deviceType");
    }

    public void setDeviceType(String value) {
        details.put("deviceType", value);
    }

    public String getDimensions() {
        return value("Dimensions");
    }

    public String getDirectAssignFlag() {
        return value("DirectAssignFlag");
    }

    /**
     * The key is all lower-case, disablescan, and setDisableScan writes the same text.
     */
    public String getDisableScan() {
        return value("disablescan");
    }

    public void setDisableScan(String value) {
        details.put("disablescan", value);
    }

    public void setDispatchedServerTime(String value) {
        details.put("DispatchedServerTime", value);
    }

    /** The activity log's display type: the special-client mark ("1", "2" the reliance client's). */
    public String getDisplayType() {
        // Reads the same entry as getOrderForSpecialClient, getOrdrForSpecialClient and
        // getIsOrderOfSpecialClient.
        return value("OrdrForSpecialClient");
    }

    public void setDisputeReason(String value) {
        details.put("DisputeReason", value);
    }

    public void setDisputeTime(String value) {
        details.put("DisputeTime", value);
    }

    public void setDisputed(String value) {
        details.put("Disputed", value);
    }

    public String getDistanceTravelled() {
        return value("DistanceTravelled");
    }

    public void setDriverLastAction(String value) {
        details.put("DriverLastAction", value);
    }

    public String getDropAddress() {
        return value("DropAddress");
    }

    public String getDropLatLng() {
        return value("DropLatLng");
    }

    public String getDropLocation() {
        return value("DropLocation");
    }

    public String getDropPointCount() {
        return value("DropPointCount");
    }

    public String getDynamicAmount() {
        return value("DynamicAmount");
    }

    public String getDynamicFlag() {
        return value("DynamicFlag");
    }

    public String getDynamicOrder() {
        return value("DynamicOrder");
    }

    public String getDynamicPricingAmount() {
        return value("DynamicPricingAmount");
    }

    public void setDynamicPricingAmount(String value) {
        details.put("DynamicPricingAmount", value);
    }

    public String getDynamicText() {
        return value("DynamicText");
    }

    /**
     * Writes ewayBillNo, which getEwayBillNo reads back.
     */
    public void setEWayBillNo(String value) {
        details.put("ewayBillNo", value);
    }

    public void setEfsStatusCode(String value) {
        details.put("EfsStatusCode", value);
    }

    public void setEmailList(String value) {
        details.put("EmailList", value);
    }

    public void setEmailSubject(String value) {
        details.put("EmailSubject", value);
    }

    public String getEmpId() {
        return value("EmpId");
    }

    public void setEmpId(String value) {
        details.put("EmpId", value);
    }

    public String getEnableQuantityRejectionOrderWise() {
        return value("enableQuantityRejectionOrderWise");
    }

    /**
     * The method name ends in Orderwise, but the key ends in OrderWise, the entry
     * getEnableQuantityRejectionOrderWise reads.
     */
    public void setEnableQuantityRejectionOrderwise(String value) {
        details.put("enableQuantityRejectionOrderWise", value);
    }

    public String getEnableQuantityRejectionToteWise() {
        return value("enableQuantityRejectionToteWise");
    }

    /**
     * Likewise writes the ToteWise key that getEnableQuantityRejectionToteWise reads.
     */
    public void setEnableQuantityRejectionTotewise(String value) {
        details.put("enableQuantityRejectionToteWise", value);
    }

    public void setEndTime(String value) {
        details.put("EndTime", value);
    }

    /**
     * getEnteredOtp and setEnteredOtp use the same EnteredOTP entry.
     */
    public String getEnteredOTP() {
        return value("EnteredOTP");
    }

    public String getEnteredOtp() {
        return value("EnteredOTP");
    }

    public void setEnteredOtp(String value) {
        details.put("EnteredOTP", value);
    }

    public void setEntryMode(String value) {
        details.put("EntryMode", value);
    }

    public void setEtaDescription(String value) {
        details.put("EtaDescription", value);
    }

    public String getEwayBillNo() {
        return value("ewayBillNo");
    }

    public String getExpectedDeliveryTime() {
        return value("ExpectedDeliveryTime");
    }

    public String getExpiryDate() {
        return value("ExpiryDate");
    }

    public void setExpiryDate(String value) {
        details.put("ExpiryDate", value);
    }

    public void setExtra(String value) {
        details.put("Extra", value);
    }

    public void setExtraA(String value) {
        details.put("ExtraA", value);
    }

    public void setExtraB(String value) {
        details.put("ExtraB", value);
    }

    public void setExtraC(String value) {
        details.put("ExtraC", value);
    }

    public String getExtraData() {
        return value("ExtraData");
    }

    public String getExtraInfo() {
        return value("ExtraInfo");
    }

    public void setExtraInfo(String value) {
        details.put("ExtraInfo", value);
    }

    public void setFailReason(String value) {
        details.put("FailReason", value);
    }

    public void setFailedTimestamp(String value) {
        details.put("FailedTimestamp", value);
    }

    public String getFailure() {
        return value("Failure");
    }

    public void setFailureCode(String value) {
        details.put("FailureCode", value);
    }

    public void setFailureReason(String value) {
        details.put("FailureReason", value);
    }

    public String getFetchOrderFlag() {
        return value("FetchOrderFlag");
    }

    public void setFileUrl(String value) {
        details.put("FileUrl", value);
    }

    public void setFineCodeText(String value) {
        details.put("FineCodeText", value);
    }

    public void setFinishedTime(String value) {
        details.put("FinishedTime", value);
    }

    public String getFlashOrderIdentifier() {
        return value("FlashOrderIdentifier");
    }

    public String getFleetId() {
        return value("FleetId");
    }

    public String getFlowType() {
        return value("FlowType");
    }

    /**
     * The FM accessors below use their keys exactly as written, mixing FM and Fm, and Latesttime
     * and Readytime with a lower-case t. A new accessor must copy the key text, not the method
     * name.
     */
    public String getFmComment() {
        return value("FMComment");
    }

    public void setFmComment(String value) {
        details.put("FMComment", value);
    }

    public String getFmEmail() {
        return value("FMEmail");
    }

    public void setFmEmail(String value) {
        details.put("FMEmail", value);
    }

    public String getFmPickupDate() {
        return value("FMPickupDate");
    }

    public void setFmPickupDate(String value) {
        details.put("FMPickupDate", value);
    }

    /**
     * Key FMPickupLatesttime, as the setter below also writes.
     */
    public String getFmPickupLatestTime() {
        return value("FMPickupLatesttime");
    }

    public void setFmPickupLatestTime(String value) {
        details.put("FMPickupLatesttime", value);
    }

    /**
     * This pair uses FmPickupLocation, unlike the FM-prefixed keys around it.
     */
    public String getFmPickupLocation() {
        return value("FmPickupLocation");
    }

    public void setFmPickupLocation(String value) {
        details.put("FmPickupLocation", value);
    }

    public String getFmPickupReadyTime() {
        return value("FMPickupReadytime");
    }

    public void setFmPickupReadyTime(String value) {
        details.put("FMPickupReadytime", value);
    }

    public String getForcePickAllowed() {
        return value("ForcePickAllowed");
    }

    public void setForcePickAllowed(String value) {
        details.put("ForcePickAllowed", value);
    }

    public String getForcePickCode() {
        return value("ForcePickCode");
    }

    public String getForcePickFlag() {
        return value("ForcePickFlag");
    }

    public String getFromLatLng() {
        return value("FromLatLng");
    }

    public void setGeoLocation(String value) {
        details.put("GeoLocation", value);
    }

    public String getGeofenceFlag() {
        return value("GeofenceFlag");
    }

    public String getGpsCapturedLat() {
        return value("GpsCapturedLat");
    }

    public String getGpsCapturedLong() {
        return value("GpsCapturedLong");
    }

    public void setGrabCircleIcon(String value) {
        details.put("GrabCircleIcon", value);
    }

    public void setGrabCircleReward(String value) {
        details.put("GrabCircleReward", value);
    }

    public String getGroupAcceptFlag() {
        return value("GroupAcceptFlag");
    }

    public String getGroupCount() {
        return value("GroupCount");
    }

    public String getGroupFlag() {
        return value("GroupFlag");
    }

    public String getGroupId() {
        return value("GroupId");
    }

    public String getGroupMerchant() {
        return value("GroupMerchant");
    }

    public String getGroupName() {
        return value("GroupName");
    }

    public String getGroupType() {
        return value("GroupType");
    }

    public String getGroupTypeCode() {
        return value("GroupTypeCode");
    }

    public void setGuid(String value) {
        details.put("Guid", value);
    }

    public void setHeaderText(String value) {
        details.put("HeaderText", value);
    }

    public String getHoldOrder() {
        return value("HoldOrder");
    }

    public String getHoldOrders() {
        return value("HoldOrders");
    }

    public String getHubLatLng() {
        return value("HubLatLng");
    }

    /**
     * Key IDProofNo with upper-case ID; IDProofType follows the same pattern.
     */
    public String getIdProofNo() {
        return value("IDProofNo");
    }

    public void setIdProofNo(String value) {
        details.put("IDProofNo", value);
    }

    public String getIdProofType() {
        return value("IDProofType");
    }

    public void setIdProofType(String value) {
        details.put("IDProofType", value);
    }

    public void setImageFlag(String value) {
        details.put("ImageFlag", value);
    }

    public String getImageName() {
        return value("ImageName");
    }

    public void setInitialStatusCodeA(String value) {
        details.put("InitialStatusCodeA", value);
    }

    public void setInitialStatusCodeB(String value) {
        details.put("InitialStatusCodeB", value);
    }

    public String getInvoiceAmount() {
        return value("InvoiceAmount");
    }

    public String getInvoiceNumber() {
        return value("InvoiceNumber");
    }

    public void setInvoiceNumber(String value) {
        details.put("InvoiceNumber", value);
    }

    public String getIsBToCOrder() {
        return value("isBToCOrder");
    }

    public void setIsBToCOrder(String value) {
        details.put("isBToCOrder", value);
    }

    public String getIsBillImageMandatory() {
        return value("IsBillImageMandatory");
    }

    public void setIsBillImageMandatory(String value) {
        details.put("IsBillImageMandatory", value);
    }

    public String getIsCallMasked() {
        return value("IsCallMasked");
    }

    public void setIsCallMasked(String value) {
        details.put("IsCallMasked", value);
    }

    public String getIsChilled() {
        return value("isChilled");
    }

    public void setIsChilled(String value) {
        details.put("isChilled", value);
    }

    public String getIsCnOrder() {
        return value("IsCnOrder");
    }

    /**
     * Read back after setIsComingFromS2s, which writes this same IsComingFromS2S key.
     */
    public String getIsComingFromS2S() {
        return value("IsComingFromS2S");
    }

    /**
     * Writes IsComingFromS2S, the key getIsComingFromS2S reads.
     */
    public void setIsComingFromS2s(String value) {
        details.put("IsComingFromS2S", value);
    }

    public String getIsContainsOrderItem() {
        return value("IsContainsOrderItem");
    }

    public void setIsContainsOrderItem(String value) {
        details.put("IsContainsOrderItem", value);
    }

    public String getIsDeviceMandatory() {
        return value("isDeviceMandatory");
    }

    public void setIsDeviceMandatory(String value) {
        details.put("isDeviceMandatory", value);
    }

    /**
     * Same entry as getisDeviceNeeded near the top.
     */
    public String getIsDeviceNeeded() {
        return value("isDeviceNeeded");
    }

    public void setIsDeviceNeeded(String value) {
        details.put("isDeviceNeeded", value);
    }

    public String getIsDigitalPaymentEnable() {
        return value("isDigitalPaymentEnable");
    }

    public void setIsDigitalPaymentEnable(String value) {
        details.put("isDigitalPaymentEnable", value);
    }

    public String getIsDynamicPricingOrder() {
        return value("IsDynamicPricingOrder");
    }

    public void setIsDynamicPricingOrder(String value) {
        details.put("IsDynamicPricingOrder", value);
    }

    public String getIsEcomm() {
        return value("IsEcomm");
    }

    /**
     * getIsFmOrder reads this entry too, and setIsFmOrder writes it.
     */
    public String getIsFMOrder() {
        return value("IsFMOrder");
    }

    public String getIsFmOrder() {
        return value("IsFMOrder");
    }

    public void setIsFmOrder(String value) {
        details.put("IsFMOrder", value);
    }

    public String getIsForVanDa() {
        return value("isForVanDa");
    }

    public void setIsForVanDa(String value) {
        details.put("isForVanDa", value);
    }

    public String getIsFromTraining() {
        return value("isFromTraining");
    }

    public void setIsFromTraining(String value) {
        details.put("isFromTraining", value);
    }

    public String getIsGroupOrder() {
        return value("IsGroupOrder");
    }

    public void setIsGroupOrder(String value) {
        details.put("IsGroupOrder", value);
    }

    /**
     * Snake-case key is_open_tote. refreshDetails upper-cases only the first letter, so a detail
     * field of that name lands under Is_open_tote, not here.
     */
    public String getIsOpenTote() {
        return value("is_open_tote");
    }

    public void setIsOpenTote(String value) {
        details.put("is_open_tote", value);
    }

    public String getIsOrderLocked() {
        return value("isOrderLocked");
    }

    public void setIsOrderLocked(String value) {
        details.put("isOrderLocked", value);
    }

    public String getIsOrderOfSpecificAccount() {
        return value("IsOrderOfSpecificAccount");
    }

    public void setIsOrderOfSpecificAccount(String value) {
        details.put("IsOrderOfSpecificAccount", value);
    }

    /**
     * Writes IsOrderRejectableAfterPicked, read by getIsOrderRejectableAfterPicked.
     */
    public void setIsOrderRejectableAfterPick(String value) {
        details.put("IsOrderRejectableAfterPicked", value);
    }

    public String getIsOrderRejectableAfterPicked() {
        return value("IsOrderRejectableAfterPicked");
    }

    public String getIsOrderVerified() {
        return value("isOrderVerified");
    }

    public void setIsOrderVerified(String value) {
        details.put("isOrderVerified", value);
    }

    public String getIsPartialPaymentAllowed() {
        return value("isPartialPaymentAllowed");
    }

    public void setIsPartialPaymentAllowed(String value) {
        details.put("isPartialPaymentAllowed", value);
    }

    public String getIsPeakHourOrder() {
        return value("IsPeakHourOrder");
    }

    public void setIsPeakHourOrder(String value) {
        details.put("IsPeakHourOrder", value);
    }

    public String getIsPriority() {
        return value("is_priority");
    }

    public void setIsPriority(String value) {
        details.put("is_priority", value);
    }

    public String getIsRatingAllowed() {
        return value("isRatingAllowed");
    }

    public void setIsRatingAllowed(String value) {
        details.put("isRatingAllowed", value);
    }

    public String getIsRejectionAllowed() {
        return value("IsRejectionAllowed");
    }

    public void setIsRejectionAllowed(String value) {
        details.put("IsRejectionAllowed", value);
    }

    /**
     * Reads isTransactionInitiated, a separate key from TransactionInitiated, which
     * getTransactionInitiated reads.
     */
    public String getIsTransactionInitiated() {
        return value("isTransactionInitiated");
    }

    public void setIsTransactionInitiated(String value) {
        details.put("isTransactionInitiated", value);
    }

    public String getIsTripSettled() {
        return value("isTripSettled");
    }

    public void setIsTripSettled(String value) {
        details.put("isTripSettled", value);
    }

    public String getIsTripwiseTransactionDone() {
        return value("isTripwiseTransactionDone");
    }

    public void setIsTripwiseTransactionDone(String value) {
        details.put("isTripwiseTransactionDone", value);
    }

    public String getIsUsingClientApp() {
        return value("IsUsingClientApp");
    }

    public void setIsUsingClientApp(String value) {
        details.put("IsUsingClientApp", value);
    }

    /**
     * Reads is_cart_approach, as getOrderMode and getZalvaVikFlag do, and setIsZalvaVik writes it.
     */
    public String getIsZalvaVik() {
        return value("is_cart_approach");
    }

    public void setIsZalvaVik(String value) {
        details.put("is_cart_approach", value);
    }

    public String getItemCount() {
        return value("ItemCount");
    }

    public void setItemCount(String value) {
        details.put("ItemCount", value);
    }

    /**
     * Reads OrderItemDetails, the entry getOrderItemDetails reads, not ItemDetails.
     */
    public String getItemDetailString() {
        return value("OrderItemDetails");
    }

    /**
     * ItemDetails is separate from OrderItemDetails and OrderItemDetail, each of which has its own
     * getter.
     */
    public String getItemDetails() {
        return value("ItemDetails");
    }

    public void setItemDetails(String value) {
        details.put("ItemDetails", value);
    }

    public String getItemList() {
        return value("ItemList");
    }

    public String getItemSummary() {
        return value("ItemSummary");
    }

    public String getItemsJson() {
        return value("ItemsJson");
    }

    public String getJobNumber() {
        return value("JobNumber");
    }

    public String getKitCount() {
        return value("kitCount");
    }

    public void setKitCount(String value) {
        details.put("kitCount", value);
    }

    public String getLandmark() {
        return value("Landmark");
    }

    public void setLandmark(String value) {
        details.put("Landmark", value);
    }

    public String getLandmark2() {
        return value("Landmark2");
    }

    public String getLastOrderFlag() {
        return value("LastOrderFlag");
    }

    public void setLastOrderState(String value) {
        details.put("LastOrderState", value);
    }

    public void setLastSyncTime(String value) {
        details.put("LastSyncTime", value);
    }

    public String getLatLng() {
        return value("LatLng");
    }

    public String getLatitude() {
        return value("Latitude");
    }

    /**
     * Writes LatitudeValue, so it does not change what getLatitude returns.
     */
    public void setLatitudeValue(String value) {
        details.put("LatitudeValue", value);
    }

    public String getLeadCount() {
        return value("LeadCount");
    }

    public void setLeadDate(String value) {
        details.put("LeadDate", value);
    }

    public void setLeadId(String value) {
        details.put("LeadId", value);
    }

    public void setLeadStatus(String value) {
        details.put("LeadStatus", value);
    }

    public String getLeadTime() {
        return value("LeadTime");
    }

    public String getListType() {
        return value("ListType");
    }

    public String getLocalId() {
        return value("LocalId");
    }

    public String getLocalKey() {
        return value("LocalKey");
    }

    public void setLocation(String value) {
        details.put("Location", value);
    }

    public String getLockStatus() {
        return value("LockStatus");
    }

    public void setLockStatus(String value) {
        details.put("LockStatus", value);
    }

    public String getLongDropStatus() {
        return value("LongDropStatus");
    }

    public void setLongDropStatus(String value) {
        details.put("LongDropStatus", value);
    }

    public String getLongitude() {
        return value("Longitude");
    }

    /**
     * Writes LongitudeValue, apart from the Longitude entry getLongitude reads.
     */
    public void setLongitudeValue(String value) {
        details.put("LongitudeValue", value);
    }

    public String getMandatePackageId() {
        return value("MandatePackageId");
    }

    public void setMandatePackageId(String value) {
        details.put("MandatePackageId", value);
    }

    public String getManualSelectedDropOption() {
        return value("ManualSelectedDropOption");
    }

    public String getMaxVoucherPayable() {
        return value("MaxVoucherPayable");
    }

    public void setMaxVoucherPayable(String value) {
        details.put("MaxVoucherPayable", value);
    }

    public String getMerchantId() {
        return value("MerchantId");
    }

    public void setMerchantId(String value) {
        details.put("MerchantId", value);
    }

    /**
     * Besides a table value, refreshDetails can fill this from a merchantLandmark field of a
     * detail column, and clearCache then removes it again.
     */
    public String getMerchantLandmark() {
        return value("MerchantLandmark");
    }

    public String getMerchantLatLng() {
        return value("MerchantLatLng");
    }

    public String getMerchantToCust() {
        return value("merchantToCust");
    }

    /**
     * Writes merchantToCust, read by getMerchantToCust.
     */
    public void setMerchantToCustomer(String value) {
        details.put("merchantToCust", value);
    }

    public void setMinorStatus(String value) {
        details.put("MinorStatus", value);
    }

    /**
     * Shares its key with the next three accessors, so either setter changes what both getters
     * return.
     */
    public String getMobileNumber() {
        return value("MobileNumberIdea");
    }

    public void setMobileNumber(String value) {
        details.put("MobileNumberIdea", value);
    }

    public String getMobileNumberIdea() {
        return value("MobileNumberIdea");
    }

    public void setMobileNumberIdea(String value) {
        details.put("MobileNumberIdea", value);
    }

    /**
     * The key is ModeIdAndAmt1 whatever the method's capitals; getModeIdAndAmt1 reads the same
     * entry, and the Amt2 pair works the same way.
     */
    public String getModeIDAndAmt1() {
        return value("ModeIdAndAmt1");
    }

    public String getModeIDAndAmt2() {
        return value("ModeIdAndAmt2");
    }

    public String getModeIdAndAmt1() {
        return value("ModeIdAndAmt1");
    }

    public void setModeIdAndAmt1(String value) {
        details.put("ModeIdAndAmt1", value);
    }

    public String getModeIdAndAmt2() {
        return value("ModeIdAndAmt2");
    }

    public void setModeIdAndAmt2(String value) {
        details.put("ModeIdAndAmt2", value);
    }

    public String getModeType() {
        return value("ModeType");
    }

    public void setModeType(String value) {
        details.put("ModeType", value);
    }

    public void setModifiedTime(String value) {
        details.put("ModifiedTime", value);
    }

    public String getName() {
        return value("Name");
    }

    public void setName(String value) {
        details.put("Name", value);
    }

    public String getNavigationFlag() {
        return value("NavigationFlag");
    }

    public String getNeedToCaptureKm() {
        return value("needToCaptureKm");
    }

    public void setNeedToCaptureKm(String value) {
        details.put("needToCaptureKm", value);
    }

    /**
     * newToCollectAmount also backs getTtdAmountToCollect and setNewToCollect.
     * wp_NewToCollectAmount is a different entry.
     */
    public String getNewToCollectAmount() {
        return value("newToCollectAmount");
    }

    public void setNewToCollectAmount(String value) {
        details.put("newToCollectAmount", value);
    }

    public void setNote(String value) {
        details.put("Note", value);
    }

    public String getNotificationTime() {
        return value("NotificationTime");
    }

    public String getNotifiedAt() {
        return value("NotifiedAt");
    }

    public String getNotifyTimeStamp() {
        return value("NotifyTimeStamp");
    }

    public void setNumberOfPackages(String value) {
        details.put("NumberOfPackages", value);
    }

    public String getOid() {
        return value("Oid");
    }

    /**
     * Reads on_hold_ordr, as getOnHoldOrder does, and setOnHoldOrders writes it. OnHoldString,
     * HoldOrder and HoldOrders are separate entries.
     */
    public String getOnHoldData() {
        return value("on_hold_ordr");
    }

    public String getOnHoldOrder() {
        return value("on_hold_ordr");
    }

    public void setOnHoldOrders(String value) {
        details.put("on_hold_ordr", value);
    }

    public String getOnHoldString() {
        return value("OnHoldString");
    }

    public String getOnlinePaymentStatus() {
        return value("OnlinePaymentStatus");
    }

    public String getOrder() {
        return value("Order");
    }

    /**
     * Stage 0 timestamp, shared with getAcceptTime.
     */
    public String getOrderAcceptTimeStamp() {
        return value("AcceptTimeStamp");
    }

    public String getOrderAlarmCounter() {
        return value("OrderAlarmCounter");
    }

    public void setOrderAlarmCounter(String value) {
        details.put("OrderAlarmCounter", value);
    }

    /**
     * Reads Amount, as getAmount does.
     */
    public String getOrderAmount() {
        return value("Amount");
    }

    public String getOrderBarcodeData() {
        return value("orderBarcodeData");
    }

    public void setOrderBarcodeData(String value) {
        details.put("orderBarcodeData", value);
    }

    public String getOrderBroadcastType() {
        return value("OrderBroadcastType");
    }

    public void setOrderBroadcastType(String value) {
        details.put("OrderBroadcastType", value);
    }

    public String getOrderCategory() {
        return value("OrderCategory");
    }

    public void setOrderCategory(String value) {
        details.put("OrderCategory", value);
    }

    public String getOrderChannel() {
        return value("OrderChannel");
    }

    public String getOrderCode() {
        return value("OrderCode");
    }

    public String getOrderCompleteDateTime() {
        return value("OrderCompleteDateTime");
    }

    public String getOrderCount() {
        return value("OrderCount");
    }

    /**
     * NotificationItem.isExpired reads the same key together with ThresholdTimeLimit. Here it
     * comes back as the stored text, unparsed.
     */
    public String getOrderCreationTimeAtClient() {
        return value("OrderCreationTimeAtClient");
    }

    public void setOrderCreationTimeAtClient(String value) {
        details.put("OrderCreationTimeAtClient", value);
    }

    public void setOrderData(String value) {
        details.put("OrderData", value);
    }

    /**
     * Stage 3 timestamp, shared with getDeliverTime.
     */
    public String getOrderDeliveredTimeStamp() {
        return value("DeliveredTimeStamp");
    }

    /**
     * OrderDetails is a plain text entry; it is not one of the detail JSON columns that
     * refreshDetails reads.
     */
    public String getOrderDetails() {
        return value("OrderDetails");
    }

    public void setOrderDetails(String value) {
        details.put("OrderDetails", value);
    }

    public String getOrderFlag() {
        return value("OrderFlag");
    }

    public String getOrderFlow() {
        return value("OrderFlow");
    }

    public String getOrderForSpecialClient() {
        return value("OrdrForSpecialClient");
    }

    public void setOrderForSpecialClient(String value) {
        details.put("OrdrForSpecialClient", value);
    }

    public String getOrderHasBarcode() {
        return value("orderHasBarcode");
    }

    public void setOrderHasBarcode(String value) {
        details.put("orderHasBarcode", value);
    }

    public String getOrderId() {
        return value("OrderId");
    }

    public void setOrderId(String value) {
        details.put("OrderId", value);
    }

    public String getOrderInfo() {
        return value("OrderInfo");
    }

    public void setOrderInfo(String value) {
        details.put("OrderInfo", value);
    }

    /**
     * getOrderInternationalType and getOrderIntimationType read this same key, and
     * setOrderIntimationType writes it.
     */
    public String getOrderIntemationType() {
        return value("OrderIntemationType");
    }

    public String getOrderInternationalType() {
        return value("OrderIntemationType");
    }

    public String getOrderIntimationType() {
        return value("OrderIntemationType");
    }

    public void setOrderIntimationType(String value) {
        details.put("OrderIntemationType", value);
    }

    /**
     * OrderItemDetail, without the final s, is a separate key from OrderItemDetails.
     */
    public String getOrderItemDetail() {
        return value("OrderItemDetail");
    }

    public String getOrderItemDetails() {
        return value("OrderItemDetails");
    }

    public void setOrderItemDetails(String value) {
        details.put("OrderItemDetails", value);
    }

    public void setOrderItemJson(String value) {
        details.put("OrderItemJson", value);
    }

    public String getOrderKey() {
        return value("OrderKey");
    }

    public String getOrderLongDropStatus() {
        return value("OrderLongDropStatus");
    }

    public void setOrderLongDropStatus(String value) {
        details.put("OrderLongDropStatus", value);
    }

    public String getOrderManager() {
        return value("OrderManager");
    }

    /** The activity log's order mode: "1" for a cart-approach order, whose totes the server divides. */
    public String getOrderMode() {
        // The same is_cart_approach entry as getIsZalvaVik.
        return value("is_cart_approach");
    }

    /**
     * Reads Name, like getName and getCustomerName.
     */
    public String getOrderName() {
        return value("Name");
    }

    public void setOrderName(String value) {
        details.put("Name", value);
    }

    public String getOrderNature() {
        return value("orderNature");
    }

    public void setOrderNature(String value) {
        details.put("orderNature", value);
    }

    public String getOrderNo() {
        return value("OrderNo");
    }

    public void setOrderNote(String value) {
        details.put("OrderNote", value);
    }

    public String getOrderNumber() {
        return value("OrderNumber");
    }

    /**
     * One of the two detail JSON columns. Its text is returned as stored, and refreshDetails must
     * run before its fields show through the other getters.
     */
    public String getOrderPackageDetails() {
        return value("OrderPackageDetails");
    }

    public String getOrderPackageId() {
        return value("OrderPackageId");
    }

    public void setOrderPackageId(String value) {
        details.put("OrderPackageId", value);
    }

    public String getOrderPickUpAddress() {
        return value("OrderPickUpAddress");
    }

    public String getOrderPickUpName() {
        return value("OrderPickUpName");
    }

    public String getOrderPickUpPhone() {
        return value("OrderPickUpPhone");
    }

    /**
     * Stage 2 timestamp, shared with getPickedTime and getPickupTime.
     */
    public String getOrderPickedTimeStamp() {
        return value("PickedTimeStamp");
    }

    /**
     * Writes OrderPickUpAddress with an upper-case U, the key getOrderPickUpAddress reads.
     * PickupAddress is a different entry, and the name and phone setters below follow the same
     * rule.
     */
    public void setOrderPickupAddress(String value) {
        details.put("OrderPickUpAddress", value);
    }

    public void setOrderPickupName(String value) {
        details.put("OrderPickUpName", value);
    }

    public void setOrderPickupPhone(String value) {
        details.put("OrderPickUpPhone", value);
    }

    public String getOrderPopupStatus() {
        return value("OrderPopupStatus");
    }

    public void setOrderPopupStatus(String value) {
        details.put("OrderPopupStatus", value);
    }

    public String getOrderPrice() {
        return value("OrderPrice");
    }

    /**
     * Key OrderPulltype; getOrderPulltype reads the same entry.
     */
    public String getOrderPullType() {
        return value("OrderPulltype");
    }

    public void setOrderPullType(String value) {
        details.put("OrderPulltype", value);
    }

    public String getOrderPulltype() {
        return value("OrderPulltype");
    }

    public String getOrderQrCodeForReach() {
        return value("OrderQrCodeForReach");
    }

    public void setOrderQrCodeForReach(String value) {
        details.put("OrderQrCodeForReach", value);
    }

    /**
     * Reads the same entry as the getter below it. setPartnerRatingOrder and the setter after that
     * getter also write it.
     */
    public String getOrderRating() {
        return value("orderRatingReliance");
    }

    public String getOrderRatingReliance() {
        return value("orderRatingReliance");
    }

    public void setOrderRatingReliance(String value) {
        details.put("orderRatingReliance", value);
    }

    public String getOrderReachCriteriaValue() {
        return value("OrderReachCriteriaValue");
    }

    public void setOrderReachCriteriaValue(String value) {
        details.put("OrderReachCriteriaValue", value);
    }

    public String getOrderReachDistanceValueInMtr() {
        return value("OrderReachDistanceValueInMtr");
    }

    public void setOrderReachDistanceValueInMtr(String value) {
        details.put("OrderReachDistanceValueInMtr", value);
    }

    /**
     * Stage 1 timestamp, shared with getReachTime.
     */
    public String getOrderReachTimeStamp() {
        return value("ReachTimeStamp");
    }

    public String getOrderReadiness() {
        return value("orderReadiness");
    }

    public void setOrderReadiness(String value) {
        details.put("orderReadiness", value);
    }

    public String getOrderRef() {
        return value("OrderRef");
    }

    public String getOrderReference() {
        return value("OrderReference");
    }

    public void setOrderReference(String value) {
        details.put("OrderReference", value);
    }

    public String getOrderRejectTimeStamp() {
        return value("RejectTimeStamp");
    }

    public String getOrderRejectedFrom() {
        return value("OrderRejectedFrom");
    }

    public void setOrderRejectedFrom(String value) {
        details.put("OrderRejectedFrom", value);
    }

    /**
     * Reads RejectionId, the entry getRejectReason, getRejectionId and their setters share.
     * RejectionReasonId is separate.
     */
    public String getOrderRejectionId() {
        return value("RejectionId");
    }

    public void setOrderRejectionId(String value) {
        details.put("RejectionId", value);
    }

    public void setOrderRemarks(String value) {
        details.put("OrderRemarks", value);
    }

    /**
     * Stage 6 timestamp, shared with getReturnedTime.
     */
    public String getOrderReturnedTimeStamp() {
        return value("ReturnedTimeStamp");
    }

    /**
     * OrderRunsheetNo also backs getRunsheetNo and getTripId, and setTripId writes it too. TripNo
     * and TripNumber are separate.
     */
    public String getOrderRunsheetNo() {
        return value("OrderRunsheetNo");
    }

    public void setOrderRunsheetNo(String value) {
        details.put("OrderRunsheetNo", value);
    }

    public String getOrderSorryCardNo() {
        return value("OrderSorryCardNo");
    }

    public void setOrderSorryCardNo(String value) {
        details.put("OrderSorryCardNo", value);
    }

    public String getOrderSource() {
        return value("OrderSource");
    }

    /**
     * Reads OrderStatus, shared with getStatus, getOrderStatus, setStatus, setOrderStatus and the
     * one-argument setSyncStatus.
     */
    public String getOrderState() {
        return value("OrderStatus");
    }

    public String getOrderStatus() {
        return value("OrderStatus");
    }

    /**
     * Any of the OrderStatus setters overwrites the others, since they all write one key.
     */
    public void setOrderStatus(String value) {
        details.put("OrderStatus", value);
    }

    public String getOrderSubCategory() {
        return value("OrderSubCategory");
    }

    public void setOrderSubCategory(String value) {
        details.put("OrderSubCategory", value);
    }

    public String getOrderSubStatus() {
        return value("OrderSubStatus");
    }

    public void setOrderSubStatus(String value) {
        details.put("OrderSubStatus", value);
    }

    public String getOrderSubType() {
        return value("OrderSubType");
    }

    public void setOrderSyncTime(String value) {
        details.put("OrderSyncTime", value);
    }

    public String getOrderTag() {
        return value("OrderTag");
    }

    /**
     * OrderTimestamp is the order's own time, shared with getOrderTimeStamp, getOrderTimestamp,
     * getTimeStamp and getTimestamp. It is not one of the stage timestamps.
     */
    public String getOrderTime() {
        return value("OrderTimestamp");
    }

    public void setOrderTime(String value) {
        details.put("OrderTimestamp", value);
    }

    public String getOrderTimeStamp() {
        return value("OrderTimestamp");
    }

    public String getOrderTimestamp() {
        return value("OrderTimestamp");
    }

    public void setOrderTimestamp(String value) {
        details.put("OrderTimestamp", value);
    }

    /**
     * Stage 5 timestamp, shared with getToReturnTime.
     */
    public String getOrderToReturnTimeStamp() {
        return value("ToReturnTimeStamp");
    }

    public String getOrderType() {
        return value("OrderType");
    }

    public void setOrderType(String value) {
        details.put("OrderType", value);
    }

    public String getOrderValue() {
        return value("OrderValue");
    }

    public String getOrdrForSpecialClient() {
        return value("OrdrForSpecialClient");
    }

    public String getOtp() {
        return value("Otp");
    }

    public void setOtp(String value) {
        details.put("Otp", value);
    }

    public void setOtpCode(String value) {
        details.put("OtpCode", value);
    }

    public void setOtpEditable(String value) {
        details.put("OtpEditable", value);
    }

    public void setOtpStatus(String value) {
        details.put("OtpStatus", value);
    }

    public void setOtpTime(String value) {
        details.put("OtpTime", value);
    }

    public void setPackageCategoryId(String value) {
        details.put("PackageCategoryId", value);
    }

    /**
     * Writes OrderPackageDetails, a detail JSON column. Fields already lifted from the old text
     * stay until refreshDetails or clearCache runs again.
     */
    public void setPackageDetails(String value) {
        details.put("OrderPackageDetails", value);
    }

    public String getPackageId() {
        return value("PackageId");
    }

    public void setPackageId(String value) {
        details.put("PackageId", value);
    }

    public void setPackageWeight(String value) {
        details.put("PackageWeight", value);
    }

    public void setParentPackageId(String value) {
        details.put("ParentPackageId", value);
    }

    public String getPartialAt() {
        return value("PartialAt");
    }

    public String getPartialDelLocation() {
        return value("PartialDelLocation");
    }

    /**
     * Stage 7 timestamp, under the column's spelling PartialDelTimestmp.
     * getPartialDeliverTimestamp and setPartialDeliverTimestamp use the same key.
     */
    public String getPartialDelTimestamp() {
        return value("PartialDelTimestmp");
    }

    public String getPartialDeliverLocation() {
        return value("PartialDelLocation");
    }

    public void setPartialDeliverLocation(String value) {
        details.put("PartialDelLocation", value);
    }

    public String getPartialDeliverReasonId() {
        return value("PartialDeliverReasonId");
    }

    public String getPartialDeliverTimestamp() {
        return value("PartialDelTimestmp");
    }

    public void setPartialDeliverTimestamp(String value) {
        details.put("PartialDelTimestmp", value);
    }

    /**
     * Writes PartialPaymentAllowed, a different key from isPartialPaymentAllowed, which
     * getPartialPaymentFlag and getIsPartialPaymentAllowed read.
     */
    public void setPartialPaymentAllowed(String value) {
        details.put("PartialPaymentAllowed", value);
    }

    public String getPartialPaymentFlag() {
        return value("isPartialPaymentAllowed");
    }

    public String getPartialPickFlag() {
        return value("PartialPickFlag");
    }

    public void setPartialRemark(String value) {
        details.put("PartialRemark", value);
    }

    public String getPartnerFlag() {
        return value("PartnerFlag");
    }

    /**
     * Writes the entry getOrderRating reads.
     */
    public void setPartnerRatingOrder(String value) {
        details.put("orderRatingReliance", value);
    }

    /**
     * Writes the entry getSdpOrderFlow reads.
     */
    public void setPartnerSdpOrderFlow(String value) {
        details.put("relianceSdpOrderFlow", value);
    }

    /**
     * Writes the entry getSdpOrderType reads.
     */
    public void setPartnerSdpOrderType(String value) {
        details.put("relianceSdpOrderType", value);
    }

    public void setPaymentAmount(String value) {
        details.put("PaymentAmount", value);
    }

    public String getPaymentConfig() {
        return value("paymentConfig");
    }

    public void setPaymentConfig(String value) {
        details.put("paymentConfig", value);
    }

    public String getPaymentDetails() {
        return value("PaymentDetails");
    }

    /**
     * Reads isDigitalPaymentEnable, as getIsDigitalPaymentEnable does.
     */
    public String getPaymentFlag() {
        return value("isDigitalPaymentEnable");
    }

    public String getPaymentInfo() {
        return value("PaymentInfo");
    }

    /** The order's payment type under the name the delivery screens read it ("CASH ON DELIVERY"...), the PaymentType column. */
    public String getPaymentMode() {
        return value("PaymentType");
    }

    /**
     * Same PaymentType entry as setPaymentType.
     */
    public void setPaymentMode(String value) {
        details.put("PaymentType", value);
    }

    public String getPaymentReference() {
        return value("PaymentReference");
    }

    public void setPaymentReference(String value) {
        details.put("PaymentReference", value);
    }

    public String getPaymentType() {
        return value("PaymentType");
    }

    public void setPaymentType(String value) {
        details.put("PaymentType", value);
    }

    public void setPendingAmount(String value) {
        details.put("PendingAmount", value);
    }

    public void setPendingDetail(String value) {
        details.put("PendingDetail", value);
    }

    public void setPendingNote(String value) {
        details.put("PendingNote", value);
    }

    public String getPhone() {
        return value("Phone");
    }

    public void setPhone(String value) {
        details.put("Phone", value);
    }

    public String getPhoneNumber() {
        return value("PhoneNumber");
    }

    public String getPhotoName() {
        return value("PhotoName");
    }

    public void setPhotoPath(String value) {
        details.put("PhotoPath", value);
    }

    public void setPickFlag(String value) {
        details.put("PickFlag", value);
    }

    public String getPickLocation() {
        return value("PickLocation");
    }

    public void setPickOrderRefId(String value) {
        details.put("PickOrderRefId", value);
    }

    public String getPickOtp() {
        return value("pickOtp");
    }

    public void setPickOtp(String value) {
        details.put("pickOtp", value);
    }

    public String getPickReasonId() {
        return value("PickReasonId");
    }

    public String getPickRemarks() {
        return value("PickRemarks");
    }

    public void setPickSequence(String value) {
        details.put("PickSequence", value);
    }

    /**
     * PickTime and PickTimeStamp are separate from PickedTimeStamp, the stage 2 timestamp that
     * getPickedTime and getPickupTime read.
     */
    public String getPickTime() {
        return value("PickTime");
    }

    public String getPickTimeStamp() {
        return value("PickTimeStamp");
    }

    public String getPickUpQc() {
        return value("pickUpQc");
    }

    public void setPickUpQc(String value) {
        details.put("pickUpQc", value);
    }

    public String getPickUpTime() {
        return value("PickUpTime");
    }

    public String getPickedAt() {
        return value("PickedAt");
    }

    public String getPickedLocation() {
        return value("PickedLocation");
    }

    public void setPickedLocation(String value) {
        details.put("PickedLocation", value);
    }

    public String getPickedTime() {
        return value("PickedTimeStamp");
    }

    public String getPickedTimeStamp() {
        return value("PickedTimeStamp");
    }

    /**
     * Writes the stage 2 timestamp, as setPickupTime, setTimestampThree and setTimestamp(2, t) do.
     */
    public void setPickedTimestamp(String value) {
        details.put("PickedTimeStamp", value);
    }

    public void setPickedUpServerTime(String value) {
        details.put("PickedUpServerTime", value);
    }

    public String getPickupAddress() {
        return value("PickupAddress");
    }

    public String getPickupArea() {
        return value("PickupArea");
    }

    public String getPickupCode() {
        return value("PickupCode");
    }

    public String getPickupDate() {
        return value("PickupDate");
    }

    public String getPickupFlag() {
        return value("PickupFlag");
    }

    public String getPickupId() {
        return value("PickupId");
    }

    public void setPickupId(String value) {
        details.put("PickupId", value);
    }

    public String getPickupLatLng() {
        return value("PickupLatLng");
    }

    public String getPickupName() {
        return value("PickupName");
    }

    public String getPickupNumber() {
        return value("PickupNumber");
    }

    public String getPickupPhone() {
        return value("PickupPhone");
    }

    public String getPickupRef() {
        return value("PickupRef");
    }

    public void setPickupSlot(String value) {
        details.put("PickupSlot", value);
    }

    public String getPickupStatus() {
        return value("PickupStatus");
    }

    public void setPickupStatusCode(String value) {
        details.put("PickupStatusCode", value);
    }

    /**
     * Reads PickedTimeStamp, not PickUpTime, which getPickUpTime reads.
     */
    public String getPickupTime() {
        return value("PickedTimeStamp");
    }

    public void setPickupTime(String value) {
        details.put("PickedTimeStamp", value);
    }

    public String getPickupType() {
        return value("PickupType");
    }

    public void setPinCode(String value) {
        details.put("PinCode", value);
    }

    public void setPinEnforcedFlag(String value) {
        details.put("PinEnforcedFlag", value);
    }

    public String getPincodeValue() {
        return value("PincodeValue");
    }

    public void setPlotTime(String value) {
        details.put("PlotTime", value);
    }

    public String getPodFlag() {
        return value("PodFlag");
    }

    public String getPodReason() {
        return value("podReason");
    }

    public void setPodReason(String value) {
        details.put("podReason", value);
    }

    public void setPodReasonId(String value) {
        details.put("PodReasonId", value);
    }

    public String getPoisk() {
        return value("Poisk");
    }

    public void setPopupState(String value) {
        details.put("PopupState", value);
    }

    public String getPosAcId() {
        return value("posAcId");
    }

    public void setPosAcId(String value) {
        details.put("posAcId", value);
    }

    public String getPosAccountId() {
        return value("PosAccountId");
    }

    public String getPosMerchantId() {
        return value("posMerchantId");
    }

    public void setPosMerchantId(String value) {
        details.put("posMerchantId", value);
    }

    public void setPreviousOrderState(String value) {
        details.put("PreviousOrderState", value);
    }

    public String getPrimaryCustomerId() {
        return value("PrimaryCustomerId");
    }

    public void setPriority(String value) {
        details.put("Priority", value);
    }

    /**
     * Writes processOrderRule, the entry getProcessOrderRule and getProcessRules read.
     */
    public void setProcessOrder(String value) {
        details.put("processOrderRule", value);
    }

    public String getProcessOrderRule() {
        return value("processOrderRule");
    }

    public String getProcessRules() {
        return value("processOrderRule");
    }

    public void setProductCode(String value) {
        details.put("ProductCode", value);
    }

    public void setProductName(String value) {
        details.put("ProductName", value);
    }

    public String getPullOrderCreationTimeAtServer() {
        return value("PullOrderCreationTimeAtServer");
    }

    public void setPullOrderCreationTimeAtServer(String value) {
        details.put("PullOrderCreationTimeAtServer", value);
    }

    public String getPullOrderData() {
        return value("PullOrderData");
    }

    public String getPullTypeLabel() {
        return value("PullTypeLabel");
    }

    public String getQcFlag() {
        return value("QcFlag");
    }

    public String getQcReasonId() {
        return value("QcReasonId");
    }

    public String getQrScanOnReached() {
        return value("QrScanOnReached");
    }

    public void setQrScanOnReached(String value) {
        details.put("QrScanOnReached", value);
    }

    public String getQuantity() {
        return value("Quantity");
    }

    public String getQuickOrder() {
        return value("quickorder");
    }

    public void setQuickOrder(String value) {
        details.put("quickorder", value);
    }

    public String getRank() {
        return value("Rank");
    }

    /**
     * Reads OrderReachCriteriaValue, as getOrderReachCriteriaValue does.
     */
    public String getReachCriteriaValue() {
        return value("OrderReachCriteriaValue");
    }

    public String getReachRemarks() {
        return value("ReachRemarks");
    }

    /**
     * Stage 1 timestamp, shared with getReachTimeStamp and getOrderReachTimeStamp.
     */
    public String getReachTime() {
        return value("ReachTimeStamp");
    }

    /**
     * setReachTimeStamp, setReachTimestamp, setOrderReachTimeStamp and setTimestampTwo write the
     * same stage 1 entry.
     */
    public void setReachTime(String value) {
        details.put("ReachTimeStamp", value);
    }

    public String getReachTimeStamp() {
        return value("ReachTimeStamp");
    }

    public void setReachTimeStamp(String value) {
        details.put("ReachTimeStamp", value);
    }

    public void setReachTimestamp(String value) {
        details.put("ReachTimeStamp", value);
    }

    public String getReason() {
        return value("Reason");
    }

    public String getReasonId() {
        return value("ReasonId");
    }

    public String getReasonImageName() {
        return value("ReasonImageName");
    }

    public String getReceiptNo() {
        return value("ReceiptNo");
    }

    public void setReceiptNo(String value) {
        details.put("ReceiptNo", value);
    }

    public void setReceivedBy(String value) {
        details.put("ReceivedBy", value);
    }

    public String getReceiverAddress() {
        return value("ReceiverAddress");
    }

    public void setReceiverMobile(String value) {
        details.put("ReceiverMobile", value);
    }

    public String getReceiverName() {
        return value("ReceiverName");
    }

    public void setReceiverName(String value) {
        details.put("ReceiverName", value);
    }

    public void setReceiverPhone(String value) {
        details.put("ReceiverPhone", value);
    }

    public void setReceiverPhoneEnforcedFlag(String value) {
        details.put("ReceiverPhoneEnforcedFlag", value);
    }

    public String getReceiverRelation() {
        return value("ReceiverRelation");
    }

    public void setReceiverRelation(String value) {
        details.put("ReceiverRelation", value);
    }

    public String getReceivingCustomerName() {
        return value("ReceivingCustomerName");
    }

    public void setReceivingCustomerName(String value) {
        details.put("ReceivingCustomerName", value);
    }

    public String getReceivingCustomerPhone() {
        return value("ReceivingCustomerPhone");
    }

    public void setReceivingCustomerPhone(String value) {
        details.put("ReceivingCustomerPhone", value);
    }

    public void setRedeliveryTime(String value) {
        details.put("RedeliveryTime", value);
    }

    public String getRefId() {
        return value("RefId");
    }

    public String getReferenceId() {
        return value("ReferenceId");
    }

    public String getReferenceNo() {
        return value("ReferenceNo");
    }

    public void setReferenceNo(String value) {
        details.put("ReferenceNo", value);
    }

    public String getReferenceNumber() {
        return value("ReferenceNumber");
    }

    public void setReferenceTime(String value) {
        details.put("ReferenceTime", value);
    }

    public String getRejectLocation() {
        return value("RejectLocation");
    }

    public void setRejectLocation(String value) {
        details.put("RejectLocation", value);
    }

    /** The reason the order was rejected for, kept in the table's RejectionId column (the syncer sends it). */
    public String getRejectReason() {
        return value("RejectionId");
    }

    /**
     * setOrderRejectionId and setRejectionId write the same RejectionId key, so they overwrite one
     * another.
     */
    public void setRejectReason(String value) {
        details.put("RejectionId", value);
    }

    /**
     * Stage 4 timestamp, shared with getRejectTimeStamp, getRejectTimestamp and
     * getOrderRejectTimeStamp.
     */
    public String getRejectTime() {
        return value("RejectTimeStamp");
    }

    public void setRejectTime(String value) {
        details.put("RejectTimeStamp", value);
    }

    public String getRejectTimeStamp() {
        return value("RejectTimeStamp");
    }

    public void setRejectTimeStamp(String value) {
        details.put("RejectTimeStamp", value);
    }

    public String getRejectTimestamp() {
        return value("RejectTimeStamp");
    }

    public void setRejectTimestamp(String value) {
        details.put("RejectTimeStamp", value);
    }

    public String getRejectedAt() {
        return value("RejectedAt");
    }

    /**
     * RejectedTime, RejectionTime and RejectionTimestamp are three entries apart from
     * RejectTimeStamp, the stage 4 timestamp.
     */
    public void setRejectedTime(String value) {
        details.put("RejectedTime", value);
    }

    public void setRejectionApproved(String value) {
        details.put("RejectionApproved", value);
    }

    public void setRejectionCode(String value) {
        details.put("RejectionCode", value);
    }

    public void setRejectionComment(String value) {
        details.put("RejectionComment", value);
    }

    public String getRejectionId() {
        return value("RejectionId");
    }

    public void setRejectionId(String value) {
        details.put("RejectionId", value);
    }

    /**
     * Writes RejectionReason, not RejectionId, so getRejectReason does not see it.
     */
    public void setRejectionReason(String value) {
        details.put("RejectionReason", value);
    }

    public String getRejectionReasonId() {
        return value("RejectionReasonId");
    }

    public void setRejectionRemark(String value) {
        details.put("RejectionRemark", value);
    }

    public String getRejectionResult() {
        return value("RejectionResult");
    }

    public void setRejectionStatus(String value) {
        details.put("RejectionStatus", value);
    }

    public void setRejectionTime(String value) {
        details.put("RejectionTime", value);
    }

    public void setRejectionTimestamp(String value) {
        details.put("RejectionTimestamp", value);
    }

    /**
     * Key RelationShip with a capital S; getRelationship and setRelationship use the same entry.
     */
    public String getRelationShip() {
        return value("RelationShip");
    }

    public String getRelationship() {
        return value("RelationShip");
    }

    public void setRelationship(String value) {
        details.put("RelationShip", value);
    }

    public String getRelayOTP() {
        return value("RelayOTP");
    }

    public String getRelayOtp() {
        return value("RelayOTP");
    }

    public void setRelayOtp(String value) {
        details.put("RelayOTP", value);
    }

    public String getRelianceSdpOrderFlow() {
        return value("relianceSdpOrderFlow");
    }

    public String getRelianceSdpOrderType() {
        return value("relianceSdpOrderType");
    }

    public String getRemarks() {
        return value("Remarks");
    }

    public void setRemarks(String value) {
        details.put("Remarks", value);
    }

    public String getReportingLatLng() {
        return value("ReportingLatLng");
    }

    public String getRescheduleOrder() {
        return value("rescheduleOrder");
    }

    public void setRescheduleOrder(String value) {
        details.put("rescheduleOrder", value);
    }

    public String getRestaurantId() {
        return value("RestaurantId");
    }

    public void setRestaurantId(String value) {
        details.put("RestaurantId", value);
    }

    public String getRestaurantLat() {
        return value("OrderRestaurantLat");
    }

    public void setRestaurantLat(String value) {
        details.put("OrderRestaurantLat", value);
    }

    public String getRestaurantLong() {
        return value("OrderRestaurantLong");
    }

    public void setRestaurantLong(String value) {
        details.put("OrderRestaurantLong", value);
    }

    public String getRestaurantName() {
        return value("RestaurantName");
    }

    public void setRestaurantName(String value) {
        details.put("RestaurantName", value);
    }

    public void setRetryCount(String value) {
        details.put("RetryCount", value);
    }

    public String getReturnAddress() {
        return value("ReturnAddress");
    }

    public void setReturnCode(String value) {
        details.put("ReturnCode", value);
    }

    public String getReturnFlag() {
        return value("ReturnFlag");
    }

    public String getReturnImageName() {
        return value("ReturnImageName");
    }

    public void setReturnLocation(String value) {
        details.put("ReturnLocation", value);
    }

    public void setReturnNote(String value) {
        details.put("ReturnNote", value);
    }

    public void setReturnReason(String value) {
        details.put("ReturnReason", value);
    }

    public String getReturnReasonId() {
        return value("ReturnReasonId");
    }

    public void setReturnReasonId(String value) {
        details.put("ReturnReasonId", value);
    }

    /** The position of the chosen return reason in the reason list. */
    public String getReturnReasonIndex() {
        return value("ReturnReasonIndex");
    }

    public void setReturnRemark(String value) {
        details.put("ReturnRemark", value);
    }

    public String getReturnRemarks() {
        return value("ReturnRemarks");
    }

    /**
     * ReturnTime and ReturnTimeStamp are separate from ReturnedTimeStamp, the stage 6 timestamp.
     */
    public String getReturnTime() {
        return value("ReturnTime");
    }

    public String getReturnTimeStamp() {
        return value("ReturnTimeStamp");
    }

    public String getReturnedAt() {
        return value("ReturnedAt");
    }

    public void setReturnedServerTime(String value) {
        details.put("ReturnedServerTime", value);
    }

    /**
     * Stage 6 timestamp, shared with getReturnedTimeStamp.
     */
    public String getReturnedTime() {
        return value("ReturnedTimeStamp");
    }

    /**
     * setReturnedTimeStamp, setReturnedTimestamp and setTimestamp(6, t) write the same entry.
     */
    public void setReturnedTime(String value) {
        details.put("ReturnedTimeStamp", value);
    }

    public String getReturnedTimeStamp() {
        return value("ReturnedTimeStamp");
    }

    public void setReturnedTimeStamp(String value) {
        details.put("ReturnedTimeStamp", value);
    }

    public void setReturnedTimestamp(String value) {
        details.put("ReturnedTimeStamp", value);
    }

    public String getReverseFlag() {
        return value("ReverseFlag");
    }

    public String getReversePickupTime() {
        return value("ReversePickupTime");
    }

    public String getRiderId() {
        return value("RiderId");
    }

    public String getRiderKey() {
        return value("RiderKey");
    }

    public String getRiderLatLng() {
        return value("RiderLatLng");
    }

    public String getRiderName() {
        return value("RiderName");
    }

    public String getRiderToMerchant() {
        return value("riderToMerchant");
    }

    public void setRiderToMerchant(String value) {
        details.put("riderToMerchant", value);
    }

    public String getRouteId() {
        return value("RouteId");
    }

    public void setRouteId(String value) {
        details.put("RouteId", value);
    }

    public String getRowId() {
        return value("RowId");
    }

    public String getRunsheetNo() {
        return value("OrderRunsheetNo");
    }

    /**
     * Reads SMSAllowedForDeliver, not SMSAllowedDeliver, which getSmsAllowedDeliver and
     * setSmsAllowedForDeliver use.
     */
    public String getSMSAllowedForDeliver() {
        return value("SMSAllowedForDeliver");
    }

    /**
     * Likewise separate from SmsAllowPartialDel, the key getSmsAllowPartialDel and
     * setSmsAllowedPartialDeliver use.
     */
    public String getSMSAllowedForPartialDeliver() {
        return value("SMSAllowedForPartialDeliver");
    }

    public String getScannedNo() {
        return value("scannedNo");
    }

    public void setScannedNo(String value) {
        details.put("scannedNo", value);
    }

    /**
     * Reads the entry setPartnerSdpOrderFlow writes.
     */
    public String getSdpOrderFlow() {
        return value("relianceSdpOrderFlow");
    }

    /**
     * Reads the entry setPartnerSdpOrderType writes.
     */
    public String getSdpOrderType() {
        return value("relianceSdpOrderType");
    }

    public String getSelectedOrderItems() {
        return value("selectedOrderItems");
    }

    public void setSelectedOrderItems(String value) {
        details.put("selectedOrderItems", value);
    }

    public String getSenderAddress() {
        return value("SenderAddress");
    }

    public String getSequence() {
        return value("Sequence");
    }

    public void setSequence(String value) {
        details.put("Sequence", value);
    }

    public String getSequenceNo() {
        return value("SequenceNo");
    }

    public String getSequenceNumber() {
        return value("SequenceNumber");
    }

    /**
     * SerialNo is shared with getSlNo and setSlNo. SerialNumber is a different entry.
     */
    public String getSerialNo() {
        return value("SerialNo");
    }

    public String getSerialNumber() {
        return value("SerialNumber");
    }

    public void setServedStatus(String value) {
        details.put("ServedStatus", value);
    }

    public String getServerSlNo() {
        return value("ServerSlNo");
    }

    public void setServerSlNo(String value) {
        details.put("ServerSlNo", value);
    }

    public void setServerTime(String value) {
        details.put("ServerTime", value);
    }

    public String getServiceType() {
        return value("ServiceType");
    }

    public void setServiceType(String value) {
        details.put("ServiceType", value);
    }

    public void setSettlementVisible(String value) {
        details.put("SettlementVisible", value);
    }

    public String getShipmentPickedCount() {
        return value("ShipmentPickedCount");
    }

    public void setShipmentPickedCount(String value) {
        details.put("ShipmentPickedCount", value);
    }

    public String getShipmentRef() {
        return value("ShipmentRef");
    }

    public String getShipmentToPickCount() {
        return value("ShipmentToPickCount");
    }

    public void setShipmentToPickCount(String value) {
        details.put("ShipmentToPickCount", value);
    }

    public String getShipmentsPicked() {
        return value("ShipmentsPicked");
    }

    public void setSignature(String value) {
        details.put("Signature", value);
    }

    public void setSignatureEnforcedFlag(String value) {
        details.put("SignatureEnforcedFlag", value);
    }

    public void setSignatureFlag(String value) {
        details.put("SignatureFlag", value);
    }

    public void setSignatureId(String value) {
        details.put("SignatureId", value);
    }

    public void setSignaturePath(String value) {
        details.put("SignaturePath", value);
    }

    public void setSignatureUrl(String value) {
        details.put("SignatureUrl", value);
    }

    public String getSimData() {
        return value("SimData");
    }

    public void setSimData(String value) {
        details.put("SimData", value);
    }

    public String getSkipHuScan() {
        return value("SkipHuScan");
    }

    public String getSkuDetails() {
        return value("SkuDetails");
    }

    public void setSkuDetails(String value) {
        details.put("SkuDetails", value);
    }

    public String getSlNo() {
        return value("SerialNo");
    }

    public void setSlNo(String value) {
        details.put("SerialNo", value);
    }

    public void setSlot(String value) {
        details.put("Slot", value);
    }

    public String getSmsAllowPartialDel() {
        return value("SmsAllowPartialDel");
    }

    /**
     * Reads SMSAllowedAccept, which setSmsAllowedForAccept writes.
     */
    public String getSmsAllowedAccept() {
        return value("SMSAllowedAccept");
    }

    public String getSmsAllowedDeliver() {
        return value("SMSAllowedDeliver");
    }

    public void setSmsAllowedForAccept(String value) {
        details.put("SMSAllowedAccept", value);
    }

    public void setSmsAllowedForDeliver(String value) {
        details.put("SMSAllowedDeliver", value);
    }

    public void setSmsAllowedForPick(String value) {
        details.put("SMSAllowedPick", value);
    }

    public void setSmsAllowedForReach(String value) {
        details.put("SMSAllowedReach", value);
    }

    public void setSmsAllowedPartialDeliver(String value) {
        details.put("SmsAllowPartialDel", value);
    }

    public String getSmsAllowedPick() {
        return value("SMSAllowedPick");
    }

    public String getSmsAllowedReach() {
        return value("SMSAllowedReach");
    }

    /**
     * This getter and the two other max-amount getters below read one entry, which
     * setVoucherMaxAmount also writes.
     */
    public String getSodexoAmount() {
        return value("sodexoMaxAmount");
    }

    public String getSodexoFlag() {
        return value("SodexoFlag");
    }

    public String getSodexoMaxAmount() {
        return value("sodexoMaxAmount");
    }

    public void setSodexoMaxAmount(String value) {
        details.put("sodexoMaxAmount", value);
    }

    public String getSodexoMaxLimitAmt() {
        return value("sodexoMaxAmount");
    }

    public String getSodexoPaymentDetails() {
        return value("SodexoPaymentDetails");
    }

    public String getSorryCardNo() {
        return value("SorryCardNo");
    }

    public String getSource() {
        return value("Source");
    }

    /**
     * spdId also backs getSpdOid and setSpdOid.
     */
    public String getSpdId() {
        return value("spdId");
    }

    public String getSpdOid() {
        return value("spdId");
    }

    public void setSpdOid(String value) {
        details.put("spdId", value);
    }

    public String getSpecialClientFlag() {
        return value("SpecialClientFlag");
    }

    public String getStageCode() {
        return value("StageCode");
    }

    public void setStartTime(String value) {
        details.put("StartTime", value);
    }

    public void setStartTimeOtp(String value) {
        details.put("StartTimeOtp", value);
    }

    public void setStartTimestamp(String value) {
        details.put("StartTimestamp", value);
    }

    public String getState() {
        return value("State");
    }

    public void setState(String value) {
        details.put("State", value);
    }

    public String getStatus() {
        return value("OrderStatus");
    }

    public void setStatus(String value) {
        details.put("OrderStatus", value);
    }

    public String getStatusCode() {
        return value("StatusCode");
    }

    public void setStatusCode(String value) {
        details.put("StatusCode", value);
    }

    public void setStatusCodeA(String value) {
        details.put("StatusCodeA", value);
    }

    public void setStatusCodeB(String value) {
        details.put("StatusCodeB", value);
    }

    public void setStatusComment(String value) {
        details.put("StatusComment", value);
    }

    public String getStatusFlag() {
        return value("StatusFlag");
    }

    public void setStatusOne(String value) {
        details.put("StatusOne", value);
    }

    public void setStatusThree(String value) {
        details.put("StatusThree", value);
    }

    public void setStatusTime(String value) {
        details.put("StatusTime", value);
    }

    public void setStatusTwo(String value) {
        details.put("StatusTwo", value);
    }

    public String getStatusType() {
        return value("StatusType");
    }

    public String getStop() {
        return value("Stop");
    }

    public String getStoreCode() {
        return value("StoreCode");
    }

    public String getStreetAddress() {
        return value("StreetAddress");
    }

    public String getSubBatchId() {
        return value("SubBatchId");
    }

    /**
     * Reads OrderSubCategory, as getOrderSubCategory does. SubType and OrderSubType are separate.
     */
    public String getSubCategory() {
        return value("OrderSubCategory");
    }

    public String getSubGroupName() {
        return value("SubGroupName");
    }

    public String getSubType() {
        return value("SubType");
    }

    public void setSubZone(String value) {
        details.put("SubZone", value);
    }

    public String getSurgePrice() {
        return value("SurgePrice");
    }

    public void setSyncTime(String value) {
        details.put("SyncTime", value);
    }

    public String getSyncType() {
        return value("SyncType");
    }

    public void setSyncedBy(String value) {
        details.put("SyncedBy", value);
    }

    public void setTakingPhotoAwb(String value) {
        details.put("TakingPhotoAwb", value);
    }

    public String getTaskId() {
        return value("TaskId");
    }

    public String getTaskType() {
        return value("TaskType");
    }

    /**
     * NotificationItem.isExpired reads the same key as a number of seconds. Here it is returned as
     * the stored text, so a caller must parse it and handle "".
     */
    public String getThresholdTimeLimit() {
        return value("ThresholdTimeLimit");
    }

    public void setThresholdTimeLimit(String value) {
        details.put("ThresholdTimeLimit", value);
    }

    public String getTicketId() {
        return value("TicketId");
    }

    public String getTimeStamp() {
        return value("OrderTimestamp");
    }

    /** The stage timestamps, first to fifth: accept, reach, picked, delivered, reject. */
    public void setTimestampFive(String value) {
        // Same as setTimestamp(4, value).
        details.put("RejectTimeStamp", value);
    }

    /**
     * Same as setTimestamp(3, value).
     */
    public void setTimestampFour(String value) {
        details.put("DeliveredTimeStamp", value);
    }

    /**
     * Same as setTimestamp(0, value).
     */
    public void setTimestampOne(String value) {
        details.put("AcceptTimeStamp", value);
    }

    /**
     * Same as setTimestamp(2, value).
     */
    public void setTimestampThree(String value) {
        details.put("PickedTimeStamp", value);
    }

    /**
     * Same as setTimestamp(1, value).
     */
    public void setTimestampTwo(String value) {
        details.put("ReachTimeStamp", value);
    }

    public String getTin() {
        return value("Tin");
    }

    public String getToCollect() {
        return value("ToCollect");
    }

    /**
     * setToCollectAmount writes the same ToCollect entry.
     */
    public void setToCollect(String value) {
        details.put("ToCollect", value);
    }

    public String getToCollectAmount() {
        return value("ToCollect");
    }

    public void setToCollectAmount(String value) {
        details.put("ToCollect", value);
    }

    public String getToLatLng() {
        return value("ToLatLng");
    }

    public String getToReturnLocation() {
        return value("ToReturnLocation");
    }

    public void setToReturnLocation(String value) {
        details.put("ToReturnLocation", value);
    }

    /**
     * Stage 5 timestamp, shared with getToReturnTimeStamp, getToReturnTimestamp and
     * setToReturnTimestamp.
     */
    public String getToReturnTime() {
        return value("ToReturnTimeStamp");
    }

    public String getToReturnTimeStamp() {
        return value("ToReturnTimeStamp");
    }

    public String getToReturnTimestamp() {
        return value("ToReturnTimeStamp");
    }

    public void setToReturnTimestamp(String value) {
        details.put("ToReturnTimeStamp", value);
    }

    public String getTotalAmount() {
        return value("TotalAmount");
    }

    public String getToteStatus() {
        return value("ToteStatus");
    }

    public String getTrackingNo() {
        return value("TrackingNo");
    }

    public void setTrackingNumber(String value) {
        details.put("TrackingNumber", value);
    }

    public void setTrackingUrl(String value) {
        details.put("TrackingUrl", value);
    }

    public void setTrafficTimestamp(String value) {
        details.put("TrafficTimestamp", value);
    }

    public String getTransactionDetails() {
        return value("transactionDetails");
    }

    public void setTransactionDetails(String value) {
        details.put("transactionDetails", value);
    }

    public String getTransactionId() {
        return value("TransactionId");
    }

    public void setTransactionId(String value) {
        details.put("TransactionId", value);
    }

    /**
     * Reads TransactionInitiated, a separate key from isTransactionInitiated, which
     * getIsTransactionInitiated reads.
     */
    public String getTransactionInitiated() {
        return value("TransactionInitiated");
    }

    public String getTransactionJson() {
        return value("transactionJson");
    }

    public void setTransactionJson(String value) {
        details.put("transactionJson", value);
    }

    public String getTransactionModes() {
        return value("transactionModes");
    }

    public void setTransactionModes(String value) {
        details.put("transactionModes", value);
    }

    public String getTransactionStatus() {
        return value("transactionStatus");
    }

    public void setTransactionStatus(String value) {
        details.put("transactionStatus", value);
    }

    public void setTransactionStatusWithAmount(String value) {
        details.put("TransactionStatusWithAmount", value);
    }

    public String getTransactionType() {
        return value("TransactionType");
    }

    public void setTripCompleteStatus(String value) {
        details.put("TripCompleteStatus", value);
    }

    public String getTripDate() {
        return value("TripDate");
    }

    public String getTripFlag() {
        return value("TripFlag");
    }

    /**
     * Reads OrderRunsheetNo, not TripNo or TripNumber.
     */
    public String getTripId() {
        return value("OrderRunsheetNo");
    }

    public void setTripId(String value) {
        details.put("OrderRunsheetNo", value);
    }

    public void setTripInvoiceNumber(String value) {
        details.put("TripInvoiceNumber", value);
    }

    public String getTripNo() {
        return value("TripNo");
    }

    public String getTripNumber() {
        return value("TripNumber");
    }

    /**
     * Reads isTripSettled, as getIsTripSettled does.
     */
    public String getTripSettled() {
        return value("isTripSettled");
    }

    public String getTripStatus() {
        return value("TripStatus");
    }

    /**
     * Reads newToCollectAmount, not ToCollect.
     */
    public String getTtdAmountToCollect() {
        return value("newToCollectAmount");
    }

    public String getTxnId() {
        return value("TxnId");
    }

    public String getUndeliveredTime() {
        return value("UndeliveredTime");
    }

    public String getUnitCode() {
        return value("UnitCode");
    }

    public void setUntagTimeStamp(String value) {
        details.put("UntagTimeStamp", value);
    }

    public void setUpdateFlag(String value) {
        details.put("UpdateFlag", value);
    }

    public void setUpdatedBy(String value) {
        details.put("UpdatedBy", value);
    }

    public void setUpdatedTime(String value) {
        details.put("UpdatedTime", value);
    }

    public String getUserName() {
        return value("UserName");
    }

    public void setUserName(String value) {
        details.put("UserName", value);
    }

    public String getVehicleNo() {
        return value("vehicleNo");
    }

    public void setVehicleNo(String value) {
        details.put("vehicleNo", value);
    }

    public String getVendorId() {
        return value("VendorId");
    }

    public String getVerificationId() {
        return value("VerificationId");
    }

    public void setVerifiedBy(String value) {
        details.put("VerifiedBy", value);
    }

    public void setViewSetupNeeded(String value) {
        details.put("ViewSetupNeeded", value);
    }

    /**
     * Writes the entry the three max-amount getters above read.
     */
    public void setVoucherMaxAmount(String value) {
        details.put("sodexoMaxAmount", value);
    }

    public void setWaitingEtaWithTraffic(String value) {
        details.put("WaitingEtaWithTraffic", value);
    }

    public String getWaypoint() {
        return value("Waypoint");
    }

    public String getWaypointName() {
        return value("WaypointName");
    }

    public String getWeight() {
        return value("Weight");
    }

    /**
     * The first detail JSON column refreshDetails reads, so for a field shared with
     * OrderPackageDetails the value from here wins.
     */
    public String getWpData() {
        return value("wpData");
    }

    /**
     * Replacing the text does not update fields lifted from the old JSON. Calling refreshDetails
     * again overwrites the keys still present and drops the keys that were lifted earlier but no
     * longer appear.
     */
    public void setWpData(String value) {
        details.put("wpData", value);
    }

    /**
     * wp_NewToCollectAmount is separate from newToCollectAmount, and its snake-case key is never
     * filled by refreshDetails.
     */
    public String getWpNewToCollectAmount() {
        return value("wp_NewToCollectAmount");
    }

    public void setWpNewToCollectAmount(String value) {
        details.put("wp_NewToCollectAmount", value);
    }

    /**
     * Same is_cart_approach entry as getIsZalvaVik and getOrderMode.
     */
    public String getZalvaVikFlag() {
        return value("is_cart_approach");
    }

    public void setZone(String value) {
        details.put("Zone", value);
    }

    public void setReturnAmount(String value) {
        details.put("ReturnAmount", value);
    }

    public void setReturnItemCount(String value) {
        details.put("ReturnItemCount", value);
    }

    public void setReturnQuantity(String value) {
        details.put("ReturnQuantity", value);
    }

    public void setReturnWeight(String value) {
        details.put("ReturnWeight", value);
    }

    /**
     * OrderTimestamp again, not a stage timestamp.
     */
    public String getTimestamp() {
        return value("OrderTimestamp");
    }


    /** The pickup point (the merchant) latitude. */
    public String getPickupLatitude() {
        // Reads OrderRestaurantLat, the entry getRestaurantLat reads and setRestaurantLat writes.
        return value("OrderRestaurantLat");
    }

    /**
     * Reads OrderRestaurantLong, shared with getRestaurantLong.
     */
    public String getPickupLongitude() {
        return value("OrderRestaurantLong");
    }

    /** How near (metres) the rider must be to mark the order reached. */
    public String getReachDistance() {
        // Reads OrderReachDistanceValueInMtr, shared with getOrderReachDistanceValueInMtr, as
        // text. A caller comparing distances must parse it and handle the empty string.
        return value("OrderReachDistanceValueInMtr");
    }

    /** The order's status, set by an accept that skips stages (5 picked up, 4 reached). */
    public void setSyncStatus(String syncStatus) {
        // Only the argument count separates this from setSyncStatus(status, stage), which writes a
        // stage's sync column instead. Adding a stage argument here would change a different
        // column.
        details.put("OrderStatus", syncStatus);
    }


    /** The sub-group of a group order the order belongs to. */
    public String getSubGroupId() {
        return value("SubGroupId");
    }

    /**
     * SubGroupId is separate from GroupId and SubGroupName.
     */
    public void setSubGroupId(String value) {
        details.put("SubGroupId", value);
    }

    /** The status the pending sync of the order is to set on the server. */
    public String getStatusToUpdate() {
        return value("StatusToUpdate");
    }

    /**
     * Stored as text, like every value; nothing here checks it against the stage columns.
     */
    public void setStatusToUpdate(String value) {
        details.put("StatusToUpdate", value);
    }


    /** "1" when the order's tote is the primary one of its group. */
    public String getIsPrimaryTote() {
        // Held as text; an order without the entry reads "" rather than "0".
        return value("IsPrimaryTote");
    }

    /**
     * Same entry as getOrderForSpecialClient.
     */
    public String getIsOrderOfSpecialClient() {
        return value("OrdrForSpecialClient");
    }

    /**
     * Writes the stage 1 timestamp, like setReachTime and setTimestamp(1, value).
     */
    public void setOrderReachTimeStamp(String value) {
        details.put("ReachTimeStamp", value);
    }


    /** The same as setNewToCollectAmount. */
    public void setNewToCollect(String value) {
        // Writes newToCollectAmount, which getTtdAmountToCollect also reads.
        details.put("newToCollectAmount", value);
    }

}
