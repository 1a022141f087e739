/*
 * Injection hook that BaseHiltFragment invokes once to inject a ProfileFragment.
 */
package app.profile;

public interface FragmentInjector {
    void injectFragment(ProfileFragment fragment);
}
