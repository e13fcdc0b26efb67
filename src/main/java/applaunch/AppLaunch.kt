package applaunch

/** An app launch that the APM recorded, by its type's name: "hot", "cold" or "warm". */
class AppLaunch(@JvmField val name: String?)
