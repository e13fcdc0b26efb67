package app.background

/** Runs when a background future completes; kind 24 follows a crash's upload (TaskCallable kind 3) and logs its end. */
class FutureListener(private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            24 -> com.bumptech.glide.e_2.q("IBG-CR", "Crash upload finished")
        }
    }
}
