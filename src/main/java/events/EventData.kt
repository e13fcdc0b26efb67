package events

/**
 * What a user step concerns: the category of its screen, the view's name, and its label and icon
 * when it has them.
 */
data class EventData(val category: String?, val view: String?, val label: String?, val icon: String?)
