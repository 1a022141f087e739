/*
 * Feeds rejection reasons to a spinner, showing each RejectionItem's description as one text row.
 * The count and the items come straight from the list given to the constructor.
 */
package app.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridatro.drarotro.R;

import java.util.ArrayList;

import app.common.AppCommon;
import app.common.DebugLog;
import app.model.RejectionItem;

public class ReasonSpinnerAdapter extends BaseAdapter {
    Context context;
    LayoutInflater inflater;
    ArrayList<RejectionItem> reasons = new ArrayList<>();

    public long getItemId(int i) {
        return (long) i;
    }

    public ReasonSpinnerAdapter(Context context, ArrayList<RejectionItem> reasons) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is kept by reference, not copied, so changes the caller makes to it show up the
        // next time rows are built.
        this.reasons = reasons;
    }

    public int getCount() {
        return this.reasons.size();
    }

    public Object getItem(int i) {
        return this.reasons.get(i);
    }

    @Override // android.widget.Adapter
    public View getView(int position, View view, ViewGroup viewGroup) {
        DebugLog.log("ReasonBaseAdapter", "spinner disabled..", 2);
        View row = this.inflater.inflate(R.layout.basic_spinner_text, viewGroup, false);
        TextView textView = (TextView) row.findViewById(R.id.text_hr);
        final String item = this.reasons.get(position).getDesc();
        AppCommon.applyRegularFontToTextView(this.context, textView);
        textView.setText(item);
        return row;
    }
}
