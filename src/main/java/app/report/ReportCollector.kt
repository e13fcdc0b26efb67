package app.report

/** Gathers a report's parts; the device and session info factories are built for it. */
interface ReportCollector
