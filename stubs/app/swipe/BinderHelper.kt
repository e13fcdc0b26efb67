// Stands in for the swipe-reveal layout library's view binder helper (not served by Maven Central), under
// a renamed package: the feed's discount rows share one, with openOnlyOne set so one row is open at a time.
package app.swipe

class BinderHelper {
    /** Whether opening one row closes the others. */
    var openOnlyOne: Boolean = false
}
