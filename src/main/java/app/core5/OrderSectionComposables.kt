/*
 * Composable functions that draw the order basket screen and the cards it is built from: details,
 * selections, suggestions, totals and a trailing control for detail rows. Every tappable element
 * passes its own model object to the shared ActionHandler, which decides what the tap does.
 * renderDetails calls renderRight for each item's trailing slot. renderOrderBasket lays out the
 * full screen: a toolbar, a list built by BasketLazyColumnContent, an optional footer button and a
 * loading spinner. Accent colours come from parsing AppConfig.primaryColor each time a piece is
 * composed, so changes to that value show up on the next recomposition.
 */
@file:JvmName("OrderSectionComposables")

package app.core5

import android.content.res.ColorStateList

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Arrangement.spacedBy
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidViewBinding

import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Size

import com.paytronix.parkers.R
import com.paytronix.parkers.databinding.RtoolbarBinding
import com.torlarel.app.ordering.models.Details
import com.torlarel.app.ordering.models.FooterButton
import com.torlarel.app.ordering.models.Right
import com.torlarel.app.ordering.models.Selections
import com.torlarel.app.ordering.models.Suggestions
import com.torlarel.app.ordering.models.Total

import app.carwash2.ActionHandler
import app.ordering.ui.OrderBasketUiState
import app.ordering.ui.BasketLazyColumnContent
import app.ordering.ui.OverflowMenu
import app.core2.AppConfig
import app.core2.ScreenType

/**
 * Draws a white card with rounded corners: a bold title, then one row per detail item with an
 * optional image, subject, description and trailing control.
 */
@Composable
fun renderDetails(details: Details?,actionHandler: ActionHandler){
    // A null section composes nothing, so callers can pass an absent section without checking it
    // first.
    if (details == null) return
    // The clip comes before the background, so the white fill is cut to the 16dp rounded corners
    // even though the background shape is rectangular. Only the top is padded because each item
    // row has its own 16dp padding.
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(
                color = Color.White,
                shape = RectangleShape
            )
            .padding(top = 16.dp)
    ) {
        // The title text has weight 1f, so it takes the whole width of the header row.
        Row (modifier = Modifier.padding(horizontal = 16.dp)){
            Text(
                text = details.title
                , fontSize = 16.sp
                , modifier = Modifier
                    .weight(1f)
                ,fontWeight = FontWeight.Bold)
        }
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            modifier = Modifier
        )
        {
            // A divider is drawn above each item, so the first divider separates the header from
            // the list and no divider follows the last item.
            for (i in details.items) {
                Divider(
                    color = colorResource(id = R.color.TILE_GREY),
                    thickness = 0.5.dp
                )
                Row(
                    modifier = Modifier
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = spacedBy(8.dp)
                ) {
                    // The image is composed only when imageUrl is non-null. Items of type "image"
                    // get 48dp and every other type gets 24dp; for example, type "icon" is drawn
                    // at 24dp.
                    if (i.imageUrl != null) {
                        val url:String? = i.imageUrl
                        // Size.ORIGINAL makes Coil load the image at its own pixel size, not
                        // resized to the view; the modifier size then sets how large it is drawn.
                        AsyncImage(
                            ImageRequest.Builder(LocalContext.current)
                                .data(url)
                                .size(Size.ORIGINAL)
                                .build(),
                            "Image",

                            modifier = Modifier
                                .size(if(i.type == "image"){48.dp} else{24.dp})
                        )
                    }
                    // The text column has weight 1f, so it takes the width left over by the image
                    // and the trailing box.
                    Column(
                        modifier = Modifier.weight(1f),
                         verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        i.subject?.let {
                            Text(
                                text = it
                                , fontSize = 14.sp
                                , fontWeight = FontWeight.Bold
                            )
                        }
                        // A null description makes the safe call return null, and null == true is
                        // false, so both null and empty descriptions are skipped.
                        if(i.description?.isNotEmpty() == true ) {
                            Text(
                                text = "${i.description}"
                                , color = colorResource(id = R.color.RT_GENERAL_TEXT)
                                , fontSize = 12.sp
                                , fontWeight = FontWeight.Normal
                            )
                        }
                    }
                    // The trailing box has weight 0.8f with fill. It shares the leftover width
                    // with the text column's 1f, so it gets 0.8/1.8, about 44%.
                    if(i.right !=null) {
                        Box(
                            modifier = Modifier
                                .weight(0.8f, true)
                        )
                        {
                            // Aligning the inner box to CenterEnd keeps the trailing control
                            // against the card's end edge, whatever width it measures to.
                            Box(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                            )
                            {
                                 renderRight(right = i.right,actionHandler = actionHandler)
                            }
                        }
                    }
                }
            }
        }
    }
}
/**
 * Draws the selected items as a card. Rows, the edit link, the header link and the optional action
 * row each send their own model object to actionHandler. paybutton only decides whether the edit
 * link is shown.
 */
@Composable
fun renderSelections(selections: Selections?,paybutton:Boolean,actionHandler: ActionHandler) {
    // A null section composes nothing.
    if (selections == null) return
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(
                color = Color.White,
                shape = RectangleShape
            )
            .padding(top = 16.dp)
    ) {
        Row (modifier = Modifier.padding(horizontal = 16.dp)){

            Text(
                text = selections.title
                , fontSize = 16.sp
                , modifier = Modifier
                    .weight(1f)
                ,fontWeight = FontWeight.Bold)
            // The header link text is tinted with the primary colour. Tapping it sends
            // the header link to the handler, as the action row below sends its action.
            if(selections.headerLink !=null) {
                // The header link title uses 12sp Medium text, so it reads as secondary to the
                // bold 16sp title that fills the rest of the row.
                Text(
                    text = selections.headerLink.title
                    , color = Color(android.graphics.Color.parseColor(AppConfig.primaryColor))
                    , fontSize = 12.sp
                    , modifier = Modifier
                        .clickable(onClick = {actionHandler(selections.headerLink)})
                    ,fontWeight = FontWeight.Medium
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Column(
            modifier = Modifier
        )
        {
            // Each selection row gets a divider above it, so the list is separated from the header
            // as well as between items.
            for (i in selections.items) {
                Divider(
                    color = colorResource(id = R.color.TILE_GREY),
                    thickness = 0.5.dp
                )
                // The whole row is clickable. The edit button below sends the same
                // item to the handler, so both targets behave alike.
                Row(
                    modifier = Modifier
                        .clickable(onClick = {actionHandler(i)})
                        .padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = spacedBy(16.dp),
                ) {

                    // The image and its count badge are drawn together, and only when imageUrl is
                    // non-null; a row without an image shows no badge.
                    if (i.imageUrl != null) {
                        val url: String? = i.imageUrl
                        Box (
                            modifier = Modifier
                        ){
                            // The image is clipped to 8dp corners and drawn at a fixed 48dp,
                            // whatever size it loads at.
                            AsyncImage(
                                ImageRequest.Builder(LocalContext.current)
                                    .data(url)
                                    .size(Size.ORIGINAL)
                                    .build(),
                                "Image",
                                modifier = Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .size(48.dp)
                            )
                            // Count badge on the image's top end corner
                            Box(
                                modifier = Modifier.size(16.dp).align(Alignment.TopEnd).background(
                                    Color(android.graphics.Color.parseColor(AppConfig.primaryColor)),
                                    shape = CircleShape
                                ).border(
                                    width = 1.dp,
                                    color = Color.White,
                                    shape = CircleShape
                                )
                            )
                            {
                                // countBubble is turned into text with a string template and
                                // centred inside the 16dp circle at 8sp.
                                Text(
                                    text = "${i.countBubble}"
                                    , color = Color.White
                                    , fontSize = 8.sp
                                    , modifier = Modifier.align(Alignment.Center),
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }

                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        i.subject?.let {
                            Text(
                                text = it
                                , fontSize = 14.sp
                                , fontWeight = FontWeight.Bold
                            )
                        }
                        if(i.description?.isNotEmpty() == true ) {
                            Text(
                                text = "${i.description}"
                                , color = colorResource(id = R.color.RT_GENERAL_TEXT)
                                , fontSize = 12.sp
                                , fontWeight = FontWeight.Normal
                            )
                        }
                    }
                    // The price is drawn in the primary colour between the text column and the
                    // optional edit link.
                    Text(
                        text = i.price
                        , color = Color(android.graphics.Color.parseColor(AppConfig.primaryColor))
                        , fontSize = 14.sp
                        , fontWeight = FontWeight.Bold
                    )
                    // The edit button is hidden when paybutton is true. The row itself stays
                    // clickable either way.
                    if(!paybutton)
                    Text("Edit", modifier = Modifier.clickable(onClick = {actionHandler(i)})
                        , color = colorResource(id = R.color.RT_GENERAL_TEXT), fontSize = 14.sp)
                }
            }
            // The action row and its divider are drawn only when the section has an action, after
            // all item rows.
            if(selections.action != null) {
                Divider(
                    color = colorResource(id = R.color.TILE_GREY),
                    thickness = 0.5.dp
                )
                // Here padding comes before clickable, unlike the item rows, so the 16dp and 8dp
                // padding lies outside the touch area.
                Row(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 8.dp)
                        .clickable(onClick = {actionHandler(selections.action)}),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = spacedBy(16.dp)
                ) {
                        // BlendMode.SrcIn keeps only the image's alpha and fills it with the
                        // primary colour, so the icon is a flat tint whatever its own colours are.
                        val url: String? = selections.action.imageUrl
                        AsyncImage(
                            ImageRequest.Builder(LocalContext.current)
                                .data(url)
                                .size(Size.ORIGINAL)
                                .build(),
                            "Image",
                            modifier = Modifier
                                .size(48.dp)
                                .padding(8.dp),
                            colorFilter = ColorFilter.tint(Color(android.graphics.Color.parseColor(AppConfig.primaryColor)), blendMode = BlendMode.SrcIn)
                        )

                    // The title column has weight 1f, which pushes the arrow icon to the end of
                    // the row.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(
                            text = selections.action.title
                            , fontSize = 14.sp
                            , fontWeight = FontWeight.Bold

                        )
                    }
                    // The arrow is drawn in the general text colour and has no click handler of
                    // its own; taps reach the row's clickable.
                    Icon(painterResource(R.drawable.ic_keyboard_arrow_right),"Selector",modifier = Modifier.size(24.dp)
                        , tint = colorResource(id = R.color.RT_GENERAL_TEXT))

                }
            }
        }
    }
}
/**
 * Draws a titled, horizontally scrolling strip of suggestion titles, each followed by an arrow. It
 * takes no ActionHandler, so the suggestion rows are not tappable.
 */
@Composable
fun renderSuggestions(suggestions: Suggestions?) {
    // A null section composes nothing.
    if (suggestions == null) return
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .padding(top = 16.dp)
    ) {
        Row (modifier = Modifier){
            Text(
                text = suggestions.title
                , fontSize = 16.sp
                , modifier = Modifier
                    .weight(1f)
                ,fontWeight = FontWeight.Bold)
            // The header link is drawn only when present, in the primary colour at 12sp.
            if (suggestions.headerLink != null) {
            Text(
                text = suggestions.headerLink.title
                , color = Color(android.graphics.Color.parseColor(AppConfig.primaryColor))
                , fontSize = 12.sp
                , modifier = Modifier
                    .clickable(onClick = {})
                    ,fontWeight = FontWeight.Medium
                )
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        // LazyRow composes only the suggestions that are on screen and scrolls sideways, with 8dp
        // between entries.
        LazyRow(horizontalArrangement = spacedBy(8.dp)) {
            // Inside items, it refers to the current suggestion in suggestions.items.
            items(suggestions.items) {
                Row(
                    modifier = Modifier.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = spacedBy(8.dp)
                ) {
                    // itemTitle goes through a string template, so the Text always receives a
                    // String.
                    Text(
                        text = "${it.itemTitle}"
                        , fontSize = 14.sp
                        ,fontWeight = FontWeight.Bold
                        )
                    Icon(painterResource(R.drawable.ic_keyboard_arrow_right),"Selector",modifier = Modifier.size(24.dp)
                        , tint = colorResource(id = R.color.RT_GENERAL_TEXT))
                }
            }
        }
    }
}
/**
 * Picks the trailing control by right.type: "code" draws a label over a value, "button" a coloured
 * pill and "image" a small picture. Each one sends right to actionHandler when tapped; any other
 * type draws nothing.
 */
@Composable
fun renderRight(right:Right,actionHandler: ActionHandler) {
    when(right.type) {
        "code" -> {
            // The background is drawn before the 16dp by 12dp padding, and clickable comes after
            // it, so the tinted box is larger than the area that reacts to taps.
            Column(modifier = Modifier.fillMaxWidth(1f)
                    .background(
                    color = colorResource(id = R.color.RT_MAIN_BACKGROUND),
                    shape = RoundedCornerShape(8.dp)) .padding(16.dp,12.dp)
                .clickable(onClick = {actionHandler(right)})
            ) {
                // The title is a 10sp bold label; a null title still goes through the string
                // template.
                Text(
                    text = "${right.title}"
                    , modifier = Modifier
                    , color = colorResource(id = R.color.RT_GENERAL_TEXT)
                    , fontSize = 10.sp
                    ,fontWeight = FontWeight.Bold
                    )
                // The text is the 14sp main value shown under the label.
                Text(
                    text = "${right.text}"
                    , modifier = Modifier
                    , color = colorResource(id = R.color.RT_GENERAL_TEXT)
                    , fontSize = 14.sp
                    ,fontWeight = FontWeight.Normal
                    )
            }
        }

        "button" -> {
            // backgroundColor falls back to the primary colour when the field is null or empty.
            // For example, "" skips Color.fromHex and uses the AppConfig colour.
            val backgroundColor = if(! right.backgroundColor.isNullOrEmpty()) Color.fromHex(
                right.backgroundColor
            )
            else Color(android.graphics.Color.parseColor(AppConfig.primaryColor))
            // The text colour falls back to white in the same way when textColor is null or empty.
            val buttonTextColor = if(! right.textColor.isNullOrEmpty()) Color.fromHex(
                right.textColor
            )
            else Color.White
            // A null text gives an empty label. The order background, padding, clickable means
            // only the area inside the padding handles taps.
            Text(text = right.text ?: "", modifier = Modifier
                .background(color = backgroundColor, shape = RoundedCornerShape(8.dp))
                .padding(8.dp, 7.dp)
                .clickable(onClick = {
                    actionHandler(right)
                }), color = buttonTextColor, fontSize = 10.sp,
                fontWeight = FontWeight.Medium)
        }
        "image" -> {
            // The image is clipped to 8dp corners, drawn at 24dp, and the whole image is the tap
            // target.
            val url: String? = right.imageUrl
            AsyncImage(
                ImageRequest.Builder(LocalContext.current)
                    .data(url)
                    .size(Size.ORIGINAL)
                    .build(),
                "Image",
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .size(24.dp)
                    .clickable(onClick = { actionHandler(right) })
            )
        }
        else -> {

        }
    }
}
/**
 * Draws the totals card as label and value pairs. Rows marked bold are drawn larger and in the
 * primary colour.
 */
@Composable
fun renderTotal(total: Total?) {
    // A null section composes nothing.
    if (total == null) return
    Column(
        modifier = Modifier
            .fillMaxWidth(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(
                color = Color.White,
                shape = RectangleShape
            )
            .padding(top = 16.dp)
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = 16.dp),
        ) {
            Text(
                text = total.title
                , fontSize = 16.sp
                , modifier = Modifier
                    .weight(1f)
                ,fontWeight = FontWeight.Bold
            )
        }
        Spacer(modifier = Modifier.height(16.dp))
        // One divider sits under the header; the total rows themselves have no dividers between
        // them.
        Divider(
            color = colorResource(id = R.color.TILE_GREY),
            thickness = 0.5.dp,
        )
        // The rows are spaced 16dp apart inside a column padded 16dp on every side.
        Column(
            modifier = Modifier
                .padding(16.dp),
            verticalArrangement = spacedBy(16.dp)
        ) {
            // x.bold switches colour, size and weight for both texts at once. A bold row is
            // primary colour, 16sp and Bold; any other row is general text colour, 14sp and
            // Normal.
            for (x in total.items) {
                Row(
                    modifier = Modifier
                )
                {
                    // The label has weight 1f, which pushes the value text to the row's end. A
                    // null text shows as an empty string.
                    Text(
                        text = x.text ?: ""
                        , color = if (x.bold) Color(android.graphics.Color.parseColor(AppConfig.primaryColor))
                        else colorResource(id = R.color.RT_GENERAL_TEXT)
                        , fontSize = if (x.bold) 16.sp
                        else 14.sp
                        , modifier = Modifier.weight(1f),
                        fontWeight = if(x.bold) FontWeight.Bold else FontWeight.Normal
                    )
                    // A null value shows as an empty string, so the row keeps its layout.
                    Text(
                        text = x.value ?: ""
                        , color = if (x.bold) Color(android.graphics.Color.parseColor(AppConfig.primaryColor))
                        else colorResource(id = R.color.RT_GENERAL_TEXT)
                        , fontSize = if (x.bold) 16.sp
                        else 14.sp
                        ,fontWeight = if(x.bold) FontWeight.Bold else FontWeight.Normal
                    )
                }
            }
        }
    }
}

/**
 * Fills the screen with a grey column holding the toolbar, the basket list from
 * BasketLazyColumnContent and an optional footer button. A spinner is added while the state is
 * loading. screenType sets what the toolbar's navigation icon does, and paybutton is passed on to
 * the list content.
 */
@Composable
fun renderOrderBasket(orderBasketUiState: OrderBasketUiState,screenType: ScreenType,paybutton:Boolean,actionHandler: ActionHandler) {
    // remember is keyed on the state object, so the footer button is read again only when a
    // different state arrives. Holding it in a local val lets the null check below smart-cast it.
    val footerButton:FooterButton? = remember(orderBasketUiState) {
        orderBasketUiState.data?.footerButton
    }

    // With no dispatcher owner in the composition this is null, and the Info back action then does
    // nothing.
    val onBackPressedDispatcher = LocalOnBackPressedDispatcherOwner.current?.onBackPressedDispatcher
    val gray = colorResource(id = R.color.RT_MAIN_BACKGROUND)
    Column (
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = gray,
                shape = RectangleShape
            ),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ){
        // The toolbar view is not inflated in previews
        if (!LocalInspectionMode.current) {
            // factory inflates the toolbar binding when the view is first created. update runs
            // again when state it reads changes, reapplying the tint, the navigation listener and
            // the title. The title is changed only when the new one is non-null, so otherwise the
            // last title stays.
            AndroidViewBinding(
                factory = RtoolbarBinding::inflate,
                update = {
                    orderBasketUiState.data?.toolbar?.toolbarTitle?.let {
                        toolbar.title = it
                    }
                    toolbar.backgroundTintList = ColorStateList.valueOf(android.graphics.Color.parseColor(AppConfig.primaryColor))
                    toolbar.setNavigationIconTint(Color.White.toArgb())
                    toolbar.setNavigationOnClickListener {

                        // Info screens go back through the dispatcher, Menu_Categories asks the
                        // handler for MenuInfo, and Item asks for ExitTop. Any other screen type
                        // ignores the navigation tap.
                        when(screenType){
                            ScreenType.Info -> {
                                onBackPressedDispatcher?.onBackPressed()
                            }
                            ScreenType.Menu_Categories -> {
                                actionHandler.handleOverflowMenu(OverflowMenu.MenuInfo)
                            }
                            ScreenType.Item -> {
                                actionHandler.handleOverflowMenu(OverflowMenu.ExitTop)
                            }
                            else -> {}
                        }
                    }
                }
            )
        }
        // The weight of 1f makes the list fill the space between the toolbar and the footer. The
        // outer 16dp padding plus the 40dp content padding insets list items 56dp from the column
        // edges.
        LazyColumn(
            modifier = Modifier
                .weight(1f)
                .padding(16.dp),
            contentPadding = PaddingValues(40.dp),
            verticalArrangement = spacedBy(16.dp),
            content = BasketLazyColumnContent(orderBasketUiState, actionHandler, paybutton)
        )
        // The footer is composed only when the state has a footer button; inside this block
        // footerButton is smart-cast to non-null.
        if(footerButton != null)Column(modifier = Modifier
                .fillMaxWidth(1f)
                .background(
                    color = Color.White,
                    shape = RectangleShape
                )) {
            Divider(
                color = colorResource(id = R.color.TILE_GREY),
                thickness = 0.5.dp
            )

            // When disabled, the button keeps the primary colour at 25% alpha with white content,
            // so it looks faded instead of switching to the theme's disabled colours.
            val colors = ButtonDefaults.buttonColors(
                containerColor = Color(android.graphics.Color.parseColor(AppConfig.primaryColor)),
                contentColor = Color.White,
                disabledContainerColor = Color(android.graphics.Color.parseColor(AppConfig.primaryColor))
                    .copy(alpha = .25f),
                disabledContentColor = Color.White
            )
            val shape = RoundedCornerShape(16.dp)
            // The padding is 16dp on every side plus another 8dp at the bottom, so there are 24dp
            // below the 48dp-high button. enabled comes from the model.
            Button(
                onClick = {
                    actionHandler(footerButton)
                },
                modifier = Modifier
                    .padding(16.dp, 16.dp)
                    .padding(bottom = 8.dp)
                    .height(48.dp)
                    .fillMaxWidth(1f),
                enabled = footerButton.enabled,
                colors = colors,
                shape = shape,
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null or empty footerButton.color gives white. Any other value is parsed
                    // as a hex colour.
                    val textColor = if (footerButton.color.isNullOrEmpty()) {
                        Color.White
                    } else {
                        Color.fromHex(footerButton.color)
                    }

                    // The integrity text always uses RT_OFF_WHITE; textColor applies only to the
                    // subject.
                    Text(text = footerButton.integrity
                        ,color = colorResource(id = R.color.RT_OFF_WHITE)
                    )
                    // The weighted spacer pushes the subject to the button's end edge.
                    Spacer(modifier = Modifier.weight(1f))
                    // The subject is drawn only when it is non-null and not empty.
                    footerButton.subject?.let {
                        if (it.isNotEmpty()) {
                            Text(
                                text = it,
                                color = textColor
                            )
                        }
                    }
                }
            }
        }
    }
    // The spinner is emitted after the full-size column as a sibling of it, so where it appears
    // depends on the layout that calls renderOrderBasket. It is centred in a 32dp-padded box that
    // fills the width.
    if(orderBasketUiState.loading){
        Box(
            modifier = Modifier
                .padding(32.dp)
                .fillMaxWidth(1f)
        )
        {
            CircularProgressIndicator(
                modifier = Modifier.align(Alignment.Center),
                color = Color(android.graphics.Color.parseColor(AppConfig.primaryColor))
            )
        }
    }
}
