package jobs

/** The runner of a background job, as TaskDispatcher kind 29 holds it. */
interface JobRunner
