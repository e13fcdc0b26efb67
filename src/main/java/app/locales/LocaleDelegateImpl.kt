/*
 * Constructing one registers it weakly in LocaleDelegate.activeDelegates, alongside a nullable
 * context.
 */
package app.locales

import android.content.Context

class LocaleDelegateImpl(val context: Context?) : LocaleDelegate()
