// Stands in for Compose foundation's bring-into-view responder node (internal to the library) under the
// name the decompiled code gives it, as a type alias.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bringintoview

internal typealias ResponderNode = androidx.compose.foundation.relocation.BringIntoViewResponderNode
