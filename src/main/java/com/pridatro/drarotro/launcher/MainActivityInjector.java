/*
 * Injection entry point that HiltMainBindingActivity casts its generated component to.
 */
package com.pridatro.drarotro.launcher;

public interface MainActivityInjector {
    void injectMainActivity(MainActivity mainActivity);
}
