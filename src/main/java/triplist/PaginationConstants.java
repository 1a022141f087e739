package triplist;

/**
 * The action codes the team lead's trip screens (create, scan, list, map) pass to their host
 * activity with each request: nothing particular, open the scanner, submit the trip, close the screen.
 */
public final class PaginationConstants {

    private PaginationConstants() {
    }

    public static final int DEFAULT_ACTION = 0;
    public static final int SCAN_ACTION = 1;
    public static final int ACTION_SUBMIT = 2;
    public static final int ACTION_CLOSE = 3;

    public static final int submitCode = ACTION_SUBMIT;
    public static final int closeCode = ACTION_CLOSE;
}
