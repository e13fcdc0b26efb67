/*
 * A feature event named featuresFetched that carries the fetched response string.
 */
package app.features

class FeaturesFetchedEvent(val response: String) : FeatureEvent("featuresFetched")
