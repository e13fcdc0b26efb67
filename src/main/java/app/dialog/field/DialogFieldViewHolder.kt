/*
 * Renders one feed item as a vertical form of dialog fields inside a RecyclerView holder. bind()
 * clears the container and walks the element's items in order, inflating a row per known type
 * (totals, buttons, text rows, radio options, option boxes, switch/select/text inputs and plain
 * text inputs), each optionally framed by colored dividers. Field values are written into
 * dataToSend, which is the element's own map, so it survives rebinding; listeners receive this
 * holder and the field. Buttons can record a "save_state" action through rtService before
 * forwarding the click to the fragment.
 */
package app.dialog.field

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import android.widget.ImageView
import android.widget.AutoCompleteTextView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.paytronix.parkers.R
import com.torlarel.app.dialog.Content
import com.torlarel.app.model.DiscountsFeedResponse
import app.binding.DefaultIconBinding
import app.binding.FeedContentBinding
import app.binding.FeedLayoutBinding
import app.binding.FilterToolbar
import app.binding.InputModalBinding
import app.binding.ItemViewBinding
import app.binding.LocationOffBinding
import app.binding.ProductListItemBinding
import app.callback.ResponseCallback
import app.core2.AppConfig2
import app.core5.ViewClickUtils
import app.discounts.BaseViewHolder
import app.discounts.DiscountListFragment
import app.network.RtService
import app.ui.listeners.MultiActionClickListener
import app.util.DimensionUtils as DpUtils
import tasks.ContentAdapter

/**
 * Holder for a form-style feed element; clickHandler may be null, in which case button clicks
 * still save state but notify no one, and source is sent with every saved-state request.
 */
class DialogFieldViewHolder(
    private val binding: LocationOffBinding,
    val clickHandler: DiscountListFragment?,
    private val rtService: RtService,
    private val source: String?
) : BaseViewHolder(binding.root) {

    /**
     * Switch track colors: checked uses the app primary color, unchecked uses RT_GENERAL_TEXT. It
     * can read itemView here because the superclass constructor has already received binding.root.
     */
    private val trackTint: ColorStateList = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        ),
        intArrayOf(
            Color.parseColor(AppConfig2.primaryColor),
            itemView.resources.getColor(R.color.RT_GENERAL_TEXT)
        )
    )

    /**
     * Thumb color for both states; -1 as an ARGB int is opaque white, so the thumb stays white
     * whether checked or not.
     */
    private val thumbTint = ColorStateList(
        arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_checked)
        ),
        intArrayOf(-1, -1)
    )

    /**
     * Rebuilds the whole field list on every bind; the argument must be a
     * DiscountsFeedResponse.FeedItem or the cast throws ClassCastException.
     */
    override fun bind(`object`: Any) {
        val item = `object` as DiscountsFeedResponse.FeedItem
        // A recycled holder still holds the previous item's rows, so they are removed before new
        // ones are added.
        binding.container.removeAllViews()
        // parseColor throws on a missing or malformed color string; runCatching drops that error
        // and keeps the container's current tint.
        runCatching {
            binding.container.backgroundTintList =
                ColorStateList.valueOf(Color.parseColor(item.element.background_color))
        }
        // 16 - 16 is zero, so this removes horizontal and vertical padding from both the root and
        // the container.
        if (item.element.disable_padding) {
            binding.root.setPadding(16 - 16, 0, 16 - 16, 0)
            binding.container.setPadding(16 - 16, 0, 16 - 16, 0)
        }
        val list = item.element.items
        // Creating the map on the element itself, rather than only locally, lets values entered
        // now be found again when the same item is bound later.
        if (item.element.dataToSend == null) {
            item.element.dataToSend = HashMap<String, String>()
        }
        dataToSend = item.element.dataToSend ?: HashMap<String, String>()
        // A null or empty item list leaves the container empty apart from the earlier tint and
        // padding changes.
        if (list != null && list.isNotEmpty()) {
            for (dialogField in list) {
                // The top divider is added before the field's own view so it appears above it; an
                // empty color string adds nothing.
                if (dialogField.border != null && dialogField.border!!.top != null && dialogField.border!!.top!!.isNotEmpty()) {
                    dialogField.border?.top?.let { addDivider(it) }
                }
                // Fields with a null type, or a type not matched below, produce no view but can
                // still get dividers.
                if (dialogField.type != null) {
                    when (dialogField.type) {
                        "text_total" -> {
                            // A single 8dp value is reused for the top, start and bottom padding
                            // of each total row.
                            val padding =
                                itemView.resources.getDimension(R.dimen.padding_8dp).toInt()
                            val binding1 = LocationOffBinding.inflate(
                                LayoutInflater.from(
                                    itemView.context
                                ), binding.container
                            )
                            // Each content item becomes one label/value row; a null item list
                            // yields an empty wrapper that is still added.
                            val pargetItems = dialogField.content?.items
                            if (pargetItems != null) {
                                for (pages in pargetItems) {
                                    val inflateList = ItemViewBinding.inflateList(
                                        LayoutInflater.from(
                                            itemView.context
                                        ), binding1.root
                                    )
                                    (inflateList.view as TextView).setText(pages.text)
                                    (inflateList.extra as TextView).text = pages.value
                                    // End padding is zero so the value text sits flush against the
                                    // row's right edge.
                                    inflateList.root.setPadding(padding, padding, 0, padding)
                                    inflateList.view.setPadding(
                                        0, 0, 0, 0
                                    )
                                    (inflateList.extra as TextView).setPadding(
                                        0, 0, 0, 0
                                    )
                                    // A row-specific color wins; otherwise both texts use the
                                    // primary color, e.g. color "#ff0000" paints both red.
                                    if (pages.color != null) {
                                        (inflateList.view as TextView).setTextColor(Color.parseColor(pages.color))
                                        (inflateList.extra as TextView).setTextColor(Color.parseColor(pages.color))
                                    } else {
                                        (inflateList.view as TextView).setTextColor(Color.parseColor(AppConfig2.primaryColor))
                                        (inflateList.extra as TextView).setTextColor(Color.parseColor(AppConfig2.primaryColor))
                                    }
                                    // Only the exact style "total" enlarges both texts to 16sp
                                    // bold; any other style keeps the layout defaults.
                                    if (pages.style != null && pages.style == "total") {
                                        (inflateList.view as TextView).setTextSize(16f)
                                        (inflateList.extra as TextView).setTextSize(16f)
                                        (inflateList.view as TextView).setTypeface(Typeface.DEFAULT_BOLD)
                                        (inflateList.extra as TextView).setTypeface(Typeface.DEFAULT_BOLD)
                                    }
                                    binding1.container.addView(inflateList.root)
                                }
                            }
                            // The wrapper holding all total rows is attached once, after its rows
                            // are filled.
                            binding.container.addView(binding1.root)
                        }

                        "button" -> {
                            // Builds a full-width primary-colored button; height is forced to 48dp
                            // and the frame gets 16dp start and end margins.
                            val b = FeedLayoutBinding.inflate(
                                LayoutInflater.from(itemView.context), binding.container
                            )
                            val dimension =
                                binding.root.context.resources.getDimension(R.dimen.padding_48dp)
                                    .toInt()
                            // Overwrites the inflated height on the existing layout params instead
                            // of replacing them.
                            b.wrapper.layoutParams.height = dimension
                            val px =
                                binding.root.context.resources.getDimension(R.dimen.padding_16dp)
                                    .toInt()
                            (b.frame.layoutParams as ViewGroup.MarginLayoutParams).setMarginStart(px)
                            (b.frame.layoutParams as ViewGroup.MarginLayoutParams).setMarginEnd(px)

                            // Buttons of this type show only a label, never an icon.
                            b.icon.visibility =View.GONE
                            b.label.text = dialogField.label
                            // Text color defaults to "#ffffff" when content or its textColor is
                            // null.
                            b.label.setTextColor(Color.parseColor(dialogField.content?.textColor ?: "#ffffff"))
                            b.background.setBackgroundResource(R.drawable.button_item_background_primary)
                            b.background.backgroundTintList =
                                ColorStateList.valueOf(Color.parseColor(AppConfig2.primaryColor))
                            // The click does nothing unless the field has a non-empty id.
                            ViewClickUtils.setClick(b.frame) {
                                if (dialogField.id != null && !dialogField.id!!.equals("")) {
                                    // With action "save_state", content must be non-null here or
                                    // the !! throws inside the click.
                                    if (dialogField.action == "save_state" && dialogField.id != null) {
                                        saveState(dialogField.content!!, dialogField.id!!)
                                    }
                                    // The fragment receives the field with the tag
                                    // "ITEMIZED_SAVINGS" and position -1, since the click is not
                                    // tied to an adapter index.
                                    clickHandler?.itemClicked(
                                        clickHandler,
                                        dialogField,
                                        null,
                                        "ITEMIZED_SAVINGS",
                                        -1
                                    )
                                }
                            }
                            // The frame, not the binding root, is added to the container.
                            binding.container.addView(b.frame)
                        }

                        "text_button" -> {
                            // Icon row with label and optional subject; the icon is loaded
                            // asynchronously by Glide, and a null icon URL leaves the view without
                            // a loaded image.
                            val b = FilterToolbar.inflate(
                                LayoutInflater.from(itemView.context), binding.container
                            )
                            Glide.with(itemView).load(dialogField.content?.icon)
                                .into(b.icon)
                            // Only an explicit true tints the icon; null or false keeps its own
                            // colors.
                            if (dialogField.content?.iconTint == true) {
                                b.icon.setColorFilter(Color.parseColor(AppConfig2.primaryColor))
                            }
                            b.label.text = dialogField.content?.label
                            // The subject is hidden for both null and empty strings, unlike
                            // text_item which hides only on null.
                            b.subject.visibility =
                                if (dialogField.content?.subject != null && dialogField.content?.subject!!.isNotEmpty()) View.VISIBLE else View.GONE
                            b.subject.text = dialogField.content?.subject
                            // Same gating and save_state handling as the "button" type, but
                            // reported with the tag "ITEMIZED_BUTTON".
                            ViewClickUtils.setClick(b.root) {
                                if (dialogField.id != null && !dialogField.id!!.equals("")) {
                                    if (dialogField.action == "save_state" && dialogField.id != null) {
                                        saveState(dialogField.content!!, dialogField.id!!)
                                    }
                                    clickHandler?.itemClicked(
                                        clickHandler,
                                        dialogField,
                                        null,
                                        "ITEMIZED_BUTTON",
                                        -1
                                    )
                                }
                            }
                            // The root view is added, so the whole row is the touch target.
                            binding.container.addView(b.root)
                        }

                        "text_item" -> {
                            // Row with icon, label, subject and right-aligned subject and text.
                            val b = DefaultIconBinding.inflate(
                                LayoutInflater.from(itemView.context), binding.container
                            )
                            Glide.with(itemView).load(dialogField.content?.icon)
                                .into(b.icon)
                            b.label.text = dialogField.content?.label
                            b.subject.text = dialogField.content?.subject
                            // Only null hides the subject; an empty string keeps the view visible
                            // but blank.
                            b.subject.visibility =
                                if (dialogField.content?.subject != null) View.VISIBLE else View.GONE
                            b.rightSubject.visibility =
                                if (dialogField.content?.rightSubject != null) View.VISIBLE else View.GONE
                            b.rightSubject.text = dialogField.content?.rightSubject
                            b.rightText.text = dialogField.content?.rightText
                            // The right text falls back to the primary color when content or
                            // rightColor is null.
                            b.rightText.setTextColor(
                                Color.parseColor(
                                    dialogField.content?.rightColor
                                        ?: AppConfig2.primaryColor
                                )
                            )
                            // Row taps go to ItemActionHandler with mode 1, and the handler gets
                            // this holder and the field.
                            val onClickListener = ItemActionHandler(
                                this, dialogField, 1
                            )
                            b.root.setOnClickListener(onClickListener)
                            binding.container.addView(b.root)
                        }

                        "text_option" -> {
                            // Radio-style option row; its checked state starts from inputDefault
                            // and is stored under the field's name.
                            val b = FeedContentBinding.inflate(
                                LayoutInflater.from(itemView.context), binding.container
                            )
                            Glide.with(itemView).load(dialogField.content?.icon)
                                .into(b.icon)
                            b.label.text = dialogField.content?.label
                            b.subject.text = dialogField.content?.subject
                            b.subject.setTextColor(Color.parseColor(AppConfig2.primaryColor))
                            // Builds the same checked/unchecked colors as the trackTint field,
                            // here applied to the radio button tint.
                            val trackTint = ColorStateList(
                                arrayOf(
                                    intArrayOf(android.R.attr.state_checked),
                                    intArrayOf(-android.R.attr.state_checked)
                                ),
                                intArrayOf(
                                    Color.parseColor(AppConfig2.primaryColor),
                                    itemView.resources.getColor(R.color.RT_GENERAL_TEXT)
                                )
                            )
                            // Only inputDefault == true checks the radio; null or false leaves it
                            // unchecked.
                            val checked = dialogField.content?.inputDefault == true
                            b.radio.isChecked = checked
                            b.radio.buttonTintList = trackTint
                            // Mode 0 distinguishes these row taps from the text_item rows, which
                            // use mode 1.
                            val onClickListener = ItemActionHandler(
                                this, dialogField, 0
                            )
                            b.root.setOnClickListener(onClickListener)
                            // The stored value is the text "true" or "false"; a field without a
                            // name is shown but never stored.
                            if (dialogField.name != null) {
                                dataToSend.put(dialogField.name, b.radio.isChecked.toString())
                            }
                            // Taps on the radio itself go to MultiActionClickListener with mode 3,
                            // separately from taps elsewhere in the row.
                            b.radio.setOnClickListener(
                                MultiActionClickListener(dialogField, this, b, 3)
                            )
                            binding.container.addView(b.root)
                        }

                        "option_box" -> {
                            // Hosts a list of options in a RecyclerView bound to the field's
                            // content.
                            val b = ProductListItemBinding.inflate(
                                LayoutInflater.from(
                                    itemView.context
                                ), binding.container
                            )
                            val context7 = b.root.context
                            // The layout manager is set before the adapter, so the adapter is
                            // attached to an already configured list.
                            val horizontalLinearLayoutManager = OptionBoxLayoutManager()
                            val itemAnimator = b.list.itemAnimator
                            // Setting the change duration to zero makes item changes redraw
                            // without an animated transition.
                            itemAnimator?.changeDuration = 0L
                            b.list.layoutManager = horizontalLinearLayoutManager
                            // The adapter receives the shared dataToSend map, so its selections
                            // land in the same map as the other fields; with null content the list
                            // has no adapter and shows nothing.
                            b.list.adapter = if (dialogField.content != null) ContentAdapter(
                                1, dialogField.content!!
                                , dataToSend
                            ) else null
                            binding.container.addView(b.root)
                        }

                        "input_item" -> {
                            // Row with icon, label and optional subject, ending in a text field, a
                            // dropdown or a switch depending on inputType.
                            val binding2 = InputModalBinding.inflateInputItem(
                                LayoutInflater.from(
                                    itemView.context
                                ), binding.container
                            )
                            // The field's icon is loaded into the view named storeList.
                            Glide.with(itemView).load(dialogField.content?.icon)
                                .into(binding2.storeList)
                            binding2.label.text = dialogField.content?.label
                            (binding2.extra as TextView).text = dialogField.content?.subject
                            (binding2.extra as TextView).visibility =
                                if (dialogField.content?.subject != null) View.VISIBLE else View.GONE
                            (binding2.trailingView as SwitchCompat).trackTintList = trackTint
                            (binding2.trailingView as SwitchCompat).thumbTintList = thumbTint
                            (binding2.separator.layoutParams as LinearLayout.LayoutParams).weight =
                                1.3f

                            // The comparison is case-sensitive, and a null inputType never equals
                            // "text" or "select", so null falls through to the switch branch.
                            if (dialogField.content?.inputType.equals(
                                    "text",
                                    false
                                )
                            ) {
                                // Text mode shows only the text layout; its field is cleared so
                                // text from a recycled row does not remain.
                                binding2.selectLayout.visibility = View.GONE
                                binding2.textLayout.visibility = View.VISIBLE
                                binding2.trailingView.visibility = View.GONE
                                binding2.textLayout.hint = dialogField.content?.inputPlaceholder
                                // Nothing is written to dataToSend here; the text mode starts
                                // without a stored value.
                                binding2.textLayout.editText?.setText("")
                            } else if (dialogField.content?.inputType.equals(
                                    "select",
                                    false
                                )
                            ) {
                                (binding2.separator.layoutParams as LinearLayout.LayoutParams).weight =
                                    1f
                                // Select mode sets the separator weight to 1 instead of 1.3 and
                                // shows only the dropdown.
                                binding2.selectLayout.visibility = View.VISIBLE
                                binding2.textLayout.visibility = View.GONE
                                binding2.trailingView.visibility = View.GONE

                                // Dropdown entries are the option labels in their given order;
                                // null options give an empty list.
                                val list2 =
                                    if (dialogField.content?.inputOptions != null)
                                        dialogField.content!!.inputOptions!!.map { it.label }
                                    else
                                        emptyList()

                                // The stock one-line dropdown item layout renders each label.
                                val adapter: ArrayAdapter<Any?> = ArrayAdapter(
                                    itemView.context,
                                    android.R.layout.simple_dropdown_item_1line,
                                    list2
                                )


                                // The adapter is attached to the view cast from binding2.root.
                                val autoCompleteTextView = binding2.root as AutoCompleteTextView
                                autoCompleteTextView.setAdapter(adapter)

                                // Resolves the label to display: the label of the option whose
                                // value equals inputOptionDefault, or else the first label.
                                // Example: options Small/s and Large/l with default "l" show
                                // "Large"; with default "x" they show "Small".
                                var defaultOption: String?

                                if (dialogField.content?.inputOptions != null) {
                                    // find returns the first match, so among options with equal
                                    // values only the first one is used.
                                    val foundOptionMatchedItem = dialogField.content!!.inputOptions!!.find {
                                        it.value == dialogField.content!!.inputOptionDefault
                                    }
                                    // A matched option without a label also falls back to the
                                    // first entry.
                                    defaultOption = if (foundOptionMatchedItem != null) {
                                        foundOptionMatchedItem.label ?: adapter.getItem(0) as String?
                                    } else {
                                        adapter.getItem(0) as String?
                                    }
                                } else {
                                    defaultOption = adapter.getItem(0) as String?
                                }
                                // Passing false for filter sets the text without opening the
                                // dropdown's filtered suggestions.
                                autoCompleteTextView.setText(defaultOption,false)
                                // The stored value is looked up again by label, so with labels
                                // Small/s and Large/l showing "Large" stores "l". Duplicate labels
                                // resolve to the first option with that label.
                                if(dialogField.name!=null) {
                                    val foundItrem = if( dialogField.content?.inputOptions != null )
                                        dialogField.content?.inputOptions?.find{ it.label == defaultOption.toString() }
                                    else
                                        null

                                    // When nothing matches, foundItrem is null and toString()
                                    // stores the text "null".
                                    val dt = foundItrem?.value.toString()
                                    dataToSend.put(
                                        dialogField.name,
                                        dt
                                    )
                                }
                            } else {
                                (binding2.trailingView as SwitchCompat).isChecked =
                                    dialogField.content?.inputDefault == true
                                // Switch mode stores "true" or "false" under the field's name,
                                // starting from inputDefault.
                                if (dialogField.name != null) {
                                    dataToSend.put(
                                        dialogField.name,
                                        (binding2.trailingView as SwitchCompat).isChecked.toString()
                                    )
                                }
                                // Switch mode hides the text and select layouts and shows only the
                                // switch.
                                binding2.textLayout.visibility = View.GONE
                                binding2.selectLayout.visibility = View.GONE
                                binding2.trailingView.visibility = View.VISIBLE

                            }

                            // The subheader section is shown only when content has a subheader
                            // object, whatever its text or icon.
                            if (dialogField.content?.subheader != null) {
                                binding2.section.visibility = View.VISIBLE
                            } else {
                                binding2.section.visibility = View.GONE
                            }
                            // Glide is asked to load the subheader icon even when the section is
                            // hidden.
                            Glide.with(itemView)
                                .load(dialogField.content?.subheader?.icon)
                                .into(binding2.accessory as ImageView)
                            // Text watchers are attached to both inputs with indexes 0 and 1, each
                            // receiving the field and this holder.
                            binding2.titleText.text =
                                dialogField.content?.subheader?.text
                            (binding2.filterIcon as TextInputEditText).addTextChangedListener(
                                FragmentViewTracker(
                                    0,
                                    dialogField,
                                    this
                                )
                            )

                            (binding2.root as AutoCompleteTextView).addTextChangedListener(
                                FragmentViewTracker(
                                    1, dialogField, this
                                )
                            )
                            // Switch taps go to MultiActionClickListener with mode 4, passing the
                            // whole binding.
                            binding2.trailingView.setOnClickListener(
                                MultiActionClickListener(dialogField, this, binding2, 4)
                            )
                            // Taps on the row container go to ItemActionHandler with mode 2.
                            val onClickListener4 = ItemActionHandler(
                                this, dialogField, 2
                            )
                            // binding2.container is both the click target and the view added to
                            // the form.
                            binding2.container.setOnClickListener(onClickListener4)
                            binding.container.addView(binding2.container)
                        }

                        "input_text" -> {
                            // Inflated with attachToRoot false, so it is added explicitly at the
                            // end of this branch.
                            val view4 = LayoutInflater.from(
                                itemView.context
                            )
                                .inflate(R.layout.item_input_container2, binding.container, false)

                            // Both views are required by this layout; a missing id throws at the
                            // !!.
                            val textInputLayout =
                                view4.findViewById<TextInputLayout>(R.id.inputContainer)!!
                            val textInputEditText = view4.findViewById<TextInputEditText>(
                                R.id.inputField
                            )!!

                            // An invalid or missing background color is ignored and the field
                            // keeps its default tint.
                            runCatching {
                                textInputEditText.setBackgroundTintList(
                                    ColorStateList.valueOf(
                                        Color.parseColor(
                                            dialogField.background_color
                                        )
                                    )
                                )
                            }
                            // A toggleable mask adds the password-visibility end icon with the
                            // eye_toggle drawable.
                            if (dialogField.maskingOptions != null && dialogField.maskingOptions!!.toggleable) {
                                textInputLayout.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE
                                textInputLayout.endIconDrawable = itemView.resources.getDrawable(
                                    R.drawable.eye_toggle,
                                    null
                                )
                            }
                            // The check is case-insensitive and matches any type containing
                            // "number", e.g. "phone_number" gives a numeric keyboard.
                            if (dialogField.validation?.type != null && dialogField.validation!!.type!!.contains(
                                    "number",
                                    true
                                )
                            ) {
                                // This first assignment is always replaced by one of the two
                                // branches below.
                                textInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                                // defaultMasked combines the numeric class with the password
                                // variation so digits start hidden.
                                if (dialogField.maskingOptions != null && dialogField.maskingOptions!!.defaultMasked) {
                                    textInputEditText.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD
                                } else {
                                    textInputEditText.inputType = InputType.TYPE_CLASS_NUMBER
                                }
                            } else if (dialogField.maskingOptions != null && dialogField.maskingOptions!!.defaultMasked) {
                                // Non-numeric masked fields use the text password variation;
                                // unmasked ones use plain text.
                                textInputEditText.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                            } else {
                                textInputEditText.inputType = InputType.TYPE_CLASS_TEXT
                            }
                            // The placeholder is set as the floating hint on the layout, not on
                            // the edit text.
                            textInputLayout.hint = dialogField.placeholder
                            // The field's text is the initial value shown, and is set before the
                            // watcher is attached below.
                            textInputEditText.setText(dialogField.text)
                            // A field icon is loaded through InputIconTarget with this layout and
                            // index 0.
                            if (dialogField.icon != null) {
                                Glide.with(itemView).load(dialogField.icon)
                                    .into(InputIconTarget(textInputLayout, 0))
                            }
                            (textInputEditText).addTextChangedListener(
                                FragmentViewTracker(
                                    2, dialogField, this
                                )
                            )
                            // Added last, after all listeners and options are configured.
                            binding.container.addView(view4)
                        }
                    }
                }
                // The bottom divider is added after the field's view, so it appears below it.
                if (dialogField.border != null && dialogField.border!!.bottom != null && dialogField.border!!.bottom!!.isNotEmpty()) {
                    dialogField.border?.bottom?.let { addDivider(it) }
                }
            }
        }
    }

    /**
     * Appends a full-width 1dp line in the given color to the container. Unlike the background
     * tint in bind(), this parse is not wrapped, so the string must be a valid color.
     */
    fun addDivider(color: String) {
        val view = View(itemView.context)
        view.setBackgroundColor(Color.parseColor(color))
        view.setLayoutParams(
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DpUtils.dpToPx(
                    itemView.context, 1
                ).toInt()
            )
        )
        binding.container.addView(view)
    }

    /**
     * Sends a save_state user action with keys action, platform and source, plus an entry keyed by
     * the content's id whose value is the field id passed in. A null source is sent as the text
     * "null". The request is enqueued with ResponseCallback(26), and bind() continues without
     * waiting for it.
     */
    fun saveState(content: Content, value: String) {
        rtService.rtService
            .recordUserActionMap(HashMap<String, String>().apply {
                put("action", "save_state")
                put("platform", "Android")
                put(content.id, value)
                put("source", source.toString())
            })
            .enqueue(ResponseCallback(26))

    }

    companion object {
        private const val DEFAULT_STATE = 0
    }

    /**
     * Points at the current element's value map from bind() onward; reading it before the first
     * bind throws UninitializedPropertyAccessException. Keys are field names, values are strings
     * such as "true", "false" or an option value.
     */
    lateinit var dataToSend: HashMap<String, String>
}
