/*
 * Single callback that delivers a submitted resignation's results as ten separate values: nine
 * strings and one int.
 */
package callbacks;

public interface ResignationSubmitListener {
    void onSubmitted(String message, int value, String message2, String isResignApproved, String leaveData, String attachedResignReason, String resignFor, String vendorId, String resignationDate, String token);
}
