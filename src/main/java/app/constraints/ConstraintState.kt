package app.constraints

/** A constraint as laid out: its configuration's properties by key. */
interface ConstraintState {
    val config: Config

    interface Config {
        val props: Map<String, Any?>
    }
}
