package bugreport

/** Captures a starting report without media projection (run on a background thread). */
class ReportRunner(private val product: ReportHolder, private val kind: Int) : Runnable {
    override fun run() {
        product.captureReport()
    }
}
