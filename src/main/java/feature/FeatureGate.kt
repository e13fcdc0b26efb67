package feature

/** The feature whose presence lets a session's end ask for a sessions sync. */
interface FeatureGate
