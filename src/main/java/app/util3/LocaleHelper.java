/*
 * Wraps the locale list of an Android Configuration in a LocaleListCompat.
 */
package app.util3;

import android.content.res.Configuration;
import android.os.LocaleList;

import androidx.core.os.LocaleListCompat;

public abstract class LocaleHelper {
    public static LocaleListCompat fromConfiguration(Configuration configuration) {
        // Configuration.getLocales exists only from API level 24 onward.
        LocaleList locales = configuration.getLocales();
        return LocaleListCompat.wrap(locales);
    }
}
