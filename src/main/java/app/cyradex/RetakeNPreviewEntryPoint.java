/*
 * Entry point through which the component injects a CyraDexExampleDialog.
 */
package app.cyradex;

public interface RetakeNPreviewEntryPoint {
    void injectFragment(CyraDexExampleDialog cyraDexExampleDialog);
}
