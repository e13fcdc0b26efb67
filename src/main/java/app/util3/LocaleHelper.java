package app.util3;

import android.content.res.Configuration;
import android.os.LocaleList;

import locale.AppLocales;
import locale.PlatformLocales;

public abstract class LocaleHelper {
    public static AppLocales fromConfiguration(Configuration configuration) {
        // getLocales() needs API level 24 or higher.
        LocaleList locales = configuration.getLocales();
        return new AppLocales(new PlatformLocales(locales));
    }
}
