/*
 * Supplies the tutorial pager's fragments: getItemCount reports a single page, and createFragment
 * maps positions to page fragments.
 */
package app.onboarding.tutorial

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class OnBoardingTutorialPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    private val COUNT = 1

    override fun getItemCount(): Int = COUNT

    /**
     * Position 1 gives the second page; any position other than 0 or 1 falls back to the first
     * page.
     */
    override fun createFragment(position: Int): Fragment {
        var fragment: Fragment
        when (position) {
            0 -> fragment = OnBoardingPage1Fragment()
            1 -> fragment = OnBoardingPage2Fragment()
            else -> fragment = OnBoardingPage1Fragment()
        }
        return fragment
    }

}
