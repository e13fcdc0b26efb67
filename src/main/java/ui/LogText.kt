package ui

import com.instabug.library.networkv2.RequestResponse

object LogText {
    /**
     * Ends [line] with the response's code and logs it under [tag] (debug); gives the next line,
     * started with [next], for the caller to finish.
     */
    @JvmStatic
    fun logResponseCode(response: RequestResponse, line: StringBuilder, tag: String, next: String): StringBuilder {
        line.append(response.responseCode)
        com.bumptech.glide.e_2.q(tag, line.toString())
        return StringBuilder(next)
    }
}
