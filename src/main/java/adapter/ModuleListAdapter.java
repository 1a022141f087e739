/*
 * Binds TrainingModule objects to rows, each showing the module name and a nested horizontal
 * RecyclerView of that module's trainings, driven by a new TrainingListAdapter. The constructor
 * copies the modules into items, onCreateViewHolder inflates module_list_item, and
 * onBindViewHolder fills one row. The innerAdapter field is shared by all rows and holds the
 * adapter made by the latest bind.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;

import java.util.ArrayList;
import java.util.List;

import app.common.AppCommon;
import app.log.FileLogger;
import training.Training;
import training.TrainingModule;

public class ModuleListAdapter extends RecyclerView.Adapter<ModuleListAdapter.ModuleViewHolder> {

    public List<TrainingModule> items = new ArrayList<>();
    private Context context;
    private TrainingListAdapter innerAdapter;

    public ModuleListAdapter(Context context, List<TrainingModule> mModuleTrainingItems) {
        this.context = context;
        items.clear();
        // addAll copies the element references, so later changes to the caller's list do not reach
        // this adapter; a null list throws here.
        items.addAll(mModuleTrainingItems);
        FileLogger.logToFileOnly("itemlist Size : ", String.valueOf(items.size()));
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, not anything taken from the module.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own view type means RecyclerView reuses a holder only for the
        // row at the same position.
        return position;
    }

    @Override
    public void onBindViewHolder(ModuleViewHolder holder, int position) {
        holder.itemView.setTag(items.get(position));

        final TrainingModule pu = items.get(position);
        FileLogger.logToFileOnly("itemlist Size : ", String.valueOf(pu.getModule()));

        // Checks for null before isEmpty, so a null module name leaves the name unset.
        if (pu.getModule() != null && !pu.getModule().isEmpty()) {
            holder.nameView.setText(pu.getModule());
            AppCommon.applyBoldFontToTextView(context, holder.nameView);
        }

        // getTraining() must be non-null here, since size() is called on it before the inner
        // adapter is built.
        FileLogger.logToFileOnly("Value of module - ", pu.getModule() + "::" + pu.getTraining().size());

        // When an earlier bind left an adapter, this row's inner list is detached before it gets
        // its own new adapter.
        if (innerAdapter != null) {
            innerAdapter = null;
            holder.horizontalList.setAdapter(null);
        }

        // A fresh horizontal, non-reversed layout manager is set on each bind.
        holder.horizontalList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The cast requires getTraining() to return an ArrayList; any other List type throws
        // ClassCastException.
        innerAdapter = new TrainingListAdapter(context, (ArrayList<Training>) pu.getTraining());
        holder.horizontalList.setAdapter(innerAdapter);


    }

    @Override
    public ModuleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.module_list_item, parent, false);
        ModuleViewHolder holder = new ModuleViewHolder(view);

        return holder;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ModuleViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public RecyclerView horizontalList;

        public ModuleViewHolder(View view) {
            super(view);

            nameView = view.findViewById(R.id.txt_module_name);
            horizontalList = view.findViewById(R.id.horizontalRecyclerView);
        }
    }
}
