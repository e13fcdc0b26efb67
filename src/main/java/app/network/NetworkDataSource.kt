package app.network

import com.torlarel.app.clips.models.ClipsPresignedUrlRequest
import com.torlarel.app.clips.models.SubmitClipsData
import okhttp3.RequestBody

/** The view models' way to the API: the shared ApiService, and the calls of the clip upload. */
class NetworkDataSource : RtServiceHolder() {

    val apiService: ApiService
        get() = rtService

    suspend fun requestPresignedUrl(request: ClipsPresignedUrlRequest, latitude: Double?, longitude: Double?) =
        rtService.getClipsPresignedUrl(request, latitude, longitude)

    /** PUTs the file to the presigned URL as is. */
    suspend fun uploadFile(url: String, body: RequestBody) = rtService.putUrlBody(url, body)

    suspend fun submitClip(data: SubmitClipsData, latitude: Double?, longitude: Double?) =
        rtService.submitClip(data, latitude, longitude)
}
