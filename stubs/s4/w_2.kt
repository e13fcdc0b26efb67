// Stands in for Coil's animated image decoder's header step under an obfuscated name (kind 1): the
// platform decoder is kept so the caller can close it, the image is scaled down to the request's
// size (marked sampled) or to it exactly when asked for, and decoded with the request's allocator,
// memory policy, colour space and alpha.
package s4

import android.graphics.ImageDecoder
import coil3.decode.DecodeUtils
import coil3.request.allowHardware
import coil3.request.allowRgb565
import coil3.request.bitmapConfig
import coil3.request.colorSpace
import coil3.request.premultipliedAlpha
import coil3.size.Dimension
import coil3.size.Precision
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt

class w_2(
    private val decoderRef: Ref.ObjectRef<ImageDecoder?>,
    private val decoder: v4.f_2,
    private val sampled: Ref.BooleanRef,
    private val kind: Int,
) : ImageDecoder.OnHeaderDecodedListener {

    override fun onHeaderDecoded(imageDecoder: ImageDecoder, info: ImageDecoder.ImageInfo, source: ImageDecoder.Source) {
        decoderRef.element = imageDecoder
        val options = decoder.d
        val srcWidth = info.size.width
        val srcHeight = info.size.height
        val dstWidth = (options.size.width as? Dimension.Pixels)?.px ?: srcWidth
        val dstHeight = (options.size.height as? Dimension.Pixels)?.px ?: srcHeight
        if (srcWidth > 0 && srcHeight > 0 && (srcWidth != dstWidth || srcHeight != dstHeight)) {
            val multiplier = DecodeUtils.computeSizeMultiplier(srcWidth, srcHeight, dstWidth, dstHeight, options.scale)
            sampled.element = multiplier < 1
            if (sampled.element || options.precision == Precision.EXACT) {
                imageDecoder.setTargetSize((multiplier * srcWidth).roundToInt(), (multiplier * srcHeight).roundToInt())
            }
        }
        imageDecoder.allocator = if (options.allowHardware && options.bitmapConfig == android.graphics.Bitmap.Config.HARDWARE) {
            ImageDecoder.ALLOCATOR_DEFAULT
        } else {
            ImageDecoder.ALLOCATOR_SOFTWARE
        }
        imageDecoder.memorySizePolicy = if (options.allowRgb565) ImageDecoder.MEMORY_POLICY_LOW_RAM else ImageDecoder.MEMORY_POLICY_DEFAULT
        options.colorSpace?.let { imageDecoder.setTargetColorSpace(it) }
        imageDecoder.isUnpremultipliedRequired = !options.premultipliedAlpha
    }
}
