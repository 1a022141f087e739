/*
 * Gives a dialog fragment its shared lifecycle. onAttach injects it once through the Hilt fragment
 * component, and onCreateView inflates the layout the subclass names into a data binding and runs
 * the subclass's argument and view setup. It then routes each view state from the view model to
 * one of three abstract handlers. The binding lives from onCreateView to onDestroyView and is read
 * through getBinding.
 */
package app.compliance.preview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.ViewState
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import preview.PreviewInjector
import ui.base.BaseViewModel
import viewmodel.ViewModelFactories

/**
 * Base of [PreviewComplianceDialogFragment], a dialog shown over the compliance screen: injects it
 * once attached, gives it its view model through [ViewModelFactories], inflates [getLayoutId],
 * reads its arguments ([initArguments]) and fills its views ([initViews]), then passes the view
 * model's network, dialog and service states to the fragment.
 */
abstract class BaseFragment : DialogFragment(), View.OnClickListener, GeneratedComponentManager<Any> {

    abstract fun tag(): String

    abstract fun getViewModel(): BaseViewModel

    abstract fun getLayoutId(): Int

    abstract fun handleNetworkState(networkState: NetworkState)

    abstract fun handleDialogState(dialogState: Triple<String, Pair<Runnable, Runnable>, String>)

    abstract fun handleIntentState(intentState: Pair<Intent, Boolean>)

    abstract fun initArguments(savedInstanceState: Bundle?)

    abstract fun initViews()

    /**
     * Null before onCreateView and after onDestroyView, so getBinding only returns a usable
     * binding between those two calls.
     */
    private var binding: ViewDataBinding? = null

    private val componentManager by lazy { FragmentComponentManager(this) }

    /**
     * onAttach can run again when the fragment is re-attached, and this flag keeps injection to
     * the first call.
     */
    private var injected = false

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Every ViewModelProvider that uses the fragment's default factory goes through
     * ViewModelFactories, which receives the stock factory as its second argument.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = ViewModelFactories.fragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            // Because of this cast, only a PreviewComplianceDialogFragment can be attached; any
            // other subclass fails here with ClassCastException.
            injected = true
            (generatedComponent() as PreviewInjector).inject(this as PreviewComplianceDialogFragment)
        }
    }

    /** The binding of [getLayoutId], of the type the fragment names; set from onCreateView on. */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> getBinding(): T = binding as T

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflated: ViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        // Stored before initArguments and initViews run, so both can already call getBinding.
        binding = inflated
        initArguments(savedInstanceState)
        initViews()
        // Observed with viewLifecycleOwner only after setup, so states reach views that already
        // exist and the observer stops with the view rather than the fragment.
        getViewModel().viewState.observe(viewLifecycleOwner) { handleViewState(it) }
        return inflated.root
    }

    private fun handleViewState(viewState: ViewState) {
        // Any other kind of ViewState is ignored.
        when (viewState) {
            is ViewState.NetworkState -> handleNetworkState(viewState.network_state)
            is ViewState.DialogFragmentState -> handleDialogState(viewState.dialogfragmentToStart)
            is ViewState.ServiceState -> handleIntentState(viewState.serviceToStart)
            else -> {}
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment itself may stay alive, for example on the
        // back stack.
        binding = null
    }
}
