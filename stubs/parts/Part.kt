// Stands in for a library's part type (obfuscated), of which FeatureHandler's lazy value is an array.
package parts

class Part
