// Stands in for the SDK library's user steps repository (library-private): its one store of user steps.
package app.steps

import app.stepstore.StepStore

class UserStepsRepository private constructor() {
    val store: Any = StepStore()

    companion object {
        private val shared by lazy { UserStepsRepository() }

        @JvmStatic
        fun getInstance(): UserStepsRepository = shared
    }
}
