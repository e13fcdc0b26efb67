package events

/** The app came to the front with no session running: a session starts. */
class ResumeEvent
