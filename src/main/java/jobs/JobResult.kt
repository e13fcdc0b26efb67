package jobs

/** The outcome of a background job, as TaskDispatcher kind 29 holds it. */
interface JobResult
