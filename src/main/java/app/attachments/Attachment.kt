package app.attachments

/** A file attached to a report, listed by its name. */
class Attachment(val name: String)
