/*
 * Binds the documents section of the profile screen. It marks the last document so that its row
 * hides the status indicator, then fills the nested vertical list with a new DocumentsAdapter.
 */
package app.profile

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.databinding.ProfileDocumentBinding

import com.pridatro.drarotro.data.model.fetchProfile.Documents

class DocumentsViewHolder(private val binding: ProfileDocumentBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun bindDocuments(list: List<Documents>?, listener: ProfileAdapter.ProfileActionListener?) {
        // The last document is flagged so its row hides the status indicator
        list?.let {
            // The flag is written into the shared Documents objects, so it stays on them after
            // this call. An empty list skips the loop, and a null list skips both blocks, which
            // leaves the nested list unchanged.
            for (i in list.indices) {
                if (i == list.size - 1) {
                    list[i].showView = "1"
                    break
                }
            }
        }

        list?.let {
            val adapter = DocumentsAdapter(list, listener)
            binding.documentList.apply {
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
                this.adapter = adapter
            }
        }
        // Applies pending binding changes now, rather than on the next frame.
        binding.executePendingBindings()
    }
}
