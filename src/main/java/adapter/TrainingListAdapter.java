/*
 * Fills the rows of each module's horizontal list built by ModuleListAdapter, showing a Training's
 * name and thumbnail and opening TrainingDetailActivity when a row is tapped. The constructor
 * copies the trainings, and onCreateViewHolder inflates training_row_item. onBindViewHolder sets
 * the name, attaches a click listener that packs the item's fields into Intent extras, and starts
 * a Glide load of the thumbnail into the row's ImageView.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.GlideException;
import com.pridatro.drarotro.R;
import com.pridatro.drarotro.Training.Activities.TrainingDetailActivity;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestListener;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.common.AppCommon;
import app.log.FileLogger;
import training.Training;

public class TrainingListAdapter extends RecyclerView.Adapter<TrainingListAdapter.TrainingViewHolder> {

    public List<Training> items = new ArrayList<>();
    private Context context;

    public TrainingListAdapter(Context context, List<Training> mModuleTrainingItems) {
        this.context = context;
        items.clear();
        items.addAll(mModuleTrainingItems);
        // Copies references from the given list; a null list throws NullPointerException from
        // addAll.
        FileLogger.logToFileOnly("m_ModuleTrainingItems Size : ", String.valueOf(items.size()));
    }

    public class TrainingViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail;
        public RelativeLayout container;
        public TextView nameView;

        public TrainingViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.training_image);
            nameView = view.findViewById(R.id.txt_video_name);
            container = view.findViewById(R.id.recyclerviewlayout);
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not anything taken from the Training.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so holders are recycled only for the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(TrainingViewHolder holder, int position) {
        // The bound Training is stored as the row view's tag, so any code holding the view can get
        // back the item.
        holder.itemView.setTag(items.get(position));
        final Training pu = items.get(position);

        // The null check runs first, so a null name never reaches isEmpty.
        if (pu.getName() != null && !pu.getName().isEmpty()) {
            holder.nameView.setText(pu.getName());
            AppCommon.applyRegularFontToTextView(context, holder.nameView);
        }

        // A new listener is set on each bind and captures pu, so a reused holder opens the
        // training it currently shows.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileLogger.logToFileOnly("moduletraingdata Size : ", pu.getId()+":"+pu.getName()+":"+pu.getUrl()+":"+pu.getThumbnail());
                // Starts from the context passed to the constructor, which ModuleListAdapter hands
                // down from its own.
                Intent i = new Intent(context, TrainingDetailActivity.class);
                // Each extra is keyed by a fixed string that the detail screen must read under the
                // same name; values are copied straight from the Training.
                i.putExtra("id", pu.getId());
                i.putExtra("name", pu.getName());
                i.putExtra("video_url", pu.getUrl());
                i.putExtra("video_thumbnail", pu.getThumbnail());
                i.putExtra("video_description", pu.getIsVideoDescriptiveText());
                i.putExtra("video_small_text", pu.getText2());
                i.putExtra("isskipable", pu.getIsSkipable());
                i.putExtra("training_status", pu.getStatus());
                context.startActivity(i);
            }
        });

        // Any exception while building or starting the request is printed, and the row keeps its
        // name and click listener.
        try {
            // Glide is bound to the application context, so the request is not tied to the hosting
            // activity's lifecycle.
            Glide.with(context.getApplicationContext())
                    .load(pu.getThumbnail())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide go on to show the error drawable set
                            // below.
                            return false;
                        }


                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Returning false lets Glide place the loaded drawable into the target
                            // itself.
                            return false;
                        }
                    })
                    .centerCrop()
                    .placeholder(android.R.drawable.progress_indeterminate_horizontal)
                    .error(R.drawable.new_header_user)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()
                    .into(holder.thumbnail);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public TrainingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.training_row_item, parent, false);
        TrainingViewHolder holder = new TrainingViewHolder(view);

        return holder;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }
}
