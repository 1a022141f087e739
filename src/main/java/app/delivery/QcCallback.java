/*
 * Declares callbacks for a yes/no toggle and for an item's changed status and mandatory flag.
 */
package app.delivery;

public interface QcCallback {

    void onToggled(boolean isYesSelected);

    void onItemChanged(String status, String mandatory);


}
