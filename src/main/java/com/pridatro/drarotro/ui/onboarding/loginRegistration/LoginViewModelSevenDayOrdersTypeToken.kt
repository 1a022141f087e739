/*
 * Captures SevenDayOrdersResponse as a Gson TypeToken so JSON can be parsed into it.
 */
package com.pridatro.drarotro.ui.onboarding.loginRegistration

import com.google.gson.reflect.TypeToken
import com.pridatro.drarotro.PojoClasses.SevenDayOrdersResponse

class LoginViewModelSevenDayOrdersTypeToken: TypeToken<SevenDayOrdersResponse>() {
}
