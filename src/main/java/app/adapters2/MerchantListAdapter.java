/*
 * Shows merchants as rows with a name and a collect button, and reports button taps and trip end
 * through MerchantActionListener. The adapter keeps its own copy of the list; updateMerchants
 * replaces that copy and reports an End_Trip action when nothing is left.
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
import com.pridatro.drarotro.R;

import java.util.ArrayList;

public class MerchantListAdapter extends RecyclerView.Adapter<MerchantListAdapter.MerchantViewHolder>{

	ArrayList<MerchantData> items = new ArrayList<>();
	String tag = MerchantListAdapter.class.getSimpleName();

	public Context context;
	/**
	 * An adapter-level customer id, sent as the third argument of every callback.
	 */
	String customerId = "";
	MerchantActionListener listener;

	public interface MerchantActionListener{
		public void onMerchantAction(String merchantId, String pickupImage,String customerId, String action, String remarks);
	}

	public MerchantListAdapter(Context context, ArrayList<MerchantData> data, MerchantActionListener listener, String customerId){
		this.context = context;
		this.items.clear();
		this.items.addAll(data);
		this.listener = listener;
		this.customerId = customerId;
	}

	/**
	 * For the action "End_Trip" in any case, removes the first entry whose customer id matches id
	 * from the passed list itself, so the caller's list shrinks too, then copies the result into
	 * items. For example, data [A, B] with id "B" leaves [A], while data [B] leaves nothing and
	 * the listener gets action "End_Trip" with empty merchant id, image and remarks. A null
	 * customer id in data throws and is caught before items changes.
	 */
	public void updateMerchants(Context context, ArrayList<MerchantData> data, String id, String action){
		try {
			if(action.equalsIgnoreCase("End_Trip")){
				for (int i = 0; i < data.size(); i++) {
					FileLogger.logToFileOnly(tag,"m_merchantDataList id - "+data.get(i).getCustomerId()+ " customerId - "+id);
					if(data.get(i).getCustomerId().equalsIgnoreCase(id)){
						data.remove(i);
						break;
					}
				}
			}
			if(items!=null) {
				items.clear();
			}
			items.addAll(data);
			FileLogger.logToFileOnly(tag,"m_merchantDataList - "+ items.size());
			notifyDataSetChanged();
			if(items.size() == 0){
				listener.onMerchantAction("",
						"",
						customerId,
						"End_Trip","");
			}
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	/**
	 * Returning the position makes every row its own view type, so holders are not shared between
	 * positions.
	 */
	@Override
	public int getItemViewType(int pos) {
		return pos;
	}

	@Override
	public void onBindViewHolder(MerchantViewHolder holder, final int position) {
		try{
            holder.merchantIdText.setText(items.get(position).getMerchantName());

            holder.collectButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
						// Sends the row's customer id, its merchant name as the second argument,
						// the adapter customerId and an empty action, with remarks "Adhoc" only
						// when the row's remark equals Adhoc in any case. This runs on tap,
						// outside the try of the bind, so getRemark() must be non-null.
						if(items.get(position).getRemark().equalsIgnoreCase("Adhoc")){
							listener.onMerchantAction(
									items.get(position).getCustomerId(),
									items.get(position).getMerchantName(),
									customerId,
									"","Adhoc");
						}
						else {
							listener.onMerchantAction(
									items.get(position).getCustomerId(),
									items.get(position).getMerchantName(),
									customerId,
									"","");
						}
                }
            });
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public MerchantViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.merchant_child_item_layout, viewGroup, false);
		return new MerchantViewHolder(view);
	}

	@Override
	public int getItemCount() {
		return items.size();
	}
	
	public class MerchantViewHolder extends RecyclerView.ViewHolder {
		
		public RelativeLayout merchantLayout;
		public TextView merchantIdText;
		public Button collectButton;
		
		public MerchantViewHolder(View v){
			super(v);
			merchantIdText = (TextView)v.findViewById(R.id.titlemerchantid);
			merchantLayout = (RelativeLayout)v.findViewById(R.id.rl_merchant_layout);
			collectButton = (Button)v.findViewById(R.id.btn_CollectAsset);

			// Fonts use the adapter's context field, which the constructor sets before any holder
			// is created.
			AppCommon.applyRegularFontToTextView(context,merchantIdText);
			AppCommon.applyRegularFontToButton(context,collectButton);
		}
	}

	

}
