/*
 * Shows a list of AreaDetail rows in a RecyclerView, each row displaying the area name on a
 * background picked from its rowColour and reporting taps to one caller-supplied listener. The
 * rows are supplied through submitList, and the diff callback decides whether a row is kept, moved
 * or rebound. It matches rows by areaId and compares their contents with AreaDetail's equals.
 */
package app.solvevel

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.demandPlaning.AreaDetail
import app.databinding.SolveVelItemBinding
import errors.ViewUtils
import app.ui.util.hideKeyboard

/**
 * The listener is shared by every row and receives the AreaDetail of the row that was tapped.
 */
class AreaDetailAdapter(
    private val onClickListener: (AreaDetail) -> Unit
) : ListAdapter<AreaDetail, AreaDetailAdapter.AreaDetailViewHolder>(diffCallback) {
    override fun onBindViewHolder(holder: AreaDetailViewHolder, position: Int) {
        val current = getItem(position)
        current?.let { holder.bind(current, onClickListener) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AreaDetailViewHolder {
        // Inflated with attachToRoot false because the RecyclerView attaches the row view itself.
        return AreaDetailViewHolder(
            SolveVelItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<AreaDetail>() {
            override fun areItemsTheSame(oldItem: AreaDetail, newItem: AreaDetail): Boolean {
                // Items are matched by areaId, so a row whose name or colour changes is rebound in
                // place rather than removed and reinserted.
                return oldItem.areaId == newItem.areaId
            }

            override fun areContentsTheSame(
                oldItem: AreaDetail,
                newItem: AreaDetail
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    /**
     * To display all the areas
     *
     */
    class AreaDetailViewHolder(private val binding: SolveVelItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(areaDetail: AreaDetail, onClickListener: (AreaDetail) -> Unit) {
            binding.tvAreaName.text = areaDetail.areaName
            // A fresh listener is set on every bind, so a recycled view always reports the item it
            // currently shows.
            binding.root.setOnClickListener { view ->
                view?.let { hideKeyboard(it) }
                ViewUtils.logClick(view)
                onClickListener.invoke(areaDetail)
            }
            // "1" is green and "3" is orange, while "2" and every other value are yellow. Every
            // bind therefore sets a background, so a recycled view never keeps the previous row's
            // drawable.
            when (areaDetail.rowColour) {
                "1" -> binding.tvAreaName.background =
                    ContextCompat.getDrawable(binding.root.context, R.drawable.area_preference_green)
                "2" -> binding.tvAreaName.background =
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.area_preference_yellow
                    )
                "3" -> binding.tvAreaName.background =
                    ContextCompat.getDrawable(binding.root.context, R.drawable.area_preference_orange)
                else -> binding.tvAreaName.background =
                    ContextCompat.getDrawable(
                        binding.root.context,
                        R.drawable.area_preference_yellow
                    )
            }
        }
    }
}
