/*
 * Lists rejection items in a Spinner, each row being one label with the item's description in the
 * regular font. The adapter keeps a reference to the caller's list rather than a copy, so changes
 * the caller makes show on the next redraw.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatro.drarotro.R;

import app.common.AppCommon;
import app.common.DebugLog;
import app.model.RejectionItem;

import java.util.ArrayList;

class DeliverCnSpinnerAdapter  extends BaseAdapter {

    String logTag = "DeliverCNListAdapter";


    Context    context = null;
    LayoutInflater inflater;
    ArrayList<RejectionItem> items=new ArrayList<>();


    public DeliverCnSpinnerAdapter(Context context, ArrayList<RejectionItem> items){
        this.context  = context;
        inflater = LayoutInflater.from(context);
        // Replaces the empty default list with the caller's list; passing null makes getCount
        // throw.
        this.items = items;

    }

    @Override
    public int getCount() {
                return  items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Logged at level 2 each time a row is rendered.
        DebugLog.log(logTag, "spinner disabled..", 2);
             // convertView is ignored, so every call inflates a new row.
             convertView = inflater.inflate(R.layout.basic_spinner_text, parent, false);

            TextView label= (TextView) convertView.findViewById(R.id.text_hr);
            String description=items.get(position).getDesc();

                    AppCommon.applyRegularFontToTextView(context, label);
                    label.setText(description);

        return convertView;
    }
}
