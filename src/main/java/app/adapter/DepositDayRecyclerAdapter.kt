/*
 * Shows paged ParentOrderDetail items as rows with a POS order id, an amount and a checkbox.
 * PagingDataAdapter diffs the items by orderId through the companion ItemCallback. When the user
 * presses a checkbox, the view holder writes the requested "1"/"0" state and the row position onto
 * the bound item, sets the checkbox back to its previous state, and calls the callback.
 * setItemChecked updates an item in the loaded snapshot and rebinds only that row.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DepositDayBinding
import app.log.FileLogger
import app.common.DebugLog
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.model.response.dayWiseOrderDetails.ParentOrderDetail
import androidx.paging.PagingDataAdapter

class DepositDayRecyclerAdapter(private var callback: (orderDetail : ParentOrderDetail) -> Unit) : PagingDataAdapter<ParentOrderDetail, DepositDayRecyclerAdapter.ParentOrderViewHolder>(
    ParentOrderDiffCallback
) {
    private val tag = DepositDayRecyclerAdapter::class.java.simpleName
    /**
     * position indexes snapshot().items, which holds only loaded items. An out-of-range position
     * is caught and logged, and nothing is redrawn.
     */
    fun setItemChecked(isChecked: String, position: Int) {
        try {
            val orderDetail = snapshot().items[position]
            orderDetail.isChecked = isChecked
            notifyItemChanged(position)
        } catch (e: Exception) {
            FileLogger.logToFileOnly(tag,"checkedUncheckCheckbox error")
        }
    }

    /**
     * Two items are the same row when their orderId values match. Contents are compared with the
     * equals of ParentOrderDetail.
     */
    companion object ParentOrderDiffCallback : DiffUtil.ItemCallback<ParentOrderDetail>() {
        override fun areItemsTheSame(oldItem: ParentOrderDetail, newItem: ParentOrderDetail): Boolean {
            return oldItem.orderId == newItem.orderId
        }
        override fun areContentsTheSame(oldItem: ParentOrderDetail, newItem: ParentOrderDetail): Boolean {
            return oldItem == newItem
        }
    }

    override fun onBindViewHolder(holder: ParentOrderViewHolder, position: Int) {
        try {
            // getItem returns null for placeholders that are not yet loaded, and those rows are
            // left unbound.
            val orderDetail = getItem(position)
            if (orderDetail != null) {
                holder.bind(orderDetail, callback, position)
            }
        }catch (e: Exception) {
            FileLogger.logToFileOnly(tag,"onBindViewHolder error")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ParentOrderViewHolder {
        val binding = DepositDayBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )
        return ParentOrderViewHolder(binding)
    }

    class ParentOrderViewHolder(private val binding: DepositDayBinding) : RecyclerView.ViewHolder(binding.root), View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

        private lateinit var callBack: ((orderDetail : ParentOrderDetail) -> Unit)
        private var position: Int = -1
        private val tag: String = DepositDayRecyclerAdapter::class.java.simpleName

        fun bind(orderDetail: ParentOrderDetail, callBack: (orderDetail: ParentOrderDetail) -> Unit, position: Int) {
            try {
                this.callBack = callBack
                this.position = position
                binding.orderNumber.text = orderDetail.posOrderId
                binding.orderNumberValue.text = binding.root.context.getString(R.string.Rs) + "" + orderDetail.amt
                // The listener is attached before isChecked is set below, so that programmatic
                // change also reaches onCheckedChanged. The isPressed check there ignores it.
                binding.checkBox.setOnCheckedChangeListener(this)
                // The tag holds the bound item itself, so onCheckedChanged changes the same object
                // the adapter's snapshot holds.
                binding.checkBox.tag = orderDetail
                if (orderDetail.isChecked != null && orderDetail.isChecked == "1") {
                    binding.checkBox.isChecked = true
                } else {
                    binding.checkBox.isChecked = false
                }
            }catch (e: Exception) {
                FileLogger.logToFileOnly(tag,"bind error")
            }
        }

        override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
            when (buttonView?.id) {
                // isPressed is true only while the user is touching the checkbox, so checks set in
                // bind do not reach the callback.
                R.id.check_box -> if (buttonView.isPressed) {
                    try {
                        DebugLog.log(tag, "Inside check box ", 2)
                        val detail = buttonView.tag as ParentOrderDetail
                        // The checkbox is set back to its state before the press, while the item
                        // records the requested state: "1" when it was just checked, "0" when
                        // unchecked. The row position is then stored as a string and the callback
                        // receives the item.
                        if (buttonView.isChecked) {
                            buttonView.isChecked = false
                            detail.isChecked =  "1"
                        } else {
                            buttonView.isChecked = true
                            detail.isChecked = "0"
                        }
                        detail.position = "$position"
                        callBack(detail)
                    } catch (e: Exception) {
                        FileLogger.logToFileOnly(tag, "onCheckedChanged error")
                    }
                }
            }
        }

        override fun onClick(v: View?) {
            when (v?.id) {
            }
        }
    }
}
