package features

/** What a bug report is started for (DispatchRunnable kind 22 hands it on with the report's screenshot). */
interface Feature
