/*
 * Shows a paged history of deposits, one row per DepositHistory, with status, client name, amount,
 * up to two transaction lines, transaction id, order count and date. The paging library feeds
 * items to onBindViewHolder, which hands each non-null one and the constructor callback to the
 * holder's bind. bind fills every view on each call, since holders are recycled, and tags the info
 * icon with the bound item. The holder is that icon's click listener: onClick reads the tag back
 * and passes the item to the callback. Rows are matched across updates by txnId.
 */
package app.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import tracking.ClickTracker
import app.duty.ViewIds
import app.log.FileLogger
import app.ui.util.FragmentUtils
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.model.response.depositHistory.DepositHistory
import com.pridatro.drarotro.cms.model.response.depositHistory.TxnHistory
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import app.ui.util.show

/**
 * callback receives the DepositHistory whose info icon was tapped.
 */
class DepositHistoryAdapter(private val callback: (DepositHistory) -> Unit) :
    PagingDataAdapter<DepositHistory, DepositHistoryAdapter.DepositHistoryViewHolder>(
        DepositHistoryDiffCallback
    ) {
    private val className = this.javaClass.simpleName
    companion object {
        private val TAG = DepositHistoryAdapter::class.java.simpleName
        /**
         * Rows are the same entry when txnId matches. Their contents count as unchanged only when
         * DepositHistory's equals reports the objects equal.
         */
        private object DepositHistoryDiffCallback : DiffUtil.ItemCallback<DepositHistory>() {
            override fun areItemsTheSame(
                oldItem: DepositHistory,
                newItem: DepositHistory
            ): Boolean {
                return oldItem.txnId == newItem.txnId
            }
            override fun areContentsTheSame(
                oldItem: DepositHistory,
                newItem: DepositHistory
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    private var items: List<DepositHistory>? = null

    override fun onBindViewHolder(holder: DepositHistoryViewHolder, position: Int) {
        try {
            // A null from getItem, as for a placeholder, skips bind.
            val item = getItem(position)
            item?.let {
                holder.bind(it, holder, callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): DepositHistoryAdapter.DepositHistoryViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_history_deposit, parent, false)
        return DepositHistoryViewHolder(view)
    }

    fun setItems(items: List<DepositHistory>) {
        try {
            this.items = items
            notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    class DepositHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        /**
         * Used as the log tag for the empty-history message in bind.
         */
        private val className = DepositHistoryAdapter::class.java.simpleName
        private lateinit var callback: (DepositHistory) -> Unit
        /**
         * Looked up once per holder: the six views of the id, order count and date row, in this
         * order. defaultTextSizes mirrors this list index for index.
         */
        private val txnIdRowViews = listOf(
            ViewIds.tvTxnId, ViewIds.tvTxnIdLabel, ViewIds.tvOrderCountLabel,
            ViewIds.tvOrderCount, ViewIds.tvDateLabel, ViewIds.tvDate
        ).map { view.findViewById<TextView>(it) }
        /**
         * textSize reports pixels, so these are the layout's sizes in px, captured before any bind
         * changes them. The restore branch below must therefore use COMPLEX_UNIT_PX, not SP.
         */
        private val defaultTextSizes = txnIdRowViews.map { it.textSize }
        fun bind(
            deposithistory: DepositHistory,
            holder: DepositHistoryViewHolder,
            callback: (DepositHistory) -> Unit
        ) {
            try {
                this.callback = callback
                // The item is stored on the icon so that onClick, which is shared and has no
                // position, can recover the deposit this row currently shows. It is reset on every
                // bind so a recycled row never reports an older item.
                holder.itemView.findViewById<ImageView>(ViewIds.imgInfo).tag = deposithistory
                holder.itemView.findViewById<ImageView>(ViewIds.imgInfo).setOnClickListener(this)
                holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvStatus)
                    .show()
                holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvStatus)
                    .text = deposithistory.status
                holder.itemView.findViewById<RobotoBoldTextView>(ViewIds.tvClientName).text =
                    deposithistory.clientName
                // The amount and each transaction amount are the Rs string resource followed by
                // the raw value.
                holder.itemView.findViewById<RobotoBoldTextView>(ViewIds.tvAmount).text =
                    holder.itemView.context.getString(R.string.Rs) + deposithistory.amount
                // Hides both transaction rows when txnHistory is null or an empty list.
                if (deposithistory.txnHistory?.isEmpty() ?: true
                    || deposithistory.txnHistory?.equals(null) ?: false
                ) {
                    holder.itemView.findViewById<View>(ViewIds.firstTxnDivider).visibility =
                        View.GONE
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvFirstDepositMethod).visibility =
                        View.GONE
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvFirstDepositAmount).visibility =
                        View.GONE
                    holder.itemView.findViewById<View>(ViewIds.secondTxnDivider).visibility =
                        View.GONE
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvSecondDepositMethod).visibility =
                        View.GONE
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvSecondDepositAmount).visibility =
                        View.GONE
                } else {
                    // The second divider and line are turned on here and may be turned off again
                    // below when the list holds anything other than exactly two transactions.
                    holder.itemView.findViewById<View>(ViewIds.firstTxnDivider).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvFirstDepositMethod).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvFirstDepositAmount).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<View>(ViewIds.secondTxnDivider).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvSecondDepositMethod).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvSecondDepositAmount).visibility =
                        View.VISIBLE
                }

                // This block only fills text and narrows the second line. With one transaction,
                // the first line shows it and the second line is hidden again. With exactly two,
                // both lines show. With three or more, the size check fails, so only the first
                // line is shown. An empty or null list skips the block and only logs, leaving the
                // rows hidden by the branch above.
                if (!deposithistory.txnHistory.isNullOrEmpty()) {
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvFirstDepositMethod).text =
                        deposithistory.txnHistory!![0].depositMethod
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvFirstDepositAmount).text =
                        holder.itemView.context.getString(R.string.Rs) + deposithistory.txnHistory!![0].amt
                    if (deposithistory.txnHistory!!.size == 2) {
                        holder.itemView.findViewById<View>(ViewIds.secondTxnDivider).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvSecondDepositMethod).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvSecondDepositAmount).visibility =
                            View.VISIBLE
                        holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvSecondDepositMethod).text =
                            deposithistory.txnHistory!![1].depositMethod
                        holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvSecondDepositAmount).text =
                            holder.itemView.context.getString(R.string.Rs) + deposithistory.txnHistory!![1].amt
                    } else {
                        holder.itemView.findViewById<View>(ViewIds.secondTxnDivider).visibility =
                            View.GONE
                        holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvSecondDepositMethod).visibility =
                            View.GONE
                        holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvSecondDepositAmount).visibility =
                            View.GONE
                    }
                } else {
                    FileLogger.logToFileOnly(className, "Deposit history is empty !!!")
                }
                // Long transaction ids shrink the text of the whole row
                if ((deposithistory.txnId?.length ?: 0) > 20) {
                    holder.itemView.findViewById<RobotoBoldTextView>(ViewIds.tvTxnId).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12f
                    )
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvTxnIdLabel).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12f
                    )
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvOrderCountLabel).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12f
                    )
                    holder.itemView.findViewById<RobotoBoldTextView>(ViewIds.tvOrderCount).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12f
                    )
                    holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvDateLabel).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12f
                    )
                    holder.itemView.findViewById<RobotoBoldTextView>(ViewIds.tvDate).setTextSize(
                        TypedValue.COMPLEX_UNIT_SP, 12f
                    )
                } else {
                    txnIdRowViews.forEachIndexed { i, v ->
                        v.setTextSize(TypedValue.COMPLEX_UNIT_PX, defaultTextSizes[i])
                    }
                }
                holder.itemView.findViewById<RobotoBoldTextView>(ViewIds.tvTxnId).text =
                    deposithistory.txnId
                holder.itemView.findViewById<RobotoBoldTextView>(ViewIds.tvOrderCount).text =
                    deposithistory.orderCount
                holder.itemView.findViewById<RobotoBoldTextView>(ViewIds.tvDate).text =
                    deposithistory.date
                // Matching ignores case and checks only the prefix, so "SUCCESS" or "Successful"
                // gets bg_status. Anything else, including an empty status, gets
                // bg_status_failure.
                if (deposithistory.status.startsWith("Success", ignoreCase = true)) holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvStatus)
                    .setBackgroundResource(R.drawable.bg_status)
                else holder.itemView.findViewById<RobotoRegularTextView>(ViewIds.tvStatus)
                    .setBackgroundResource(R.drawable.bg_status_failure)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Every tap is tracked and closes the keyboard before dispatch. Only a view whose id
         * equals R.id.img_info reaches the callback. A tag that is not a DepositHistory throws
         * inside the try, and the exception is only printed.
         */
        override fun onClick(view: View?) {
            ClickTracker.trackClick(view)
            if (view != null) {
                FragmentUtils.hideKeyboard(view)
            }
            when (view?.id) {
                R.id.img_info -> {
                    try {
                        callback(view!!.tag as DepositHistory)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
