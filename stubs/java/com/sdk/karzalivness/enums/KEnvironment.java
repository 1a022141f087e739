// Stand-in for the unpublished Karza liveness SDK (com.sdk.karzalivness): not in any registry this
// build reaches. Only what the selfie liveness screen (SelfieLivenessActivity) uses.
package com.sdk.karzalivness.enums;

/** The Karza backend the liveness check talks to. */
public enum KEnvironment {
    PRODUCTION
}
