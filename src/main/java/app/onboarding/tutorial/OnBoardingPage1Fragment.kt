/*
 * Backs the first onboarding tutorial page with the on_boarding_page1_fragment layout and a
 * fragment-scoped view model, and exposes the base binding as the page's binding type. Apart from
 * clearing the root layout's click listener and the views map, every callback here does nothing.
 */
package app.onboarding.tutorial

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.databinding.AbstractPromoBannerBinding
import com.pridatro.drarotro.R
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.ui.onboarding.onBoardingTutorial.OnBoardingPage1ViewModel

class OnBoardingPage1Fragment : BaseViewModelFragment() {

  companion object
  {
  }

  /**
   * Emptied by clearViews from onDestroyView, so the map holds no entries after the view hierarchy
   * is torn down.
   */
  @JvmField
  val views = mutableMapOf<Int, View>()

  @get:JvmName("viewModelDelegate") private val viewModel by viewModels<OnBoardingPage1ViewModel>()
  override fun getViewModel() = viewModel

  /**
   * Casts on every read, so it throws ClassCastException if the base binding is of any other type.
   */
  val pageBinding: AbstractPromoBannerBinding
    get() = binding as AbstractPromoBannerBinding

  override fun getLayoutId(): Int =
    R.layout.on_boarding_page1_fragment

  override fun logTag(): String {
    return OnBoardingPage1Fragment::class.java.simpleName
  }

  override fun onClick(view: View?) {
  }

  override fun onActionsReceived(triple: Triple<String, Pair<Runnable, Runnable>, String>) {
  }

  override fun onNetworkSuccess(networkState: NetworkState.Success)  = Unit
  override fun onNetworkError(networkState: NetworkState.NetworkException) = Unit

  override fun onIntentResult(pair: Pair<Intent, Boolean>) {
  }

  override fun restoreState(bundle: Bundle?) {
  }

  override fun clearClickListener() {
    pageBinding.rootLayout.setOnClickListener(null)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    clearViews()
  }

  override fun clearViews() {
    views.clear()
  }
}
