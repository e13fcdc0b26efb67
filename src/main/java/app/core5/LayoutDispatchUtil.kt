/*
 * When the node's a.L is set, picks a handler from U2_2.a, falling back to j0.j. It then calls the
 * handler's D with the owner from h1.k.e and a new Ad.i_2.
 */
package app.core5

suspend fun h1.j.dispatchSuspended(
    context: O0.d_2
) {
    val node = this
    if ((node as I0.n_2).a.L) {
        val owner = h1.k.e(node)
        val pointerInputFilter = if ((node as I0.n_2).a.L) {
            val result = app.core5.U2_2.a(node, j0.i_2.V) as j0.a_2?
            result ?: j0.j(node)
        }
        else {
            null
        }

        if (pointerInputFilter != null) {
            pointerInputFilter.D(
                owner,
                Ad.i_2(24, context, owner)
            )
        }
    }
}
