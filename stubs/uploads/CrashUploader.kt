// Stands in for the crash library's uploader (library-private) as a crash's attachments' upload names
// it: each attachment with a file is sent, multipart, to the SDK's server under the token the crash was
// given, and leaves the crash once sent; a crash without a token has nowhere to send them yet.
package uploads

import app.util2.SessionConfig
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.networkv2.RequestResponse
import com.instabug.library.networkv2.request.FileToUpload
import com.instabug.library.networkv2.request.Request
import com.instabug.library.networkv2.request.RequestParameter
import com.instabug.library.networkv2.request.RequestType
import crashes.CrashReport

object CrashUploader {
    private val network by lazy { NetworkManager() }

    @JvmStatic
    fun uploadAttachments(report: CrashReport) {
        val token = report.temporaryServerToken ?: return
        for (attachment in ArrayList(report.attachments)) {
            val path = attachment.localPath ?: continue
            val request = Request.Builder()
                .url(System.getProperty("sdk.base_url") + "/crashes/" + token + "/attachments")
                .method("POST")
                .type(RequestType.MULTI_PART)
                .addHeader(RequestParameter("IBG-APP-TOKEN", SessionConfig.getInstance().appToken ?: ""))
                .fileToUpload(FileToUpload("file", attachment.name ?: path, path, attachment.fileType ?: "application/octet-stream"))
                .build()
            network.doRequestOnSameThread(RequestType.MULTI_PART, request, object : Request.Callbacks<RequestResponse, Throwable> {
                override fun onSucceeded(response: RequestResponse?) {
                    report.attachments.remove(attachment)
                }

                override fun onFailed(error: Throwable?) {
                    com.bumptech.glide.e_2.s("IBG-CR", "Uploading crash attachment got error: " + error?.message, error)
                }
            })
        }
    }
}
