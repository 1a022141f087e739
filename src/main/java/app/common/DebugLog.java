package app.common;

public class DebugLog {

	static final int ALL = 1;
	static final int USER_RELEASE = 2;
	static final int QA_RELEASE = 3;
	static final int CLIENT_RELEASE = 4;

	private static int level = ALL;

	/**
	 * An unknown level falls back to ALL instead of keeping the previous level.
	 */
	public static void setLevel(int iLevel) {
		// set to app level
		if (!isValidLevel(iLevel)) {
			log("USER_NOT_FOUND", "USER_SET_TO_ALL", ALL);
			level = ALL;
		} else {
			level = iLevel;
		}
	}

	/**
	 * Always false, so any caller guarding on this never logs.
	 */
	public static boolean isEnabled() {
		return false;
	}

	static boolean isValidLevel(int iLevel) {
		return (iLevel == ALL || iLevel == QA_RELEASE || iLevel == USER_RELEASE || iLevel == USER_RELEASE
				|| iLevel == CLIENT_RELEASE);
	}

	public static void logMessage(String message, String pClassRef) {
		// Logging is disabled in this build.
	}

	/**
	 * Empty body: every call is a no-op whatever the level, so the level setting has no visible
	 * effect.
	 */
	public static void log(String sMessage, String sClassRef, int iLevel) {
		// Logging is disabled in this build.
	}

	/** The same as log(message, classRef, ALL): disabled in this build like every other form. */
	public static void log(String sClassRef, String sMessage) {
		log(sMessage, sClassRef, ALL);
	}

	public static void d(String sClassRef, String sMessage, int iLevel) {
		log(sMessage, sClassRef, iLevel);
	}

	/** The Kotlin screens' form: a flagged message is logged at every level. */
	public static void d(String sClassRef, String sMessage, boolean bAlways) {
		log(sMessage, sClassRef, ALL);
	}

	public static void debugWithLevel(String sClassRef, String sMessage, int iLevel) {
		log(sMessage, sClassRef, iLevel);
	}

	public static void logWithLevel(String sClassRef, String sMessage, int iLevel) {
		log(sMessage, sClassRef, iLevel);
	}

	public static void debug(String sClassRef, String sMessage) {
		log(sMessage, sClassRef, ALL);
	}
}
