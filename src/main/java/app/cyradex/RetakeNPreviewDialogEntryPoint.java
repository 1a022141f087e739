/*
 * Entry point through which the component injects a RetakeNPreviewDialog.
 */
package app.cyradex;

public interface RetakeNPreviewDialogEntryPoint {
    void injectFragment(RetakeNPreviewDialog retakeNPreviewDialog);
}
