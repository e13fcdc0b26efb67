package app.models

/** A file attached to a report: its row id in the attachments table (-1 when it has none), name and file. */
class Attachment(@JvmField val id: Long, @JvmField val name: String?, @JvmField val localPath: String?)
