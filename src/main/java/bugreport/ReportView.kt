package bugreport

/** The screen of a proactive report's prompt, which its [ReportHolder] holds weakly. */
interface ReportView
