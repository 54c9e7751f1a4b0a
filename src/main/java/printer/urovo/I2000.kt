/*
 * Cleans up a displayed amount and forwards it to FnvPay with a fixed client code, using a
 * launcher registered beforehand.
 */
package printer.urovo

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import net.teltator.Utils.NumberConverter

class I2000 {

    fun setPurchaseResult( purchaseRes : ActivityResultLauncher<Intent> ) {
        purchaseResult = purchaseRes
    }
    /**
     * setPurchaseResult must run before openPayment, or reading this lateinit field throws.
     */
    private lateinit var purchaseResult : ActivityResultLauncher<Intent>

    fun openPayment(amount : String){
        val ecdPayment = FnvPay()
        val clientCode = "MY_INVOICE"

        // isDigit also keeps non-ASCII digits, so "1,500" becomes "1500" before it reaches
        // NumberConverter.
        val digitString = amount.filter { it.isDigit() }.toString()
        val englishDigitString: String = NumberConverter.convertArabicToEnglish(digitString)
        ecdPayment.startPurchase(purchaseResult, englishDigitString, clientCode)

    }

}
