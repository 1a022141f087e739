/*
 * Binds quality-check rows to a RecyclerView, pairing each QcList entry with the SkuResults result
 * at the same position. A value containing "https" makes the row a photo row loaded with Glide,
 * and tapping it hands the value to ItemSelectListener; other rows show "label - value". Rows
 * whose isParent is "1" are styled as bold headers without a switch. Every other row has a switch
 * whose state is read from, and written back to, the SkuResults object passed to the constructor,
 * as YES or NO plus a reason.
 */
package app.delivery;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.pridatro.drarotro.R;

import app.log.FileLogger;
import errors.ViewUtils;
import qc.QcList;
import qc.SkuResults;

import java.util.ArrayList;

public class QcItemAdapter extends RecyclerView.Adapter<QcItemAdapter.QcItemViewHolder>
{

	/**
	 * The rows to show; index i must line up with qcResults.getResults() index i for every
	 * non-header row.
	 */
	private ArrayList<QcList> qcItems;

	private SkuResults qcResults;

	private Context context;

	private ItemSelectListener listener;

	public class QcItemViewHolder extends RecyclerView.ViewHolder
	{

		public TextView itemText, valueText;

		public SwitchCompat statusSwitch;

		public ImageView picture;

		public LinearLayout photoContainer;

		public RelativeLayout photoLayout;

		public View divider;

		public LinearLayout rowLayout;

		public QcItemViewHolder(View view)
		{
			super(view);
			valueText = view.findViewById(R.id.txt_QCValue_value);
			itemText = view.findViewById(R.id.txt_QCitem_value);
			statusSwitch = view.findViewById(R.id.inputbutton);
			picture = view.findViewById(R.id.QcPicture);
			photoLayout = view.findViewById(R.id.rlphotoimage);
			photoContainer = view.findViewById(R.id.ll_photo);
			divider = view.findViewById(R.id.view);
			rowLayout = view.findViewById(R.id.linearlayout);
		}
	}

	public QcItemAdapter(Context context, ArrayList<QcList> qcitem, SkuResults  result, ItemSelectListener listener)
	{
		try
		{
			this.context = context;
			qcItems = qcitem;
			qcResults = result;
			this.listener = listener;
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Loads the URL with a progress placeholder, an error drawable, full disk caching and high
	 * priority. Both listener callbacks return false, so Glide still applies the image or the
	 * error drawable itself.
	 */
	public void loadImage(String itemImagePath, final ImageView imageView)
	{
		try
		{
			Glide.with(imageView.getContext()).load(itemImagePath).listener(new RequestListener<Drawable>()
			{
				@Override
				public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource)
				{
					return false;
				}

				@Override
				public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource)
				{
					return false;
				}
			}).centerCrop().placeholder(android.R.drawable.progress_indeterminate_horizontal).error(R.drawable.error).diskCacheStrategy(DiskCacheStrategy.ALL).priority(Priority.HIGH).dontAnimate().dontTransform().into(imageView);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public QcItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.qc_shipsy_adapter_item_list, parent, false);
		return new QcItemViewHolder(itemView);
	}

	@Override
	public void onBindViewHolder(final QcItemViewHolder holder, @SuppressLint("RecyclerView") final int position)
	{
		try
		{

			// Photo detection is a substring test, so any value containing "https" anywhere is
			// treated as an image URL.
			if (qcItems.get(position).getValue().contains("https"))
			{
				holder.photoContainer.setVisibility(View.VISIBLE);
				holder.photoLayout.setVisibility(View.VISIBLE);
				holder.valueText.setVisibility(View.GONE);
				loadImage(qcItems.get(position).getValue(), holder.picture);
				holder.itemText.setText(qcItems.get(position).getQcLabel());
			}
			else
			{
				holder.photoLayout.setVisibility(View.GONE);
				holder.valueText.setVisibility(View.VISIBLE);
				holder.photoContainer.setVisibility(View.GONE);
				holder.itemText.setText(qcItems.get(position).getQcLabel() + " - " + qcItems.get(position).getValue());
			}
			// Header rows replace the text with the value alone, bold at size 16 on a grey
			// background with the divider shown.
			if (qcItems.get(position).getIsParent() != null && qcItems.get(position).getIsParent().equalsIgnoreCase("1"))
			{
				holder.itemText.setBackgroundColor(context.getResources().getColor(R.color.lightgrey));
				holder.divider.setVisibility(View.VISIBLE);
				holder.itemText.setTypeface(holder.itemText.getTypeface(), Typeface.BOLD);
				holder.itemText.setTextSize(16);
				holder.itemText.setPadding(10, 10, 10, 10);
				holder.itemText.setText(qcItems.get(position).getValue());
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(0, 0, 0, 0);
				holder.itemText.setLayoutParams(params);
			}
			else
			{
				// Non-header rows hide the divider and give the whole row layout 10 px margins on
				// every side.
				holder.divider.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				params.setMargins(10, 10, 10, 10);
				holder.rowLayout.setLayoutParams(params);
			}
			// Re-applies the label alone on photo rows, since the header branch above may have
			// replaced the text with the URL value.
			if (qcItems.get(position).getValue().contains("https"))
				holder.itemText.setText(qcItems.get(position).getQcLabel());
			// Like the check above, a null isParent is treated as a normal row with a switch.
			if (qcItems.get(position).getIsParent() != null && qcItems.get(position).getIsParent().equalsIgnoreCase("1"))
			{
				holder.statusSwitch.setVisibility(View.GONE);
			}
			else
			{
				// Only "YES" in any case checks the switch; "NO" and any other result leave it
				// unchecked.
				if (qcResults.getResults().get(position).getResult().toString().equalsIgnoreCase("YES"))
				{
					holder.statusSwitch.setChecked(true);
				}
				else if (qcResults.getResults().get(position).getResult().toString().equalsIgnoreCase("NO"))
				{
					holder.statusSwitch.setChecked(false);
				}
				else holder.statusSwitch.setChecked(false);
			}

			// The listener captures this binding's position and writes into the result at that
			// same index.
			holder.statusSwitch.setOnCheckedChangeListener(new SwitchCompat.OnCheckedChangeListener()
			{
				@Override
				public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
				{
					try
					{
						FileLogger.logToFileOnly("GetQcListRecyclerViewAdapter", "position : " + position + "CheckedValue : " + isChecked);
						// Checked stores YES and clears the reason id and description; unchecked
						// stores NO with reason id "143" and description "Qc Failed".
						if (isChecked)
						{
							holder.statusSwitch.setChecked(true);
							qcResults.getResults().get(position).setResult("YES");
							qcResults.getResults().get(position).setReasonId("");
							qcResults.getResults().get(position).setReasonDesc("");
						}
						else
						{
							holder.statusSwitch.setChecked(false);
							qcResults.getResults().get(position).setResult("NO");
							qcResults.getResults().get(position).setReasonId("143");
							qcResults.getResults().get(position).setReasonDesc("Qc Failed");
						}
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}

			});
			holder.photoLayout.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					try
					{
						ViewUtils.hideKeyboard(view);
						// Passes the row's value, which is the image URL on photo rows, to the
						// listener.
						listener.onPhotoClick(qcItems.get(position).getValue());
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
			});
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	/**
	 * Every position is its own view type, so RecyclerView pools holders per row and only rebinds
	 * a holder to the position it was created for.
	 */
	@Override
	public int getItemViewType(int position)
	{
		return position;
	}

	@Override
	public int getItemCount()
	{
		// The count comes from qcItems alone, so qcResults must hold an entry at every non-header
		// position up to this size.
		return qcItems.size();
	}

	/**
	 * Callback for taps on a photo row; it receives that row's value string.
	 */
	public interface ItemSelectListener
	{
		public void onPhotoClick(String path);
	}
}
