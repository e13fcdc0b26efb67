// Stands in for Google Pay's PaymentsClient (play-services-wallet, not on the class path). No
// payment sheet can be shown here: each load answers unpaid (cancelled) unless a test has called
// pay() with the payment data that the next load returns.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import H6.h_2;

public class PaymentsClient {
    private static String nextPayment;

    /** The next loadPaymentData answers paid with this payment data JSON. */
    public static synchronized void pay(String paymentDataJson) {
        nextPayment = paymentDataJson;
    }

    public Task<h_2> loadPaymentData(PaymentDataRequest request) {
        synchronized (PaymentsClient.class) {
            String payment = nextPayment;
            nextPayment = null;
            if (payment == null) return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
            return Tasks.forResult(new h_2(payment));
        }
    }
}
