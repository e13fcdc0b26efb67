// Stands in for the input stream that media3's loadable parser reads, under a renamed package, as a
// type alias.
package loaders

typealias LoadInput = java.io.InputStream
