package app.ui.dialog

import androidx.fragment.app.DialogFragment

/**
 * A screen state shown as a dialog: the base screens show it with show(fragmentManager, "Dialog")
 * instead of placing it in their container.
 */
open class CustomDialogFragment : DialogFragment()
