package events

/** Marks a callback that the SDK's event bus hands its events to. */
interface EventCallback
