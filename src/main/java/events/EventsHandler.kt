package events

/** Handles the SDK's core events. */
class EventsHandler
