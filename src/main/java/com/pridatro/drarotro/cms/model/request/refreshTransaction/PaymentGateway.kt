/*
 * An immutable value holding an amount string, a numeric id and a name.
 */
package com.pridatro.drarotro.cms.model.request.refreshTransaction

data class PaymentGateway(
    val amt: String,
    val id: Int,
    val name: String
)
