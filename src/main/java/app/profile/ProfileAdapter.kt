/*
 * Drives the outer list of the profile screen, which always has exactly two rows: the profile at
 * position 0 and the documents section at position 1. Both rows read only from items[0], passing
 * its profile to ProfileViewHolder and its documents to DocumentsViewHolder. Both rows share the
 * one ProfileActionListener.
 */
package app.profile

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.databinding.ProfileBinding2
import app.databinding.ProfileDocumentBinding

import com.pridatro.drarotro.data.model.fetchProfile.Documents
import com.pridatro.drarotro.data.model.fetchProfile.Profile
import com.pridatro.drarotro.data.model.fetchProfile.ProfileResponse

class ProfileAdapter(
    private val items: List<ProfileResponse>,
    private val listener: ProfileActionListener?
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val profileViewType = 1
    private val documentsViewType = 2

    override fun getItemViewType(position: Int): Int {
        // Position 0 maps to the profile type and every other position maps to the documents type.
        // Since getItemCount returns 2, only position 1 reaches the documents type.
        return when (position) {
            0 -> profileViewType
            1 -> documentsViewType
            else -> documentsViewType
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, pos: Int) {
        // Beyond choosing the view type, pos is ignored and the first ProfileResponse is always
        // used, so items must hold at least one entry or binding throws.
        val viewType = viewHolder.itemViewType

        if (viewType == profileViewType) {
            (viewHolder as ProfileViewHolder).bind(items[0].profile, listener)
        } else if (viewType == documentsViewType) {
            (viewHolder as DocumentsViewHolder).bindDocuments(items[0].documents, listener)
        } else {
            (viewHolder as DocumentsViewHolder).bindDocuments(items[0].documents, listener)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        return if (viewType == profileViewType) {
            val profileBinding = ProfileBinding2.inflate(inflater, viewGroup, false)
            ProfileViewHolder(profileBinding)
        } else if (viewType == documentsViewType) {
            val binding = ProfileDocumentBinding.inflate(inflater, viewGroup, false)
            DocumentsViewHolder(binding)
        } else {
            val binding = ProfileDocumentBinding.inflate(inflater, viewGroup, false)
            DocumentsViewHolder(binding)
        }
    }

    /**
     * The row count is fixed and does not depend on how many responses or documents there are.
     */
    override fun getItemCount(): Int = 2

    interface ProfileActionListener {
        fun onProfileClicked(profile: Profile)
        /**
         * Called from a row's reupload button in DocumentsAdapter with that row's document.
         */
        fun onDocumentClicked(documents: Documents)
    }

}
