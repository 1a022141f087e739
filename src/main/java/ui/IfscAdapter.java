package ui;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The suggestion adapter of the bank form's IFSC field (VerifyAccountNumberActivity): the branch
 * names of the last IFSC lookup, one per row of the given layout, filtered as the rider types.
 */
public class IfscAdapter extends ArrayAdapter<String> {

    public IfscAdapter(Context context, int resource, List<String> branchNames) {
        super(context, resource, branchNames);
    }
}
