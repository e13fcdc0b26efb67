package app.tasks2

import X4.a_2

/** Run on the analytics client's logging thread: gives [client] the user id [userId]. */
class SetUserIdTask(val owner: Any?, val client: Any?, val userId: String?, val kind: Int) : Runnable {
    override fun run() {
        (client as a_2).e(userId)
    }
}
