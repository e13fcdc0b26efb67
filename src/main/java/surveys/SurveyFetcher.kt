package surveys

/** A survey fetch from the SDK's server; [listener] gets the surveys it returns. */
class SurveyFetcher(@JvmField val listener: Any?)
