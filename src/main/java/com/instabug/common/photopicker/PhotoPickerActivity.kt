package com.instabug.common.photopicker

import android.os.Bundle
import androidx.fragment.app.h0_2
import base.HiltActivity
import media.ImageOnlyType
import photopicker.PhotoPickerUriCallback
import result.MediaRequest
import result.PermissionRequester
import shared.ScreenMarker
import ui.ActivityPreparer

/**
 * Launches the image picker straight from onCreate, so it opens again each time the activity is
 * created.
 */
class PhotoPickerActivity : HiltActivity(), ScreenMarker {

    private lateinit var pickMedia: PermissionRequester

    companion object {
        const val defaultValue = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityPreparer.prepare(this)
        // Result launchers must be registered before the activity reaches STARTED, which is why
        // registration happens here, before launch.
        pickMedia = registerForActivityResult(h0_2(1), PhotoPickerUriCallback(this))
        val request = MediaRequest()
        request.mediaType = ImageOnlyType
        pickMedia.launch(request)
    }

}
