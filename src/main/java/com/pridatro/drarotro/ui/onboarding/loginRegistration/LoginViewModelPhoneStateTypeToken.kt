/*
 * Captures PhoneStateResponse as a Gson TypeToken so JSON can be parsed into it.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration

import com.google.gson.reflect.TypeToken
import rider.onboarding.PhoneStateResponse

class LoginViewModelPhoneStateTypeToken: TypeToken<PhoneStateResponse>() {
}
