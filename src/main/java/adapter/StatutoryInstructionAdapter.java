/*
 * Shows statutory instructions as tiles of the row_statutory_instruction layout and turns taps
 * into calls on StatutoryInstructionClickListener. Every tile tap goes through
 * handleInstructionClick with fromInstruction false, so the listener's showInstructionDialog
 * receives the instruction and the tile's title view. The tour branch runs only when a caller
 * outside the bind code passes true. The instruction list and the listener are held by reference
 * as given, so changes to the list need a notify call from the caller.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.pridatro.drarotro.R;
import com.pridatro.drarotro.help.model.StatutoryInstruction;

import java.util.List;

import app.databinding.IllustrationBaseBinding;

/**
 * The help screen's grid of statutory instructions, one tile with its title each. Tapping a tile
 * opens its instruction; "take a tour" from that instruction comes back through
 * {@link #handleInstructionClick} and starts the tour.
 */
public class StatutoryInstructionAdapter extends RecyclerView.Adapter<StatutoryInstructionAdapter.ViewHolder> {

    /**
     * Implemented by the hosting screen; the adapter calls it only from handleInstructionClick,
     * never directly from a bind.
     */
    public interface StatutoryInstructionClickListener {
        void onTakeTourClicked(StatutoryInstruction statutoryInstruction);

        /**
         * textViewTitleHelp is the title view of the tapped tile, passed so the dialog side has
         * the view the tap came from.
         */
        void showInstructionDialog(StatutoryInstruction statutoryInstruction, View textViewTitleHelp);
    }

    private final List<StatutoryInstruction> instructions;
    private final StatutoryInstructionClickListener listener;

    public StatutoryInstructionAdapter(List<StatutoryInstruction> instructions, StatutoryInstructionClickListener listener) {
        this.instructions = instructions;
        this.listener = listener;
    }

    /**
     * A tap on a tile shows its instruction; a tap on the instruction's tour button
     * (fromInstruction true) starts the tour.
     */
    public void handleInstructionClick(StatutoryInstruction statutoryInstruction, boolean fromInstruction, View textViewTitleHelp) {
        // The flag alone chooses the branch, so the same instruction can reach either listener
        // method.
        if (fromInstruction) {
            listener.onTakeTourClicked(statutoryInstruction);
        } else {
            listener.showInstructionDialog(statutoryInstruction, textViewTitleHelp);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IllustrationBaseBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.row_statutory_instruction, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final StatutoryInstruction instruction = instructions.get(position);
        final IllustrationBaseBinding binding = holder.binding;
        binding.tvTitle.setText(instruction.getTitle());
        // The rounded grey background is set again on each bind, so every tile, recycled or new,
        // looks the same.
        binding.tvTitle.setBackgroundResource(R.drawable.rounded_grey_2);
        // The whole tile root takes the tap, not just the title, and the listener is replaced on
        // each bind so a recycled tile opens its current instruction.
        binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleInstructionClick(instruction, false, binding.tvTitle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return instructions.size();
    }

    /**
     * Keeps the tile binding so onBindViewHolder reaches the title view without lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final IllustrationBaseBinding binding;

        ViewHolder(IllustrationBaseBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
