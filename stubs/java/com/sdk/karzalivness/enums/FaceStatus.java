// Stand-in for the unpublished Karza liveness SDK (com.sdk.karzalivness): not in any registry this
// build reaches. Only what the selfie liveness screen (SelfieLivenessActivity) uses.
package com.sdk.karzalivness.enums;

/** The face-detection state the SDK reports while filming; the screen ignores it, so no values are named. */
public enum FaceStatus {
}
