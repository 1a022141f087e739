/*
 * Lists DepositMode entries, each row showing the amount prefixed with the R.string.rs text, plus
 * the mode name. The list is fixed when the adapter is constructed, and a null list gives zero
 * rows.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.SubmissionItemBinding
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.model.response.common.DepositMode
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView

class DepositModeAdapter(private var depositModes: List<DepositMode>?) : RecyclerView.Adapter<DepositModeAdapter.DepositModeViewHolder>() {

    class DepositModeViewHolder(viewDataBinding: SubmissionItemBinding) : RecyclerView.ViewHolder(viewDataBinding.root)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DepositModeViewHolder {
        val binding = SubmissionItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return DepositModeViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return if (depositModes != null) {
            depositModes!!.size
        } else {
            0
        }
    }

    override fun onBindViewHolder(holder: DepositModeViewHolder, position: Int) {
        bindItem(position,holder)
    }
    /**
     * Rows are bound only while the list is non-null, because getItemCount returns 0 otherwise. An
     * index error here is caught and printed.
     */
    private fun bindItem(position: Int, holder: DepositModeViewHolder) {
        try {
            val itemView = holder.itemView
            itemView.findViewById<RobotoRegularTextView>(R.id.tv_amount).text = (itemView.context.getString(R.string.rs) + depositModes?.get(position)?.amt)
            itemView.findViewById<RobotoRegularTextView>(R.id.tv_mop_name).text = depositModes?.get(position)?.name
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        private val TAG = DepositModeAdapter::class.java.simpleName // Create logging tag for current class
    }
}
