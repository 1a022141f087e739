/*
 * Lists payment modes as buttons and reports the chosen one through MopSelectListener, together
 * with the user, trip, order, mode and max payable amount given to the constructor. Mode id "4" is
 * labelled with the max payable amount. Mode id "10" is enabled only while CnListController
 * reports a pending transaction for the order, and every other mode is an enabled yellow button.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import app.log.FileLogger;
import app.order.CnListController;

import com.pridatro.drarotro.PojoClasses.MopDetails;
import com.pridatro.drarotro.R;

import java.util.ArrayList;

import order.Order;

public class MopListAdapter extends RecyclerView.Adapter<MopListAdapter.MopViewHolder> {

    ArrayList<MopDetails> items = new ArrayList<>();
    public String tag = MopListAdapter.class.getSimpleName();
    LayoutInflater inflater;
    MopSelectListener listener;
    Context context;
    String userId;
    String tripId;
    Order order;
    String mode;
    /**
     * Shown on the label of mode "4" and passed unchanged to every selection callback.
     */
    float maxPayable;

    public interface MopSelectListener {
        public void onMopSelected(int pos, String paymentId, String userId, String tripId, Order order, String mode,float maxPayable,String denominator);
    }


    public MopListAdapter(
            Context context, ArrayList<MopDetails> cur, MopSelectListener listener,
            String userId, String tripId, Order order, String mode, float maxPayable
    ) {
        try {
            this.context = context;
            inflater = LayoutInflater.from(context);
            // Copies the given list, so later changes to cur do not reach the adapter.
            items.clear();
            items.addAll(cur);
            this.listener = listener;
            this.userId = userId;
            this.tripId = tripId;
            this.order = order;
            this.mode = mode;
            this.maxPayable = maxPayable;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBindViewHolder(MopViewHolder holder, final int position) {
        boolean hasPendingTransaction;
        // Mode "4" shows a fixed label plus the amount as float text, so 250 becomes "Max Payable
        // : 250.0". Other modes show their name.
        if (items.get(position).getMopId().equalsIgnoreCase("4")) {


            holder.button.setText("Sodexo \n Max Payable : " + maxPayable);
        } else {
            holder.button.setText("" + items.get(position).getName());
        }
        // Each branch sets the enabled state, background and text color together, so a button
        // never keeps the look of another mode. Mode "4" falls into the yellow branch.
        if (items.get(position).getMopId().equalsIgnoreCase("10")) {
            // This is asked on every bind, so the button follows the order's state each time the
            // row is drawn.
            hasPendingTransaction = CnListController.peekInstance().hasPendingTransaction(order);
            FileLogger.logToFileOnly(tag, "m_TripProcessed - " + hasPendingTransaction);
            if (!hasPendingTransaction) {
                holder.button.setEnabled(false);
                holder.button.setBackgroundResource(R.drawable.border_grey_3);
                holder.button.setTextColor(context.getResources().getColor(R.color.greycolor));
            } else {
                holder.button.setEnabled(true);
                holder.button.setBackgroundResource(R.drawable.border_rounded_blue);
                holder.button.setTextColor(context.getResources().getColor(R.color.bluecolor));
            }
        } else {
            holder.button.setEnabled(true);
            holder.button.setBackgroundResource(R.drawable.rounded_yellow);
            holder.button.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time, and takes the mode id and denominator
                // from that row.
                String paymentId = items.get(position).getMopId();
                listener.onMopSelected(position, paymentId, userId, tripId, order, mode,maxPayable,items.get(position).getDenominator());
            }
        });

    }

    @Override
    public MopViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.mop_list_details, viewGroup, false);
        return new MopViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position, so each row gets its own holder.
        return position;
    }

    public class MopViewHolder extends RecyclerView.ViewHolder {
        Button button;

        public MopViewHolder(View view) {
            super(view);
            try {
                button = (Button) view.findViewById(R.id.btn_Transaction_Mode);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
