/*
 * Shows a list of trainings, one row each, and reports row taps to the OnItemClickListener given
 * at construction. onBindViewHolder colours the row by the primary flag and shows status text,
 * colour and icon for status "0" or "1". It makes the disable overlay visible when any earlier
 * training's status is not "1", and shows a "*" mark when the skippable flag is "1". The
 * constructor copies the given items into the adapter's own list, so later additions to or
 * removals from the caller's list do not show here.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;

import java.util.ArrayList;

import app.common.AppCommon;
import training.TrainingData;

public class TrainingAdapter extends RecyclerView.Adapter<TrainingAdapter.TrainingViewHolder> {
    String tag = "TrainingActicvity";
    public Context context;
    ArrayList<TrainingData> items = new ArrayList<>();
    OnItemClickListener listener;
    public TrainingAdapter(Context context, ArrayList<TrainingData> items, OnItemClickListener listener) {
        this.context = context;
        this.items.clear();
        this.items.addAll(items);
        this.listener = listener;
    }

    /**
     * All binding runs inside one try block. An exception from any getter stops the remaining
     * steps for that row, including the click listener, and is only printed.
     */
    @Override
    public void onBindViewHolder(TrainingViewHolder holder, int position) {
        try {
            if (items.get(position).getIsPrimary().equalsIgnoreCase("1")) {
                holder.itemLayout.setBackgroundResource(R.color.primaryskill);
            } else {
                holder.itemLayout.setBackgroundResource(R.color.secondaryskill);
            }
            // Status values other than "0" and "1" leave the status text, icon and colour as they
            // were.
            if (items.get(position).getStatus().equalsIgnoreCase("0")) {
                holder.status.setText("Not Completed");
                holder.statusIcon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.training_not_complete));
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else if (items.get(position).getStatus().equalsIgnoreCase("1")) {
                holder.status.setText("Completed");
                holder.statusIcon.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bulb));
                holder.status.setTextColor(ContextCompat.getColor(context, R.color.green));
            }
            // The first row is never covered. A later row is covered if any row before it has a
            // status other than "1". Example: statuses "1", "0", "1" leave rows 0 and 1 open and
            // cover row 2.
            if (position == 0) {
                holder.disableLayout.setVisibility(View.GONE);
            } else {
                holder.disableLayout.setVisibility(View.GONE);
                for (int i = 0; i < position; i++) {
                    if (!items.get(i).getStatus().equalsIgnoreCase("1")) {
                        holder.disableLayout.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }

            holder.trainingName.setText(items.get(position).getTName());
            if (items.get(position).getIsSkipable().equalsIgnoreCase("1")) {
                holder.mandatoryMark.setVisibility(View.VISIBLE);
                holder.mandatoryMark.setText("*");
            } else {
                holder.mandatoryMark.setVisibility(View.GONE);
            }
            // The count is set as text straight from the training's value, with no formatting.
            holder.questionCount.setText(items.get(position).getQuestionCount());
            // Passes the position captured at bind time, together with that item, to the listener.
            holder.itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position >= 0) {
                        items.get(position).getTrainingType();
                        listener.onItemClick(position, items.get(position));
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public TrainingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.training_child_layout, parent, false);
        return new TrainingViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each position gets its own view type, so a holder is reused only for the row it was first
     * bound to.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    /**
     * Fonts are applied once when the holder is created, not on each bind.
     */
    public static class TrainingViewHolder extends RecyclerView.ViewHolder {
        public TextView trainingName, status, questionCount, mandatoryMark;
        public TextView skillName, skillCount, questionCountLabel,statusText;
        public RelativeLayout disableLayout;
        public ImageView statusIcon;
        public RelativeLayout itemLayout;

        public TrainingViewHolder(View itemView) {
            super(itemView);
            trainingName = (TextView) itemView.findViewById(R.id.trainingname);
            status = (TextView) itemView.findViewById(R.id.status);
            disableLayout =  itemView.findViewById(R.id.disableLayout);
            statusIcon = (ImageView) itemView.findViewById(R.id.iv_trainingstatus);
            questionCount = (TextView) itemView.findViewById(R.id.Questioncount);
            questionCountLabel = (TextView) itemView.findViewById(R.id.Questioncounttxt);
            skillName = (TextView) itemView.findViewById(R.id.txtskill_name);
            statusText = (TextView) itemView.findViewById(R.id.txtstatus);
            itemLayout =  itemView.findViewById(R.id.rl_trainingdata);
            mandatoryMark =  itemView.findViewById(R.id.traning_mandatary);

            AppCommon.applyBoldFontToTextView(itemView.getContext(), trainingName);
            AppCommon.applyBoldFontToTextView(itemView.getContext(), statusText);
            AppCommon.applyBoldFontToTextView(itemView.getContext(), questionCountLabel);
            AppCommon.applyRegularFontToTextView(itemView.getContext(), questionCount);
            AppCommon.applyRegularFontToTextView(itemView.getContext(), status);
            AppCommon.applyRegularFontToTextView(itemView.getContext(), skillName);
            AppCommon.applyBoldFontToTextView(itemView.getContext(), mandatoryMark);


        }

    }

    /**
     * Callback that receives the tapped row's position and its training.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, TrainingData training);
    }
}
