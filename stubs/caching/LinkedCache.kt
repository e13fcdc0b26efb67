// Stands in for java.util.LinkedHashMap under a renamed package (capacity, load factor, access
// order), as a type alias.
package caching

typealias LinkedCache = java.util.LinkedHashMap<Any?, Any?>
