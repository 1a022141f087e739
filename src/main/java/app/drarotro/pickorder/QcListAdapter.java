/*
 * Binds a list of QC checks, each showing a label plus either a text value or, when the value
 * contains "https", an image loaded with Glide. Each row's switch reads and writes the result at
 * the same index in qcManager's results, so items and those results must line up position by
 * position. Turning a switch on records "YES" with an empty reason; turning it off records "NO"
 * with a fixed reason id and description. Tapping a photo hands its value to the QcClickListener.
 */
package app.drarotro.pickorder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pridatro.drarotro.R;

import java.util.ArrayList;

import errors.ViewUtils;
import app.log.FileLogger;
import qc.QcList;
import qc.SkuResults;

public class QcListAdapter extends RecyclerView.Adapter<QcListAdapter.QcViewHolder> {

    private Context context;
    /**
     * Row i of items pairs with result i in qcManager.getResults(); if results is shorter, binding
     * a later row throws, and the exception is caught and printed with the switch left unbound.
     */
    private ArrayList<QcList> items;
    private SkuResults qcManager;
    private QcClickListener listener;

    public QcListAdapter(Context context, ArrayList<QcList> items, SkuResults qcManager, QcClickListener listener) {
        try {
            this.context = context;
            this.items = items;
            this.qcManager = qcManager;
            this.listener = listener;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position is its own view type, so a holder is recycled only for the same position.
        return position;
    }

    @Override
    public QcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_adapter_item_list, parent, false);
        return new QcViewHolder(v);
    }

    /**
     * Both callbacks return false, so Glide goes on to apply the placeholder or error drawable and
     * set the image as usual. Loads are cached on disk in every form, run at high priority and
     * appear without a fade.
     */
    public void loadImage(String url, ImageView imageView) {
        try {
            Glide.with(imageView.getContext())
                    .load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .centerCrop()
                    .placeholder(android.R.drawable.progress_indeterminate_horizontal)  // during load image placeholder
                    .error(R.drawable.error)   // on loading failed placeholder
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .priority(Priority.HIGH)
                    .dontAnimate()
                    .dontTransform()
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(QcViewHolder holder, @SuppressLint("RecyclerView") int position) {
        try {

            holder.itemText.setText(items.get(position).getQcLabel());
            holder.valueText.setText(items.get(position).getValue());

            // values holding a link are shown as a photo
            if (items.get(position).getValue().contains("https")) {
                holder.photoLayout.setVisibility(View.VISIBLE);
                holder.valueText.setVisibility(View.GONE);
                loadImage(items.get(position).getValue(), holder.pictureImage);
            } else {
                holder.photoLayout.setVisibility(View.GONE);
                holder.valueText.setVisibility(View.VISIBLE);
            }

            // Clearing the listener first keeps the setChecked calls below from firing a listener
            // left by an earlier bind and overwriting that row's result.
            holder.switchButton.setOnCheckedChangeListener(null);
            // Only a result of "YES" in any case checks the switch; "NO" and every other value
            // leave it unchecked.
            if (qcManager.getResults().get(position).getResult().toString().equalsIgnoreCase("YES")) {
                holder.switchButton.setChecked(true);
            } else {
                if (qcManager.getResults().get(position).getResult().toString().equalsIgnoreCase("NO")) {
                    holder.switchButton.setChecked(false);
                } else {
                    holder.switchButton.setChecked(false);
                }
            }

            holder.switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                    try {
                        // The listener writes through the bind-time position, so it updates the
                        // result at that index in qcManager's results.
                        FileLogger.logToFileOnly("GetQcListRecyclerViewAdapter", "position : " + position + "CheckedValue : " + isChecked);
                        if (isChecked == true) {
                            holder.switchButton.setChecked(true);
                            // Switching on clears any reason; switching off stores a fixed reason
                            // id with "Qc Failed", and switching back on wipes both again.
                            qcManager.getResults().get(position).setResult("YES");
                            qcManager.getResults().get(position).setReasonId("");
                            qcManager.getResults().get(position).setReasonDesc("");
                        } else {
                            holder.switchButton.setChecked(false);
                            qcManager.getResults().get(position).setResult("NO");
                            qcManager.getResults().get(position).setReasonId("143");
                            qcManager.getResults().get(position).setReasonDesc("Qc Failed");

                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            });
            //PhotoLayout click
            holder.photoLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        ViewUtils.onViewClicked(view);
                        // The listener receives the raw value, the same string passed to
                        // loadImage.
                        listener.onItemClick(items.get(position).getValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface QcClickListener {
        void onItemClick(String value);
    }

    public class QcViewHolder extends RecyclerView.ViewHolder {
        public TextView valueText, itemText;
        public SwitchCompat switchButton;
        public ImageView pictureImage;
        public RelativeLayout photoLayout;

        public QcViewHolder(View itemView) {
            super(itemView);

            valueText = itemView.findViewById(R.id.txt_QCValue_value);
            itemText = itemView.findViewById(R.id.txt_QCitem_value);
            switchButton = itemView.findViewById(R.id.inputbutton);
            pictureImage = itemView.findViewById(R.id.QcPicture);
            photoLayout = itemView.findViewById(R.id.rlphotoimage);
        }
    }
}
