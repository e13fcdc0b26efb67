package app.contacts

/** What a tap on a contact row does; the contacts screen passes it as a lambda. */
fun interface ContactClickListener {
    fun handleRequest(contact: ContactData)
}
