/*
 * Opens the system photo picker for images only and hands the chosen URI to a
 * PhotoPickerUriCallback bound to this activity; the status bar is first styled as a dialog's.
 */
package com.instabug.common.photopicker

import android.os.Bundle
import androidx.activity.ComponentActivity as HiltActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest as MediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly as ImageOnlyType
import com.instabug.library._InstabugActivity as ScreenMarker
import com.instabug.library.util.StatusBarUtils
import photopicker.PhotoPickerUriCallback

/**
 * Launches the image picker straight from onCreate, only when the activity is first created and
 * not when it is recreated.
 */
class PhotoPickerActivity : HiltActivity(), ScreenMarker {

    private lateinit var pickMedia: ActivityResultLauncher<MediaRequest>

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtils.setStatusBarForDialog(this)
        // Registered again on every onCreate, before the activity is started as the result API
        // requires, so a pick that returns after recreation still reaches the callback even though
        // only the first creation launches the picker.
        pickMedia = registerForActivityResult(PickVisualMedia(), PhotoPickerUriCallback(this))
        if (savedInstanceState == null) {
            val request = MediaRequest(ImageOnlyType)
            pickMedia.launch(request)
        }
    }

}
