// Stand-in for the unpublished Karza liveness SDK (com.sdk.karzalivness): not in any registry this
// build reaches. Only what the selfie liveness screen (SelfieLivenessActivity) uses.
package com.sdk.karzalivness.enums;

/** Which camera the liveness check films with. */
public enum CameraFacing {
    FRONT
}
