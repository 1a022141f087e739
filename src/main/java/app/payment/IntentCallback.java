/*
 * Declares a single callback that receives a result Intent.
 */
package app.payment;

import android.content.Intent;

public interface IntentCallback {
      void onResult(Intent intent);
    }
