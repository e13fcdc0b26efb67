// Stands in for the SDK library's user steps store (library-private): the newest 100 user steps, oldest dropped first.
package app.stepstore

import com.instabug.library.model.UserStep
import java.util.ArrayDeque

class StepStore {
    val steps = ArrayDeque<UserStep>()

    @Synchronized
    fun add(step: UserStep) {
        if (steps.size == 100) steps.removeFirst()
        steps.addLast(step)
    }
}
