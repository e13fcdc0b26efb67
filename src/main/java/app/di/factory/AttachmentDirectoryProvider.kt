/*
 * Turns a Context into StorageUtils' internal directory, throwing NullPointerException when that
 * lookup yields null.
 */
package app.di.factory

import android.content.Context
import app.storage.StorageUtils
import java.io.File

class AttachmentDirectoryProvider : (Context) -> File {
  override fun invoke(context: Context): File = StorageUtils.getInternalDir(context)!!

  companion object {
    const val DEFAULT_VALUE: Int = 0
  }
}
