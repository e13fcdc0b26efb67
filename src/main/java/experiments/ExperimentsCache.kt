package experiments

/** The APM's experiments, as the database reads them. */
class ExperimentsCache
