/*
 * Presents ActivityProvider's application Context lookup as a no-argument function with a nullable
 * result.
 */
package app.di.factory

import android.content.Context
import app.core3.ActivityProvider

class ApplicationContextSource : () -> Context? {
  override fun invoke(): Context? = ActivityProvider.getApplicationContext()

  companion object {
    const val DEFAULT_VALUE: Int = 0
  }
}
