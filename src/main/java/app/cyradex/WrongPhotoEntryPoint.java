/*
 * Entry point through which the component injects a WrongPhotoFragment.
 */
package app.cyradex;

public interface WrongPhotoEntryPoint {
    void injectFragment(WrongPhotoFragment wrongPhotoFragment);
}
