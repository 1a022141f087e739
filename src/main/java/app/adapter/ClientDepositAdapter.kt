/*
 * Shows a paged list of client deposits, one row per ClientDeposit, with the amount, the client
 * name and up to two settle actions. The paging library hands items to onBindViewHolder, which
 * passes each non-null one, together with the constructor callback, to the view holder's bind.
 * bind fills the row and picks which actions are visible from the settle code. It also wires the
 * actions so that a tap calls the callback with the client name, a mode of "full" or "partial",
 * and the client id. Rows are matched across page updates by clientId.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.duty.ViewIds
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.model.response.clientDepositList.ClientDeposit
import com.pridatro.drarotro.utils.customViews.button.RobotoMediumButton
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView

/**
 * callback receives (clientName, mode, clientId) in that order, where mode is the literal "full"
 * or "partial".
 */
class ClientDepositAdapter(private val callback: (String, String, String) -> Unit) :
    PagingDataAdapter<ClientDeposit, ClientDepositAdapter.ClientDepositViewHolder>(
        ClientDepositDiffCallback
    ) {

    companion object {
        private val TAG = ClientDepositAdapter::class.java.simpleName
        /**
         * Two entries are the same row when their clientId matches. Their contents count as
         * unchanged only when ClientDeposit's equals reports the whole objects equal, so a change
         * in amount or settle code rebinds the row.
         */
        private object ClientDepositDiffCallback : DiffUtil.ItemCallback<ClientDeposit>() {
            override fun areItemsTheSame(oldItem: ClientDeposit, newItem: ClientDeposit): Boolean {
                return oldItem.clientId == newItem.clientId
            }
            override fun areContentsTheSame(
                oldItem: ClientDeposit, newItem: ClientDeposit
            ): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: ClientDepositViewHolder, position: Int) {
        try {
            // getItem returns null for a placeholder position, and bind is skipped for it.
            val item = getItem(position)
            item?.let {
                holder.bind(it, holder, callback)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ClientDepositAdapter.ClientDepositViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.deposit_recycler_adapter_item, parent, false)
        return ClientDepositViewHolder(view)
    }

    class ClientDepositViewHolder(view: View) : RecyclerView.ViewHolder(view),
        View.OnClickListener {
        private var callback: ((String, String, String) -> Unit)? = null
        /**
         * Sets the text and the listeners on every call because holders are recycled: any view
         * left untouched would keep the previous deposit's value. The amount is the rs string
         * resource with the raw amount appended, so an amount of 500 shows as that text followed
         * by 500.
         */
        fun bind(
            clientdeposit: ClientDeposit, holder: ClientDepositViewHolder,
            callback: (String, String, String) -> Unit,
        ) {
            try {
                this.callback = callback
                holder.itemView.findViewById<RobotoBoldTextView>(ViewIds.tvDepositAmount).text =
                    holder.itemView.context.getString(R.string.rs) +
                            clientdeposit.amount
                holder.itemView.findViewById<RobotoBoldTextView>(ViewIds.tvDepositClientName).text =
                    clientdeposit.clientName
                // Each bind replaces the listener, and the lambda captures this deposit, so a
                // recycled row reports the deposit it now shows rather than an older one.
                holder.itemView.findViewById<RobotoMediumButton>(ViewIds.btnFullSettle)
                    .setOnClickListener { onFullSettleClick(callback, clientdeposit, it) }
                holder.itemView.findViewById<RobotoMediumTextView>(ViewIds.tvPartialSettle)
                    .setOnClickListener { onPartialSettleClick(callback, clientdeposit, it) }
                // "1" shows only full settle, "2" only partial, "3" both. Any other value hides
                // both.
                if (clientdeposit.settle == "1") {
                    holder.itemView.findViewById<RobotoMediumButton>(ViewIds.btnFullSettle).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<RobotoMediumTextView>(ViewIds.tvPartialSettle).visibility =
                        View.GONE
                } else if (clientdeposit.settle == "2") {
                    holder.itemView.findViewById<RobotoMediumButton>(ViewIds.btnFullSettle).visibility =
                        View.GONE
                    holder.itemView.findViewById<RobotoMediumTextView>(ViewIds.tvPartialSettle).visibility =
                        View.VISIBLE
                } else if (clientdeposit.settle == "3") {
                    holder.itemView.findViewById<RobotoMediumButton>(ViewIds.btnFullSettle).visibility =
                        View.VISIBLE
                    holder.itemView.findViewById<RobotoMediumTextView>(ViewIds.tvPartialSettle).visibility =
                        View.VISIBLE
                } else {
                    holder.itemView.findViewById<RobotoMediumButton>(ViewIds.btnFullSettle).visibility =
                        View.GONE
                    holder.itemView.findViewById<RobotoMediumTextView>(ViewIds.tvPartialSettle).visibility =
                        View.GONE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        private fun onFullSettleClick(
            callback: (String, String, String) -> Unit, clientdeposit: ClientDeposit, it: View?
        ) {
            // Both handlers ignore the clicked view and pass clientName and then clientId, with
            // the mode string between them.
            callback(clientdeposit.clientName as String, "full", clientdeposit.clientId as String)
        }

        private fun onPartialSettleClick(
            callback: (String, String, String) -> Unit, clientdeposit: ClientDeposit, it: View?
        ) {
            callback(clientdeposit.clientName as String, "partial", clientdeposit.clientId as String)
        }

        override fun onClick(view: View?) {
            when (view?.id) {
                else -> {}
            }
        }
    }
}
