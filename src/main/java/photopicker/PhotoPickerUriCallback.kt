package photopicker

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.instabug.common.photopicker.PhotoPickerActivity
import androidx.activity.result.ActivityResultCallback as ResultCallback

/**
 * Returns the selected image URI as the activity result and closes the picker
 */
class PhotoPickerUriCallback(
    val activity: PhotoPickerActivity,
) : ResultCallback<Uri?> {

    /**
     * RESULT_OK is sent even when result is null, so the caller receives null data for a cancelled
     * pick.
     */
    override fun onActivityResult(result: Uri?) {
        val data = Intent().setData(result)
        activity.setResult(Activity.RESULT_OK, data)
        activity.finish()
    }
}
