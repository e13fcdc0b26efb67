package app.decoder

/** Makes the buffer a decoder reads its input into. */
interface FragmentScreen {
    fun createBuffer(): Any
}
