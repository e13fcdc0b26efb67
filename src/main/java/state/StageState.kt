package state

/**
 * A stage's progress as TaskHandler.updateState moves it: empty or started take any new state, an
 * active one only a higher [level], and done is final.
 */
sealed class StageState(val level: Int)

class EmptyState private constructor() : StageState(0) {
    companion object {
        @JvmField
        val instance = EmptyState()
    }
}

class StartedState : StageState(0)

class ActiveState(level: Int) : StageState(level)

class DoneState : StageState(Int.MAX_VALUE)
