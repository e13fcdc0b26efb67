package reports

/** Marks a callback that the report flow hands its results to. */
interface ReportCallback
