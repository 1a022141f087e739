/*
 * Sealed set of commands for the view layer: each subclass wraps one thing to start or show (an
 * activity, fragment, service, network status or dialog), so a `when` over ViewState can cover
 * every case.
 */
package com.pridatro.drarotro.data.model

import android.content.Intent
import androidx.fragment.app.Fragment

sealed class ViewState {

    /**
     * Written fully qualified because the nested ActivityState name would otherwise shadow the
     * package-level type of the same name.
     */
    data class ActivityState(
        val activityToStart: com.pridatro.drarotro.data.model.ActivityState
    ) : ViewState()

    data class FragmentState(
        val fragmentToStart: Triple<Fragment, Boolean, Int>
    ) : ViewState()

    data class ServiceState(
        val serviceToStart: Pair<Intent, Boolean>
    ) : ViewState()

    /**
     * Fully qualified for the same reason: the nested NetworkState would otherwise shadow the
     * package type.
     */
    data class NetworkState(
        val network_state: com.pridatro.drarotro.data.model.NetworkState
    ) : ViewState()

    data class DialogFragmentState(
        val dialogfragmentToStart: Triple<String, Pair<Runnable, Runnable>, String>
    ) : ViewState()
}
