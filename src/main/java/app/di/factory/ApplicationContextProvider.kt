/*
 * Exposes ActivityProvider's application Context as a no-argument function whose result may be
 * null.
 */
package app.di.factory

import android.content.Context
import app.core3.ActivityProvider

class ApplicationContextProvider : () -> Context? {
  override fun invoke(): Context? = ActivityProvider.getApplicationContext()

  companion object {
    const val DEFAULT_VALUE: Int = 0
  }
}
