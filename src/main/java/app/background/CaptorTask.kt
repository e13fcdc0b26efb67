package app.background

/** Work on the steps captor, run on its executor; kind 1 flushes the recorded steps. */
class CaptorTask(val captor: ReproCaptor, val kind: Int) : Runnable {
    override fun run() {
        if (kind == 1) {
            captor.clear()
            captor.stepsCount = 0
            captor.hasBackgroundStep = false
        }
    }
}
