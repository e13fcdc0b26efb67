package config

/** The SDK's network settings: its server's address is the setting `sdk.base_url`. */
class KPropertyFactory private constructor() {
    val serverUrl: String
        get() = System.getProperty("sdk.base_url", "")

    companion object {
        private val instance = KPropertyFactory()

        @JvmStatic
        fun getInstance(): KPropertyFactory = instance
    }
}
