// Stands in for Glide's encoder (com.bumptech.glide.load.Encoder, data written to a file) under a
// renamed name, as a type alias.
package encoding

typealias Encoder = com.bumptech.glide.load.Encoder<Any>
