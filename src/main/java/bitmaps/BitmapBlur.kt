package bitmaps

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.instabug.library.model.AssetEntity
import com.instabug.library.util.BitmapUtils
import java.io.File
import java.io.OutputStream

/** The SDK's bitmap helpers. */
object BitmapBlur {
    /** Writes the bitmap at full quality; false when it could not be written. */
    @JvmStatic
    fun compress(bitmap: Bitmap, format: Bitmap.CompressFormat, stream: OutputStream): Boolean =
        bitmap.compress(format, 100, stream)

    /** Saves the bitmap as [name].png in [directory] through the SDK's bitmap utilities; its file's Uri. */
    @JvmStatic
    fun saveBitmap(bitmap: Bitmap, directory: File?, name: String): Uri =
        BitmapUtils.saveBitmapAsPNG(bitmap, 100, directory, name)

    /** Loads the image at [url] through the SDK's asset cache and hands it to [listener]. */
    @JvmStatic
    fun loadBitmap(context: Context, url: String?, listener: BitmapUtils.OnBitmapReady) {
        BitmapUtils.loadBitmapForAsset(context, url, AssetEntity.AssetType.IMAGE, listener)
    }
}
