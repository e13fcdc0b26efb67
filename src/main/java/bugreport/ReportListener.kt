package bugreport

/** Asks for media projection for a starting report (run on the main thread). */
class ReportListener(private val product: ReportHolder) : Runnable {
    override fun run() {
        product.requestProjection()
    }
}
