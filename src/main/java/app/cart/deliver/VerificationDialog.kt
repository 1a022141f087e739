package app.cart.deliver

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import order.Order

/**
 * Shows an order that is under verification (BaseActivity.showVerificationDialog opens it only for
 * an order with a verification id): its number and verification id, with a button to close.
 */
class VerificationDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        @Suppress("DEPRECATION")
        val order = arguments?.getParcelable<Order>(ORDER_KEY)
        return AlertDialog.Builder(requireActivity())
            .setTitle("Order under verification")
            .setMessage("Order ${order?.orderNumber ?: ""}\nVerification id: ${order?.verificationId ?: ""}")
            .setPositiveButton("CLOSE") { dialog, _ -> dialog.dismiss() }
            .create()
    }

    companion object {
        private const val ORDER_KEY = "Order"

        /** The tag the dialog is shown under. */
        val tag: String = "VerificationDialog"

        @JvmStatic
        fun newInstance(order: Order): VerificationDialog {
            val dialog = VerificationDialog()
            dialog.arguments = Bundle().apply { putParcelable(ORDER_KEY, order) }
            return dialog
        }
    }
}
