// Stands in for the track infos that media3's track selector builds for one track group (Guava's
// immutable list) under a renamed package, as a type alias.
package collect

typealias ParamValues = com.google.common.collect.ImmutableList<Any>
