/*
 * Shows a list of phone contacts in a RecyclerView, one row per contact, with the contact's tag as
 * text and a call icon. Tapping a row's icon first dismisses the dialog passed to the constructor,
 * if it is still open, and then asks CallManager to place a call to that row's phone number. Each
 * row view is inflated from item_cso_number, and each holder applies the regular app font to its
 * text when it is created.
 */
package app.delivery;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.PojoClasses.PhoneContact;
import com.pridatro.drarotro.R;

import app.common.AppCommon;

import call.CallManager;

import java.util.ArrayList;

public class CsoNumberAdapter extends RecyclerView.Adapter<CsoNumberAdapter.CsoNumberViewHolder> {

    private Context context;
    public ArrayList<PhoneContact> items = new ArrayList<>();
    /**
     * This is the dialog that contains the list. It is set to null after the first tap dismisses
     * it, so later taps skip the dismiss step.
     */
    AlertDialog dialog;
    /**
     * The listener is stored, but ItemClickListener declares no methods, so the adapter never
     * calls it.
     */
    ItemClickListener listener;
    AlertDialog.Builder dialogBuilder;
    String tag = CsoNumberAdapter.class.getSimpleName();

    /**
     * Items are copied into the adapter's own list, so later changes to the passed list are not
     * shown. The dialog argument is stored so a row tap can dismiss it; the builder argument is
     * not stored.
     */
    public  CsoNumberAdapter(Context context, ArrayList<PhoneContact> items, ItemClickListener listener, AlertDialog dialog, AlertDialog.Builder builder){
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public CsoNumberAdapter.CsoNumberViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());


        View view = inflater.inflate(R.layout.item_cso_number, parent, false);

        return new CsoNumberAdapter.CsoNumberViewHolder(view);

    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(CsoNumberAdapter.CsoNumberViewHolder holder, int position) {
        try {
            // The row shows the contact's tag, not its phone number; the number is used only when
            // placing the call.
            holder.numberText.setText(items.get(position).getTag());

            holder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismissal has its own try block, so a failure there still lets the call
                    // below go ahead.
                    try {
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }

                        dialogBuilder = null;

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {

                        // The number is picked using the position passed to this bind call.
                        CallManager.getInstance().placeCall(context, items.get(position).getPhone());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        }


    }


    public class CsoNumberViewHolder extends RecyclerView.ViewHolder {


        TextView numberText;
        ImageView iconView;

        public CsoNumberViewHolder(View itemView) {
            super(itemView);

            try {

                numberText = (TextView) itemView.findViewById(R.id.csonumber);
                iconView = (ImageView) itemView.findViewById(R.id.callericon);

                AppCommon.applyRegularFontToTextView(context, numberText);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    public interface ItemClickListener {

    }
}
