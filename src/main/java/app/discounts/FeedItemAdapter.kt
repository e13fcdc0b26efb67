/*
 * Drives one of three list layouts, chosen by the viewType fixed at construction: reward stats
 * (0), gas prices (1), or the options of a single Element (any other value, set by the second
 * constructor). onCreateViewHolder inflates the layout and checks each required child view. If one
 * is absent, it throws with that view's resource name. onBindViewHolder fills the three views of
 * the binding from the stats or gas data. For options, it also writes each bound option's selected
 * state into the element's dataToSend map. For single-select elements it stores the selected row
 * in the shared selectedPosition. The element's optionType decides whether a row shows a radio or
 * a toggle, or opens the element through the fragment.
 */
package app.discounts

import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.DefaultIconBinding
import app.binding.ItemOptionBinding
import carwash.GasPriceViewHolder
import com.bumptech.glide.Glide
import com.google.android.material.switchmaterial.SwitchMaterial
import com.paytronix.parkers.R
import com.torlarel.app.feed.model.Stats
import com.torlarel.app.model.Element
import com.torlarel.app.store.models.GasData
import app.views.ViewFinder
import ui.ViewInflater

class FeedItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // 0: reward stats, 1: gas prices, 2: options of a single element
    val viewType: Int
    /**
     * Holds a List for modes 0 and 1 and an Element for the options mode. Every read casts it
     * according to viewType, so the two must agree.
     */
    val items: Any

    /**
     * viewType must be 0 or 1 here. Any other value sends later calls down the Element branch,
     * where the cast of the list fails.
     */
    constructor(viewType: Int, itemList: List<*>) : super() {
        this.viewType = viewType
        items = itemList
    }

    /** The feed screen of an element's options, which a tap on a plain option row opens the element's route on. */
    var listener: DiscountListFragment? = null

    constructor(element: Element, listener: DiscountListFragment?) : super() {
        viewType = 2
        items = element
        this.listener = listener
    }

    /**
     * Every row uses the adapter's own viewType; the viewType parameter is not read.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                val view = ViewInflater.inflate(parent, R.layout.item_reward_stats, parent, false)
                // missingId always names the view being checked, so the exception reports the
                // first one that is absent.
                var missingId = R.id.heading
                val heading: TextView? = ViewFinder.findChildViewById(view, R.id.heading)
                if (heading != null) {
                    missingId = com.instabug.all.R.id.icon
                    val icon: ImageView? = ViewFinder.findChildViewById(view, com.instabug.all.R.id.icon)
                    if (icon != null) {
                        missingId = R.id.label
                        // The label view is required, but it is not passed to the binding.
                        if (ViewFinder.findChildViewById<TextView>(view, R.id.label) != null) {
                            missingId = R.id.subject
                            val subject: TextView? = ViewFinder.findChildViewById(view, R.id.subject)
                            if (subject != null) {
                                // heading, icon and subject become firstView, secondView and
                                // thirdView, which onBindViewHolder reads back for a Stats item.
                                return OptionViewHolder(ItemOptionBinding(view as ConstraintLayout, heading, icon, subject, 10))
                            }
                        }
                    }
                }
                // getResourceName turns the numeric ID into its package:type/name form for the
                // message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gas_price, parent, false)
                var missingId = R.id.price
                val price: TextView? = ViewFinder.findChildViewById(view, R.id.price)
                if (price != null) {
                    missingId = R.id.type
                    val type: TextView? = ViewFinder.findChildViewById(view, R.id.type)
                    if (type != null) {
                        missingId = R.id.underline
                        val underline: View? = ViewFinder.findChildViewById(view, R.id.underline)
                        if (underline != null) {
                            // price, type and underline become firstView, secondView and thirdView
                            // for the gas price bind.
                            return GasPriceViewHolder(ItemOptionBinding(view as ConstraintLayout, price, type, underline, 8))
                        }
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                OptionAdapterOwner(this, DefaultIconBinding.inflateOption(LayoutInflater.from(parent.context), parent))
            }
        }
    }

    /**
     * In the options mode, an element with null options shows no rows.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> (items as List<*>).size
            1 -> (items as List<*>).size
            else -> {
                (items as Element).options?.size ?: 0
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
    ) {
        when (viewType) {
            0 -> {
                val holder = holder as OptionViewHolder
                // Each list entry must be a Stats in mode 0 and a GasData in mode 1, or the cast
                // throws ClassCastException.
                val item = (items as List<*>)[position] as Stats
                val binding = holder.binding
                (binding.firstView as TextView).text = item.title
                (binding.thirdView as TextView).text = item.subtitle
                Glide.with(holder.itemView).load(item.icon).into(binding.secondView as ImageView)
            }
            1 -> {
                val holder = holder as GasPriceViewHolder
                val item = (items as List<*>)[position] as GasData
                val binding = holder.binding
                val type = binding.secondView as TextView
                type.text = item.type
                // item.color must be a string that Color.parseColor accepts, such as "#RRGGBB";
                // otherwise it throws IllegalArgumentException. The same color is used for the
                // type, the price and the underline.
                type.setTextColor(Color.parseColor(item.color))
                val price = binding.firstView as TextView
                // The escaped dollar sign is literal text, so a price of "3.49" shows as "$3.49".
                price.text = String.format("\$%s", item.price)
                price.setTextColor(Color.parseColor(item.color))
                binding.thirdView.setBackgroundColor(Color.parseColor(item.color))
                // INVISIBLE, unlike GONE, keeps the underline's space in the layout when it is
                // hidden.
                binding.thirdView.setVisibility(if (item.underline) View.VISIBLE else View.INVISIBLE)
            }
            else -> {
                val holder = holder as OptionAdapterOwner
                val element = items as Element
                val item = element.options?.get(position)
                // The map is created once on the element itself, so every row of this element
                // writes into the same map.
                if (element.dataToSend == null) {
                    element.dataToSend = HashMap()
                }
                val data = element.dataToSend ?: HashMap()

                if (item != null) {
                    // Each bind records the option's state as "true" or "false" under its id. The
                    // map therefore covers only options that have been bound so far.
                    data[item.id] = item.selected.toString()
                }
                val binding = holder.binding
                (binding.subject as TextView).text = item?.subject
                val finePrint = binding.finePrint as TextView
                finePrint.text = item?.finePrint
                // GONE removes the fine-print space entirely when the option has none.
                finePrint.setVisibility(
                    if (item?.finePrint != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    },
                )
                val image = binding.image as ImageView
                image.setVisibility(
                    if (item?.image != null) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    },
                )
                Glide.with(holder.itemView).load(item?.image).into(image)
                val toggle = binding.toggle as SwitchMaterial
                // Only one control is shown, matching optionType. Any other type hides both the
                // toggle and the radio, while they keep their space.
                toggle.setVisibility(if (element.optionType == "toggle") View.VISIBLE else View.INVISIBLE)
                val radio = binding.radio as RadioButton
                radio.setVisibility(if (element.optionType == "radio") View.VISIBLE else View.INVISIBLE)
                radio.setChecked(item?.selected == true)
                // Only a single-select element with a selected option updates the shared position.
                // Nothing here resets it, so it keeps the last such row bound by any adapter.
                if (!element.multiselect && item?.selected == true) {
                    selectedPosition = position
                }
                item?.let {
                    val adapter = holder.adapter
                    if (element.optionType == "radio") {
                        // The first state set matches a checked radio and the second an unchecked
                        // one. Both image targets below receive this array and the drawable being
                        // built.
                        val states =
                            arrayOf(
                                intArrayOf(android.R.attr.state_checked),
                                intArrayOf(-android.R.attr.state_checked),
                            )
                        val selector =
                            StateListDrawable().apply {
                                val selectRequest =
                                    Glide.with(
                                        holder.itemView,
                                    ).load(element.selectImage)
                                selectRequest.into(
                                    ActionType(this, states, 0)
                                )
                                val deselectRequest =
                                    Glide.with(
                                        holder.itemView,
                                    ).load(element.deselectImage)
                                deselectRequest.into(
                                    DeselectImageTarget(this, states, holder, 0)
                                )
                            }
                        radio.background = selector
                        // The radio itself ignores taps, so selection goes only through the row's
                        // click listener.
                        radio.isClickable = false

                        // Set click listener for radio button
                        holder.itemView.setOnClickListener(
                            OptionClickListener(element, it, holder, adapter, position, data, 0),
                        )
                    } else if (element.optionType == null) {
                        // An option list with no type acts as a menu: tapping any row hands the
                        // whole element to the fragment.
                        holder.itemView.setOnClickListener { listener?.handleAction(element) }
                    } else if (element.optionType == "toggle") {
                        toggle.trackTintList = holder.trackTint
                        toggle.thumbTintList = holder.thumbTint
                        // The checked state is set from the option on every bind, so a recycled
                        // row never shows the previous option's state.
                        toggle.isChecked = it.selected
                        toggle.setOnClickListener(
                            OptionSelectListener(element, it, adapter, position, data),
                        )
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        var selectedPosition: Int = -1
    }
}
