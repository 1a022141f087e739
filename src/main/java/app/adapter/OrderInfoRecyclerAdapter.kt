/*
 * Shows a numbered list of orders, each row with its posOrderId and its amount after the rs
 * string. setOrders swaps in a list and rebinds all rows. getItemCount reports the list size, or 0
 * when no list is set. bindItem reads each row's Data by position, and any exception it throws is
 * printed and the row is left as far as it got.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.OrderInfoItemBinding
import app.duty.ViewIds
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.model.response.getOrderInfo.Data
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView

class OrderInfoRecyclerAdapter(callBack: () -> Unit) :
    RecyclerView.Adapter<OrderInfoRecyclerAdapter.OrderInfoViewHolder>() {

    private val TAG: String = OrderInfoRecyclerAdapter::class.java.simpleName
    private var orders: List<Data>? =null


    private fun bindItem(position: Int, holder: OrderInfoViewHolder) {
        try {
            val v: View = holder.itemView
            // A null list gives a null model, so the text views get nulls through safe calls.
            val model =if(orders !=null ) orders?.get(position) else null
            v.findViewById<RobotoMediumTextView>(ViewIds.orderId).text=model?.posOrderId
            v.findViewById<RobotoBoldTextView>(ViewIds.amount).text=v.context.getString(R.string.rs)+model?.amt
            // The serial number is one-based: position 0 shows "1" and position 4 shows "5".
            v.findViewById<RobotoMediumTextView>(ViewIds.serialNumber).text=(position+1).toString()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: OrderInfoViewHolder, position: Int) {
        bindItem(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OrderInfoViewHolder {
        val binding = OrderInfoItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return OrderInfoViewHolder(binding)
    }

    /**
     * Keeps the given list reference and redraws every row, with no diffing.
     */
    fun setOrders(orders: List<Data>){
        try {
            this.orders =orders
            notifyDataSetChanged()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // A null list gives zero rows.
        return if (orders != null) orders?.size!! else 0
    }

    class OrderInfoViewHolder(viewDataBinding: OrderInfoItemBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root)

    companion object {
        private val TAG: String = OrderInfoRecyclerAdapter::class.java.getSimpleName()
    }

}
