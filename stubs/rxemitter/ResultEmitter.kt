// Stands in for RxJava's emitter (a value, or an error) under a renamed package and names.
package rxemitter

interface ResultEmitter {
    fun emit(value: Any?)

    fun fail(error: Throwable)
}
