/*
 * Checks for and posts to the main thread, and looks up text, preferring a nonblank override from
 * the session theme's map over a locale resource or caller default.
 */
package app.util3;

import handlers.ClickHandler;
import app.util2.CoreSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.instabug.library.InstabugCustomTextPlaceHolder;
import com.bumptech.glide.e_2;
import app.feature.ViewBridge;
import com.instabug.library.util.LocaleUtils;
import app.util2.SessionConfig;

import java.util.HashMap;

public abstract class MainThreadUtils {

    public static void assertMainThread() {
        e_2.p("Not in application's main thread", isMainThread());
    }

    public static String getLocalizedString(Context context, InstabugCustomTextPlaceHolder.Key key, int resId) {
        String str;
        ViewBridge bridge = SessionConfig.getInstance().theme;
        // An override that is missing or only whitespace falls through to the resource lookup.
        if (bridge != null && (str = (String) ((HashMap) ((ClickHandler) bridge.source).values).get(key)) != null && (!str.trim().isEmpty())) {
            return str;
        }
        if (context == null) {
            // No context means no resource read, so the result is empty.
            return "";
        }
        return LocaleUtils.getLocaleStringResource(CoreSettings.getLocale(context), resId, context, null);
    }

    public static String getStringOrDefault(InstabugCustomTextPlaceHolder.Key featureRequestToastType, String defaultValue) {
        String str;
        ViewBridge bridge = SessionConfig.getInstance().theme;
        // Same override rule as getLocalizedString but with no resource fallback: absent or blank
        // yields defaultValue.
        return (bridge == null || (str = (String) ((HashMap) ((ClickHandler) bridge.source).values).get(featureRequestToastType)) == null || str.trim().equals("")) ? defaultValue : str;
    }

    public static boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }

    public static void runOnMainThread(Runnable runnable) {
        // On the main thread it runs at once; otherwise it is queued on the main looper, and
        // post's result goes with the message to e_2.p.
        if (isMainThread()) {
            runnable.run();
        } else {
            e_2.p("Unable to post to main thread", new Handler(Looper.getMainLooper()).post(runnable));
        }
    }
}
