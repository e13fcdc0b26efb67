package app.clips.ui

import app.clips.state.ClipsState
import com.torlarel.app.clips.models.ImageData

class ImageSelectHandler(
    val onImageSelected: (ImageData) -> Unit,
    val state: ClipsState,
    val index: Int,
    val type: Int,
) : (ImageData) -> Unit {

    // Forwards the image of the clip at this handler's index, not the argument.
    override fun invoke(data: ImageData) {
        // Throws if index is out of range or that clip's image is null.
        onImageSelected(state.clips[index].image!!)
    }
}
