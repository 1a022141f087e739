/*
 * Shows a list of DayOrder rows, each with a date, a checked/total order count and an amount, and
 * passes the tapped row's DayOrder to the constructor callback. setOrders swaps in a whole new
 * list and redraws every row. bindItem stores each row's position in the root view's tag and sets
 * the adapter itself as that view's click listener. onClick reads the tag back to find the
 * DayOrder. A null list shows as zero rows.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.databinding.DepositDateRangeItemBinding
import app.log.FileLogger
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.model.response.partialSettlement.DayOrder
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView

/**
 * One adapter instance is the click listener for every row, so onClick tells rows apart only by
 * the position kept in the root view's tag.
 */
class DayOrderAdapter(private var callback: (dayOrder: DayOrder) -> Unit) : RecyclerView.Adapter<DayOrderAdapter.DayOrderViewHolder>(), View.OnClickListener {
    private var depositDays: List<DayOrder>? = null

    class DayOrderViewHolder(viewDataBinding: DepositDateRangeItemBinding) : RecyclerView.ViewHolder(viewDataBinding.rootLayout)

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): DayOrderViewHolder {
        val binding = DepositDateRangeItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
        return DayOrderViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return if (depositDays != null) {
            depositDays!!.size
        } else {
            EMPTY_COUNT
        }
    }

    override fun onBindViewHolder(holder: DayOrderViewHolder, position: Int) {
        bindItem(position,holder)
    }

    /**
     * A null list is accepted, and getItemCount then reports EMPTY_COUNT. No diff is computed, so
     * notifyDataSetChanged rebinds every visible row.
     */
    fun setOrders(depositDays: List<DayOrder>?) {
        try {
            this.depositDays = depositDays
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View?) {
        try {
            when (v?.id) {
                // The tag holds the Int position written by bindItem. If the tag is missing or the
                // index is out of range, the exception is printed and no callback fires.
                R.id.root -> try {
                    val dayOrder = depositDays?.get(v.tag as Int)
                    dayOrder?.let { callback(it) }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                else -> {}
            }
        }catch (e: Exception) {
            FileLogger.logToFileOnly(TAG,"onClickZ error")
        }
    }

    companion object {
        private val TAG = DayOrderAdapter::class.java.simpleName // Create logging tag for current class
        private const val EMPTY_COUNT = 0
    }
    private fun bindItem(position: Int, holder: DayOrderViewHolder) {
        try {
            val itemView = holder.itemView
            if (depositDays != null) {
                // The tag is rewritten on every bind because holders are recycled across
                // positions, and onClick depends on it being current.
                itemView.findViewById<ConstraintLayout>(R.id.root).tag = position
                itemView.findViewById<ConstraintLayout>(R.id.root).setOnClickListener(this)
                itemView.findViewById<RobotoBoldTextView>(R.id.txt_view_client_name).text = depositDays!![position].date
                // For example, a checkedOrderCount of 3 and an orderCount of 5 display as "3 / 5".
                itemView.findViewById<RobotoMediumTextView>(R.id.txt_view_number_of_orders_value).text = (depositDays!![position].checkedOrderCount.toString() + " / " + depositDays!![position].orderCount.toString())
                // When the checked amount equals the total, only the total is shown. Otherwise
                // both are shown, each prefixed with the R.string.rs text: checkedAmt 200 and
                // totalAmt 500 give "<rs>200 / <rs>500".
                if (depositDays!![position].checkedAmt == depositDays!![position].totalAmt) {
                    itemView.findViewById<RobotoMediumTextView>(R.id.txt_view_total_amount_value).text = (itemView.context.getString(R.string.rs) + depositDays!![position].totalAmt)
                } else {

                    itemView.findViewById<RobotoMediumTextView>(R.id.txt_view_total_amount_value).text = (itemView.context.getString(R.string.rs) + depositDays!![position].checkedAmt + " / "  + itemView.context.getString(R.string.rs) +depositDays!![position].totalAmt)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
