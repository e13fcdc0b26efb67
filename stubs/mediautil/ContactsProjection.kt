// Stands in for media3's timestamp adjuster (androidx.media3.common.util.TimestampAdjuster) under
// another name, as a type alias.
package mediautil

typealias ContactsProjection = androidx.media3.common.util.TimestampAdjuster
