/*
 * Groups pick rejection reasons by client and returns one client's list, optionally reordered for
 * the app's current status. setPickedRejectionList pairs each ReasonEntry with the catalogue from
 * ReasonRepository to build pickLists, and writes the catalogue and entry sizes to the file log.
 * getRejectionList searches that grouping and falls back to client "1". When sorting, it keeps
 * general reasons and appends only the "before visit" or "at doorstep" reasons matching
 * AppCommon.getCurrentStatus(). The single shared instance keeps result and the scratch lists
 * between calls, so each lookup replaces what the last one stored.
 */
package app.rejection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.common.AppCommon;
import app.common.DebugLog;
import app.log.FileLogger;

public class PickRejections {
    private static PickRejections instance = new PickRejections();

    /**
     * One single-key map per client id, in the order clients first appear in the entries, each
     * mapping to a list of {id, reason} maps.
     */
    ArrayList<LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>> pickLists = new ArrayList<>();
    public ArrayList<ReasonEntry> entries = new ArrayList<>();


    /**
     * Holds the value last returned by getRejectionList; unsorted and fallback lookups leave it
     * pointing at the list stored in pickLists.
     */
    public ArrayList<LinkedHashMap<String, String>> result;

    /**
     * Scratch lists for a sorted lookup, holding general reasons, "before visit" reasons and "at
     * doorstep" reasons respectively.
     */
    ArrayList<LinkedHashMap<String, String>> pickedOtherList;
    ArrayList<LinkedHashMap<String, String>> beforeVisitList;
    ArrayList<LinkedHashMap<String, String>> atDoorstepList;

    private PickRejections() {}

    public static PickRejections getInstance() {
        return instance;
    }

    /**
     * Returns the position of the first map holding the client id, or -1; used to find the default
     * client's group.
     */
    public int indexOfClient(String clientId) {
        for (int i = 0; i < pickLists.size(); i++) {
            if (pickLists.get(i).containsKey(clientId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Builds an ordered {id, reason} map from the first catalogue reason with this id; returns
     * null for a missing catalogue or an unknown id, and the caller skips null.
     */
    public LinkedHashMap<String, String> buildReasonMap(String reasonId) {

        ArrayList<Reason> reasons = ReasonRepository.getInstance().getReasons();

        if (reasons == null) return null;
        if (reasons.size() == 0) return null;

        for (int j = 0; j < reasons.size(); j++) {
            String aId = reasons.get(j).reasonId;
            if (aId.equals(reasonId)) {
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                map.put("id", aId);
                map.put("reason", reasons.get(j).description);
                return map;
            }
        }

        return null;
    }

    /**
     * Returns the client's reasons, else client "1"'s, else null. Only a directly found client is
     * sorted; other results are the stored list itself, not a copy.
     */
    public ArrayList<LinkedHashMap<String, String>> getRejectionList(String a_ClientId, boolean a_Sort) {
        ArrayList<LinkedHashMap<String, String>> selectedList = null;
        boolean matchFound = false;
        int index = -1;

        for (int i = 0; i < pickLists.size(); i++) {
            // Each map is logged as it is checked, and every map before the match also logs a "not
            // found" line, so the log shows the whole search.
            DebugLog.log("BeforPick","pickList.get(index) = "+pickLists.get(i)+" , a_ClientId: "+ a_ClientId,2);
            if (pickLists.get(i).containsKey(a_ClientId))
            {
                matchFound = true;
                index = i;
                break;
            }
            else
                DebugLog.log("BeforPick","BeforPick match not found",2);

        }

        if (matchFound)
        {
            selectedList = pickLists.get(index).get(a_ClientId);
            result = selectedList;
        }
        else
        {
            DebugLog.log("BeforPick","Client = "+ a_ClientId,2);

            // A client without its own group gets client "1"'s reasons unsorted even when a_Sort
            // is true, because the sort block requires matchFound.
            String defaultClient = "1";

            int selectedindex = indexOfClient(defaultClient);
            DebugLog.log("BeforPick","Client selected index = "+ selectedindex,2);
            if(selectedindex >= 0)
                selectedList = pickLists.get(selectedindex).get(defaultClient);
            else
                selectedList = null;

            result = selectedList;
        }

        // Example with status "1": [r1 "Damaged", r2 "Refused before visit", r3 "Closed at
        // doorstep"] becomes [r1, r2]. Status "2" gives [r1, r3], and any other status gives [r1].
        if(a_Sort)
        {
            if (matchFound)
            {
                if (pickedOtherList != null) {
                    pickedOtherList.clear();
                    pickedOtherList = null;
                }

                if (beforeVisitList != null) {
                    beforeVisitList.clear();
                    beforeVisitList = null;
                }

                if (atDoorstepList != null) {
                    atDoorstepList.clear();
                    atDoorstepList = null;
                }

                // New scratch lists on every sorted call keep reasons from a previous client out
                // of this result.
                pickedOtherList = new ArrayList<LinkedHashMap<String, String>>();
                beforeVisitList = new ArrayList<LinkedHashMap<String, String>>();
                atDoorstepList = new ArrayList<LinkedHashMap<String, String>>();

                // A found client whose reason ids were all unknown has an empty list, which sorts
                // to nothing and makes result null below.
                if (result != null) {
                    // Keep general reasons; add status-specific ones only when they fit the current status
                    for (int j = 0; j < result.size(); j++) {
                        LinkedHashMap<String, String> map = result.get(j);
                        String id = map.get("id");
                        String reasonDesc = map.get("reason");

                        // Case-insensitive substring match checked in this order, so a description
                        // containing both phrases is filed only under "before visit".
                        if (reasonDesc.toLowerCase().contains("before visit".toLowerCase())) {
                            DebugLog.log("Reason", "Matched OnCall id " + id + " reasonDesc = " + reasonDesc, 2);
                            beforeVisitList.add(map);
                        } else if (reasonDesc.toLowerCase().contains("at doorstep".toLowerCase())) {
                            DebugLog.log("Reason", "Matched OnDoorStep id " + id + " reasonDesc = " + reasonDesc, 2);
                            atDoorstepList.add(map);
                        } else {
                            pickedOtherList.add(map);
                            DebugLog.log("Reason", "Not Matched id " + id + " reasonDesc = " + reasonDesc, 2);
                        }
                    }

                    // Status-specific reasons are appended after all general reasons and keep
                    // their original relative order; reasons for the other status are left out.
                    if (AppCommon.getCurrentStatus().equals("2")) {
                        for (int k = 0; k < atDoorstepList.size(); k++) {
                            pickedOtherList.add(atDoorstepList.get(k));
                        }
                    } else if (AppCommon.getCurrentStatus().equals("1")) {
                        for (int k = 0; k < beforeVisitList.size(); k++) {
                            pickedOtherList.add(beforeVisitList.get(k));
                        }
                    }

                    // No matching reasons yields null instead of an empty list, so callers must
                    // handle null.
                    if (pickedOtherList.size() == 0) {
                        result = null;
                    } else {
                        result = null;
                        // The returned list is a copy of the field pickedOtherList, which the
                        // next sorted call clears in place.
                        result = new ArrayList<LinkedHashMap<String, String>>(pickedOtherList);
                    }

                    // The two status lists are dropped now, while pickedOtherList stays until the
                    // next sorted call clears it.
                    beforeVisitList = null;
                    atDoorstepList = null;
                }
            }
        }

        return result;
    }

    /**
     * Rebuilds pickLists from the entries, grouping reasons by client. Without catalogue reasons,
     * it returns before clearing, so the old grouping remains even though entries already points
     * at the new list.
     */
    public void setPickedRejectionList(ArrayList<ReasonEntry> a_ArrayList) {

        entries = a_ArrayList;

        ArrayList<Reason> reasons = ReasonRepository.getInstance().getReasons();

        // getReasons returns null for an empty catalogue as well, so this check already stops that
        // case and the size check below is a second guard.
        if(reasons == null) return;

        // The size is logged only after the null check, since reading it needs a non-null list.
        FileLogger.logToFileOnly("beforepick","GetGrandRejectionList size : "+ reasons.size());

        if(reasons.size() == 0) return;


        // Clearing first stops a repeated call from appending the previous grouping again.
        if (pickLists != null) {
            pickLists.clear();
            DebugLog.log("beforepick","SetPickedRejectionList mPickReasonList cleared ", 2);
        }
        FileLogger.logToFileOnly("beforepick","mPickReasonList size : "+ entries.size());
        for (int i = 0; i < entries.size(); i++) {

            // The first entry always opens a new group, because the grouping was just cleared.
            if (i == 0) {
                ArrayList<LinkedHashMap<String, String>> reasonList;
                LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>> reasonMap;

                String aClientId = entries.get(i).clientId;

                reasonMap = new LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>();
                reasonList = new ArrayList<LinkedHashMap<String, String>>();


                for (int j = 0; j < reasons.size(); j++) {
                    String aId = reasons.get(j).reasonId;

                    // Only the first matching catalogue reason is added; an unknown reason id
                    // still creates the client's group with an empty list.
                    if(aId.equals(entries.get(i).reasonId))
                    {
                        LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

                        map.put("id", aId);
                        map.put("reason", reasons.get(j).description);
                        reasonList.add(map);
                        break;
                    }
                }
                reasonMap.put(aClientId, reasonList);
                pickLists.add(reasonMap);
            } else {

                int index = -1;

                String nextClientId = entries.get(i).clientId;
                String nextReasonId = entries.get(i).reasonId;
                DebugLog.log("beforepick","beforepick - nextClientId: " + nextClientId + " , nextReasonId: " + nextReasonId,2);
                boolean matchFound = false;
                // The search stops at the first group with this client id, and new groups are only
                // made when none exists, so each client has exactly one group.
                for (int j = 0; j < pickLists.size(); j++) {
                    if (pickLists.get(j).containsKey(nextClientId))
                    {
                        matchFound = true;
                        DebugLog.log("beforepick","beforepick - match found, selectedindex: " + index,2);
                        index = j;
                        break;
                    }
                    else
                        DebugLog.log("beforepick","beforepick - match not found",2);
                }

                if (matchFound) {
                    ArrayList<LinkedHashMap<String, String>> reasonList = pickLists.get(index).get(nextClientId);

                    LinkedHashMap<String, String> map = buildReasonMap(nextReasonId);
                    // Unknown reason ids are skipped, and a repeated client/reason pair is added
                    // again, since nothing checks for duplicates.
                    if(map != null)
                        reasonList.add(map);
                    pickLists.get(index).put(nextClientId, reasonList);
                } else {

                    ArrayList<LinkedHashMap<String, String>> reasonList;
                    LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>> reasonMap;

                    String aClientId = entries.get(i).clientId;

                    reasonMap = new LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>();
                    reasonList = new ArrayList<LinkedHashMap<String, String>>();
                    for (int j = 0; j < reasons.size(); j++) {
                        String aId = reasons.get(j).reasonId;
                        if(aId.equals(entries.get(i).reasonId))
                        {
                            LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();

                            map.put("id", aId);
                            map.put("reason", reasons.get(j).description);
                            reasonList.add(map);
                            break;
                        }
                    }
                    reasonMap.put(aClientId, reasonList);
                    pickLists.add(reasonMap);
                }
            }
        }
    }
}
