package keys

/** Gives the address of the SDK's server. */
interface ServerUrlProvider {
    fun getServerUrl(): String
}
