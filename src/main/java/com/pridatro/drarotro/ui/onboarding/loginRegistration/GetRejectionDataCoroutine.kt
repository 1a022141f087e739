/*
 * Fetches rejection data for the current employee and loads it into shared stores. A signed
 * request goes through the view model's remote API. A successful response fills the reason
 * repository and the accept, pick and deliver rejection singletons, is cached raw in shared
 * preferences, and is then read back from those singletons and handed to setRejectionData. A
 * non-success or null response is only logged, and every store is left unchanged.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.pridatro.drarotro.R
import app.common.HmacSigner
import app.device.UserSession
import app.log.FileLogger
import app.rejection.AcceptRejections
import app.rejection.DeliverRejections
import app.rejection.PickRejections
import app.rejection.Reason
import app.rejection.ReasonEntry
import app.rejection.ReasonRepository
import com.pridatro.drarotro.data.model.base.BaseRequest
import com.pridatro.drarotro.data.model.base.BaseRequestItem
import com.pridatro.drarotro.data.model.rejectionList.RejectionListInputData
import org.json.JSONObject

/**
 * Suspends while the network call runs, and uses the view model's context, remote repository,
 * network state and preferences helper. JSON errors raised after the logging try block are not
 * caught here.
 */
suspend fun LoginViewModel.getRejectionData() {
    // The request is a two-item list: the action name is added first, then the input that carries
    // the employee code.
    val actionItem = BaseRequestItem("RejectionList")
    var employeeCode = UserSession.getInstance().GetEmployeeCode(context)
    val inputData = RejectionListInputData(employeeCode)
    val requestItem = BaseRequestItem(inputData)
    var baseRequest = BaseRequest()
    baseRequest.add(actionItem)
    baseRequest.add(requestItem)
    FileLogger.logToFileOnly(logTag,"rejectionList Request: "+ Gson().toJson(baseRequest))
    // The signature is an HMAC-SHA256 hex digest over the serialized request. The same unchanged
    // object is serialized again for the call, so the signed text matches the text that is sent.
    val hmacSignature = HmacSigner.getInstance().hmacSha256Hex(context.getString(R.string.specific_road), Gson().toJson(baseRequest))
    val response = remoteRepository.appAPI.getRejectionList(networkState,Gson().toJson(baseRequest),hmacSignature)

    response?.let {
        try {
            // Logging uses its own Gson, which leaves characters such as < unescaped and writes
            // null fields. A failure here is caught, so parsing still goes ahead.
            val gson = GsonBuilder().disableHtmlEscaping().serializeNulls().create()
            FileLogger.logToFileOnly(logTag,"callName:RejectionList, Response:" + gson.toJson(it.body()))
        }catch (e: Exception){
            FileLogger.logToFileOnly(logTag,"rejectionList Response: "+ e)
        }

        /*Response*/
        val jsonObj = JSONObject("${it.body()}")
        // The match ignores case, so "SUCCESS" also counts. getString and getJSONArray throw if a
        // key is missing, which stops the parse before any cache write.
        if (jsonObj.getString("response").equals("success", ignoreCase = true)) {

            /*reason*/
            val reasonList = ArrayList<Reason>()
            val reasonObject = jsonObj.getJSONArray("reasonList")
            // Each item's "id" and "desc" become one Reason. An empty array gives an empty list.
            for (index in 0 until reasonObject.length()) {
                val reason = Reason()
                reason.reasonId = reasonObject.getJSONObject(index).getString("id")
                reason.description = reasonObject.getJSONObject(index).getString("desc")
                reasonList.add(reason)
            }
            // Assignment replaces the whole list; it does not merge with earlier data.
            ReasonRepository.getInstance().reasons = reasonList

            /*BeforeAccept*/
            val acceptRejectionList = java.util.ArrayList<ReasonEntry>()
            val beforeAcceptObject = jsonObj.getJSONArray("BeforeAccept")
            // Each item maps "id" to clientId and "rej_id" to reasonId. For example,
            // {"id":"4","rej_id":"9"} gives clientId "4" and reasonId "9". The pick and deliver
            // loops below use the same shape.
            for (index in 0 until beforeAcceptObject.length()) {
                val reasonEntry = ReasonEntry()
                reasonEntry.clientId = beforeAcceptObject.getJSONObject(index).getString("id")
                reasonEntry.reasonId = beforeAcceptObject.getJSONObject(index).getString("rej_id")
                acceptRejectionList.add(reasonEntry)
            }
            AcceptRejections.getInstance().setAcceptRejectionList(acceptRejectionList)

            /*Pick*/
            val pickRejectionList = java.util.ArrayList<ReasonEntry>()
            val beforePickObject = jsonObj.getJSONArray("BeforePick")
            for (index in 0 until beforePickObject.length()) {
                val reasonEntry = ReasonEntry()
                reasonEntry.clientId = beforePickObject.getJSONObject(index).getString("id")
                reasonEntry.reasonId = beforePickObject.getJSONObject(index).getString("rej_id")
                pickRejectionList.add(reasonEntry)
            }
            PickRejections.getInstance().setPickedRejectionList(pickRejectionList)

            /*Deliver*/
            val deliverRejectionList = java.util.ArrayList<ReasonEntry>()
            val beforeDeliverObject = jsonObj.getJSONArray("BeforeDeliver")
            for (index in 0 until beforeDeliverObject.length()) {
                val reasonEntry = ReasonEntry()
                reasonEntry.clientId = beforeDeliverObject.getJSONObject(index).getString("id")
                reasonEntry.reasonId = beforeDeliverObject.getJSONObject(index).getString("rej_id")
                deliverRejectionList.add(reasonEntry)
            }
            DeliverRejections.getInstance().setDeliverRejectionList(deliverRejectionList)

            // Raw body is stored only after all arrays parsed, so a partial parse never overwrites
            // the cache; the cast throws if the body is null.
            preferencesHelper.writeStringToSharedPreference(
                "AllRejectionData",
                it.body() as String
            )

            // These lists are read only after all three setters have run, so they come from this
            // response.
            val acceptList = AcceptRejections.getInstance().getRejectionList("1", 3)
            val pickList = PickRejections.getInstance().getRejectionList("1", false)
            val deliverList = DeliverRejections.getInstance().getRejectionList("1", false)

            setRejectionData(acceptList,pickList,deliverList)
        } else {
            FileLogger.logToFileOnly(logTag,"getRejectionList Response Failure")
        }
    }?: run{
        FileLogger.logToFileOnly(logTag,"getRejectionList Response is Null")
    }
}
