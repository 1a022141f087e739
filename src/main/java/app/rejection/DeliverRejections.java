/*
 * Groups delivery rejection reasons by client and returns one client's list, optionally reordered
 * for the app's current status. setDeliverRejectionList pairs each ReasonEntry with the catalogue
 * from ReasonRepository to build deliverLists. getRejectionList searches that grouping and falls
 * back to client "1". When sorting is requested, it keeps the general reasons and adds only the
 * "before visit" or "at doorstep" reasons that fit AppCommon.getCurrentStatus(). The shared
 * instance keeps result and three scratch lists between calls, so each lookup overwrites what the
 * previous one left behind.
 */
package app.rejection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.common.AppCommon;
import app.common.DebugLog;

public class DeliverRejections {
    private static DeliverRejections instance = new DeliverRejections();

    /**
     * One single-key map per client id, in first-seen order, each mapping to that client's list of
     * {id, reason} maps.
     */
    ArrayList<LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>> deliverLists = new ArrayList<>();
    public ArrayList<ReasonEntry> entries = new ArrayList<>();
    /**
     * Holds the value last returned by getRejectionList; after an unsorted or fallback lookup it
     * points at the list stored in deliverLists.
     */
    public ArrayList<LinkedHashMap<String, String>> result;

    /**
     * Scratch lists used only during a sorted lookup: general reasons, reasons mentioning "before
     * visit", and reasons mentioning "at doorstep".
     */
    ArrayList<LinkedHashMap<String, String>> otherList;
    ArrayList<LinkedHashMap<String, String>> beforeVisitList;
    ArrayList<LinkedHashMap<String, String>> atDoorstepList;

    private DeliverRejections() {}

    public static DeliverRejections getInstance() {
        return instance;
    }

    /**
     * Linear search that returns the position of the first map holding the client id, or -1 when
     * no map has it.
     */
    public int indexOfClient(String clientId) {
        for (int i = 0; i < deliverLists.size(); i++) {
            if (deliverLists.get(i).containsKey(clientId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Wraps the first catalogue reason whose id matches as an ordered map {id, reason}, or returns
     * null when the catalogue is missing or has no such id.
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
     * Returns the client's reasons, else client "1"'s, else null. Sorting happens only when the
     * requested client itself was found; otherwise the stored list is returned as is, not copied.
     */
    public ArrayList<LinkedHashMap<String, String>> getRejectionList(String a_ClientId, boolean a_Sort) {
        ArrayList<LinkedHashMap<String, String>> selectedList = null;
        boolean matchFound = false;
        int index = -1;
       

        for (int i = 0; i < deliverLists.size(); i++) {
            if (deliverLists.get(i).containsKey(a_ClientId))
            {
                matchFound = true;
                index = i;
                break;
            }
        }

        if (matchFound)
        {
            selectedList = deliverLists.get(index).get(a_ClientId);
            result = selectedList;
        }
        else
        {
            DebugLog.log("BeforDeliver","Client = "+ a_ClientId,2);

            // A client without its own group gets client "1"'s reasons unsorted, even when a_Sort
            // is true, because the sort block needs matchFound.
            String defaultClient = "1";

            int selectedindex = indexOfClient(defaultClient);
            DebugLog.log("BeforDeliver","Client selected index = "+ selectedindex,2);
            if(selectedindex >= 0)
                selectedList = deliverLists.get(selectedindex).get(defaultClient);
            else
                selectedList = null;

            result = selectedList;
        }

        // Example with status "2": [r1 "Damaged", r2 "Refused before visit", r3 "Closed at
        // doorstep", r4 "Wrong address"] becomes [r1, r4, r3]. With status "1" it becomes [r1, r4,
        // r2], and with any other status only [r1, r4].
        if(a_Sort)
        {
            if (matchFound)
            {
                if (otherList != null) {
                    otherList.clear();
                    otherList = null;
                }

                if (beforeVisitList != null) {
                    beforeVisitList.clear();
                    beforeVisitList = null;
                }

                if (atDoorstepList != null) {
                    atDoorstepList.clear();
                    atDoorstepList = null;
                }

                // Fresh lists are built on every sorted call, so nothing sorted for a previous
                // client carries over.
                otherList = new ArrayList<LinkedHashMap<String, String>>();
                beforeVisitList = new ArrayList<LinkedHashMap<String, String>>();
                atDoorstepList = new ArrayList<LinkedHashMap<String, String>>();

                // A found client can still have an empty list when none of its reason ids were in
                // the catalogue; the loop then adds nothing, and result becomes null below.
                if (result != null) {
                    // Keep general reasons; add status-specific ones only when they fit the current status
                    for (int j = 0; j < result.size(); j++) {
                        LinkedHashMap<String, String> map = result.get(j);
                        String id = map.get("id");
                        String reasonDesc = map.get("reason");

                        // Matching is a case-insensitive substring test checked in this order, so
                        // a description containing both phrases counts only as "before visit".
                        if (reasonDesc.toLowerCase().contains("before visit".toLowerCase())) {
                            DebugLog.log("Reason", "Matched OnCall id " + id + " reasonDesc = " + reasonDesc, 2);
                            beforeVisitList.add(map);
                        } else if (reasonDesc.toLowerCase().contains("at doorstep".toLowerCase())) {
                            DebugLog.log("Reason", "Matched OnDoorStep id " + id + " reasonDesc = " + reasonDesc, 2);
                            atDoorstepList.add(map);
                        } else {
                            otherList.add(map);
                            DebugLog.log("Reason", "Not Matched id " + id + " reasonDesc = " + reasonDesc, 2);
                        }
                    }

                    // General reasons stay first and the status-specific ones are appended after
                    // them in their original relative order; reasons of the other status are
                    // dropped.
                    if (AppCommon.getCurrentStatus().equals("2")) {
                        for (int k = 0; k < atDoorstepList.size(); k++) {
                            otherList.add(atDoorstepList.get(k));
                        }
                    } else if (AppCommon.getCurrentStatus().equals("1")) {
                        for (int k = 0; k < beforeVisitList.size(); k++) {
                            otherList.add(beforeVisitList.get(k));
                        }
                    }

                    // An empty outcome is returned as null rather than an empty list, so callers
                    // must handle null.
                    if (otherList.size() == 0) {
                        result = null;
                    } else {
                        result = null;
                        // The caller gets a copy, so clearing otherList on the next sorted call
                        // leaves this returned list intact.
                        result = new ArrayList<LinkedHashMap<String, String>>(otherList);
                    }

                    // Only the two status lists are dropped here; otherList lives on until the
                    // next sorted call clears it.
                    beforeVisitList = null;
                    atDoorstepList = null;
                }
            }
        }

        return result;
    }

    /**
     * Rebuilds deliverLists from the entries, grouping reasons by client. When the repository has
     * no reasons, it returns before clearing, keeping the old grouping while entries already holds
     * the new list.
     */
    public void setDeliverRejectionList(ArrayList<ReasonEntry> a_ArrayList) {

        entries = a_ArrayList;

        ArrayList<Reason> reasons = ReasonRepository.getInstance().getReasons();

        if(reasons == null) return;
        if (reasons.size() == 0) return;


        // Clearing first keeps a repeated call from appending the previous grouping a second time.
        if (deliverLists != null) {
            deliverLists.clear();
            DebugLog.log("beforedeliver","SetDeliverRejectionList deliverList cleared ", 2);
        }
        for (int i = 0; i < entries.size(); i++) {

            // The first entry always opens a new group, since the grouping was just cleared.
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
                        LinkedHashMap<String, String> aMap = new LinkedHashMap<String, String>();

                        aMap.put("id", aId);
                        aMap.put("reason", reasons.get(j).description);
                        reasonList.add(aMap);
                        break;
                    }
                }
                reasonMap.put(aClientId, reasonList);
                deliverLists.add(reasonMap);
            } else {

                boolean matchFound = false;
                int index = -1;

                String nextClientId = entries.get(i).clientId;
                String nextReasonId = entries.get(i).reasonId;

                for (int j = 0; j < deliverLists.size(); j++) {
                    if (deliverLists.get(j).containsKey(nextClientId))
                    {
                        matchFound = true;
                        index = j;
                        break;
                    }
                }

                if (matchFound) {
                    ArrayList<LinkedHashMap<String, String>> reasonList = deliverLists.get(index).get(nextClientId);

                    LinkedHashMap<String, String> map = buildReasonMap(nextReasonId);
                    // Unknown reason ids are skipped, and a repeated client/reason pair is added
                    // twice, since there is no duplicate check.
                    if(map != null)
                        reasonList.add(map);
                    deliverLists.get(index).put(nextClientId, reasonList);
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
                            LinkedHashMap<String, String> aMap = new LinkedHashMap<String, String>();

                            aMap.put("id", aId);
                            aMap.put("reason", reasons.get(j).description);
                            reasonList.add(aMap);
                            break;
                        }
                    }
                    reasonMap.put(aClientId, reasonList);
                    deliverLists.add(reasonMap);
                }
            }
        }
    }
}
