/*
 * Single-method callback that receives an integer action code from dialog code.
 */
package app.payment2;

public interface DialogActionListener {
    void onAction(int actionId);
}
