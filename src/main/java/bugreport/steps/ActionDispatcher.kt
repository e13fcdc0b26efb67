package bugreport.steps

/** The repro steps screen as its presenter holds it. */
interface ActionDispatcher
