package common

/**
 * The "Page" preference value SplashActivity records while the splash is showing.
 */
const val intOneC = 1
