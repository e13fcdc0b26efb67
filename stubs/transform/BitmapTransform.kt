// Stands in for RxJava's function (a value mapped to another) under a renamed package and name.
package transform

interface BitmapTransform {
    fun hideIgnoredViews(input: Any?): Any?
}
