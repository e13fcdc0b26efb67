// Stands in for a library's source handle (library-private) that support TaskHandler kind 2 keeps; so far only a type.
package sources

interface SourceHandle
