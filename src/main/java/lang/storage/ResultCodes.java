package lang.storage;

/**
 * Codes of the texts the rider-orders screen reads in the rider's language through
 * AppCommon.getCachedString(code, context, defaultText).
 */
public class ResultCodes {
    /** "hr " */
    public static final int CODE_13 = 13;
    /** "min" */
    public static final int CODE_14 = 14;
    /** "Total Time : " */
    public static final int CODE_15 = 15;
    /** "Login Time : " */
    public static final int CODE_16 = 16;
    /** "Offline Time : " */
    public static final int CODE_17 = 17;
    /** "No Pending Orders" */
    public static final int CODE_20 = 20;
}
