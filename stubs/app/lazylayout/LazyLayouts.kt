// Stand in for Compose foundation's lazy list internals under the names the decompiled code gives them:
// the list's interval content, its item scope and state (type aliases), and its item provider, made
// through its constructor (the class is private to the library).
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.lazylayout

import androidx.compose.foundation.lazy.LazyListItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutKeyIndexMap

internal typealias ItemContent = androidx.compose.foundation.lazy.LazyListIntervalContent

internal typealias ItemScope = androidx.compose.foundation.lazy.LazyItemScopeImpl

typealias ListLayoutState = androidx.compose.foundation.lazy.LazyListState

internal fun ItemProvider(
    state: ListLayoutState,
    content: ItemContent,
    scope: ItemScope,
    keyIndex: LazyLayoutKeyIndexMap
): LazyListItemProvider {
    val constructor = Class.forName("androidx.compose.foundation.lazy.LazyListItemProviderImpl").getDeclaredConstructor(
        ListLayoutState::class.java, ItemContent::class.java, ItemScope::class.java, LazyLayoutKeyIndexMap::class.java
    )
    constructor.isAccessible = true
    return constructor.newInstance(state, content, scope, keyIndex) as LazyListItemProvider
}
