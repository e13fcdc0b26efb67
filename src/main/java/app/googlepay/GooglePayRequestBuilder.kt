package app.googlepay

import java.util.Optional
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Google Pay's PaymentDataRequest as JSON: a card paid through a payment gateway (whose name and
 * merchant id the caller puts into the tokenization parameters), with the full billing address.
 */
object GooglePayRequestBuilder {
    /** Cents in one dollar: a price times this, rounded, is its amount in cents. */
    const val centsPerUnit = 100.0

    /** A request for priceCents cents, or empty when the JSON cannot be built. */
    @JvmStatic
    fun paymentDataRequest(priceCents: Long): Optional<JSONObject> = try {
        val card = JSONObject()
            .put("type", "CARD")
            .put("parameters", JSONObject()
                .put("allowedAuthMethods", JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS")))
                .put("allowedCardNetworks", JSONArray(listOf("AMEX", "DISCOVER", "MASTERCARD", "VISA")))
                .put("billingAddressRequired", true)
                .put("billingAddressParameters", JSONObject().put("format", "FULL")))
            .put("tokenizationSpecification", JSONObject()
                .put("type", "PAYMENT_GATEWAY")
                .put("parameters", JSONObject()))
        Optional.of(JSONObject()
            .put("apiVersion", 2)
            .put("apiVersionMinor", 0)
            .put("allowedPaymentMethods", JSONArray().put(card))
            .put("transactionInfo", JSONObject()
                .put("totalPrice", String.format(java.util.Locale.US, "%d.%02d", priceCents / 100, priceCents % 100))
                .put("totalPriceStatus", "FINAL")
                .put("countryCode", "US")
                .put("currencyCode", "USD")))
    } catch (e: JSONException) {
        Optional.empty()
    }
}
