package app.util3;

import android.os.Build;

/** The device the SDK runs on. */
public final class DeviceDetector {
   private DeviceDetector() {
   }

   /** Maker and model, e.g. "Google Pixel 7". */
   public static String getDeviceName() {
      return Build.MANUFACTURER + " " + Build.MODEL;
   }
}
