/*
 * Drives the rider compliance screen: it checks the device's automatic time settings, builds and
 * sends the rider compliance request, and publishes the result through networkState. It also
 * passes an order-placed local broadcast on to a caller's callback and to the EventBus. The view
 * model registers itself on the default EventBus when constructed and unregisters in onCleared.
 * registerOrderPlacedCallback must run before the receiver is registered or unregistered, because
 * it is the only place that sets the lateinit receiver.
 */
package com.pridatro.drarotro.compliance.viewModel

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.widget.Toast

import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.pridatro.drarotro.R
import com.pridatro.drarotro.Timer.TimerService
import com.pridatro.drarotro.compliance.model.RiderComplianceInputData
import com.pridatro.drarotro.data.model.NetworkState
import com.pridatro.drarotro.data.model.base.BaseRequest
import com.pridatro.drarotro.data.model.base.BaseRequestItem
import com.pridatro.drarotro.data.remote.AppDataManager

import app.common.DebugLog
import app.device.UserSession
import app.ui.util.DialogFactory
import ui.base.BaseViewModel

import kotlinx.coroutines.launch

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class ComplianceViewModel(private val appDataManager: AppDataManager) : BaseViewModel(appDataManager) {
    private var eventBus: EventBus

    init {
        eventBus = EventBus.getDefault()
        registerEventBus()
    }

    override fun getLogTag() = ComplianceViewModel::class.java.simpleName

    /**
     * Returns true only when both the automatic time setting and the automatic time zone setting
     * read 1; any exception while reading them gives false.
     */
    fun isDateTimeValid(): Boolean {
        try {
            val time = DialogFactory.getAutoTimeSetting(context)
            val timeZone = DialogFactory.getAutoTimeZoneSetting(context)
            DebugLog.log(getLogTag(), "time: $time, timeZone: $timeZone", 1)

            return time == 1 && timeZone == 1
        }catch (ex: Exception){
            ex.printStackTrace()
        }
        return false
    }

    // to check if date and time is correct
    fun checkDateTime(){
        // Starts the timer service first if it is not running, whether or not the time settings
        // pass.
        if (!TimerService.isTimerActive()) {
            startTimerService2()
        }
        // When the settings are invalid, the user sees a toast, commonData handles the wrong time,
        // and an empty activity state is posted.
        if (!isDateTimeValid()) {
            DialogFactory.showToast(context, context.resources.getString(R.string.please_check_your_date_and_time_settings), Toast.LENGTH_LONG)
            commonData.handleWrongDateTime(context)
            postEmptyActivityState()
        }
    }

    fun buildRiderComplianceRequest(): BaseRequest {
        val sid = commonData.getSessionId(context)
        // The request holds two items in this order: the call-name item first, then the input
        // payload.
        val reqItem = BaseRequestItem("riderCompliance")
        val employeeCode = UserSession.getInstance().GetEmployeeCode(context)
        val complianceInputData = RiderComplianceInputData(employeeCode,sid)
        val complianceReqItem = BaseRequestItem(complianceInputData)
        val baseReq = BaseRequest()
        baseReq.add(reqItem)
        baseReq.add(complianceReqItem)
        return baseReq
    }

    fun registerOrderPlacedCallback(callback: (Boolean) -> Unit) {
        orderPlacedBroadcastReceiver = com.pridatro.drarotro.compliance.viewModel.ComplianceViewModel.OrderPlacedReceiver(
            callback,
            this
        )
    }

    fun registerOrderPlacedReceiver() {
        LocalBroadcastManager.getInstance(context).registerReceiver(
            orderPlacedBroadcastReceiver,
            IntentFilter("grab.com.thegrabapp.OrderPlaced")
        )
    }


    /**
     * Exceptions are printed and swallowed so that clearing the view model does not fail here.
     */
    private fun unregisterEventBus() {
        try {
            if (eventBus?.isRegistered(this)!!) {
                eventBus?.unregister(this)
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }

    }

    fun registerEventBus() {
        if (!eventBus?.isRegistered(this)!!) {
            eventBus?.register(this)
        }
    }

    override fun onCleared() {
        super.onCleared()

        unregisterEventBus()
    }



    /**
     * A nested class, not an inner one, so it holds an explicit reference to the view model in
     * order to reach its private eventBus.
     */
    class OrderPlacedReceiver(
        private val callback: (Boolean) -> Unit,
        private val model: ComplianceViewModel
    ) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent?) {
            callback.invoke(true)
            model.eventBus.post(15)
        }
    }

    fun riderComplianceServerCall() {
        val baseReq = buildRiderComplianceRequest()
        // Runs in viewModelScope, so the call is cancelled when the view model is cleared; a null
        // response shows a retry message instead of posting a state.
        viewModelScope.launch {
            val response= remoteRepository.getKotlinAPI().riderCompliance(networkState,baseReq)
            if(response!=null){
                // Success carries the response body tagged with the call name, so observers of
                // networkState can tell which request it answers.
                networkState.postValue(
                    NetworkState.Success(
                        response.body(),
                        "riderCompliance"
                    )
                )
            }else{
                DialogFactory.showMessage(context,context.getString(R.string.response_is_null_please_retry))
            }
        }
    }

    /**
     * Set only by registerOrderPlacedCallback; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var orderPlacedBroadcastReceiver: BroadcastReceiver


    fun unregisterOrderPlacedReceiver() {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(
            orderPlacedBroadcastReceiver
        )
    }

    // EventBus only registers objects that have at least one @Subscribe method
    @Subscribe
    fun onEvent(request: Int) {

    }

}
