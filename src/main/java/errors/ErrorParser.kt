package errors

import com.google.gson.Gson
import com.torlarel.app.model.BaseResponse
import retrofit2.Response

/** Reads a failed call's error body as the server's plain answer (code, status, errors). */
object ErrorParser {
    /** A body that is missing or not such an answer gives an empty one. */
    @JvmStatic
    fun parse(response: Response<*>): BaseResponse =
        runCatching { Gson().fromJson(response.errorBody()?.string(), BaseResponse::class.java) }.getOrNull()
            ?: BaseResponse()
}
