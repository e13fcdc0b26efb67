// Stands in for the SDK library's session event (library-private) under a renamed package: a finished
// report's key and name, and its data (the time it was made, com.bumptech.glide.d_2's b()).
package reports

class ReportEvent {
    @JvmField
    var key: String? = null

    @JvmField
    var name: String? = null

    @JvmField
    var data: Any? = null
}
