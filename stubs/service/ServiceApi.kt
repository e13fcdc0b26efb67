// Stands in for Play services' API object (GoogleApi), which the code names under a renamed package.
package service

typealias ServiceApi = com.google.android.gms.common.api.GoogleApi<*>
