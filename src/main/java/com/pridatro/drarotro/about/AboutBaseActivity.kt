/*
 * Injects AboutActivity without a generated base class. The constructor registers a context
 * listener that takes the activity component from ActivityComponentManager and injects through
 * AboutActivityInjector. View models come from a factory that wraps the default one.
 */
package com.pridatro.drarotro.about

import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import ui.base.BaseScreenActivity
import viewmodel.ViewModelFactories

/**
 * Base of [AboutActivity]: injects the screen once a context is available and gives it its view
 * model through [ViewModelFactories].
 */
abstract class AboutBaseActivity : BaseScreenActivity(), GeneratedComponentManager<Any> {

    private val componentManager by lazy { ActivityComponentManager(this) }

    private var injected = false

    init {
        addOnContextAvailableListener {
            // The flag limits injection to one run, even if the context listener fires again.
            if (!injected) {
                injected = true
                (generatedComponent() as AboutActivityInjector).inject(this as AboutActivity)
            }
        }
    }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.create(this, super.defaultViewModelProviderFactory)
}
