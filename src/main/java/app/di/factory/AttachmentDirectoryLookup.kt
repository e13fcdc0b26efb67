/*
 * Maps a Context to StorageUtils' internal directory, throwing NullPointerException if that lookup
 * returns null.
 */
package app.di.factory

import android.content.Context
import app.storage.StorageUtils
import java.io.File

class AttachmentDirectoryLookup : (Context) -> File {
  override fun invoke(context: Context): File = StorageUtils.getInternalDir(context)!!

  companion object {
    const val DEFAULT_VALUE: Int = 0
  }
}
