/*
 * Lists stores by name and distance, and turns taps on a row's phone or navigation icon into a
 * callback with the store and an action code. The adapter itself is the click listener for every
 * icon. bindItem stores the row position in each icon's tag, and onClick reads that tag to index
 * into the list given to setStores. Because the lookup happens at tap time, the callback gets
 * whatever store sits at that index in the current list.
 */
package app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StoreListItemBinding
import app.duty.ViewIds
import app.ui.util.FragmentUtils
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.model.response.storeList.Store
import com.pridatro.drarotro.utils.customViews.textView.RobotoBoldTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import errors.ViewUtils

/**
 * The callback receives the tapped Store and an Int action code chosen in onClick.
 */
class StoreListRecyclerAdapter(private val callback: (Store, Int) -> Unit) :RecyclerView.Adapter<StoreListRecyclerAdapter.StoreListViewHolder>(), View.OnClickListener {

    private val TAG: String = StoreListRecyclerAdapter::class.java.simpleName
    private var stores: List<Store>? =null


    private fun bindItem(position: Int, holder: StoreListViewHolder) {
        try {
            val v: View = holder.itemView
            // The listener and the tags are set again on each bind, so a recycled icon carries the
            // position of the row it now shows.
            v.findViewById<AppCompatImageView>(ViewIds.phoneIcon).setOnClickListener(this)
            v.findViewById<AppCompatImageView>(ViewIds.navigationIcon).setOnClickListener(this)
            // the row position is read back in onClick
            v.findViewById<AppCompatImageView>(ViewIds.phoneIcon).tag =position
            v.findViewById<AppCompatImageView>(ViewIds.navigationIcon).tag =position
            // A null list gives a null model, and the text views get nulls through safe calls.
            val model =if(stores !=null ) stores?.get(position) else null
            v.findViewById<RobotoBoldTextView>(ViewIds.storeName).text=model?.storeName
            // Distance text is storeDistance, a space, then the away string.
            v.findViewById<RobotoMediumTextView>(ViewIds.storeDistance).text=model?.storeDistance+" "+v.context.getString(R.string.away)


        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: StoreListViewHolder, position: Int) {
        bindItem(position, holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): StoreListViewHolder {
        val binding = StoreListItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
        return StoreListViewHolder(binding)
    }

    /**
     * Replaces the list reference and rebinds every row, which also refreshes each icon's position
     * tag.
     */
    fun setStores(stores: List<Store>){
        try {
            this.stores =stores
            notifyDataSetChanged()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun getItemCount(): Int {
        // A null list counts as EMPTY_COUNT rows.
        return if (stores != null) stores?.size!! else EMPTY_COUNT
    }

    class StoreListViewHolder(viewDataBinding: StoreListItemBinding) :
        RecyclerView.ViewHolder(viewDataBinding.root)

    companion object {

        private const val EMPTY_COUNT = 0
        private val TAG: String = StoreListRecyclerAdapter::class.java.simpleName

    }

    /**
     * The tapped view's id picks the branch. A tag that is not an Int, or an index past the end of
     * stores, throws inside the try and is printed, so that tap invokes no callback.
     */
    override fun onClick(v: View?) {
        FragmentUtils.onViewClicked(v)
        v?.let {
            ViewUtils.hideKeyboard(it)
        }
        // the callback gets 2 for the phone icon and 1 for the navigation icon
        when(v?.id){
            R.id.img_Phone ->{
                try {
                    stores?.let {
                        // The tag holds the position written in bindItem. For example, a tap on
                        // the third row's icon reads 2 and passes stores[2].
                        it[v?.tag as Int]?.let { store -> callback.invoke(store, 2) }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
            R.id.img_Navigation ->{
                try {
                    stores?.let {
                        it[v?.tag as Int]?.let { store -> callback.invoke(store, 1) }
                    }
                }catch (e:Exception){
                    e.printStackTrace()
                }
            }
        }
    }


}
