// Guava's immutable list builder under a renamed name, for casts without a type argument.
package itemlists

typealias ContentPickerHolder = com.google.common.collect.ImmutableList.Builder<Any>
