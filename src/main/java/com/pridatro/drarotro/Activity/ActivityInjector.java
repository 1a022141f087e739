/*
 * Lets the generated component inject dependencies into a RiderMainActivity.
 */
package com.pridatro.drarotro.Activity;

public interface ActivityInjector {
      void inject(RiderMainActivity activity);
}
