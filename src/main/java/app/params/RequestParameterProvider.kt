package app.params

import app.util2.SessionConfig
import com.instabug.library.networkv2.request.AppTokenProvider

/** Gives a request the SDK's own app token, as the SDK was started with it, rather than a mapped one. */
class RequestParameterProvider : AppTokenProvider {
    override fun getAppToken(): String? = SessionConfig.getInstance().appToken
}
