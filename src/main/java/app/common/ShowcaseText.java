package app.common;

/**
 * The title and text of one first-time-use (FTUE) hint, as looked up by
 * {@link AppCommon#getFtueTextLocation(android.content.Context, String, String)}.
 */
public class ShowcaseText {

    private final String title;
    private final String text;

    public ShowcaseText(String title, String text) {
        this.title = title == null ? "" : title;
        this.text = text == null ? "" : text;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getDescription() {
        return text;
    }

    /** The hint's text (the short name some callers use). */
    public String a() {
        return text;
    }
}
