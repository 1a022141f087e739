/*
 * Builds the idle warning on BaseFragment. The layout and view model come from the overrides,
 * initViews makes the dialog non-cancelable, setupUi routes the OK button to onClick, and onResume
 * sizes the dialog each time it comes to the front. Network, dialog and service states are
 * received and ignored, so the fragment only waits for OK.
 */
package com.pridatro.drarotro.compliance.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.databinding.AlertBinding
import com.pridatro.drarotro.R
import com.pridatro.drarotro.compliance.viewModel.RiderIdleViewModel
import com.pridatro.drarotro.data.model.NetworkState
import ui.base.BaseFragment
import viewmodel.ViewModelFactories

/**
 * The idle warning (dialog_fragment_rider_idle): shown over the rider's screen when the duty timer
 * warns that he is idle at the hotspot (TimerService.checkoutAction, checkout_type 1), before its
 * check-out five minutes later. OK closes it.
 */
class RiderIdleDialogFragment : BaseFragment<AlertBinding>() {

    /**
     * Created through the factory below, which wraps the default one via ViewModelFactories.
     */
    private val riderIdleViewModel by viewModels<RiderIdleViewModel>()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.fragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun getLayoutResId(): Int = R.layout.dialog_fragment_rider_idle

    override fun getLogTag(): String = RiderIdleDialogFragment::class.java.simpleName

    override fun getViewModel(): RiderIdleViewModel = riderIdleViewModel

    override fun initViews(savedInstanceState: Bundle?) {
        // Back presses and outside touches no longer close the dialog, so OK, handled in onClick,
        // is the only way out.
        isCancelable = false
    }

    override fun setupUi() {
        binding.btnOk.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        setDialogSize()
    }

    override fun handleNetworkState(networkState: NetworkState) {
    }

    override fun handleDialogFragmentState(dialogfragmentToStart: Triple<String, Pair<Runnable, Runnable>, String>) {
    }

    override fun handleServiceState(serviceToStart: Pair<Intent, Boolean>) {
    }

    override fun onClick(v: View?) {
        // v is null-safe; any other view that gets this listener is ignored.
        if (v?.id == R.id.btn_ok) dismiss()
    }
}
