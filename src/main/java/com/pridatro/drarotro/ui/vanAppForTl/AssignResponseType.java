/*
 * Gives Gson the DriverTripResponse type for parsing the assign-trip reply, and holds the callback
 * that created it.
 */
package com.pridatro.drarotro.ui.vanAppForTl;

import app.driver.DriverTripResponse;

import com.google.gson.reflect.TypeToken;

class AssignResponseType extends TypeToken<DriverTripResponse> {
    final AssignTripCallback callback;

    AssignResponseType(AssignTripCallback callback) {
        this.callback = callback;
    }
}
