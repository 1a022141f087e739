package lang.storage;

/**
 * One text of the app in the rider's language, stored under its code (see ResultCodes) and read
 * back through AppCommon.getCachedString.
 */
public class LanguageItem {
}
