// Stands in for the bug library's recording service action (library-private): the kind of recording it asks for.
package recordingevents

class RecordingEvent(val type: Int)
