// Stands in for CameraX's Quirks (a device's list of quirks) under an obfuscated name; a(type) is contains.
package androidx.camera.core.impl

class l0_2(quirks: List<Quirk>) : Quirks(quirks) {
    fun a(type: Class<out Quirk>): Boolean = contains(type)
}
