package app.values

/** Takes a float value as it changes (MultiTaskLambda kind 15 hands it one). */
fun interface FloatValueHandler {
    fun handle(value: Float)
}
