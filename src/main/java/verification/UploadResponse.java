package verification;

import jalradex.AadhaarIdentityProofFragment;

/**
 * The application component is cast to this type to inject AadhaarIdentityProofFragment.
 */
public interface UploadResponse {
    void inject(AadhaarIdentityProofFragment aadhaarIdentityProofFragment);
}
