package errors;

/**
 * The token a caller hands to {@code AppCommon.checkOutSingleton(context, intent, helper)} and
 * {@code AppCommon.downloadAnnouncement(context, intent, helper)}: each caller keeps one and passes
 * it with every request it starts, so the requests of one caller can be told apart from another's.
 */
public class AnnouncementHelper {

    public AnnouncementHelper() {
    }
}
