/*
 * Shows each document of a profile as one row, with its title, its status text, a status icon, an
 * indicator view and a reupload button. DocumentsViewHolder builds this adapter for the nested
 * list and hands down the same listener that ProfileAdapter received. Each row is filled in
 * bindDocument, which first resets the row, then applies the look for its status, and then wires
 * the reupload button to report the document back through the listener. The showView flag, which
 * DocumentsViewHolder sets on the last document, decides whether that row's indicator appears.
 */
package app.profile

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import app.duty.ViewIds
import app.ui.util.FragmentUtils

import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.fetchProfile.Documents
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView

import errors.ViewUtils

class DocumentsAdapter(
    private val documents: List<Documents>,
    private val listener: ProfileAdapter.ProfileActionListener?
) : RecyclerView.Adapter<DocumentsAdapter.DocumentViewHolder>() {

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        // Position indexes straight into documents, whose size getItemCount reports, so each row
        // shows the document at the same index.
        holder.bindDocument(documents[position], listener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_document_layout, parent, false)
        return DocumentViewHolder(itemView)
    }

    override fun getItemCount(): Int = documents.size

    class DocumentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The first steps clear the icon and hide the indicator and the reupload button, because a
         * recycled row keeps whatever the previous document set. A status outside the four handled
         * ones therefore shows no icon, no indicator and no button.
         */
        fun bindDocument(
            documents: Documents,
            listener: ProfileAdapter.ProfileActionListener?
        ) {
            itemView.findViewById<RobotoMediumTextView>(ViewIds.statusText).text = documents.status
            itemView.findViewById<RobotoMediumTextView>(ViewIds.titleText).text = documents.title
            itemView.findViewById<ImageView>(ViewIds.statusIcon).setBackgroundResource(0)
            itemView.findViewById<View>(ViewIds.statusIndicator).visibility = View.GONE
            itemView.findViewById<RobotoMediumTextView>(ViewIds.reuploadButton).visibility = View.GONE
            // Each known status picks its icon drawable and an indicator colour, and the indicator
            // is shown only when showView is not "1". Verified leaves the reupload button hidden,
            // while Pending, Unverified and Submitted show it. Example: a Pending document that is
            // not last gets icon_check_yellow, a visible indicator and a visible button, while the
            // same document as the last row gets no indicator.
            when (documents.status) {
                "Verified" -> {
                    itemView.findViewById<ImageView>(ViewIds.statusIcon)
                        .setBackgroundResource(R.drawable.icon_check_green)
                    if (!documents.showView.equals("1")) {
                        itemView.findViewById<View>(ViewIds.statusIndicator)
                            .setBackgroundColor(Color.parseColor("#27ae60"))
                        itemView.findViewById<View>(ViewIds.statusIndicator).visibility = View.VISIBLE
                    }
                }
                "Pending" -> {
                    itemView.findViewById<ImageView>(ViewIds.statusIcon)
                        .setBackgroundResource(R.drawable.icon_check_yellow)
                    if (!documents.showView.equals("1")) {
                        itemView.findViewById<View>(ViewIds.statusIndicator)
                            .setBackgroundColor(Color.parseColor("#fccc3e"))
                        itemView.findViewById<View>(ViewIds.statusIndicator).visibility = View.VISIBLE
                    }
                    itemView.findViewById<RobotoMediumTextView>(ViewIds.reuploadButton).visibility = View.VISIBLE
                }
                "Unverified" -> {
                    itemView.findViewById<ImageView>(ViewIds.statusIcon)
                        .setBackgroundResource(R.drawable.icon_check_red)
                    if (!documents.showView.equals("1")) {
                        itemView.findViewById<View>(ViewIds.statusIndicator)
                            .setBackgroundColor(Color.parseColor("#d72828"))
                        itemView.findViewById<View>(ViewIds.statusIndicator).visibility = View.VISIBLE
                    }
                    itemView.findViewById<RobotoMediumTextView>(ViewIds.reuploadButton).visibility = View.VISIBLE
                }
                "Submitted" -> {
                    itemView.findViewById<ImageView>(ViewIds.statusIcon)
                        .setBackgroundResource(R.drawable.icon_check_blue)
                    if (!documents.showView.equals("1")) {
                        itemView.findViewById<View>(ViewIds.statusIndicator)
                            .setBackgroundColor(Color.parseColor("#27ae60"))
                        itemView.findViewById<View>(ViewIds.statusIndicator).visibility = View.VISIBLE
                    }
                    itemView.findViewById<RobotoMediumTextView>(ViewIds.reuploadButton).visibility = View.VISIBLE
                }
            }

            // This check runs after the status branch, so reupload == 1 turns the button on even
            // for a Verified document or an unknown status. Any other value leaves the branch's
            // choice in place.
            if (documents.reupload == 1) {
                itemView.findViewById<RobotoMediumTextView>(ViewIds.reuploadButton).visibility = View.VISIBLE
            }

            // Setting the click listener on every bind replaces the previous one, so a recycled
            // row reports the document it now shows rather than the one it showed before.
            itemView.findViewById<RobotoMediumTextView>(ViewIds.reuploadButton).setOnClickListener { v ->
                if (v != null) {
                    // The keyboard is hidden only when the clicked view is non-null, and this
                    // happens before the click goes to ViewUtils and then to the listener.
                    FragmentUtils.hideKeyboard(v)
                }
                ViewUtils.handleViewClick(v)

                // With a null listener, the click does nothing beyond the two calls above.
                listener?.onDocumentClicked(documents)
            }
        }
    }
}
