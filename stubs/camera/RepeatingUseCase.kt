// camera2's metering repeating session (package-private in the library): its name.
package camera

class RepeatingUseCase {
    fun getName(): String = "MeteringRepeating"
}
