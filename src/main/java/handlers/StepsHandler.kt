package handlers

/** Handles the repro steps; [kind] names the steps it handles. */
class StepsHandler(val kind: Int)
