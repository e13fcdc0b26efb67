// Stands in for the bug library's screen-recording service, whose capture needs a phone's screen-capture device and
// video encoder (here its encoder fails and it writes no file). Started as the recording button starts it, with the
// screen-capture consent, it draws the screen in front once a second as a JPEG frame into one file (a motion-JPEG
// stream); as it stops, it tells the recording's file on the screen recording's events (RECORDING_FILE_READY), as
// the library's service does. Without a consent it tells an error and stops.
package com.instabug.bug.internal.video;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;

import com.instabug.library.core.eventbus.ScreenRecordingEventBus;
import com.instabug.library.internal.video.ScreenRecordingEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import app.core3.ActivityProvider;

public class ScreenRecordingService extends Service {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            capture();
            handler.postDelayed(this, 1000L);
        }
    };
    private File file;
    private OutputStream out;

    public static void a(Context context, Intent intent) {
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (out != null) {
            return START_NOT_STICKY;
        }
        try {
            if (intent == null || intent.getIntExtra("result-code", 0) != Activity.RESULT_OK || intent.getParcelableExtra("data") == null) {
                throw new IOException("No screen-capture consent");
            }
            file = new File(getCacheDir(), "video_" + System.currentTimeMillis() + ".mjpeg");
            out = new FileOutputStream(file);
            handler.post(frame);
        } catch (IOException e) {
            ScreenRecordingEventBus.getInstance().post(new ScreenRecordingEvent(ScreenRecordingEvent.RECORDING_ERROR, null));
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void capture() {
        Activity activity = ActivityProvider.getCurrentActivity();
        View screen = activity == null ? null : activity.getWindow().getDecorView();
        // As the system's capture does, a frame shows the screen as last laid out: a screen still being set up waits for the next.
        if (screen == null || !screen.isLaidOut() || screen.isLayoutRequested() || screen.getWidth() == 0 || screen.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        try {
            screen.draw(new Canvas(bitmap));
        } catch (RuntimeException e) {
            // The screen drawn on another thread at the same moment (the SDK's own screenshots): as a phone's capture
            // never throws into the app, the frame is dropped.
            bitmap.recycle();
            return;
        }
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(frame);
        if (out != null) {
            try {
                out.close();
            } catch (IOException ignored) {
            }
            ScreenRecordingEventBus.getInstance().post(new ScreenRecordingEvent(ScreenRecordingEvent.RECORDING_FILE_READY, Uri.fromFile(file)));
        }
        super.onDestroy();
    }
}
