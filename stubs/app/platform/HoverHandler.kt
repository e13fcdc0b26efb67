// Stands in for Compose UI's node owner (Owner) under the name a node's lookahead placement gives it,
// with its placement scope as getPlacementScope().
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.platform

import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.Owner

internal typealias HoverHandler = Owner

internal fun HoverHandler.getPlacementScope(): Placeable.PlacementScope = placementScope
