package uploads

/** Hears how an upload ended: its result, or what made it fail. */
interface UploadCallback {
    fun onUploadSucceeded(result: Any?)

    fun onUploadFailed(result: Any?)
}
