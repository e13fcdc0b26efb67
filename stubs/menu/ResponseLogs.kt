// Stands in for the SDK library's outlined response log: the response code after the builder's text, logged under
// the tag, and a new builder begun with the text that the response body follows.
package menu

import com.bumptech.glide.e_2
import com.instabug.library.networkv2.RequestResponse

object ResponseLogs {
    @JvmStatic
    fun startBodyLog(response: RequestResponse, codeLog: StringBuilder, tag: String, bodyPrefix: String): StringBuilder {
        e_2.w(tag, codeLog.append(response.responseCode).toString())
        return StringBuilder(bodyPrefix)
    }
}
