// Stands in for the SDK library's network diagnostics steps (library-private), run on the manager's executor;
// kind 3, as the SDK is built, rolls the counts over to the current day.
package diagnostics

class DiagnosticsTask(private val manager: NetworkDiagnostics, private val kind: Int) : Runnable {
    override fun run() {
        if (kind == 3) manager.rollOver()
    }
}
