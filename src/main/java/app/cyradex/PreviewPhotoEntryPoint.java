/*
 * Entry point through which the component injects a PreviewPhotoDialog.
 */
package app.cyradex;

public interface PreviewPhotoEntryPoint {
    void injectFragment(PreviewPhotoDialog previewPhotoDialog);
}
