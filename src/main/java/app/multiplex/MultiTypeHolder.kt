package app.multiplex

import android.net.Uri
import app.clips.files.Operation
import com.instabug.library.internal.storage.operation.DeleteUriDiskOperation
import com.instabug.library.internal.storage.operation.DiskOperationCallback
import org.json.JSONObject

/**
 * Takes the JSON objects read from a cache file one line at a time; kind 4 keeps the latest one and
 * hands it back after each line, so a read's result is the file's last object. Kind 15 only holds
 * [target], the error listener that a reflective read reports to. Kind 11 deletes the file at [uri]
 * (a removed repro step's screenshot) off the calling thread.
 */
class MultiTypeHolder(val kind: Int, val flag: Boolean) : Operation {
    var latest: JSONObject? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var uri: Uri? = null

    constructor(kind: Int) : this(kind, false)

    constructor(uri: Uri, kind: Int) : this(kind, false) {
        this.uri = uri
    }

    /** Kind 11: deletes the file at [uri] on the SDK's disk executor; [callback] is told whether it was. */
    fun dispatchToMain(callback: DiskOperationCallback<Boolean>) {
        DeleteUriDiskOperation(uri).executeAsync(null, callback)
    }

    /** BackgroundTask kind 19 (built nowhere): nothing says what was loaded, and the holder has nothing left to finish. */
    fun onAllLoaded() {
    }

    override fun invoke(input: Any?): Any? {
        latest = input as JSONObject
        return latest
    }
}
