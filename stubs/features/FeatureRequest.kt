// Stands in for the feature-request library's feature request (featuresrequest.models.b, obfuscated)
// under the name the code gives it, as a type alias.
package features

typealias FeatureRequest = com.instabug.featuresrequest.models.b
