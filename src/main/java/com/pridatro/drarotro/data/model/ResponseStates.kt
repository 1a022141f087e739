package com.pridatro.drarotro.data.model

/**
 * A closed set of two outcomes, so a when over them can be exhaustive.
 */
sealed class ResponseStates {
    class success : ResponseStates()
    class failure : ResponseStates()
}
