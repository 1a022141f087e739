package pendingorder;

/**
 * Holds the state of the order being processed on the pending-order screen: whether the process
 * call, the bill, sheet and image uploads are still running, the request waiting to be sent, and
 * whether the list has to be reloaded after an order was rejected. OrderDeliveryManager clears
 * these flags when a call ends.
 */
public final class PendingOrderController {

    public static boolean isOrderProcessing = false;
    public static boolean isProcessCallRunning = false;
    public static boolean isBillUploading = false;
    public static boolean isSheetUploading = false;
    public static boolean isImageUploading = false;
    public static boolean refreshAfterReject = false;
    public static String pendingRequestData = "";

    private PendingOrderController() {
    }
}
