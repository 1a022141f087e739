package app.vehicle

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.WorkPreferenceModeRowBinding
import app.ui.util.loadImageUrl
import com.pridatro.drarotro.data.model.getJobPreferenceInfo.NoVehicleMode

/**
 * The list of no-vehicle modes on VehicleInfoFragment (ways to deliver without a vehicle): one
 * row_work_preference_mode card each, with its picture, name and description. A tap hands the mode
 * and its position to onModeClick; the row of the selected mode (isSelected "Yes") is drawn selected.
 */
class CnItem(private val onModeClick: (NoVehicleMode, Int) -> Unit) :
    ListAdapter<NoVehicleMode, CnItem.ModeViewHolder>(diffCallback) {

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<NoVehicleMode>() {
            override fun areItemsTheSame(oldItem: NoVehicleMode, newItem: NoVehicleMode): Boolean =
                oldItem.modeId == newItem.modeId

            override fun areContentsTheSame(oldItem: NoVehicleMode, newItem: NoVehicleMode): Boolean =
                oldItem == newItem
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModeViewHolder =
        ModeViewHolder(WorkPreferenceModeRowBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ModeViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    inner class ModeViewHolder(private val binding: WorkPreferenceModeRowBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(mode: NoVehicleMode) {
            binding.vehicleTitle.text = mode.modeName.orEmpty()
            binding.vehicleDescription.text = mode.description.orEmpty()
            loadImageUrl(binding.vehicleIllustration, mode.imageUrl)
            binding.root.isSelected = mode.isSelected.equals("Yes", ignoreCase = true)
            binding.root.setOnClickListener {
                val position = bindingAdapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    onModeClick(getItem(position), position)
                }
            }
        }
    }
}
