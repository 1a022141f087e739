package app.dispatch

import rj.d2_2
import rj.v0_2

/**
 * Sealed, so the only subclasses are those declared in this package and module; main holds one of
 * them.
 */
sealed class MainHandlerDispatcher : d2_2(), v0_2
