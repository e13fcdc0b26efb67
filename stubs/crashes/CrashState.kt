// Stands in for the crash library's upload states of a crash (library-private) under a renamed package;
// the name is what crashes_table keeps in crash_state.
package crashes

enum class CrashState {
    ATTACHMENTS_READY_TO_BE_UPLOADED
}
