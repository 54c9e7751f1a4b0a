/*
 * Validates a purchase amount and client transaction id, then launches a payment activity in
 * another app through the caller's ActivityResultLauncher; any outcome comes back through that
 * launcher's callback, not from startPurchase.
 */
package printer.urovo

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.result.ActivityResultLauncher
import ir.co.evtevia.public_sdk.payment.TransactionResult

class FnvPay {
    //region DATA
    companion object {
        private const val ECDPAYMENT_PACKAGE = "ir.co.evtevia.fnvi2000"
        private const val ECDPAYMENT_ACTIVITY = "ir.co.evtevia.i2000.presentation.activity.PaymentServiceActivity"
        private const val DO_PURCHASE = "DO_PURCHASE"

        const val TRANSACTION_RESULT = "TRANSACTION_RESULT"

    }

    interface onPaymentResult {
        fun onSucceed(data: TransactionResult?)
        fun onResult(traceNo: String?)
    }

    //endregion

    /** Start purchase in ECD Payment  **/
    fun startPurchase(
        activityResult: ActivityResultLauncher<Intent>?,
        amount: String?,
        clientTransactionId: String?
    ): Boolean {
        // ------- validate input data -------
        if (amount == null || amount.isEmpty() || !TextUtils.isDigitsOnly(amount) || !amount.matches(Regex("[0-9]+")) ||
            amount.toDouble() < 1000 || clientTransactionId == null || clientTransactionId.isEmpty()
        )
            return false

        // ------- create start payment intent -------
        val purchaseIntent = Intent().apply {
            component = ComponentName(ECDPAYMENT_PACKAGE, ECDPAYMENT_ACTIVITY)
            val bundle = Bundle()
            bundle.putString("target", clientTransactionId)
            bundle.putString("amount", amount)
            // The extras are nested in one Bundle stored under the "BUNDLE" key, and the id is
            // sent as "target".
            putExtra("BUNDLE", bundle)

        }
        // The launcher must be non-null here; true means only that the Intent was launched, not
        // that the payment succeeded.
        activityResult!!.launch(purchaseIntent)
        return true
    }



}
