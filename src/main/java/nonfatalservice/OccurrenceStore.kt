package nonfatalservice

import app.database.Database

/** The non_fatal_occurrence table of the SDK database; [database] is null when it could not be opened. */
class OccurrenceStore(val database: Database?)
