/*
 * Runs an onboarding tutorial screen made of a ViewPager2 with a page indicator. Previous and next
 * buttons step one page at a time. Skip and start both send onboarding state "3" through the view
 * model and then hand routing to the hosting LoginMainActivity. The origin label isFrom is read
 * from the arguments in restoreState, attached to every analytics event, and forwarded to the city
 * dialog and the route bundle. setupViews wires the listeners and opens a city dialog when no
 * CITY_ID is stored; the pending state update sits in the shared network_runnable until
 * onDestroyView replaces it.
 */
package app.onboarding.tutorial

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.OneShotPreDrawListener
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import app.analytics.AppEvent
import app.databinding.OnboardingPagerBinding
import app.onboarding.city.WorkPreferenceCityDialogFragment
import app.log.FileLogger
import app.ui.util.FragmentUtils
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.ui.onboarding.loginRegistration.LoginMainActivity
import com.pridatro.drarotro.ui.onboarding.onBoardingTutorial.OnBoardingTutorialViewModel
import errors.ViewUtils
import unnamed.ViewVisibilityUtils

class OnBoardingTutorialFragment : BaseActivity<OnboardingPagerBinding, OnBoardingTutorialViewModel>() {

    private var cityId: String? = ""

    /**
     * The JvmName rename keeps this property's generated JVM getter from clashing with the
     * getViewModel() override on the next line.
     */
    @get:JvmName("viewModelDelegate") private val viewModel: OnBoardingTutorialViewModel by viewModels()
    override fun getViewModel() = viewModel

    override fun getLayoutId(): Int = R.layout.on_boarding_tutorial_fragment

    override fun logTag(): String = OnBoardingTutorialFragment::class.java.simpleName

    companion object {
        /**
         * Kept in the companion, so every instance shares it and sees the value from the most
         * recent restoreState; it becomes null when the arguments lack an IS_FROM string.
         */
        private var isFrom: String? = ""

        fun newInstance(bundle: Bundle): OnBoardingTutorialFragment {
            val obj = OnBoardingTutorialFragment()
            obj.arguments = bundle
            return obj
        }

        /**
         * Shared by all instances; onSkipClick and onStartClick assign it before running it, and
         * onDestroyView swaps in an empty runnable.
         */
        lateinit var network_runnable: Runnable
    }

    /**
     * isFrom is only refreshed when arguments exist; otherwise the value left by an earlier
     * instance stays.
     */
    override fun restoreState(savedInstanceStates: Bundle?) {
        arguments?.let {
            isFrom = it.getString("IS_FROM")
        }
        FileLogger.logToFileOnly(logTag(), "isFrom: $isFrom")
    }

    override fun onResume() {
        super.onResume()
        // Sends a screen-view event on every resume, not only on first display.
        commonData.logScreenView(requireActivity(), resources.getString(R.string.page_name_on_boarding_tutorial_fragment))
    }

    override fun setupViews() {
        // The enter transition is held until the parent's first pre-draw below, so the pager is
        // laid out before it animates in.
        postponeEnterTransition()
        binding.pagerContainer.setOnClickListener(null)
        binding.viewPager.adapter = OnBoardingTutorialPagerAdapter(this)
        binding.indicator.setViewPager(binding.viewPager)
        binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
            }

            // Only positions 0 and 1 change the buttons. On page 0 both arrows are hidden and
            // disabled, and on page 1 previous becomes visible and enabled. Skip stays gone and
            // start stays visible on both.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        ViewVisibilityUtils.invisible(binding.ibPrevious)
                        ViewVisibilityUtils.invisible(binding.ibNext)
                        binding.ibPrevious.isEnabled = false
                        binding.ibNext.isEnabled = false
                        ViewVisibilityUtils.gone(binding.btnSkip)
                        ViewVisibilityUtils.visible(binding.btnStart)
                    }
                    1 -> {
                        ViewVisibilityUtils.visible(binding.ibPrevious)
                        ViewVisibilityUtils.invisible(binding.ibNext)
                        binding.ibPrevious.isEnabled = true
                        binding.ibNext.isEnabled = true
                        ViewVisibilityUtils.gone(binding.btnSkip)
                        ViewVisibilityUtils.visible(binding.btnStart)
                    }
                }
            }

        })

        binding.ibPrevious.setOnClickListener { v -> onPreviousClick(v) }
        binding.ibNext.setOnClickListener { v -> onNextClick(v) }
        binding.btnSkip.setOnClickListener { v -> onSkipClick(v) }
        binding.btnStart.setOnClickListener { v -> onStartClick(v) }

        // The parent view must be a ViewGroup for this cast. The listener removes itself after
        // firing once, so the postponed transition is started a single time.
        val group = view?.parent as ViewGroup
        OneShotPreDrawListener.add(group, Runnable {
            startPostponedEnterTransition()
        })

        // A null or empty CITY_ID means no city is stored yet, so the dialog is shown
        // non-cancelable and back presses or outside touches cannot dismiss it.
        cityId = viewModel.preferencesHelper.getStringFromSharedPreference("CITY_ID")
        if (cityId.isNullOrEmpty()) {
            val bundle = Bundle().apply {
                putString("IS_FROM", isFrom)
            }
            val dialog = WorkPreferenceCityDialogFragment.newInstance(bundle)
            dialog.isCancelable = false
            dialog.show(requireActivity().supportFragmentManager, "")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Replacing the shared runnable drops the closure that captured this fragment, so the
        // companion field stops referencing it once its view is gone.
        network_runnable = Runnable { }
    }

    override fun onNetworkError(networkState: NetworkState.NetworkException) {
    }

    override fun onNetworkSuccess(networkState: NetworkState.Success) {
    }

    override fun onTripleReceived(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    override fun onIntentResult(pair: Pair<Intent, Boolean>) {
    }

    /* current page shifted by direction: -1 for back, 1 for forward */
    private fun getAdjustedPage(direction: Int) = binding.viewPager.currentItem + direction
    /**
     * Logs the click, then moves back one page. getAdjustedPage(1) > 1 holds only when currentItem
     * is at least 1. From page 1 it yields 2, so the pager animates to getAdjustedPage(-1) = 0.
     * From page 0 it yields 1 and nothing moves.
     */
    private fun onPreviousClick(view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        // Analytics failures are caught and printed so they never stop the page change below.
        try {
            commonData.logAnalyticsEvent(
                requireActivity(),
                AppEvent.EVT_N_OBD_TUTORIAL_PAGE_PREVIOUS_BTN.toString(),
                resources.getString(R.string.page_name_on_boarding_tutorial_fragment),
                isFrom,
                resources.getString(R.string.event_description_previous_button_on_click)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (getAdjustedPage(1) > 1) {
            binding.viewPager.setCurrentItem(getAdjustedPage(-1), true)
        }
    }

    /**
     * Advances only from page 0: there getAdjustedPage(1) is 1, which passes the < 2 check and
     * scrolls to page 1. From page 1 it is 2, and the click only logs.
     */
    private fun onNextClick(view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        try {
            commonData.logAnalyticsEvent(
                requireActivity(),
                AppEvent.EVT_N_OBD_TUTORIAL_PAGE_NEXT_BTN.toString(),
                resources.getString(R.string.page_name_on_boarding_tutorial_fragment),
                isFrom,
                resources.getString(R.string.event_description_next_button_on_click)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (getAdjustedPage(1) < 2) {
            binding.viewPager.setCurrentItem(getAdjustedPage(1), true)
        }
    }

    private fun onSkipClick(view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        try {
            commonData.logAnalyticsEvent(
                requireActivity(),
                AppEvent.EVT_N_OBD_TUTORIAL_PAGE_SKIP_BTN.toString(),
                resources.getString(R.string.page_name_on_boarding_tutorial_fragment),
                isFrom,
                resources.getString(R.string.event_description_skip_button_on_click)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // STATE "3" matches the value sent to apiCallUpdateStateHrm below, and the bundle carries
        // isFrom on to the activity's routing.
        val bundle = bundleOf("STATE" to "3", "IS_FROM" to isFrom)
        // The inner callback runs only when the view model invokes it. It casts the host to
        // LoginMainActivity, so this fragment must be hosted by that activity.
        network_runnable = Runnable {
            viewModel.apiCallUpdateStateHrm("3", Runnable {
                setScreenName(OnBoardingTutorialFragment::class.java.simpleName)
                (requireActivity() as LoginMainActivity).routeFromBundle(bundle)
            })
        }
        // The action is stored in the shared field first and then run at once.
        network_runnable.run()
    }

    /**
     * Same flow as onSkipClick, with an extra step that stops the second tutorial page's player
     * first.
     */
    private fun onStartClick(view: View?) {
        view?.let { FragmentUtils.hideKeyboard(it) }
        ViewUtils.preventDoubleClick(view)
        try {
            commonData.logAnalyticsEvent(
                requireActivity(),
                AppEvent.EVT_N_OBD_TUTORIAL_PAGE_START_BTN.toString(),
                resources.getString(R.string.page_name_on_boarding_tutorial_fragment),
                isFrom,
                resources.getString(R.string.event_description_start_button_on_click)
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Pauses the shared player if it is playing, then clears the static reference. Any failure
        // is only written to the file log, so routing still proceeds.
        try {
            if (OnBoardingPage2Fragment.getPlayer() != null) {
                if (OnBoardingPage2Fragment.getPlayer()?.isPlaying() == true) {
                    OnBoardingPage2Fragment.getPlayer()?.pause()
                }
            }
            OnBoardingPage2Fragment.setPlayer(null)
        } catch (e: Exception) {
            FileLogger.logToFileOnly(logTag(), "youTubePlayer: $e")
        }
        val bundle = bundleOf("STATE" to "3", "IS_FROM" to isFrom)
        network_runnable = Runnable {
            viewModel.apiCallUpdateStateHrm("3", Runnable {
                setScreenName(OnBoardingTutorialFragment::class.java.simpleName)
                (requireActivity() as LoginMainActivity).routeFromBundle(bundle)
            })
        }
        network_runnable.run()
    }

    override fun onClick(v: View?) {

    }

}
