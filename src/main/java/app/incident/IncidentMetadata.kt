package app.incident

/** What an incident carries besides its files: the id the server knows it by. */
class IncidentMetadata(val uuid: String)
