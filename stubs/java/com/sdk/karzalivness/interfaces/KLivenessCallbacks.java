// Stand-in for the unpublished Karza liveness SDK (com.sdk.karzalivness): not in any registry this
// build reaches. Only what the selfie liveness screen (SelfieLivenessActivity) uses.
package com.sdk.karzalivness.interfaces;

import com.sdk.karzalivness.enums.FaceStatus;
import com.sdk.karzalivness.enums.FaceTypeStatus;
import com.sdk.karzalivness.enums.KLiveStatus;
import com.sdk.karzalivness.models.KLiveResult;

/** What the liveness view reports back to its host screen. */
public interface KLivenessCallbacks {

    /** The check could not run or broke off; message says why. */
    void onError(String message);

    /** The check needs these runtime permissions before it can film. */
    void needPermissions(String... permissions);

    /** The check finished with this status and result. */
    void onReceiveKLiveResult(KLiveStatus status, KLiveResult result);

    /** The face the camera sees while filming. */
    void faceStatus(FaceStatus faceStatus, FaceTypeStatus faceTypeStatus);
}
