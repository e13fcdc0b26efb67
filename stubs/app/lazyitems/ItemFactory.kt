// Stands in for Compose foundation's pager interval content (private to the library): made through its
// constructor from the page content, the page key factory and the page count.
@file:OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)

package app.lazyitems

import androidx.compose.foundation.lazy.layout.LazyLayoutIntervalContent

fun ItemFactory(content: Function4<*, *, *, *, *>, keyFactory: Function1<*, *>?, itemCount: Int): LazyLayoutIntervalContent<*> {
    val constructor = Class.forName("androidx.compose.foundation.pager.PagerLayoutIntervalContent").getDeclaredConstructor(
        Function4::class.java, Function1::class.java, Int::class.javaPrimitiveType
    )
    constructor.isAccessible = true
    return constructor.newInstance(content, keyFactory, itemCount) as LazyLayoutIntervalContent<*>
}
