package pending

/** A result that is set once its job ends, as TaskDispatcher kind 29 holds it. */
interface SettableResult
