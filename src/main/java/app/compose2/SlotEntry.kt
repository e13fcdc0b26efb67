package app.compose2

/**
 * Pairs a content lambda with its slot. a() returns the content unchanged and getKey() always
 * returns null.
 */
class SlotEntry(val content: Function1<*, *>, val slot: E0.c_2) : h0.q_2 {

    override fun a(): Function1<*, *> = content

    override fun getKey(): Function1<*, *>? = null
}
