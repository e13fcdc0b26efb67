/*
 * Builds the Compose screen for configuring one order item: OrderItemScreen reads the section list
 * from OrderItemUiState and draws each section in list order by matching its type string. The
 * screen owns the shared state. The quantity count, the comment text and a focus requester are
 * remembered there and passed down as values plus change callbacks. The total price and the
 * add-to-basket enabled flag are derived from that state. Option and configuration picks are
 * passed up through onOptionSelected, and the bottom button passes the current uiState, total,
 * quantity and comment text to onAddToBasket.
 */
@file:JvmName("OrderItemComposablesKt")

package app.core5

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.appcompat.widget.Toolbar
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.paytronix.parkers.R
import com.torlarel.app.ordering.models.Comments
import com.torlarel.app.ordering.models.Configuration
import com.torlarel.app.ordering.models.ItemPrice
import com.torlarel.app.ordering.models.Options
import com.torlarel.app.ordering.models.Quantity
import com.torlarel.app.ordering.models.Section
import app.ordering.ui.OrderActionTask
import app.ordering.ui.OrderItemUiState
import app.ordering.ui.PriceCalculator
import androidx.compose.ui.res.colorResource
import app.ordering.ui.ConfigurationItemContent
import app.ordering.ui.OptionsContent
import app.ordering.ui.bindOrderItemToolbar
import app.core2.AppConfig2
import app.core2.ScreenType

/**
 * Draws a white rounded card with the comment subject, an optional Required/Optional badge, a
 * description and a multi-line text field. The field is controlled: it shows textFieldValue and
 * only reports edits through onTextChanged, so the caller must write them back or typing has no
 * effect. A null comments argument draws nothing.
 */
@Composable
fun CommentsSection(
    comments: Comments?,
    focusRequester: FocusRequester,
    onTextChanged: (TextFieldValue) -> Unit,
    textFieldValue: TextFieldValue,
    onKeyboardDone: () -> Unit
) {
    if (comments == null) return
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(16.dp)
    ) {
        Row {
            Text(comments.subject, Modifier.weight(1f), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            // A null required flag shows no badge at all, while false shows the "Optional" badge.
            comments.required?.let { RequiredBadge(it) }
        }
        Spacer(Modifier.height(8.dp))
        Text(
            comments.description,
            color = colorResource(R.color.RT_GENERAL_TEXT),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
        Spacer(Modifier.height(16.dp))
        // The 1.6 aspect ratio sizes the input area from the card width, so a 320dp-wide box is
        // 200dp tall.
        Box(
            Modifier
                .fillMaxWidth()
                .aspectRatio(1.6f)
                .background(colorResource(R.color.RT_MAIN_BACKGROUND), RoundedCornerShape(8.dp))
                .padding(16.dp)
        ) {
            // The Done IME action calls onKeyboardDone, which OrderItemScreen uses to clear focus
            // and close the keyboard. The focusRequester modifier ties this field to the requester
            // the caller owns.
            BasicTextField(
                value = textFieldValue,
                onValueChange = { onTextChanged(it) },
                modifier = Modifier
                    .fillMaxSize()
                    .align(Alignment.TopStart)
                    .focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                keyboardActions = KeyboardActions(onDone = { onKeyboardDone() })
            )
            // Placeholder shown while the comment is empty
            if (textFieldValue.text.isEmpty()) {
                Text(
                    "Add special requests (e.g., food allergies, extra spicy, etc.)",
                    Modifier.align(Alignment.TopStart),
                    color = colorResource(R.color.RT_GENERAL_TEXT).copy(alpha = 0.5f),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

/**
 * Shows a configuration block unless it is null or marked hidden. It slides in and out vertically
 * as isVisible changes, and the expanded flag is kept across recompositions.
 */
@Composable
fun ConfigurationSection(
    config: Configuration?,
    selections: List<*>,
    isVisible: Boolean,
    onConfigSelect: (Any) -> Unit
) {
    if (config == null || config.hidden == true) return
    // A non-expandable config always starts expanded. An expandable one starts expanded only when
    // expanded is exactly true, so null counts as collapsed. Because remember has no key, a later
    // change to config does not reset this flag while the composable stays at the same position.
    val expanded = remember { mutableStateOf(if (config.expandable) config.expanded == true else true) }
    AnimatedVisibility(visible = isVisible, enter = expandVertically(), exit = shrinkVertically()) {
        // The content object is built from the config, the expanded state, the current selections
        // and the select callback. It is then invoked with the AnimatedVisibility scope, the
        // current composer and 0.
        ConfigurationItemContent(config, expanded, selections, onConfigSelect)(this, currentComposer, 0)
    }
}

/**
 * Shows the item's image, subject, optional price and centered description in a white card. A null
 * itemPrice draws nothing.
 */
@Composable
fun ItemPriceSection(itemPrice: ItemPrice?) {
    if (itemPrice == null) return
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(itemPrice.imageUrl)
                .crossfade(true)
                .build(),
            contentDescription = "Achievement Image",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1 / itemPrice.heightRatio)
                .clip(RoundedCornerShape(8.dp))
        )
        Text(itemPrice.subject, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        // The price line is left out when price is null. String.format uses the default locale, so
        // 4.5 shows as "$4.50", and some locales use a comma instead of the point.
        itemPrice.price?.let {
            Text(
                "$" + String.format("%.2f", it),
                color = Color(android.graphics.Color.parseColor(AppConfig2.primaryColor)),
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Text(
            itemPrice.description,
            color = colorResource(R.color.RT_GENERAL_TEXT),
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Renders a small outlined label that says "Required" in the primary color on a 10% tint of it.
 * When not required it says "Optional" in the general text color on a transparent background.
 */
@Composable
fun RequiredBadge(isRequired: Boolean) {
    val backgroundColor = if (isRequired) {
        Color(android.graphics.Color.parseColor(AppConfig2.primaryColor)).copy(alpha = 0.1f)
    } else {
        colorResource(android.R.color.transparent)
    }
    val borderColor = if (isRequired) {
        Color(android.graphics.Color.parseColor(AppConfig2.primaryColor))
    } else {
        colorResource(R.color.RT_GENERAL_TEXT)
    }
    val textColor = if (isRequired) {
        Color(android.graphics.Color.parseColor(AppConfig2.primaryColor))
    } else {
        colorResource(R.color.RT_GENERAL_TEXT)
    }
    Text(
        if (isRequired) "Required" else "Optional",
        Modifier
            .background(backgroundColor, RoundedCornerShape(8.dp))
            .border(1.dp, borderColor, RoundedCornerShape(8.dp))
            .padding(horizontal = 8.dp, vertical = 7.dp),
        color = textColor,
        fontSize = 10.sp,
        fontWeight = FontWeight.Medium
    )
}

/**
 * Shows an options block unless it is null or hidden. It uses the same visibility animation and
 * the same expanded-state rule as ConfigurationSection.
 */
@Composable
fun OptionsSection(
    options: Options?,
    isVisible: Boolean,
    onOptionSelect: (Any) -> Unit
) {
    if (options == null || options.hidden == true) return
    val expanded = remember { mutableStateOf(if (options.expandable) options.expanded == true else true) }
    AnimatedVisibility(visible = isVisible, enter = expandVertically(), exit = shrinkVertically()) {
        // Inside with, invoke() is called on the OptionsContent object built from the options, the
        // expanded state, the select callback and 2.
        with(OptionsContent(options, expanded, onOptionSelect, 2)) { invoke() }
    }
}

/**
 * Owns the state shared by all sections and lays out a toolbar, a scrolling section list and a
 * bottom price button. It also shows a spinner while uiState.loading is true.
 */
@Composable
fun OrderItemScreen(
    uiState: OrderItemUiState,
    screenType: ScreenType,
    onAddToBasket: (OrderItemUiState, Double, Int, String) -> Unit,
    onOptionSelected: (Section, Any) -> Unit,
    onToolbarAction: () -> Unit
) {
    val orderItemData = uiState.data
    // The base price comes from the first "item_price" section only and is 0.0 when none exists or
    // its price is null.
    val basePrice = orderItemData?.sections
        ?.firstOrNull { it.type == "item_price" }
        ?.itemPrice
        ?.price ?: 0.0
    // The starting quantity comes from the first "quantity" section's default and falls back to 1.
    val defaultQuantity = orderItemData?.sections
        ?.firstOrNull { it.type == "quantity" }
        ?.quantity
        ?.default ?: 1

    // Keyed on defaultQuantity, so a new default from the server discards the count the user
    // picked.
    val quantityState = remember(defaultQuantity) { mutableIntStateOf(defaultQuantity) }
    // Reading quantityState.intValue as a key rebuilds the derived state on every count change, as
    // well as on a new uiState or base price. The calculated value is passed on as a Double and
    // formatted on the button.
    val totalPrice = remember(uiState, basePrice, quantityState.intValue) {
        derivedStateOf { PriceCalculator(basePrice, uiState, quantityState)() }
    }
    val focusRequester = remember { FocusRequester() }
    val focusManager = LocalFocusManager.current
    // Keyed on uiState: each new uiState resets the field to the text of the first "comments"
    // section, or to empty. Any unsaved typing is lost at that point.
    val commentState: MutableState<TextFieldValue> = remember(uiState) {
        val text = orderItemData?.sections
            ?.firstOrNull { it.type == "comments" }
            ?.comments
            ?.text ?: ""
        mutableStateOf(TextFieldValue(text))
    }
    // The button's enabled flag is the result of OrderActionTask run with 1, uiState and the
    // comment state, cast to Boolean. It is recomputed when uiState or the comment value changes.
    val canAddToBasket = remember(uiState, commentState.value) {
        derivedStateOf { OrderActionTask(1, uiState, commentState)() as Boolean }
    }
    val backDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher

    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.RT_MAIN_BACKGROUND))
    ) {
        // LocalInspectionMode is true in previews, so the native Toolbar is neither created nor
        // bound there. On a device, update rebinds it on each recomposition that changes what it
        // reads.
        if (!LocalInspectionMode.current) {
            AndroidView(
                factory = { context -> Toolbar(context) },
                update = { toolbar ->
                    bindOrderItemToolbar(toolbar, uiState, screenType, backDispatcher, onToolbarAction)
                }
            )
        }
        Column(
            Modifier
                .verticalScroll(rememberScrollState())
                .weight(1f)
                .padding(horizontal = 16.dp)
                .padding(top = 16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // Sections render in list order, and a type that matches none of the strings below
            // draws nothing. Several "comments" or "quantity" sections would all share the one
            // comment state, focus requester and count.
            for (section in orderItemData?.sections ?: emptyList()) {
                if (section.type == "item_price") {
                    ItemPriceSection(section.itemPrice)
                }
                if (section.type == "configuration") {
                    ConfigurationSection(
                        section.configuration,
                        uiState.configIdSelectionsMap?.get(section.id) ?: emptyList<Any>(),
                        section.isVisible,
                        { onOptionSelected(section, it) }
                    )
                }
                if (section.type == "options") {
                    OptionsSection(section.options, section.isVisible, { onOptionSelected(section, it) })
                }
                if (section.type == "comments") {
                    CommentsSection(
                        section.comments,
                        focusRequester,
                        { commentState.value = it },
                        commentState.value,
                        { focusManager.clearFocus() }
                    )
                }
                if (section.type == "quantity") {
                    // The count lives here rather than in QuantitySection, so PriceCalculator and
                    // the button both see the same value.
                    QuantitySection(section.quantity, quantityState.intValue, { quantityState.intValue = it })
                }
            }
            Spacer(Modifier.size(100.dp))
        }
        // The bottom button bar appears only once data has loaded, so a null data shows no price
        // button.
        if (orderItemData != null) {
            Column(
                Modifier
                    .fillMaxWidth()
                    .background(Color.White)
            ) {
                HorizontalDivider(thickness = 0.5.dp, color = colorResource(R.color.TILE_GREY))
                Button(
                    onClick = {
                        onAddToBasket(uiState, totalPrice.value, quantityState.intValue, commentState.value.text)
                    },
                    modifier = Modifier
                        .padding(16.dp, 16.dp)
                        .padding(bottom = 8.dp)
                        .height(48.dp)
                        .fillMaxWidth(),
                    enabled = canAddToBasket.value,
                    shape = RoundedCornerShape(16.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(android.graphics.Color.parseColor(AppConfig2.primaryColor)),
                        contentColor = Color.White,
                        disabledContainerColor = Color(android.graphics.Color.parseColor(AppConfig2.primaryColor))
                            .copy(alpha = 0.25f),
                        disabledContentColor = Color.White
                    )
                ) {
                    Text("$" + String.format("%.2f", totalPrice.value))
                }
            }
        }
    }
    // The spinner is emitted after the main Column, not inside it, so its placement depends on the
    // caller's layout. The sections stay composed while loading.
    if (uiState.loading) {
        Box(
            Modifier
                .padding(32.dp)
                .fillMaxWidth()
        ) {
            CircularProgressIndicator(
                Modifier.align(Alignment.Center),
                color = Color(android.graphics.Color.parseColor(AppConfig2.primaryColor))
            )
        }
    }
}

/**
 * Shows a stepper with minus and plus buttons around the current count in a primary-colored
 * circle. It draws nothing when quantity is null and reports the new count through
 * onQuantityChange.
 */
@Composable
fun QuantitySection(quantity: Quantity?, count: Int, onQuantityChange: (Int) -> Unit) {
    if (quantity == null) return
    // The lower bound is 1: at count 1 the minus button is disabled, so the count never reaches 0
    // through this control.
    val canDecrease = remember(count) { derivedStateOf { count > 1 } }
    // Disabling plus at Int.MAX_VALUE stops count + 1 from overflowing to a negative number.
    val canIncrease = remember(count) { derivedStateOf { count < Int.MAX_VALUE } }
    Column(
        Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(32.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(quantity.subject, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Row(
            Modifier
                .border(1.dp, colorResource(R.color.TILE_GREY), RoundedCornerShape(16.dp))
                .padding(8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Minus and plus differ only in the icon, the step direction and which bound disables
            // them. They share colors that fade content to 25% alpha when disabled.
            IconButton(
                onClick = { onQuantityChange(count - 1) },
                modifier = Modifier.size(24.dp),
                enabled = canDecrease.value,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color(android.graphics.Color.parseColor(AppConfig2.primaryColor)),
                    disabledContainerColor = Color.Transparent,
                    disabledContentColor = Color(android.graphics.Color.parseColor(AppConfig2.primaryColor))
                        .copy(alpha = 0.25f)
                )
            ) {
                Icon(Icons.Filled.Remove, contentDescription = null)
            }
            Box(
                Modifier
                    .size(32.dp)
                    .background(Color(android.graphics.Color.parseColor(AppConfig2.primaryColor)), CircleShape)
            ) {
                Text(
                    count.toString(),
                    Modifier.align(Alignment.Center),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            IconButton(
                onClick = { onQuantityChange(count + 1) },
                modifier = Modifier.size(24.dp),
                enabled = canIncrease.value,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = Color.Transparent,
                    contentColor = Color(android.graphics.Color.parseColor(AppConfig2.primaryColor)),
                    disabledContainerColor = Color.Transparent,
                    disabledContentColor = Color(android.graphics.Color.parseColor(AppConfig2.primaryColor))
                        .copy(alpha = 0.25f)
                )
            ) {
                Icon(Icons.Filled.Add, contentDescription = null)
            }
        }
    }
}
