/*
 * Pairs a client id with its name, Serializable to pass as one value.
 */
package com.pridatro.drarotro.data.model.login.response

import java.io.Serializable

data class TenantInfo(val clientId: String, val clientName: String) : Serializable
