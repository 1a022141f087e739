/*
 * Shows a single loading row for a paging list, built by the library's LoadStateAdapter from the
 * current LoadState. Its progress bar is visible only while the state is Loading, so an Error
 * state yields a row with the bar hidden.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import androidx.recyclerview.widget.RecyclerView
import app.log.FileLogger
import com.pridatro.drarotro.R

class LoaderAdapter : LoadStateAdapter<LoaderAdapter.LoaderViewHolder>() {

    companion object {
        private val TAG = LoaderAdapter::class.java.simpleName
    }

    override fun onBindViewHolder(holder: LoaderViewHolder, loadState: LoadState) {
        holder.bind(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoaderViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.loader_item, parent, false)
        return LoaderViewHolder(view)
    }
    class LoaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)

        /**
         * A failure while setting visibility is written only to the log file under TAG.
         */
        fun bind(loadState: LoadState) {
            try {
                progressBar.visibility = if (loadState is LoadState.Loading) View.VISIBLE else View.GONE
            } catch (e: Exception) {
                FileLogger.logToFileOnly(TAG, "LoaderViewHolder error")
            }
        }
    }
}
