package com.pridatro.drarotro.cms.activity

import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import ui.base.BaseActivity2
import ui.base.BaseViewModel
import viewmodel.ViewModelFactories

/**
 * Base of [CmsDepositsActivity]: injects the screen once a context is available, gives it its view
 * models through [ViewModelFactories], and passes the [BaseActivity2] callbacks on under the names
 * the screen overrides. The deposit screens open inside the activity's own container.
 */
abstract class CmsBaseActivity : BaseActivity2<ViewDataBinding>(), GeneratedComponentManager<Any> {

    /** The screen's binding, of the type the screen names. */
    abstract val binding: ViewDataBinding

    abstract val layoutId: Int

    /** The screen's menu; this base adds no menu, so it never reads it. */
    abstract val menuResId: Int

    abstract val TAG: String

    /** The screen's view model. */
    abstract fun mViewModel(): BaseViewModel

    protected abstract fun initViews(savedInstanceState: Bundle?)

    /** Runs last in the screen's setup, once its views, pager and listeners are ready. */
    protected abstract fun onPostSetup()

    protected abstract fun onResultReceived(pair: Pair<Intent, Boolean>)

    protected abstract fun onDialogResult(triple: Triple<String, Pair<Runnable, Runnable>, String>)

    protected abstract fun onNetworkError(networkState: com.pridatro.drarotro.data.model.NetworkState.NetworkException)

    private val componentManager by lazy { ActivityComponentManager(this) }

    private var injected = false

    init {
        // Registered in the constructor so injection runs on the first context callback, before
        // onCreate reads the view model.
        addOnContextAvailableListener { injectMembers() }
    }

    private fun injectMembers() {
        if (!injected) {
            injected = true
            (generatedComponent() as CmsActivityInjector).inject(this as CmsDepositsActivity)
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.create(this, super.defaultViewModelProviderFactory)

    override val viewModel: BaseViewModel
        get() = mViewModel()

    override val logTag: String
        get() = TAG

    override val layoutResId: Int
        get() = layoutId

    /** The deposit screens are placed in the activity's root container. */
    override val containerId: Int
        get() = com.pridatro.drarotro.R.id.root

    override fun onInitView(savedInstanceState: Bundle?) = initViews(savedInstanceState)

    override fun handleServiceState(serviceToStart: Pair<Intent, Boolean>) = onResultReceived(serviceToStart)

    override fun handleDialogFragmentState(dialogFragmentToStart: Triple<String, Pair<Runnable, Runnable>, String>) =
        onDialogResult(dialogFragmentToStart)

    override fun onNetworkException(networkState: com.pridatro.drarotro.data.model.NetworkState.NetworkException) =
        onNetworkError(networkState)
}
