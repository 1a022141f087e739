package com.pridatro.drarotro.data.model.base

/**
 * An item in the list of requests held by a [BaseRequest].
 */
data class BaseRequestItem(val callName: String?, val inputData: BaseInputData?) {

    /**
     * Builds an item with a call name only; inputData stays null.
     */
    constructor(callName: String) : this(callName, null)
    /**
     * Builds an item with input data only; callName stays null.
     */
    constructor(inputData: BaseInputData) : this(null, inputData)
}
