/*
 * Groups accept-rejection reasons by client and hands back one client's list on request.
 * setAcceptRejectionList pairs each ReasonEntry with the reason catalogue in ReasonRepository and
 * collects the reasons for each client into acceptLists. getRejectionList then looks in that
 * grouping, and if the requested client has no group it falls back to client "1". Because there is
 * a single shared instance, every later lookup sees the grouping from the most recent set call.
 * That call only rebuilds when the repository already holds reasons.
 */
package app.rejection;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import app.common.DebugLog;

public class AcceptRejections {
    private static AcceptRejections instance = new AcceptRejections();

    /**
     * Each element maps exactly one client id to its list of reason maps, each with the keys "id"
     * and "reason"; clients appear in the order they are first seen in the entries.
     */
    ArrayList<LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>> acceptLists = new ArrayList<>();
    /**
     * Holds the list last returned by getRejectionList; it is the same list object stored inside
     * acceptLists, not a copy.
     */
    public ArrayList<LinkedHashMap<String, String>> selectedList;

    public ArrayList<ReasonEntry> entries = new ArrayList<>();

    private AcceptRejections() {}

    public static AcceptRejections getInstance() {
        return instance;
    }

    /**
     * Linear search that returns the position of the first map holding the client id, or -1;
     * getRejectionList uses it for the default-client fallback.
     */
    public int indexOfClient(String clientId) {
        for (int i = 0; i < acceptLists.size(); i++) {
            if (acceptLists.get(i).containsKey(clientId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds the first catalogue reason whose id equals reasonId and wraps it as an ordered map
     * {id, reason}. Returns null when the repository has no reasons or no id matches, so callers
     * must check for null.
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
     * Lookup order is the requested client, then client "1", then null when neither has a group;
     * callSite is only written to the log.
     */
    public ArrayList<LinkedHashMap<String, String>> getRejectionList(String a_ClientId, int callSite)
    {
        DebugLog.log("BeforAccept","GetRejectionList called from  = "+ callSite,2);
        boolean matchFound = false;
        int index = -1;
        for (int i = 0; i < acceptLists.size(); i++) {
            DebugLog.log("BeforAccept","acceptList = "+acceptLists.get(i)+" , a_ClientId: "+ a_ClientId,2);
        }
        for (int j = 0; j < acceptLists.size(); j++) {
            if (acceptLists.get(j).containsKey(a_ClientId))
            {
                matchFound = true;
                index = j;
                break;
            }
        }

        if (matchFound)
        {
            DebugLog.log("BeforAccept","matchFound Client = "+ a_ClientId,2);
            // The list handed out is the one held inside acceptLists, so changes a caller makes to
            // it are seen by later lookups.
            selectedList = acceptLists.get(index).get(a_ClientId);
        }
        else
        {
            DebugLog.log("BeforAccept","match not found Client = "+ a_ClientId,2);

            // Clients without their own group share client "1"'s list; with only {"1":[r1]} built,
            // a request for client "7" returns [r1].
            String defaultClient = "1";

            int selectedindex = indexOfClient(defaultClient);
            DebugLog.log("BeforAccept","Client selected index = "+ selectedindex,2);
            if(selectedindex >= 0)
            {
                DebugLog.log("BeforAccept","selectedindex : "+ selectedindex,2);
                selectedList = acceptLists.get(selectedindex).get(defaultClient);
            }
            else
            {
                selectedList = null;
            }
        }

        return selectedList;
    }

    /**
     * Rebuilds acceptLists from the entries. If the repository has no reasons, the method returns
     * before clearing, so the old grouping stays while entries already points at the new list.
     * Example: entries (A,r1),(B,r2),(A,r3) with all three reasons known give
     * [{A:[r1,r3]},{B:[r2]}].
     */
    public void setAcceptRejectionList(ArrayList<ReasonEntry> a_ArrayList) {

        entries = a_ArrayList;
        ArrayList<Reason> reasons = ReasonRepository.getInstance().getReasons();

        if(reasons == null) return;
        if (reasons.size() == 0) return;


        if (acceptLists != null) {
            // Clearing first keeps a repeated call from appending a second copy of the previous
            // grouping.
            acceptLists.clear();
            DebugLog.log("BeforAccept","GetRejectionList acceptList cleared ", 2);
        }
        for (int i = 0; i < entries.size(); i++) {

            // The first entry always starts a new group because the list was just cleared; this
            // branch does the same work as the no-match branch further down.
            if (i == 0) {
                ArrayList<LinkedHashMap<String, String>> reasonList;
                LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>> reasonMap;

                String aClientId = entries.get(i).clientId;

                reasonMap = new LinkedHashMap<String, ArrayList<LinkedHashMap<String, String>>>();
                reasonList = new ArrayList<LinkedHashMap<String, String>>();


                for (int j = 0; j < reasons.size(); j++) {
                    String aId = reasons.get(j).reasonId;

                    // Only the first matching catalogue reason is added; an unknown reason id
                    // still creates the client's group, but with an empty list.
                    if(aId.equals(entries.get(i).reasonId))
                    {
                        DebugLog.log("BeforAccept","SetAcceptRejectionList mAcceptReasonList.get(i).m_RejectionId: " + entries.get(i).reasonId, 2);
                        DebugLog.log("BeforAccept","SetAcceptRejectionList aId: " + aId, 2);
                        LinkedHashMap<String, String> aMap = new LinkedHashMap<String, String>();

                        aMap.put("id", aId);
                        aMap.put("reason", reasons.get(j).description);
                        reasonList.add(aMap);
                        break;
                    }
                }
                reasonMap.put(aClientId, reasonList);
                DebugLog.log("BeforAccept","SetAcceptRejectionList aClientId: " + aClientId, 2);
                acceptLists.add(reasonMap);
            } else {

                boolean matchFound = false;
                int index = -1;

                String nextClientId = entries.get(i).clientId;
                String nextReasonId = entries.get(i).reasonId;

                for (int j = 0; j < acceptLists.size(); j++) {
                    if (acceptLists.get(j).containsKey(nextClientId))
                    {
                        matchFound = true;
                        index = j;
                        break;
                    }
                }

                if (matchFound) {
                    ArrayList<LinkedHashMap<String, String>> reasonList = acceptLists.get(index).get(nextClientId);

                    LinkedHashMap<String, String> map = buildReasonMap(nextReasonId);
                    // Reason ids missing from the catalogue are skipped, and a repeated
                    // client/reason pair adds the same reason twice, because nothing checks for
                    // duplicates.
                    if(map != null)
                        reasonList.add(map);
                    // The list was already changed in place, so putting it back under the same key
                    // leaves the grouping as it was.
                    acceptLists.get(index).put(nextClientId, reasonList);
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
                    acceptLists.add(reasonMap);
                }
            }
        }
    }
}
