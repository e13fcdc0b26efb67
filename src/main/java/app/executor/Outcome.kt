/*
 * Stores either a result (typeMarker 1) or a Throwable (typeMarker 0); getOrThrow returns the
 * result or rethrows the stored Throwable.
 */
package app.executor

class Outcome : TaskItem {
    val typeMarker //このインスタンスが表す outcome の種類:
            : Int

    //0 -> exception, 1 -> value
    val value: Any?

    /**
     * type=1 のインスタンスを作る。
     */
    constructor(value: Any?) {
        typeMarker = 1
        this.value = value
    }

    /**
     * type=0 のインスタンスを作る。
     */
    constructor(cause: Throwable) {
        typeMarker = 0
        value = cause
    }

    @Throws(Throwable::class)
    override fun getOrThrow(): Any? {
        return when (typeMarker) {
            // Any marker other than 0 returns value unchanged.
            0 -> throw (value as Throwable?)!!
            else -> value
        }
    }
}
