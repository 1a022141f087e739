/*
 * Shows trip runsheets in a RecyclerView, one row per runsheet with its id, and reports a tap on a
 * row's QR image to a listener. The adapter holds the caller's list. The RecyclerView reads
 * getItemCount, inflates rows in onCreateViewHolder and fills them in onBindViewHolder. Only the
 * QR image is clickable, and its click passes the runsheet id, client id and position to
 * OnTripClickListener.
 */
package app.trips;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.log.FileLogger;
import app.trip.model.TripRunsheet;
import com.pridatro.drarotro.R;
import errors.ViewUtils;

import java.util.List;

public class TripListAdapter extends RecyclerView.Adapter<TripListAdapter.TripViewHolder> {

    Context context;
    /**
     * Held by reference, not copied; the item count and every bound row read straight from it, so
     * it must not be null.
     */
    List<TripRunsheet> trips;
    OnTripClickListener listener;

    String logTag = "TripListAdapter";

    public TripListAdapter(Context context, List<TripRunsheet> trips, OnTripClickListener listener){
        this.context = context;
        this.trips = trips;
        this.listener = listener;
    }

    @Override
    public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // so the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_trip_list, parent, false);
        return new TripViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(TripViewHolder holder, final int position) {
        holder.tripIdText.setText(trips.get(position).getRunsheetId());

        // A new listener is set on every bind, replacing the one left by the row's previous item,
        // so a recycled holder does not report the earlier trip.
        holder.qrImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure in the click path, including a null listener, is printed and
                // swallowed, so a tap never crashes the list.
                try {
                    ViewUtils.onViewClicked(view);
                    FileLogger.logToFileOnly(logTag, "mTripData: " + trips.get(position).getRunsheetId());
                    listener.onTripSelected(trips.get(position).getRunsheetId(), trips.get(position).getClientId(), position);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return trips.size();
    }

    public class TripViewHolder extends RecyclerView.ViewHolder {
        public TextView tripIdText;
        public ImageView qrImage;

        public TripViewHolder(View itemView) {
            super(itemView);
            tripIdText = itemView.findViewById(R.id.tv_trip_id);
            qrImage = itemView.findViewById(R.id.iv_generate_qr);
        }
    }

    public interface OnTripClickListener {
        void onTripSelected(String tripId, String clientID, int position);
    }
}
