// Stand in for Compose foundation's scrolling internals under the names the decompiled code gives them,
// as type aliases: the content-in-view node of a scrollable (BringIntoViewNode), one of its queued
// bring-into-view requests, the animation state whose value is the scroll still to do (ScrollAmount)
// and the bring-into-view spec.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.scroll

internal typealias BringIntoViewNode = androidx.compose.foundation.gestures.ContentInViewNode

internal typealias ScrollRequest = androidx.compose.foundation.gestures.ContentInViewNode.Request

internal typealias ScrollAmount = androidx.compose.foundation.gestures.UpdatableAnimationState

typealias ScrollSpec = androidx.compose.foundation.gestures.BringIntoViewSpec
