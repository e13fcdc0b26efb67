package requests

/** Builds the APM's requests; one instance is shared. */
class RequestFactory
