package com.pridatro.drarotro.data.local

/**
 * Interface for shared preferences data access.
 */
interface PreferencesHelper
