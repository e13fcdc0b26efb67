package bugreport.steps

/** What asks for the visual user steps with their screenshots (DispatchTask kind 4). */
interface ReportSource
