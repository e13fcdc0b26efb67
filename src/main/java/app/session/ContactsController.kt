package app.session

/** Something released in steps: [released] is set first, then [checkRelease] frees what nothing uses any more. */
interface ContactsController {
    var released: Boolean

    fun checkRelease()
}
