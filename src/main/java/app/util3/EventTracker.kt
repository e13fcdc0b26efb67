/*
 * Creates price-list view holders by view type and sends analytics calls through a shared client.
 * It sends plain events with optional JSON properties, and it registers users by first sending
 * identify properties and then scheduling a user id update. Each send is gated by the client's a
 * check, which is called with the operation name, and the send is skipped when that check returns
 * false.
 */
package app.util3

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import app.binding.ItemPrice1Binding
import app.binding.ItemPrice2Binding
import app.dialog.field.PriceViewHolder
import app.tasks2.SetUserIdTask
import com.google.android.gms.internal.measurement.U1_2
import org.json.JSONObject

object EventTracker {
    @JvmStatic
    fun createViewHolder(parent: ViewGroup, i: Int): PriceViewHolder = PriceViewHolder(
        when (i) {
            // View type 1 inflates the first price layout, and every other value, including 0 or
            // negatives, falls through to the second. The type is also passed to the holder.
            1 -> ItemPrice1Binding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
            )
            else -> ItemPrice2Binding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
            )
        },
        i
    )

    @JvmStatic
    fun logEvent(addedToCart: String?, eventProperties: Map<String, *>?) {
        val client = X4.a_2.a()
        val properties = eventProperties?.let { safeData -> JSONObject(safeData) }
        // The timestamp is captured before validation, so it reflects the call time rather than
        // the send time.
        val timestamp = System.currentTimeMillis()
        // When this check on the event type is true, an error is logged and the event is dropped
        // without consulting the client.
        val ready = if (X4.o_2.c(addedToCart)) {
            Log.e("X4.h", "Argument eventType cannot be null or blank in logEvent()")
            false
        } else {
            client.a("logEvent()")
        }
        if (ready) {
            client.f(
                addedToCart,
                properties,
                null,
                timestamp
            )
        }
    }

    @JvmStatic
    fun logEvent2(eventType: String?, eventProperties: Map<String, *>?) = logEvent(eventType, eventProperties)

    @JvmStatic
    fun registerUser(userId: String?, platformId: Int, deviceUid: String?, platformName: String?) {
        val userProperties = JSONObject()
        // userProperties is assigned to the b field before the g calls, so the length check below
        // reads the same object.
        val identify = U1_2(10).apply {
            b = userProperties
            c = HashSet<String>()
        }
        val client = X4.a_2.a()
        identify.g(userId, "user_id")
        identify.g(deviceUid, "device_uid")
        identify.g(platformId, "platform_id")
        identify.g(platformName, "platform_name")
        // An empty properties object skips the identify send, but the user id step below still
        // runs.
        if (userProperties.length() != 0 && client.a("identify()")) {
            client.f("\$identify", null, userProperties, System.currentTimeMillis())
        }
        if (!client.a("setUserId()")) {
            return
        }
        client.i(SetUserIdTask(client, client, userId, 12))
    }
}
