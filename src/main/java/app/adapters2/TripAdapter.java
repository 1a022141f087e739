/*
 * A RecyclerView adapter for trips, each shown with the same layout. Type "1" shows an unsettled
 * panel with the trip id. Any other non-null type shows an end-trip panel with the start km, the
 * end km or, when no end km is recorded, a secondary add-km button. Both buttons report the trip's
 * data to a TripActionListener. The adapter keeps its own copy of the trips: removeTrip and
 * replaceTrips refill it from a caller-supplied list and redraw.
 */
package app.adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.common.AppCommon;
import app.log.FileLogger;

import com.pridatro.drarotro.PojoClasses.MerchantData;
import com.pridatro.drarotro.PojoClasses.TripData;
import com.pridatro.drarotro.R;

import java.util.ArrayList;

public class TripAdapter extends RecyclerView.Adapter<TripAdapter.TripViewHolder> {

  public Context context;
  /**
   * The adapter's own list; the constructor and both update methods copy elements into it rather
   * than keeping the caller's list.
   */
  ArrayList<TripData> trips = new ArrayList<>();
  TripActionListener listener;

  /**
   * Used as the log tag for FileLogger.
   */
  String tag = TripAdapter.class.getSimpleName();

  public TripAdapter(Context context, ArrayList<TripData> trips, TripActionListener listener) {
    this.context = context;
    this.trips.clear();
    this.trips.addAll(trips);
    this.listener = listener;
  }

  /**
   * Removes the first trip whose id matches case-insensitively from the caller's list, which is
   * changed in place, then copies that list into the adapter. For example, ids ["A1", "b2"] with
   * tripId "B2" removes index 1.
   */
  public void removeTrip(Context context, String tripId, ArrayList<TripData> m_TripDataList) {
    try {
      for (int i = 0; i < m_TripDataList.size(); i++) {
        FileLogger.logToFileOnly(tag,
            "m_TripDataList id - " + m_TripDataList.get(i).getTripId() + " tripId - " + tripId);
        if (m_TripDataList.get(i).getTripId().equalsIgnoreCase(tripId)) {
          m_TripDataList.remove(i);
          break;
        }
      }
      if (trips != null) {
        trips.clear();
      }
      trips.addAll(m_TripDataList);

      FileLogger.logToFileOnly(tag, "m_TripDataList size - " +
          trips.size());

      notifyDataSetChanged();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Replaces the shown trips with a copy of the given list's elements.
   */
  public void replaceTrips(ArrayList<TripData> m_TripDataList) {

    try {
      if (trips != null) {
        trips.clear();
      }
      trips.addAll(m_TripDataList);

      FileLogger.logToFileOnly(tag, "m_TripDataList size in UpdateRefreshButton - " +
          trips.size());

      notifyDataSetChanged();

    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  @Override
  public void onBindViewHolder(TripViewHolder holder, final int position) {

    try {

      //Set values
      if (trips.get(position).getType() != null) {
        // The type string "1" selects the unsettled panel; every other value selects the end-trip
        // panel.
        if (trips.get(position).getType().equalsIgnoreCase("1")) {

          holder.unsettledLayout.setVisibility(View.VISIBLE);
          holder.tripIdLabel.setText(trips.get(position).getTripId());
          holder.endTripLayout.setVisibility(View.GONE);

        } else {
          holder.unsettledLayout.setVisibility(View.GONE);
            holder.endTripLayout.setVisibility(View.VISIBLE);
            holder.tripIdValue.setText(trips.get(position).getTripId());
            // A null start km leaves the text view as inflated.
            if (trips.get(position).getStartKm() != null) {
                holder.startKmValue.setText( trips.get(position).getStartKm());
            }

            // A null, empty or "0" end km counts as not yet recorded: the secondary button is
            // shown in place of the end-km title and value.
            if (trips.get(position).getEndKm()==null
                || trips.get(position).getEndKm().equalsIgnoreCase("")
                || trips.get(position).getEndKm().equalsIgnoreCase("0")) {

              holder.secondaryAddKmButton.setVisibility(View.VISIBLE);
              holder.endKmValue.setVisibility(View.GONE);
              holder.endKmTitle.setVisibility(View.GONE);
          } else {
              holder.secondaryAddKmButton.setVisibility(View.GONE);
              holder.endKmValue.setVisibility(View.VISIBLE);
              holder.endKmTitle.setVisibility(View.VISIBLE);
              holder.endKmValue.setText(trips.get(position).getEndKm());
          }
        }
      }

      // The primary button passes the trip's merchant details; the secondary one below passes null
      // for them. Both read trips at the position captured when the row was bound.
      holder.addKmButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onTripAction(position, trips.get(position).getTripId(),
              trips.get(position).getMerchantDetails(), trips.get(position).getType(),
              trips.get(position).getClientId());
        }
      });

      holder.secondaryAddKmButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          listener.onTripAction(position, trips.get(position).getTripId(), null,
              trips.get(position).getType(), trips.get(position).getClientId());
        }
      });

    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public TripViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.trip_settled_child_layout, parent, false);
    return new TripViewHolder(itemView);
  }

  @Override
  public int getItemCount() {
    return trips.size();
  }

  @Override
  public long getItemId(int position) {
    // Item ids are just positions, so they do not stay with a trip when the list changes.
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // Returning the position makes each row its own view type, so a holder is only ever reused for
    // the same position.
    return position;
  }

  /**
   * unsettlemntCheck receives the trip's type string, e.g. "1" for an unsettled trip.
   */
  public interface TripActionListener {

    void onTripAction(int position, String tripID, ArrayList<MerchantData> merchantDataArrayList,
        String unsettlemntCheck, String clientId);
  }

  /**
   * An inner class rather than a static one, so it can use the adapter's context to apply fonts
   * once when each holder is created.
   */
  public class TripViewHolder extends RecyclerView.ViewHolder {

    public TextView startKmValue;
    public TextView tripId;
    public TextView altTripId;
    public Button addKmButton;
    public Button secondaryAddKmButton;
    public RelativeLayout unsettledLayout;
    public RelativeLayout endTripLayout;
    public TextView tripIdValue;
    public TextView startKmTitle;
    public TextView endKmTitle;
    public TextView endKmValue;
    public TextView tripIdLabel;

    public TripViewHolder(View view) {
      super(view);

      tripIdLabel = (TextView) view.findViewById(R.id.titletripid);
      tripIdValue = (TextView) view.findViewById(R.id.titletripid1);
      altTripId = (TextView) view.findViewById(R.id.tripid1);
      tripId = (TextView) view.findViewById(R.id.tripid);

      addKmButton = (Button) view.findViewById(R.id.btnaddkilometer);
      secondaryAddKmButton = (Button) view.findViewById(R.id.btnaddkilometer1);

      unsettledLayout = (RelativeLayout) view.findViewById(R.id.rl_UnsettledTrip);
      endTripLayout = (RelativeLayout) view.findViewById(R.id.mEndTripShipsyLayout);
      endKmTitle = (TextView) view.findViewById(R.id.titleendkm);
      startKmTitle = (TextView) view.findViewById(R.id.titlestartkm);
      startKmValue = (TextView) view.findViewById(R.id.startkmvalue);
      endKmValue = (TextView) view.findViewById(R.id.txtendkm);
      AppCommon.applyBoldFontToButton(context, addKmButton);
      AppCommon.applyBoldFontToButton(context, secondaryAddKmButton);
      AppCommon.applyRegularFontToTextView(context, tripIdLabel);
      AppCommon.applyRegularFontToTextView(context, tripIdValue);
      AppCommon.applyRegularFontToTextView(context, endKmValue);
      AppCommon.applyRegularFontToTextView(context, startKmValue);
      AppCommon.applyBoldFontToTextView(context, tripId);
      AppCommon.applyBoldFontToTextView(context, endKmTitle);
      AppCommon.applyBoldFontToTextView(context, startKmTitle);
      AppCommon.applyBoldFontToTextView(context, altTripId);
    }
  }
}
