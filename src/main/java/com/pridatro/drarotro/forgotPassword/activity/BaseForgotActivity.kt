package com.pridatro.drarotro.forgotPassword.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import app.common.AppCommon
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import ui.base.BaseActivity2
import viewmodel.ViewModelFactories

/**
 * Base of [ForgotPasswordActivity]: injects the screen once a context is available, gives it its
 * view models through [ViewModelFactories], and passes the [BaseActivity2] callbacks on under the
 * names the screen overrides. The screen hosts no fragments.
 */
abstract class BaseForgotActivity : BaseActivity2<ViewDataBinding>(), GeneratedComponentManager<Any> {

    abstract val layoutId: Int

    /** The screen's menu; this base adds no menu, so it never reads it. */
    abstract val menuResId: Int

    protected abstract fun setupViews(savedInstanceState: Bundle?)

    protected abstract fun onPairResult(intentBooleanPair: Pair<Intent, Boolean>)

    protected abstract fun onTripleResult(triple: Triple<String, Pair<Runnable, Runnable>, String>)

    val viewBinding: ViewDataBinding
        get() = dataBinding

    val appCommon: AppCommon
        get() = commonData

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
            (generatedComponent() as ForgotPasswordActivityInjector).inject(this as ForgotPasswordActivity)
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.create(this, super.defaultViewModelProviderFactory)

    override val layoutResId: Int
        get() = layoutId

    override val containerId: Int
        get() = 0

    override fun onInitView(savedInstanceState: Bundle?) = setupViews(savedInstanceState)

    override fun handleServiceState(serviceToStart: Pair<Intent, Boolean>) = onPairResult(serviceToStart)

    override fun handleDialogFragmentState(dialogFragmentToStart: Triple<String, Pair<Runnable, Runnable>, String>) =
        onTripleResult(dialogFragmentToStart)

    /** The network-error dialog with its cancel and retry buttons. */
    fun createNetworkDialog(): Dialog = getAlertDialogOverlay()
}
