/*
 * Renders option choices as content of an AnimatedVisibility, with kind choosing among three
 * layouts: a tap-to-pick list of a Configuration's options marked against a selected list, a
 * quantity-stepper list bounded by per-item and group maximums, and a card with header,
 * description and a collapsible stepper list. source and state are untyped and cast per kind, so a
 * caller passing the wrong types for its kind gets a ClassCastException at composition. The card
 * layout owns the group total, nests a kind-1 instance inside its own AnimatedVisibility driven by
 * the caller's expanded flag, and turns its arrow through ArrowRotationLayer. Each tap or step is
 * reported through callback with the option touched.
 */
package app.ordering.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.AddCircle
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import app.core2.AppConfig
import app.core5.RequiredBadge
import com.paytronix.parkers.R
import com.torlarel.app.ordering.models.Configuration
import com.torlarel.app.ordering.models.Option
import com.torlarel.app.ordering.models.Options

/**
 * Kind 0 expects a Configuration with a List<Option>, kind 1 an Options with a MutableIntState
 * holding the group total, and any other kind an Options with a MutableState<Boolean> for
 * expansion.
 */
class OptionsContent(
    private val source: Any,
    private val state: Any,
    private val callback: (Option) -> Unit,
    private val kind: Int
) {

    // Content shown inside an AnimatedVisibility; kind selects the layout.
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // As a member extension it needs two receivers: an OptionsContent as dispatch receiver and
        // an AnimatedVisibilityScope as extension receiver, which the card layout supplies by
        // calling it through with(...) inside AnimatedVisibility's content lambda.
        when (kind) {
            0 -> {
                val configuration = source as Configuration
                // The cast checks at runtime only that state is a List; the element type is not
                // verified.
                @Suppress("UNCHECKED_CAST")
                val selectedOptions = state as List<Option>
                Column {
                    configuration.options.forEach { item ->
                        val isSelected by remember(selectedOptions) {
                            derivedStateOf { selectedOptions.contains(item) }
                        }
                        // Drawn above every row, so the first row gets a top divider and nothing
                        // follows the last one.
                        HorizontalDivider(thickness = 0.5.dp, color = colorResource(R.color.TILE_GREY))
                        Row(
                            modifier = Modifier
                                .padding(all = 16.dp)
                                .composed {
                                    // composed lets remember run inside the modifier chain; with
                                    // indication null the whole row reacts to taps without a
                                    // ripple and, like the icon, only reports the item, leaving
                                    // the selected list to the caller.
                                    clickable(
                                        interactionSource = remember { MutableInteractionSource() },
                                        indication = null
                                    ) { callback(item) }
                                },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Weight takes the width left after the icon, keeping the icon at the
                            // row's end however long the text is.
                            Column(modifier = Modifier.weight(1f)) {
                                Text(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, text = item.subject)
                                Text(
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    color = colorResource(R.color.RT_GENERAL_TEXT),
                                    text = item.body
                                )
                            }
                            // Shows CheckCircle while the item is in the selected list and
                            // AddCircle otherwise; the icon changes only when the caller passes a
                            // list that differs.
                            IconButton(onClick = { callback(item) }, modifier = Modifier.size(24.dp)) {
                                Icon(
                                    imageVector = if (isSelected) Icons.Filled.CheckCircle else Icons.Filled.AddCircle,
                                    contentDescription = null
                                )
                            }
                        }
                    }
                }
            }
            // Quantity stepper per option; state is the group total shared with the caller, read
            // by every row and changed by every step.
            1 -> {
                val options = source as Options
                val totalSelected = state as MutableIntState
                Column {
                    options.options.forEach { item ->
                        val quantity = remember { mutableIntStateOf(item.currentSelection ?: item.default) }
                        // Both bounds must hold: with item.max 2 and quantity 2 this row stops,
                        // and with options.max 3 and a total of 3 every row stops; it recomputes
                        // whenever either counter changes.
                        val canIncrease by remember {
                            derivedStateOf { quantity.intValue < item.max && totalSelected.intValue < options.max }
                        }
                        // Only this item's count is checked, so a row can step down to 0 with no
                        // group minimum applied.
                        val canDecrease by remember { derivedStateOf { quantity.intValue > 0 } }
                        HorizontalDivider(thickness = 0.5.dp, color = colorResource(R.color.TILE_GREY))
                        Row(
                            modifier = Modifier.padding(all = 16.dp),
                            horizontalArrangement = Arrangement.spacedBy(16.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Loads the item's image with a crossfade into a 48dp square with
                            // rounded corners; every row gets the same content description.
                            AsyncImage(
                                model = ImageRequest.Builder(LocalContext.current)
                                    .data(item.imageUrl)
                                    .crossfade(true)
                                    .build(),
                                contentDescription = "Achievement Image",
                                modifier = Modifier.size(48.dp).clip(RoundedCornerShape(8.dp))
                            )
                            Column(modifier = Modifier.weight(1f)) {
                                Text(fontSize = 14.sp, fontWeight = FontWeight.SemiBold, text = item.subject)
                                Text(
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Normal,
                                    color = colorResource(R.color.RT_GENERAL_TEXT),
                                    text = item.body
                                )
                            }
                            // Minus button, count badge and plus button, spaced 4dp apart.
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // Lowers this item's count and the shared total together before
                                // reporting, so the total moves in step with the rows; the
                                // disabled colors reuse the primary color at 25% alpha, and
                                // parseColor throws if AppConfig.primaryColor is not a color
                                // string it accepts.
                                IconButton(
                                    onClick = {
                                        quantity.intValue--
                                        totalSelected.intValue--
                                        callback(item)
                                    },
                                    modifier = Modifier.size(24.dp),
                                    enabled = canDecrease,
                                    colors = IconButtonDefaults.iconButtonColors(
                                        containerColor = Color.Transparent,
                                        contentColor = Color(android.graphics.Color.parseColor(AppConfig.primaryColor)),
                                        disabledContainerColor = Color.Transparent,
                                        disabledContentColor = Color(android.graphics.Color.parseColor(AppConfig.primaryColor))
                                            .copy(alpha = 0.25f)
                                    )
                                ) {
                                    Icon(imageVector = Icons.Filled.Remove, contentDescription = null)
                                }
                                // A 32dp circle filled with the primary color, with the count
                                // centered in white.
                                Box(
                                    modifier = Modifier
                                        .size(32.dp)
                                        .background(
                                            Color(android.graphics.Color.parseColor(AppConfig.primaryColor)),
                                            CircleShape
                                        )
                                ) {
                                    Text(
                                        modifier = Modifier.align(Alignment.Center),
                                        color = Color.White,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight.SemiBold,
                                        textAlign = TextAlign.Center,
                                        text = quantity.intValue.toString()
                                    )
                                }
                                // Mirror of the minus button: with item.max 1, quantity 0, total 2
                                // and options.max 3 it is enabled; after one tap quantity is 1 and
                                // total 3, so this and every other plus button turn disabled.
                                IconButton(
                                    onClick = {
                                        quantity.intValue++
                                        totalSelected.intValue++
                                        callback(item)
                                    },
                                    modifier = Modifier.size(24.dp),
                                    enabled = canIncrease,
                                    colors = IconButtonDefaults.iconButtonColors(
                                        containerColor = Color.Transparent,
                                        contentColor = Color(android.graphics.Color.parseColor(AppConfig.primaryColor)),
                                        disabledContainerColor = Color.Transparent,
                                        disabledContentColor = Color(android.graphics.Color.parseColor(AppConfig.primaryColor))
                                            .copy(alpha = 0.25f)
                                    )
                                ) {
                                    Icon(imageVector = Icons.Filled.Add, contentDescription = null)
                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Card layout; state is the caller's expansion flag, which this layout reads and
                // also flips.
                val options = source as Options
                @Suppress("UNCHECKED_CAST")
                val expanded = state as MutableState<Boolean>
                // clip comes before background so the white fill gets the rounded corners, and
                // padding comes after it so the 16dp top gap stays inside the white area.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(Color.White)
                        .padding(top = 16.dp)
                ) {
                    // The subject takes the spare width, and the badge, when present, sits at the
                    // right end.
                    Row(modifier = Modifier.padding(horizontal = 16.dp)) {
                        Text(
                            modifier = Modifier.weight(1f),
                            fontSize = 16.sp,
                            fontWeight = FontWeight.SemiBold,
                            text = options.subject
                        )
                        // Shown whenever required is non-null, so a false value still renders the
                        // badge, passing isRequired as false.
                        if (options.required != null) {
                            RequiredBadge(isRequired = options.required)
                        }
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        modifier = Modifier.padding(horizontal = 16.dp),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal,
                        color = colorResource(R.color.RT_GENERAL_TEXT),
                        text = options.description
                    )
                    Spacer(modifier = Modifier.height(16.dp))
                    // Remembered outside AnimatedVisibility, so the total survives hiding and
                    // showing the list. It is seeded from each item's current selection, else its
                    // default: starting counts of 1, 0 and 2 give 3.
                    // With options.max of 3, no increase button is then enabled until something is
                    // decreased.
                    val totalSelected = remember { mutableIntStateOf(options.options.sumOf { it.currentSelection ?: it.default }) }
                    // Visibility follows the expanded flag, growing and shrinking vertically.
                    AnimatedVisibility(
                        visible = expanded.value,
                        enter = expandVertically(),
                        exit = shrinkVertically()
                    ) {
                        // A new kind-1 instance is made on each recomposition, but its rows keep
                        // their remembered counts while the content stays composed, and they share
                        // this card's total as their MutableIntState.
                        with(OptionsContent(options, totalSelected, callback, 1)) { invoke() }
                    }
                    // Without expandable there is no toggle, so the list stays shown or hidden as
                    // the caller's flag leaves it.
                    if (options.expandable) {
                        HorizontalDivider(thickness = 0.5.dp, color = colorResource(R.color.TILE_GREY))
                        // Animates between 0 and 180 degrees, and the State object itself, not its
                        // value, is handed to the layer so the angle is read at draw time.
                        val rotateAngle = animateFloatAsState(if (expanded.value) 180f else 0f)
                        // Remembered so the same lambda is passed on each recomposition; it reads
                        // the flag when tapped, so each tap flips the current value.
                        val toggle = remember { { expanded.value = !expanded.value } }
                        TextButton(
                            onClick = toggle,
                            modifier = Modifier.align(Alignment.CenterHorizontally)
                        ) {
                            // Points down while collapsed and turns to point up once expanded.
                            Icon(
                                imageVector = Icons.Filled.KeyboardArrowDown,
                                contentDescription = null,
                                modifier = Modifier.graphicsLayer(ArrowRotationLayer(rotateAngle, 1))
                            )
                        }
                    }
                }
            }
        }
    }
}
