package app.carwash2

import com.torlarel.app.model.BaseResponse2

/**
 * A car-wash packages answer shown with a payment button (ActionClickListener kind 2): the adapter
 * showing it, whose payment-URL callback is told where the payment is set up, and the answer.
 */
class PaymentState(val adapter: Adapter, val subscription: BaseResponse2<*>) {
    class Adapter(val paymentUrlCallback: PaymentUrlCallback?)

    fun interface PaymentUrlCallback {
        fun onPaymentUrl(url: String?)
    }
}
