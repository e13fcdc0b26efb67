// Stands in for Coil's fetcher factory (coil3.fetch.Fetcher.Factory) under an obfuscated name, as a
// component registry's lazy fetcher entry pairs one with its data type.
package u4

typealias f_2 = coil3.fetch.Fetcher.Factory<*>
