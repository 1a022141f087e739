/*
 * Supplies two ViewPager2 pages: a CmsDepositsFragment at position 0 and a CmsHistoryFragment at
 * position 1. Each fragment it creates is also stored in the public fragments map under its
 * position. Any other position, or an exception during creation, falls back to a new deposits
 * fragment stored under key 0.
 */
package app.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.log.FileLogger
import app.mop.CmsDepositsFragment
import app.mop.CmsHistoryFragment
import java.util.HashMap

class DepositPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * Holds the latest fragment created for each position. A later createFragment call for the
     * same position overwrites the entry.
     */
    val fragments = HashMap<Int, Fragment?>()
    companion object {
        private val TAG = DepositPagerAdapter::class.java.simpleName // Create logging tag for current class
    }
    override fun getItemCount(): Int {
        // "2".toInt() parses to 2, which matches the two positions handled in createFragment.
        return "2".toInt()
    }

    override fun createFragment(position: Int): Fragment {
        try {
            when (position) {
                "0".toInt() -> {
                    val deposits = CmsDepositsFragment()
                    fragments[position] = deposits
                    return deposits
                }

                "1".toInt() -> {
                    val history = CmsHistoryFragment()
                    fragments[position] = history
                    return history
                }
            }
        }catch (e: Exception) {
            FileLogger.logToFileOnly(TAG,"createFragment error")
        }
        // Reached for positions other than 0 and 1, or when creation threw.
        val deposits = CmsDepositsFragment()
        fragments["0".toInt()] = deposits
        return deposits
    }
}
