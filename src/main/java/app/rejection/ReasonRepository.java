/*
 * Single shared holder of the reason catalogue that the rejection classes read to turn reason ids
 * into descriptions.
 */
package app.rejection;

import java.util.ArrayList;

public class ReasonRepository {
    private static ReasonRepository instance = new ReasonRepository();

    public ArrayList<Reason> reasons = new ArrayList<>();

    private ReasonRepository() {}

    public static ReasonRepository getInstance() {
        return instance;
    }

    /**
     * Returns null for a missing or empty catalogue, never an empty list.
     */
    public ArrayList<Reason> getReasons() {
        if (reasons == null) return null;
        if (reasons.size() == 0) return null;
        return reasons;
    }

    public void setReasons(ArrayList<Reason> grandRejectionList) {
        reasons = grandRejectionList;
    }
}
