package app.decoder

import androidx.media3.decoder.DecoderInputBuffer

/**
 * The input buffer a subtitle decoder reads a sample into (media3's decoder input buffer); a
 * replaceable one may be swapped for a larger one when a sample does not fit.
 */
class DecoderBuffer(replaceable: Boolean) : DecoderInputBuffer(
    if (replaceable) BUFFER_REPLACEMENT_MODE_NORMAL else BUFFER_REPLACEMENT_MODE_DISABLED
)
