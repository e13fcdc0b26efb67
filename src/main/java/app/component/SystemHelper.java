package app.component;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.os.VibrationEffect;
import android.view.View;

/**
 * NotificationChannel, VibrationEffect, this createBitmap overload and setImportantForAutofill all
 * need Android API level 26 or higher.
 */
public abstract class SystemHelper {
	/**
	 * Creates the general notification channel. Constructs a {@link NotificationChannel} with
	 * id "general", user-visible name "General", and default importance (3).
	 */
	public static NotificationChannel createGeneralChannel() {
		return new NotificationChannel("general", "General", NotificationManager.IMPORTANCE_DEFAULT);
	}

	/**
	 * Wraps {@link Bitmap#createBitmap(android.util.DisplayMetrics, int, int, Bitmap.Config, boolean, ColorSpace)}
	 * with null display metrics.
	 */
	public static Bitmap createBitmap(int width, int height, Bitmap.Config config, boolean hasAlpha, ColorSpace colorSpace) {
		return Bitmap.createBitmap(null, width, height, config, hasAlpha, colorSpace);
	}

	/**
	 * Build a one-shot haptic with hardcoded duration 200 ms and default-amplitude.
	 */
	public static VibrationEffect createOneShotVibration() {
		// The duration must be positive; -1 is VibrationEffect.DEFAULT_AMPLITUDE, so the device's
		// default strength is used.
		return VibrationEffect.createOneShot(200, -1);
	}

	/** No-op. */
	public static void noop() {
	}

	/** Marks the given view as important for autofill. */
	public static void markImportantForAutofill(View view) {
		view.setImportantForAutofill(View.IMPORTANT_FOR_AUTOFILL_YES);
	}

}
