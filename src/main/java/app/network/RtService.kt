package app.network

/** The injected form of RtServiceHolder; RtService.rtService is the same shared ApiService. */
class RtService : RtServiceHolder() {

    companion object {
        val rtService: ApiService
            get() = RtServiceHolder.rtService
    }
}
