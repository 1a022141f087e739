/*
 * Receives either a text message or a loaded list of phone contacts, along with a flag that says
 * whether loading succeeded.
 */
package app.delivery;

import java.util.ArrayList;

import com.pridatro.drarotro.PojoClasses.PhoneContact;

public interface SelectionListener {
    void onMessage(String message);

    void onListLoaded(boolean isSuccess, ArrayList<PhoneContact> items);
}
