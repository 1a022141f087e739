/*
 * Hosts two tabs over a ViewPager2: deposits at position 0 and history at every other position.
 * initViews wires the toolbar, pager, tab mediator and listeners in that order. The toolbar
 * refresh icon and tab selection both go through refreshFragment. That method casts the adapter's
 * fragment at the selected position to the type expected for that tab and redraws its list. Back
 * presses on a TransactionDetailsFragment clear the fragment back stack instead of leaving the
 * screen. Errors in each step are caught and logged or printed, so a failure leaves the screen
 * partly set up rather than crashing it.
 */
package com.pridatro.drarotro.cms.activity

import app.adapter.DepositPagerAdapter
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.pridatro.drarotro.R
import com.pridatro.drarotro.cms.viewModel.CmsDepositViewModel
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.utils.customViews.textView.RobotoMediumTextView
import com.pridatro.drarotro.utils.customViews.textView.RobotoRegularTextView
import app.databinding.TabsScreenBase
import cms.deposit.TransactionDetailsFragment
import app.device.UserSession
import app.mop.CmsDepositsFragment
import app.mop.CmsHistoryFragment
import app.duty.ViewIds
import app.log.FileLogger

class CmsDepositsActivity : CmsBaseActivity(){

    /**
     * Assigned only in setupViewPager, so refreshFragment, clearBackStack and the reselect handler
     * must not run before it; if they do, the access throws and their catch blocks log it.
     */
    private lateinit var viewPagerAdapter: DepositPagerAdapter

    private val depositViewModel: CmsDepositViewModel by viewModels()
    override val binding : TabsScreenBase
        get() = dataBinding as TabsScreenBase


    /**
     * Position 0 redraws the deposit list. Any other position redraws the history list, scrolls it
     * to the top and clears its search text. A fragment of the wrong type or a missing index
     * throws inside the try and is only written to the log file.
     */
    private fun refreshFragment()
    {


        try
        {


            if(binding.tabLayout.selectedTabPosition == 0)
            {


                val fragment = viewPagerAdapter.fragments[binding.tabLayout.selectedTabPosition] as CmsDepositsFragment
                fragment.depositRecyclerAdapter.notifyDataSetChanged()
            }
            else{

                val fragment = viewPagerAdapter.fragments[binding.tabLayout.selectedTabPosition] as CmsHistoryFragment
                fragment.depositHistoryRecyclerAdapter.notifyDataSetChanged();
                fragment.getViewDataBinding().rcyCmsHistory.scrollToPosition(0);
                fragment.clearSearchText()

            }



        }
        catch (e:Exception)
        {

            FileLogger.logToFileOnly(TAG,"refreshFragment error")

        }

    }


    private fun setClickListeners() {


        try {

            binding.toolbar.findViewById<ImageView>(ViewIds.VIEW_ID_BACK_IMAGEVIEW).setOnClickListener(this)
            binding.toolbar.findViewById<ImageView>(ViewIds.VIEW_ID_REFRESH_IMAGEVIEW).setOnClickListener(this)



            // Reselecting the history tab scrolls its list to the top. Reselecting the deposits
            // tab does nothing, and selecting either tab does a full refreshFragment.
            binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
                override fun onTabReselected(tab: TabLayout.Tab) {


                    try {


                        if(binding.tabLayout.selectedTabPosition == 1)
                        {


                            val fragment = viewPagerAdapter.fragments[binding.tabLayout.selectedTabPosition] as CmsHistoryFragment
                            fragment.getViewDataBinding().rcyCmsHistory.scrollToPosition(0)

                        }


                    }
                    catch (e:Exception)
                    {
                        FileLogger.logToFileOnly(TAG,"onTabReselected error")

                    }

                }

                override fun onTabSelected(tab: TabLayout.Tab) {


                    refreshFragment()



                }

                override fun onTabUnselected(tab: TabLayout.Tab) {
                    /* no-op */
                }
            })


        }

        catch (e:Exception)
        {
            e.printStackTrace()
            FileLogger.logToFileOnly(TAG,"setClickListeners error")

        }


    }

    private fun setupToolbar() {
        try {
            binding.toolbar.findViewById<Toolbar>(ViewIds.VIEW_ID_APPBAR).setBackgroundResource(R.color.dark_blue)
            binding.toolbar.findViewById<RobotoMediumTextView>(ViewIds.VIEW_ID_TOOLBAR_TITLE).text = getString(R.string.cms)
            binding.toolbar.findViewById<RobotoRegularTextView>(ViewIds.VIEW_ID_TOOLBAR_SUBTITLE).visibility = View.VISIBLE
            binding.toolbar.findViewById<ImageView>(ViewIds.VIEW_ID_REFRESH_IMAGEVIEW).visibility = View.VISIBLE
            // Sets the title to a fixed 22 scaled pixels. The subtitle shows the user name, a
            // comma, then the version label joined directly to the app version.
            binding.toolbar.findViewById<RobotoMediumTextView>(ViewIds.VIEW_ID_TOOLBAR_TITLE).setTextSize(TypedValue.COMPLEX_UNIT_SP, 22f)
            val name = UserSession.getInstance().getUserName(applicationContext)
            binding.toolbar.findViewById<RobotoRegularTextView>(ViewIds.VIEW_ID_TOOLBAR_SUBTITLE).text =
                "$name, ${getString(R.string.version)}${commonData.getAppVersion(applicationContext)}"
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupViewPager() {
        try {
            // Turns off swiping, so the page changes only through the tab layout and its selection
            // listener.
            binding.vpTabs.isUserInputEnabled = false
            viewPagerAdapter = DepositPagerAdapter(supportFragmentManager, lifecycle)
            binding.vpTabs.adapter = viewPagerAdapter
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun setupTabLayout() {
        try {
            // attach throws if the pager has no adapter yet, which is why initViews runs
            // setupViewPager first.
            TabLayoutMediator(
                binding.tabLayout, binding.vpTabs
            ) { tab, position ->
                configureTab(tab, position)
            }.attach()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {

        // Only position 0 is the deposits tab; every other position gets the history title.
        if (position==0)
            tab.text = getString(R.string.title_activity_deposits)
        else
            tab.text = getString(R.string.history)


    }


    fun clearBackStack()
    {


        try {
            // The count is read once before popping. Each popBackStack call is queued by
            // FragmentManager rather than run at once, so the loop pops one entry per stack entry
            // that existed at the start.
            val backStackCount = supportFragmentManager.backStackEntryCount
            for (i in 0 until backStackCount) {
                supportFragmentManager.popBackStack()
            }

            // Only the deposits tab is redrawn after clearing; the history tab is left as it is.
            if(binding.tabLayout.selectedTabPosition == 0)
            {


                val fragment = viewPagerAdapter.fragments[binding.tabLayout.selectedTabPosition] as CmsDepositsFragment
                fragment.depositRecyclerAdapter.notifyDataSetChanged()

            }
        }

        catch (e:Exception)
        {
            e.printStackTrace()
            FileLogger.logToFileOnly(TAG,"clearBackStack error")

        }
    }







    override fun mViewModel(): CmsDepositViewModel = depositViewModel

    override val menuResId: Int
        get() = TODO()
    override val TAG: String
        get() = CmsDepositsActivity::class.java.simpleName

    override val layoutId: Int
        get() = R.layout.activity_cms_deposits

    override fun onResultReceived(pair: Pair<Intent, Boolean>) {


    }

    override fun onNetworkSuccess(networkState: NetworkState.Success) {

        val api = networkState.api

        when (api) {
        }
    }

    override fun onBackPressed() {
        try {
            // The fragment shown in R.id.root decides the outcome: TransactionDetailsFragment
            // clears the back stack and stays on this screen, while anything else, including no
            // fragment, falls through to the default back handling.
            when (val fragment = supportFragmentManager.findFragmentById(R.id.root)) {
                is TransactionDetailsFragment -> {
                    clearBackStack()
                }
                else -> {
                    super.onBackPressed()
                }
            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(TAG, "onBackPressed error")
        }
    }

    override fun onClick(v: View?) {
        try {

            // handleDoubleClick runs before the id check on every click, including a null view.
            handleDoubleClick(v)
            val id = v?.id
            when (id) {
                // Back closes the activity, and refresh reruns refreshFragment for whichever tab
                // is selected.
                R.id.imageViewBackButton -> {
                    finish()
                }
                R.id.imageViewRefreshIcon -> {

                    refreshFragment()


                }


            }
        } catch (e: Exception) {
            FileLogger.logToFileOnly(TAG, "onClick error")
        }

    }

    override fun initViews(savedInstanceState: Bundle?) {

        // The tab layout needs the pager's adapter, so the order of these setup calls matters.
        window.setBackgroundDrawableResource(R.color.darkgrey)
        setupToolbar()
        setupViewPager()
        setupTabLayout()
        setClickListeners()
        onPostSetup()
    }

    override fun onDialogResult(triple: Triple<String, Pair<Runnable, Runnable>, String>) {


    }

    override fun onNetworkError(networkState: NetworkState.NetworkException) {


    }

    protected override fun onPostSetup() {

    }
}
