/*
 * Binds the pay-at-pump card. It pulls the "pay_at_pump" object from the sections JSON and
 * converts it with Gson. Header, copy and icon are each shown only when non-empty. The icon
 * background is tinted with the app's primary color, and clicks go to a DispatchClickListener
 * built with the parsed model.
 */
package app.discounts

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import app.binding.ItemPayPumpBinding
import app.carwash2.DispatchClickListener
import app.core2.AppConfig
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.torlarel.app.feed.model.PayAtPump
import com.torlarel.app.model.Element

class PayAtPumpViewHolder(
    private val binding: ItemPayPumpBinding,
    element: Element,
    val listener: DiscountListFragment?
) : FeatureHolder(binding.root) {

    override fun bind(data: JsonObject?) {
        val jsonData =
            data?.get("pay_at_pump")?.toString()

        // A missing key yields a null string and so a null pump, which is why every later read
        // uses safe calls.
        val pump = Gson().fromJson(jsonData, PayAtPump::class.java)

        binding.header.visibility = if (pump?.header.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.copy.visibility = if (pump?.copy.isNullOrEmpty()) View.GONE else View.VISIBLE

        binding.icon.visibility = if (pump?.icon.isNullOrEmpty()) View.GONE else View.VISIBLE
        binding.icon.backgroundTintList =
            ColorStateList.valueOf(Color.parseColor(AppConfig.primaryColor))

        binding.header.text = pump?.header
        binding.copy.text = pump?.copy

        Glide.with(itemView)
            .load(pump?.icon)
            .into(binding.icon)

        // The listener gets pump as is, which may be null when the key is absent.
        binding.root.setOnClickListener(DispatchClickListener(5, this, pump))
    }

}
