// The APM library's app-launch stage (obfuscated in the library): when the stage ended, in
// microseconds.
package apmstages

class StartEntry {
    @JvmField var endTime: Long? = null
}
