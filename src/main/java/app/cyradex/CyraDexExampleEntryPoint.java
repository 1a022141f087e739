/*
 * Entry point through which the component injects a CyraDexExampleFragment.
 */
package app.cyradex;

public interface CyraDexExampleEntryPoint {
    void injectFragment(CyraDexExampleFragment cyraDexExampleFragment);
}
