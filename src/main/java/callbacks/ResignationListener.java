/*
 * Callback for resignation results; both outcomes carry the employee's name and id.
 */
package callbacks;

public interface ResignationListener {
    void onSuccess(String empName, String resignationAck, String empId);
    void onFailure3(String empName, String ResignationStatus, String empId);
}
