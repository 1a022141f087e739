/*
 * Injection entry point that BaseBindingActivity.inject() casts the generated component to.
 */
package com.pridatro.drarotro.help.activity;

public interface HelpActivityInjector {

  void inject(HelpActivity activity);
}
