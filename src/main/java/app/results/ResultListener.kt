package app.results

/** Gives one measurement flag's current value (a Boolean, Int, Long or String, by flag). */
interface ResultListener {
    fun readFlag(): Any?
}
