// Compose runtime's composer implementation (ComposerImpl, internal to the library) under an
// obfuscated name, as its public interface, with the members decompiled composables call on it under
// their obfuscated names: the change checks, skipping, replace groups, reusable nodes and
// composition locals.
@file:OptIn(InternalComposeApi::class)

package w0

import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi

typealias p_2 = Composer

/** changed(Any?): whether the value differs from the one stored last time. */
fun Composer.f(value: Any?): Boolean = changed(value)

/** changed(Int). */
fun Composer.d(value: Int): Boolean = changed(value)

/** Whether the current group may be skipped. */
fun Composer.x(): Boolean = skipping

fun Composer.L() = skipToGroupEnd()

/** Starts a replace group with the key. */
fun Composer.Q(key: Int) = startReplaceGroup(key)

/** Ends a node (true) or a replace group (false). */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()

val Composer.P: Int get() = compoundKeyHash

val Composer.O: Boolean get() = inserting

fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap

fun Composer.U() = startReusableNode()

fun <T> Composer.l(factory: () -> T) = createNode(factory)

fun Composer.d0() = useNode()

fun Composer.G(): Any? = rememberedValue()

/** The current value of a composition local. */
fun <T> Composer.k(local: CompositionLocal<T>): T = consume(local)

/** Stores a value in the composition's slot (updateRememberedValue). */
fun Composer.a0(value: Any?) = updateRememberedValue(value)
