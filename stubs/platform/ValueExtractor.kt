// Stands in for Firebase's library version extractors (LibraryVersionComponent.VersionExtractor) under a
// renamed package: kind says which value is read (23 target SDK, 24 min SDK, 25 device type, else the
// installer).
package platform

class ValueExtractor(@JvmField val kind: Int)
