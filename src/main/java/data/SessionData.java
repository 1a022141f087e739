package data;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Values shared between the delivery screens for the order being processed. rejectionList holds
 * the rejection reasons of the current client, each entry with the keys "id" and "reason"; it is
 * null until a screen has loaded it.
 */
public final class SessionData {

    public static ArrayList<LinkedHashMap<String, String>> rejectionList = null;

    private SessionData() {
    }
}
