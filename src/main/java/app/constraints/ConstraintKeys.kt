package app.constraints

/** Keys of a constraint's properties. */
object ConstraintKeys {
    /** Where the constraint sorts among its siblings; a missing one counts as 0. */
    const val sortIndex = "sortIndex"
}
