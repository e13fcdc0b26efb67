package app.contacts

/** What a tap on a contact row does; the contacts screen passes it as a lambda. */
fun interface ContactClickListener {
    fun handleRequest(contact: ContactData)

    /** What a dispatching listener hands the tap to (DispatchClickListener kind 2: the contacts screen); a lambda has none. */
    val target: Any?
        get() = null
}
