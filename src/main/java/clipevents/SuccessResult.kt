package clipevents

/** The play state changed; icon is the drawable the play button now shows. */
data class SuccessResult(val icon: Int)
