/*
 * Wraps ActivityProvider's application Context lookup as a no-argument function returning a
 * nullable Context.
 */
package app.di.factory

import android.content.Context
import app.core3.ActivityProvider

class ApplicationContextLookup : () -> Context? {
  override fun invoke(): Context? = ActivityProvider.getApplicationContext()

  companion object {
    const val DEFAULT_VALUE: Int = 0
  }
}
