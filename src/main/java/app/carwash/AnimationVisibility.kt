package app.carwash

import app.report.model.ReportItem

/** A log that the data hub's log stores write to their batch files, one JSON object a line. */
interface AnimationVisibility : ReportItem
